/*
 * When performed, shows the picked-up amount as a yellow number at the given position through the
 * special-effects renderer and plays the gold sound; the other arguments to perform are not used.
 */
package se.ixlator.rhack;

public class GoldPickupEffect extends Effect {
	private Point position;
	private int amount;

	public GoldPickupEffect(Point position, int amount) {
		// Keeps the caller's point rather than a copy.
		this.position = position;
		this.amount = amount;
	}

	@Override
	public void perform(FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		specialEffectsRenderer.add(new Number(position, amount, NumberColor.YELLOW));
		Util.playSound(Assets.gold);
	}

	@Override
	public String toString() {
		return "GoldPickupEffect, position: " + position + ", amount: " + amount;
	}
}
