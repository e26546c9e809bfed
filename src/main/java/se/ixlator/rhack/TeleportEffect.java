/*
 * Effect that moves a creature's graphics to a new position, then tells the console that the
 * player moved and has the game screen recalculate sight.
 */
package se.ixlator.rhack;

public class TeleportEffect extends Effect {

	private Creature creature;
	private Point newPosition;

	public TeleportEffect (Creature creature, Point newPosition) {
		this.creature = creature;
		this.newPosition = newPosition;
	}

	@Override
	public void perform (FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		creature.setGfxToPosition(newPosition);
		console.playerMoved();
		gameScreen.calculateSight();
	}

	@Override
	public String toString () {
		return "TeleportEffect, creature: " + creature + ", position: " + newPosition;
	}
}
