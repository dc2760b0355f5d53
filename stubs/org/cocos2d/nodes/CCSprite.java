package org.cocos2d.nodes;

/** Stand-in for the cocos2d engine's sprite: shows one frame, an image of the app's assets. */
public class CCSprite extends CCNode {
    private CCSpriteFrame displayFrame;
    private int opacity = 255;

    public CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCSprite sprite(String filename) {
        // Only the image's pixel size is read; the engine's sprite also loads and caches its
        // texture.
        return sprite(new CCSpriteFrame(filename));
    }

    public static CCSprite sprite(String frameName, boolean isFrame) {
        return sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(frameName));
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite sprite = new CCSprite();
        sprite.setDisplayFrame(frame);
        return sprite;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        displayFrame = frame;
        setContentSize(frame.size);
    }

    public CCSpriteFrame displayedFrame() {
        return displayFrame;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
