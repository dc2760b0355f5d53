/*
 * A cocos2d menu layer holds a set of sub-panels: the main menu, map choice, three how-to-play
 * pages, options, tilt and brake choice, tilt-centre calibration, about, and high scores. Each
 * panel is switched by an isShow helper that sets its visibility and its menu's touch. Each public
 * button callback hides one panel, shows the next and plays a click effect. Choices are saved
 * through LocalDataManager under string keys, and those keys are read back when the options and
 * map panels open. The accelerometer listener is registered only while the calibration panel is
 * shown. Map choice slides the sprites map1 to map3, which are looked up by reflection.
 */
package com.pelvilia.game.cartooncross.layers;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.MotionEvent;

import com.pelvilia.game.cartooncross.common.Game;
import com.pelvilia.game.cartooncross.common.Logger;
import com.pelvilia.game.cartooncross.controller.GameController;
import com.pelvilia.game.cartooncross.manager.LocalDataManager;
import com.pelvilia.game.cartooncross.manager.SceneManager;
import com.pelvilia.game.cartooncross.manager.SoundManager;

import java.lang.reflect.Field;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class MainLayer extends CCLayer{

	/**
	 * 当前地图下标
	 */
	public int map = 1;
	/**
	 * 关卡
	 */
	public int stage = 1;
	
	/**
	 * 动画播放时间
	 */
	private float duration = 0.5f;
	
	/**
	 * 总场景数
	 */
	private int mapCount = 3;
	
	/**
	 * 手机Y轴坐标
	 */
	private float y = 0;
	/**
	 * 临时Y轴坐标
	 */
	private float tmpY = 0;
	/**
	 *设置界面Bar的位置 
	 */
	private CGPoint sliderPoint;
	/**
	 * 游戏界面宽度
	 */
	public float screenWidth;
	/**
	 * 游戏界面高度
	 */
	public float screenHeight;
	
	/*选择游戏模式  练习赛*/
	public static boolean isPractice = false;
		
	/**
	 * 地图下标
	 */
	public enum MapIndex{
	 	EN_MAP_0,EN_MAP_1,EN_MAP_2
	}
	/**
	 * 关卡下标
	 */
	public enum StageIndex{
		EN_STAGE_0,EN_STAGE_1,EN_STAGE_2
	}

	
	
	private SensorManager sensorMgr;
	private Sensor sensor;
	private SensorEventListener sensorListener;
	
	
	/*场景*/
	CCLayer playLayer;
	CCMenu playLayerMenu;
	CCMenuItemSprite playLeftMenuImage, playRightMenuImage;
	CCSprite map1, map2, map3;
	
	CCLayer mainLayer;
	CCMenu mainMenu;
	
	CCLayer aboutLayer;
	CCMenu aboutCloseMenu;
	public static String ABOUT_URL = "http://www.baidu.com";
	
	CCLayer practieLayer;

	CCLayer optionLayer;
	CCMenu optionLayerFirstMenu, optionLayerSecondMenu,optionLayerThreeMenu;
	CCSprite soundScrollbarBg, soundScrollbar;
	CCSprite musicScrollbarBg, musicScrollbar;
	CCSprite sensitivityScrollbarBg, sensitivityScrollbar;  
	
	CCLayer optionSetCenterLayer;
	CCMenu optionSetCenterMenu;
	CCSprite slider;
	
	CCLayer optionTiltControlsLayer;
	CCSprite chooseTiltControl_1,chooseTiltControl_2,chooseTiltControl_3;
	CCLayer optionBrakeControlsLayer;
	
	CCLayer howToPlayLayer;
	CCMenu howToPlayLayerMenu;

	CCLayer howToPlaySecondLayer;
	CCMenu howToPlaySecondMenu;
	
	CCLayer howToPlayThreeLayer;
	CCMenu howToPlayThreeMenu;
	
	CCLayer highScoresLayer;
	CCMenu highScoresLayerMenu;
	
	/*选择Tilt Control*/
	private int control_type;

	/*主游戏界面  :ABOUT、PLAY、PRACTICE、HOW TO PLAY、OPTIONS、HIGH SCORES*/
	public MainLayer(){
		// Reads the window size, the saved map and the accelerometer, and starts the menu music
		// looping. The listener is only created here. isShowOptionSetCenterLayer registers it.
		Logger.e("game", "MainLayer");
		screenWidth = CCDirector.sharedDirector().winSize().width;
        screenHeight = CCDirector.sharedDirector().winSize().height;
		// The value is read back as a boxed Integer with default 1. An out-of-range saved value is
		// corrected later in setShowMap.
		this.map = (Integer) LocalDataManager.getInstance().readSetting("map", 1);
		SoundManager.sharedSoundManager().playSound(SoundManager.MUSIC_MENU_MUSIC, true);
		sensorMgr = (SensorManager) CCDirector.sharedDirector().getActivity().getSystemService(Activity.SENSOR_SERVICE);
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorListener = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent e) {
				// The check compares the previous reading with tmpY before y is overwritten, so
				// the slider moves one event after the drift passes 0.5. Example from 0: readings
				// 0.3 and 0.6 only update y, and the reading 0.9 moves the slider to 0.9.
				if (Math.abs(y - tmpY) > 0.5) {
					y = e.values[1];
					tmpY = y;
					setSliderPosition(y);
				} else {
					y = e.values[1];
				}
			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy) {

			}
		};
	}
    /**
     * The reading is scaled by 1/10 and capped at 1, then the slider is moved up to 170 units left
     * or right of sliderPoint. Example: y=-5 gives 0.5, so x = sliderPoint.x - 85. y=12 is capped,
     * so x = sliderPoint.x + 170.
     */
    public void setSliderPosition(float y){
    	float width = 170;
    	float x = sliderPoint.x;
    	float tmpy = Math.abs((y / 10));
    	if (tmpy > 1)
    		tmpy = 1;
    	if (y < 0)
    		x = sliderPoint.x - width * tmpy;
    	else
    		x = sliderPoint.x + width * tmpy;
    	slider.setPosition(x, sliderPoint.y);
    }
	
	
	/**
	 * 设置地图切换
	 */
	public void setShowMap(){
		// Out-of-range map values are reset to 1 in both the field and storage. That branch shows
		// no sprite and does not update the arrows on this call.
		if(map < 1||map > mapCount){
			LocalDataManager.getInstance().writeSetting("map", 1);
			map = 1;
		}else{
			try {
				// getSprite returns null when no matching field exists. The NPE that follows is
				// caught here.
				CCSprite sprite = getSprite(map);
				sprite.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setMenuImageButton(map);
		}
	}
	
	
	/**
	 * Hides the left arrow on the first map and the right arrow on the last, so the arrow handlers
	 * never step map outside 1..mapCount.
	 */
	private void setMenuImageButton(int map){
		if(map == 1){
			playLeftMenuImage.setVisible(false);
			playRightMenuImage.setVisible(true);
		}else if(map == mapCount){
			playLeftMenuImage.setVisible(true);
			playRightMenuImage.setVisible(false);
		}else{
			playLeftMenuImage.setVisible(true);
			playRightMenuImage.setVisible(true);
		}
	}

	/**
	 * Looks up the declared field named "map" plus the index (2 gives map2) on the runtime class.
	 * It returns null and prints the stack trace when the lookup or the cast fails.
	 */
	private CCSprite getSprite(int currentMap) {
		CCSprite sprite = null;
		try {
			Field field = this.getClass().getDeclaredField("map" + currentMap);
			sprite = (CCSprite) field.get(this);
		} catch (Exception e){
			e.printStackTrace();
		}
		return sprite;
	}
	
	public void play(Object sender) {
		Logger.e("game", "play");
		isPractice = false;
		setShowMap();
		isShowPlayLayer(true);
		isShowMainlayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	
	public void playLayerCloseButton(Object sender) {
		Logger.e("game", "playLayerCloseButton");
		isShowPlayLayer(false);
		isShowMainlayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	/**
	 * The arrows stay disabled until callbackIn runs after the slide. The current sprite leaves to
	 * the right, the previous one enters from the left, and the new index is saved.
	 */
	public void playLeftButton(Object sender) {
		Logger.e("game", "playLeftButton");
		setEnableButton(false);
		actionMoveRightHorizontalOut(getSprite(map)); 
		actionMoveRightHorizontalIn(getSprite(map - 1));
		map = map - 1;
		LocalDataManager.getInstance().writeSetting("map", map);
		setMenuImageButton(map);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}

	/**
	 * This mirrors playLeftButton. The current sprite leaves to the left and the next one enters
	 * from the right.
	 */
	public void playRightButton(Object sender) {
		Logger.e("game", "playRightButton");
		setEnableButton(false);
		actionMoveLeftHorizontalOut(getSprite(map)); 
		actionMoveLeftHorizontalIn(getSprite(map + 1));
		map = map + 1;
		LocalDataManager.getInstance().writeSetting("map", map);
		setMenuImageButton(map);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	/**
	 * Turns both arrows on or off together. The slide handlers disable them so a second tap cannot
	 * start overlapping animations.
	 */
	public void setEnableButton(boolean isEnable){
		playLeftMenuImage.setIsEnabled(isEnable);
		playRightMenuImage.setIsEnabled(isEnable);
	}
	
	public void playGame(Object sender) {
		// Remaps the index before opening the scene, with stage 1. 1 becomes 3, 2 becomes 1 and 3
		// becomes 2. Other values pass through unchanged. The remapped value also stays in the
		// field.
		switch (map) {
		case 1:
			this.map = 3;
			break;
		case 2:
		case 3:
			this.map = map - 1;
			break; 
		}
		SceneManager.sharedSceneManager().openResultShowScene(this.map,1);
		Logger.e("game", "playGame" + map);
	}


	public void practice(Object sender) {
		Logger.e("game", "practice");
		isPractice = true;
		setShowMap();
		isShowPlayLayer(true);
		isShowMainlayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}

	public void howToPlay(Object sender) {
		Logger.e("game", "howToPlay");
		this.isShowHowToPlayLayer(true);
		this.isShowMainlayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	
	public void howToPlayLayerCloseButton(Object sender) {
		Logger.e("game", "howToPlayLayerCloseButton");
		this.isShowHowToPlayLayer(false);
		this.isShowMainlayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	public void howToPlayLayerNextButton(Object sender) {
		Logger.e("game", "howToPlayLayerNextButton");
		this.isShowHowToPlaySecondLayer(true);
		this.isShowHowToPlayLayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	public void howToPlaySecondMenuPreviowsButton(Object sender) {
		Logger.e("game", "howToPlaySecondMenuPreviowsButton");
		this.isShowHowToPlaySecondLayer(false);
		this.isShowHowToPlayLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	public void howToPlaySecondMenuNextButton(Object sender) {
		Logger.e("game", "howToPlaySecondMenuNextButton");
		this.isShowHowToPlaySecondLayer(false);
		this.isShowHowToPlayThreeLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	

	public void howToPlayThreeMenuPreviowsButton(Object sender) {
		Logger.e("game", "howToPlayThreeMenuPreviowsButton");
		this.isShowHowToPlayThreeLayer(false);
		this.isShowHowToPlaySecondLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	public void howToPlayThreeMenuDoneButton(Object sender) {
		Logger.e("game", "howToPlayThreeMenuDoneButton");
		this.isShowHowToPlayThreeLayer(false);
		this.isShowMainlayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	
	public void highScores(Object sender) {
		Logger.e("game", "highScores");
		this.isShowHighScoreLayer(true);
		this.isShowMainlayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	
	public void highScoresLayerCloseButton(Object sender) {
		Logger.e("game", "highScoresLayerCloseButton");
		this.isShowHighScoreLayer(false);
		this.isShowMainlayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	
	
	public void options(Object sender) {
		Logger.e("game", "options");
		this.isShowOptionLayer(true);
		this.isShowMainlayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		// Reads the saved control type with the accelerometer as the default. Only the matching
		// marker is set visible here.
		setControl_type((Integer) LocalDataManager.getInstance().readSetting("motor_conftrol", GameController.TYPE_ACCELEROMETER));
		switch (getControl_type()) {
		case GameController.TYPE_ACCELEROMETER:
			chooseTiltControl_1.setVisible(true);
			break;
		case GameController.TYPE_ANALOG:
			chooseTiltControl_2.setVisible(true);
			break;
		case GameController.TYPE_DIGITAL:
			chooseTiltControl_3.setVisible(true);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Closing returns to the main menu. isShowOptionLayer(false) also turns off this layer's own
	 * touch handling.
	 */
	public void optionLayerFirstCloseButton(Object sender) {
		Logger.e("game", "optionLayerFirstCloseButton");

		this.isShowOptionLayer(false);
		this.isShowMainlayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	
	public void optionContinuesButton(Object sender) {
		Logger.e("game", "optionContinuesButton");
		isShowOptionLayer(false);
		isShowOptionTiltControlsLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	
	public void chooseTiltControlCloseButton(Object sender) {
		Logger.e("game", "chooseTiltControlCloseButton");

		this.isShowOptionTiltControlsLayer(false);
		this.isShowMainlayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	public void chooseTiltControlNextButton(Object sender) {
		Logger.e("game", "chooseTiltControlNextButton");

		this.isShowOptionBrakeControlsLayer(true);
		this.isShowOptionTiltControlsLayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	/**
	 * This and the next two handlers keep exactly one marker visible and save the choice under
	 * "motor_conftrol", which options reads back.
	 */
	public void chooseTiltControlACCELEROMETER(Object sender) {
		chooseTiltControl_1.setVisible(true);
		chooseTiltControl_2.setVisible(false);
		chooseTiltControl_3.setVisible(false);
		LocalDataManager.getInstance().writeSetting("motor_conftrol", GameController.TYPE_ACCELEROMETER);
		Logger.e("game", "chooseTiltControlACCELEROMETER");
	}
	
	public void chooseTiltControlANALOG(Object sender) {
		chooseTiltControl_1.setVisible(false);
		chooseTiltControl_2.setVisible(true);
		chooseTiltControl_3.setVisible(false);
		LocalDataManager.getInstance().writeSetting("motor_conftrol", GameController.TYPE_ANALOG);
		Logger.e("game", "chooseTiltControlANALOG");
	}

	
	public void chooseTiltControlDIGITAL(Object sender) {
		chooseTiltControl_1.setVisible(false);
		chooseTiltControl_2.setVisible(false);
		chooseTiltControl_3.setVisible(true);
		LocalDataManager.getInstance().writeSetting("motor_conftrol", GameController.TYPE_DIGITAL);
		Logger.e("game", "chooseTiltControlDIGITAL");
	}
	
	
	public void brakeControlPreviowsButton(Object sender) {
		Logger.e("game", "brakeControlPreviowsButton");
		isShowOptionBrakeControlsLayer(false);
		isShowOptionTiltControlsLayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	
	public void brakeControlDoneButton(Object sender) {
		Logger.e("game", "brakeControlDoneButton");
		isShowOptionBrakeControlsLayer(false);
		isShowMainlayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	public void optionCalibrateButton(Object sender) {
		Logger.e("game", "optionCalibrateButton");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		// The slider's rest position is captured before the panel shows and the sensor starts,
		// because setSliderPosition needs sliderPoint on the first event.
		sliderPoint = slider.getPosition();
		isShowOptionLayer(false);
		isShowOptionSetCenterLayer(true);
	}
	
	/**
	 * Returns to the options panel. Hiding the calibration panel also unregisters the sensor
	 * listener.
	 */
	public void optionSetCenterCloseButton(Object sender) {
		Logger.e("game", "optionSetCenterCloseButton");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		isShowOptionLayer(true);
		isShowOptionSetCenterLayer(false);
	}
	
	public void optionSetCenterDoneButton(Object sender) {
		Logger.e("game", "optionSetCenterDoneButton");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		isShowOptionSetCenterLayer(false);
		isShowMainlayer(true);
	}

	public void optionSetCenter(Object sender) {
		Logger.e("game", "optionSetCenter");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		// Clamped to [-10, 10], the same range that fills the slider in setSliderPosition. The
		// value is stored boxed as a Float.
		float tmp = y;
		// y is overwritten on every sensor event, so this saves the newest reading rather than the
		// one the slider last moved to. Example: 12.4 is saved as 10.
		if (tmp > 10)
			tmp = 10;
		else if (tmp < -10)
			tmp = -10;
		LocalDataManager.getInstance().writeSetting("cenerPoint", tmp);
	}
	
	public void exitButton(Object sender) {
		Logger.e("game", "exit");
		// Finishes the host activity, which ends the app screen instead of returning to another
		// layer.
		CCDirector.sharedDirector().getActivity().finish();
	}
	
	public void about(Object sender){
		Logger.e("game", "more");
		this.isShowAboutLayer(true);
		this.isShowMainlayer(false);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		// Besides showing the about panel, this opens Game.more_url in a view intent. The intent
		// is skipped when the director has no activity.
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(Game.more_url));
		if(CCDirector.sharedDirector().getActivity() != null){
			CCDirector.sharedDirector().getActivity().startActivity(it); 
		}
	}
	
	public void aboutCloseButton(Object sender){
		Logger.e("game", "aboutCloseButton");
		this.isShowAboutLayer(false);
		this.isShowMainlayer(true);
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
	}
	
	public void aboutLink(Object sender){
		Logger.e("game", "aboutLink");
		SoundManager.sharedSoundManager().playEffect(SoundManager.MUSIC_CLICK1);
		aboutOpenUrl();
	}
	 /**
     * 是否显示  PlayLayer
     * @param isShow
     */
    private void isShowPlayLayer(boolean isShow) {
    	// Each isShow helper null-checks its layer and menu, so it can be called before they
    	// exist.
    	if (playLayer != null) {
    		playLayer.setVisible(isShow);
    	}
        if (playLayerMenu != null) {
        	playLayerMenu.setIsTouchEnabled(isShow);
        }
    }
    
    /**
     * 是否显示  MainLayer
     * @param isShow
     */
    private void isShowMainlayer(boolean isShow) {
    	if (mainLayer != null) {
    		mainLayer.setVisible(isShow);
    	}
        if (mainMenu != null) {
        	mainMenu.setIsTouchEnabled(isShow);
        }
    }
    
    /**
     * 是否显示  aboutLayer
     * @param isShow
     */
    private void isShowAboutLayer(boolean isShow) {
    	if (aboutLayer != null) {
        	aboutLayer.setVisible(isShow);
        }
        if (aboutCloseMenu != null) {
        	aboutCloseMenu.setIsTouchEnabled(isShow);
        }
    }
    
    /**
     * 是否显示  OptionLayer
     * @param isShow
     */
    private void isShowOptionLayer(boolean isShow) {
    	// On show, each thumb's x is restored from its saved *BarX key and falls back to its
    	// current x. Its y is kept. The thumb sprites are used without null checks.
    	if (isShow) {
	    	CGPoint soundPosition = soundScrollbar.getPosition();
	    	CGPoint musicPosition = musicScrollbar.getPosition();
	        CGPoint sensitivityPosition = sensitivityScrollbar.getPosition();
	    	soundScrollbar.setPosition(
	    			(Float) LocalDataManager.getInstance().readSetting("soundBarX", soundPosition.x), soundPosition.y);
	    	musicScrollbar.setPosition(
	    			(Float) LocalDataManager.getInstance().readSetting("musicBarX", musicPosition.x), musicPosition.y);
	    	sensitivityScrollbar.setPosition(
	    			(Float) LocalDataManager.getInstance().readSetting("sensitivityBarX", sensitivityPosition.x), sensitivityPosition.y);
    	}
    	if (optionLayer != null) {
	        optionLayer.setVisible(isShow);
	        // Enables or disables touch on this layer itself, so ccTouchesBegan receives touches
	        // while the options panel is shown.
	        setIsTouchEnabled(isShow);
    	}
		if (optionLayerFirstMenu != null) {
			optionLayerFirstMenu.setIsTouchEnabled(isShow);
		}
    }
    
    /**
     * 是否显示  OptionTiltControlsLayer
     * @param isShow
     */
    private void isShowOptionTiltControlsLayer(boolean isShow) {
    	if (optionTiltControlsLayer != null) {
    		optionTiltControlsLayer.setVisible(isShow);
    	}
        if (optionLayerSecondMenu != null) {
        	optionLayerSecondMenu.setIsTouchEnabled(isShow);
        }
    }
    
    /**
     * 是否显示  optionBrakeControlsLayer
     * @param isShow
     */
    private void isShowOptionBrakeControlsLayer(boolean isShow) {
    	if (optionBrakeControlsLayer != null) {
    		optionBrakeControlsLayer.setVisible(isShow);
    	}
        if (optionLayerThreeMenu != null) {
        	optionLayerThreeMenu.setIsTouchEnabled(isShow);
        }
    }
    
    private void isShowOptionSetCenterLayer(boolean isShow) {
    	if (isShow) {
    		// Sensor updates run only while the calibration panel is visible, at game rate. Every
    		// hide path unregisters the listener.
    		sensorMgr.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    	} else {
    		sensorMgr.unregisterListener(sensorListener);
    	}
    	if (optionSetCenterLayer != null) {
    		optionSetCenterLayer.setVisible(isShow);
    	}
        if (optionSetCenterMenu != null) {
        	optionSetCenterMenu.setIsTouchEnabled(isShow);
        }
    }
    
    /**
     * 是否显示  HowToPlayLayer
     * @param isShow
     */
    private void isShowHowToPlayLayer(boolean isShow) {
    	if (howToPlayLayer != null) {
    		howToPlayLayer.setVisible(isShow);
    	}
        if (howToPlayLayerMenu != null) {
        	howToPlayLayerMenu.setIsTouchEnabled(isShow);
        }
    }
    
    /**
     * 是否显示  HowToPlaySecondLayer
     * @param isShow
     */
    private void isShowHowToPlaySecondLayer(boolean isShow) {
    	// Sets touch before visibility, unlike the other helpers. The end state is the same.
    	if (howToPlaySecondMenu != null) {
    		howToPlaySecondMenu.setIsTouchEnabled(isShow);
    	}
    	if (howToPlaySecondLayer != null) {
    		howToPlaySecondLayer.setVisible(isShow);
    	}
    }
    
    /**
     * 是否显示  HowToPlayThreeLayer
     * @param isShow
     */
    private void isShowHowToPlayThreeLayer(boolean isShow) {
    	if (howToPlayThreeLayer != null) {
    		howToPlayThreeLayer.setVisible(isShow);
    	}
        if (howToPlayThreeMenu != null) {
        	howToPlayThreeMenu.setIsTouchEnabled(isShow);
        }
    }
    
    /**
     * 是否显示  HighScoreLayer
     * @param isShow
     */
    private void isShowHighScoreLayer(boolean isShow) {
    	if (highScoresLayer != null) {
    		highScoresLayer.setVisible(isShow);
    	}
        if (highScoresLayerMenu != null) {
        	highScoresLayerMenu.setIsTouchEnabled(isShow);
        }
    }
	
	
	/**
	 * Places the sprite centred just past the right edge, then moves it back to its home position.
	 * Example: screenWidth 800 and width 400 start it at x 1000. The home position is passed to
	 * callbackIn, which is named by a string, so renaming that method breaks the call.
	 */
	public void actionMoveLeftHorizontalIn(CCSprite sprite){
		CGPoint position = sprite.getPosition();
		CGSize contentSize = sprite.getContentSize();
		sprite.setPosition(screenWidth +	(contentSize.width / 2.0f), position.y);
		sprite.setVisible(true);
		CCMoveTo move = CCMoveTo.action(duration, CGPoint.ccp(position.x, position.y)); 
		CCSequence actions = CCSequence.actions(move, CCCallFuncND.action(this, "callbackIn", position)); 
		sprite.runAction(actions);
	}
	
	/**
	 * Slides the sprite until its centre is half its width past the left edge, which takes it
	 * fully off screen. callbackOut then hides it and puts it back at home, so the next slide-in
	 * reads a correct home position.
	 */
	public void actionMoveLeftHorizontalOut(CCSprite sprite){
		CGPoint position = sprite.getPosition();
		CGSize contentSize = sprite.getContentSize();
		CCMoveTo move = CCMoveTo.action(duration, CGPoint.ccp(-(contentSize.width / 2.0f), position.y)); //向左移动
		CCSequence actions = CCSequence.actions(move, CCCallFuncND.action(this, "callbackOut", position)); 
		sprite.runAction(actions);
	}
	
	/**
	 * Snaps the sprite to its exact home position and re-enables the arrows that the handler
	 * disabled before the slide.
	 */
	public void callbackIn(Object sender, Object data){
		CCSprite sprite = (CCSprite) sender;
		CGPoint position = (CGPoint) data;
		sprite.setPosition(position);
		setEnableButton(true);
	}
	
	/**
	 * Hides the sprite and restores its home position. The In methods read getPosition as the
	 * target, so without this restore the next slide would end off screen.
	 */
	public void callbackOut(Object sender, Object data){
		CCSprite sprite = (CCSprite) sender;
		CGPoint position = (CGPoint) data;
		sprite.setVisible(false);
		sprite.setPosition(position);
	}
	
	/**
	 * This mirrors actionMoveLeftHorizontalIn. The sprite starts centred half its width left of x
	 * 0 and slides right to its home position.
	 */
	public void actionMoveRightHorizontalIn(CCSprite sprite){
		CGPoint position = sprite.getPosition();
		CGSize contentSize = sprite.getContentSize();
		sprite.setPosition(-(contentSize.width / 2.0f), position.y);
		sprite.setVisible(true);
		CCMoveTo move = CCMoveTo.action(duration, CGPoint.ccp(position.x, position.y));
		CCSequence actions = CCSequence.actions(move, CCCallFuncND.action(this, "callbackIn", position)); 
		sprite.runAction(actions);
	}
	
	/**
	 * This mirrors actionMoveLeftHorizontalOut. The sprite moves until its centre is half its
	 * width past the right edge.
	 */
	public void actionMoveRightHorizontalOut(CCSprite sprite){
		CGPoint position = sprite.getPosition();
		CGSize contentSize = sprite.getContentSize();
		CCMoveTo move = CCMoveTo.action(duration, CGPoint.ccp(screenWidth + (contentSize.width / 2.0f), position.y)); //向右移动
		CCSequence actions = CCSequence.actions(move, CCCallFuncND.action(this, "callbackOut", position)); 
		sprite.runAction(actions);
	}
    
    /*触屏事件*/
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
	    // Touches count only while the options panel is visible. The point is converted from view
	    // coordinates to GL coordinates, whose origin is bottom-left, before hit testing. true is
	    // always returned.
	    if (optionLayer.getVisible()) {
	    	CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
	    	setScrollBar(convertedLocation);
	    }
		return true;
	}

	/**
	 * Offers the touch to each of the three bars. The type codes 1, 2 and 3 select sound, music
	 * and sensitivity in saveSoundValue.
	 */
	private void setScrollBar(CGPoint convertedLocation) {
		setScrollBarPoint(convertedLocation, soundScrollbar, soundScrollbarBg, 1);
		setScrollBarPoint(convertedLocation, musicScrollbar, musicScrollbarBg, 2); 
		setScrollBarPoint(convertedLocation, sensitivityScrollbar, sensitivityScrollbarBg, 3);
	}

	private void setScrollBarPoint(CGPoint convertedLocation,CCSprite scrollbar,CCSprite scrollbarBg,int type) {
		CGPoint scrollbarPoint = scrollbar.getPosition();
		CGSize scrollbarSize = scrollbarBg.getContentSize();
		CGPoint bgPoint = scrollbarBg.getPosition();
		
		// The hit box is the background's scaled half-size around its position, with strict
		// bounds. Example: x 400, width 200 and scale 1 accept x in (300, 500).
		float width = (scrollbarBg.getScaleX() * scrollbarSize.width) / 2.0f;
		float high = (scrollbarBg.getScaleY() * scrollbarSize.height) / 2.0f;
		
		float x = convertedLocation.x;
		float y = convertedLocation.y;
		
		if ((bgPoint.x - width < x && bgPoint.x + width > x) && 
				(bgPoint.y - high < y && bgPoint.y + high > y)) {
			// Only the thumb's x follows the finger. Its y stays on the bar.
			scrollbar.setPosition(convertedLocation.x, scrollbarPoint.y);
			saveSoundValue(
					convertedLocation, 
					scrollbarBg, 
					type
					);
		}
	}
	
	private void saveSoundValue(CGPoint convertedLocation,CCSprite barBg, int type) {
		CGSize bgSize = barBg.getContentSize();
		CGPoint bgPoint = barBg.getPosition();
		float width = (barBg.getScaleX() * bgSize.width) / 2.0f;
	
		float sx = convertedLocation.x;
		float distance = 0.0f;
		if (sx > bgPoint.x) {
			// distance is measured from the bar's left edge and divided by the full scaled width.
			// Example: centre 400 and half-width 100 make a touch at 450 give 150/200 = 0.75.
			distance = width + (sx - bgPoint.x);
		}else {
			distance = width - (bgPoint.x - sx);
		}
		float value = distance/(width*2);
		// Clamped to [0, 1] for touches at the edges.
		if (value < 0.0f) {
			value = 0.0f;
		}else if (value > 1){
			value = 1.0f;
		}
		if (type == 1) {
			LocalDataManager.getInstance().writeSetting("soundVolume", value);
			// The raw touch x is saved too, so isShowOptionLayer can put the thumb back where it
			// was.
			LocalDataManager.getInstance().writeSetting("soundBarX", sx);
			SoundManager.sharedSoundManager().setSoundVolume(value);
		}else if(type == 2){
			LocalDataManager.getInstance().writeSetting("musicVolume", value);
			LocalDataManager.getInstance().writeSetting("musicBarX", sx);
			SoundManager.sharedSoundManager().setMusicVolume(value);
		}else if(type == 3){
			// Sensitivity is only saved. No SoundManager call is made for it.
			LocalDataManager.getInstance().writeSetting("sensitivity", value);
			LocalDataManager.getInstance().writeSetting("sensitivityBarX", sx);
		}
	}
	
	protected void aboutOpenUrl() {
		// ABOUT_URL is a public static field, so another class can change the target before this
		// runs.
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(ABOUT_URL));
		if(CCDirector.sharedDirector().getActivity() != null){
			CCDirector.sharedDirector().getActivity().startActivity(it); 
		}
	}
	public int getStage() {
		return stage;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
	public int getControl_type() {
		return control_type;
	}
	public void setControl_type(int control_type) {
		this.control_type = control_type;
	}
	/**
	 * After the base exit, this frees the frame and texture caches of the five sprite sheets
	 * loaded for these menus.
	 */
	@Override
	public void onExit() {
		super.onExit();
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrames("background.plist");
		CCTextureCache.sharedTextureCache().releaseTexture("background.png");
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrames("selectisland.plist");
		CCTextureCache.sharedTextureCache().releaseTexture("selectisland.png");
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrames("mainmenu.plist");
		CCTextureCache.sharedTextureCache().releaseTexture("mainmenu.png");
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrames("option.plist");
		CCTextureCache.sharedTextureCache().releaseTexture("option.png");
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removePlistFrames("howplay.plist");
		CCTextureCache.sharedTextureCache().releaseTexture("howplay.png");
	}

}
