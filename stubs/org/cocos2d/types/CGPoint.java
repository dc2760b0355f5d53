package org.cocos2d.types;

/** Stand-in for the cocos2d engine: a point. */
public class CGPoint {
    public float x, y;

    private CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint ccp(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint make(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint ccpSub(CGPoint a, CGPoint b) {
        return new CGPoint(a.x - b.x, a.y - b.y);
    }

    public static CGPoint ccpMult(CGPoint p, float s) {
        return new CGPoint(p.x * s, p.y * s);
    }
}
