/*
 * Checks M's sound slots on Robolectric's MediaPlayer, which GLHost.sounds primes so that only WAV
 * raw files yield a player. It also checks the CHALLENGE, NAME and MAXSPD tables against the rules
 * that read them. Each test starts with every slot released and both sound and music on.
 */
package com.obvodor.indian.metrotrainsimulatore;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MTest {
	@Before
	public void start() throws Exception {
		M.stop();
		M.setValue = M.setMusic = true;
		GLHost.sounds(Robolectric.buildActivity(Start.class).setup().get());
	}

	@Test
	public void aPlayingSlotIsNotRestartedAndTheHornCountsOnce() {
		assertTrue(M.sound1(R.raw.horn1));
		assertTrue(M.mPlayers[1].isPlaying());
		// While the horn is still playing, slot 1 refuses a restart and returns false; this is
		// what makes one blow count once.
		assertFalse(M.sound1(R.raw.horn1));
		M.sound2(R.raw.brake);
		assertTrue("slots overlap", M.mPlayers[1].isPlaying() && M.mPlayers[2].isPlaying());
		// A second of idle ends the horn clip, after which sound1 plays again.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(M.mPlayers[1].isPlaying());
		assertTrue(M.sound1(R.raw.horn1));
	}

	@Test
	public void soundAndMusicSettingsSwitchTheirSlots() {
		M.setValue = false;
		// Sound off silences slot 4, while slot 5 follows the music setting instead.
		M.sound4(R.raw.train_start);
		M.sound5(R.raw.train_passing);
		assertFalse(M.is4PLay());
		assertTrue(M.mPlayers[5].isPlaying());
		M.setValue = true;
		M.setMusic = false;
		M.sound5stop();
		M.sound5(R.raw.train_passing);
		M.sound4(R.raw.train_start);
		assertFalse(M.mPlayers[5].isPlaying());
		assertTrue(M.is4PLay());
	}

	@Test
	public void aRawFileThatIsNotSoundIsSkipped() {
		// This raw file is not WAV, so no player is created and slot 5 stays null. loopstop and
		// stop must still run on it.
		M.sound5(R.raw.train);
		assertNull(M.mPlayers[5]);
		M.loopstop();
		M.stop();
	}

	@Test
	public void loopstopStopsAndStopReleases() {
		M.sound5(R.raw.train_passing);
		M.sound3(R.raw.emerg_brake);
		M.loopstop();
		assertFalse(M.mPlayers[5].isPlaying() || M.mPlayers[3].isPlaying());
		M.stop();
		assertNull(M.mPlayers[5]);
	}

	@Test
	public void everyChallengeRowFitsTheRulesThatReadIt() {
		// For each column, counts the rows that set a rule: column 6 only when positive, and
		// column 7 never, since every row sets it.
		int used[] = new int[9];
		for (int c[] : M.CHALLENGE) {
			assertEquals(9, c.length);
			assertNotEquals("Draw_Play divides by column 6", 0, c[6]);
			assertTrue("column 7 is reached before StationCount wraps", c[7] >= 1 && c[7] < M.NAME[0].length);
			for (int i = 0; i < 9; i++)
				used[i] += c[i] != 0 && (i != 6 || c[6] > 0) && (i != 7) ? 1 : 0;
		}
		Set<Integer> modes = new HashSet<>();
		for (int c[] : M.CHALLENGE)
			modes.add(c[4]);
		assertTrue("emergency-brake modes", modes.containsAll(Arrays.asList(-1, -2, -3, 1)));
		// More than 10 rows let a player complete the 10 challenges the third train needs.
		assertTrue("the third train needs 10 wins", M.CHALLENGE.length > 10);
		for (int i = 0; i < 9; i++)
			assertTrue("rule " + i, i == 7 || used[i] > 0);
		for (int c = 0; c < M.NAME.length; c++)
			assertTrue(M.NAME1[c].length >= M.NAME[c].length);
		for (float max : M.MAXSPD)
			assertTrue("the throttle asks for 2 at most", max <= 2);
	}
}
