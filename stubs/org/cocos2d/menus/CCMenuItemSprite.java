package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

/** Stand-in for the cocos2d engine's sprite menu item: shows its normal or, while touched, its selected image. */
public class CCMenuItemSprite extends CCMenuItem {
    private final CCSprite normalImage, selectedImage;

    protected CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
        super(target, selector);
        normalImage = normal;
        selectedImage = selected;
        setContentSize(normal.getContentSize());
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected) {
        return new CCMenuItemSprite(normal, selected, null, null);
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    public CCSprite getImage() {
        return isSelected ? selectedImage : normalImage;
    }
}
