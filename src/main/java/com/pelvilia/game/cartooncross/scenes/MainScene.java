/*
 * Builds the main menu scene. It tags the scene, adds five sprite-frame sheets to the shared cache
 * and then has CCBReader build the scene from main.ccb. The frame loading happens before the ccb
 * file is read.
 */
package com.pelvilia.game.cartooncross.scenes;

import com.pelvilia.game.cartooncross.manager.SceneManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.utils.CCBReader;

public class MainScene extends CCScene {

	public static CCScene scene() {

		SceneManager.sceneTag = SceneManager.SCENE_Mainmenu;
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"background.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"selectisland.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"mainmenu.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"option.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"howplay.plist");
		return CCBReader.sceneWithNodeGraphFromFile("main.ccb");
	}

}
