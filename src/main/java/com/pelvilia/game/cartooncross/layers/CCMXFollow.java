/*
 * Camera action run on the game layer. On each step it moves the layer so the followed node
 * appears at 30% of the window width and 50% of its height, scaled by the ratio captured at
 * creation. It also compares the layer's x with the ground's world rectangle to detect the end of
 * the track. The first crossing calls Game.delegate.gameWin once, and after more than 100 more
 * steps SceneManager opens the next stage. A layer y above 2000 asks SceneManager to restart. The
 * action ends when the followed node stops running.
 */
package com.pelvilia.game.cartooncross.layers;

import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.common.Logger;
import com.pelvilia.game.cartooncross.manager.SceneManager;
import com.pelvilia.game.cartooncross.sprites.Ground;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMXFollow extends CCAction {

    /**
     * Read once, when the class is loaded.
     */
    protected static final float FRAME_INTERVAL = (float) CCDirector.sharedDirector().getAnimationInterval();
    /**
     * Adds up dt and is reset only after a camera move. Once the end is reached it is never reset,
     * so every later step passes the check.
     */
    private float rdelta;
    CGPoint followPoint;
    CCNode followedNode_;
    private Ground _ground;
    float scale_ratio = 1;
    private boolean isWin;
    private int timeCount;

    protected CCMXFollow(Ground ground, CCNode followedNode, float scaleRatio) {
        super();
        _ground = ground;
        followedNode_ = followedNode;
        CGSize winSize = CCDirector.sharedDirector().winSize();
        followPoint = CGPoint.ccp(winSize.width * 0.3f, winSize.height * 0.5f);
        scale_ratio = scaleRatio;
        isWin = false;
        timeCount = 0;
    }

    public static CCMXFollow action(Ground ground, CCNode node, float scaleRatio) {
        return new CCMXFollow(ground, node, scaleRatio);
    }

    @Override
    public CCMXFollow copy() {
        // The copy starts with fresh win state and a zero step count.
        CCMXFollow f = new CCMXFollow(_ground, followedNode_, scale_ratio);
        f.setTag(this.getTag());
        return f;
    }

    @Override
    public boolean isDone() {
        return !followedNode_.isRunning();
    }

    @Override
    public void stop() {
        Logger.e("Follow stop", "***********target.position.x = "+target.getPosition().x);
        target = null;
        super.stop();
    }

    @Override
    public void update(float time) {
    }

    @Override
    public void step(float dt) {

        rdelta += dt;
        if (rdelta < FRAME_INTERVAL) {
            return;
        }

        {
            CGRect rect = _ground.getWorld_Rect();

            // The layer moves left as the node moves right, so its x turns negative. Example: a
            // world width of 5000 gives a threshold of -4040. While past it the camera stops
            // moving.
            if (target.getPosition().x < -1 * (rect.size.width - 960)) {
                Logger.e("#####","target"+target.getPosition().x+"rect:"+rect.size.width);
                if(!isWin) {
                    isWin = true;
                    Game.delegate.gameWin();
                    Logger.e("#####","win");
                }
                
                // Counts the steps since the end was reached. The next stage opens on the 101st.
                ++timeCount;
                //we are on the winner condition
                if(timeCount > 100) {
                    gameIsWin();
                }
               
            } else {
                // With a scale ratio of 1 and a window height of 320, the layer y is 160 minus the
                // node's y, so this fires once the node is below -1840. It is checked before the
                // move, so it sees the previous step's position.
                if (target.getPosition().y > 2000) {
                    gameReset();
                    Logger.e("#####","+win"+target.getPosition().y);
                }
                // Example: in a 480x320 window followPoint is (144, 160). A node at (500, 200)
                // gives (-356, -40), and with ratio 1 the layer is placed there.
                CGPoint moveto = CGPoint.ccpSub(followPoint, followedNode_.getPosition());
                target.setPosition(CGPoint.ccpMult(moveto,scale_ratio));
                rdelta = 0.0f;
            }
        }

    }
    private void gameReset(){
                SceneManager.sharedSceneManager().restartGame();
               
    }
    private void gameIsWin() {
        SceneManager.sharedSceneManager().nextStage();
    }
}
