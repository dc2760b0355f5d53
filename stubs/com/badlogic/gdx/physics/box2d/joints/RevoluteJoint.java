package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

/** Stand-in for a Box2D revolute joint: keeps whether its motor is on. */
public class RevoluteJoint extends Joint {
    private boolean isMotorEnabled;

    public void enableMotor(boolean flag) {
        isMotorEnabled = flag;
    }

    public boolean isMotorEnabled() {
        return isMotorEnabled;
    }
}
