/*
 * Picks the input controllers from the stored "motor_conftrol" setting and routes input to them.
 * The tilt controller is accelerometer, analog touch or digital touch. The gas/brake type keeps
 * its field default, digital. Each touch event goes to the tilt controller first, and reaches
 * gas/brake only when tilt returns false. The query methods likewise ask tilt before gas/brake.
 */
package com.pelvilia.game.cartooncross.layers;

import android.view.MotionEvent;

import com.pelvilia.game.cartooncross.controller.GameController;
import com.pelvilia.game.cartooncross.controller.GasBrakeAnalogController;
import com.pelvilia.game.cartooncross.controller.GasBrakeDigitalController;
import com.pelvilia.game.cartooncross.controller.TiltAccelerometerController;
import com.pelvilia.game.cartooncross.controller.TiltAnalogController;
import com.pelvilia.game.cartooncross.controller.TiltDigitalController;
import com.pelvilia.game.cartooncross.manager.LocalDataManager;

import org.cocos2d.layers.CCLayer;

public class GameControlLayer extends CCLayer {

    public static GameControlLayer layer() {
        return new GameControlLayer();
    }
    @SuppressWarnings("unused")
    private static final String TAG = "GameControlLayer";
    private int tiltControllerType = GameController.TYPE_ACCELEROMETER;
    private int gasBrakeControllerType = GameController.TYPE_DIGITAL;
    private GameController tiltController;
    private GameController gasBrakeController;

    private GameControlLayer() {
        // The stored value is cast to Integer. It defaults to accelerometer and is read under the
        // same key GameLayer uses.
        tiltControllerType = (Integer) LocalDataManager.getInstance().readSetting("motor_conftrol", GameController.TYPE_ACCELEROMETER);

        switch (tiltControllerType) {
            case GameController.TYPE_ACCELEROMETER:			
                setIsAccelerometerEnabled(true);
                tiltController = new TiltAccelerometerController(this);
                break;
            case GameController.TYPE_ANALOG:
                setIsTouchEnabled(true);
                tiltController = new TiltAnalogController(this);
                break;
            case GameController.TYPE_DIGITAL:
                setIsTouchEnabled(true);
                tiltController = new TiltDigitalController(this);
                break;
        }

	
        // gasBrakeControllerType is assigned only by its initializer, so the digital case always
        // runs.
        switch (gasBrakeControllerType) {
            case GameController.TYPE_ANALOG:
                setIsTouchEnabled(true);
                gasBrakeController = new GasBrakeAnalogController(this);
                break;
            case GameController.TYPE_DIGITAL:
                setIsTouchEnabled(true);
                // The flag is true only when tilting comes from the accelerometer.
                gasBrakeController = new GasBrakeDigitalController(this, tiltControllerType == GameController.TYPE_ACCELEROMETER);
                break;
        }
    }

    @Override
    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
        // Accelerometer data is forwarded only in accelerometer mode.
        if (tiltControllerType == GameController.TYPE_ACCELEROMETER) {
            tiltController.onAccelerometerChanged(accelX, accelY, accelZ);
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // Events whose action index is at or beyond MAX_POINTER_COUNT are dropped. True is still
        // returned, so the layer keeps claiming every touch.
        if (event.getActionIndex() < GameController.MAX_POINTER_COUNT) {
            if (!tiltController.onTouchesBegan(event)) {
                gasBrakeController.onTouchesBegan(event);
            }
        }

        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if (event.getActionIndex() < GameController.MAX_POINTER_COUNT) {
            if (!tiltController.onTouchesMoved(event)) {
                gasBrakeController.onTouchesMoved(event);
            }
        }

        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (event.getActionIndex() < GameController.MAX_POINTER_COUNT) {
            if (!tiltController.onTouchesEnded(event)) {
                gasBrakeController.onTouchesEnded(event);
            }
        }

        return true;
    }

    public boolean isControlPressed(GameController.ControlAction action) {
        return tiltController.isControlPressed(action) || gasBrakeController.isControlPressed(action);
    }

    public int getControlDegree(GameController.ControlAction action) {
        // The degree comes from the first controller that reports the action pressed, tilt
        // winning. It is 0 when neither does.
        return tiltController.isControlPressed(action) ? tiltController.getControlDegree(action)
                : (gasBrakeController.isControlPressed(action) ? gasBrakeController.getControlDegree(action) : 0);
    }
}
