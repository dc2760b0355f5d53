/*
 * Plays a stage through the real menus with a chosen control type, then drives it with touches,
 * sensor tilts, contacts fired straight at the world's listener, and reflection into private
 * fields. play stores the control setting before the menus are pressed, then keeps the scene, game
 * layer, rider and motor for the checks. From the tests, type 0 is the accelerometer, 1 the analog
 * bar and 2 the digital pads. Checks cover physics values, rider frames, HUD text, sounds and
 * scene replacement.
 */
package com.pelvilia.game.cartooncross.layers;

import static com.pelvilia.game.cartooncross.Player.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.pelvilia.game.cartooncross.Player;
import com.pelvilia.game.cartooncross.R;
import com.pelvilia.game.cartooncross.controller.GameController.ControlAction;
import com.pelvilia.game.cartooncross.manager.LocalDataManager;
import com.pelvilia.game.cartooncross.manager.SceneManager;
import com.pelvilia.game.cartooncross.scenes.GameScene;
import com.pelvilia.game.cartooncross.sprites.Motor;
import com.pelvilia.game.cartooncross.sprites.Rider;

import java.util.Collections;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stage: HUD, controls, pause, level end and crash, played from the launcher Activity through the menus. */
@RunWith(RobolectricTestRunner.class)
public class GameLayerTest {
    private Player player;
    private GameScene scene;
    private GameLayer game;
    private Rider rider;
    private Motor motor;

    /** Play, Go, skip, start: the stage of the first island, with the stored control type. */
    private void play(int controlType, boolean longLevel) {
        player = new Player();
        // Stored before any menu press, so the stage reads the chosen type when it is built.
        LocalDataManager.getInstance().writeSetting("motor_conftrol", controlType);
        player.press("btn_play");
        player.press("btn_go");
        player.press("btn_skip");
        player.press("btn_start");
        player.run(0.1);
        // After the start button and a short run, the running scene is the stage's GameScene.
        scene = (GameScene) player.scene();
        game = field(scene, "game");
        rider = field(game, "rider");
        motor = field(game, "motor");
        motor.getMotorBody().getMassData().I = 1;
        if (longLevel) {
            // the stand-in's level is empty, so the camera is past its end at once
            game.getGround().setWorld_Rect(CGRect.make(0, 0, 100000, 320));
        }
        touchGround();
    }

    private void touchGround() {
        World world = field(game, "world");
        // Calls beginContact directly instead of stepping the world into a collision, with new
        // default fixtures on the back wheel and motor body.
        world.getContactListener().beginContact(new Contact(motor.getBackWheel().createFixture(new FixtureDef()),
                motor.getMotorBody().createFixture(new FixtureDef())));
    }

    private String riderFrame() {
        return rider.getSprite().displayedFrame().name;
    }

    private String timer() {
        // The timer text lives in timerUi on the scene's HUD layer, kept in its menu field.
        return ((CCBitmapFontAtlas) field(field(scene, "menu"), "timerUi")).getString();
    }

    @Test
    public void hudShowsTheMapTheTimerTheLifeAndTries() {
        play(2, true);
        // The background sprite is the first child of the scene's first child.
        assertEquals("background_03.png", ((CCSprite) scene.getChildren().get(0).getChildren().get(0)).displayedFrame().name);
        player.run(1.5);
        // The timer reads mm:ss.cc, and the pattern allows 1.40 to 1.59 s of play time.
        assertTrue(timer(), timer().matches("00:01\\.[45]\\d"));
        GameMenuLayer hud = field(scene, "menu");
        // HUD child 1 is the life icon and child 2 the tries count.
        assertEquals("life.png", ((CCSprite) hud.getChildren().get(1)).displayedFrame().name);
        assertEquals("0", ((CCBitmapFontAtlas) hud.getChildren().get(2)).getString());
    }

    @Test
    public void digitalPadsDriveLeanAndBrake() {
        play(2, true);
        // Design point (40,240), upper left, is the SpeedUp pad, pressed at degree 10.
        player.touch(MotionEvent.ACTION_DOWN, 40, 240);
        assertTrue(scene.isControlPressed(ControlAction.SpeedUp));
        assertEquals(10, scene.getControlDegree(ControlAction.SpeedUp));
        assertEquals(0, scene.getControlDegree(ControlAction.TiltFore));
        player.run(1);
        // The back wheel is near -61.25 after one second and near -80 four seconds later, and its
        // joint motor is on while the throttle is held.
        assertEquals(-61.25f, motor.getBackWheel().getAngularVelocity(), 0.2f);
        assertTrue(((RevoluteJoint) field(motor, "backWheelJoint")).isMotorEnabled());
        assertTrue(((CCNode) field(rider, "emitter")).getVisible());
        // The engine effect plays twice in the first second.
        assertEquals(2, Collections.frequency(SoundEngine.sharedEngine().effects, R.raw.constant_speed1_2));

        // A second finger (index 1) at (440,240), upper right, adds TiltFore.
        player.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 240, 440, 240);
        player.run(0.1);
        assertEquals("rider_front_10.png", riderFrame());
        assertEquals(10, scene.getControlDegree(ControlAction.TiltFore));
        // Leaning forward shows rider_front_10 and gives the motor body a negative angular
        // impulse.
        assertTrue(motor.getMotorBody().angularImpulse < 0);
        // Lifting pointer 1 releases only TiltFore, and the first finger keeps SpeedUp.
        player.touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 240, 440, 240);
        assertFalse(scene.isControlPressed(ControlAction.TiltFore));
        assertTrue(scene.isControlPressed(ControlAction.SpeedUp));
        player.run(4);
        assertEquals(-80f, motor.getBackWheel().getAngularVelocity(), 0.2f);
        player.touch(MotionEvent.ACTION_UP, 40, 240);
        player.run(0.1);
        // Lifting the last finger turns the wheel motor off and hides the emitter.
        assertFalse(((RevoluteJoint) field(motor, "backWheelJoint")).isMotorEnabled());
        assertFalse(((CCNode) field(rider, "emitter")).getVisible());

        // Lower right (440,80) leans back: frame rider_back_10 with a positive impulse.
        player.touch(MotionEvent.ACTION_DOWN, 440, 80);
        player.run(0.1);
        assertEquals("rider_back_10.png", riderFrame());
        assertTrue(motor.getMotorBody().angularImpulse > 0);
        player.touch(MotionEvent.ACTION_UP, 440, 80);
        // Lower left (40,80) is Brake: the wheel stops at exactly 0 and the brake sound plays.
        player.touch(MotionEvent.ACTION_DOWN, 40, 80);
        player.run(0.1);
        assertTrue(scene.isControlPressed(ControlAction.Brake));
        assertEquals(0, motor.getBackWheel().getAngularVelocity(), 0);
        assertTrue(SoundEngine.sharedEngine().effects.contains(R.raw.bike_brake_1));
        // The sprite at that index of the scene stays fully transparent.
        assertEquals(0, ((CCSprite) game.getParent().getChildren().get(3).getChildren().get(0)).getOpacity());
    }

    @Test
    public void analogBarLightsItsBlocksAndLeans() {
        play(1, true);
        // The block arrays come from the control layer's tiltController.
        CCNode[] up = field(field(field(scene, "control"), "tiltController"), "up_block");
        CCNode[] down = field(field(field(scene, "control"), "tiltController"), "down_block");
        // At y 260 the up blocks are lit through index 4 but not index 5, and ControlBar_flag is
        // 1.
        player.touch(MotionEvent.ACTION_DOWN, 470, 260);
        player.touch(MotionEvent.ACTION_MOVE, 470, 260);
        assertTrue(up[4].getVisible());
        assertFalse(up[5].getVisible());
        assertEquals(1, GameLayer.ControlBar_flag);
        player.run(0.1);
        assertEquals("rider_front_10.png", riderFrame());
        assertTrue(motor.getMotorBody().angularImpulse < 0);

        // At y 140 the first down block lights but the flag stays 0; at y 60 it becomes -1.
        player.touch(MotionEvent.ACTION_MOVE, 470, 140);
        assertEquals(0, GameLayer.ControlBar_flag);
        assertTrue(down[0].getVisible());
        assertFalse(up[0].getVisible());
        player.run(0.1);
        player.touch(MotionEvent.ACTION_MOVE, 470, 60);
        assertEquals(-1, GameLayer.ControlBar_flag);
        player.run(0.1);
        assertEquals("rider_back_10.png", riderFrame());
        // Releasing clears the lit blocks and resets the flag to 0.
        player.touch(MotionEvent.ACTION_UP, 470, 60);
        assertFalse(down[0].getVisible());
        assertEquals(0, GameLayer.ControlBar_flag);

        player.touch(MotionEvent.ACTION_DOWN, 470, 60);
        player.touch(MotionEvent.ACTION_MOVE, 470, 60);
        assertTrue(down[0].getVisible());
        // A second finger going down and up elsewhere leaves the bar lit; only the first finger's
        // release clears it.
        player.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 470, 60, 240, 160);
        player.touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 470, 60, 240, 160);
        assertTrue(down[0].getVisible());
        player.touch(MotionEvent.ACTION_UP, 470, 60);
        assertFalse(down[0].getVisible());
    }

    @Test
    public void digitalPadsReleaseTheFingerThatLifts() {
        play(2, true);
        player.touch(MotionEvent.ACTION_DOWN, 40, 240);
        player.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 240, 440, 240);
        // ACTION_POINTER_UP without a shifted index lifts finger 0, so SpeedUp is released while
        // TiltFore, held by finger 1, stays on.
        player.touch(MotionEvent.ACTION_POINTER_UP, 40, 240, 440, 240);
        assertFalse(scene.isControlPressed(ControlAction.SpeedUp));
        assertTrue(scene.isControlPressed(ControlAction.TiltFore));
        // Finger 1 is now alone at index 0 but keeps id 1, so release must follow the pointer id,
        // not the index.
        player.touch(MotionEvent.ACTION_UP, new int[] {1}, 440, 240);
        assertFalse(scene.isControlPressed(ControlAction.TiltFore));

        // The same with the pads swapped, so release does not depend on which pad was touched
        // first.
        player.touch(MotionEvent.ACTION_DOWN, 440, 240);
        player.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 440, 240, 40, 240);
        player.touch(MotionEvent.ACTION_POINTER_UP, 440, 240, 40, 240);
        assertFalse(scene.isControlPressed(ControlAction.TiltFore));
        assertTrue(scene.isControlPressed(ControlAction.SpeedUp));
        player.touch(MotionEvent.ACTION_UP, new int[] {1}, 40, 240);
        assertFalse(scene.isControlPressed(ControlAction.SpeedUp));

        // the lean pad is drawn 100 wide at the right edge
        player.touch(MotionEvent.ACTION_DOWN, 330, 240);
        // The pad starts at 480 - 100 = 380, so x 330 misses it.
        assertFalse(scene.isControlPressed(ControlAction.TiltFore));
    }

    @Test
    public void accelerometerLeansPastItsThresholds() {
        play(0, true);
        // y 5 sets Acc_flag to 1, 3 still counts, 2.9 returns it to 0, and -3.1 gives -1.
        player.tilt(0, 5, 0);
        assertEquals(1, GameLayer.Acc_flag);
        player.run(0.1);
        assertEquals("rider_front_10.png", riderFrame());
        assertTrue(motor.getMotorBody().angularImpulse < 0);
        player.tilt(0, 3, 0);
        assertEquals(1, GameLayer.Acc_flag);
        player.tilt(0, 2.9f, 0);
        assertEquals(0, GameLayer.Acc_flag);
        player.tilt(0, -3.1f, 0);
        assertEquals(-1, GameLayer.Acc_flag);
        player.run(0.1);
        assertEquals("rider_back_10.png", riderFrame());
        assertTrue(motor.getMotorBody().angularImpulse > 0);

        // With tilt control, a touch near the right edge is SpeedUp and one near the left edge is
        // Brake.
        player.touch(MotionEvent.ACTION_DOWN, 470, 160);
        assertTrue(scene.isControlPressed(ControlAction.SpeedUp));
        player.touch(MotionEvent.ACTION_UP, 470, 160);
        player.touch(MotionEvent.ACTION_DOWN, 10, 160);
        assertTrue(scene.isControlPressed(ControlAction.Brake));
    }

    @Test
    public void pauseStopsTheGameUntilContinue() {
        play(2, true);
        player.press("pause");
        // Pause stops the director, flags the game, empties its action list and freezes the timer.
        assertTrue(CCDirector.sharedDirector().getIsPaused());
        assertTrue(game.isPause());
        assertTrue(Player.<java.util.List<?>>field(game, "actions").isEmpty());
        String frozen = timer();
        player.run(0.5);
        assertEquals(frozen, timer());

        // Continue undoes each of these, leaving one action again, and the timer moves on.
        player.press("continue");
        assertFalse(CCDirector.sharedDirector().getIsPaused());
        assertFalse(game.isPause());
        assertEquals(1, Player.<java.util.List<?>>field(game, "actions").size());
        player.run(0.5);
        assertFalse(frozen.equals(timer()));

        player.press("pause");
        player.press("exittomenu");
        // Exit to menu brings back the main menu; find fails if MainLayer is absent.
        player.find(MainLayer.class);
    }

    @Test
    public void levelEndShowsTheMarkOnceThenTheNextStage() {
        // Without the wider world rect, the level end is reached at once.
        play(2, false);
        player.run(1);
        int marks = 0;
        // Counts mark sprites over the whole tree, skipping sprites with no frame, so 1 means the
        // mark is shown once and not repeated.
        for (CCNode node : Player.nodes(scene)) {
            marks += node instanceof CCSprite && ((CCSprite) node).displayedFrame() != null
                    && ((CCSprite) node).displayedFrame().name.equals("menu_map_practive.png") ? 1 : 0;
        }
        assertEquals(1, marks);
        player.run(1);
        player.find(ResultShowLayer.class);
        // A second later the result layer is up with stage_index 2 and grade 2.
        assertEquals(2, SceneManager.stage_index);
        assertEquals(2, ResultShowLayer.grade);
    }

    @Test
    public void thrownHighRestartsTheStage() {
        play(2, true);
        // Puts the rider at y -7; within 0.1 s a fresh GameScene replaces the old one, because a
        // restart builds a new scene.
        rider.getBody().getPosition().set(0, -7);
        player.run(0.1);
        assertTrue(player.scene() instanceof GameScene);
        assertNotSame(scene, player.scene());
    }

    @Test
    public void crashBreaksTheRiderOffOnceAndRestarts() {
        play(2, true);
        player.touch(MotionEvent.ACTION_DOWN, 440, 240);
        player.run(0.1);
        World world = field(game, "world");
        Body riderBody = rider.getBody();
        Contact hit = new Contact(motor.getMotorBody().createFixture(new FixtureDef()), riderBody.createFixture(new FixtureDef()));
        // The same rider contact is reported twice, yet the pain sound plays only once, so the
        // break happens only once.
        world.getContactListener().beginContact(hit);
        world.getContactListener().beginContact(hit);
        assertTrue(rider.isBrokenWithMotor());
        assertEquals(1, Collections.frequency(SoundEngine.sharedEngine().effects, R.raw.pain_3));
        player.touch(MotionEvent.ACTION_UP, 440, 240);
        player.run(0.1);
        // After release, the world has no joints left and the rider shows a rider_die_ frame.
        assertTrue(world.getJoints().isEmpty());
        assertTrue(riderFrame(), riderFrame().startsWith("rider_die_"));
        player.press("pause");
        player.press("continue");
        // Pause and continue in between do not cut the wait: the scene is the same at 1.75 s and
        // replaced 0.3 s later.
        player.run(1.75);
        assertSame(scene, player.scene());
        player.run(0.3);
        assertNotSame(scene, player.scene());
    }

    @Test
    public void timerFormatAndOneHourFreeze() {
        play(2, true);
        GameMenuLayer hud = field(scene, "menu");
        // Moves time to 75.456 s: 1 min 15 s, with the fraction cut to 45 hundredths, gives
        // "01:15.45".
        hud.update(75.456f - (float) field(hud, "time"));
        assertEquals("01:15.45", timer());
        // Once past one hour, the text becomes "> 1h" and stays that way as play continues.
        hud.update(3600);
        assertEquals("> 1h", timer());
        player.run(0.5);
        assertEquals("> 1h", timer());
    }
}
