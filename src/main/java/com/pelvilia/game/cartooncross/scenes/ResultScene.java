/*
 * Builds the stage screen for one map and stage. It loads the playisland frames, reads
 * resultShow.ccb and places the map background under it. The map and grade are handed to
 * ResultShowLayer through its statics.
 */
package com.pelvilia.game.cartooncross.scenes;

import com.pelvilia.game.cartooncross.layers.ResultShowLayer;
import com.pelvilia.game.cartooncross.manager.SceneManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.utils.CCBReader;

public class ResultScene extends CCScene {
	public static int MAP_ONE = 1;
	public static int MAP_TWO = 2;
	public static int MAP_THREE = 3;

	public static CCScene scene(int map, int grade) {
		SceneManager.sceneTag = SceneManager.SCENE_ResultScene;
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"playisland.plist");
		CCScene scene = CCScene.node_2();
		CCNode resultLayer =  CCBReader.nodeGraphFromFile("resultShow.ccb");
		// Example: map=2 gives "islandmap_2.png". Map 3 is replaced with the jpg name below.
		String mapName = "islandmap_" + map + ".png";
		// the third map background is a jpg
		if (map == MAP_THREE) {
			mapName = "islandmap_3.jpg";
		}
		CCNode mapBackground = getMapbg(mapName, 240f, 160f);
		// These are assigned after the ccb graph is read, and ResultShowLayer uses them only when
		// its menus fire.
		ResultShowLayer.map = map;
		ResultShowLayer.grade = grade;
		// The ccb layer sits at z 1 above the background at z 0, so the menus draw over the map.
		scene.addChild(resultLayer, 1);
		 scene.addChild(mapBackground,0);
		return scene;
	}

	protected static CCSprite getMapbg(String mapName, float sx, float sy) {
		CCSprite map = CCSprite.sprite(mapName, true);
		map.setPosition(sx, sy);
		return map;
	}
}
