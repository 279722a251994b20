package com.obvodor.indian.metrotrainsimulatore;

import java.util.Locale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.primitives.Plane;

/**
 * The text of every screen. Plane 0 is the full-view layer, drawn in Group's touch coordinates
 * (y from -1 at the bottom to 1 at the top, x over +-16/9); plane 1 is the station's name board.
 * Each plane owns a bitmap that update1Bitmap redraws and uploads.
 */
public class AFont {
	static final float WIDE = 16 / 9f;
	static final int DARK = 0xff102a5c, RED = 0xffc00000, GREEN = 0xff007a20;

	HTTRenderer mGR;
	Plane mPlan[] = new Plane[2];
	Bitmap mBit[] = new Bitmap[2];
	Texture mTex[] = new Texture[2];
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Canvas mCanvas[] = new Canvas[2];
	int mSize;

	public AFont(HTTRenderer mGR) throws ATexture.TextureException {
		this.mGR = mGR;
		// 3.75 high fills the 45 degree view at scale 5.33 from 24 away, and at .23 from 1 away.
		addPlane(0, 1024, 512, 3.75f * WIDE, 3.75f);
		// Scaled (1.1, 4, 1) in a run, this 4 x .275 board shows its 256 x 64 bitmap unstretched.
		addPlane(1, 256, 64, 4, .275f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setShadowLayer(4, 0, 0, Color.WHITE);
	}

	void addPlane(int i, int w, int h, float pw, float ph) throws ATexture.TextureException {
		mBit[i] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mTex[i] = new Texture("font" + i, mBit[i]);
		Material mate = new Material();
		mate.addTexture(mTex[i]);
		mate.setColorInfluence(0);
		mPlan[i] = new Plane(pw, ph, 1, 1);
		mPlan[i].setMaterial(mate);
		mPlan[i].setRotation(0, 180, 0);
		mPlan[i].setTransparent(true);
		mPlan[i].setDoubleSided(true);
		mGR.getCurrentScene().addChild(mPlan[i]);
	}

	/** Draws text centred on (x, y) of plane 0's coordinates. */
	void text(String str, double x, double y, int size, int color) {
		mPaint.setColor(color);
		mPaint.setTextSize(size + mSize);
		mCanvas[0].drawText(str, (float) ((x + WIDE) / (2 * WIDE) * mBit[0].getWidth()),
				(float) ((1 - y) / 2 * mBit[0].getHeight() + size / 3), mPaint);
	}

	/** Redraws plane i for the current screen, offset by Group's nudges, uploads and shows it. */
	void update1Bitmap(int i, int x, int y, int z) {
		mBit[i].eraseColor(Color.TRANSPARENT);
		mCanvas[i] = new Canvas(mBit[i]);
		mCanvas[i].translate(x, -y);
		mSize = z;
		// Plane 0 shows its 2:1 bitmap on a 16:9 plane, so its letters are widened to keep their shape.
		mPaint.setTextScaleX(i == 0 ? 1.125f : 1);
		Player p = mGR.mPlayer;
		if (i == 1) {
			mCanvas[1].drawColor(DARK);
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(32 + z);
			mCanvas[1].drawText(station(), 128, 43, mPaint);
		} else
			switch (M.GameScreen) {
			case 1:
				text(mGR.getContext().getString(R.string.app_name), 0, .55, 72, DARK);
				text("Challenges completed: " + mGR.noCh4Train, 0, .15, 36, DARK);
				text("Total distance: " + km(mGR.mADis), 0, 0, 36, DARK);
				break;
			case 9:
				text("Settings", 0, .7, 56, DARK);
				text("Sound " + (M.setValue ? "ON" : "OFF"), .3, .3, 40, DARK);
				text("Music " + (M.setMusic ? "ON" : "OFF"), .3, 0, 40, DARK);
				text("Help", .3, -.28, 40, DARK);
				break;
			case 11:
				text("How to drive", 0, .7, 56, DARK);
				text("Hold Throttle (bottom right): the higher you hold it, the faster.", 0, .4, 30, DARK);
				text("Let go to coast; Brake beside it stops the train harder.", 0, .25, 30, DARK);
				text("Blow the Horn (left) as you near a crossing.", 0, .1, 30, DARK);
				text("Stop with the station's board beside you, then tap Doors.", 0, -.05, 30, DARK);
				text("When boarding is over, tap Doors again to close them and go.", 0, -.2, 30, DARK);
				text("Tap to return.", 0, -.5, 30, DARK);
				break;
			case 6:
				String trains[] = { "Blue Line", "Yellow Line", "Airport Express" };
				text("Choose your train", 0, .7, 56, DARK);
				for (int t = 0; t < 3; t++) {
					text(trains[t], -1.1 + 1.1 * t, .05, 40, DARK);
					if (t * 5 > mGR.noCh4Train)
						text("Needs " + t * 5 + " challenges", -1.1 + 1.1 * t, -.15, 28, RED);
				}
				break;
			case 4:
				String scenes[] = { "Delhi", "Mumbai", "Kolkata" };
				text("Choose your line", 0, .7, 56, DARK);
				for (int s = 0; s < 3; s++) {
					text(scenes[s], -1.1 + 1.1 * s, .05, 40, DARK);
					if (s > 0)
						text("Coming soon", -1.1 + 1.1 * s, -.15, 28, RED);
				}
				break;
			case 3:
			case 8:
			case 10:
				text(M.GameScreen == 3 ? "Challenge failed" : M.GameScreen == 8 ? "Challenge complete"
						: "Paused", 0, .6, 64, M.GameScreen == 3 ? RED : M.GameScreen == 8 ? GREEN : DARK);
				text((M.GameScreen == 8 ? "Next: " : "") + goal(), 0, .3, 34, DARK);
				text("Distance " + km(p.mTDis) + "   Stations " + p.StationCount, 0, .1, 34, DARK);
				text("Picked up " + p.mPic + "   Dropped " + p.mDrop, 0, -.05, 34, DARK);
				break;
			case 2:
				text((int) (M.SPD * 90) + " km/h", -1.4, .85, 40, DARK);
				text(km(p.mTDis), -1.4, .7, 32, DARK);
				text(goal(), .4, .85, 30, DARK);
				text("Next: " + station(), .4, .7, 30, DARK);
				text(p.Light > 0 ? "Doors open" : "Doors closed", .4, .55, 30, p.Light > 0 ? GREEN : RED);
				text("Throttle", 1.5, -.7, 34, DARK);
				text("Brake", .9, -.7, 34, RED);
				text("Horn", -.8, .03, 34, DARK);
				text("Doors", -1.6, -.8, 34, DARK);
				if (mGR.isHelp)
					text("Tap the screen to begin", 0, .25, 44, DARK);
				break;
			}
		mTex[i].setBitmap(mBit[i]);
		mGR.getTextureManager().replaceTexture(mTex[i]);
		mPlan[i].setVisible(true);
	}

	/** The station being approached: the next one until it is counted, then that one. */
	String station() {
		Player p = mGR.mPlayer;
		String names[] = M.NAME[p.Contry];
		return names[p.setStation ? (p.StationCount + 1) % names.length : p.rand];
	}

	static String km(float metres) {
		return String.format(Locale.US, "%.2f km", metres / 1000);
	}

	/** The current challenge's goal, from its CHALLENGE row, with the run's progress. */
	String goal() {
		int c[] = M.CHALLENGE[mGR.noCh];
		Player p = mGR.mPlayer;
		String within = " within " + c[7] + " stations";
		if (c[6] > 0)
			return "Stop at " + -c[5] + " stations, every " + c[6] + ": " + p.mStation + "/" + -c[5];
		if (c[2] > 0)
			return "Stay under " + c[2] * 10 + " km/h for " + c[7] + " stations: " + p.StationCount;
		if (c[0] + c[1] > 0)
			return "Pick up " + c[0] * 100 + ", drop " + c[1] * 100 + within + ": " + p.mPic + "/" + p.mDrop;
		if (c[3] > 0)
			return "Stop on the spot" + (c[4] == -2 ? " by emergency brake" : c[4] == -3 ? " without emergency brake" : "")
					+ within + ": " + p.mSpot + "/" + c[3];
		if (c[4] > 0)
			return "Emergency-brake into " + c[4] + " station" + within + ": " + p.mEmg;
		if (c[5] > 0)
			return "Blow the horn at " + c[5] + " crossings: " + p.mBlow;
		return "Drive " + c[8] + " km" + (c[4] == -1 ? ", opening the doors at each station"
				: c[4] == -2 ? " without opening the doors" : "") + within;
	}
}
