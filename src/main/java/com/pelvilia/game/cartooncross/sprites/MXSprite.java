/*
 * Base for game sprites: the two control helpers forward queries to Game.delegate, and update,
 * onEnter and onExit are empty hooks, so a subclass calling super.onEnter or super.onExit reaches
 * no CCSprite enter or exit code.
 */
package com.pelvilia.game.cartooncross.sprites;

import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.controller.GameController;

import org.cocos2d.nodes.CCSprite;

public abstract class MXSprite extends CCSprite {
	
	protected boolean isControlPressed(GameController.ControlAction action) {
		return Game.delegate.isControlPressed(action);
	}
	
	protected int getControlDegree(GameController.ControlAction action) {
		return Game.delegate.getControlDegree(action);
	}
	
	public MXSprite() {
		super();
	}
	
	public void update(float dt) {

	}
	
	@Override
	public void onEnter() {
		
	}
	
	@Override
	public void onExit() {
		
	}

}
