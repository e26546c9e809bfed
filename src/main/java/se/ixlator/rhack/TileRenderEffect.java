/*
 * Effect that re-renders one field tile through the field renderer, passing true as the third
 * argument. The coordinates are set into a Point that the effect owns.
 */
package se.ixlator.rhack;

public class TileRenderEffect extends Effect {

	private Point tile = new Point();

	public TileRenderEffect (Point tile) {
		this.tile.set(tile);
	}

	@Override
	public void perform (FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		fieldRenderer.renderTile(tile.x, tile.y, true);
	}

	@Override
	public String toString () {
		return "TileRenderEffect, tile: " + tile;
	}
}
