package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d engine's scene graph node: children in z order, transform, visibility,
 * actions and scheduled callbacks. The director steps those of running nodes each frame.
 */
public class CCNode {
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchorPoint = CGPoint.ccp(0, 0);
    private CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true, isRunning;
    private int zOrder;
    /** Layers and scenes place their origin at their position, whatever their anchor point. */
    protected boolean isRelativeAnchorPoint = true;
    private CCNode parent;
    private final List<CCNode> children = new ArrayList<CCNode>();
    private final List<CCAction> actions = new ArrayList<CCAction>();
    private final List<UpdateCallback> scheduled = new ArrayList<UpdateCallback>();

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public CGPoint getAnchorPoint() {
        return CGPoint.ccp(anchorPoint.x, anchorPoint.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public void setAnchorPoint(CGPoint p) {
        setAnchorPoint(p.x, p.y);
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public void setContentSize(CGSize size) {
        contentSize = CGSize.make(size.width, size.height);
    }

    public float getScale() {
        return scaleX;
    }

    public void setScale(float s) {
        scaleX = scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float r) {
        rotation = r;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public CCNode getParent() {
        return parent;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    /** The rectangle the node covers in its parent's space, unrotated. */
    public CGRect getBoundingBox() {
        // Rotation is ignored, whereas the engine's box bounds the node as rotated.
        float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
        float ax = isRelativeAnchorPoint ? anchorPoint.x * w : 0;
        float ay = isRelativeAnchorPoint ? anchorPoint.y * h : 0;
        return CGRect.make(position.x - ax, position.y - ay, w, h);
    }

    /** Maps a point of this node's space to the scene's. */
    public CGPoint convertToWorldSpace(float x, float y) {
        // Only position, scale and anchor are applied; the engine's conversion also applies each
        // node's rotation.
        for (CCNode n = this; n != null; n = n.parent) {
            if (n.isRelativeAnchorPoint) {
                x -= n.anchorPoint.x * n.contentSize.width;
                y -= n.anchorPoint.y * n.contentSize.height;
            }
            x = n.position.x + x * n.scaleX;
            y = n.position.y + y * n.scaleY;
        }
        return CGPoint.ccp(x, y);
    }

    public void addChild(CCNode child) {
        // Always z 0 here; the engine's addChild without a z keeps the child's own z order.
        addChild(child, 0);
    }

    /** Children stay in z order, later ones in front of earlier ones of the same z. */
    public void addChild(CCNode child, int z) {
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z) {
            i++;
        }
        child.zOrder = z;
        child.parent = this;
        children.add(i, child);
        if (isRunning) {
            child.onEnter();
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent == null) {
            return;
        }
        if (isRunning) {
            onExit();
        }
        if (cleanup) {
            cleanup();
        }
        parent.children.remove(this);
        parent = null;
    }

    private void cleanup() {
        stopAllActions();
        scheduled.clear();
        for (CCNode child : children) {
            child.cleanup();
        }
    }

    public void onEnter() {
        isRunning = true;
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.onEnter();
        }
    }

    public void onExit() {
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.onExit();
        }
        isRunning = false;
    }

    public void runAction(CCAction action) {
        actions.add(action);
        action.start(this);
    }

    public void stopAction(CCAction action) {
        actions.remove(action);
    }

    public void stopAllActions() {
        actions.clear();
    }

    public void schedule(UpdateCallback callback) {
        scheduled.add(callback);
    }

    public void unschedule(UpdateCallback callback) {
        scheduled.remove(callback);
    }

    /** One frame for this node: its scheduled callbacks, then its actions; finished ones are stopped. */
    void tick(float dt) {
        if (!isRunning) {
            return;
        }
        for (UpdateCallback callback : new ArrayList<UpdateCallback>(scheduled)) {
            if (scheduled.contains(callback)) {
                callback.update(dt);
            }
        }
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (actions.contains(action)) {
                action.step(dt);
                if (action.isDone() && actions.remove(action)) {
                    action.stop();
                }
            }
        }
    }
}
