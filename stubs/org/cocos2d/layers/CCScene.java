package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's scene: the root the director runs. */
public class CCScene extends CCNode {

    protected CCScene() {
        isRelativeAnchorPoint = false;
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCScene node_2() {
        return new CCScene();
    }
}
