/*
 * Starts the game: catches the back key, sets up the font and opens either a continued game or the
 * main menu. A saved game is resumed only when the insta-start setting is on. dispose frees the
 * shared font.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class RhackGame extends Game {

	@Override
	public void create() {
		Gdx.input.setCatchBackKey(true);		
		setupFont();
		
		if (Util.saveStateAvailable() && Settings.getBooleanSetting(Settings.INSTA_START, false)) {
			setScreen(new GameScreen(this, GameSignal.CONTINUE));
		} else {
			setScreen(new MainMenuScreen(this));
		}
	}
	
	public void setupFont() {
		String font = Settings.getStringSetting(Settings.FONT, null);

		if (font == null) {
			// On the first run a font file name is picked by screen density and stored, so later
			// runs read the setting instead.
			float density = Gdx.graphics.getDensity();

			if (density < 1f) { font = "opensans_16.fnt"; }
			else if (density < 1.51) { font = "opensans_24.fnt"; }
			else if (density < 2.01) { font = "opensans_32.fnt"; }
			else if (density < 3.01) { font = "opensans_48.fnt"; }
			else { font = "opensans_60.fnt"; }
			
			Settings.setStringSetting(Settings.FONT, font);
		}

		float fontScale = (float) Settings.getDoubleSetting(Settings.FONT_SCALE, 0);
		
		// A stored scale of 0 means unset. The default is density × 2 rounded up, e.g. density 1.5
		// gives 3.
		if (fontScale == 0) {
			fontScale = (float) Math.ceil(Util.getDensity() * 2);
		}

		Assets.font = new BitmapFont(Gdx.files.internal("prsstartk_8.fnt"), false);
		Assets.font.setScale(fontScale);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		Assets.font.dispose();
	}
}
