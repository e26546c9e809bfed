/*
 * A GameObject with its own worldPosition and markedForRemoval fields, whose draw simply passes
 * through to GameObject's.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GraphicalObject extends GameObject {
	protected Point worldPosition;
	protected boolean markedForRemoval;

	@Override
	public void draw(SpriteBatch spriteBatch, float gfxScale, Point offset, float delta) {
		super.draw(spriteBatch, gfxScale, offset, delta);
	}
}
