package org.cocos2d.levelhelper;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.levelhelper.nodes.LHJoint;
import org.cocos2d.levelhelper.nodes.LHSprite;
import org.cocos2d.types.CGRect;

/**
 * Stand-in for the LevelHelper loader. Levels are not written, so load reads nothing and the level
 * is empty: a sprite or joint asked for by name is a placeholder, made once (a sprite with a
 * dynamic body, added to the layer; a revolute joint), and dispose removes what was made.
 */
public class LevelHelperLoader {

    public enum LevelHelper_TAG {
        DEFAULT_TAG
    }

    private World world;
    private CCLayer layer;
    private final Map<String, LHSprite> sprites = new LinkedHashMap<String, LHSprite>();
    private final Map<String, LHJoint> joints = new HashMap<String, LHJoint>();

    public void load(String levelFile) {
    }

    public void addObjectsToWorld(World world, CCLayer layer) {
        this.world = world;
        this.layer = layer;
    }

    public LHSprite spriteWithUniqueName(String name) {
        LHSprite sprite = sprites.get(name);
        if (sprite == null) {
            BodyDef def = new BodyDef();
            def.type = BodyDef.BodyType.DynamicBody;
            Body body = world.createBody(def);
            sprite = new LHSprite(body);
            body.setUserData(sprite);
            layer.addChild(sprite);
            sprites.put(name, sprite);
        }
        return sprite;
    }

    public LHJoint jointWithUniqueName(String name) {
        LHJoint joint = joints.get(name);
        if (joint == null) {
            joint = new LHJoint(new RevoluteJoint());
            joints.put(name, joint);
        }
        return joint;
    }

    public Collection<LHSprite> getSprites() {
        return sprites.values();
    }

    public ArrayList<LHSprite> spritesWithTag(LevelHelper_TAG tag) {
        return new ArrayList<LHSprite>();
    }

    public CGRect gameWorldSize() {
        return CGRect.make(0, 0, 0, 0);
    }

    public void dispose() {
        for (LHSprite sprite : sprites.values()) {
            sprite.removeFromParentAndCleanup(true);
            world.destroyBody(sprite.getBody());
        }
        sprites.clear();
        joints.clear();
    }
}
