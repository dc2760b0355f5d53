/*
 * Drives the main menu through a Player built around an Activity: it presses buttons by name, taps
 * points, feeds accelerometer readings and runs time. After each step it checks which page is
 * shown, what LocalDataManager has saved, the SoundEngine volumes and the intents started.
 * assertOnlyPage is the common page check: it fails unless exactly the expected child of the menu
 * is visible. Settings are read back through setting with the boxed type each is expected to have.
 * The last test calls MainLayer methods directly, one of them by reflection, to pin the rules the
 * menu pages rely on.
 */
package com.pelvilia.game.cartooncross.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;

import com.pelvilia.game.cartooncross.Player;
import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.manager.LocalDataManager;
import com.pelvilia.game.cartooncross.scenes.GameScene;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu pages, played by touch from the launcher Activity. */
@RunWith(RobolectricTestRunner.class)
public class MainLayerTest {
    private Player player;
    private MainLayer menu;

    /**
     * Each test builds its own Player and takes the MainLayer that Player finds, so these fields
     * never carry over between tests; static state such as ResultShowLayer.map and the
     * LocalDataManager singleton is not reset here.
     */
    @Before
    public void start() {
        player = new Player();
        menu = player.find(MainLayer.class);
    }

    /**
     * Returns the stored value boxed as Object, so assertEquals also checks its type:
     * assertEquals(2, setting("map", 1)) passes for an Integer 2 but not for a Float 2.0.
     */
    private static Object setting(String key, Object defaultValue) {
        return LocalDataManager.getInstance().readSetting(key, defaultValue);
    }

    /**
     * Only the menu's direct children are checked, and each must be visible exactly when it is
     * page, so a second visible child fails, and so does a hidden page.
     */
    private void assertOnlyPage(org.cocos2d.nodes.CCNode page) {
        for (org.cocos2d.nodes.CCNode child : menu.getChildren()) {
            assertEquals(child == page, child.getVisible());
        }
    }

    @Test
    public void islandSelectSlidesBetweenTheIslandsAndSavesTheChoice() {
        player.press("btn_play");
        assertOnlyPage(menu.playLayer);
        // On the first island the left arrow is hidden.
        assertTrue(menu.map1.getVisible());
        assertFalse(menu.playLeftMenuImage.getVisible());

        player.press("btn_right");
        // The right arrow is disabled while the slide runs and enabled again once 0.6 seconds have
        // run, with island 2 then centred at x 240.
        assertFalse(menu.playRightMenuImage.isEnabled());
        player.run(0.6);
        assertTrue(menu.playRightMenuImage.isEnabled());
        assertFalse(menu.map1.getVisible());
        assertTrue(menu.map2.getVisible());
        assertEquals(240, menu.map2.getPosition().x, 0);
        player.press("btn_right");
        player.run(0.6);
        assertTrue(menu.map3.getVisible());
        // On the last island the right arrow is hidden.
        assertFalse(menu.playRightMenuImage.getVisible());
        player.press("btn_left");
        player.run(0.6);
        assertTrue(menu.map2.getVisible());
        // Right, right, left ends on island 2, and that index is what is saved under map.
        assertEquals(2, setting("map", 1));

        player.press("btn_close");
        assertOnlyPage(menu.mainLayer);
    }

    @Test
    public void goOpensTheStageScreenAndStartLoadsTheGame() {
        player.press("btn_practice");
        player.press("btn_go");
        ResultShowLayer stage = player.find(ResultShowLayer.class);
        // A ResultShowLayer.map of 3 is what playGame's remap gives for island 1, as pinned in
        // rulesTheMenusRestOn.
        assertEquals(3, ResultShowLayer.map);
        player.press("btn_skip");
        // After skip the play button takes the place of the skip button, and map301 is shown while
        // map302 is not.
        assertFalse(stage.menuSkip.getVisible());
        assertTrue(stage.menuPlay.getVisible());
        assertTrue(stage.map301.getVisible());
        assertFalse(stage.map302.getVisible());
        player.press("btn_close");
        player.find(MainLayer.class);

        player.press("btn_play");
        player.press("btn_go");
        player.press("btn_skip");
        player.press("btn_start");
        // The loading sprite shows at once, and after 0.1 seconds of run time the running scene is
        // a GameScene.
        assertTrue(player.find(ResultShowLayer.class).loading.getVisible());
        player.run(0.1);
        assertTrue(player.scene() instanceof GameScene);
    }

    @Test
    public void howToPlayPagesGoForwardAndBack() {
        player.press("btn_howtoplay");
        assertOnlyPage(menu.howToPlayLayer);
        player.press("btn_next");
        assertOnlyPage(menu.howToPlaySecondLayer);
        player.press("btn_previous");
        assertOnlyPage(menu.howToPlayLayer);
        // Two presses of next from the first page reach the third page, and previous goes back one
        // page from either the second or the third.
        player.press("btn_next");
        player.press("btn_next");
        assertOnlyPage(menu.howToPlayThreeLayer);
        player.press("btn_previous");
        assertOnlyPage(menu.howToPlaySecondLayer);
        player.press("btn_next");
        player.press("btn_done");
        assertOnlyPage(menu.mainLayer);
        // Close leaves the how-to-play pages from their first page, as done does from the last.
        player.press("btn_howtoplay");
        player.press("btn_close");
        assertOnlyPage(menu.mainLayer);
    }

    @Test
    public void highScoresOpenAndClose() {
        player.press("btn_highscores");
        assertOnlyPage(menu.highScoresLayer);
        player.press("btn_close");
        assertOnlyPage(menu.mainLayer);
    }

    @Test
    public void optionBarsFollowTheTouchAndComeBackWhereSaved() {
        // Stored before the options open, so btn_controls later shows the matching choice: value 2
        // shows chooseTiltControl_3, just as 1 shows _2 and 0 shows _1 in
        // tiltControlChoiceIsSavedAndBrakePageFollows.
        LocalDataManager.getInstance().writeSetting("motor_conftrol", 2);
        player.press("btn_options");
        assertOnlyPage(menu.optionLayer);
        // The taps at y 250, 200 and 150 set the sound, music and sensitivity bars in turn; 0.75
        // at x 290 and 0.25 at x 190 mean 100 points along a bar change its value by 0.5.
        player.tap(290, 250);
        player.tap(190, 200);
        player.tap(330, 150);
        assertEquals(290, menu.soundScrollbar.getPosition().x, 1);
        assertEquals(0.75f, (Float) setting("soundVolume", 0f), 0.01f);
        // The sound bar drives the engine's effectsVolume and the music bar its soundVolume, with
        // the same values that are saved.
        assertEquals(0.75f, SoundEngine.sharedEngine().effectsVolume, 0.01f);
        assertEquals(0.25f, (Float) setting("musicVolume", 0f), 0.01f);
        assertEquals(0.25f, SoundEngine.sharedEngine().soundVolume, 0.01f);
        assertEquals(0.95f, (Float) setting("sensitivity", 0f), 0.01f);

        player.press("btn_close");
        // Moving the sprite by hand shows that reopening the options places each bar from its
        // saved x, not from where the sprite was left.
        menu.soundScrollbar.setPosition(240, 250);
        player.press("btn_options");
        assertEquals(290, menu.soundScrollbar.getPosition().x, 1);
        assertEquals(190, menu.musicScrollbar.getPosition().x, 1);
        player.press("btn_controls");
        assertTrue(menu.chooseTiltControl_3.getVisible());
    }

    @Test
    public void calibrateMovesTheSliderAndSavesTheCentre() {
        SensorManager sensors = (SensorManager) player.activity.getSystemService(Context.SENSOR_SERVICE);
        player.press("btn_options");
        player.press("btn_calibrate");
        assertOnlyPage(menu.optionSetCenterLayer);
        // The expected numbers fit x = 240 + 17 times the centre value, with the value held to
        // -10..10: tilt 15 saves 10 and puts the slider at 410, tilt -4 gives 172 and saves -4,
        // and tilt -20 saves -10.
        player.tilt(0, 15, 0);
        player.tilt(0, 15, 0);
        assertEquals(410, menu.slider.getPosition().x, 0.01);
        player.press("btn_setcentre");
        assertEquals(10f, setting("cenerPoint", 0f));
        player.tilt(0, -4, 0);
        player.tilt(0, -4, 0);
        assertEquals(172, menu.slider.getPosition().x, 0.01);
        player.press("btn_setcentre");
        assertEquals(-4f, setting("cenerPoint", 0f));
        player.tilt(0, -20, 0);
        player.tilt(0, -20, 0);
        player.press("btn_setcentre");
        assertEquals(-10f, setting("cenerPoint", 0f));

        player.press("btn_close");
        assertOnlyPage(menu.optionLayer);
        // Leaving the calibration page, whether by close or by done, must leave no accelerometer
        // listener registered with the SensorManager.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        player.press("btn_calibrate");
        player.press("btn_done");
        assertOnlyPage(menu.mainLayer);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void tiltControlChoiceIsSavedAndBrakePageFollows() {
        player.press("btn_options");
        player.press("btn_controls");
        assertOnlyPage(menu.optionTiltControlsLayer);
        // Analog saves 1, digital 2 and accelerometer 0, and each shows the chooseTiltControl
        // sprite numbered one above its value.
        player.press("btn_analog");
        assertEquals(1, setting("motor_conftrol", 0));
        assertTrue(menu.chooseTiltControl_2.getVisible());
        player.press("btn_digital");
        assertEquals(2, setting("motor_conftrol", 0));
        assertFalse(menu.chooseTiltControl_2.getVisible());
        player.press("btn_accelerometer");
        assertEquals(0, setting("motor_conftrol", 0));
        assertTrue(menu.chooseTiltControl_1.getVisible());

        player.press("btn_next");
        assertOnlyPage(menu.optionBrakeControlsLayer);
        player.press("btn_previous");
        assertOnlyPage(menu.optionTiltControlsLayer);
        player.press("btn_next");
        player.press("btn_done");
        assertOnlyPage(menu.mainLayer);
        player.press("btn_options");
        player.press("btn_controls");
        player.press("btn_close");
        assertOnlyPage(menu.mainLayer);
    }

    @Test
    public void moreGamesLinkAndExit() {
        player.press("btn_more");
        // btn_more starts an activity whose data is Game.more_url and also switches the menu to
        // the about page.
        assertEquals(Uri.parse(Game.more_url), shadowOf(player.activity).getNextStartedActivity().getData());
        assertOnlyPage(menu.aboutLayer);
        player.press("btn_link");
        Intent link = shadowOf(player.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(MainLayer.ABOUT_URL), link.getData());
        assertEquals("http", link.getData().getScheme());
        player.press("btn_close");
        assertOnlyPage(menu.mainLayer);
        player.press("btn_exit");
        // Exit finishes player.activity.
        assertTrue(player.activity.isFinishing());
    }

    @Test
    public void rulesTheMenusRestOn() throws Exception {
        // setShowMap resets a stored index out of range to 1 and shows no island
        menu.map = 7;
        player.press("btn_play");
        assertEquals(1, menu.map);
        assertEquals(1, setting("map", 0));
        assertFalse(menu.map1.getVisible());

        // playGame remaps the chosen island: 1 to 3, 2 to 1, 3 to 2
        int[][] remap = {{1, 3}, {2, 1}, {3, 2}};
        for (int[] pair : remap) {
            menu.map = pair[0];
            // playGame is called directly with a null argument, so this loop relies on playGame
            // not reading that argument.
            menu.playGame(null);
            assertEquals(pair[1], ResultShowLayer.map);
        }

        // saveSoundValue keeps the value within 0..1 but saves the raw x
        Method save = MainLayer.class.getDeclaredMethod("saveSoundValue", CGPoint.class, CCSprite.class, int.class);
        save.setAccessible(true);
        save.invoke(menu, CGPoint.ccp(100, 250), menu.soundScrollbarBg, 1);
        assertEquals(0f, setting("soundVolume", 0.5f));
        assertEquals(100f, setting("soundBarX", 0f));
        save.invoke(menu, CGPoint.ccp(400, 200), menu.musicScrollbarBg, 2);
        assertEquals(1f, setting("musicVolume", 0.5f));
        // The direct calls above leave the same MainLayer instance reachable through find.
        assertSame(menu, player.find(MainLayer.class));
    }
}
