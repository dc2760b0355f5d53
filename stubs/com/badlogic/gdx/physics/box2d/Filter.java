package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D collision filter. */
public class Filter {
    public short groupIndex;
}
