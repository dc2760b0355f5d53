package com.badlogic.gdx.physics.box2d;

/** Stand-in for the impulses Box2D solved for a contact. */
public class ContactImpulse {
}
