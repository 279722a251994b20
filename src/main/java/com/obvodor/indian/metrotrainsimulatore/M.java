package com.obvodor.indian.metrotrainsimulatore;

import java.util.Random;

import android.media.MediaPlayer;

/**
 * The game's shared state, data tables and sounds. Each soundN plays on its own MediaPlayer slot,
 * so sounds overlap; a slot that is still playing is not restarted.
 */
public class M {
	public static int GameScreen = 0;
	public static int ScreenWidth, ScreenHieght;
	// Track units per frame; SPD * 90 is km/h.
	public static float SPD = 0;
	public static boolean setValue = true;
	public static boolean setMusic = true;
	public static Random mRand = new Random();

	// Top speed per train, at most 2: the throttle zone's top edge asks for (-.3 + .7) * 5.
	public static final float MAXSPD[] = { 1.0f, 1.5f, 2.0f };
	// Offset of each of the eight building models from its road segment.
	public static final float vals[] = { 4, 0, 6, 2, 8, 3, 5, 1 };

	public static final String DOWNLOAD = "market://details?id=com.obvodor.indian.metrotrainsimulatore";

	// Station names per scene: NAME1 is the whole line, NAME the route walked from it.
	public static final String NAME1[][] = { { "Samaypur Badli", "Jahangirpuri", "Adarsh Nagar", "Azadpur",
			"Model Town", "GTB Nagar", "Vishwavidyalaya", "Vidhan Sabha", "Civil Lines", "Kashmere Gate",
			"Chandni Chowk", "Chawri Bazar", "New Delhi", "Rajiv Chowk", "Patel Chowk", "Central Secretariat" } };
	public static final String NAME[][] = { new String[10] };

	/**
	 * One row a challenge: 0 pickups x 100, 1 drops x 100, 2 speed limit x 10 km/h, 3 spot stops
	 * (or the station offset, negative, when 6 > 0), 4 emergency-brake stops (or the modes -1 open
	 * the doors at every station, -2 a spot stop counts only after the emergency brake and, with a
	 * distance, the doors stay shut, -3 no emergency brake), 5 horn blows (or, when 6
	 * > 0, the stations to stop at, negative), 6 stop at every 6th station (-1: off), 7 stations
	 * allowed, 8 distance in km.
	 */
	public static final int CHALLENGE[][] = {
			{ 1, 0, 0, 0, 0, 0, -1, 3, 0 },
			{ 0, 0, 6, 0, 0, 0, -1, 2, 0 },
			{ 0, 1, 0, 0, 0, 0, -1, 3, 0 },
			{ 0, 0, 0, 1, 0, 0, -1, 3, 0 },
			{ 0, 0, 0, 0, 1, 0, -1, 3, 0 },
			{ 0, 0, 0, 0, 0, 3, -1, 4, 0 },
			{ 0, 0, 0, -2, 0, -2, 2, 6, 0 },
			{ 0, 0, 0, 0, 0, 0, -1, 5, 2 },
			{ 0, 0, 0, 0, -1, 0, -1, 5, 3 },
			{ 0, 0, 0, 0, -2, 0, -1, 5, 2 },
			{ 0, 0, 0, 1, -2, 0, -1, 3, 0 },
			{ 0, 0, 0, 1, -3, 0, -1, 3, 0 },
			{ 2, 2, 0, 0, 0, 0, -1, 4, 0 },
			{ 0, 0, 8, 0, 0, 0, -1, 3, 0 } };

	// Slot 5 is the running-train loop, the others one-shot effects. A slot keeps its player
	// while it plays the same resource, and a resource that gives no player is not asked again.
	static MediaPlayer mPlayers[] = new MediaPlayer[12];
	static int mIds[] = new int[12];

	static boolean play(int slot, int id) {
		MediaPlayer mp = mPlayers[slot];
		if (mp != null && mp.isPlaying())
			return false;
		if (!(slot == 5 ? setMusic : setValue))
			return true;
		if (mIds[slot] != id) {
			if (mp != null)
				mp.release();
			mIds[slot] = id;
			mPlayers[slot] = mp = MediaPlayer.create(Start.mContext, id);
			if (mp != null)
				mp.setLooping(slot == 5);
		}
		if (mp != null)
			mp.start();
		return true;
	}

	static void stopSlot(int slot) {
		if (mPlayers[slot] != null && mPlayers[slot].isPlaying()) {
			mPlayers[slot].pause();
			mPlayers[slot].seekTo(0);
		}
	}

	/** True when the horn blew: false only while it is still playing. */
	public static boolean sound1(int id) {
		return play(1, id);
	}

	public static void sound2(int id) {
		play(2, id);
	}

	public static void sound3(int id) {
		play(3, id);
	}

	public static void sound4(int id) {
		play(4, id);
	}

	public static void sound5(int id) {
		play(5, id);
	}

	public static void sound6(int id) {
		play(6, id);
	}

	public static void sound8(int id) {
		play(8, id);
	}

	public static void sound9(int id) {
		play(9, id);
	}

	public static void sound10(int id) {
		play(10, id);
	}

	public static void sound11(int id) {
		play(11, id);
	}

	public static boolean is4PLay() {
		return mPlayers[4] != null && mPlayers[4].isPlaying();
	}

	public static void sound2Stop() {
		stopSlot(2);
	}

	public static void sound5stop() {
		stopSlot(5);
	}

	/** Stops every slot, so nothing plays on into the next screen. */
	public static void loopstop() {
		for (int i = 0; i < mPlayers.length; i++)
			stopSlot(i);
	}

	/** Stops and releases every slot. */
	public static void stop() {
		for (int i = 0; i < mPlayers.length; i++) {
			if (mPlayers[i] != null)
				mPlayers[i].release();
			mPlayers[i] = null;
			mIds[i] = 0;
		}
	}
}
