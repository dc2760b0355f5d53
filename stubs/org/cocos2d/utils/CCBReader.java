package org.cocos2d.utils;

import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the cocos2d engine's CocosBuilder reader. A .ccb in the app's assets is an XML plist
 * whose nodeGraph is a node: a dict of class, properties and children. The root's customClass is
 * made by its no-argument constructor; memberVarAssignmentName assigns a node to a field of the
 * root, and a menu item's selector is a method of the root.
 */
public class CCBReader {

    public static CCScene sceneWithNodeGraphFromFile(String file) {
        CCScene scene = CCScene.node_2();
        scene.addChild(nodeGraphFromFile(file));
        return scene;
    }

    @SuppressWarnings("unchecked")
    public static CCNode nodeGraphFromFile(String file) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            parser.nextTag();
            parser.nextTag();
            Map<String, Object> plist = (Map<String, Object>) parseValue(parser);
            return createNode((Map<String, Object>) plist.get("nodeGraph"), null);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + file, e);
        }
    }

    private static Object parseValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict":
                Map<String, Object> dict = new HashMap<String, Object>();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String key = parser.nextText();
                    parser.nextTag();
                    dict.put(key, parseValue(parser));
                }
                return dict;
            case "array":
                List<Object> array = new ArrayList<Object>();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    array.add(parseValue(parser));
                }
                return array;
            case "true":
            case "false":
                parser.nextTag();
                return Boolean.valueOf(tag);
            case "integer":
            case "real":
                return Float.valueOf(parser.nextText());
            default:
                return parser.nextText();
        }
    }

    @SuppressWarnings("unchecked")
    private static CCNode createNode(Map<String, Object> graph, CCNode owner) throws Exception {
        Map<String, Object> props = (Map<String, Object>) graph.get("properties");
        CCNode node;
        // A custom class gets none of its base class's content, such as a sprite's image, which
        // the engine's reader still sets.
        if (props.containsKey("customClass")) {
            node = (CCNode) Class.forName((String) props.get("customClass")).getDeclaredConstructor().newInstance();
        } else {
            switch ((String) graph.get("class")) {
                case "CCSprite":
                    node = CCSprite.sprite((String) props.get("spriteFile"));
                    break;
                case "CCMenu":
                    node = CCMenu.menu();
                    break;
                case "CCMenuItemImage":
                    node = CCMenuItemImage.item(CCSprite.sprite((String) props.get("spriteFileNormal")),
                            CCSprite.sprite((String) props.get("spriteFileSelected")), owner,
                            (String) props.get("selector"));
                    break;
                default:
                    // Any other class becomes an empty layer here, where the engine's reader
                    // builds labels, particle systems and other node types.
                    node = new CCLayer();
            }
        }
        if (owner == null) {
            owner = node;
        }
        // Only position, visibility and touch are read; scale, rotation, anchor point and other
        // properties, which the engine's reader applies, are ignored.
        List<Object> position = (List<Object>) props.get("position");
        if (position != null) {
            node.setPosition((Float) position.get(0), (Float) position.get(1));
        }
        if (props.containsKey("visible")) {
            node.setVisible((Boolean) props.get("visible"));
        }
        if (props.containsKey("isTouchEnabled")) {
            ((CCLayer) node).setIsTouchEnabled((Boolean) props.get("isTouchEnabled"));
        }
        if (props.containsKey("memberVarAssignmentName")) {
            Field field = owner.getClass().getDeclaredField((String) props.get("memberVarAssignmentName"));
            field.setAccessible(true);
            field.set(owner, node);
        }
        List<Object> children = (List<Object>) graph.get("children");
        if (children != null) {
            for (Object child : children) {
                node.addChild(createNode((Map<String, Object>) child, owner));
            }
        }
        return node;
    }
}
