package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Stand-in for the cocos2d engine: moves its node to a point in a number of arcs of a height. */
public class CCJumpTo extends CCIntervalAction {
    private final CGPoint end;
    private final float height;
    private final int jumps;
    private CGPoint start;

    private CCJumpTo(float duration, CGPoint end, float height, int jumps) {
        super(duration);
        this.end = end;
        this.height = height;
        this.jumps = jumps;
    }

    public static CCJumpTo action_3(float duration, CGPoint end, float height, int jumps) {
        return new CCJumpTo(duration, end, height, jumps);
    }

    @Override
    public CCJumpTo copy() {
        return new CCJumpTo(duration, end, height, jumps);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        start = node.getPosition();
    }

    @Override
    public void update(float t) {
        float frac = (t * jumps) % 1.0f;
        float arc = height * 4 * frac * (1 - frac);
        target.setPosition(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t + arc);
    }
}
