/*
 * Runs the stage screen loaded from resultShow.ccb, and the menus call back into it. Skip hides
 * the skip menu, then shows the play menu, the unlocked stage sprites and top-aligned ads. Play
 * copies the chosen map and stage into SceneManager, shows the loading sprite and swaps in a new
 * GameScene after a short delay. Close returns to the main menu. The static map and grade are
 * shared with ResultScene, which assigns them.
 */
package com.pelvilia.game.cartooncross.layers;

import com.pelvilia.game.cartooncross.common.Constants;
import com.pelvilia.game.cartooncross.common.Logger;
import com.pelvilia.game.cartooncross.manager.SceneManager;
import com.pelvilia.game.cartooncross.scenes.GameScene;

import java.lang.reflect.Field;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;

public class ResultShowLayer extends CCLayer {
	CCMenu menuSkip, menuPlay;
	CCSprite loading;
	/**
	 * Static, so ResultScene.scene can set them. The layer reads them only when a menu fires, so
	 * it sees the latest assigned values.
	 */
	public static int map = 1;
	public static int grade = 1;
	CCSprite map101, map102,map103,map104,map105,map106,map107,map108,map109,
			 map201, map202,map203,map204,map205,map206,map207,map208,map209,
			 map301, map302,map303,map304,map305,map306,map307,map308,map309;

	public void skipAction(Object sender) {
		Logger.e("ResultShowLayer", "skipAction");
		isShowMenuSkip(false);
		isShowMenuPlay(true);
		SceneManager.sharedSceneManager().setAds(true, Constants.GRAVITY_TOP);
	}

	/**
	 * Whatever isShow is, the grade sprites are switched visible here.
	 */
	private void isShowMenuPlay(boolean isShow) {
		menuPlay.setIsTouchEnabled(isShow);
		menuPlay.setVisible(isShow);
		setGradeSpriteVisible(true);
	}

	private void isShowMenuSkip(boolean isShow) {
		menuSkip.setIsTouchEnabled(isShow);
		menuSkip.setVisible(isShow);
	}

	// Looks up the mapXYZ sprite fields by name for every stage up to the current grade
	private void setGradeSpriteVisible(boolean isShow) {
		try {
			// Builds names such as map=2, grade=3 → map201, map202, map203. A name with no
			// matching field throws, which ends the loop, and later sprites stay untouched.
			for (int i = 1; i <= grade; i++) {
				String mapNameStr = "map" + map + "0" + i;
				Field spriteField = this.getClass().getDeclaredField(
						mapNameStr);
				CCSprite result = (CCSprite) spriteField.get(this);
				result.setVisible(isShow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeBg(Object sender) {
		Logger.e("game", "closeBg");
		SceneManager.sharedSceneManager().openMainMenuScene();
	}

	public void startGame(Object sender) {
		// Stored before GameScene is built so the new scene can read which map and stage to play.
		SceneManager.map_index = map;
		SceneManager.stage_index = grade;
		Logger.e("game", "startGame11111");
		loading.setVisible(true);
		Logger.e("game", "startGame22222");
		// The scene swap runs 0.1 s later through delaySometime, so the loading sprite is already
		// showing before GameScene is constructed.
		loading.runAction(CCSequence.actions(
				CCDelayTime.action_3(0.1f),
				CCCallFuncN.action_2(this,
						"delaySometime")));
		
		Logger.e("game", "startGame33333");
		
	}
	
	/**
	 * Reached only through CCCallFuncN, which finds it by the string "delaySometime". Renaming the
	 * method breaks that lookup.
	 */
	public void delaySometime(Object sender){
		CCDirector.sharedDirector().replaceScene(
				GameScene.scene());
	}

	public void onExit() {
		super.onExit();
		// Releases the playisland frames and texture that ResultScene.scene loaded for this
		// screen.
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrames(
				"playisland.plist");
		CCTextureCache.sharedTextureCache().releaseTexture("playisland.png");
	}
}
