/*
 * When performed, shows the heal power as a green number at the position and plays the heal sound,
 * ignoring the other renderers passed in.
 */
package se.ixlator.rhack;

public class HealEffect extends Effect {
	private Point position;
	private int power;

	public HealEffect(Point position, int power) {
		// Stores the caller's point itself, so changes to it before perform runs also change where
		// the number appears.
		this.position = position;
		this.power = power;
	}

	@Override
	public void perform(FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		specialEffectsRenderer.add(new Number(position, power, NumberColor.GREEN));
		Util.playSound(Assets.heal);
	}

	@Override
	public String toString() {
		return "HealEffect, position: " + position + ", power: " + power;
	}
}
