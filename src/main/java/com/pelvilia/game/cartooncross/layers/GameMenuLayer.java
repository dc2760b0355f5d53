/*
 * HUD over the game. It shows a timer at the top left, a life icon with a try counter reading "0"
 * at the bottom left, and a pause button after them. Once startTimer schedules the layer, update
 * adds each frame's delta and redraws the timer as mm:ss.hh until an hour has passed. If the game
 * layer is not paused, the pause button notifies Game.delegate, stops the camera, adds a
 * PauseLayer over this HUD and pauses the director.
 */
package com.pelvilia.game.cartooncross.layers;

import com.pelvilia.game.cartooncross.common.Game;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class GameMenuLayer extends CCLayer implements UpdateCallback {

    public static GameMenuLayer layer(GameLayer layer) {
        return new GameMenuLayer(layer);
    }
    private CCBitmapFontAtlas timerUi;
    private float time;
    private CCMenuItemToggle pauseToggle;
    private GameLayer _layer;

    private GameMenuLayer(GameLayer layer) {
        timerUi = CCBitmapFontAtlas.bitmapFontAtlas("00:00.00", "font1.fnt");
        timerUi.setAnchorPoint(0, 1);
        timerUi.setPosition(0, CCDirector.sharedDirector().winSize().height);
        addChild(timerUi);

        float x = 0f;
        CCSprite livesUi = CCSprite.sprite("life.png", true);
        livesUi.setAnchorPoint(0, 0);
        livesUi.setPosition(x, 0);
        addChild(livesUi);
        // x advances by each item's width so the counter and the menu line up after the icon.
        x += livesUi.getBoundingBox().size.width;

        float y = livesUi.getBoundingBox().size.height / 2;
        CCBitmapFontAtlas tryTimes = CCBitmapFontAtlas.bitmapFontAtlas("0", "font1.fnt");
        tryTimes.setAnchorPoint(0, 0.5f);
        tryTimes.setPosition(x, y);
        addChild(tryTimes);
        x += tryTimes.getBoundingBox().size.width;

        CCSprite pauseSprite = CCSprite.sprite("pause_1.png", true);
        CCSprite pauseSprite1 = CCSprite.sprite("pause_2.png", true);
        CCSprite resumeSprite = CCSprite.sprite("pause_1.png", true);
        CCSprite resumeSprite1 = CCSprite.sprite("pause_2.png", true);

        pauseSprite.setScale(1.0f);
        resumeSprite.setScale(1.0f);

        CCMenuItemSprite pause = CCMenuItemSprite.item(pauseSprite, pauseSprite1);
        CCMenuItemSprite resume = CCMenuItemSprite.item(resumeSprite, resumeSprite1);

        pauseToggle = CCMenuItemToggle.item(this, "onPauseOrReset", pause, resume);
        pauseToggle.setPosition(25, 25);


        CCMenuItemSprite item_pause = CCMenuItemSprite.item(pauseSprite, pauseSprite1, this, "onPauseOrReset");
        item_pause.setPosition(30, 30);


        CCMenu menu = CCMenu.menu(item_pause);
        menu.setAnchorPoint(0, 0);
        // The menu moves to x, and the item sits at (30, 30) inside it.
        menu.setPosition(x, 0);
        addChild(menu);

        _layer = layer;
    }

    public void startTimer() {
        this.schedule(this);
    }

    public void stopTimer() {
        this.unschedule(this);
    }

    @Override
    public void update(float d) {
        time += d;
        // Past 3600 s it shows "> 1h" and unschedules itself. time keeps its value.
        if (time > 3600) {
            timerUi.setString("> 1h");
            this.stopTimer();
            return;
        }
        // The int cast binds before / and %. Example: time 125.5 shows "02:05.50". Since time
        // stays below 3600 here, minutes never exceed 59.
        timerUi.setString(String.format("%02d:%02d.%02d", (int) time / 60, (int) time % 60, (int) ((time - (int) time) * 100)));
    }

    public void onPauseOrReset(Object object) {
        // stopFollow sets isPause, so a second press cannot stack another PauseLayer.
        if (!_layer.isPause()) {
            Game.delegate.pauseGame();
            this._layer.stopFollow();
            PauseLayer pauseLayer = PauseLayer.layer(this._layer);
            this.addChild(pauseLayer);
            // The director is paused last, after the overlay has been added.
            CCDirector.sharedDirector().pause();
        }
    }
}
