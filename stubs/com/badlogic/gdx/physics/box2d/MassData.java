package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Stand-in for Box2D mass data: local centre of mass and rotational inertia. */
public class MassData {
    public float I;
    public final Vector2 center = new Vector2();
}
