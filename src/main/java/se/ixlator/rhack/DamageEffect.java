/*
 * Shows a red damage number at a position and plays one sound picked by the flags: a special death
 * sound for a mortal blow on the final level, the usual death sound for other mortal blows, a hit
 * sound otherwise, and none at all when silent.
 */
package se.ixlator.rhack;

public class DamageEffect extends Effect {

	private Point position = new Point();
	private int damage;
	private boolean mortalBlow;
	private boolean silent;
	
	public DamageEffect(Point position, int damage, boolean mortalBlow, boolean silent) {
		this.position.set(position);
		this.damage = damage;
		this.mortalBlow = mortalBlow;
		this.silent = silent;
	}

	@Override
	public void perform(FieldRenderer field, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffects, GameScreen game) {
		specialEffects.add(new Number(position, damage, NumberColor.RED));
		if (mortalBlow && GameScreen.isFinalLevel() && !silent) {
			Util.playSound(Assets.shub_death);
		} else if (mortalBlow && !silent) {
			Util.playSound(Assets.enemy_death);
		} else if (!silent){
			Util.playSound(Assets.hit, 10);
		}
	}

	@Override
	public String toString() {
		return "DamageEffect, position: " + position + ", damage: " + damage;
	}
}
