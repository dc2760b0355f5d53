/*
 * Builds the static level for the current stage. The constructor loads a LevelHelper scene file
 * chosen from SceneManager's map and stage indices, adds its objects to the given physics world
 * and layer, and records the scene's game-world size. The loader is kept until onExit disposes it.
 */
package com.pelvilia.game.cartooncross.sprites;

import com.badlogic.gdx.physics.box2d.World;
import com.pelvilia.game.cartooncross.common.Logger;
import com.pelvilia.game.cartooncross.manager.SceneManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.levelhelper.LevelHelperLoader;
import org.cocos2d.types.CGRect;

public class Ground extends MXSprite{

	//the world size
	private CGRect world_Rect;
	private World _world;
	private CCLayer _layer;
	private LevelHelperLoader loader;
	
	public Ground(World world,CCLayer layer){ 
		_world = world;
		_layer = layer;
		// load the scene, this will also set the world size
		loadGround(world,layer);
	}
	
	@Override
	public void onEnter(){	
		super.onEnter();
	}

	private void loadGround(World world,CCLayer layer){	
		
		loader = new LevelHelperLoader();
		// With map_index 2 and stage_index 3 this names level2_3.plhs.
		String stage_name = String.format("level%d_%d.plhs", SceneManager.map_index, SceneManager.stage_index);

		Logger.e("Ground","stage name is " + stage_name);
	
		loader.load(stage_name);	
	
		loader.addObjectsToWorld(world,layer);	
		
		setWorld_Rect(loader.gameWorldSize());		
	}

	public CGRect getWorld_Rect() {
		return world_Rect;
	}

	public void setWorld_Rect(CGRect world_Rect) {
		this.world_Rect = world_Rect;
	}
	
	@Override
	public void onExit() {
		super.onExit();
		loader.dispose();
	}
	

}
