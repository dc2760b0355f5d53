/*
 * Process-wide static settings: a 300 pixel-per-meter physics ratio, the 480x320 reference screen,
 * the touch scale factors that controllers multiply raw touch coordinates by, and the shared
 * delegate.
 */
package com.pelvilia.game.cartooncross.common;

public class Game {

    public static final float PTM_RATIO = 300;

    public static GameDelegate delegate;

    public static final float STANDARD_DISPLAY_WIDTH = 480;

    public static final float STANDARD_DISPLAY_HEIGHT = 320;

    public static float touchScaleX = 1.0f;

    public static float touchScaleY = 1.0f;

    public static String more_url = "market://search?q=pub:Sample Studio";
}
