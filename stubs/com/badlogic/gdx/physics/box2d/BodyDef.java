package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Stand-in for a Box2D body definition. */
public class BodyDef {

    public enum BodyType {
        StaticBody, KinematicBody, DynamicBody
    }

    public BodyType type = BodyType.StaticBody;
    public final Vector2 position = new Vector2();
}
