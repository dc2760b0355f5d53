package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/** Stand-in for the cocos2d engine: shows each frame of an animation on its sprite in turn. */
public class CCAnimate extends CCIntervalAction {
    private final CCAnimation animation;
    /**
     * Kept but never read: unlike cocos2d, the sprite keeps the last frame shown when the action
     * stops.
     */
    private final boolean restoreOriginalFrame;

    private CCAnimate(CCAnimation animation, boolean restoreOriginalFrame) {
        super(animation.frames().size() * animation.getDelay());
        this.animation = animation;
        this.restoreOriginalFrame = restoreOriginalFrame;
    }

    public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(animation, restoreOriginalFrame);
    }

    @Override
    public CCAnimate copy() {
        return new CCAnimate(animation, restoreOriginalFrame);
    }

    @Override
    public void update(float t) {
        List<CCSpriteFrame> frames = animation.frames();
        if (!frames.isEmpty()) {
            ((CCSprite) target).setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
        }
    }
}
