/*
 * Draws the inventory as a panel of slots, four per row, with a line naming the player's weapon
 * above them, and turns a tap into a slot selection. show measures the weapon name and splits it
 * at its last space when the icon and text would not fit the screen width. draw lays out the
 * panel, icon, name and slots from that state. Every tap closes the panel through hide, which also
 * notifies the GameScreen. inventorySizeChanged recomputes the row count and panel height and must
 * run again whenever the inventory size changes.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class InventoryScreen {
	private GameScreen gameScreen;
	private int buttonSize;
	private boolean showScreen;

	private Inventory inventory;

	private int padX;
	private int padY;

	private int scaledSize;
	private int itemOffset;

	private Point offset;
	private int width;
	private int height;

	private int buttonRows = 2;
	private String weaponName = "";
	private float lineHeight;
	private float weaponTextWidth;
	private boolean weaponNameLineBreak = false;
	private int lineBreakIndex;

	public InventoryScreen(Inventory inventory, GameScreen gameScreen) {
		this.inventory = inventory;
		this.gameScreen = gameScreen;

		buttonSize = GameScreen.buttonSize;
		padX = (int) Assets.background.getPadLeft();
		padY = (int) Assets.background.getPadBottom();

		// Four columns must fit on the screen, so the slot size is clamped to a quarter of the
		// width. The panel offset below still uses the unclamped GameScreen.buttonSize.
		if (buttonSize * 4 > Gdx.graphics.getWidth()) {
			buttonSize = Gdx.graphics.getWidth() / 4;
		}

		// Items are drawn at 24/32 of a slot and centred in it; a 64-pixel slot gives a 48-pixel
		// item inset by 8.
		scaledSize = buttonSize * 24 / 32;
		itemOffset = (buttonSize - scaledSize) / 2;
		
		width = (int) (buttonSize * 4 + Assets.background.getPadLeft() + Assets.background.getPadRight());
		
		offset = new Point(0, GameScreen.buttonSize);
		
		lineHeight = Assets.font.getLineHeight();

		inventorySizeChanged();
	}

	public void show() {
		weaponName = GameScreen.player.weapon.name;
		BitmapFont.TextBounds bounds = Assets.font.getBounds(weaponName);
		weaponTextWidth = bounds.width;
		// One lineHeight is reserved left of the name for the icon, so the test adds it to the
		// text width.
		weaponNameLineBreak = lineHeight + weaponTextWidth > Gdx.graphics.getWidth();
		if (weaponNameLineBreak) {
			lineBreakIndex = weaponName.length() - 1;
			while (lineBreakIndex > 0 && weaponName.charAt(lineBreakIndex) != ' ') {
				lineBreakIndex--;
			}
			
			weaponTextWidth = Math.max(Assets.font.getBounds(weaponName.substring(0, lineBreakIndex)).width,
					Assets.font.getBounds(weaponName.substring(lineBreakIndex + 1)).width);
		}
		
		showScreen(true);
	}

	public void hide() {
		showScreen(false);
		gameScreen.hideInventory();
	}

	public void draw(SpriteBatch batch) {
		if (showScreen) {
			Assets.background.draw(batch, offset.x, offset.y, Math.max(width,  weaponTextWidth  + Assets.background.getPadLeft() + Assets.background.getPadRight() + lineHeight),
					height + (weaponNameLineBreak ? lineHeight : 0));
			
			// The icon is a square six eighths of a line tall. It is raised by an eighth so it
			// sits centred in the line above the slots, and by another half line when the name
			// takes two lines.
			batch.draw(Assets.objects[8][1], padX, offset.y + Assets.background.getPadBottom() + buttonRows*buttonSize + lineHeight / 8 + (weaponNameLineBreak ? lineHeight / 2 : 0),
					lineHeight * 6 / 8, lineHeight * 6 / 8);
			
			if (weaponNameLineBreak) {
				Assets.font.draw(batch, weaponName.substring(0, lineBreakIndex), padX + lineHeight, offset.y + Assets.background.getPadBottom() + buttonRows*buttonSize + lineHeight*2 - Assets.font.getAscent());
				Assets.font.draw(batch, weaponName.substring(lineBreakIndex + 1), padX + lineHeight, offset.y + Assets.background.getPadBottom() + buttonRows*buttonSize + lineHeight - Assets.font.getAscent());
			} else {
				Assets.font.draw(batch, weaponName, padX + lineHeight, offset.y + Assets.background.getPadBottom() + buttonRows*buttonSize + lineHeight - Assets.font.getAscent());
			}

			for (int y = 0; y < buttonRows; y++) {
				for (int x = 0; x < 4; x++) {
					drawButton(batch, y, x);
				}
			}
		}
	}

	private void drawButton(SpriteBatch batch, int y, int x) {
		float drawX = offset.x + buttonSize * x + padX;
		// Row 0 is drawn highest, so rows count downward in y while slot indices run left to right
		// and top to bottom.
		float drawY = offset.y + (buttonRows - 1 - y) * buttonSize + padY;
		Item item = inventory.getItem(y * 4 + x);
		batch.draw(Assets.buttons[2][0], drawX, drawY, buttonSize, buttonSize);
		if (item != null) {
			item.drawWithAnnotation(batch, (int) (itemOffset + drawX), (int) (itemOffset + drawY), scaledSize, scaledSize);
		}
		if (y * 4 + x == inventory.getSelectedItemIndex()) {
			batch.draw(Assets.buttons[2][1], drawX, drawY, buttonSize, buttonSize);
		}
	}

	private void showScreen(boolean show) {
		showScreen = show;
	}

	public void tap(float x, float y) {
		// Touch input counts y from the top while drawing counts from the bottom, so the tap is
		// flipped first.
		y = Gdx.graphics.getHeight() - y;
		if (tapOutsideInventory(x, y)) {
			hide();
		} else {
			float localX = x - offset.x - padX;
			float localY = y - offset.y - padY;
			float columnPos = localX / buttonSize;
			float rowPos = localY / buttonSize;
			// With 64-pixel slots, pads of 10 and offset (0, 64), a flipped tap at (80, 100) gives
			// column 1, row 0 and index (1 - 0) * 4 + 1 = 5, the second slot of the bottom row. A
			// tap on the weapon line gives a row position of at least 2 and so a negative index,
			// which selectItem ignores.
			int index = ((buttonRows - 1) - (int) rowPos) * 4 + (int) columnPos;
			
			if (!GameScreen.player.isDead()) {
				inventory.selectItem(index);
			}
			
			hide();
		}
	}

	private boolean tapOutsideInventory(float x, float y) {
		return (x < offset.x || x > offset.x + width || y < offset.y || y > offset.y
				+ height);
	}

	public void inventorySizeChanged() {
		buttonRows = inventory.getSize() / 4;
		height = (int) (buttonSize * buttonRows + Assets.background.getPadTop() + Assets.background.getPadBottom()
				+ Assets.font.getLineHeight());
	}
}
