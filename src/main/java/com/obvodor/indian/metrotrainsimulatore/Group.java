/*
 * Runs the game's screen flow. Each frame, Draw switches on the GameScreen value to place and show
 * the sprites for the logo, menu, settings, help, train choice, scene choice, play, result or exit
 * screen. onTouch routes every touch through the same switch to a matching handler. Handlers turn
 * pixel coordinates into world units with screen2worldX/Y, test them against button boxes with
 * CircRectsOverlap, keep the highlighted button in sel for the next draw, and mostly act on
 * ACTION_UP. Every screen change here goes through changeScreen. Draw_Play runs the driving
 * simulation, then judges the current CHALLENGE row and calls setGameOver.
 */
package com.obvodor.indian.metrotrainsimulatore;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.Toast;

public class Group {

	/**
	 * Renderer whose sprites, models, font planes and player state every method here reads and
	 * moves.
	 */
	HTTRenderer mGR = null;

	public Group(HTTRenderer mGR) {
		this.mGR = mGR;
	}

	/**
	 * sel is the id of the button under the finger, or 0 for none; draw methods scale that button
	 * to 1.1. Ads counts frames on the train choice screen and is zeroed when Play is pressed in
	 * the menu.
	 */
	int sel = 0, Ads = 0;
	/**
	 * Target speed taken from the throttle touch height; Draw_Play eases the current speed toward
	 * it each frame.
	 */
	float MoveSPD = 0;

	/**
	 * Debug zone code set by Handle and read by setting; 0 means no zone.
	 */
	int _keyCode = 0;
	/**
	 * Tuning offsets passed to update1Bitmap as int(value × 10) on every screen, so 0.05 becomes
	 * 0.
	 */
	float sx, sy, sz = 0;

	/**
	 * Counter rises once per Draw and is zeroed in setGameOver, so result screens can wait a fixed
	 * number of frames.
	 */
	int Counter = 0, mSel = 0;
	/**
	 * Frames left during which Draw hides the whole renderer; changeScreen sets it to 2.
	 */
	int reset = 0;

	/**
	 * Called once per frame. reset hides everything first, and each screen method then re-shows
	 * only its own sprites.
	 */
	void Draw() {
		Counter++;
		if (reset > 0) {
			reset--;
			mGR.setVisible(false);
		}
		switch (M.GameScreen) {
		case 0:
			mGR.m2D_Logo.setVisible(true);
			// Counter is incremented before this test, so init first runs on the fourth frame,
			// after the logo has been shown. Returning skips the rest of that frame while loading
			// runs.
			if (Counter > 3 && mGR.mFont == null) {
				mGR.init();
				return;
			}
			// After 100 logo frames the menu opens.
			if (Counter > 100)
				changeScreen(1);
			break;
		case 1:
			Draw_Menu();
			break;
		case 11:
			Draw_Help();
			break;
		case 2:
			Draw_Play();
			break;
		case 3:
		case 8:
		case 10:
			Draw_WinOver();
			break;
		case 9:
			Draw_Setting();
			break;
		case 6:
			Draw_Vahicle();
			break;
		case 4:
			Draw_Scene();
			break;
		case 5:
			Draw_Exit();
			break;
		}
	}

	/**
	 * Always returns true so the rest of the gesture keeps arriving. The debug zone mapper in
	 * Handle runs after the screen handler for every screen.
	 */
	public boolean onTouch(MotionEvent event) {

		switch (M.GameScreen) {
		case 1:
			Handle_Menu(event);
			break;
		case 11:
			Handle_Help(event);
			break;
		case 2:
			Handle_GamePlay(event);
			break;
		case 3:
		case 8:
		case 10:
			Handle_WinOver(event);
			break;
		case 9:
			Handle_Setting(event);
			break;
		case 6:
			Handle_Vahicle(event);
			break;
		case 4:
			Handle_Scene(event);
			break;
		case 5:
			Handle_Exit(event);
			break;
		}

		Handle(event);

		return true;
	}

	void Draw_Exit() {
		mGR.mFont.update1Bitmap(0, (int) (sx * 10), (int) (sy * 10),
				(int) (sz * 10));
	}

	/**
	 * The wide box centred at (0, 0.2) gives sel 4. The three boxes on the row y = -0.63 at x =
	 * -0.7, 0 and 0.7 give sel 1 to 3. Later matches overwrite earlier ones, so a row button wins
	 * over the wide box it overlaps.
	 */
	void Handle_Exit(MotionEvent event) {
		sel = 0;
		if (CircRectsOverlap(-0, 0.2, .9, .5, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .02)) {
			sel = 4;
		}

		for (int i = 0; i < 3; i++) {
			if (CircRectsOverlap(-.7 + .7 * i, -0.63, .2, .2,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					.02)) {
				sel = 1 + i;
			}
		}

		// Highlights follow the finger and the choice fires on release.
		if (MotionEvent.ACTION_UP == event.getAction() && sel > 0) {

			switch (sel) {
			case 1:
				changeScreen(1);
				break;

			case 2:
				RateUs();
				break;
			case 3:
				HTTRenderer.mStart.ExitAgent();
				break;
			case 4:
				// If the DOWNLOAD string contains that package id, a fixed store link opens
				// instead of the DOWNLOAD link.
				if (M.DOWNLOAD.contains("com.kgames.trainsimulator")) {
					Download("market://details?id=com.kgames.motoracing");
				} else
					Download(M.DOWNLOAD);
				break;

			}
			M.sound2(R.raw.click);
			sel = 0;
		}
	}

	void Draw_Help() {

		mGR.mFont.update1Bitmap(0, (int) (sx * 10), (int) (sy * 10),
				(int) (sz * 10));

		mGR.mFont.mPlan[1].setVisible(false);
	}

	/**
	 * Any release returns to the menu and starts loading the next interstitial.
	 */
	boolean Handle_Help(MotionEvent event) {
		sel = 0;

		if (MotionEvent.ACTION_UP == event.getAction()) {
			changeScreen(1);
			M.sound9(R.raw.click);
			sel = 0;
			HTTRenderer.mStart.mGameAd.loadInterstitialAd();
		}
		return true;
	}

	/**
	 * Shared by screens 3, 8 and 10. Nothing is drawn until 100 frames after setGameOver zeroed
	 * Counter. Screen 10 shows Resume in place of Play at the same spot.
	 */
	void Draw_WinOver() {
		if (Counter < 100)
			return;

		mGR.mFont.update1Bitmap(0, (int) (sx * 10), (int) (sy * 10),
				(int) (sz * 10));
		mGR.mFont.mPlan[1].setVisible(false);
		mGR.m2D_Play.setVisible(M.GameScreen != 10);
		mGR.m2D_Resume.setVisible(M.GameScreen == 10);
		mGR.m2D_Home.setVisible(true);

		mGR.m2D_Play.setPosition(14, -8.6, 0);
		mGR.m2D_Resume.setPosition(14, -8.6, 0);
		mGR.m2D_Home.setPosition(-14, -8.6, 0);

		mGR.m2D_Play.setScale(sel == 1 ? 1.1 : 1);
		mGR.m2D_Resume.setScale(sel == 1 ? 1.1 : 1);
		mGR.m2D_Home.setScale(sel == 2 ? 1.1 : 1);
	}

	/**
	 * Touches are ignored, returning false, during the same 100-frame delay that Draw_WinOver
	 * uses.
	 */
	boolean Handle_WinOver(MotionEvent event) {
		if (Counter < 100)
			return false;
		sel = 0;
		if (CircRectsOverlap(1.4, -0.86, 0.3, 0.15, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .05)) {
			sel = 1;
		}

		if (CircRectsOverlap(-1.4, -0.86, 0.3, 0.15, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .05)) {
			sel = 2;
		}

		if (MotionEvent.ACTION_UP == event.getAction() && sel > 0) {
			switch (sel) {
			case 1:
				// Screen 10 returns to play without gamereset, keeping the run in progress;
				// results 3 and 8 restart it.
				if (M.GameScreen != 10)
					mGR.gamereset(true);
				changeScreen(2);
				// resume last game
				break;
			case 2:
				changeScreen(1);
				HTTRenderer.mStart.mGameAd.showInterstitialAd();
				break;
			default:
				break;
			}
			M.sound9(R.raw.click);
			sel = 0;
		}
		return true;
	}

	/**
	 * Ads counts the frames spent here; the back button shows only after 50 of them.
	 */
	void Draw_Vahicle() {
		Ads++;

		mGR.mFont.update1Bitmap(0, (int) (sx * 10), (int) (sy * 10),
				(int) (sz * 10));
		mGR.mFont.mPlan[1].setVisible(false);

		mGR.m2D_Back.setVisible(Ads > 50);
		mGR.m2D_Back.setPosition(-15, -8.9, 0);
		mGR.m2D_Back.setScale(sel == 1 ? 1.1 : 1);
	}

	/**
	 * The three cards at x = -1.1, 0 and 1.1 give sel 2 to 4. Taps count only once Ads passes 40.
	 */
	boolean Handle_Vahicle(MotionEvent event) {
		sel = 0;
		if (CircRectsOverlap(-1.5, -0.85, 0.3, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05)) {
			sel = 1;
		}
		for (int i = 0; i < 3; i++) {
			if (CircRectsOverlap(-1.1 + (1.1 * i), 0, 0.3, 0.3,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					.05)) {
				sel = 2 + i;
			}
		}

		if (MotionEvent.ACTION_UP == event.getAction() && sel > 0 && Ads > 40) {
			switch (sel) {
			case 1:
				mGR.gamereset(true);
				changeScreen(1);
				break;
			default:
				// Train n needs noCh4Train ≥ 5n. For example, the third card (sel 4) gives i = 10,
				// so at least 10 must be recorded, or a message is shown instead.
				int i = (sel - 2) * 5;
				if (i <= mGR.noCh4Train) {
					mGR.mPlayer.Train = sel - 2;
					changeScreen(4);
				} else {
					HTTRenderer.mStart.ShowMessage("Complete more than " + i
							+ " Challenges.");
				}
				break;
			}
			M.sound9(R.raw.click);
			sel = 0;
		}

		return true;
	}

	void Draw_Scene() {

		mGR.mFont.update1Bitmap(0, (int) (sx * 10), (int) (sy * 10),
				(int) (sz * 10));
		mGR.mFont.mPlan[1].setVisible(false);

		mGR.m2D_Back.setVisible(true);
		mGR.m2D_Back.setPosition(-15, -8.9, 0);
		mGR.m2D_Back.setScale(sel == 1 ? 1.1 : 1);
	}

	/**
	 * Uses the same card layout as the train screen. Back returns to the train choice screen (6).
	 */
	boolean Handle_Scene(MotionEvent event) {
		sel = 0;
		if (CircRectsOverlap(-1.5, -0.85, 0.3, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05)) {
			sel = 1;
		}

		for (int i = 0; i < 3; i++) {
			if (CircRectsOverlap(-1.1 + (1.1 * i), 0, 0.3, 0.3,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					.05)) {
				sel = 2 + i;
			}
		}

		if (MotionEvent.ACTION_UP == event.getAction() && sel > 0) {
			switch (sel) {
			case 1:
				changeScreen(6);
				break;
			default:
				// Only the first card (sel 2) is playable, and it sets Contry to 0. The other two
				// show a message.
				if (sel < 3) {
					mGR.mPlayer.Contry = sel - 2;
					mGR.gamereset(true);
					changeScreen(2);
				} else {
					HTTRenderer.mStart.ShowMessage("Up Coming");
				}
				break;
			}
			M.sound9(R.raw.click);
			sel = 0;
		}
		return true;
	}

	void Draw_Setting() {
		mGR.mFont.update1Bitmap(0, (int) (sx * 10), (int) (sy * 10),
				(int) (sz * 10));
		mGR.mFont.mPlan[1].setVisible(false);

		mGR.m2D_Play.setVisible(true);
		mGR.m2D_Back.setVisible(true);
		mGR.m2D_Play.setPosition(14.2, -8.6, 0);
		mGR.m2D_Back.setPosition(-14.2, -8.6, 0);

		mGR.m2D_Play.setScale(sel == 1 ? 1.1 : 1);
		mGR.m2D_Back.setScale(sel == 2 ? 1.1 : 1);
	}

	/**
	 * Besides Start and Back, three rows at x = 0.3 (y = 0.3, 0 and -0.28) toggle two flags or
	 * open help (screen 11).
	 */
	boolean Handle_Setting(MotionEvent event) {
		sel = 0;

		if (CircRectsOverlap(1.4, -0.86, 0.3, 0.15, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .05)) {
			sel = 1;
		}

		if (CircRectsOverlap(-1.4, -0.86, 0.3, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05)) {
			sel = 2;
		}

		if (CircRectsOverlap(+.3, 0.3, 0.3, 0.1, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .05)) {
			sel = 3;
		}

		if (CircRectsOverlap(+.3, -0, 0.3, 0.1, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .05)) {
			sel = 4;
		}

		if (CircRectsOverlap(+.3, -0.28, 0.3, 0.1, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .05)) {
			sel = 5;
		}

		if (MotionEvent.ACTION_UP == event.getAction() && sel > 0) {
			switch (sel) {
			case 1:// start
				mGR.gamereset(true);
				changeScreen(4);
				break;
			case 2:// back
				changeScreen(1);
				break;
			case 3:// value
				M.setValue = !M.setValue;
				break;
			case 4:// music
				M.setMusic = !M.setMusic;
				break;
			case 5:// help
				changeScreen(11);

				break;
			default:
				break;
			}
			M.sound9(R.raw.click);
			sel = 0;
		}
		return true;
	}

	void Draw_Menu() {

		mGR.mFont.update1Bitmap(0, (int) (sx * 10), (int) (sy * 10),
				(int) (sz * 10));
		mGR.mFont.mPlan[1].setVisible(false);

		mGR.m2D_PlayS.setVisible(true);
		mGR.m2D_Setting.setVisible(true);

		mGR.m2D_Rate.setVisible(true);
		mGR.m2D_More.setVisible(true);

		mGR.m2D_PlayS.setPosition(12.0, -8.5, 0);
		mGR.m2D_Setting.setPosition(13.3, 6.2, 0);
		mGR.m2D_GP.setPosition(13.3, 2.9, 0);

		mGR.m2D_Rate.setPosition(-12.0, -8.5, 0);
		mGR.m2D_More.setPosition(-4.4, -8.5, 0);

		mGR.m2D_PlayS.setScale(sel == 1 ? 1.1 : 1);
		mGR.m2D_Setting.setScale(sel == 2 ? 1.1 : 1);

		mGR.m2D_Rate.setScale(sel == 4 ? 1.1 : 1);
		mGR.m2D_More.setScale(sel == 5 ? 1.1 : 1);
	}

	/**
	 * Prints the world coordinates of each touch to standard output.
	 */
	boolean Handle_Menu(MotionEvent event) {
		sel = 0;

		System.out.println(screen2worldX(event.getX()) + "   "
				+ screen2worldY(event.getY()));
		if (CircRectsOverlap(1.2, -0.85, 0.3, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05)) {
			sel = 1;
		}

		if (CircRectsOverlap(1.3, 0.62, 0.2, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05)) {
			sel = 2;
		}

		CircRectsOverlap(+1.3, 0.24, 0.2, 0.15, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .05);

		if (CircRectsOverlap(-1.2, -0.85, 0.3, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05)) {
			sel = 4;
		}

		if (CircRectsOverlap(-0.44, -0.85, 0.3, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05)) {
			sel = 5;
		}

		CircRectsOverlap(+0.3, -0.85, 0.3, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05);

		CircRectsOverlap(+1.2, -0.85, 0.3, 0.15,
				screen2worldX(event.getX()), screen2worldY(event.getY()), .05);

		CircRectsOverlap(+1.4, -0.22, 0.2, 0.2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), .05);

		if (MotionEvent.ACTION_UP == event.getAction() && sel > 0) {
			switch (sel) {
			case 1:
				// Zeroing Ads restarts the train screen's back-button delay.
				Ads = 0;
				mGR.gamereset(true);
				changeScreen(6);
				HTTRenderer.mStart.mGameAd.showInterstitialAd();
				break;
			case 2:
				changeScreen(9);
				break;
			case 3:
				google();
				break;
			case 4:
				RateUs();
				break;
			case 5:
				MoreGame();
				break;
			case 8:
				Download(M.DOWNLOAD);
				break;
			default:
				break;
			}
			M.sound9(R.raw.click);
			sel = 0;
		}
		return true;
	}

	/**
	 * Over is the result screen to show. Zeroing Counter makes Draw_WinOver and Handle_WinOver
	 * wait 100 frames.
	 */
	void setGameOver(int Over) {
		Counter = 0;
		changeScreen(Over);
		HTTRenderer.mStart.mGameAd.showInterstitialAd();
		if (M.GameScreen == 8) {
			// noCh wraps modulo the number of challenges, but noCh4Train keeps growing, so train
			// unlocks depend on total wins.
			mGR.noCh4Train++;
			mGR.noCh++;
			mGR.noCh %= M.CHALLENGE.length;
			// rebuild the station name list from a random start, walking back and forth
			int rand = M.mRand.nextInt(M.NAME[mGR.mPlayer.Contry].length);
			// Starting past the middle walks down first. Each index is copied before the bounce
			// test, so an end is used once. Example: with length 10 and rand = 7, the row becomes
			// entries 7,6,5,4,3,2,1,0,1,2.
			int SFac = rand > M.NAME[mGR.mPlayer.Contry].length / 2 ? -1 : 1;
			for (int i = 0; i < M.NAME[mGR.mPlayer.Contry].length; i++) {
				M.NAME[mGR.mPlayer.Contry][i] = M.NAME1[mGR.mPlayer.Contry][rand];
				if (rand == M.NAME[mGR.mPlayer.Contry].length - 1)
					SFac = -1;
				if (rand == 0)
					SFac = 1;
				rand += SFac;
			}
		}
	}

	void Draw_Play() {
		// While the throttle is held, speed climbs 0.01 per frame up to MoveSPD, or falls 0.0051
		// per frame if above it. Going from 0 to 2 takes 200 frames.
		if (mGR.mPlayer.SpdUp) {
			if (!M.is4PLay())
				M.sound5(R.raw.train);
			if (M.SPD < MoveSPD)
				M.SPD += 0.01f;
			if (M.SPD > MoveSPD) {
				M.SPD -= 0.0051f;
				if (M.SPD < 0)
					M.SPD = 0;
			}
		} else {

			// Coasting loses 0.01 per frame; the emergency brake adds 0.03 for 0.04 in all. Speed
			// is clamped at 0 and the brake sound stopped there.
			if (M.SPD > 0) {
				M.SPD -= 0.01f;
				if (mGR.mPlayer.EmeBreak) {
					M.SPD -= 0.03f;
					M.sound2Stop();
					M.sound3(R.raw.emerg_brake);
				} else {
					M.sound5stop();
					M.sound2(R.raw.brake);
				}
				if (M.SPD <= 0) {
					M.SPD = 0;
					M.sound2Stop();
				}
			}
		}
		// Every 500 frames, a passing train already beyond z = 10 is sent back to -350. It then
		// advances by SPD + 1 per frame and is hidden once past 20.
		if (Counter % 500 == 0 && mGR.m3D_Train.getZ() >= 10)
			mGR.m3D_Train.setZ(-350);
		if (mGR.m3D_Train.getZ() > -100 && mGR.m3D_Train.getZ() < -70)
			M.sound6(R.raw.train_passing);
		mGR.m3D_Train.setVisible(mGR.m3D_Train.getZ() <= 20);

		if (mGR.m3D_Train.getZ() <= 20)
			mGR.m3D_Train.setZ(mGR.m3D_Train.getZ() + M.SPD + 1);

		for (int i = 0; i < mGR.m3D_Road[0].length; i++) {
			mGR.m3D_Road[0][i].setVisible(true);
			mGR.m3D_Road[0][i].setZ(mGR.m3D_Road[0][i].getZ() + M.SPD);
		}

		// A road segment beyond z = 10 is moved 32 units behind its neighbour i-1 (the last one
		// for i = 0), so the ring of segments stays joined.
		for (int ii = 0; ii < 1; ii++) {
			for (int i = 0; i < mGR.m3D_Road[ii].length; i++) {
				if (mGR.m3D_Road[ii][i].getZ() > 10) {
					mGR.m3D_Road[ii][i].setZ(mGR.m3D_Road[ii][i == 0 ? mGR.m3D_Road[ii].length
							- 1
							: i - 1].getZ() - 32);
					if (i < 1)
						mGR.mkBG[i] = 0;
					// Recycling segment 13 picks the next feature model. When challenge column 5
					// is set, a in 0..5 capped at 2 chooses model 2 with probability 4/6.
					if (i == 13) {
						mGR.mCRB = M.mRand.nextInt(mGR.m3D_BriRd.length);
						if (M.CHALLENGE[mGR.noCh][5] > 0) {
							int a = M.mRand.nextInt(6);
							mGR.mCRB = a > 2 ? 2 : a;
						}
					}
					// A pending station (mStatin > 1000) is placed at segment 1's z. Light 0 and
					// Emergency true start a new stop.
					if (i == 1 && mGR.mStatin > 1000 && mGR.mkBG[0] == 0) {
						mGR.mStatin = (float) mGR.m3D_Road[ii][i].getZ();
						mGR.mPlayer.Light = 0;
						mGR.mPlayer.setStation = true;
						mGR.mPlayer.Emergency = true;
					}
					if (i > 2 && i < 11) {
						mGR.build[0][i - 3] = true;
						mGR.build[1][i - 3] = true;
					}
				}
			}
		}

		// Buildings follow segments 3 onward, offset by the vals entry of their building number:
		// subtracted on side 0, added on side 1.
		for (int ii = 0; ii < mGR.m3D_Build.length; ii++) {
			for (int i = 0; i < mGR.m3D_Build[ii].length; i++) {
				mGR.m3D_Build[ii][mGR.mBuildNo[ii][i]]
						.setZ(mGR.m3D_Road[0][i + 3].getZ()
								+ (ii == 0 ? -M.vals[mGR.mBuildNo[ii][i]]
										: M.vals[mGR.mBuildNo[ii][i]]));
				mGR.m3D_Build[ii][i].setVisible(true);
			}
		}
		// Where mkBG is 1, the road segment is hidden and the m3D_See model takes its position.
		for (int i = 0; i < mGR.m3D_See.length; i++) {
			mGR.m3D_See[i].setVisible(mGR.mkBG[i] == 1);
			if (mGR.mkBG[i] == 1) {
				mGR.m3D_Road[0][i].setVisible(mGR.mkBG[i] == 0);
				mGR.m3D_See[i].setPosition(mGR.m3D_Road[0][i].getPosition());
			}
		}
		mGR.mPlayer.update();
		if (mGR.mPlayer.mDis > 1000 && mGR.mPlayer.Contry != 2) {
			mGR.mkBGCH = 0;
			mGR.mPlayer.mDis = 0;
		}

		mGR.m2D_SKY.setVisible(true);

		// Only the model numbered mCRB shows, at segment 13. Model 2 also brings a signal 12 units
		// further along z, with its green light 0.8 beyond that.
		for (int i = 0; i < mGR.m3D_BriRd.length; i++) {
			mGR.m3D_BriRd[i].setVisible(mGR.mCRB == i);
			mGR.m3D_BriRd[i].setPosition(mGR.m3D_Road[0][13].getPosition());
		}
		mGR.m3D_RSig.setVisible(mGR.mCRB == 2);
		mGR.m2D_Green.setVisible(mGR.mCRB == 2);
		if (mGR.mCRB == 2) {
			mGR.m3D_RSig.setZ(mGR.m3D_BriRd[2].getZ() + 12);
			mGR.m2D_Green.setZ(mGR.m3D_RSig.getZ() + .8);
		}

		for (int i = 0; i < mGR.m3D_Tree.length; i++) {
			mGR.m3D_Tree[i].setVisible(true);
			if (i == 0)
				mGR.m3D_Tree[i].setVisible(mGR.mkBG[0] == 0);
			mGR.m3D_Tree[i].setZ(mGR.m3D_Road[0][i * 5].getZ() + 5);
		}

		// mStatin moves with the track. Station props follow it with fixed offsets only while it
		// is below 40.
		mGR.mStatin += M.SPD;
		if (mGR.mStatin < 40) {
			mGR.m3D_Signal.setZ(mGR.mStatin - 20);
			mGR.m3D_Stin2.setZ(mGR.mStatin + 15.9);
			mGR.m3D_Stin.setZ(mGR.mStatin - 15.9);
			mGR.m3D_Stop.setZ(mGR.mStatin);
			if (mGR.ForStop != null) {
				mGR.ForStop.setPosition(mGR.m3D_Stop.getX(), 2,
						mGR.m3D_Stop.getZ() + .5);
				mGR.ForStop.setVisible(mGR.mStatin < 40);
			}
			if (mGR.ForSignBoard != null) {
				mGR.ForSignBoard.setPosition(-8.5, 2.2f, mGR.mStatin + 31.5);
				mGR.ForSignBoard.setScale(.73f);
				mGR.ForSignBoard.setVisible(mGR.mStatin < 40);
			}

			mGR.m2D_RGsig[0].setZ(mGR.m3D_Signal.getZ() + .8);
			mGR.m2D_RGsig[1].setZ(mGR.m3D_Signal.getZ() + .8);

			mGR.m3D_Signal.setVisible(mGR.mStatin < 40);
			mGR.m3D_Stin.setVisible(mGR.mStatin < 40);
			mGR.m3D_Stin2.setVisible(mGR.mStatin < 40);
			mGR.m3D_Stop.setVisible(mGR.mStatin < 40);
			mGR.m2D_RGsig[0]
					.setVisible(mGR.mPlayer.Light >= 0 && mGR.mStatin < 40);
			mGR.m2D_RGsig[1]
					.setVisible(mGR.mPlayer.Light < 0 && mGR.mStatin < 40);
			mGR.mFont.mPlan[1].setZ(mGR.mStatin + 31.2);
			mGR.m2D_Public.setVisible(mGR.mStatin < 40);
			mGR.m2D_Public.setZ(mGR.mStatin + 19);
		}
		// Light acts as the door timer. At 1 the warning sound repeats every 50 frames. Above 1 it
		// counts down once per frame, adding 0 to 4 to mPic and mDrop each time. From 100 that is
		// 99 frames, so each total ends between 0 and 396.
		if (mGR.mPlayer.Light == 1 && Counter % 50 == 0)
			M.sound11(R.raw.door_warning);
		if (mGR.mPlayer.Light > 1) {
			if (mGR.mPlayer.Light == 90)
				M.sound10(R.raw.people);
			mGR.mPlayer.Light--;
			mGR.mPlayer.mPic += M.mRand.nextInt(5);
			mGR.mPlayer.mDrop += M.mRand.nextInt(5);
		}

		// The needle angle is 200/MAXSPD × SPD - 100, so it sweeps from -100° at rest to +100° at
		// top speed. For example, MAXSPD 4 at SPD 2 gives 0°.
		mGR.m2D_Kanta[0].setRotation(200f / M.MAXSPD[mGR.mPlayer.Train] * M.SPD
				+ (-100), 0, 16);
		mGR.m2D_Kanta[0].setVisible(true);

		mGR.m2D_Kanta[1].setRotation(200f / M.MAXSPD[mGR.mPlayer.Train] * M.SPD
				+ (-100), 0, 16);
		mGR.m2D_Kanta[1].setVisible(mGR.mPlayer.Gameover == 0);

		// The first frame a placed station is within -30 advances StationCount, wrapping at the
		// number of station names.
		if (mGR.mPlayer.setStation && mGR.mStatin > -30) {
			mGR.mPlayer.setStation = false;
			mGR.mPlayer.StationCount++;
			mGR.mPlayer.StationCount %= M.NAME[mGR.mPlayer.Contry].length;
			mGR.mPlayer.rand = mGR.mPlayer.StationCount;
		}

		// Both text planes refresh every fifth frame.
		if (Counter % 5 == 0) {
			mGR.mFont.update1Bitmap(0, (int) (sx * 10), (int) (sy * 10),
					(int) (sz * 10));
			mGR.mFont
					.update1Bitmap(1, (int) (sx * 10), (int) (sy * 10), (int) (sz * 10));
		}

		// Light reaches 2 on a single frame of each stop, so this judgement runs at most once per
		// stop and only while stopped in the -30..0 window.
		if (mGR.mStatin > -30 && mGR.mStatin < 0 && M.SPD == 0
				&& mGR.mPlayer.Light == 2) {

			// Stopping within -25..-15 counts as a good spot. Column 4 value -2 counts it only if
			// the emergency brake cleared Emergency; -3 counts it only if it did not.
			if (mGR.mStatin > -25 && mGR.mStatin < -15) {
				if (M.CHALLENGE[mGR.noCh][4] == -2) {
					if (!mGR.mPlayer.Emergency)
						mGR.mPlayer.mSpot++;
				} else if (M.CHALLENGE[mGR.noCh][4] == -3) {
					if (mGR.mPlayer.Emergency)
						mGR.mPlayer.mSpot++;
				} else
					mGR.mPlayer.mSpot++;
			}

			if (M.CHALLENGE[mGR.noCh][6] > 0) {
				// With column 6 set, a stop is valid when (|c3| + StationCount - 2) % c6 == 0. For
				// example, with c3 = 1 and c6 = 2, station 1 gives 0 and counts, while station 2
				// gives 1 and ends the game.
				if ((-1 + Math.abs(M.CHALLENGE[mGR.noCh][3]) + mGR.mPlayer.StationCount - 1)
						% M.CHALLENGE[mGR.noCh][6] == 0)
					mGR.mPlayer.mStation++;
				if ((-1 + Math.abs(M.CHALLENGE[mGR.noCh][3]) + mGR.mPlayer.StationCount - 1)
						% M.CHALLENGE[mGR.noCh][6] != 0)
					setGameOver(3);
			} else {

				if (M.CHALLENGE[mGR.noCh][6] > mGR.mPlayer.StationCount) {
					setGameOver(3);
				}
				if (M.CHALLENGE[mGR.noCh][4] == -2
						&& M.CHALLENGE[mGR.noCh][8] > 0) {
					mGR.mPlayer.Gameover = 1;
				}
			}
		}

		if (mGR.mPlayer.Gameover == 0) {
			// Column 2 is a speed limit: the run fails when c2 × 10 < SPD × 90. For example, c2 =
			// 9 fails once SPD exceeds 1.
			if (M.CHALLENGE[mGR.noCh][2] > 0)
				if (M.CHALLENGE[mGR.noCh][2] * 10 < M.SPD * 90)
					mGR.mPlayer.Gameover = 1;

			// For the first 35 challenges, passing a station with the doors never opened (Light 0)
			// fails any challenge that needs passengers, or distance with column 4 at -1.
			if (mGR.noCh < 35 && mGR.mStatin > 0 && mGR.mStatin < 20
					&& mGR.mPlayer.Light == 0) {
				if (M.CHALLENGE[mGR.noCh][0] > 0

				|| M.CHALLENGE[mGR.noCh][1] > 0

				|| (M.CHALLENGE[mGR.noCh][8] > 0 && M.CHALLENGE[mGR.noCh][4] == -1))
					mGR.mPlayer.Gameover = 1;

			}

			// Reaching column 7's station count ends the run: a win when a speed limit is set,
			// otherwise a failure.
			if (mGR.mStatin > 1
					&& M.CHALLENGE[mGR.noCh][7] <= mGR.mPlayer.StationCount) {
				if (M.CHALLENGE[mGR.noCh][2] > 0)
					setGameOver(8);
				else
					mGR.mPlayer.Gameover = 1;
			}

			// Fails when the stops implied by StationCount / c6 (integer division) exceed the
			// stops counted.
			if (mGR.mStatin > 1
					&& mGR.mPlayer.StationCount / M.CHALLENGE[mGR.noCh][6] > mGR.mPlayer.mStation) {
				setGameOver(3);
			}
		}
		// Once Gameover or GameWin is positive, the throttle is cut and the value counts up each
		// frame. Past 100 the result screen opens.
		if (mGR.mPlayer.Gameover > 0) {
			mGR.mPlayer.SpdUp = false;
			mGR.mPlayer.Gameover++;
			if (mGR.mPlayer.Gameover > 100) {
				setGameOver(3);
			}

		}

		if ((M.CHALLENGE[mGR.noCh][8] > 0
				&& M.CHALLENGE[mGR.noCh][8] * 1000 <= mGR.mPlayer.mTDis && mGR.mPlayer.GameWin == 0)) {
			mGR.mPlayer.GameWin = 1;
		}

		if (mGR.mPlayer.GameWin > 0) {
			mGR.mPlayer.SpdUp = false;
			mGR.mPlayer.GameWin++;
			if (mGR.mPlayer.GameWin > 100) {
				setGameOver(8);
			}
		}
		// Gameover -1 shows the play and back buttons inside the cab view.
		mGR.m2D_Play.setVisible(mGR.mPlayer.Gameover == -1);
		mGR.m2D_Back.setVisible(mGR.mPlayer.Gameover == -1);
		if (mGR.mPlayer.Gameover == -1) {
			mGR.m2D_Play.setRotation(0, 180, 16);
			mGR.m2D_Play.setPosition(.65f, 4.3f, -1);
			mGR.m2D_Play.setScale(.058);
			mGR.m2D_Back.setRotation(0, 180, 16);
			mGR.m2D_Back.setPosition(-.66f, 4.3f, -1);
			mGR.m2D_Back.setScale(.058);
		}
	}

	/**
	 * On every down event, all current pointers are checked, so buttons can be pressed while
	 * another finger holds the throttle.
	 */
	boolean Handle_GamePlay(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			final int pointerCount = event.getPointerCount();
			for (int j = 0; j < pointerCount; j++) {
			final float x = event.getX(j);
			final float y = event.getY(j);

			if (!mGR.isHelp
					&& mGR.mPlayer.Gameover == 0
					&& mGR.mPlayer.GameWin == 0) {
				if (CircRectsOverlap(.9, -.7, .1, .2, screen2worldX(x),
						screen2worldY(y), .1)) {
					// Under column 4 value -3, touching the emergency brake at all loses the run.
					if (M.CHALLENGE[mGR.noCh][4] == -3)
						mGR.mPlayer.Gameover = 1;
					mGR.mPlayer.EmeBreak = true;
					if (mGR.mPlayer.Emergency && mGR.mStatin > -60
							&& mGR.mStatin < 0) {
						mGR.mPlayer.Emergency = false;
						mGR.mPlayer.mEmg++;
					}

				}
				// The horn counts only when the sound actually starts and feature model 2 lies
				// between z = -300 and -20. Column 5 then sets the horn target for a win.
				if (CircRectsOverlap(-.8, 0.03, .2, .3, screen2worldX(x),
						screen2worldY(y), .1) && mGR.m3D_BriRd[2].getZ() > -300
						&& mGR.m3D_BriRd[2].getZ() < -20
						&& M.sound1(R.raw.horn1)) {
					sel = 1;

					mGR.mPlayer.mBlow++;
					if (M.CHALLENGE[mGR.noCh][5] > 0
							&& M.CHALLENGE[mGR.noCh][5] <= mGR.mPlayer.mBlow)
						mGR.mPlayer.GameWin = 1;

				}
				if (CircRectsOverlap(-1.6, -.8, .3, .2, screen2worldX(x),
						screen2worldY(y), .1)) {
					sel = 3;
				}
				// The throttle is taken only on a first-finger down, and only when the door timer
				// is not running (Light ≤ 0). MoveSPD = (worldY + 0.7) × 5 uses the first
				// pointer's Y. For example, worldY -0.3 gives 2, and the bottom edge gives -1.5,
				// clamped to 0.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (CircRectsOverlap(1.5, -.7, .2, .3, screen2worldX(x),
							screen2worldY(y), .1) && mGR.mPlayer.Light<=0) {// SPEEED
						if (M.SPD == 0)
							M.sound4(R.raw.train_start);
						mGR.mPlayer.SpdUp = true;
						MoveSPD = (screen2worldY(event.getY()) + .7f) * 5f;
						if (MoveSPD > M.MAXSPD[mGR.mPlayer.Train])
							MoveSPD = M.MAXSPD[mGR.mPlayer.Train];
						if (MoveSPD < 0)
							MoveSPD = 0;
					}

				}
			}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (MotionEvent.ACTION_MOVE == event.getAction() && mGR.mPlayer.SpdUp) {

				MoveSPD = (screen2worldY(event.getY()) + .7f) * 5f;

				if (MoveSPD > M.MAXSPD[mGR.mPlayer.Train])
					MoveSPD = M.MAXSPD[mGR.mPlayer.Train];
				if (MoveSPD < 0)
					MoveSPD = 0;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_POINTER_UP:
			sel = 0;
			break;
		}

		// A full release cuts the throttle and brake, then handles the door and pause buttons
		// chosen during the gesture.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (mGR.isHelp && mGR.mPlayer.Gameover == 0)
				mGR.isHelp = false;
			mGR.mPlayer.SpdUp = false;
			mGR.mPlayer.EmeBreak = false;

			if (sel == 3 && mGR.mStatin > -30 && mGR.mStatin < 0 && M.SPD == 0
					&& mGR.mPlayer.Light >= 0) {
				// The first door press starts the 100-frame unload countdown. Once it has run down
				// to 1, the next press closes the doors (Light -1) and judges the stop. The two
				// tests are sequential, so one release does only one of them.
				if (mGR.mPlayer.Light == 0) {
					mGR.mPlayer.Light=100;
					M.sound8(R.raw.door_btton);
				}
				if (mGR.mPlayer.Light == 1) {
					M.sound8(R.raw.door_btton);
					mGR.mPlayer.Light=-1;

					if (M.CHALLENGE[mGR.noCh][6] > 0) {

						if ((-1 + Math.abs(M.CHALLENGE[mGR.noCh][3])
								+ mGR.mPlayer.StationCount - 1)
								% M.CHALLENGE[mGR.noCh][6] != 0)
							setGameOver(3);

						if (mGR.mPlayer.mStation >= Math
								.abs(M.CHALLENGE[mGR.noCh][5]))
							mGR.mPlayer.GameWin = 1;
					} else {

						if (M.CHALLENGE[mGR.noCh][6] > mGR.mPlayer.StationCount
								&& mGR.noCh < 35)
							setGameOver(3);
						else if (M.CHALLENGE[mGR.noCh][0] * 100 <= mGR.mPlayer.mPic

						&& M.CHALLENGE[mGR.noCh][1] * 100 <= mGR.mPlayer.mDrop

						&& M.CHALLENGE[mGR.noCh][3] <= mGR.mPlayer.mSpot

						&& M.CHALLENGE[mGR.noCh][4] <= mGR.mPlayer.mEmg

						&& M.CHALLENGE[mGR.noCh][5] <= mGR.mPlayer.mBlow

						&& M.CHALLENGE[mGR.noCh][6] <= mGR.mPlayer.mStation

						&& M.CHALLENGE[mGR.noCh][8] * 1000 <= mGR.mPlayer.mTDis) {
							mGR.mPlayer.GameWin = 1;
						}
					}

				}

			}
			if (mGR.mPlayer.Gameover == -1) {
				if (CircRectsOverlap(1.4, -.85, .5, .3, screen2worldX(event.getX()),
						screen2worldY(event.getY()), .05)) {
					mGR.mPlayer.reset();
					mGR.mPlayer.Gameover = 0;
					M.sound9(R.raw.click);
				}
				if (CircRectsOverlap(-1.4, -.85, .5, .3, screen2worldX(event.getX()),
						screen2worldY(event.getY()), .05)) {
					changeScreen(1);
					M.sound9(R.raw.click);
				}
			}

			sel = 0;
		}
		return true;
	}

	/**
	 * (x0, y0) is the box centre and w, h are half-extents, each widened by r; the corners stay
	 * square. For example, (1.4, -0.86, 0.3, 0.15) with r = 0.05 accepts x from 1.05 to 1.75 and y
	 * from -1.06 to -0.66.
	 */
	boolean CircRectsOverlap(double x0, double y0, double w, double h,
			double cx, double cy, double r) {
		double distX = Math.abs(cx - x0);
		double distY = Math.abs(cy - y0);

		if (distX <= (w + r) && distY <= (h + r))
			return true;
		return false;
	}

	/**
	 * Centres x and scales it by screen height, so the height spans two units. For example, on a
	 * 1920×1080 screen the right edge maps to 1.78.
	 */
	float screen2worldX(float x) {
		x -= M.ScreenWidth / 2f;
		x /= M.ScreenHieght;
		x *= 2;
		return x;
	}

	/**
	 * Maps the top edge to +1 and the bottom edge to -1.
	 */
	float screen2worldY(float y) {
		y /= M.ScreenHieght;
		y -= .5f;
		y *= -2;
		return y;
	}

	/**
	 * True only when the centres are strictly closer than the sum of the radii; the distance is
	 * rounded to float.
	 */
	static boolean CirCir(double x0, double y0, double r0, double x1, double y1,
			double r1) {
		double a, b, c;
		double r = 0;
		a = x0 - x1;
		b = y0 - y1;
		c = (float) Math.sqrt(a * a + b * b);
		r = r0 + r1;
		return (c < r);
	}

	/**
	 * Adds π for negative x, so results lie in (-π/2, 3π/2]. For example, (-1, 0) gives π, and x =
	 * 0 gives ±π/2 by the sign of y.
	 */
	double GetAngle(double x, double y) {
		double val = 0;
		if (x == 0) {
			if (y >= 0)
				val = Math.PI / 2;
			else
				val = -Math.PI / 2;
		} else if (x > 0)
			val = Math.atan(y / x);
		else
			val = Math.atan(y / x) + Math.PI;
		return val;
	}

	/**
	 * Opens the store page for this class's own package name.
	 */
	void RateUs() {
		Intent rateIntent = new Intent(android.content.Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse("market://details?id="
				+ getClass().getPackage().getName()));
		Start.mContext.startActivity(rateIntent);
	}

	void Download(String URL) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse(URL));
		Start.mContext.startActivity(intent);
	}

	void MoreGame() {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
		Start.mContext.startActivity(intent);
	}

	void Twitter() {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://twitter.com/example_games"));
		Start.mContext.startActivity(intent);
	}

	void google() {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://plus.google.com/000000000000000000000"));
		Start.mContext.startActivity(intent);
	}

	void facebook() {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://www.facebook.com/ExampleGames"));
		Start.mContext.startActivity(intent);
	}

	/**
	 * Opens a chooser with a subject and text naming the app. If no app can take it, a toast is
	 * shown instead.
	 */
	void share2friend() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(
				Intent.EXTRA_SUBJECT,
				"Roking new Game '"
						+ Start.mContext.getResources().getString(
								R.string.app_name) + "'");

		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Let the battle commence!!! Download it now and let\u2019s ROCK!!!!  https://play.google.com/store/apps/details?id="
								+ getClass().getPackage().getName());
		try {
			Start.mContext.startActivity(Intent.createChooser(shareIntent,
					"Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(HTTRenderer.mStart,
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// debug tuning: nudges sx/sy/sz according to the touched screen zone
	public void setting() {
		// Each call moves one offset by 0.01 and prints the screen, Counter and offsets.
		switch (_keyCode) {
		case 1:
			sy -= 0.01f;
			break;
		case 2:
			sy += 0.01f;
			break;
		case 3:
			sx -= 0.01f;
			break;
		case 4:
			sx += 0.01f;
			break;
		case 5:
			sz -= 0.01f;
			break;
		case 6:
			sz += 0.01f;
			break;
		default:
			break;
		}
		System.out.println(M.GameScreen + "~~" + Counter + "~~~~~  " + sx
				+ "f,  " + sy + "f,  " + sz + "f");
	}

	// maps touches in the screen corners and side middles to debug key codes
	public boolean Handle(MotionEvent event) {
		// The zones are 170-pixel corners plus side bands from (H - 340)/2 to (H + 170)/2; on a
		// 1080-pixel height that is 370 to 625. Later matches overwrite earlier ones, and a
		// release clears the code.
		final float ssi = 170;
		if ((event.getX() < ssi && event.getY() < ssi)) {
			_keyCode = 1;
		}
		if (event.getX() > M.ScreenWidth - ssi && event.getY() < ssi) {
			_keyCode = 2;
		}
		if (event.getX() < ssi && event.getY() > M.ScreenHieght - ssi) {
			_keyCode = 3;
		}
		if (event.getX() > M.ScreenWidth - ssi
				&& event.getY() > M.ScreenHieght - ssi) {
			_keyCode = 4;
		}

		if (event.getX() < ssi && event.getY() > (M.ScreenHieght - 340) / 2f
				&& event.getY() < (M.ScreenHieght + ssi) / 2) {
			_keyCode = 5;
		}
		if (event.getX() > M.ScreenWidth - ssi
				&& event.getY() > (M.ScreenHieght - 340) / 2f
				&& event.getY() < (M.ScreenHieght + ssi) / 2) {
			_keyCode = 6;
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
			_keyCode = 0;
		return true;
	}

	void changeScreen(int Screen) {
		// Sets the new screen, hides everything and stops looping sounds before the layout
		// changes.
		M.GameScreen = Screen;
		mGR.setVisible(false);
		M.loopstop();
		if (M.GameScreen != 2) {
			// Menu-type screens put plane 0 full-screen, facing a camera at z = 24. The play
			// screen uses it as a small cab label and sets plane 1 as the station board far off at
			// z = 100, until Draw_Play moves it.
			mGR.mFont.mPlan[0].setPosition(0, 0, 0);
			mGR.mFont.mPlan[0].setScale(5.33);
			mGR.mFont.mPlan[0].setRotation(0, 180, 0);
			mGR.getCurrentCamera().setPosition(0, 0, 24);
			mGR.getCurrentCamera().setRotation(0, 0, 0);

		} else {
			mGR.mFont.mPlan[0].setRotation(0, 180, 16);
			mGR.mFont.mPlan[0].setPosition(0, 4.713, -1);
			mGR.mFont.mPlan[0].setScale(.23);

			mGR.mFont.mPlan[1].setRotation(0, 180, 0);
			mGR.mFont.mPlan[1].setPosition(-8.7, 4.0, 100);
			mGR.mFont.mPlan[1].setScale(1.1, 4, 1.0);

			mGR.getCurrentCamera().setPosition(0, 5, 0);
			mGR.getCurrentCamera().setRotation(0, 0, 16);
		}
		for (int i = 0; i < mGR.mFont.mPlan.length; i++) {
			mGR.mFont.update1Bitmap(i, (int) (sx * 10), (int) (sy * 10),
					(int) (sz * 10));
		}
		// Hides the renderer for the next two Draw calls as well, so old sprites do not appear for
		// a frame.
		reset = 2;
		mGR.setVisible(false);
	}

	/**
	 * Takes centres with full widths and heights. The comparisons are strict, so rectangles that
	 * only touch at an edge do not count as intersecting.
	 */
	boolean Rect2RectIntersection(double rx1, double ry1, double rw1,
			double rh1, double rx2, double ry2, double rw2, double rh2) {

		/*
		 * Bounding boxes of both rectangles are checked against each other.
		 */

		double bx11, bx12, by11, by12;
		bx11 = rx1 - (rw1 / 2); /* Leftmost X axis point of rect 1 */
		bx12 = bx11 + rw1; /* Rightmost X axis point of rect 1 */
		by11 = ry1 + (rh1 / 2); /* Upper Y axis point of rect 1 */
		by12 = by11 - rh1; /* lower Y axis point of rect 1 */

		double bx21, bx22, by21, by22;

		bx21 = rx2 - (rw2 / 2); /* Leftmost X axis point of rect 2 */
		bx22 = bx21 + rw2; /* Rightmost X axis point of rect 2 */
		by21 = ry2 + (rh2 / 2); /* Upper Y axis point of rect 2 */
		by22 = by21 - rh2; /* lower Y axis point of rect 2 */

		if ((bx12 > bx21) && (by12 < by21) && (bx22 > bx11) && (by22 < by11)) {

			return true;
		}

		return false;
	}
}
