/*
 * Right-edge analog bar for tilting. A finger dragged in a strip along the right edge lights
 * blocks above or below the middle and sets the static GameLayer.ControlBar_flag to 1, 0 or -1.
 * The constructor builds the sprites once, with the sixteen indicator blocks hidden.
 * onTouchesMoved turns finger height into a signed degree for setControlBarDegree. onTouchesEnded
 * hides the blocks and sets the flag to 0 when the tracked finger lifts. lastPointerId and
 * lastDegree link these calls.
 */
package com.pelvilia.game.cartooncross.controller;

import android.view.MotionEvent;

import com.pelvilia.game.cartooncross.layers.GameLayer;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class TiltAnalogController extends TiltController {

	private static final String TAG = "TiltAnalogController";

	/**
	 * Strip two block widths wide against the right edge, full screen height.
	 */
	private CGRect touch_rect;

	private float scaledBlockHeight;

	private CCSprite controlBar_up;

	private CCSprite controlBar_down;

	private CCSprite[] up_block;

	private CCSprite[] down_block;

	/**
	 * Id of the finger last seen in the strip, or -1 when none is tracked.
	 */
	private int lastPointerId = -1;

	/**
	 * Degree currently shown; an unchanged degree skips both the redraw and the flag update.
	 */
	private int lastDegree;

	public TiltAnalogController(CCLayer layer) {
		super(layer);

		CGSize winSize = CCDirector.sharedDirector().winSize();

		CCSprite middle_block = CCSprite.sprite("ui_analog_block.png");
		CGSize blockSize = middle_block.getBoundingBox().size;
		// Anchored at its right edge, so that edge sits half a block width in from the screen's
		// right side.
		middle_block.setPosition(winSize.width - blockSize.width / 2,
				winSize.height / 2);
		middle_block.setAnchorPoint(1, 0.5f);
		layer.addChild(middle_block);

		float scaledBlockWidth = blockSize.width;
		scaledBlockHeight = blockSize.height;

		controlBar_up = CCSprite.sprite("ui_howto_bars.png");
		controlBar_up.setAnchorPoint(1, 0);
		controlBar_up.setPosition(middle_block.getPosition().x, middle_block
				.getPosition().y
				+ scaledBlockHeight / 2);
		layer.addChild(controlBar_up);

		controlBar_down = CCSprite.sprite("ui_howto_bars.png");
		controlBar_down.setAnchorPoint(1, 1);
		controlBar_down.setPosition(middle_block.getPosition().x, middle_block
				.getPosition().y
				- scaledBlockHeight / 2);
		layer.addChild(controlBar_down);

		touch_rect = CGRect.make(winSize.width - blockSize.width
				- scaledBlockWidth, 0,
				blockSize.width + scaledBlockWidth, winSize.height);

		// Block i of each stack sits i block heights beyond the middle block, so lighting indices
		// 0..n fills outward from the center.
		up_block = new CCSprite[8];
		for (int i = 0; i < 8; i++) {
			CCSprite block = CCSprite.sprite("ui_analog_block.png");
			block.setAnchorPoint(1, 0);
			block.setPosition(middle_block.getPosition().x,
					middle_block.getPosition().y + scaledBlockHeight * i
							+ scaledBlockHeight / 2);
			block.setVisible(false);
			layer.addChild(block);
			up_block[i] = block;
		}

		down_block = new CCSprite[8];
		for (int i = 0; i < 8; i++) {
			CCSprite block = CCSprite.sprite("ui_analog_block.png");
			block.setAnchorPoint(1, 1);
			block.setPosition(middle_block.getPosition().x,
					middle_block.getPosition().y - scaledBlockHeight * i
							- scaledBlockHeight / 2);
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

		int pointerCount = event.getPointerCount();

		for (int i = 0; i < pointerCount; i++) {
			// Event coordinates are tested as given, without the Game.touchScaleX/Y factors.
			float x = event.getX(i), y = event.getY(i);

			if (touch_rect.contains(x, y)) {
				lastPointerId = event.getPointerId(i);

				// Signed distance of the finger from the middle in block heights, truncated toward
				// zero: with height 320 and block height 20, y=230 gives -70/20 = -3.5, so -3.
				int degree = (int) ((CCDirector.sharedDirector().winSize().height / 2 - y) / scaledBlockHeight);
				setControlBarDegree(degree);

				break;
			}
		}

		return super.onTouchesMoved(event);
	}

	@Override
	public boolean onTouchesEnded(MotionEvent event) {
		if (lastPointerId != -1) {
			int pointerCount = event.getPointerCount();

			for (int i = 0; i < pointerCount; i++) {
				if (i == event.getActionIndex() && lastPointerId == event.getPointerId(i)) {
					resetControlBar();
					// Releasing returns the flag to neutral as well as hiding the blocks.
					GameLayer.ControlBar_flag = 0;
					lastDegree = 0;

					lastPointerId = -1;
					break;
				}
			}
		}

		return super.onTouchesEnded(event);
	}

	private void setControlBarDegree(int degree) {
		if (degree != lastDegree) {
			CCSprite[] blocks;
			if (degree > 0) {
				blocks = up_block;

				// Crossing the middle hides the stack being left, since the loop below updates
				// only the chosen one.
				if (lastDegree < 0) {
					resetControlBar();
				}
			} else {
				blocks = down_block;

				if (lastDegree > 0) {
					resetControlBar();
				}
			}

			// 0,飞信状态
			// 1,跟屏幕方向相同，向下倾斜
			// -1,跟屏幕方向相反，向上倾斜
			if (degree > 1) {
				// Degrees of -1, 0 and 1 form a dead zone: one block may light, but the flag stays
				// 0. Only 2 or more in either direction sets it to 1 or -1, so degree -3 gives
				// flag -1 and three down blocks.
				GameLayer.ControlBar_flag = 1;
			} else if (1 >= degree && -1 <= degree) {
				GameLayer.ControlBar_flag = 0;
			} else if (-1 > degree) {
				GameLayer.ControlBar_flag = -1;
			}

			// absDegree is the highest block index to light, clamped to 7; degree 0 gives -1, so
			// nothing lights.
			int absDegree = Math.abs(degree) - 1;
			if (absDegree >= blocks.length - 1) {
				absDegree = blocks.length - 1;
			}

			for (int i = 0; i < blocks.length; i++) {
				blocks[i].setVisible(i <= absDegree);
			}

			lastDegree = degree;
		}
	}

	/**
	 * Hides every block; the flag is left unchanged.
	 */
	private void resetControlBar() {
		for (int i = 0; i < 8; i++) {
			up_block[i].setVisible(false);
			down_block[i].setVisible(false);
		}
	}
}
