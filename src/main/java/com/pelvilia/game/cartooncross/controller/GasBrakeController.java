/*
 * Abstract base for throttle and brake controllers on top of GameController. It adds speedUp,
 * brake and idle hooks, which are empty here, for subclasses to override.
 */
package com.pelvilia.game.cartooncross.controller;

import org.cocos2d.layers.CCLayer;

public abstract class GasBrakeController extends GameController {

	private static final String TAG = "GasBrakeController";

	public GasBrakeController(CCLayer layer) {
		super(layer);
	}

	protected void speedUp() {
	}

	protected void brake() {
	}

	protected void idle() {
	}
}
