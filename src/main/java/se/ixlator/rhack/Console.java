/*
 * Keeps the on-screen message log. add drops text below the verbosity level and splits the rest at
 * spaces into items that fit the screen width, evicting the oldest non-permanent item past the
 * limit. draw drops expired timed items and rebuilds the font cache only when something changed.
 * It then draws a backdrop and the text. playerMoved flips the block between just above the
 * buttons and just under the status bar. Only permanent items are saved by toJson and restored by
 * fromJson.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class Console {
	/**
	 * In milliseconds, as it is compared against System.currentTimeMillis.
	 */
	private static final int HIDE_DELAY = 5000;
	private List<String> lines;
	private List<ConsoleItem> items;
	private int offsetY;
	/**
	 * limit caps the visible items; scrollBack caps the lines list.
	 */
	private int limit, scrollBack;
	private int drawHeight, buttonSize;
	private BitmapFontCache cache;
	private boolean changed = false;
	private int drawWidth = Gdx.graphics.getWidth();
	private long checkForOldTextTimeout = 0;
	private boolean lowerPosition = true;
	private ConsoleItem.Verbosity verbosityLevel = ConsoleItem.Verbosity.INFO;

	public Console(int buttonSize) {
		items = new LinkedList<ConsoleItem>();
		lines = new LinkedList<String>();
		limit = 20;
		scrollBack = 30;
		cache = new BitmapFontCache(Assets.font, true);

		offsetY = buttonSize;
		this.buttonSize = buttonSize;
		// A verbosity setting of 0 shows everything; any other value keeps only IMPORTANT
		// messages.
		if (Settings.getIntSetting(Settings.VERBOSITY, 0) == 0) {
			verbosityLevel = ConsoleItem.Verbosity.INFO;
		} else {
			verbosityLevel = ConsoleItem.Verbosity.IMPORTANT;
		}
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void add(String text) {
		add(text, ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.INFO);
	}

	/**
	 * TIMED messages count as INFO and the others as IMPORTANT, so at IMPORTANT verbosity only
	 * timed messages are hidden.
	 */
	public void add(String text, ConsoleItem.Persistence persistence) {
		if (persistence == ConsoleItem.Persistence.TIMED)
			add(text, persistence, ConsoleItem.Verbosity.INFO);
		else
			add(text, persistence, ConsoleItem.Verbosity.IMPORTANT);
	}

	public void add(String text, ConsoleItem.Persistence persistence, ConsoleItem.Verbosity verbosity) {
		if (text == null)
			return;

		if (verbosityLevel == ConsoleItem.Verbosity.IMPORTANT &&
				verbosity == ConsoleItem.Verbosity.INFO)
			return;

		int start = 0;
		while (start < text.length()) {
			// Counts how many characters from start fit within drawWidth.
			int appendLength = Assets.font.computeVisibleGlyphs(text, start, text.length(), drawWidth);

			int origDrawnChars = appendLength;
			// If the chunk stops mid-text, back off to the last space. For "hello there world"
			// with 13 fitting, index 13 is 'o', so it backs off to the space at 11, giving "hello
			// there".
			if (start + appendLength < text.length()) {
				while (appendLength > 0 && text.charAt(start + appendLength) != ' ')
					appendLength--;
			}
			// A word wider than the screen is extended to the next space, so it stays whole even
			// if it overflows.
			if (appendLength == 0) {
				appendLength = origDrawnChars;
				while (appendLength + start < text.length() && text.charAt(start + appendLength) != ' ')
					appendLength++;
			}

			items.add(new ConsoleItem(text.substring(start, start + appendLength),
					System.currentTimeMillis(), persistence, verbosity));
			if (items.size() > limit) {
				// If every item is permanent, index 0 is returned and the oldest permanent item is
				// dropped.
				items.remove(findFirstNonPermanent());
			}
			lines.add(text);
			if (lines.size() > scrollBack) {
				lines.remove(0);
			}
			// The next chunk starts at the space where this one stopped.
			start += appendLength;
		}

		changed = true;
	}

	private int findFirstNonPermanent() {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).persistence != ConsoleItem.Persistence.PERMANENT)
				return i;
		return 0;
	}

	public void draw(SpriteBatch batch) {
		checkForOldText();
		if (changed) {
			updateText();
		}
		// The backdrop tile is stretched across the screen from offsetY-drawHeight up to offsetY.
		batch.draw(
				Assets.objects[0][4],
				0, offsetY - drawHeight,
				Gdx.graphics.getWidth(), drawHeight);
		cache.draw(batch);
	}

	private void updateText() {
		StringBuilder sb = new StringBuilder();
		int nrLines = 0;
		for (ConsoleItem item : items) {
			// Empty items are skipped only before the first counted line.
			if (nrLines == 0 && item.text == "")
				continue;

			nrLines++;
			sb.append(item.text);
			sb.append('\n');
		}
		// E.g. three lines at a line height of 20 give 60.
		drawHeight = (int) (Assets.font.getLineHeight() * nrLines);
		// In the lower position the block sits on top of the buttons; otherwise its top is just
		// under the status bar.
		if (lowerPosition) {
			offsetY = buttonSize + drawHeight;
		} else {
			offsetY = Gdx.graphics.getHeight() - GameScreen.statusBar.getHeight();
		}
		cache.clear();
		// The first baseline is placed one ascent below offsetY.
		cache.addMultiLineText(sb.toString(), 0, offsetY - Assets.font.getAscent());
		changed = false;
	}

	private void checkForOldText() {
		if (System.currentTimeMillis() > checkForOldTextTimeout) {
			long curTime = System.currentTimeMillis();
			Iterator<ConsoleItem> it = items.iterator();
			while (it.hasNext()) {
				ConsoleItem item = it.next();
				if (item.persistence == ConsoleItem.Persistence.TIMED &&
						item.timestamp + HIDE_DELAY < curTime) {
					it.remove();
					changed = true;
				}
			}
			// Expiry is checked at most every HIDE_DELAY/25, i.e. 200 ms.
			checkForOldTextTimeout = HIDE_DELAY / 25 + curTime;
		}
	}

	public void clear() {
		lines.clear();
		items.clear();
		changed = true;
	}

	public JSONArray toJson() {
		JSONArray array = new JSONArray();

		for (ConsoleItem item : items) {
			if (item.persistence == ConsoleItem.Persistence.PERMANENT) {
				array.put(item.text);
			}
		}

		return array;
	}

	/**
	 * Restored entries go through add, so they are re-wrapped to the current width and count
	 * against the limit.
	 */
	public void fromJson(JSONArray array) {
		clear();
		for (int i = 0; i < array.length(); i++) {
			add(array.getString(i), ConsoleItem.Persistence.PERMANENT, ConsoleItem.Verbosity.IMPORTANT);
		}
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void playerMoved() {
		int posY = GameScreen.player.getPosition().y;
		// Hysteresis: with a height of 30, y below 10 moves the block up and y of 20 or more moves
		// it down; rows in between keep it where it is.
		if (posY < GameScreen.field.getHeight() / 3 && lowerPosition) {
			lowerPosition = false;
			updateText();
		} else if (posY >= GameScreen.field.getHeight() * 2 / 3
				&& !lowerPosition) {
			lowerPosition = true;
			updateText();
		}
	}

	/**
	 * Refreshes position, width and text, for use after the screen size changes.
	 */
	public void needUpdate() {
		playerMoved();
		changed = true;
		drawWidth = Gdx.graphics.getWidth();
	}

	/**
	 * UNTIL_MOVE items become TIMED and start their HIDE_DELAY countdown now.
	 */
	public void firstMove() {
		for (ConsoleItem item : items) {
			if (item.persistence == ConsoleItem.Persistence.UNTIL_MOVE) {
				item.persistence = ConsoleItem.Persistence.TIMED;
				item.timestamp = System.currentTimeMillis();
			}
		}
	}
}
