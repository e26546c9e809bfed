/*
 * A floating number of up to three digits, built from digit sprites in one of three colour rows.
 * It rises two tiles as ttl counts down from 2 to 0, then marks itself for removal.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Number extends GraphicalObject {
  private int spriteRow = 0;
  private TextureRegion[] regions = new TextureRegion[3];

  private int length;
  private float ttl;

  private float height;
  private float width;

  private float offsetX;

  public Number(Point worldPosition, int number, NumberColor color) {
    // For 1000 and over, length is 0 and ttl stays 0, so draw renders nothing and removes the
    // object on its first call.
    if (number >= 1000) {
      length = 0;
    } else {
      this.worldPosition = new Point();
      this.worldPosition.set(worldPosition);

      setSpriteRow(color);
      setLength(number);
      setRegions(number);

      ttl = 2;
      height = 32 * Gdx.graphics.getDensity();
      width = 24 * Gdx.graphics.getDensity();
      // Shifts left by half the total width to centre the digits: three digits give -36 times the
      // density.
      offsetX = -(width * length) / 2;
    }
  }

  private void setSpriteRow(NumberColor color) {
    switch (color) {
      case RED:
        spriteRow = 0;
        break;
      case GREEN:
        spriteRow = 1;
        break;
      case YELLOW:
        spriteRow = 2;
        break;
    }
  }

  @Override
  public void draw(SpriteBatch batch, float scale, Point offset, float delta) {
    float tileSize = scale * GameScreen.gfxSize;

    for (int i = 0; i < length; i++) {
      TextureRegion region = regions[i];
      // Adding 0.5 places the centre of the number at the middle of its tile.
      float numberX = (worldPosition.x + 0.5f) * tileSize + offsetX + offset.x;
      float digitX = width * i + numberX;
      float digitY = (worldPosition.y + (2 - ttl)) * tileSize;
      // Each digit is drawn as a square of side height, spaced width apart.
      batch.draw(region, digitX, digitY + offset.y, height, height);
    }

    ttl -= delta;
    if (ttl < 0) {
      markForRemoval();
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

  private void setRegions(int number) {
    for (int i = 0; i < length; i++) {
      int digit = number % 10;
      // Digits are taken from the lowest up and stored from the end: 472 gives regions[2] = 2, [1]
      // = 7, [0] = 4, using sprite column digit + 6.
      regions[length - 1 - i] = Assets.objects[spriteRow][digit + 6];
      number = number / 10;
    }
  }
}
