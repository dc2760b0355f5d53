package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

/** Stand-in for the cocos2d engine's image menu item. */
public class CCMenuItemImage extends CCMenuItemSprite {

    protected CCMenuItemImage(CCSprite normal, CCSprite selected, Object target, String selector) {
        super(normal, selected, target, selector);
    }

    public static CCMenuItemImage item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemImage(normal, selected, target, selector);
    }
}
