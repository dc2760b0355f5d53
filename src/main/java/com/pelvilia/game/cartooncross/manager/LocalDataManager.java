package com.pelvilia.game.cartooncross.manager;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

/**
 * Game settings, kept in the running Activity's SharedPreferences so they outlive a restart. A
 * value is stored by its own type and read back as the default's type.
 */
public class LocalDataManager {

	private static LocalDataManager _instance = null;

	public static LocalDataManager getInstance() {
		if (_instance == null) {
			_instance = new LocalDataManager();
		}
		return _instance;
	}

	private SharedPreferences getPreferences() {
		return CCDirector.sharedDirector().getActivity().getPreferences(Context.MODE_PRIVATE);
	}

	/**
	 * Returns the stored value, or defaultValue when the key is unset.
	 */
	public Object readSetting(String key, Object defaultValue) {
		SharedPreferences preferences = getPreferences();
		if (defaultValue instanceof Integer) {
			return preferences.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Float) {
			return preferences.getFloat(key, (Float) defaultValue);
		}
		return preferences.getString(key, String.valueOf(defaultValue));
	}

	public void writeSetting(String key, Object value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}
}
