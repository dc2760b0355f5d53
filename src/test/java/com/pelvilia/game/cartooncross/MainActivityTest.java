/*
 * Robolectric tests that start MainActivity through Player and check the first scene, the ad label
 * as scenes change, and how pause, resume and Back are passed on. Volumes are stored through one
 * Activity, which is torn down, and then read back when a second one starts.
 */
package com.pelvilia.game.cartooncross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvilia.game.cartooncross.layers.MainLayer;
import com.pelvilia.game.cartooncross.manager.LocalDataManager;
import com.pelvilia.game.cartooncross.manager.SceneManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start, ads and lifecycle, from the launcher Activity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRunsTheMainMenuWithItsMusicAtTheStoredVolumes() {
        Player first = new Player();
        // Written while the first Activity runs, because LocalDataManager reaches preferences
        // through the director's current Activity.
        LocalDataManager.getInstance().writeSetting("musicVolume", 0.3f);
        LocalDataManager.getInstance().writeSetting("soundVolume", 0.7f);
        // Running the full pause, stop and destroy sequence runs onDestroy, which unregisters the
        // receiver and ends the director before the second start.
        first.controller.pause().stop().destroy();

        Player player = new Player();
        MainLayer menu = player.find(MainLayer.class);
        // Main menu state: the main layer is shown and touchable, and the play layer is hidden.
        assertTrue(Player.<CCLayer>field(menu, "mainLayer").getVisible());
        assertTrue(Player.<CCMenu>field(menu, "mainMenu").isTouchEnabled());
        assertFalse(Player.<CCLayer>field(menu, "playLayer").getVisible());
        SoundEngine sound = SoundEngine.sharedEngine();
        assertEquals(Integer.valueOf(R.raw.menu_music), sound.currentSound);
        assertTrue(sound.isLooping);
        // musicVolume shows up as SoundEngine's soundVolume and soundVolume as its effectsVolume.
        assertEquals(0.3f, sound.soundVolume, 0);
        assertEquals(0.7f, sound.effectsVolume, 0);
    }

    @Test
    public void sceneChangesShowMoveAndHideTheAd() {
        Player player = new Player();
        // The ad is child 1 of the root FrameLayout, because onCreate adds the surface view first.
        View ad = ((FrameLayout) player.view().getParent()).getChildAt(1);
        assertEquals(View.GONE, ad.getVisibility());

        player.press("btn_play");
        player.press("btn_go");
        // Play then Go opens a scene that asks for a centred ad.
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);

        player.press("btn_skip");
        // Skip moves the ad to top centre.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);

        SceneManager.sharedSceneManager().setAds(false, "0");
        // The Looper has to run so the queued broadcast reaches the receiver before the check.
        player.run(0.05);
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void pauseAndResumeReachTheDirectorAndTheSound() {
        Player player = new Player();
        player.controller.pause();
        assertTrue(CCDirector.sharedDirector().getIsPaused());
        assertTrue(SoundEngine.sharedEngine().isPaused);

        player.controller.resume();
        assertFalse(CCDirector.sharedDirector().getIsPaused());
        assertFalse(SoundEngine.sharedEngine().isPaused);

        // Back on the main menu is not handled by backTo, so the default handling finishes the
        // Activity.
        player.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.activity.isFinishing());
    }
}
