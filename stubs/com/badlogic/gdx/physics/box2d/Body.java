/*
 * Unlike Box2D, an angular impulse or torque is only recorded and never changes the angular
 * velocity, and isAwake returns the flag set by setActive.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for a Box2D body: it keeps what is set on it and the last angular impulse and torque
 * applied; nothing moves it.
 */
public class Body {
    private final Vector2 position;
    private final MassData massData = new MassData();
    private float angularVelocity;
    private boolean isActive = true;
    private Object userData;
    public float angularImpulse, torque;

    Body(BodyDef def) {
        position = new Vector2(def.position);
    }

    public Fixture createFixture(FixtureDef def) {
        return new Fixture(this);
    }

    public Vector2 getPosition() {
        return position;
    }

    public Vector2 getWorldCenter() {
        return new Vector2(position).add(massData.center);
    }

    public float getAngularVelocity() {
        return angularVelocity;
    }

    public void setAngularVelocity(float omega) {
        angularVelocity = omega;
    }

    public void setActive(boolean flag) {
        isActive = flag;
    }

    public boolean isAwake() {
        return isActive;
    }

    public MassData getMassData() {
        return massData;
    }

    public float getInertia() {
        return massData.I;
    }

    public void applyAngularImpulse(float impulse) {
        angularImpulse = impulse;
    }

    public void applyTorque(float torque) {
        this.torque = torque;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
