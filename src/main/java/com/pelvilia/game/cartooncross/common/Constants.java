/*
 * Shared string constants: a broadcast action name and two gravity codes, "0" for top and "1" for
 * center.
 */
package com.pelvilia.game.cartooncross.common;

public interface Constants {
    public static final String ACTION_AD_CONTROL = "com.ebrothers.pelvilia.ads";
    public static final String GRAVITY_CENTER = "1";
    public static final String GRAVITY_TOP = "0";
}
