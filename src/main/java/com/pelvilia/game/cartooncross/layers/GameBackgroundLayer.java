/*
 * Builds a layer with one background image chosen by SceneManager.map_index. The image is
 * stretched on each axis to Game.STANDARD_DISPLAY_WIDTH by Game.STANDARD_DISPLAY_HEIGHT and
 * centred at (240, 160).
 */
package com.pelvilia.game.cartooncross.layers;

import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.manager.SceneManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class GameBackgroundLayer extends CCLayer {

    public static GameBackgroundLayer layer() {
        return new GameBackgroundLayer();
    }

    private GameBackgroundLayer() {
        int mapIndex = SceneManager.map_index;
        // Index 1 gives background_01.png, but index 10 would give background_010.png.
        CCSprite background1 = CCSprite.sprite(String.format("background_0%d.png", mapIndex));

        float bgW = background1.getBoundingBox().size.width;
        float bgH = background1.getBoundingBox().size.height;

        // Uses the unscaled bounding box, since no scale has been set yet.
        background1.setScaleX(Game.STANDARD_DISPLAY_WIDTH / bgW);
        background1.setScaleY(Game.STANDARD_DISPLAY_HEIGHT / bgH);

        background1.setPosition(240, 160);
        addChild(background1);

    }

    @Override
    public void onExit() {
        super.onExit();
    }
}
