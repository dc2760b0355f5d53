package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Box2D world: it keeps its bodies, joints and contact listener; a step moves
 * nothing and reports no contacts.
 */
public class World {
    private final List<Body> bodies = new ArrayList<Body>();
    private final List<Joint> joints = new ArrayList<Joint>();
    private ContactListener contactListener;

    /**
     * Gravity and doSleep are ignored.
     */
    public World(Vector2 gravity, boolean doSleep) {
    }

    public Body createBody(BodyDef def) {
        Body body = new Body(def);
        bodies.add(body);
        return body;
    }

    public void destroyBody(Body body) {
        bodies.remove(body);
    }

    public Joint createJoint(JointDef def) {
        Joint joint = new Joint();
        joints.add(joint);
        return joint;
    }

    public void destroyJoint(Joint joint) {
        joints.remove(joint);
    }

    public List<Body> getBodies() {
        return bodies;
    }

    public List<Joint> getJoints() {
        return joints;
    }

    public void setContactListener(ContactListener listener) {
        contactListener = listener;
    }

    public ContactListener getContactListener() {
        return contactListener;
    }

    /**
     * Unlike Box2D, a step moves no body and calls no contact listener.
     */
    public void step(float timeStep, int velocityIterations, int positionIterations) {
    }
}
