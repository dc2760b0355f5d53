package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the cocos2d engine's animation: frames shown for delay seconds each. */
public class CCAnimation {
    private final List<CCSpriteFrame> frames;
    private final float delay;

    private CCAnimation(List<CCSpriteFrame> frames, float delay) {
        this.frames = new ArrayList<CCSpriteFrame>(frames);
        this.delay = delay;
    }

    /**
     * Both factories drop the name, which the cocos2d engine keeps on the animation.
     */
    public static CCAnimation animation(String name, float delay) {
        return new CCAnimation(new ArrayList<CCSpriteFrame>(), delay);
    }

    public static CCAnimation animation(String name, List<CCSpriteFrame> frames) {
        return new CCAnimation(frames, 0);
    }

    public void addFrame(CCSpriteFrame frame) {
        frames.add(frame);
    }

    public List<CCSpriteFrame> frames() {
        return frames;
    }

    public float getDelay() {
        return delay;
    }
}
