package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d engine's director. It draws nothing: while a scene runs it posts one
 * frame each animation interval on the main Looper, and hands the view's touches to the scene.
 */
public class CCDirector {
    /**
     * Fixed at sixty frames a second; the engine's director lets setAnimationInterval change it.
     */
    private static final double ANIMATION_INTERVAL = 1.0 / 60;
    private static CCDirector _sharedDirector;

    /**
     * Frames run on the main thread here, whereas the engine's director steps its scenes on the GL
     * renderer thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::mainLoop;
    private CCGLSurfaceView view;
    private CGSize winSize = CGSize.make(0, 0);
    private CCScene runningScene, nextScene;
    private boolean isPaused;

    public static CCDirector sharedDirector() {
        if (_sharedDirector == null) {
            _sharedDirector = new CCDirector();
        }
        return _sharedDirector;
    }

    public void attachInView(CCGLSurfaceView view) {
        this.view = view;
    }

    public Activity getActivity() {
        return view == null ? null : (Activity) view.getContext();
    }

    public void setScreenSize(float width, float height) {
        winSize = CGSize.make(width, height);
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    public double getAnimationInterval() {
        return ANIMATION_INTERVAL;
    }

    public void runWithScene(CCScene scene) {
        // Ends any running scene first, where the engine's director expects none to be running.
        end();
        runningScene = scene;
        scene.onEnter();
        handler.postDelayed(frame, Math.round(ANIMATION_INTERVAL * 1000));
    }

    /** The new scene takes over at the start of the next frame. */
    public void replaceScene(CCScene scene) {
        nextScene = scene;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
    }

    public boolean getIsPaused() {
        return isPaused;
    }

    public void end() {
        handler.removeCallbacks(frame);
        if (runningScene != null) {
            runningScene.onExit();
        }
        runningScene = nextScene = null;
    }

    /** View coordinates (y down) to the design screen's (y up). */
    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.ccp(p.x * winSize.width / view.getWidth(),
                winSize.height - p.y * winSize.height / view.getHeight());
    }

    private void mainLoop() {
        if (nextScene != null) {
            runningScene.onExit();
            runningScene = nextScene;
            nextScene = null;
            runningScene.onEnter();
        }
        if (!isPaused) {
            List<CCNode> nodes = new ArrayList<CCNode>();
            collect(runningScene, nodes);
            for (CCNode node : nodes) {
                node.tick((float) ANIMATION_INTERVAL);
            }
        }
        handler.postDelayed(frame, Math.round(ANIMATION_INTERVAL * 1000));
    }

    private static void collect(CCNode node, List<CCNode> nodes) {
        nodes.add(node);
        for (CCNode child : node.getChildren()) {
            collect(child, nodes);
        }
    }

    /**
     * Menus first, then the other layers, front-most first; a handler that returns true ends the
     * round. Touches are handled while paused too.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (runningScene == null) {
            return false;
        }
        List<CCNode> nodes = new ArrayList<CCNode>();
        collect(runningScene, nodes);
        List<CCLayer> handlers = new ArrayList<CCLayer>();
        for (CCNode node : nodes) {
            if (node instanceof CCLayer && node.isRunning() && ((CCLayer) node).isTouchEnabled()) {
                handlers.add(0, (CCLayer) node);
            }
        }
        List<CCLayer> menusFirst = new ArrayList<CCLayer>();
        for (CCLayer layer : handlers) {
            if (layer instanceof CCMenu) {
                menusFirst.add(layer);
            }
        }
        handlers.removeAll(menusFirst);
        menusFirst.addAll(handlers);
        for (CCLayer layer : menusFirst) {
            boolean claimed;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    claimed = layer.ccTouchesBegan(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    claimed = layer.ccTouchesMoved(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    claimed = layer.ccTouchesEnded(event);
                    break;
                default:
                    return true;
            }
            if (claimed) {
                break;
            }
        }
        return true;
    }
}
