/*
 * Android activity that shows a full-screen Rajawali 3D view drawn by HTTRenderer, maps back-key
 * presses to screen changes, and saves game state across pauses. onCreate builds the renderer and
 * surface view, stores the display size in static fields of M and starts ads. onPause and onResume
 * forward to the surface view, then pause() writes state to the "X" preferences and resume() reads
 * it back. Screen switches all go through mGR.root.changeScreen. The back-key handler and resume()
 * both test mGR.mFont to tell whether the renderer is ready.
 */
package com.obvodor.indian.metrotrainsimulatore;

import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import org.rajawali3d.surface.RajawaliSurfaceView;

public class Start extends Activity  {
	/**
	 * Assigned in onCreate so other code can reach this activity statically; it is null before the
	 * first onCreate.
	 */
	public static Context mContext;
	HTTRenderer mGR;
	GameAd mGameAd = new GameAd();
	public RajawaliSurfaceView mSurfaceView;
	
	boolean HasPlayStore() {
		// checks whether the Play Store package is installed on the device
		List<ApplicationInfo> packages;
		packages = getPackageManager().getInstalledApplications(
				PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			// The installed package name acts as the regular expression and the constant string as
			// the input, so a name matches only if its pattern covers the whole constant.
			if ("com.android.vending".matches(packageInfo.packageName)) {
				System.out.println(packageInfo.packageName + " ~~~~~~ com.android.vending");
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.game);
		mGR = new HTTRenderer(this);
		mSurfaceView = findViewById(R.id.rajawali_surface);
		mSurfaceView.setSurfaceRenderer(mGR);
		
		mContext = this;
		mGameAd.initAds(this);
		// The display size in pixels goes into static fields of M for use elsewhere.
		M.ScreenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		M.ScreenHieght = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();	
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mSurfaceView!=null)
			mSurfaceView.onResume();
		// State is restored only after the surface view has resumed, so resume() can act on the
		// renderer's camera and screens.
		resume();
	}
	public void ExitAgent()
	{
		pause();
		System.exit(0);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(mSurfaceView!=null)
			mSurfaceView.onPause();
		pause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning here without calling the superclass keeps the default back handling from
			// running while the renderer is not ready.
			if(mGR.mFont==null){
				return false;
			}
			
			// For example, on screen 2 with Gameover and GameWin both 0 the game goes to 10, and
			// with Gameover at -1 it goes to 1. Screen 10 returns to 2, screen 1 opens the exit
			// dialog, and any other screen goes to 1.
			switch (M.GameScreen) {
			case 2:
				if(mGR.mPlayer.Gameover==0 && mGR.mPlayer.GameWin==0){
					mGR.root.changeScreen(10);
				}
				if(mGR.mPlayer.Gameover==-1){
					mGR.root.changeScreen(1);
				}
				break;
			case 10:
				mGR.root.changeScreen(2);
				break;
			case 1:
				Exit();
				break;
			default:
				mGR.root.changeScreen(1);
				break;
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	void ShowMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon).setTitle(message)
				.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	
	

	void pause() {
		// Screen 2 is switched to 10 before saving, so "a" stores 10 and the next resume reopens
		// screen 10 rather than 2.
		if (2 == (M.GameScreen)){
			mGR.root.changeScreen(10);
		}
		M.stop();
		SharedPreferences settings = getSharedPreferences("X",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("a", M.GameScreen);
		editor.putBoolean("b", M.setValue);
		editor.putBoolean("c", M.setMusic);
		editor.putBoolean("fcf", true);
		editor.putBoolean("hl", mGR.isHelp);
		editor.putInt("d", mGR.noCh);
		editor.putInt("e", mGR.noCh4Train);
		editor.putFloat("f", mGR.mADis);
		editor.commit();	
	}

	void resume() {
		SharedPreferences settings = getSharedPreferences("X",Context.MODE_PRIVATE);
		// With no saved value the screen falls back to 0, while the other fields keep their
		// current values as defaults.
		M.GameScreen = settings.getInt("a", 0);
		M.setValue = settings.getBoolean("b", M.setValue);
		M.setMusic = settings.getBoolean("c", M.setMusic);
		mGR.noCh = settings.getInt("d", mGR.noCh);
		mGR.noCh4Train = settings.getInt("e", mGR.noCh4Train);
		mGR.mADis = settings.getFloat("f", mGR.mADis);
		mGR.isHelp = settings.getBoolean("hl", mGR.isHelp);
		// The saved screen is applied only if the renderer is ready. Otherwise the screen is reset
		// to 0 and the camera is placed at (0, 0, 24) with no rotation.
		if(mGR.mFont!=null)
			mGR.root.changeScreen(M.GameScreen);
		else{
			M.GameScreen = 0;
			mGR.getCurrentCamera().setPosition(0, 0, 24);
			mGR.getCurrentCamera().setRotation(0,0,0);
		}
	}
	void Exit() {
		final AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
		exitDialog.setIcon(R.drawable.icon);
		exitDialog.setTitle("Do you want to Exit?");
		exitDialog.setPositiveButton("More Games",	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mGR.root.MoreGame();
					}
				});
		exitDialog.setNeutralButton("No",	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		// Choosing "Yes" finishes the activity, resets the screen and the root counter to 0, and
		// stops M.
		exitDialog.setNegativeButton("Yes",	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						M.GameScreen = 0;
						mGR.root.Counter=0;
						M.stop();
					}
				});
		exitDialog.show();
	}
	
	

}
