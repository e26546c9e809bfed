/*
 * Tests Settings' reads and writes in the "rhack" preferences, which are emptied before each test.
 * A toggle flips a boolean from its default, int and double values read back as written, and
 * settings text that can't be parsed gives the defaults passed to each getter.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest extends HeadlessTest {
	private Preferences pref;

	@Before
	public void noSettings() {
		pref = Gdx.app.getPreferences("rhack");
		pref.clear();
		pref.flush();
	}

	@Test
	public void settingsAreStoredAndReadBack() {
		// With nothing stored the value is the default, true, so the first toggle stores false and
		// the second stores true again.
		Settings.toggleBooleanSetting(Settings.SOUND, true);
		assertFalse(Settings.getBooleanSetting(Settings.SOUND, true));
		Settings.toggleBooleanSetting(Settings.SOUND, true);
		assertTrue(Settings.getBooleanSetting(Settings.SOUND, true));

		Settings.setIntSetting(Settings.BUTTON_PERCENTAGE, 75);
		Settings.setDoubleSetting(Settings.FONT_SCALE, 2.5);
		assertEquals(75, Settings.getIntSetting(Settings.BUTTON_PERCENTAGE, 100));
		assertEquals(2.5, Settings.getDoubleSetting(Settings.FONT_SCALE, 0), 0);
	}

	@Test
	public void unreadableSettingsGiveTheDefaults() {
		// The settings key holds text that isn't JSON, so each getter falls back to its default,
		// and a later set still stores a value that reads back.
		pref.putString(Settings.SETTINGS, "{not json");
		assertTrue(Settings.getBooleanSetting(Settings.SOUND, true));
		assertEquals(100, Settings.getIntSetting(Settings.BUTTON_PERCENTAGE, 100));

		Settings.setIntSetting(Settings.VERBOSITY, 1);
		assertEquals(1, Settings.getIntSetting(Settings.VERBOSITY, 0));
	}
}
