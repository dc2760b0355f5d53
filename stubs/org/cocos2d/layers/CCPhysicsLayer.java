package org.cocos2d.layers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d engine's Box2D layer: holds the world and, while running, ticks each
 * frame, placing each body's node at the body's position times the points-per-metre ratio.
 */
public class CCPhysicsLayer extends CCLayer {
    protected World world;
    private final float ptmRatio;

    public CCPhysicsLayer(float ptmRatio) {
        this.ptmRatio = ptmRatio;
        world = new World(new Vector2(0, -10), true);
        schedule(this::tick);
    }

    public synchronized void tick(float delta) {
        world.step(delta, 8, 1);
        for (Body body : world.getBodies()) {
            if (body.getUserData() instanceof CCNode) {
                Vector2 p = body.getPosition();
                ((CCNode) body.getUserData()).setPosition(p.x * ptmRatio, p.y * ptmRatio);
            }
        }
    }
}
