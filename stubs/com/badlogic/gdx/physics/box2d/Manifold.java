package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D contact manifold. */
public class Manifold {
}
