package org.cocos2d.nodes;

/** Stand-in for the cocos2d engine's texture cache: nothing is held, so nothing is released. */
public class CCTextureCache {
    private static final CCTextureCache _sharedCache = new CCTextureCache();

    public static CCTextureCache sharedTextureCache() {
        return _sharedCache;
    }

    public void releaseTexture(String name) {
    }
}
