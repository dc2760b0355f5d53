/*
 * Prints one line per visible node: the class name, then the name of the nearest ancestor field
 * holding that node, the displayed frame name in brackets, and any bitmap-font text in quotes.
 * Each child level is indented by two more spaces.
 */
package com.pelvilia.game.cartooncross;

import java.lang.reflect.Field;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game (README: mvn -q test -Dtest=StartGame): the launcher Activity runs for some
 * seconds of the main Looper, then the running scene's visible nodes are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        Player player = new Player();
        // The seconds property defaults to 3; a non-numeric value throws NumberFormatException.
        player.run(Double.parseDouble(System.getProperty("seconds", "3")));
        System.out.println("Running scene:");
        print(player.scene(), "");
    }

    static void print(CCNode node, String indent) {
        // A hidden node hides its whole subtree from the printout.
        if (!node.getVisible()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(node.getClass().getSimpleName());
        String member = memberName(node);
        if (member != null) {
            line.append(' ').append(member);
        }
        // A menu item shows its normal image's frame, while a plain sprite shows its own.
        CCSprite image = node instanceof CCMenuItemSprite ? ((CCMenuItemSprite) node).getImage()
                : node instanceof CCSprite ? (CCSprite) node : null;
        // Sprites without a displayed frame print no bracket.
        if (image != null && image.displayedFrame() != null) {
            line.append(" [").append(image.displayedFrame().name).append(']');
        }
        if (node instanceof CCBitmapFontAtlas) {
            line.append(" \"").append(((CCBitmapFontAtlas) node).getString()).append('"');
        }
        System.out.println(line);
        for (CCNode child : node.getChildren()) {
            print(child, indent + "  ");
        }
    }

    /**
     * Searches from the parent upward and returns the first field holding this exact node; only
     * fields declared on each owner's own class are checked, and null means no ancestor holds it.
     */
    private static String memberName(CCNode node) {
        for (CCNode owner = node.getParent(); owner != null; owner = owner.getParent()) {
            for (Field field : owner.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                try {
                    if (field.get(owner) == node) {
                        return field.getName();
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }
}
