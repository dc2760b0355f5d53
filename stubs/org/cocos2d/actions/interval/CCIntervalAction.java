package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's timed action: update runs from 0 to 1 over its duration. */
public abstract class CCIntervalAction extends CCAction {
    protected final float duration;
    private float elapsed;

    protected CCIntervalAction(float duration) {
        this.duration = duration;
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        elapsed = 0;
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration == 0 ? 1 : Math.min(1, elapsed / duration));
    }
}
