/*
 * Menu screen that lists settings as text buttons and writes each change straight through
 * Settings. setupScene clears the inherited table and rebuilds every button from the stored
 * values. Changes that affect layout (text scale, button size, fit mode) call it again, while
 * plain toggles only relabel their own button. One shared listener dispatches on the actor's name.
 * The constructor splits the UI texture into Assets.buttons, which the preview image uses.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class SettingsScreen extends MenuScreen {

	private static final String BIGGER_TEXT = "bigger_text";
	private static final String SMALLER_TEXT = "smaller_text";
	private static final String BUTTON_SIZE = "button_size";
	private static final String FIT_BUTTONS = "fit_buttons";
	private static final String SOUND = "sound";
	private static final String INSTA_START = "insta_start";
	private static final String INSTA_QUIT = "insta_quit";
	private static final String VERBOSITY = "verbosity";
	private static final String BACK = "back";
	private static final String BIGGER_TEXT_LABEL = "Bigger text";
	private static final String SMALLER_TEXT_LABEL = "Smaller text";
	private static final String BUTTON_SIZE_LABEL = "Button size";
	private static final String FIT_BUTTONS_LABEL = "Fit buttons: ";
	private static final String SOUND_LABEL = "Sound: ";
	private static final String INSTA_START_LABEL = "Start instantly: ";
	private static final String INSTA_QUIT_LABEL = "Quit instantly: ";
	private static final String VERBOSITY_LABEL = "Console verbosity: ";
	private ButtonChangeListener buttonChangeListener;
	private String[] fonts = new String[] { "opensans_16.fnt", "opensans_24.fnt", "opensans_32.fnt", "opensans_48.fnt", "opensans_60.fnt" };
	private int buttonSize;
	private Texture uiTexture;
	private float density;
	private int[] buttonPercentages = new int[] { 50, 75, 100, 125, 150 };
	private int actualButtonSize;
	private int buttonPercentage;
	private boolean fitButtons = false;
	private TextButton sound;
	private TextButton instaStart;
	private TextButton instaQuit;
	private TextButton verbosity;

	public SettingsScreen (RhackGame game) {
		super(game);

		uiTexture = new Texture(Util.getFile("gfx/ui.png"));
		// The cells are square and a quarter of the texture's width; a 256-pixel-wide image gives
		// 64-pixel cells.
		int buttonGfxSplitSize = uiTexture.getWidth() / 4;
		Assets.buttons = TextureRegion.split(uiTexture, buttonGfxSplitSize, buttonGfxSplitSize);
	}

	@Override
	protected void setupScene () {
		table.clear();

		buttonChangeListener = new ButtonChangeListener();
		density = Util.getDensity();
		// The base edge is 64 density-scaled units, and the stored percentage scales it below.
		buttonSize = (int) (64 * density);
		buttonPercentage = Settings.getIntSetting(Settings.BUTTON_PERCENTAGE, 100);
		fitButtons = Settings.getBooleanSetting(Settings.FIT_BUTTONS, false);
		if (fitButtons) {
			int buttonPadding = (int) (density * 5);
			// Fit mode splits the screen width, minus seven gaps of twice the padding, into six
			// buttons; at density 1 and 720 pixels wide that is (720 - 70) / 6, which truncates to
			// 108.
			actualButtonSize = (int) ((Gdx.graphics.getWidth() - (buttonPadding * 2 * 7)) / 6f);
		} else {
			// At density 2 the base is 128, so 75 percent gives 96.
			actualButtonSize = buttonSize * this.buttonPercentage / 100;
		}

		sound = new TextButton(SOUND_LABEL + (Settings.getBooleanSetting(Settings.SOUND, true) ? "ON" : "OFF"), buttonStyle);
		sound.setName(SOUND);
		addButton(sound);

		TextButton biggerTextButton = new TextButton(BIGGER_TEXT_LABEL, buttonStyle);
		biggerTextButton.setName(SettingsScreen.BIGGER_TEXT);
		addButton(biggerTextButton);

		TextButton smallerTextButton = new TextButton(SMALLER_TEXT_LABEL, buttonStyle);
		smallerTextButton.setName(SettingsScreen.SMALLER_TEXT);
		addButton(smallerTextButton);

		// The preview image is fixed to the computed size, so the player sees the effect of the
		// size settings.
		Image buttonImage = new Image(Assets.buttons[0][0]);
		table.add(buttonImage).padBottom(5 * density).minSize(actualButtonSize).maxSize(actualButtonSize);
		table.row();

		TextButton buttonSizeButton = new TextButton(BUTTON_SIZE_LABEL, buttonStyle);
		buttonSizeButton.setName(BUTTON_SIZE);
		// This button is added by hand rather than through addButton so that it can take extra
		// right padding.
		buttonSizeButton.addListener(buttonChangeListener);
		table.add(buttonSizeButton).padBottom(15 * density).minHeight(30 * density).padRight(15 * density);
		table.row();

		TextButton fitButtons = new TextButton(FIT_BUTTONS_LABEL + (Settings.getBooleanSetting(Settings.FIT_BUTTONS, false) ? "ON" : "OFF"), buttonStyle);
		fitButtons.setName(FIT_BUTTONS);
		addButton(fitButtons);

		verbosity = new TextButton(getVerbosityLabel(), buttonStyle);
		verbosity.setName(VERBOSITY);
		addButton(verbosity);

		instaStart = new TextButton(INSTA_START_LABEL + (Settings.getBooleanSetting(Settings.INSTA_START, false) ? "ON" : "OFF"), buttonStyle);
		instaStart.setName(INSTA_START);
		addButton(instaStart);

		instaQuit = new TextButton(INSTA_QUIT_LABEL + (Settings.getBooleanSetting(Settings.INSTA_QUIT, false) ? "ON" : "OFF"), buttonStyle);
		instaQuit.setName(INSTA_QUIT);
		addButton(instaQuit);

		TextButton backButton = new TextButton("Back", buttonStyle);
		backButton.setName(SettingsScreen.BACK);
		addButton(backButton);
	}

	/**
	 * A stored verbosity of 0 reads as ALL, and any other value reads as MINIMAL.
	 */
	public String getVerbosityLabel () {
		return VERBOSITY_LABEL + (Settings.getIntSetting(Settings.VERBOSITY, 0) == 0 ? "ALL" : "MINIMAL");
	}

	/**
	 * Each button added here gets the shared listener.
	 */
	private void addButton (TextButton button) {
		button.addListener(buttonChangeListener);
		table.add(button).padBottom(15 * density).minHeight(30 * density);
		table.row();
	}

	@Override
	public void dispose () {
		super.dispose();
		// The screen owns this texture, and the regions in Assets.buttons point into it.
		uiTexture.dispose();
	}

	@Override
	public void backPressed () {
		back();
	}

	private void back () {
		game.setScreen(new MainMenuScreen(game));
	}

	private class ButtonChangeListener extends ChangeListener {

		@Override
		public void changed (ChangeEvent event, Actor actor) {
			// The == comparisons work because each name was set from the same string constant it
			// is compared against, and string literals are interned.
			String name = actor.getName();
			if (SOUND == name) {
				Settings.toggleBooleanSetting(Settings.SOUND, true);
				sound.setText(SOUND_LABEL + (Settings.getBooleanSetting(Settings.SOUND, true) ? "ON" : "OFF"));
			} else if (SettingsScreen.BIGGER_TEXT == name) {
				// The stored scale defaults to the font's current X scale. Each press adds 1,
				// applies it to the shared font and rebuilds the scene so the layout follows.
				float scale = (float)Settings.getDoubleSetting(Settings.FONT_SCALE, Assets.font.getScaleX());
				scale = scale + 1f;
				Assets.font.setScale(scale);
				Settings.setDoubleSetting(Settings.FONT_SCALE, scale);
				setupScene();
			} else if (SettingsScreen.SMALLER_TEXT == name) {
				float scale = (float)Settings.getDoubleSetting(Settings.FONT_SCALE, Assets.font.getScaleX());
				// The scale is reduced only when it is above 1; at 1.5 it becomes 0.5, and at 1 or
				// less nothing changes and the scene is not rebuilt.
				if (scale > 1) {
					scale = scale - 1f;
					Assets.font.setScale(scale);
					Settings.setDoubleSetting(Settings.FONT_SCALE, scale);
					setupScene();
				}
			} else if (SettingsScreen.BUTTON_SIZE == name) {
				// Steps through 50, 75, 100, 125, 150 and wraps back to 50; a stored value that is
				// not in the list matches nothing and is kept.
				for (int i = 0; i < buttonPercentages.length; i = i + 1) {
					if (buttonPercentage == buttonPercentages[i]) {
						if (i == buttonPercentages.length - 1) {
							buttonPercentage = buttonPercentages[0];
						} else {
							buttonPercentage = buttonPercentages[i + 1];
						}
						break;
					}
				}
				// Choosing a size turns fit mode off, because fit mode ignores the percentage.
				Settings.setBooleanSetting(Settings.FIT_BUTTONS, false);
				fitButtons = false;
				Settings.setIntSetting(Settings.BUTTON_PERCENTAGE, buttonPercentage);
				setupScene();
			} else if (SettingsScreen.FIT_BUTTONS == name) {
				fitButtons = fitButtons ? false : true;
				Settings.setBooleanSetting(Settings.FIT_BUTTONS, fitButtons);
				setupScene();
			} else if (SettingsScreen.INSTA_START == name) {
				Settings.toggleBooleanSetting(Settings.INSTA_START, false);
				instaStart.setText(INSTA_START_LABEL + (Settings.getBooleanSetting(Settings.INSTA_START, false) ? "ON" : "OFF"));
			} else if (SettingsScreen.INSTA_QUIT == name) {
				Settings.toggleBooleanSetting(Settings.INSTA_QUIT, false);
				instaQuit.setText(INSTA_QUIT_LABEL + (Settings.getBooleanSetting(Settings.INSTA_QUIT, false) ? "ON" : "OFF"));
			} else if (VERBOSITY == name) {
				// Any nonzero value becomes 0, and 0 becomes 1.
				Settings.setIntSetting(Settings.VERBOSITY, Settings.getIntSetting(Settings.VERBOSITY, 0) != 0 ? 0 : 1);
				verbosity.setText(getVerbosityLabel());
			} else if (SettingsScreen.BACK == name) {
				back();
			}
		}

		/**
		 * Returns the font after currentFont in the list and wraps to the first; a null or unknown
		 * name gives the first font.
		 */
		public String getNextFont (String currentFont) {
			String nextFont = fonts[0];
			if (currentFont == null) {
				Gdx.app.log(SettingsScreen.class.getSimpleName(), "No font setting found!");
			} else {
				for (int i = 0; i < fonts.length; i++) {
					if (currentFont.equals(fonts[i])) {
						if (i == fonts.length - 1) {
							nextFont = fonts[0];
						} else {
							nextFont = fonts[i + 1];
						}
					}
				}
			}
			return nextFont;
		}
	}

}
