package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d engine's menu item: activating it calls its target's selector with itself. */
public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    private boolean isEnabled = true;
    protected boolean isSelected;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void selected() {
        isSelected = true;
    }

    public void unselected() {
        isSelected = false;
    }

    /**
     * A missing or throwing selector throws here; the cocos2d engine instead prints the stack
     * trace and goes on.
     */
    public void activate() {
        if (!isEnabled || target == null) {
            return;
        }
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No selector " + selector, e);
        }
    }
}
