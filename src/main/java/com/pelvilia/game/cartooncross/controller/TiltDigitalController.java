/*
 * Adds two touch buttons on the right edge of the window for leaning the rider, each with a text
 * label drawn over it. A press inside the strip picks TiltBack or TiltFore by comparing the touch
 * y with half the window height, and sends it to onControlPress with degree 10. The pressing
 * pointer's id is kept so that only that pointer's lift calls onControlRelease. Touches outside
 * the strip, and ends of other pointers, go to the base class.
 */
package com.pelvilia.game.cartooncross.controller;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class TiltDigitalController extends TiltController {

    /**
     * Spans the whole window height at the width of one scaled button, so a single contains test
     * covers both buttons.
     */
    private CGRect touch_rect;
    /**
     * -1 means no button is held.
     */
    private int lastPointerId = -1;

    public TiltDigitalController(CCLayer layer) {
        super(layer);

        CGSize winSize = CCDirector.sharedDirector().winSize();

        CCSprite digital_rect1 = CCSprite.sprite("digital_rect.png");
        digital_rect1.setAnchorPoint(1.0f, 0.0f);
        digital_rect1.setPosition(winSize.width, winSize.height / 2.0f + 2.0f);

        // Each button fills half the height minus 2. One sits 2 above the middle and the other 2
        // below, so a 4-unit gap is left between them. Example: window height 320 and an image
        // height of 79 give (160 - 2) / 79 = 2.
        float scale_ratio = (winSize.height / 2.0f - 2.0f) / digital_rect1.getBoundingBox().size.height;

        digital_rect1.setScale(scale_ratio);

        layer.addChild(digital_rect1);

        CCSprite digital_rect2 = CCSprite.sprite("digital_rect.png");
        digital_rect2.setAnchorPoint(1.0f, 1.0f);
        digital_rect2.setPosition(winSize.width, winSize.height / 2.0f - 2.0f);
        digital_rect2.setScale(scale_ratio);

        layer.addChild(digital_rect2);

        // Read after setScale, so the width is the scaled one.
        float scaledWidth = digital_rect1.getBoundingBox().size.width;

        touch_rect = CGRect.make(winSize.width - scaledWidth, 0.0f, scaledWidth, winSize.height);

        
        //digital Button 
        CCSprite leanForeLabel = CCSprite.sprite("holdtoleanforeward.png");
        // The labels copy the button's anchor, position and scale so they sit exactly over it.
        leanForeLabel.setAnchorPoint(digital_rect1.getAnchorPoint());
        leanForeLabel.setPosition(digital_rect1.getPosition().x, digital_rect1.getPosition().y);
        leanForeLabel.setScale(digital_rect1.getScale());
        layer.addChild(leanForeLabel);
        
        CCSprite leanBackLabel = CCSprite.sprite("holdtoleanback.png");
        leanBackLabel.setAnchorPoint(digital_rect2.getAnchorPoint());
        leanBackLabel.setPosition(digital_rect2.getPosition().x, digital_rect2.getPosition().y);
        leanBackLabel.setScale(digital_rect2.getScale());
        layer.addChild(leanBackLabel);
    }

    @Override
    public boolean onTouchesBegan(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);

        if (touch_rect.contains(x, y)) {
            if (y > CCDirector.sharedDirector().winSize().height / 2.0f) {
                onControlPress(ControlAction.TiltBack, 10);
            } else {
                onControlPress(ControlAction.TiltFore, 10);
            }

            // The id is stored, not the index, because indices shift when other fingers lift.
            lastPointerId = event.getPointerId(pointerIndex);
            return true;
        }
        return super.onTouchesBegan(event);

    }

    @Override
    public boolean onTouchesEnded(MotionEvent event) {
        // Only the pointer that pressed a button releases it. Any other end is passed on.
        if (lastPointerId != -1) {
            int pointerIndex = event.getActionIndex();
            if (lastPointerId == event.getPointerId(pointerIndex)) {
                onControlRelease();
                lastPointerId = -1;
                return true;
            }
        }
        return super.onTouchesEnded(event);
    }
}
