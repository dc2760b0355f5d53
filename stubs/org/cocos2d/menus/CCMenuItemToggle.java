package org.cocos2d.menus;

/** Stand-in for the cocos2d engine's toggle item: one item of several, shown in turn. */
public class CCMenuItemToggle extends CCMenuItem {
    private final CCMenuItem[] items;

    private CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
        super(target, selector);
        this.items = items;
        setContentSize(items[0].getContentSize());
    }

    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        return new CCMenuItemToggle(target, selector, items);
    }
}
