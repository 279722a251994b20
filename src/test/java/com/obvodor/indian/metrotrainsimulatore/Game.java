package com.obvodor.indian.metrotrainsimulatore;

import java.util.Random;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as a device would, through the GL stand-in, and plays it by touch and key. */
class Game {
	ActivityController<Start> controller;
	Start start;
	HTTRenderer gr;

	/** A fresh game, rendered from the logo to the menu. */
	Game() throws Exception {
		M.stop();
		M.GameScreen = 0;
		M.SPD = 0;
		M.setValue = M.setMusic = true;
		M.mRand = new Random(7);
		controller = Robolectric.buildActivity(Start.class).setup();
		start = controller.get();
		gr = start.mGR;
		GLHost.sounds(start);
		GLHost.surface(gr);
		System.out.println("screen " + M.GameScreen);
		while (M.GameScreen == 0)
			frames(1);
		System.out.println("screen " + M.GameScreen + " after " + gr.root.Counter + " frames");
	}

	Game frames(int n) {
		GLHost.frame(gr, n);
		return this;
	}

	/** Touches at Group's coordinates: y from -1 at the bottom to 1 at the top. */
	void touch(int action, double x, double y) {
		float px = (float) (x * M.ScreenHieght / 2 + M.ScreenWidth / 2f);
		float py = (float) ((1 - y) * M.ScreenHieght / 2);
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, px, py, 0);
		start.mSurfaceView.dispatchTouchEvent(e);
		e.recycle();
	}

	Game tap(double x, double y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return this;
	}

	/** A run of challenge ch, started and past its help hint. */
	Game at(int ch) {
		gr.noCh = ch;
		gr.root.changeScreen(2);
		gr.gamereset(true);
		gr.mPlayer.Gameover = 0;
		gr.isHelp = false;
		return this;
	}

	/** Stopped in the station window: the doors open, boarding runs to its end. */
	Game board(float statin) {
		gr.mStatin = statin;
		M.SPD = 0;
		gr.mPlayer.Light = 0;
		return tap(-1.6, -.8).frames(99);
	}

	Game back() {
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return this;
	}
}
