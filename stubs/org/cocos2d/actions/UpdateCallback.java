package org.cocos2d.actions;

/** Stand-in for the cocos2d engine: what a node schedules to be called each frame. */
public interface UpdateCallback {
    void update(float d);
}
