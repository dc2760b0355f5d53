package org.cocos2d.menus;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Stand-in for the cocos2d engine's menu: a touch on a visible, enabled item selects it, and the
 * touch ending on the same item activates it.
 */
public class CCMenu extends CCLayer {
    private CCMenuItem selectedItem;

    protected CCMenu() {
        // Unlike the engine's menu, which starts centred on the screen, this one stays at position
        // zero.
        setIsTouchEnabled(true);
    }

    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) {
            menu.addChild(item);
        }
        return menu;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        selectedItem = getVisible() ? itemForTouch(event) : null;
        if (selectedItem == null) {
            return false;
        }
        selectedItem.selected();
        return true;
    }

    /**
     * No move handler: the engine's menu moves the selection to whatever item a moving touch is
     * over.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItem item = selectedItem;
        if (item == null) {
            return false;
        }
        selectedItem = null;
        item.unselected();
        if (itemForTouch(event) == item) {
            item.activate();
        }
        return true;
    }

    private CCMenuItem itemForTouch(MotionEvent event) {
        int i = event.getActionIndex();
        CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
        List<CCNode> children = getChildren();
        for (int c = children.size() - 1; c >= 0; c--) {
            if (children.get(c) instanceof CCMenuItem) {
                CCMenuItem item = (CCMenuItem) children.get(c);
                CGRect box = item.getBoundingBox();
                CGPoint min = convertToWorldSpace(box.origin.x, box.origin.y);
                CGPoint max = convertToWorldSpace(box.origin.x + box.size.width, box.origin.y + box.size.height);
                if (item.getVisible() && item.isEnabled()
                        && CGRect.make(min.x, min.y, max.x - min.x, max.y - min.y).contains(p.x, p.y)) {
                    return item;
                }
            }
        }
        return null;
    }
}
