/*
 * Draws a vertical analog throttle bar near the left edge and lights stacked blocks above or below
 * its middle to follow a finger dragged in a strip along that edge. The constructor builds every
 * sprite once and leaves the sixteen indicator blocks hidden. onTouchesMoved turns the finger's
 * height into a signed degree, and setControlBarDegree shows the matching blocks. onTouchesEnded
 * hides them when the tracked finger lifts. lastPointerId and lastDegree carry state between these
 * calls.
 */
package com.pelvilia.game.cartooncross.controller;

import android.view.MotionEvent;

import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.common.Logger;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GasBrakeAnalogController extends GasBrakeController {

	private static final String TAG = "GasBrakeAnalogController";

	/**
	 * Touch zone from the left edge, two block widths wide and the full screen height; only
	 * touches inside it drive the bar.
	 */
	private CGRect touch_rect;

	/**
	 * Height of one block, the unit that turns the finger's distance from the screen middle into a
	 * degree.
	 */
	private float scaledBlockHeight;

	private CCSprite controlBar_up;

	private CCSprite controlBar_down;

	private CCSprite[]  up_block;
	
	private CCSprite[]  down_block;

	/**
	 * Id of the pointer last seen inside the touch zone, or -1 when none is tracked.
	 */
	private int lastPointerId = -1;

	/**
	 * Degree currently drawn, 0 when no blocks are shown; setControlBarDegree compares against it
	 * to skip redraws.
	 */
	private int lastDegree;

	public GasBrakeAnalogController(CCLayer layer) {
		super(layer);

		CGSize winSize = CCDirector.sharedDirector().winSize();

		// The middle block is anchored at its left edge, so that edge sits half a block width in
		// from the screen edge, centered vertically.
		CCSprite middle_block = CCSprite.sprite("ui_analog_block.png");
		CGSize blockSize = middle_block.getBoundingBox().size;
		middle_block.setPosition(blockSize.width / 2, winSize.height / 2);
		middle_block.setAnchorPoint(0, 0.5f);
		layer.addChild(middle_block);

		float scaledBlockWidth = blockSize.width;
		scaledBlockHeight = blockSize.height;

		controlBar_up = CCSprite.sprite("ui_howto_bars.png");
		controlBar_up.setAnchorPoint(0, 0);
		controlBar_up.setPosition(middle_block.getPosition().x, middle_block
				.getPosition().y
				+ scaledBlockHeight / 2);
		layer.addChild(controlBar_up);

		controlBar_down = CCSprite.sprite("ui_howto_bars.png");
		controlBar_down.setAnchorPoint(0, 1);
		controlBar_down.setPosition(middle_block.getPosition().x, middle_block
				.getPosition().y
				- scaledBlockHeight / 2);
		layer.addChild(controlBar_down);

		touch_rect = CGRect.make(0, 0, blockSize.width + scaledBlockWidth,
				winSize.height);

		// Eight hidden blocks stacked upward from the top of the middle block, block i starting i
		// block heights above it, so lighting indices 0..n fills outward from the center.
		up_block =  new CCSprite[8];
		for (int i = 0 ; i < 8; i++) {
			CCSprite block = CCSprite.sprite("ui_analog_block.png");
			block.setAnchorPoint(0, 0);
			block.setPosition(middle_block.getPosition().x, middle_block.getPosition().y + scaledBlockHeight * i + scaledBlockHeight/2);
			block.setVisible(false);
			layer.addChild(block);
			up_block[i] = block;
		}
		
		// Mirror of the upward stack, hanging downward from the bottom of the middle block.
		down_block = new CCSprite[8];
		for (int i = 0 ; i < 8; i++) {
			CCSprite block = CCSprite.sprite("ui_analog_block.png");
			block.setAnchorPoint(0, 1);
			block.setPosition(middle_block.getPosition().x, middle_block.getPosition().y - scaledBlockHeight * i - scaledBlockHeight/2);
			block.setVisible(false);
			layer.addChild(block);
			down_block[i] = block;
		}
	}

	@Override
	public boolean onTouchesBegan(MotionEvent event) {
		return super.onTouchesBegan(event);
	}

	@Override
	public boolean onTouchesMoved(MotionEvent event) {
		Logger.d(TAG, "onTouchesMoved.");

		int pointerCount = event.getPointerCount();

		// Only the first pointer in index order that lies in the zone is used; the loop stops
		// after it.
		for (int i = 0; i < pointerCount; i++) {
			float x = event.getX(i) * Game.touchScaleX, y = event.getY(i)
					* Game.touchScaleY;

			if (touch_rect.contains(x, y)) {
				lastPointerId = event.getPointerId(i);

				// Distance from screen middle, in block heights
				int degree = (int) ((CCDirector.sharedDirector().winSize().height / 2 - y) / scaledBlockHeight);
				// With a 320-high screen and 20-high blocks, y=100 gives (160-100)/20 = 3; y=170
				// gives -0.5, which the int cast truncates toward zero to 0.
				setControlBarDegree(degree);

				break;
			}
		}

		return super.onTouchesMoved(event);
	}

	@Override
	public boolean onTouchesEnded(MotionEvent event) {
		// With no finger tracked there is nothing to clear.
		if (lastPointerId != -1) {
			int pointerCount = event.getPointerCount();

			for (int i = 0; i < pointerCount; i++) {
				// Only the pointer this event is about counts, and only if it is the tracked one;
				// other fingers lifting leave the bar lit.
				if (i == event.getActionIndex() && lastPointerId == event.getPointerId(i)) {
					resetControlBar();
					// Zeroing lastDegree lets the next move redraw, even at the degree shown
					// before the release.
					lastDegree = 0;
					
					lastPointerId = -1;
					break;
				}
			}
		}
		
		return super.onTouchesEnded(event);
	}

	/**
	 * Lights blocks for a signed degree: a positive degree uses the upward stack, zero or negative
	 * the downward one. Degree 3 lights up_block 0 to 2, degree -12 clamps to all 8 down blocks,
	 * and degree 0 gives absDegree -1, so nothing lights.
	 */
	private void setControlBarDegree(int degree) {
		if (degree != lastDegree) {
			CCSprite[] blocks;
			if (degree > 0) {
				blocks = up_block;
				
				// The loop below updates only the chosen stack, so crossing the middle must first
				// hide the other stack.
				if (lastDegree < 0) {
					resetControlBar();
				}
			} else {
				blocks = down_block;
				
				if (lastDegree > 0) {
					resetControlBar();
				}
			}
			

			int absDegree = Math.abs(degree) - 1;
			if (absDegree >= blocks.length - 1) {
				absDegree = blocks.length-1;
			}

			Logger.d(TAG, "setControlBarDegree. absDegree="+absDegree);
			
			for (int i = 0 ; i < blocks.length; i++) {
				blocks[i].setVisible(i <= absDegree);
			}
			
			lastDegree = degree;
		}
	}

	/**
	 * Hides all sixteen blocks; used on release and when the degree changes sign.
	 */
	private void resetControlBar() {
		for (int i = 0 ; i< 8;i++) {
			up_block[i].setVisible(false);
			down_block[i].setVisible(false);
		}
	}
}
