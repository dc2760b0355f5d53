/*
 * Unlike cocos2d, where it is an instant action, here it is a zero-length interval action, so its
 * first step calls the method.
 */
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.actions.interval.CCIntervalAction;

/** Stand-in for the cocos2d engine: at once calls the named method of a target with the node it runs on. */
public class CCCallFuncN extends CCIntervalAction {
    protected final Object callTarget;
    protected final String selector;

    protected CCCallFuncN(Object callTarget, String selector) {
        super(0);
        this.callTarget = callTarget;
        this.selector = selector;
    }

    public static CCCallFuncN action_2(Object callTarget, String selector) {
        return new CCCallFuncN(callTarget, selector);
    }

    @Override
    public CCCallFuncN copy() {
        return new CCCallFuncN(callTarget, selector);
    }

    @Override
    public void update(float t) {
        call(new Class<?>[] {Object.class}, target);
    }

    protected void call(Class<?>[] types, Object... args) {
        try {
            callTarget.getClass().getMethod(selector, types).invoke(callTarget, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No method " + selector, e);
        }
    }
}
