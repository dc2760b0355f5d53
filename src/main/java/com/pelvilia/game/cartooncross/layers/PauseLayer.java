/*
 * Pause overlay added by the HUD while the director is paused. It shows a centred background and
 * two image buttons: continue at the centre and exit-to-menu 67 units below it. Both handlers
 * resume the director first. Continue then removes the overlay and restarts the camera on the game
 * layer, while exit opens the main menu scene.
 */
package com.pelvilia.game.cartooncross.layers;

import com.pelvilia.game.cartooncross.common.Logger;
import com.pelvilia.game.cartooncross.manager.SceneManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PauseLayer extends CCLayer {
    
    private GameLayer _layer;
   
    public static PauseLayer layer(GameLayer layer) {
        return new PauseLayer(layer);
    }

    private PauseLayer(GameLayer layer) {

        // ask director for the window size
        CGSize size = CCDirector.sharedDirector().winSize();

        CCSprite pauseBg = CCSprite.sprite("pausebg.png", true);
        pauseBg.setPosition(size.width / 2, size.height / 2);
        addChild(pauseBg);
        
        CCSprite con_1 = CCSprite.sprite("continue_2.png",true);
        CCSprite con_2 = CCSprite.sprite("continue_1.png",true);
        CCSprite exit_1 = CCSprite.sprite("exittomenu_2.png",true);
        CCSprite exit_2 = CCSprite.sprite("exittomenu_1.png",true);
        
        // Each button gets its normal image first and its selected image second.
        CCMenuItem item_continue =  CCMenuItemImage.item(con_1, con_2, this, "toContinue");
        CCMenuItem item_ToMenu =  CCMenuItemImage.item(exit_1, exit_2, this, "exitToMenu");

        item_continue.setPosition(size.width / 2, size.height / 2);
        item_ToMenu.setPosition(size.width / 2, size.height / 2 - 67);
        

        CCMenu menu = CCMenu.menu(item_continue, item_ToMenu);
        // With the menu at the origin, item positions are window coordinates.
        menu.setPosition(CGPoint.ccp(0, 0));
        menu.setAnchorPoint(0, 0);
        addChild(menu);
       
        _layer = layer;
        Logger.e("Pause", "PauseLayer");
    }

     public void exitToMenu(Object o) {
        Logger.e("Pause", "exitToMenu");
        // The director is still paused from the pause button, so it is resumed before the scene is
        // switched.
        CCDirector.sharedDirector().resume();
        SceneManager.sharedSceneManager().openMainMenuScene();

    }
     
    public void toContinue(Object o) {
        Logger.e("Pause", "toContinue");
        // Order matters: resume, remove this overlay, then startFollow, which clears isPause so the
        // pause button works again and creates a fresh follow action.
        CCDirector.sharedDirector().resume();
        // Passing true also cleans up this layer's actions and scheduled calls.
        this.removeFromParentAndCleanup(true);
        _layer.startFollow();
    }
}
