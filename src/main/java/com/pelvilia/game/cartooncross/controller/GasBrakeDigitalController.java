/*
 * Two-button throttle and brake control. The constructor draws two touch areas with labels, and
 * onTouchesBegan maps a touch inside them to a SpeedUp or Brake press on the inherited control
 * state. onTouchesEnded releases that press when the recorded finger lifts. The constructor flag
 * sets the layout: one area on each side edge, or both stacked on the left edge with throttle on
 * top. On the first press every child of the layer fades out, and this happens only once per
 * controller.
 */
package com.pelvilia.game.cartooncross.controller;

import android.view.MotionEvent;

import com.pelvilia.game.cartooncross.common.Game;

import java.util.List;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GasBrakeDigitalController extends GasBrakeController {

    /**
     * Set once in the constructor; it picks both the sprite layout and which touch rectangles
     * onTouchesBegan tests.
     */
    private boolean isAccelerometerTilt;

    /**
     * Left-edge touch area: the brake area in tilt mode, otherwise the whole throttle-and-brake
     * column.
     */
    private CGRect touch_rect;

    /**
     * Right-edge throttle area, set and read only in tilt mode.
     */
    private CGRect touch_rect1;

    /**
     * Becomes true on the first press, so the fade-out runs only once.
     */
    private boolean fadedOut;

    /**
     * Id of the pointer that started the current press, or -1 when none is held.
     */
    private int lastPointerId = -1;

    /**
     * @param _isAccelerometerTilt If true, the brake area is on the left edge
     *                      and the throttle area on the right edge. Otherwise
     *                      both are stacked on the left edge.
     */
    public GasBrakeDigitalController(CCLayer layer,
            boolean _isAccelerometerTilt) {
        super(layer);
        this.isAccelerometerTilt = _isAccelerometerTilt;

        CGSize winSize = CCDirector.sharedDirector().winSize();

        if (isAccelerometerTilt) {
            CCSprite digital_rect1 = CCSprite.sprite("digital_rect.png");
            digital_rect1.setAnchorPoint(0, 0);
            digital_rect1.setPosition(0, 0);
            // Stretched vertically only, so each strip covers the full screen height and keeps its
            // width.
            float scale_ratio_y = winSize.height
                    / digital_rect1.getBoundingBox().size.height;
            digital_rect1.setScaleY(scale_ratio_y);
            layer.addChild(digital_rect1);

            CCSprite digital_rect2 = CCSprite.sprite("digital_rect.png");
            digital_rect2.setAnchorPoint(1, 0);
            digital_rect2.setPosition(winSize.width, 0);
            digital_rect2.setScaleY(scale_ratio_y);
            layer.addChild(digital_rect2);

            // Width of the scaled bounding box, so the touch areas match the drawn strips.
            float scaledWidth = digital_rect1.getBoundingBox().size.width;

            touch_rect = CGRect.make(0, 0, scaledWidth, winSize.height);
            touch_rect1 = CGRect.make(winSize.width - scaledWidth, 0,
                    scaledWidth, winSize.height);

            CCSprite brakeLabel = CCSprite.sprite("holdtobrake.png");
            brakeLabel.setAnchorPoint(0, 0.5f);
            brakeLabel.setScale(digital_rect1.getScaleX());
            brakeLabel.setPosition(digital_rect1.getPosition().x,
                    winSize.height / 2);
            layer.addChild(brakeLabel);

            CCSprite throttleLabel = CCSprite.sprite("holdforthrottle.png");
            throttleLabel.setAnchorPoint(1, 0.5f);
            throttleLabel.setScale(digital_rect2.getScaleX());
            throttleLabel.setPosition(digital_rect2.getPosition().x,
                    winSize.height / 2);
            layer.addChild(throttleLabel);
        } else {
            CCSprite digital_rect1 = CCSprite.sprite("digital_rect.png");
            digital_rect1.setAnchorPoint(0, 0);
            // The throttle strip starts 2 above the middle and the brake strip ends 2 below it,
            // leaving a 4-unit gap. Uniform scaling to height/2 - 2 fills each half: for height
            // 320 the strips span 0..158 and 162..320.
            digital_rect1.setPosition(0, winSize.height / 2 + 2);
            float scale_ratio = (winSize.height / 2 - 2)
                    / digital_rect1.getBoundingBox().size.height;
            digital_rect1.setScale(scale_ratio);
            layer.addChild(digital_rect1);

            CCSprite digital_rect2 = CCSprite.sprite("digital_rect.png");
            digital_rect2.setAnchorPoint(0, 1);
            digital_rect2.setPosition(0, winSize.height / 2 - 2);
            digital_rect2.setScale(scale_ratio);
            layer.addChild(digital_rect2);

            // One touch area covers the whole left column; onTouchesBegan picks the half from the
            // touch y.
            touch_rect = CGRect.make(
                    0,
                    0,
                    digital_rect1.getBoundingBox().size.width,
                    winSize.height);

            CCSprite throttleLabel = CCSprite.sprite("holdforthrottle.png");
            throttleLabel.setAnchorPoint(digital_rect1.getAnchorPoint());
            throttleLabel.setPosition(digital_rect1.getPosition().x, digital_rect1
                    .getPosition().y);
            throttleLabel.setScale(digital_rect1.getScale());
            layer.addChild(throttleLabel);

            CCSprite brakeLabel = CCSprite.sprite("holdtobrake.png");
            brakeLabel.setAnchorPoint(digital_rect2.getAnchorPoint());
            brakeLabel.setPosition(digital_rect2.getPosition().x, digital_rect2
                    .getPosition().y);
            brakeLabel.setScale(digital_rect2.getScale());
            layer.addChild(brakeLabel);
        }
    }

    @Override
    public boolean onTouchesBegan(MotionEvent event) {

        // The action index is the pointer that just went down, so a second finger landing is
        // tested at its own position.
        int pointerIndex = event.getActionIndex();
        float x = event.getX(pointerIndex) * Game.touchScaleX, y = event
                .getY(pointerIndex) * Game.touchScaleY;

        if (isAccelerometerTilt) {
            if (touch_rect.contains(x, y)) {
                // Brake is pressed with degree 0 and SpeedUp with 10. onControlPress ignores a new
                // press while another action is held, but lastPointerId is still replaced, so
                // lifting the newest finger in an area is what releases the press.
                onControlPress(ControlAction.Brake, 0);

                fadeout();

                lastPointerId = event.getPointerId(pointerIndex);

            } else if (touch_rect1.contains(x, y)) {
                onControlPress(ControlAction.SpeedUp, 10);

                fadeout();

                lastPointerId = event.getPointerId(pointerIndex);

                // In tilt mode only the throttle branch returns true here; a brake press goes on
                // to the base call below.
                return true;
            }
        } else {
            if (touch_rect.contains(x, y)) {
                // Touch y grows downwards: lower half brakes, upper half accelerates
                if (y > CCDirector.sharedDirector().winSize().height / 2) {
                    onControlPress(ControlAction.Brake, 0);

                    fadeout();
                } else {
                    onControlPress(ControlAction.SpeedUp, 10);

                    fadeout();
                }

                lastPointerId = event.getPointerId(pointerIndex);

                return true;
            }
        }

        // Touches outside the areas reach the base handler, which returns false.
        return super.onTouchesBegan(event);
    }

    @Override
    public boolean onTouchesEnded(MotionEvent event) {
        // With no press recorded, every lift goes to the base handler.
        if (lastPointerId != -1) {
            int pointerIndex = event.getActionIndex();

            // Release happens only when the lifted pointer has the id recorded at press. Other
            // fingers lifting keep the control held.
            if (lastPointerId == event.getPointerId(pointerIndex)) {
                onControlRelease();

                // Clearing the id means later lifts pass through until a new press records one.
                lastPointerId = -1;
                return true;
            }
        }

        return super.onTouchesEnded(event);
    }

    /**
     * Starts a one-second CCFadeOut on every child the layer holds at that moment, including the
     * strips and labels.
     */
    private void fadeout() {
        if (!fadedOut) {
            List<CCNode> children = getLayer().getChildren();

            for (CCNode node : children) {
                node.runAction(CCFadeOut.action_3(1f));
            }

            fadedOut = true;
        }
    }

}
