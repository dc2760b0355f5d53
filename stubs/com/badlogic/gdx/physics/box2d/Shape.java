package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D shape. */
public abstract class Shape {
}
