/*
 * Walks the screens by taps in Group's coordinates and checks the screen M.GameScreen reaches, the
 * dialog title shown and the link opened. run() is the shared route from a fresh game to a started
 * run of the first train on the first scene, and the other test classes use it too. Later tests
 * cover the result screens' delay, the back key from each screen, and saving and restoring on
 * pause.
 */
package com.obvodor.indian.metrotrainsimulatore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Title of the most recent AlertDialog.
	 */
	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	static String opened(Game g) {
		// Data of the last Intent the activity started.
		return shadowOf(g.start).getNextStartedActivity().getData().toString();
	}

	@Test
	public void menuOpensTrainsSettingsRateAndMore() throws Exception {
		Game g = new Game();
		// The two bottom-left menu buttons each open an outside page.
		g.tap(-1.2, -.85);
		assertEquals("market://details?id=com.obvodor.indian.metrotrainsimulatore", opened(g));
		g.tap(-.44, -.85);
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", opened(g));
		g.tap(1.3, .62);
		assertEquals(9, M.GameScreen);
		// Back from Settings returns to the menu, where (1.2, -.85) opens the train chooser,
		// screen 6.
		g.back().tap(1.2, -.85);
		assertEquals(6, M.GameScreen);
	}

	@Test
	public void settingsToggleSoundAndMusicAndOpenHelpSceneAndMenu() throws Exception {
		Game g = new Game();
		// Each settings row flips one flag. Help opens screen 11, and a tap anywhere there returns
		// to the menu.
		g.tap(1.3, .62).tap(.3, .3).tap(.3, 0);
		assertFalse(M.setValue || M.setMusic);
		g.tap(.3, -.28);
		assertEquals(11, M.GameScreen);
		g.tap(1, 1);
		assertEquals(1, M.GameScreen);
		g.tap(1.3, .62).tap(-1.4, -.86);
		assertEquals(1, M.GameScreen);
		g.tap(1.3, .62).tap(1.4, -.86);
		assertEquals(4, M.GameScreen);
	}

	@Test
	public void vehicleScreenWaitsThenPicksUnlockedTrainsOnly() throws Exception {
		Game g = new Game();
		// After 40 frames on the chooser a tap still does nothing and the Back image is hidden; 11
		// more frames show it.
		g.tap(1.2, -.85).frames(40).tap(-1.1, 0);
		assertEquals("touches wait for Ads", 6, M.GameScreen);
		assertFalse(g.gr.m2D_Back.isVisible());
		g.frames(11);
		assertTrue(g.gr.m2D_Back.isVisible());
		g.tap(0, 0);
		// The middle train is locked at noCh4Train 0 and answers with a dialog. At 10 the third
		// train is taken and screen 4 follows.
		assertEquals("Complete more than 5 Challenges.", dialog());
		g.gr.noCh4Train = 10;
		g.tap(1.1, 0);
		assertEquals(2, g.gr.mPlayer.Train);
		assertEquals(4, M.GameScreen);
		g.tap(-1.5, -.85).tap(-1.5, -.85);
		assertEquals(1, M.GameScreen);
	}

	@Test
	public void sceneOneStartsARunWaitingForPlay() throws Exception {
		Game g = new Game();
		// The second scene answers with a dialog rather than starting a run.
		g.tap(1.2, -.85).frames(41).tap(-1.1, 0).tap(0, 0);
		assertEquals("Up Coming", dialog());
		g.tap(1.1, 0);
		assertEquals(4, M.GameScreen);
		g.tap(-1.5, -.85);
		assertEquals(6, M.GameScreen);
		// The first train and then the first scene start screen 2 with Gameover -1, waiting for
		// Play. A frame later the Play and Back images show.
		g.tap(-1.1, 0).tap(-1.1, 0);
		assertEquals(2, M.GameScreen);
		assertEquals(-1, g.gr.mPlayer.Gameover);
		g.frames(1);
		assertTrue(g.gr.m2D_Play.isVisible() && g.gr.m2D_Back.isVisible());
	}

	static Game run() throws Exception {
		Game g = new Game();
		// Train 1, scene 1, then Play at (1.4, -.85), which leaves Gameover at 0.
		g.tap(1.2, -.85).frames(41).tap(-1.1, 0).tap(-1.1, 0).tap(1.4, -.85);
		assertEquals(0, g.gr.mPlayer.Gameover);
		return g;
	}

	@Test
	public void resultScreensWaitThenPlayNextOrResumeOrGoHome() throws Exception {
		Game g = run();
		// GameWin 1 reaches screen 8 after 100 frames and moves noCh to the next row.
		g.gr.mPlayer.GameWin = 1;
		g.frames(100);
		assertEquals(8, M.GameScreen);
		assertEquals(1, g.gr.noCh);
		// The result screen ignores touches for its first 100 frames: at 99 a tap is lost, and at
		// 100 it starts the next run.
		g.frames(99).tap(1.4, -.86);
		assertEquals("touches wait 100 frames", 8, M.GameScreen);
		g.frames(1).tap(1.4, -.86);
		assertEquals(2, M.GameScreen);
		assertEquals(-1, g.gr.mPlayer.Gameover);
		g.tap(1.4, -.85);
		g.gr.mPlayer.mTDis = 500;
		// Back pauses to screen 10 and (1.4, -.86) resumes the same run, so mTDis keeps 500.
		g.back().tap(1.4, -.86);
		assertEquals("resumed, not reset", 500, g.gr.mPlayer.mTDis, 0);
		g.gr.mPlayer.Gameover = 1;
		g.frames(100);
		assertEquals(3, M.GameScreen);
		// Gameover 1 reaches screen 3, and after its 100-frame wait (-1.4, -.86) goes home.
		g.frames(100).tap(-1.4, -.86);
		assertEquals(1, M.GameScreen);
	}

	@Test
	public void backKeyPausesLeavesAndAsksBeforeExit() throws Exception {
		Game g = run();
		g.back();
		assertEquals(10, M.GameScreen);
		g.back();
		assertEquals(2, M.GameScreen);
		// A reset run waits for Play, so back from it goes straight to the menu rather than
		// pausing.
		g.gr.gamereset(true);
		g.back();
		assertEquals("a run waiting for Play", 1, M.GameScreen);
		g.back();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit?", dialog());
		// The neutral button keeps the activity open; the negative one below finishes it.
		exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(g.start.isFinishing());
		g.tap(1.3, .62).back();
		assertEquals(1, M.GameScreen);
		g.back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(g.start.isFinishing());
	}

	@Test
	public void pauseSavesTheGameAndTheNextStartResumesIt() throws Exception {
		Game g = run();
		M.setMusic = false;
		g.gr.noCh = 3;
		g.gr.noCh4Train = 6;
		g.gr.mADis = 1234;
		g.gr.isHelp = false;
		// Pausing the activity mid-run switches to screen 10, and resuming stays there. A new Game
		// then reads back the music setting, the help flag, noCh, noCh4Train and mADis.
		g.controller.pause();
		assertEquals(10, M.GameScreen);
		g.controller.resume();
		assertEquals(10, M.GameScreen);
		g = new Game();
		assertFalse(M.setMusic || g.gr.isHelp);
		assertTrue(M.setValue);
		assertEquals(3, g.gr.noCh);
		assertEquals(6, g.gr.noCh4Train);
		assertEquals(1234, g.gr.mADis, 0);
	}
}
