/*
 * Builds the main menu, a title image above a column of buttons, and sends each button to its
 * screen. Every button gets a name constant and shares one listener, which compares
 * actor.getName() to the constants with ==. A match therefore needs the very String given to
 * setName. New games and continuing check the save state and the instructions setting before
 * choosing the next screen.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MainMenuScreen extends MenuScreen {

	private final static String NEW_EASY_GAME = "new_easy";
	private final static String NEW_NORMAL_GAME = "new_normal";
	private final static String INSTRUCTIONS = "instructions";
	private final static String CONTINUE = "continue";
	private final static String SCROLLS = "scrolls";
	private final static String SETTINGS = "settings";
	private final static String QUIT = "quit";
	
	private ButtonChangeListener buttonChangeListener;
	private Texture title;
	private Image titleImage;
	
	public MainMenuScreen(RhackGame game){
		super(game);
	}
	
	@Override
	protected void setupScene() {
		// labels and names are parallel arrays. Index 0 is Continue, which the loop below can skip
		// by starting at 1.
		String[] labels = new String[]{"Continue Game","New Easy Game","New Normal Game","Scrolls","Instructions","Settings","Quit"};
		String[] names = new String[]{CONTINUE,NEW_EASY_GAME,NEW_NORMAL_GAME,SCROLLS,INSTRUCTIONS,SETTINGS,QUIT};
		
		buttonChangeListener = new ButtonChangeListener();
		
		// Setup title image
		title = new Texture(Gdx.files.internal("title.png"));
		TextureRegionDrawable titleDrawable = new TextureRegionDrawable(new TextureRegion(title));
		
		// See if we are on a HDPI screen
		float scale =  Gdx.graphics.getDensity();
		// Density 1.3 becomes round(2.6) / 2 = 1.5. This factor then scales the padding and sizes
		// below.
		scale = Math.round(scale*2f)/2f;	// Rounds to closest 0.5
		
		// Create image
		titleImage = new Image(titleDrawable);
		
		// Add it to table
		table.add(titleImage).padBottom(scale*30f).minHeight(64f*scale).minWidth(256f*scale);
		table.row();

		if (GameScreen.debugButtonAvailable) {
			TextButton button = new TextButton("DEBUG BUILD!!!",buttonStyle);
			table.add(button).padBottom(scale*30f).minHeight(scale*30f);
			table.row();
			TextButton densityButton = new TextButton("Density: "+Gdx.graphics.getDensity(),buttonStyle);
			table.add(densityButton).padBottom(scale*30f).minHeight(scale*30f);
			table.row();
		}
		// Skip the continue button when there is no saved game
		int startValue = Util.saveStateAvailable() ? 0 : 1;
		for (int i = startValue; i < labels.length; i++){
			TextButton button = new TextButton(labels[i],buttonStyle);
			button.setName(names[i]);
			button.addListener(buttonChangeListener);
			table.add(button).padBottom(15f*scale).minHeight(scale*30f);
			table.row();
		}
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		super.dispose();
		// The title texture is created in setupScene, so it is disposed here along with the rest
		// of the screen.
		title.dispose();
	}

	@Override
	public void backPressed() {
		quit();
	}
	
	private class ButtonChangeListener extends ChangeListener {

		@Override
		public void changed(ChangeEvent event, Actor actor) {
			String name = actor.getName();
			// With a live save, a new game first goes through AbandonOldGameScreen. Otherwise the
			// instructions are shown before the game unless the INSTRUCTIONS_SHOWN setting is
			// true.
			if (name == NEW_EASY_GAME){
				if (Util.liveSaveStateAvailable()){
					game.setScreen(new AbandonOldGameScreen(game,GameSignal.NEW_EASY_GAME));
				} else {
					boolean instructionsShownAtGameStart = Settings.getBooleanSetting(Settings.INSTRUCTIONS_SHOWN,false);
					if (instructionsShownAtGameStart){
						game.setScreen(new GameScreen(game,GameSignal.NEW_EASY_GAME));
					} else {				
						game.setScreen(new InstructionsScreen(game,GameSignal.NEW_EASY_GAME));					
					}
				}
			} else if (name == NEW_NORMAL_GAME){
				if (Util.liveSaveStateAvailable()){
					game.setScreen(new AbandonOldGameScreen(game,GameSignal.NEW_NORMAL_GAME));
				} else {
					boolean instructionsShownAtGameStart = Settings.getBooleanSetting(Settings.INSTRUCTIONS_SHOWN,false);
					if (instructionsShownAtGameStart){
						game.setScreen(new GameScreen(game,GameSignal.NEW_NORMAL_GAME));
					} else {				
						game.setScreen(new InstructionsScreen(game,GameSignal.NEW_NORMAL_GAME));					
					}
				}
			} else if (name == SCROLLS){
				game.setScreen(new ScrollsScreen(game));
			} else if (name == CONTINUE){
				// When only a lite save exists, continuing passes through InstructionsScreen with
				// the CONTINUE signal instead of opening the game directly.
				if (Util.onlyLiteSaveStateAvailable()){
					game.setScreen(new InstructionsScreen(game,GameSignal.CONTINUE));
				} else {
					game.setScreen(new GameScreen(game,GameSignal.CONTINUE));
				}
			} else if (name == SETTINGS){
				game.setScreen(new SettingsScreen(game));
			} else if (name == INSTRUCTIONS){
				// Opened from the menu, the instructions get a null signal, unlike the new-game
				// and continue paths.
				game.setScreen(new InstructionsScreen(game,null));
			} else if (name == QUIT){
				quit();
			}
		}
		
	}

	private void quit(){
		Gdx.app.exit();				
	}
	
}
