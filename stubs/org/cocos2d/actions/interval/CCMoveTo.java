package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Stand-in for the cocos2d engine: moves its node in a straight line to a point. */
public class CCMoveTo extends CCIntervalAction {
    protected final CGPoint end;
    protected CGPoint start;

    protected CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = end;
    }

    public static CCMoveTo action(float duration, CGPoint end) {
        return new CCMoveTo(duration, end);
    }

    @Override
    public CCMoveTo copy() {
        return new CCMoveTo(duration, end);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        start = node.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
    }
}
