/*
 * Menu screen that lists every scroll message in order, showing the text of each scroll found and
 * "---" for the rest. The set of found scroll indices is loaded once in the constructor, and
 * setupScene fills the table beneath a disabled heading. Both the Back button and the device back
 * key replace this screen with a new main menu.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.Set;

import se.ixlator.rhack.item.Scroll;

public class ScrollsScreen extends MenuScreen {
	private final static String BACK = "back";
	
	private Label.LabelStyle labelStyle;
	private Set<Integer> foundScrolls;
	
	/**
	 * Paddings and minimum heights are multiplied by density so the spacing keeps its size on
	 * denser screens.
	 */
	private float density = Util.getDensity();
	private ButtonChangeListener buttonChangeListener = new ButtonChangeListener();
	
	public ScrollsScreen(RhackGame game) {
		super(game);
		this.labelStyle = new Label.LabelStyle(Assets.font, Color.WHITE);
		this.foundScrolls = Scroll.loadScrolls();
	}

	@Override
	protected void setupScene() {
		TextButton heading = new TextButton("Scrolls", buttonStyle);
		// Disabled, so the heading has a button's look but does not respond to presses.
		heading.setDisabled(true);
		table.add(heading).padTop(density * 30).padBottom(density * 30).minHeight(density * 30);
		table.row();
		
		for (int i = 0; i < Scroll.messages.length; i++) {
			// Message i is shown only if index i is in the loaded set.
			if (foundScrolls.contains(i)) {
				addText(Scroll.messages[i]);
			} else {
				addText("---");
			}
		}
		
		TextButton backButton = new TextButton("Back", buttonStyle);
		backButton.setName(BACK);
		backButton.addListener(buttonChangeListener);
		table.add(backButton).padBottom(density * 30).minHeight(density * 30);
		table.row();
	}

	private class ButtonChangeListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			// Compares the actor's name with the BACK constant by reference; the back button was
			// given that constant through setName.
			if (actor.getName() == BACK) {
				back();	
			}
		}
	}
	
	@Override
	public void backPressed() {
		back();
	}
	
	private void back() {
		game.setScreen(new MainMenuScreen(game));
	} 
	
	private void addText(String string) {
		addText(string, 10);
	}
	
	private void addText(String string, float padBottom) {
		Label label = new Label(string, labelStyle);
		label.setWrap(true);
		// centered
		label.setAlignment(1);
		// Each label takes the full screen width, so wrapped text breaks at the screen edge.
		table.add(label).width(Gdx.graphics.getWidth()).padBottom(density * padBottom);
		table.row();
	}
}
