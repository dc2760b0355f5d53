package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D joint. */
public class Joint {

    protected Joint() {
    }
}
