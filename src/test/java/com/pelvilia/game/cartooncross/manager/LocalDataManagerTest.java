/*
 * Checks that LocalDataManager gives the default for a key that was never written, and gives back
 * written values as the Integer or Float they were written as. It also checks that those values
 * are still there after the first Player's activity is paused, stopped and destroyed and a second
 * Player is built.
 */
package com.pelvilia.game.cartooncross.manager;

import static org.junit.Assert.assertEquals;

import com.pelvilia.game.cartooncross.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDataManagerTest {

    @Test
    public void settingsComeBackWithTheirTypesAndOutliveARestart() {
        Player first = new Player();
        LocalDataManager settings = LocalDataManager.getInstance();
        assertEquals(1, settings.readSetting("map", 1));
        assertEquals(0.5f, settings.readSetting("musicVolume", 0.5f));

        settings.writeSetting("map", 3);
        settings.writeSetting("musicVolume", 0.25f);
        first.controller.pause().stop().destroy();
        new Player();

        // Integer.valueOf and Float.valueOf make the expected values boxed, so a 3 read back as a
        // Float, or 0.25 read back as a Double, fails.
        assertEquals(Integer.valueOf(3), settings.readSetting("map", 1));
        assertEquals(Float.valueOf(0.25f), settings.readSetting("musicVolume", 0.5f));
    }
}
