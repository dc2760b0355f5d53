package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D joint definition: the two bodies it joins. */
public class JointDef {
    public Body bodyA, bodyB;
}
