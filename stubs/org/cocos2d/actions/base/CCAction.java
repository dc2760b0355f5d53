package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's action: started on a node, stepped each frame until done. */
public abstract class CCAction {
    protected CCNode target;
    private int tag;

    public abstract CCAction copy();

    public void start(CCNode node) {
        target = node;
    }

    public void stop() {
        target = null;
    }

    public abstract boolean isDone();

    public abstract void step(float dt);

    /** Applies the action at time t, 0 at its start and 1 at its end. */
    public abstract void update(float t);

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
