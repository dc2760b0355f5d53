/*
 * Physics play layer. It fills the Box2D world with ground, motor and rider, listens to its
 * contacts, and runs a CCMXFollow camera on itself that tracks the rider's sprite. Each tick runs
 * the superclass tick, then updates the motor and then the rider. In accelerometer mode the Y tilt
 * leans the rider. A contact touching the rider's body while it is still on the motor breaks it
 * off, and each new contact rewrites backWheelOnground. isPause is set by stopFollow and cleared
 * by startFollow.
 */
package com.pelvilia.game.cartooncross.layers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.common.Logger;
import com.pelvilia.game.cartooncross.controller.GameController;
import com.pelvilia.game.cartooncross.manager.LocalDataManager;
import com.pelvilia.game.cartooncross.sprites.Ground;
import com.pelvilia.game.cartooncross.sprites.Motor;
import com.pelvilia.game.cartooncross.sprites.Rider;

import org.cocos2d.layers.CCPhysicsLayer;
import org.cocos2d.levelhelper.nodes.LHSettings;
import org.cocos2d.types.CGRect;

public class GameLayer extends CCPhysicsLayer implements ContactListener {

    private static final String TAG = "GameLayer";
    /**
     * Static, so it is shared by all instances. Each construction rereads the setting.
     */
    public static int control_type;
    /**
     * -1 leaning back, 0 neutral, 1 leaning fore, as set in ccAccelerometerChanged.
     */
    public static int Acc_flag = 0;
    public static int ControlBar_flag = 0;
    /**
     * 1 when the latest beginContact involved the back wheel, else 0. endContact leaves it alone.
     */
    public static int backWheelOnground = 0;
    private Rider rider;
    private Motor motor;
    private Ground ground;

    private CGRect game_rect;
    private boolean isPause;
    public static GameLayer layer() {
        return new GameLayer();
    }
    private CCMXFollow followAction;

    private GameLayer() {
        // The same PTM ratio goes to the physics layer and to the LevelHelper settings; the two
        // must stay equal.
        super(Game.PTM_RATIO);
        LHSettings.sharedInstance().setLhPtmRatio(Game.PTM_RATIO);
        
        control_type = (Integer) LocalDataManager.getInstance().readSetting("motor_conftrol", GameController.TYPE_ACCELEROMETER);
        Logger.e(TAG, "control_type = " + control_type);

        if (control_type == GameController.TYPE_ACCELEROMETER) {
            this.setIsAccelerometerEnabled(true);
        }

        // The ground must exist before game_rect and the follow action read it.
        this.setGround(new Ground(this.world, this));
        game_rect = this.getGround().getWorld_Rect();

        this.motor = new Motor(this.world, this, null);
        this.motor.getMotorBody().getMassData().center.add(0, -400);

        // The rider takes the motor, so the motor must be built first.
        this.rider = new Rider(this.world, this, this.motor);
        // The listener is set before the world is stepped.
        this.world.setContactListener(this);
        // The follow action captures getScaleX now; a later scale change needs startFollow again.
        // The position set below is overwritten by the first camera step.
        startFollow();
        this.setPosition(200, game_rect.size.height / 2);

    }

    public void stopFollow() {
        isPause = true;
        this.stopAction(followAction);
    }

    public void startFollow() {
        isPause = false;

        followAction = CCMXFollow.action(this.getGround(), this.rider.getSprite(), this.getScaleX());
        this.runAction(followAction);

    }

    @Override
    public synchronized void tick(float delta) {
        super.tick(delta);
        this.motor.update(delta);
        this.rider.update(delta);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.getGround().onEnter();
    }

    //control begin
    @Override
    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
        if (control_type == GameController.TYPE_ACCELEROMETER) {
            // Example: accelY of -5 calls backrake(10) and sets the flag to -1. Exactly 3 or -3
            // matches no branch, so nothing changes.
            if (accelY < 3 && accelY > -3) {
                rider.resetPosition();
                Acc_flag = 0;
            } else if (accelY < -3) {
                rider.backrake(10);
                Acc_flag = -1;
            } else if (accelY > 3) {
                rider.forerake(10);
                Acc_flag = 1;
            }

        }
    }

    @Override
    public void onExit() {
        super.onExit();

        rider.onExit();
        motor.onExit();
        this.getGround().onExit();

    }

    //collision begin
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void beginContact(Contact contact) {
        // Any contact that includes the rider's body breaks it off, but only while it is still on
        // the motor.
        if (!rider.isBrokenWithMotor()) {
            Body riderBody = rider.getBody();
            if (riderBody == contact.getFixtureA().getBody() || riderBody == contact.getFixtureB().getBody()) {
                rider.breakout();
                Logger.e(TAG, "beginContact");
            }
        }
        // Rewritten by every new contact. A contact between two other bodies sets it to 0 even
        // while the wheel still touches.
        if (contact.getFixtureA().getBody() == motor.getBackWheel() || contact.getFixtureB().getBody() == motor.getBackWheel()) {
            backWheelOnground = 1;
        } else {
            backWheelOnground = 0;
        }
    }

    public void restartGame() {
        // This also stops the follow camera, since it runs as an action on this layer.
        stopAllActions();
        
    }

    public int getAcc_flag() {
        return Acc_flag;
    }

    public void setAcc_flag(int acc_flag) {
        Acc_flag = acc_flag;
    }

    public Ground getGround() {
        return ground;
    }

    public void setGround(Ground ground) {
        this.ground = ground;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }
}
