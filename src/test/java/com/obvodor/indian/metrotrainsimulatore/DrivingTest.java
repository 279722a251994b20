/*
 * Plays runs by simulated touches and frames and checks the driving rules: speed from the
 * throttle's height, coasting and braking, distance, placing and serving a station, and each kind
 * of CHALLENGE row. Most tests jump to a row with Game.at, set Player or renderer fields directly,
 * advance frames, and read Gameover, GameWin, the counters or M.GameScreen. Game.board opens the
 * doors in the station window and lets boarding run for 99 frames.
 */
package com.obvodor.indian.metrotrainsimulatore;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DrivingTest {
	@Test
	public void throttleSpeedsUpToItsHeightCoastsAndBrakes() throws Exception {
		Game g = ScreensTest.run();
		Player p = g.gr.mPlayer;
		g.touch(MotionEvent.ACTION_DOWN, 1.5, -.5);
		assertFalse("the help hint takes the first tap", p.SpdUp);
		// The first press is taken by the help hint, so a tap clears the hint before the throttle
		// is held again.
		g.tap(0, 0).touch(MotionEvent.ACTION_DOWN, 1.5, -.5);
		double track = g.gr.m3D_Road[0][14].getZ(), train = g.gr.m3D_Train.getZ();
		float sum = 0;
		for (int i = 0; i < 10; i++) {
			g.frames(1);
			sum += M.SPD;
		}
		// Holding the throttle adds .01 to SPD each frame: .1 after 10 frames, .5 after 50.
		assertEquals(.1, M.SPD, .001);
		// Each frame the train model moves SPD + 1, so 10 frames move it by the summed speeds plus
		// 10.
		assertEquals("the train passes at SPD + 1", sum + 10, g.gr.m3D_Train.getZ() - train, .001);
		g.frames(40);
		assertEquals(.5, M.SPD, .001);
		assertEquals("Player.update counts the distance", g.gr.m3D_Road[0][14].getZ() - track, p.mTDis, .001);
		assertEquals("and the total", p.mTDis, g.gr.mADis, .001);
		g.touch(MotionEvent.ACTION_MOVE, 1.5, -.3);
		// At y -.3 the throttle asks for (-.3 + .7) * 5 = 2, which the first train caps at
		// MAXSPD[0] = 1.
		assertEquals("at most the train's top speed", M.MAXSPD[0], g.gr.root.MoveSPD, 0);
		g.frames(100);
		assertEquals(1, M.SPD, .01);
		g.touch(MotionEvent.ACTION_UP, 1.5, -.3);
		float speed = M.SPD;
		g.frames(10);
		assertEquals("coasting", speed - .1, M.SPD, .001);
		g.touch(MotionEvent.ACTION_DOWN, .9, -.7);
		g.frames(10);
		// Coasting took .1 over 10 frames. The brake then took .4 over the next 10 frames, .04 a
		// frame, for .5 in all.
		assertEquals("emergency brake", speed - .5, M.SPD, .001);
	}

	@Test
	public void resetKeepsTrainAndSceneAndWaitsForPlay() throws Exception {
		Player p = ScreensTest.run().gr.mPlayer;
		p.Train = 2;
		p.mPic = p.GameWin = p.StationCount = p.Light = 5;
		p.mTDis = 9;
		p.reset();
		assertEquals(2, p.Train);
		assertEquals(0, p.Contry);
		assertEquals(-1, p.Gameover);
		assertEquals(0, p.mPic + p.GameWin + p.StationCount + p.mTDis, 0);
		assertEquals("doors closed for departure", -1, p.Light);
	}

	@Test
	public void aStationIsPlacedCountedAndServedAtTheDoors() throws Exception {
		Game g = ScreensTest.run().tap(0, 0);
		Player p = g.gr.mPlayer;
		g.touch(MotionEvent.ACTION_DOWN, 1.5, -.5);
		// Runs until a station is set. The asserts then require more than 900 units of track,
		// mStatin below -400, doors at 0 and Emergency set.
		while (!p.setStation)
			g.frames(1);
		assertTrue(p.mTDis > 900 && g.gr.mStatin < -400);
		assertTrue(p.Light == 0 && p.Emergency);
		// Holds the throttle until -65, then coasts. The stop must land between -30 and 0, where
		// the station is counted and a stop counts as on the spot.
		while (g.gr.mStatin < -65)
			g.frames(1);
		g.touch(MotionEvent.ACTION_UP, 1.5, -.5);
		while (M.SPD > 0)
			g.frames(1);
		assertEquals(1, p.StationCount);
		assertTrue(g.gr.mStatin > -30 && g.gr.mStatin < 0);
		g.board(-20);
		assertEquals(1, p.Light);
		assertTrue(p.mPic > 100 && p.mDrop > 0);
		assertEquals("stopped on the spot", 1, p.mSpot);
		// Closing the doors completes row 0's single 100-pickup goal. 100 frames later screen 8
		// shows and noCh4Train has become 1.
		g.tap(-1.6, -.8);
		assertEquals(-1, p.Light);
		assertEquals("100 picked up", 1, p.GameWin);
		g.frames(100);
		assertEquals(8, M.GameScreen);
		assertEquals(1, g.gr.noCh4Train);
	}

	@Test
	public void theHornCountsAtTheCrossingOnceABlow() throws Exception {
		// Row 5 asks for 3 horn blows. With road segment 13 still beyond 300 the tap is not
		// counted; at -200 it is.
		Game g = ScreensTest.run().at(5);
		g.frames(1).tap(-.8, .03);
		assertEquals("crossing still beyond 300", 0, g.gr.mPlayer.mBlow);
		g.gr.m3D_Road[0][13].setZ(-200);
		// The second quick tap comes while slot 1 is still playing, so only one blow counts.
		g.frames(1).tap(-.8, .03).tap(-.8, .03);
		assertEquals(1, g.gr.mPlayer.mBlow);
		for (int blow = 2; blow <= 3; blow++) {
			// A second of idle ends the horn clip, so each later tap blows again; the third blow
			// wins.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			g.tap(-.8, .03);
		}
		assertEquals(3, g.gr.mPlayer.mBlow);
		assertEquals(1, g.gr.mPlayer.GameWin);
	}

	@Test
	public void aSpeedLimitFailsWhenExceededAndIsWonAfterItsStations() throws Exception {
		// Row 1 limits speed to 6 x 10 = 60 km/h. SPD .66 is 59.4 km/h and passes; .7 is 63 km/h
		// and fails to screen 3.
		Game g = ScreensTest.run().at(1);
		M.SPD = .66f;
		g.frames(1);
		assertEquals(0, g.gr.mPlayer.Gameover);
		M.SPD = .7f;
		g.frames(100);
		assertEquals(3, M.GameScreen);
		// A StationCount equal to column 7's 2 completes the limit, and the run is won.
		g.at(1).gr.mPlayer.StationCount = 2;
		g.frames(1);
		assertEquals(8, M.GameScreen);
	}

	@Test
	public void pickupsAndDropsAreWonAtTheDoors() throws Exception {
		// Row 12 asks for 2 x 100 pickups and drops. 199 of each falls one short, while 200 of
		// each wins when the doors close.
		Game g = ScreensTest.run().at(12).board(-10);
		g.gr.mPlayer.mPic = g.gr.mPlayer.mDrop = 199;
		g.tap(-1.6, -.8);
		assertEquals(0, g.gr.mPlayer.GameWin);
		g.at(12).board(-10).gr.mPlayer.mPic = g.gr.mPlayer.mDrop = 200;
		g.tap(-1.6, -.8);
		assertEquals(1, g.gr.mPlayer.GameWin);
	}

	@Test
	public void passingAStationWithTheDoorsNeverOpenedFails() throws Exception {
		// mStatin 10 means the station is passed with the doors still at 0. Row 3, a spot-stop
		// row, lets this go; row 0 fails with Gameover 2.
		Game g = ScreensTest.run().at(3);
		g.gr.mPlayer.Light = 0;
		g.gr.mStatin = 10;
		g.frames(1);
		assertEquals("a spot-stop challenge may pass", 0, g.gr.mPlayer.Gameover);
		g.at(0).gr.mPlayer.Light = 0;
		g.gr.mStatin = 10;
		g.frames(1);
		assertEquals(2, g.gr.mPlayer.Gameover);
	}

	@Test
	public void emergencyBrakeModes() throws Exception {
		// Row 4 wants one emergency-brake stop. Two brake taps at -50 still raise mEmg only once.
		Game g = ScreensTest.run().at(4);
		Player p = g.gr.mPlayer;
		p.Emergency = true;
		g.gr.mStatin = -50;
		g.tap(.9, -.7).tap(.9, -.7);
		assertEquals("counted once a station", 1, p.mEmg);
		g.board(-10).tap(-1.6, -.8);
		assertEquals(1, p.GameWin);
		g.at(11).tap(.9, -.7);
		assertEquals("-3: no emergency brake", 1, p.Gameover);
		g.at(10).gr.mPlayer.Emergency = true;
		g.board(-20);
		assertEquals("-2: a spot counts only after the emergency brake", 0, p.mSpot);
		g.at(10).gr.mPlayer.Emergency = true;
		g.gr.mStatin = -50;
		g.tap(.9, -.7).board(-20);
		assertEquals(1, p.mSpot);
		g.at(9).board(-10);
		assertTrue("-2 with a distance: doors may not open", p.Gameover > 0);
		g.at(8).gr.mPlayer.Light = 0;
		g.gr.mStatin = 10;
		g.frames(1);
		assertTrue("-1 with a distance: every station's doors open", p.Gameover > 0);
	}

	@Test
	public void everyNthStationPattern() throws Exception {
		// Row 6 asks for stops at 2 stations, every 2nd one, within 6. Boarding at station 1
		// fails, passing station 2 fails, and stops at 2 and 4 bring mStation to 2 and win.
		Game g = ScreensTest.run().at(6);
		Player p = g.gr.mPlayer;
		p.StationCount = 1;
		g.board(-10);
		assertEquals("station 1 is not in the pattern", 3, M.GameScreen);
		g.at(6).gr.mPlayer.StationCount = 2;
		g.gr.mStatin = 5;
		g.frames(1);
		assertEquals("station 2 passed without a stop", 3, M.GameScreen);
		g.at(6).gr.mPlayer.StationCount = 2;
		g.board(-10).tap(-1.6, -.8);
		assertEquals(1, p.mStation);
		assertEquals(0, p.GameWin);
		p.StationCount = 4;
		p.Light = 0;
		g.board(-10).tap(-1.6, -.8);
		assertEquals(2, p.mStation);
		assertEquals(1, p.GameWin);
	}

	@Test
	public void distanceIsWonBeforeTheStationsAllowedRunOut() throws Exception {
		// Row 7 asks for 2 km within 5 stations. From 1999.5 at SPD 1, the total passes 2000 and
		// the run is won; at StationCount 5, passing a station fails.
		Game g = ScreensTest.run().at(7);
		g.gr.mPlayer.mTDis = 1999.5f;
		M.SPD = 1;
		g.frames(100);
		assertEquals(8, M.GameScreen);
		g.at(7).gr.mPlayer.StationCount = 5;
		g.gr.mStatin = 5;
		g.frames(1);
		assertEquals("column 7 stations passed", 2, g.gr.mPlayer.Gameover);
	}
}
