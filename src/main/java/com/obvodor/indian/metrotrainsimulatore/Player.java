package com.obvodor.indian.metrotrainsimulatore;

/**
 * One run's state. Gameover and GameWin are 0 while running and count up after a fail or a win;
 * Gameover -1 waits for Play. Light is the doors: 0 closed at a station, 100 down to 1 boarding,
 * -1 closed for departure.
 */
public class Player {
	HTTRenderer mGR;
	int Gameover, GameWin;
	int Train, Contry;
	int Light;
	boolean SpdUp, EmeBreak, Emergency, setStation;
	int mStation, StationCount, mPic, mDrop, mSpot, mEmg, mBlow, rand;
	// Track units, one a metre.
	float mDis, mTDis;

	public Player(HTTRenderer mGR) {
		this.mGR = mGR;
	}

	/** Clears the run; the chosen Train and Contry stay. */
	void reset() {
		Gameover = -1;
		GameWin = 0;
		Light = -1;
		SpdUp = EmeBreak = Emergency = setStation = false;
		mStation = StationCount = mPic = mDrop = mSpot = mEmg = mBlow = rand = 0;
		mDis = mTDis = 0;
	}

	/** Adds this frame's distance. */
	void update() {
		mDis += M.SPD;
		mTDis += M.SPD;
		mGR.mADis += M.SPD;
	}
}
