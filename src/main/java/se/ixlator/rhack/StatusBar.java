/*
 * Draws the status strip at the top of the screen: icons, hit points, power, gold and level over a
 * stretched background. update copies values from GameScreen.player and chooses the colour of the
 * hit point text. Neither update nor screenResized draws anything; both set a flag, and the next
 * draw re-measures the text, chooses one or two lines, sets the height and has the game screen
 * recompute its offsets. All positions are measured down from the screen's top edge.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class StatusBar {

	public int hp;
	public int maxhp;
	public int power;
	public int gold;
	public String weaponName;
	public boolean isPoisoned;
	public boolean isBurning;
	public Color fontColor;
	private int height;
	private int offsetY;
	private int centeringY = 0;
	private boolean lineBreakNeeded = false;
	private boolean rerender = true;
	private final GameScreen gameScreen;
	private int lineHeight;

	public StatusBar (GameScreen gameScreen) {
		fontColor = Color.WHITE;
		this.gameScreen = gameScreen;
		float minIconSize = 24 * Util.getDensity();
		// Lines are at least 24 density units tall. When that is taller than the font's line, the
		// text moves down by half the difference so it sits centred.
		if (minIconSize > Assets.font.getLineHeight()) {
			lineHeight = (int) minIconSize;
			centeringY = (int) (minIconSize - Assets.font.getLineHeight()) / 2;
		} else {
			lineHeight = (int) Assets.font.getLineHeight();
		}
		offsetY = Gdx.graphics.getHeight();
		height = (int) (lineHeight + Assets.background.getPadTop() + Assets.background.getPadBottom());
	}

	public void draw (SpriteBatch batch) {
		float xPos = Assets.background.getPadLeft();
		String hpMaxHpText = hp + "/" + maxhp + " ";
		String powerText = "[" + power + "] ";
		String goldLevelText = gold + " L" + GameScreen.level;

		if (rerender) {
			// The width estimate counts one icon slot before the hit points, one for each active
			// status icon and one before the gold, plus the measured widths of the text.
			float totalWidth = lineHeight;
			if (isBurning) {
				totalWidth = totalWidth + lineHeight;
			}
			if (isPoisoned) {
				totalWidth = totalWidth + lineHeight;
			}
			totalWidth = totalWidth + Assets.font.getBounds(hpMaxHpText).width;
			totalWidth = totalWidth + Assets.font.getBounds(powerText).width;
			totalWidth = totalWidth + lineHeight;
			totalWidth = totalWidth + Assets.font.getBounds(goldLevelText).width;
			// If the text doesn't fit in the width left after the left padding, gold and level
			// wrap to a second line and the bar grows by one line height.
			if (totalWidth > Gdx.graphics.getWidth() - Assets.background.getPadLeft()) {
				lineBreakNeeded = true;
				height = (int) (lineHeight * 2 + Assets.background.getPadTop() + Assets.background.getPadBottom());
			} else {
				lineBreakNeeded = false;
				height = (int) (lineHeight + Assets.background.getPadTop() + Assets.background.getPadBottom());
			}
			rerender = false;
			// The height may have changed, so the game screen recomputes its min and max offsets.
			gameScreen.calculateMinAndMaxOffset();
		}

		Assets.background.draw(batch, 0, offsetY - height, Gdx.graphics.getWidth(), height);

		if (isBurning) {
			xPos += drawIcon(batch, 4, 10, xPos);
		}

		if (isPoisoned) {
			xPos += drawIcon(batch, 4, 11, xPos);
		}

		xPos += drawIcon(batch, 4, 7, xPos);

		Assets.font.setColor(fontColor);
		// Only the hit point text uses fontColor; the colour goes back to white so the rest of the
		// bar is drawn white.
		BitmapFont.TextBounds hpMaxHpBounds = Assets.font.draw(batch, hpMaxHpText, xPos, offsetY - Assets.font.getAscent() - Assets.background.getPadTop() - centeringY);
		Assets.font.setColor(Color.WHITE);
		xPos += hpMaxHpBounds.width;
		xPos += Assets.font.draw(batch, powerText, xPos, offsetY - Assets.font.getAscent() - Assets.background.getPadTop() - centeringY).width;

		int yDelta = 0;
		if (lineBreakNeeded) {
			xPos = Assets.background.getPadLeft();
			yDelta = 1;
		}

		// The gold icon sits 15/16 of a line lower instead of a full line, and one more line lower
		// when the bar wraps.
		xPos += drawIcon(batch, 8, 7, xPos, 15, 16, yDelta);
		Assets.font.draw(batch, goldLevelText, xPos, offsetY - Assets.font.getAscent() - Assets.background.getPadTop() - (lineHeight * yDelta) - centeringY);
	}

	private float drawIcon (SpriteBatch batch, int row, int column, float xPos, int multiplier, int divisor, float yDelta) {
		// Returns the line height so the caller can move xPos past the square icon.
		batch.draw(Assets.objects[row][column], xPos, offsetY - (lineHeight * yDelta) - Assets.background.getPadBottom() - (lineHeight * multiplier / divisor), lineHeight, lineHeight);
		return lineHeight;
	}

	private float drawIcon (SpriteBatch batch, int row, int column, float xPos, int multiplier, int divisor) {
		return drawIcon(batch, row, column, xPos, multiplier, divisor, 0);
	}

	private float drawIcon (SpriteBatch batch, int row, int column, float xPos) {
		return drawIcon(batch, row, column, xPos, 1, 1);
	}

	public int getHeight () {
		return height;
	}

	public void update () {
		hp = GameScreen.player.hp;
		maxhp = GameScreen.player.maxhp;
		power = GameScreen.player.power;
		weaponName = GameScreen.player.weapon.name;
		gold = GameScreen.player.getGold();
		isPoisoned = GameScreen.player.isPoisoned();
		isBurning = GameScreen.player.isBurning();

		// For the colour, critical damage wins over burning, and burning wins over poison.
		if (GameScreen.player.isCriticalDamage(hp, maxhp)) {
			fontColor = Color.RED;
		} else if (isBurning) {
			fontColor = Color.YELLOW;
		} else if (isPoisoned) {
			fontColor = Color.GREEN;
		} else {
			fontColor = Color.WHITE;
		}

		rerenderNeeded();
	}

	public void screenResized () {
		offsetY = Gdx.graphics.getHeight();
		rerenderNeeded();
	}

	public void rerenderNeeded () {
		rerender = true;
	}

}
