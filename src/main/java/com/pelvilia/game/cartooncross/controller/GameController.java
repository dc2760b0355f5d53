package com.pelvilia.game.cartooncross.controller;

import android.view.MotionEvent;

import com.pelvilia.game.cartooncross.common.Logger;

import org.cocos2d.layers.CCLayer;

/**
 * Base for input schemes. The touch and accelerometer hooks do nothing by default, and the touch
 * hooks return false, so a subclass only overrides the events it handles.
 */
public abstract class GameController {

	private static final String TAG = "GameController";

	protected CCLayer _layer;

	public CCLayer getLayer() {
		return _layer;
	}

	public GameController(CCLayer layer) {
		_layer = layer;
	}

	/**
	 * Called if accelerometer changed
	 */
	public void onAccelerometerChanged(float accelX, float accelY, float accelZ) {

	}

	/**
	 * Called if touch screen began
	 * 
	 * @param event
	 *            The MotionEvent object containing full information about the
	 *            event
	 */
	public boolean onTouchesBegan(MotionEvent event) {
		return false;
	}

	/**
	 * Called if touch screen moved
	 * 
	 * @param event
	 *            The MotionEvent object containing full information about the
	 *            event
	 */
	public boolean onTouchesMoved(MotionEvent event) {
		return false;
	}

	/**
	 * Called if touch screen ended
	 * 
	 * @param event
	 *            The MotionEvent object containing full information about the
	 *            event
	 */
	public boolean onTouchesEnded(MotionEvent event) {
		return false;
	}

	/**
	 * Only one action is held at a time. Null means nothing is pressed.
	 */
	private ControlAction controlAction;
	private int controlDegree;

	protected void onControlPress(ControlAction action, int degree) {
		// A second press is ignored until onControlRelease, so the first action and its degree
		// stay in force.
		if (controlAction == null) {
			Logger.d(TAG, "onControlPress. action=" + action + ", degree="
					+ degree);
			controlAction = action;
			controlDegree = degree;
		}
	}

	protected void onControlRelease() {
		Logger.d(TAG, "onControlRelease.");
		controlAction = null;
		controlDegree = 0;
	}

	public boolean isControlPressed(ControlAction action) {
		// Called on the argument, so a null action throws. When nothing is held, the null field
		// just gives false.
		return action.equals(controlAction);
	}

	public int getControlDegree(ControlAction action) {
		// The held degree is returned whatever action is asked about.
		return controlDegree;
	}

	public static enum ControlAction {
		SpeedUp, Brake, TiltFore, TiltBack,
	}

	public static final int TYPE_ACCELEROMETER = 0;
	public static final int TYPE_ANALOG = 1;
	public static final int TYPE_DIGITAL = 2;

	public static final int MAX_POINTER_COUNT = 2;

}
