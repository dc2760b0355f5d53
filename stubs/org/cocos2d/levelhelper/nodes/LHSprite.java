package org.cocos2d.levelhelper.nodes;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCSprite;

/** Stand-in for a LevelHelper sprite: a placeholder without an image, with its body. */
public class LHSprite extends CCSprite {
    private final Body body;

    public LHSprite(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }
}
