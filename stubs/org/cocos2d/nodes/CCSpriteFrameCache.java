package org.cocos2d.nodes;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the cocos2d engine's frame cache: it notes the sheets; frames are the images of their names. */
public class CCSpriteFrameCache {
    private static CCSpriteFrameCache _sharedCache;
    private final Set<String> sheets = new HashSet<String>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        if (_sharedCache == null) {
            _sharedCache = new CCSpriteFrameCache();
        }
        return _sharedCache;
    }

    public void addSpriteFrames(String plist) {
        sheets.add(plist);
    }

    public void removePlistFrames(String plist) {
        sheets.remove(plist);
    }

    public CCSpriteFrame getSpriteFrame(String name) {
        return new CCSpriteFrame(name);
    }
}
