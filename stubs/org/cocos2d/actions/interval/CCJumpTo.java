package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

/** Stand-in for the cocos2d engine: moves its node to a point in a number of arcs of a height. */
public class CCJumpTo extends CCMoveTo {
    private final float height;
    private final int jumps;

    private CCJumpTo(float duration, CGPoint end, float height, int jumps) {
        super(duration, end);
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
    public void update(float t) {
        float frac = (t * jumps) % 1.0f;
        super.update(t);
        target.setPosition(target.getPosition().x, target.getPosition().y + height * 4 * frac * (1 - frac));
    }
}
