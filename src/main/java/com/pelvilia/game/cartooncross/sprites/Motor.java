/*
 * Builds a motorbike from the LevelHelper file for the current map and drives it each frame. The
 * constructor loads motor_<map>.plhs into the given world and layer, then fetches the body sprite,
 * both wheel bodies and the two shock joints by unique name. update turns tilt input for the
 * current control type into chassis spin through applyTilt, then drives or stops the rear wheel.
 * onExit disposes the loader that owns these sprites.
 */
package com.pelvilia.game.cartooncross.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.pelvilia.game.cartooncross.controller.GameController;
import com.pelvilia.game.cartooncross.layers.GameLayer;
import com.pelvilia.game.cartooncross.manager.SceneManager;

import java.util.Collection;
import java.util.Iterator;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.levelhelper.LevelHelperLoader;
import org.cocos2d.levelhelper.nodes.LHSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;

public class Motor extends MXSprite {

	private static final String TAG = "Motor";
	private LHSprite bikeBodySprite;
	private LevelHelperLoader lhLoader;
	private RevoluteJoint backWheelJoint;
	private RevoluteJoint frontWheelJoint;
	private Body backWheel;
	private Body frontWheel;
	/**
	 * Seconds the throttle has been held, growing by dt until it reaches 4; it sets how far the
	 * rear wheel speed ramps past its base.
	 */
	private float motorTimeCount;
	CCParticleSystem emitter;
	CCLayer mainLayer;

	public Motor(World _world, CCLayer _layer,CGPoint _createPlace) {

		 mainLayer = _layer;

		lhLoader = new LevelHelperLoader();

		String motorname = String.format("motor_%d.plhs", SceneManager.map_index);
		lhLoader.load(motorname);
		
		lhLoader.addObjectsToWorld(_world, _layer);

		bikeBodySprite = lhLoader.spriteWithUniqueName("bike_body");

		backWheelJoint = (RevoluteJoint) lhLoader.jointWithUniqueName("backwheel_shock").getJoint();
		frontWheelJoint = (RevoluteJoint) lhLoader.jointWithUniqueName("frontwheel_shock").getJoint();

		backWheel = lhLoader.spriteWithUniqueName("bike_tire_rear").getBody();
		frontWheel = lhLoader.spriteWithUniqueName("bike_tire_front")
				.getBody();

		motorTimeCount = 0;
	}

	/**
	 * Turns physics on or off for every sprite the loader created, which assumes each of them
	 * carries a body.
	 */
	public void setActive(boolean active) {
		Collection<LHSprite> sprites = lhLoader.getSprites();
		Iterator<LHSprite> it = sprites.iterator();
		LHSprite sprite = null;

		while (it.hasNext()) {
			sprite = it.next();
			sprite.getBody().setActive(active);
		}
	}

	public Body getMotorBody() {
		return bikeBodySprite.getBody();
	}

	public Body getBackWheel() {
		return backWheel;
	}

	public CCSprite getMotorSprite() {
		return bikeBodySprite;
	}

	public CGPoint getCenterPosition() {
		return bikeBodySprite.getPosition();
	}

	/**
	 * One impulse sets the body's spin to 6 rad/s, positive when isBack and negative otherwise.
	 * With spin 2, a back tilt applies inertia*(6-2). dt must be non-zero.
	 */
	private void applyTilt(float dt, boolean isBack) {

		float desiredAngle = 0;
		if (isBack) {
			
			desiredAngle = 6 * dt;

		} else {
			desiredAngle = -6 * dt;
		}

		float nextAngle = desiredAngle - getMotorBody().getAngularVelocity()
				* dt;
		// These loops keep the one-frame angle step within ±6.24; with dt 0.1 and spin -60 the
		// step 6.6 becomes 0.36, so the impulse raises the spin by 3.6 rad/s instead of the 66
		// needed to reach 6.
		while (nextAngle > 6.24) {
			nextAngle = (float) (nextAngle - 6.24);
		}
		while (nextAngle < -6.24) {
			nextAngle = (float) (nextAngle + 6.24);
		}

		float desiredAngularVelocity = nextAngle / dt;

		float impulse = getMotorBody().getInertia() * desiredAngularVelocity;

		getMotorBody().applyAngularImpulse(impulse);
	}

	@Override
	public void update(float dt) {

		// Tilt back maps to a flag of -1 for accelerometer and analog control and to TiltBack for
		// digital; with no tilt the chassis gets zero torque, leaving its spin to the physics.
		int control_type = GameLayer.control_type;

		if (control_type == GameController.TYPE_ACCELEROMETER) {
			if (GameLayer.Acc_flag == -1) {
				applyTilt(dt, true);
			} else if (GameLayer.Acc_flag == 1) {
				applyTilt(dt, false);
			} else {
				getMotorBody().applyTorque(0);
			}
		} else if (control_type == GameController.TYPE_ANALOG) {
			if (GameLayer.ControlBar_flag == -1) {
				applyTilt(dt, true);
			} else if (GameLayer.ControlBar_flag == 1) {
				applyTilt(dt, false);
			} else {
				getMotorBody().applyTorque(0);
			}
		} else if (control_type == GameController.TYPE_DIGITAL) {
			if (isControlPressed(GameController.ControlAction.TiltBack)) {
				applyTilt(dt, true);
			} else if (isControlPressed(GameController.ControlAction.TiltFore)) {
				applyTilt(dt, false);
			} else {
				getMotorBody().applyTorque(0);
			}
		}

		if (isControlPressed(GameController.ControlAction.SpeedUp)) {

			if (motorTimeCount < 4) {
				motorTimeCount += dt;
			}

			backWheelJoint.enableMotor(true);
			// The base speed of -55 rad/s grows linearly with motorTimeCount: at 2 s held it is
			// -55 - 12.5 = -67.5, and at 4 s it is -80.
			float newSpeed = -55 - motorTimeCount * 25 / 4;
			backWheel.setAngularVelocity(newSpeed);

		} else if (isControlPressed(GameController.ControlAction.Brake)) {
			// Braking zeroes both wheels' spin every frame but leaves the rear motor's enabled
			// state as it was.
			backWheel.setAngularVelocity(0);
			frontWheel.setAngularVelocity(0);
		} else {
			// Neither throttle nor brake is held, so the rear joint's motor is switched off.
			backWheelJoint.enableMotor(false);
		}

		 
	}

	@Override
	public void onExit() {

		lhLoader.dispose();

	}

}
