/*
 * Checks the text AFont draws by reading, through Robolectric's ShadowCanvas, the strings of each
 * plane's last redraw, joined by bars in drawing order. Each test drives a Game by taps and
 * frames, then matches the joined string against the settings labels, the train chooser's lock
 * hints and a running challenge's display.
 */
package com.obvodor.indian.metrotrainsimulatore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class AFontTest {
	/** What the last redraw of plane i wrote. */
	static String drawn(Game g, int i) {
		// update1Bitmap builds a new Canvas on every redraw, so this history holds only that
		// plane's latest redraw.
		ShadowCanvas c = shadowOf(g.gr.mFont.mCanvas[i]);
		String s = "";
		for (int t = 0; t < c.getTextHistoryCount(); t++)
			s += c.getDrawnTextEvent(t).text + "|";
		return s;
	}

	@Test
	public void settingsLabelsFollowTheToggles() throws Exception {
		Game g = new Game();
		// (1.3, .62) on the menu opens Settings. One frame lets plane 0 redraw with the toggles'
		// labels.
		g.tap(1.3, .62).frames(1);
		assertTrue(drawn(g, 0).contains("Sound ON|Music ON|Help|"));
		// (.3, 0) is the Music row, so only Music turns OFF.
		g.tap(.3, 0).frames(1);
		assertTrue(drawn(g, 0).contains("Sound ON|Music OFF|"));
	}

	@Test
	public void lockedTrainsFollowTheChallengesCompleted() throws Exception {
		Game g = new Game();
		g.tap(1.2, -.85).frames(1);
		// With no challenges completed, t = 1 and t = 2 give 5 > 0 and 10 > 0, so both hints show.
		// At 5 completed, 5 > 5 is false, so only the 10 hint remains.
		assertTrue(drawn(g, 0).contains("Needs 5 challenges|Airport Express|Needs 10 challenges|"));
		g.gr.noCh4Train = 5;
		g.frames(1);
		assertFalse(drawn(g, 0).contains("Needs 5"));
		assertTrue(drawn(g, 0).contains("Needs 10"));
	}

	@Test
	public void aRunShowsSpeedGoalAndTheStationAhead() throws Exception {
		Game g = ScreensTest.run().at(0);
		g.gr.mPlayer.setStation = true;
		M.SPD = .5f;
		g.frames(5);
		String next = M.NAME[0][1];
		assertEquals(next + "|", drawn(g, 1));
		// Speed matches any digits. The goal comes from CHALLENGE row 0 (1 x 100 pickups within 3
		// stations), so it reads 100, drop 0, with progress 0/0.
		assertTrue(drawn(g, 0), drawn(g, 0).matches("\\d+ km/h\\|0\\.00 km\\|Pick up 100, drop 0 within 3 stations: 0/0\\|Next: "
				+ next + "\\|Doors closed\\|Throttle\\|Brake\\|Horn\\|Doors\\|"));
		// -29 lies in the window where DrivingTest sees a station counted (between -30 and 0). The
		// board must still name the same station after the count.
		g.gr.mStatin = -29;
		g.frames(5);
		assertEquals("counted, the same station", next + "|", drawn(g, 1));
	}
}
