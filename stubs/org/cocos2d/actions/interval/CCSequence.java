/*
 * Unlike cocos2d, each delta goes whole to the current action; leftover time is dropped and the
 * next action is stepped with zero.
 */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine: runs its actions one after the other. */
public class CCSequence extends CCIntervalAction {
    private final CCAction[] actions;
    private int current;

    private CCSequence(CCAction... actions) {
        super(0);
        this.actions = actions;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public CCSequence copy() {
        CCAction[] copies = new CCAction[actions.length];
        for (int i = 0; i < actions.length; i++) {
            copies[i] = actions[i].copy();
        }
        return new CCSequence(copies);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        current = 0;
        actions[0].start(node);
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }

    @Override
    public void step(float dt) {
        CCNode node = target;
        while (current < actions.length) {
            actions[current].step(dt);
            dt = 0;
            if (!actions[current].isDone()) {
                return;
            }
            actions[current].stop();
            if (++current < actions.length) {
                actions[current].start(node);
            }
        }
    }

    @Override
    public void update(float t) {
    }
}
