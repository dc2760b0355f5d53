/*
 * Models the rider: a small physics box welded to the motor body, a sprite whose lean frames
 * follow tilt input, flame particles and sounds for throttle and brake, and a death sequence. The
 * constructor order matters: createRiderSprite makes the sprite that createBody places the
 * emitters on, createBody makes the body that rideMotor welds, and addDeadRider builds the death
 * animations. riderDead only sets a flag; the next update destroys the weld, plays a fall
 * animation and schedules restart two seconds later, after which update no longer poses the rider.
 */
package com.pelvilia.game.cartooncross.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.common.Logger;
import com.pelvilia.game.cartooncross.controller.GameController;
import com.pelvilia.game.cartooncross.layers.GameLayer;
import com.pelvilia.game.cartooncross.manager.SceneManager;
import com.pelvilia.game.cartooncross.manager.SoundManager;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.levelhelper.LevelHelperLoader;
import org.cocos2d.levelhelper.nodes.LHSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;

public class Rider extends MXSprite {

	private static final String TAG = "Rider";
	/**
	 * Weld joint tying the rider body to the motor chassis; destroyed and nulled once in update
	 * when the rider dies.
	 */
	private Joint connect;
	private CCSprite sprite;
	private CCSprite front;
	private CCSprite back;
	private Body body;
	private ArrayList<CCSpriteFrame> forerakeFrames;
	private ArrayList<CCSpriteFrame> backrakeFrames;
	/**
	 * Lean frames played since the last reset, in play order; resetPosition plays them backwards
	 * to bring the sprite upright.
	 */
	private ArrayList<CCSpriteFrame> currentFrames;
	/**
	 * Current lean depth in frames, 0 to 10; it indexes the 10-frame lists and, while one lean
	 * direction is used, equals currentFrames.size().
	 */
	private int _degree;
	/**
	 * isBrokenWithMotor is set once by riderDead; isDead is set by the next update as it runs the
	 * death sequence, so that sequence runs only once.
	 */
	private boolean isBrokenWithMotor;
	private boolean isDead;
	private boolean isSpeedUp;
	private boolean isAccelerometer;
	CCQuadParticleSystem emitter;
	CCQuadParticleSystem emitter2;
	private LHSprite dead_sprite;
	private LevelHelperLoader lhLoader;
	private Joint connect_dead;
	private ArrayList<LHSprite> deadSprites = new ArrayList<LHSprite>();
	private CCAnimate animate_1, animate_2;
	int count_effect = 0;
	private World _world;
	private CCLayer _layer;

	public Rider(World world, CCLayer layer, Motor motor) {

		_world = world;
		_layer = layer;
		currentFrames = new ArrayList<CCSpriteFrame>();
		createRiderSprite(layer, motor);
		createBody(world, motor);
		rideMotor(motor);
		isBrokenWithMotor = false;
		isDead = false;
		isSpeedUp = false;
		
		Logger.e(TAG, "GameLayer.control_type = " + GameLayer.control_type);
		if (GameLayer.control_type == GameController.TYPE_ACCELEROMETER)
			setAccelerometer(true);

		addDeadRider();

	}

	private void createRiderSprite(CCLayer layer, Motor motor) {
		CCSpriteFrameCache frame_cache = CCSpriteFrameCache.sharedSpriteFrameCache();

		frame_cache.addSpriteFrames("playerframes.plist");// add
		// SpriteFrame

		sprite = CCSprite.sprite(frame_cache.getSpriteFrame("rider.png"));

		CGPoint motor_point = motor.getCenterPosition();

		sprite.setPosition(motor_point.x,motor_point.y);
		sprite.setAnchorPoint(0.59f, 0.6f);

		layer.addChild(sprite);

		// front animation frames
		forerakeFrames = new ArrayList<CCSpriteFrame>();

		// Frames rider_front_1.png to rider_front_10.png fill indexes 0 to 9, so a lean depth of n
		// uses the first n frames.
		for (int i = 0; i < 10; i++) {
			String temp = String.format("%d", i + 1);

			temp += ".png";

			forerakeFrames.add(frame_cache
					.getSpriteFrame("rider_front_" + temp));
		}

		// back animation frames
		backrakeFrames = new ArrayList<CCSpriteFrame>();

		for (int i = 0; i < 10; i++) {
			String temp = String.format("%d", i + 1);

			temp += ".png";

			backrakeFrames.add(frame_cache
					.getSpriteFrame("rider_back_" + temp));
		}

	}

	private void createBody(World world, Motor motor_instance) {

		BodyDef riderBodyDef = new BodyDef();
		
		//控制车后的气焰
		emitter = CCQuadParticleSystem.particleWithFile("pracle.plist");
		// Both emitters are children of the sprite and start hidden; setParticlesVisible shows or
		// hides them together.
		emitter.setPosition(sprite.getPosition().x-27*10,sprite.getPosition().y-39*10);
		sprite.addChild(emitter);
		emitter.setVisible(false);
		//加速车后的气焰
		emitter2 = CCQuadParticleSystem.particleWithFile("pracle2.plist");
		emitter2.setPosition(sprite.getPosition().x-27*10,sprite.getPosition().y-39*10);
		sprite.addChild(emitter2);
		emitter2.setVisible(false);
		
		
		
		riderBodyDef.type = BodyDef.BodyType.DynamicBody;
		CGPoint motor_point = motor_instance.getCenterPosition();
		// The body starts 25 points above the motor centre, converted to physics units through
		// Game.PTM_RATIO.
		riderBodyDef.position.set(motor_point.x / Game.PTM_RATIO,
				(motor_point.y + 25) / Game.PTM_RATIO);
		body = world.createBody(riderBodyDef);
		PolygonShape riderBody = new PolygonShape();
		riderBody.setAsBox(0.05f, 0.11f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1;
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.1f;
		fixtureDef.shape = riderBody;
		// In Box2D, fixtures sharing a negative group index never collide with each other, so this
		// box ignores any fixture also in group -1.
		fixtureDef.filter.groupIndex = -1;
		body.createFixture(fixtureDef);
		body.setUserData(sprite);

		lhLoader = new LevelHelperLoader();

		lhLoader.load("rider.plhs");

		lhLoader.addObjectsToWorld(_world, _layer);

		// Every default-tagged sprite from rider.plhs is hidden right after loading; this
		// assignment replaces the list created at the field.
		deadSprites = lhLoader
				.spritesWithTag(LevelHelperLoader.LevelHelper_TAG.DEFAULT_TAG);
		
		Logger.e("TAG", "deadSprites.conunt = " + deadSprites.size());

		for (int i = 0; i < deadSprites.size(); i++) {
			deadSprites.get(i).setVisible(false);
		}

		dead_sprite = lhLoader.spriteWithUniqueName("rider_torso");
	}

	public void addDeadRider() {

		// Each death animation has 10 frames at 0.3 s, so it lasts 3 s; animate_1 and animate_2
		// are used by both showDeadRider and update.
		CCAnimation animation_1 = CCAnimation.animation("dead", 0.3f);

		for (int i = 0; i < 10; i++) {

			String temp = String.format("rider_die_front_%d", i + 1);
			temp += ".png";

			CCSpriteFrame spriteFrame = CCSpriteFrameCache
					.sharedSpriteFrameCache().getSpriteFrame(temp);
			animation_1.addFrame(spriteFrame);
		}
		animate_1 = CCAnimate.action(animation_1, false);

		front = CCSprite.sprite("rider_die_front_1.png", true);
		_layer.addChild(front);
		front.setVisible(false);

		CCAnimation animation_2 = CCAnimation.animation("dead", 0.3f);

		for (int i = 0; i < 10; i++) {

			String temp = String.format("rider_die_back_%d", i + 1);
			temp += ".png";

			CCSpriteFrame spriteFrame = CCSpriteFrameCache
					.sharedSpriteFrameCache().getSpriteFrame(temp);
			animation_2.addFrame(spriteFrame);
		}
		animate_2 = CCAnimate.action(animation_2, false);

		back = CCSprite.sprite("rider_die_back_1.png", true);
		_layer.addChild(back);
		back.setVisible(false);

	}

	private void showDeadRider(CGPoint pos, Boolean isFront) {

		if (isFront) {
			front.setVisible(true);
			front.setPosition(pos);
			front.runAction(animate_1);

			// The sprite moves 100 points ahead and 300 down in a single 1 s jump arc 100 high;
			// the back fall mirrors it 100 points behind.
			front.runAction(CCJumpTo.action_3(1f, CGPoint.ccp(pos.x + 100,
					pos.y - 300), 100, 1));

		} else {
			back.setVisible(true);
			back.setPosition(pos);
			back.runAction(animate_2);

			back.runAction(CCJumpTo.action_3(1f, CGPoint.ccp(pos.x - 100,
					pos.y - 300), 100, 1));

		}

	}

	public void breakout() {

		Logger.e(TAG, "breakout");

		riderDead();
	}

	public void riderDead() {

		// The isBrokenWithMotor guard means repeated calls play the pain sound and reactivate the
		// body only once; with no body nothing happens.
		if (body != null) {

			if (!isBrokenWithMotor) {
				Logger.e("Rider", "breakout*****************");
				isBrokenWithMotor = true;
				body.setActive(true);

				SoundManager.sharedSoundManager()
						.playEffect(SoundManager.MUSIC_PAIN_3);
			}

		}
	}

	public void setParticlesVisible(boolean isShow) {

		if (isShow) {
			emitter.setVisible(true);
			emitter2.setVisible(true);
		} else {
			emitter.setVisible(false);
			emitter2.setVisible(false);
		}

	}

	/**
	 * Called by name through CCCallFuncN from update, which passes the node the action runs on;
	 * the name and single Object parameter must stay as they are.
	 */
	public void restart(Object i) {
		SceneManager.sharedSceneManager().restartGame();
	}

	public boolean isBrokenWithMotor() {
		return isBrokenWithMotor;
	}

	private void rideMotor(Motor motor_instance) {

		WeldJointDef rideJoint = new WeldJointDef();
		rideJoint.initialize(getBody(), motor_instance.getMotorBody(),
				getBody().getWorldCenter());
		// The weld is anchored at the rider body's centre, so the rider keeps its offset and angle
		// relative to the chassis until the joint is destroyed.
		connect = _world.createJoint(rideJoint);

	}

	public void forerake(int degree) {

		// Only frames between the old and new depth are played. Going from 0 to 7 plays indexes 0
		// to 6 and appends them; going back from 7 to 4 plays indexes 6, 5, 4 and removes those
		// three entries from currentFrames.
		if (_degree != degree) {

			int min = Math.min(_degree, degree);
			int max = Math.max(_degree, degree);

			ArrayList<CCSpriteFrame> thisFrame = new ArrayList<CCSpriteFrame>();

			for (int i = min; i < max; i++) {

				thisFrame.add(forerakeFrames.get(i));

			}

			if (_degree > degree) {

				Collections.reverse(thisFrame);

				// drop the frames min..max-1 that were added on the way up
				for (int i = max - 1; i >= min; i--) {

					currentFrames.remove(i);

				}

			} else {

				currentFrames.addAll(thisFrame);

			}

			CCAnimation animation = CCAnimation.animation("forerake",
					thisFrame);
			CCAnimate animate = CCAnimate.action(animation, false);
			sprite.runAction(animate);
			_degree = degree;

		}
	}

	public void backrake(int degree) {

		// Same depth bookkeeping as forerake with the back frames; both share _degree and
		// currentFrames, so the depth carries over from one direction to the other.
		if (_degree != degree) {

			int min = Math.min(_degree, degree);

			int max = Math.max(_degree, degree);

			ArrayList<CCSpriteFrame> thisFrame = new ArrayList<CCSpriteFrame>();

			for (int i = min; i < max; i++) {

				thisFrame.add(backrakeFrames.get(i));

			}

			if (_degree > degree) {

				Collections.reverse(thisFrame);

				// drop the frames min..max-1 that were added on the way up
				for (int i = max - 1; i >= min; i--) {

					currentFrames.remove(i);

				}

			} else {

				currentFrames.addAll(thisFrame);

			}

			CCAnimation animation = CCAnimation.animation("backrake",
					thisFrame);
			CCAnimate animate = CCAnimate.action(animation, false);
			sprite.runAction(animate);
			_degree = degree;

		}
	}

	public void resetPosition() {

		// With nothing played since the last reset this does nothing; otherwise the running lean
		// is stopped, the played frames run in reverse order and the depth returns to 0.
		if (!currentFrames.isEmpty()) {
			Logger.d(TAG, "resetPosition1111111111111");
			sprite.stopAllActions();
			Collections.reverse(currentFrames);
			CCAnimation animation = CCAnimation.animation("reset",
					currentFrames);
			CCAnimate animate = CCAnimate.action(animation, false);
			sprite.runAction(animate);
			currentFrames.clear();
			_degree = 0;

		}

	}

	public Body getBody() {
		return body;
	}

	public CCSprite getSprite() {
		return sprite;
	}

	@Override
	public void update(float dt) {
		super.update(dt);

		// The throttle sound starts on counts 0, 30, 60 and so on, the brake sound on 0, 35, 70;
		// both need the rear wheel on the ground and an unbroken rider.
		if (isControlPressed(GameController.ControlAction.SpeedUp)
				&& (GameLayer.backWheelOnground == 1) && !isBrokenWithMotor) {
			setParticlesVisible(true);
			if (count_effect % 30 == 0)
				SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CONSTANT_SPEED1_2);
			count_effect++;

		} else if (isControlPressed(GameController.ControlAction.Brake)
				&& (GameLayer.backWheelOnground == 1) && !isBrokenWithMotor) {
			setParticlesVisible(false);
			if (count_effect % 35 == 0)
				SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_BIKE_BRAKE_1);

			count_effect++;

		} else {
			setParticlesVisible(false);
			// Releasing both controls or leaving the ground restarts the count, so the next press
			// plays its sound at once.
			count_effect = 0;
		}

		if (isBrokenWithMotor && !isDead) {

			isDead = true;
			_world.destroyJoint(connect);
			connect = null;

			// The rotation read before the sprite is forced to 90 degrees chooses the fall:
			// negative plays the front death frames, zero or positive the back ones.
			float rotation = sprite.getRotation();
			Logger.e("Rider", "rotation = " + rotation);
			sprite.setRotation(90f);
			sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));

			if (rotation < 0) {

				sprite.runAction(animate_1);

			} else {

				sprite.runAction(animate_2);

			}
			Logger.e("Rider", "breakout&&&&&&&&&&&&&&");
			// Runs on the layer rather than the sprite and calls restart after a 2 s delay.
			CCAction outmotor = CCSequence.actions(
					CCDelayTime.action_3(2f),
					CCCallFuncN.action_2(this, "restart"));
			_layer.runAction(outmotor);

		}

		// A dead rider keeps its death animation; tilt input no longer poses it.
		if (isDead) {
			return;
		}

		// Accelerometer control has no branch here, so in that mode update does not change the
		// rider's pose.
		if (GameLayer.control_type == GameController.TYPE_DIGITAL) {

			if (isControlPressed(GameController.ControlAction.TiltBack)) {
				// getControlDegree supplies the lean depth, which must stay within 0 to 10 to
				// index the frame lists.
				backrake(getControlDegree(GameController.ControlAction.TiltBack));
			}
			else if (isControlPressed(GameController.ControlAction.TiltFore)) {
				forerake(getControlDegree(GameController.ControlAction.TiltFore));
			} else {
				resetPosition();
			}

		} else if (GameLayer.control_type == GameController.TYPE_ANALOG) {

			if (GameLayer.ControlBar_flag == 1) {

				forerake(10);

			} else if (GameLayer.ControlBar_flag == -1) {

				backrake(10);

			} else if (GameLayer.ControlBar_flag == 0) {

				resetPosition();
			}

		}

	}

	public boolean isAccelerometer() {
		return isAccelerometer;
	}

	public void setAccelerometer(boolean isAccelerometer) {
		this.isAccelerometer = isAccelerometer;
	}

	@Override
	public void onExit() {
		super.onExit();
		lhLoader.dispose();
	}

}
