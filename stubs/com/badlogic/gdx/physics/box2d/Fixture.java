package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D fixture: the part of its body that touches others. */
public class Fixture {
    private final Body body;

    Fixture(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }
}
