/*
 * A singleton that switches scenes with CCDirector.replaceScene and controls ad placement by
 * sending broadcast intents. The public statics map_index and stage_index hold the current map and
 * stage. ResultShowLayer.startGame sets them and nextStage advances the stage. Each scene factory
 * writes sceneTag to record which kind of scene was built last.
 */
package com.pelvilia.game.cartooncross.manager;

import android.content.Intent;

import com.pelvilia.game.cartooncross.common.Constants;
import com.pelvilia.game.cartooncross.scenes.GameScene;
import com.pelvilia.game.cartooncross.scenes.MainScene;
import com.pelvilia.game.cartooncross.scenes.ResultScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class SceneManager {

	private static SceneManager _instance = null;
	public static int map_index = 1;
	public static int stage_index = 1;
	public static SceneManager sharedSceneManager() {
		if (_instance == null) {
			_instance = new SceneManager();
			// sceneTag resets to the main menu only when the singleton is first created.
			sceneTag = SCENE_Mainmenu;
		}
		return _instance;
	}

	public static final int SCENE_Mainmenu = 0;
	public static final int SCENE_ResultScene = 1;
	public static final int SCENE_GameScene = 2;
	public static int sceneTag = SCENE_Mainmenu;

	public void nextStage() {
		// The stage goes up only while it is at most 9. From 9 it becomes 10, and at 10 later
		// calls leave it there.
		if (stage_index<=9) {
			stage_index++;
		}
		
		openResultShowScene(map_index, stage_index);
	}

	public void openResultShowScene(int map, int grade) {
		CCDirector.sharedDirector().replaceScene(
				ResultScene.scene(map, grade));
		setAds(true, Constants.GRAVITY_CENTER);
	}

	public void openMainMenuScene() {
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
		setAds(true, Constants.GRAVITY_TOP);
	}

	public void restartGame() {
		CCDirector.sharedDirector().replaceScene(GameScene.scene());
	}

	public void setAds(boolean isShow, String loc) {
		// Flags are sent as the strings "1"/"0" with the gravity string. This needs CCDirector to
		// hold an activity, which is used for sendBroadcast.
		Intent mIntent = new Intent(Constants.ACTION_AD_CONTROL);
		if (isShow) {
			mIntent.putExtra("isShow", "1");
		} else {
			mIntent.putExtra("isShow", "0");
		}
		mIntent.putExtra("gravity", loc);
		CCDirector.sharedDirector().getActivity().sendBroadcast(mIntent);
	}

	public boolean backTo() {
		CCScene runningScene = CCDirector.sharedDirector().getRunningScene();
		if (runningScene instanceof MainScene) {
		}
		return false;
	}
}
