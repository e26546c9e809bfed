package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An image drawn over one tile, such as a crack in a wall.
 */
public class Decal {
	public int x;
	public int y;
	public TextureRegion img;

	public Decal(int x, int y, TextureRegion img) {
		this.x = x;
		this.y = y;
		this.img = img;
	}
}
