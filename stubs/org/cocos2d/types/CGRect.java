package org.cocos2d.types;

/** Stand-in for the cocos2d engine: a rectangle from its origin (bottom left) and size. */
public class CGRect {
    public CGPoint origin;
    public CGSize size;

    private CGRect(float x, float y, float width, float height) {
        origin = CGPoint.ccp(x, y);
        size = CGSize.make(width, height);
    }

    public static CGRect make(float x, float y, float width, float height) {
        return new CGRect(x, y, width, height);
    }

    public boolean contains(float x, float y) {
        return x >= origin.x && y >= origin.y && x < origin.x + size.width && y < origin.y + size.height;
    }
}
