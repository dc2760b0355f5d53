package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d engine's layer: gets the view's touches when touch is enabled, and the
 * accelerometer while it runs with the accelerometer enabled.
 */
public class CCLayer extends CCNode {
    private boolean isTouchEnabled, isAccelerometerEnabled;
    private final SensorEventListener accelerometer = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent e) {
            ccAccelerometerChanged(e.values[0], e.values[1], e.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Unlike cocos2d, whose layer takes the window size as its content size, no content size is
     * set here.
     */
    public CCLayer() {
        isRelativeAnchorPoint = false;
        setAnchorPoint(0.5f, 0.5f);
    }

    public boolean isTouchEnabled() {
        return isTouchEnabled;
    }

    /**
     * Unlike cocos2d, this only stores the flag and registers the layer with no touch dispatcher.
     */
    public void setIsTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
    }

    public void setIsAccelerometerEnabled(boolean enabled) {
        if (isRunning() && enabled != isAccelerometerEnabled) {
            listenAccelerometer(enabled);
        }
        isAccelerometerEnabled = enabled;
    }

    private void listenAccelerometer(boolean listen) {
        SensorManager sensors = (SensorManager) CCDirector.sharedDirector().getActivity()
                .getSystemService(Context.SENSOR_SERVICE);
        if (listen) {
            sensors.registerListener(accelerometer, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensors.unregisterListener(accelerometer);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (isAccelerometerEnabled) {
            listenAccelerometer(true);
        }
    }

    @Override
    public void onExit() {
        if (isAccelerometerEnabled) {
            listenAccelerometer(false);
        }
        super.onExit();
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
    }
}
