/*
 * Checks by reflection that each loaded menu layer has its CCNode fields filled, and that the
 * selectors of the menu items in its node tree match its action methods. Actions are the public
 * methods that take one Object. Both sides are TreeSets, so the comparison ignores order and
 * duplicate buttons collapse.
 */
package com.pelvilia.game.cartooncross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelvilia.game.cartooncross.layers.MainLayer;
import com.pelvilia.game.cartooncross.layers.ResultShowLayer;
import com.pelvilia.game.cartooncross.manager.SceneManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** main.ccb and resultShow.ccb bind every node field their class uses and a button for each action. */
@RunWith(RobolectricTestRunner.class)
public class MenuViewsTest {

    @Test
    public void mainViewBindsMainLayer() {
        Player player = new Player();
        MainLayer layer = player.find(MainLayer.class);
        // practieLayer is declared but never used by MainLayer.
        assertBound(layer, "practieLayer");
        Set<String> actions = actions(MainLayer.class);
        // Equal sets mean every action has a button and every button names an action.
        assertEquals(actions, selectors(layer));
        assertTrue(actions.contains("playGame"));
    }

    @Test
    public void resultViewBindsResultShowLayer() {
        Player player = new Player();
        // The result scene is opened directly, then run so the scene change takes effect.
        SceneManager.sharedSceneManager().openResultShowScene(3, 9);
        player.run(0.1);
        ResultShowLayer layer = player.find(ResultShowLayer.class);
        // Passing null excludes no field from the check.
        assertBound(layer, null);
        Set<String> actions = actions(ResultShowLayer.class);
        // delaySometime is the loading delay's callback, not a button.
        actions.remove("delaySometime");
        assertEquals(actions, selectors(layer));
    }

    /**
     * Looks only at fields declared on the layer's own class, but reads them through Player.field;
     * a null field fails with that field's name.
     */
    private static void assertBound(CCNode layer, String unused) {
        for (Field field : layer.getClass().getDeclaredFields()) {
            if (CCNode.class.isAssignableFrom(field.getType()) && !field.getName().equals(unused)) {
                assertNotNull(field.getName(), Player.field(layer, field.getName()));
            }
        }
    }

    /**
     * getDeclaredMethods leaves out inherited methods, so only the class's own actions count.
     */
    private static Set<String> actions(Class<?> type) {
        Set<String> actions = new TreeSet<String>();
        for (Method method : type.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == Object.class) {
                actions.add(method.getName());
            }
        }
        return actions;
    }

    /**
     * Walks the whole subtree from root, hidden items included, and reads each item's private
     * selector field.
     */
    private static Set<String> selectors(CCNode root) {
        Set<String> selectors = new TreeSet<String>();
        for (CCNode node : Player.nodes(root)) {
            if (node instanceof CCMenuItem) {
                selectors.add(Player.<String>field(node, "selector"));
            }
        }
        return selectors;
    }
}
