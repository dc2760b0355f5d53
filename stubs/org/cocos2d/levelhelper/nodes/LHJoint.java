package org.cocos2d.levelhelper.nodes;

import com.badlogic.gdx.physics.box2d.Joint;

/** Stand-in for a LevelHelper joint: holds its Box2D joint. */
public class LHJoint {
    private final Joint joint;

    public LHJoint(Joint joint) {
        this.joint = joint;
    }

    public Joint getJoint() {
        return joint;
    }
}
