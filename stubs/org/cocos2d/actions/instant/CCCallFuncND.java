package org.cocos2d.actions.instant;

/** Stand-in for the cocos2d engine: at once calls the named method of a target with the node and the data. */
public class CCCallFuncND extends CCCallFuncN {
    private final Object data;

    private CCCallFuncND(Object callTarget, String selector, Object data) {
        super(callTarget, selector);
        this.data = data;
    }

    public static CCCallFuncND action(Object callTarget, String selector, Object data) {
        return new CCCallFuncND(callTarget, selector, data);
    }

    @Override
    public CCCallFuncND copy() {
        return new CCCallFuncND(callTarget, selector, data);
    }

    @Override
    public void update(float t) {
        call(new Class<?>[] {Object.class, Object.class}, target, data);
    }
}
