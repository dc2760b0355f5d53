/*
 * Starts the cocos2d director inside a full-screen GL view, stacks a hidden yellow "AD" label over
 * it, and lets a broadcast show, hide and place that label. Touch scale factors are recomputed
 * from the view's size on each layout, so touches map onto the fixed design screen. Lifecycle
 * calls are passed on to the director and the sound manager, and Back is offered to the scene
 * manager first.
 */
package com.pelvilia.game.cartooncross;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvilia.game.cartooncross.common.Constants;
import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.manager.SceneManager;
import com.pelvilia.game.cartooncross.manager.SoundManager;
import com.pelvilia.game.cartooncross.scenes.MainScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Launcher: runs the director in a full-screen view, with an ad placeholder over it that the
 * ads broadcast shows, hides and places.
 */
public class MainActivity extends Activity {

	private TextView adView;

	/**
	 * Any isShow other than "1", a missing extra included, hides the label; any gravity other than
	 * GRAVITY_TOP, missing included, centres it.
	 */
	private final BroadcastReceiver adReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adView.setVisibility("1".equals(intent.getStringExtra("isShow")) ? View.VISIBLE : View.GONE);
			// The cast holds because onCreate adds the label with FrameLayout.LayoutParams;
			// setting the params back is what applies the new gravity.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
			params.gravity = Constants.GRAVITY_TOP.equals(intent.getStringExtra("gravity"))
					? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
			adView.setLayoutParams(params);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCGLSurfaceView surfaceView = new CCGLSurfaceView(this);
		// Runs on every layout change, so the factors follow resizing; each divides the design
		// size by the view's current size.
		surfaceView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			Game.touchScaleX = Game.STANDARD_DISPLAY_WIDTH / v.getWidth();
			Game.touchScaleY = Game.STANDARD_DISPLAY_HEIGHT / v.getHeight();
		});
		adView = new TextView(this);
		adView.setText("AD");
		adView.setTextColor(Color.BLACK);
		adView.setBackgroundColor(Color.YELLOW);
		adView.setGravity(Gravity.CENTER);
		adView.setVisibility(View.GONE);
		FrameLayout root = new FrameLayout(this);
		// Child order matters: the surface first and the label second, so the label draws on top
		// and is child 1 of the root.
		root.addView(surfaceView);
		root.addView(adView, new FrameLayout.LayoutParams(320, 50, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		// Registered only after adView exists, so onReceive never finds it unset; onDestroy
		// unregisters it before ending the director.
		registerReceiver(adReceiver, new IntentFilter(Constants.ACTION_AD_CONTROL));

		// The view is attached before the screen size is set and the first scene is run, and
		// sounds are preloaded before that scene starts its music.
		CCDirector.sharedDirector().attachInView(surfaceView);
		CCDirector.sharedDirector().setScreenSize(Game.STANDARD_DISPLAY_WIDTH, Game.STANDARD_DISPLAY_HEIGHT);
		SoundManager.sharedSoundManager().preload(this);
		CCDirector.sharedDirector().runWithScene(MainScene.scene());
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
		SoundManager.sharedSoundManager().pauseSound();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		SoundManager.sharedSoundManager().resumeSound();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when backTo reports it handled it; otherwise default handling
		// runs, which on the main menu finishes the Activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && SceneManager.sharedSceneManager().backTo()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(adReceiver);
		CCDirector.sharedDirector().end();
		super.onDestroy();
	}
}
