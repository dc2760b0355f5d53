package org.cocos2d.actions.interval;

/** Stand-in for the cocos2d engine: waits its duration. */
public class CCDelayTime extends CCIntervalAction {

    private CCDelayTime(float duration) {
        super(duration);
    }

    public static CCDelayTime action_3(float duration) {
        return new CCDelayTime(duration);
    }

    @Override
    public CCDelayTime copy() {
        return new CCDelayTime(duration);
    }

    @Override
    public void update(float t) {
    }
}
