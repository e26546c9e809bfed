/*
 * Asks the player to confirm starting a new game over an ongoing one, with a wrapped question
 * above Yes and No buttons. setupScene builds the table, and one shared listener picks the action
 * by the clicked button's name. Yes opens a GameScreen that carries the gameSignal given to the
 * constructor, while No and the back key both return to the main menu.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class AbandonOldGameScreen extends MenuScreen {

	private static final String YES = "yes";
	private static final String NO = "no";
	private Label.LabelStyle labelStyle;
	private GameSignal gameSignal;
	private ButtonChangeListener buttonChangeListener;

	public AbandonOldGameScreen(RhackGame rhackGame, GameSignal gameSignal) {
		super(rhackGame);

		this.gameSignal = gameSignal;
		labelStyle = new Label.LabelStyle(Assets.font, Color.WHITE);
	}

	@Override
	protected void setupScene() {
		buttonChangeListener = new ButtonChangeListener();
		float density = Util.getDensity();
		String[] menuLabels = new String[] {
				"Yes",
				"No"
		};
		
		String[] menuNames = new String[] {
			YES,
			NO
		};
		final String question = "You have an ongoing game, really start new game?";
		Label label = new Label(question, labelStyle);
		label.setWrap(true);
		// centered
		label.setAlignment(1);
		// The label is given the full screen width so that its wrapping and centring use the whole
		// screen.
		table.add(label).width(Gdx.graphics.getWidth()).padBottom(30 * density);
		table.row();
		for (int i = 0; i < menuLabels.length; i++) {
			TextButton textButton = new TextButton(menuLabels[i], buttonStyle);
			// The name is what ButtonChangeListener checks to tell the buttons apart, so each name
			// must stay in step with its label at the same index.
			textButton.setName(menuNames[i]);
			textButton.addListener(buttonChangeListener);
			table.add(textButton).padBottom(30 * density).minHeight(30 * density);
			table.row();
		}
	}

	@Override
	public void backPressed() {
		back();
	}

	
	private class ButtonChangeListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			String name = actor.getName();
 			// Names are compared by reference; this matches because setName was given these same
 			// constant objects.
 			if (name == YES) {
				game.setScreen(new GameScreen(game, gameSignal));
			} else if (name == NO) {
				back();
			}
		}
	}

	private void back() {
		game.setScreen(new MainMenuScreen(game));
	}
}
