package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

/** Stand-in for the cocos2d engine: fades its sprite from opaque to transparent. */
public class CCFadeOut extends CCIntervalAction {

    private CCFadeOut(float duration) {
        super(duration);
    }

    public static CCFadeOut action_3(float duration) {
        return new CCFadeOut(duration);
    }

    @Override
    public CCFadeOut copy() {
        return new CCFadeOut(duration);
    }

    @Override
    public void update(float t) {
        ((CCSprite) target).setOpacity((int) (255 * (1 - t)));
    }
}
