/*
 * Builds the play screen from stacked layers and acts as the game's delegate through
 * Game.delegate. The layers are added bottom to top: background, game, menu, control. Timer calls
 * go to the menu layer, control queries go to the control layer and restart goes to the game
 * layer. A win shows a centered sprite on the menu layer.
 */
package com.pelvilia.game.cartooncross.scenes;

import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.common.GameDelegate;
import com.pelvilia.game.cartooncross.common.Logger;
import com.pelvilia.game.cartooncross.controller.GameController;
import com.pelvilia.game.cartooncross.layers.GameBackgroundLayer;
import com.pelvilia.game.cartooncross.layers.GameControlLayer;
import com.pelvilia.game.cartooncross.layers.GameLayer;
import com.pelvilia.game.cartooncross.layers.GameMenuLayer;
import com.pelvilia.game.cartooncross.manager.SceneManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

public class GameScene extends CCScene implements GameDelegate {

	public static GameScene scene() {
		return new GameScene();
	}

	private GameLayer game;
	private GameMenuLayer menu;
	private GameControlLayer control;

	/** Layers initializations **/
	private GameScene() {
		// The scene tag and pausegame frames are set up before any layer is created.
		SceneManager.sceneTag = SceneManager.SCENE_GameScene;
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("pausegame.plist");
		// Registered before the layers exist, so the game can reach this scene's delegate methods
		// as soon as they are built.
		Game.delegate = this;
		addChild(GameBackgroundLayer.layer());
		game = GameLayer.layer();
		addChild(game);
		// The menu layer is given the game layer, so the game layer has to be created first.
		menu = GameMenuLayer.layer(game);
		addChild(menu);
		control = GameControlLayer.layer();
		addChild(control);
		// Called last because it needs the menu layer, which is assigned just above.
		startTimer();
	}

	@Override
	public void startTimer() {
		menu.startTimer();
	}

	@Override
	public void stopTimer() {
		menu.stopTimer();
	}

	@Override
	public void pauseGame() 
	{
	}

	@Override
	public void resumeGame() 
	{
	}

	@Override
	public void restartGame() {
		game.restartGame();
	}

	@Override
	public void gameWin() {
		Logger.e("GameScene", "###########gameWin!!!!");
		CGSize s = CCDirector.sharedDirector().winSize();
		// The sprite is added to the menu layer and centered using the window size, halving its
		// width and height.
		CCSprite sp = CCSprite.sprite("menu_map_practive.png",true);
		this.menu.addChild(sp);
		sp.setPosition(s.width / 2.0f, s.height / 2.0f);
	}

	@Override
	public boolean isControlPressed(GameController.ControlAction controlAction)
	{
		return this.control.isControlPressed(controlAction);
	}

	@Override
	public int getControlDegree(GameController.ControlAction controlAction)
	{
		return this.control.getControlDegree(controlAction);
	}

}
