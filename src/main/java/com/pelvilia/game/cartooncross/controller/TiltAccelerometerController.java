/*
 * Accelerometer tilt controller that forwards readings to the inherited handler, which in
 * GameController does nothing; it adds no touch handling or sprites.
 */
package com.pelvilia.game.cartooncross.controller;

import org.cocos2d.layers.CCLayer;

public class TiltAccelerometerController extends TiltController {

    public TiltAccelerometerController(CCLayer layer) {
        super(layer);
    }

    @Override
    public void onAccelerometerChanged(float accelX,
            float accelY, float accelZ) {
        super.onAccelerometerChanged(accelX, accelY, accelZ);
    }

}
