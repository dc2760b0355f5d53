package org.cocos2d.types;

/** Stand-in for the cocos2d engine: a size. */
public class CGSize {
    public float width, height;

    private CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static CGSize make(float width, float height) {
        return new CGSize(width, height);
    }
}
