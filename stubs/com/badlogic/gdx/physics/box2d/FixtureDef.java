package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D fixture definition. */
public class FixtureDef {
    public Shape shape;
    public float friction = 0.2f, restitution, density;
    public final Filter filter = new Filter();
}
