/*
 * Draws a non-negative number as digit sprites, right-aligned so the last digit ends at x. setup
 * splits the number into at most three digit tiles, and draw lays them out side by side.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnnotationNumber {
	private int length;
	private TextureRegion[] regions = new TextureRegion[3];

	public AnnotationNumber(int number) {
		setup(number);
	}

	public void setup(int number) {
		setLength(number);
		setRegions(number);
	}

	public void draw(SpriteBatch batch, int x, int y, int height) {
		// Digit tiles are three quarters as wide as they are high, e.g. height 16 gives width 12.
		int width = height * 6 / 8;
		int sumWidth = length * width;
		for (int j = 0; j < length; j++) {
			// For 42 at height 16, sumWidth is 24, so the tiles start at x-24 and x-12.
			batch.draw(regions[j], x - sumWidth + j * width, y, height, height);
		}
	}

	private void setLength(int number) {
		if (number < 10) {
			length = 1;
		} else if (number < 100) {
			length = 2;
		} else {
			length = 3;
		}
	}

	/**
	 * Digits are filled from the right, so 1234 gets length 3 and shows only 234.
	 */
	private void setRegions(int number) {
		for (int j = 0; j < length; j++) {
			int n = number % 10;
			// Digit n uses column n+6 of sprite row 1.
			regions[length - 1 - j] = Assets.objects[1][n + 6];
			number /= 10;
		}
	}
}
