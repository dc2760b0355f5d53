package com.badlogic.gdx.physics.box2d;

/** Stand-in for a Box2D contact between two fixtures. */
public class Contact {
    private final Fixture fixtureA, fixtureB;

    public Contact(Fixture fixtureA, Fixture fixtureB) {
        this.fixtureA = fixtureA;
        this.fixtureB = fixtureB;
    }

    public Fixture getFixtureA() {
        return fixtureA;
    }

    public Fixture getFixtureB() {
        return fixtureB;
    }
}
