/*
 * Abstract base for tilt-style controllers built on GameController. Its forerake, backrake and
 * resetPosition hooks only write a debug log line, with the degree where one is passed, and leave
 * any behavior to subclasses that override them.
 */
package com.pelvilia.game.cartooncross.controller;

import com.pelvilia.game.cartooncross.common.Logger;

import org.cocos2d.layers.CCLayer;

public abstract class TiltController extends GameController {

    private static final String TAG = "TiltController";

    public TiltController(CCLayer layer) {
        super(layer);
    }

    protected void forerake(int degree) {
        Logger.d(TAG, "forerake. degree=" + degree);
    }

    protected void backrake(int degree) {
        Logger.d(TAG, "backrake. degree=" + degree);
    }

    protected void resetPosition() {
        Logger.d(TAG, "resetPosition.");
    }
}
