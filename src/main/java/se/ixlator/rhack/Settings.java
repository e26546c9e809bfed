/*
 * Static settings store that keeps all settings inside one JSON object, held as a string under the
 * "settings" key of the libGDX preferences named "rhack". Each getter reparses that string and
 * falls back to the caller's default when the key is missing or has the wrong type. Each setter
 * reads the whole object, replaces one key and writes everything back, so the other keys are kept.
 * Nothing is cached, so every call goes through the preferences.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings {

	public static String SETTINGS = "settings";
	public static String INSTA_START = "insta_start";
	public static String INSTA_QUIT = "insta_quit";
	public static String SOUND = "sound";
	public static String FONT = "font";

	public static final String FONT_SCALE = "font_scale";
	public static final String INSTRUCTIONS_SHOWN = "instructions_shown";
	public static final String BUTTON_PERCENTAGE = "button_percentage";
	public static final String FIT_BUTTONS = "fit_buttons";
	public static final String SCALE = "scale";
	public static final String VERBOSITY = "verbosity";

	public static boolean getBooleanSetting (String setting, boolean defaultValue) {
		JSONObject settings = readSettings();
		return settings.optBoolean(setting, defaultValue);
	}

	public static void setBooleanSetting (String setting, boolean value) {
		JSONObject settings = readSettings();
		settings.put(setting, value);
		writeSettings(settings);
	}

	/**
	 * Toggling reads with the given default, so toggling a key that was never set, with default
	 * true, stores false.
	 */
	public static void toggleBooleanSetting (String setting, boolean defaultValue) {
		boolean value = getBooleanSetting(setting, defaultValue);
		setBooleanSetting(setting, !value);
	}

	public static String getStringSetting (String setting, String defaultValue) {
		JSONObject settings = readSettings();
		return settings.optString(setting, defaultValue);
	}

	public static void setStringSetting (String setting, String value) {
		JSONObject settings = readSettings();
		settings.put(setting, value);
		writeSettings(settings);
	}

	public static int getIntSetting (String setting, int defaultValue) {
		JSONObject settings = readSettings();
		return settings.optInt(setting, defaultValue);
	}

	public static void setIntSetting (String setting, int value) {
		JSONObject settings = readSettings();
		settings.put(setting, value);
		writeSettings(settings);
	}

	public static double getDoubleSetting (String setting, double defaultValue) {
		JSONObject settings = readSettings();
		return settings.optDouble(setting, defaultValue);
	}

	public static void setDoubleSetting (String setting, double value) {
		JSONObject settings = readSettings();
		settings.put(setting, value);
		writeSettings(settings);
	}

	private static JSONObject readSettings () {
		Preferences pref = Gdx.app.getPreferences("rhack");
		String settingsJson = pref.getString(SETTINGS);
		JSONObject object;
		// An absent or empty stored string gives an empty object, so every getter returns its
		// default.
		if (null == settingsJson || settingsJson.equals("")) {
			object = new JSONObject();
		} else {
			try {
				object = new JSONObject(settingsJson);
			} catch (JSONException e) {
				object = new JSONObject();
			}
		}
		return object;
	}

	public static void writeSettings (JSONObject settings) {
		Preferences pref = Gdx.app.getPreferences("rhack");
		pref.putString(SETTINGS, settings.toString());
		Gdx.app.log(GameScreen.class.getSimpleName(), "[" + settings.toString().length() + "] Settings: " + settings.toString());
		// The flush persists the change; without it the new value may only be held in memory.
		pref.flush();
	}
}
