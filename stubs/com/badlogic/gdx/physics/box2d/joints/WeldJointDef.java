package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

/** Stand-in for a Box2D weld joint definition: two bodies held at an anchor. */
public class WeldJointDef extends JointDef {
    public final Vector2 anchor = new Vector2();

    public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        this.anchor.set(anchor);
    }
}
