/*
 * Builds a scrolling help page that explains walking, attacking, inspecting and the bottom button
 * bar, with each button's icon placed next to its text. The constructor loads the UI sheet and
 * slices it into square tiles, which it stores in the shared Assets.buttons grid. It also sizes
 * the icons from the same settings the game bar uses. setupScene then adds labels and icons, one
 * row at a time, to the inherited table. The last button depends on gameSignal: without one it
 * returns to the main menu, and with one it records that the help was seen and starts a
 * GameScreen.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class InstructionsScreen extends MenuScreen {
	private Label.LabelStyle labelStyle;

	private static final String BACK = "BACK";
	private static final String CONTINUE = "CONTINUE";
	private ButtonChangeListener buttonChangeListener;
	private GameSignal gameSignal;

	private Texture uiTexture;
	private int buttonSize;
	private float density;

	public InstructionsScreen(RhackGame game, GameSignal gameSignal) {
		super(game);

		labelStyle = new Label.LabelStyle(Assets.font, Color.WHITE);
		
		uiTexture = new Texture(Util.getFile("gfx/ui.png"));
		// The sheet is cut into square tiles a quarter of the sheet width wide. Row 0 holds the
		// four bar buttons and row 1 the zoom pair used below. Row 2 is read by InventoryScreen
		// for its slot frame and selection marker.
		int buttonGfxSplitSize = uiTexture.getWidth() / 4;
		Assets.buttons = TextureRegion.split(uiTexture, buttonGfxSplitSize, buttonGfxSplitSize);		
		
		density = Util.getDensity();

		if (Settings.getBooleanSetting(Settings.FIT_BUTTONS, false)) {
			int buttonPadding = (int) (5 * density);
			// Fit mode splits the screen width among six buttons after reserving padding on both
			// sides of seven gaps; at width 480 and density 1 this gives (480 - 70) / 6 = 68.
			buttonSize = (int) ((Gdx.graphics.getWidth() - buttonPadding * 2 * 7) / 6f);
		} else {
			// Otherwise the size is 64 density-scaled pixels, truncated before the percentage
			// setting is applied: density 1.5 at 80 gives 96 * 80 / 100 = 76.
			buttonSize = (int) (64 * density) * Settings.getIntSetting(Settings.BUTTON_PERCENTAGE, 100) / 100;
		}
		
		buttonChangeListener = new ButtonChangeListener();
		
		this.gameSignal = gameSignal;
	}
	
	@Override
	protected void setupScene() {
		addText("Welcome, dear adventurer, to randomhack!");
		addText("To walk around, touch the tile you want to go to. If there's a monster blocking your way, you'll attack it instead of walking. You can also tap a monster standing next to you to attack it.");
		addText("To inspect a tile, object or monster, touch it and keep holding it for a little while. You can also inspect yourself.");
		addText("Now, on to the buttons located at the bottom of the screen:", 30);
		addUIButton(Assets.buttons[0][0]);
		addText("To pick up an item, stand on top of it and press this button.");
		addText("You can also drop your currently selected item. Simply stand on an empty tile and press this button to drop it.", 30);
		addUIButton(Assets.buttons[0][1]);
		addText("Use this button to open your inventory. Simply touch the item you want to select.", 30);
		addUIButton(Assets.buttons[0][2]);
		addText("This button makes you use the selected item.");
		addText("If you hold this button for a little while, you will instead use the item lying on the ground beneath your feet without having to pick it up.", 30);
		addUIButton(Assets.buttons[0][3]);
		addText("This button opens the main menu.", 30);
		// The two zoom icons share one row, so they go into a nested table instead of through
		// addUIButton.
		Table plusminus = new Table();
		plusminus.add(new Image(Assets.buttons[1][1])).minSize(buttonSize).maxSize(buttonSize).padRight(10*density);
		plusminus.add(new Image(Assets.buttons[1][2])).minSize(buttonSize).maxSize(buttonSize);
		table.add(plusminus).padBottom(10*density);
		table.row();
		addText("Use these buttons to zoom in and out.", 30);
		addText("If a button you want to use isn't visible, simply drag the buttons to the left to show more buttons.", 50);
		
		TextButton button;
		// With no gameSignal there is no game to start, so the button only leads back; otherwise
		// Continue goes on into the game.
		if (gameSignal == null) {
			button = new TextButton("Back", buttonStyle);
			button.setName(BACK);
		} else {
			button = new TextButton("Continue", buttonStyle);
			button.setName(CONTINUE);
		}
		button.addListener(buttonChangeListener);
		table.add(button).padBottom(30*density).minHeight(30*density);
		table.row();
	}

	private void addUIButton(TextureRegion button) {
		Image buttonImage;
		buttonImage = new Image(button);
		table.add(buttonImage).padBottom(10*density).minSize(buttonSize).maxSize(buttonSize);
		table.row();
	}
	
	private void addText(String string) {
		addText(string, 10);
	}
	
	private void addText(String string, float padBottom) {
		Label label = new Label(string, labelStyle);
		label.setWrap(true);
		// 1 = centered
		label.setAlignment(1);
		// Each label spans the full screen width so wrapping has a fixed width to break against;
		// all padding on this page is multiplied by density.
		table.add(label).width(Gdx.graphics.getWidth()).padBottom(padBottom*density);
		table.row();
	}
	
	@Override
	public void backPressed() {
		back();
	}

	@Override
	public void dispose() {
		super.dispose();
		uiTexture.dispose();
	}
	
	private class ButtonChangeListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			if (actor.getName() == BACK) {
				back();
			} else if (actor.getName() == CONTINUE) {
				// Stores that the instructions were seen, then passes the same gameSignal to the
				// new GameScreen.
				Settings.setBooleanSetting(Settings.INSTRUCTIONS_SHOWN, true);
				game.setScreen(new GameScreen(game, gameSignal));
			}
		}
	}

	private void back() {
		game.setScreen(new MainMenuScreen(game));
	}
}
