/*
 * Plays a ranged attack as a flying projectile and applies the event's effects only after it
 * lands. startEvent creates the projectile, and continueEvent is polled until the animation ends.
 * It then removes the projectile, performs the effects and clears eventRunning.
 */
package se.ixlator.rhack;

public class RangeAttackEvent extends Event {
	private Projectile projectile;
	private Point attackedPoint = new Point();
	private Creature creature;
	private RangeAttackType type;
	
	public RangeAttackEvent(Creature creature, Point attackedPoint, RangeAttackType type) {
		this.creature = creature;
		this.attackedPoint.set(attackedPoint);
		this.type = type;
		// Marked non-concurrent, like the MoveEvents that Player builds.
		concurrent = false;
	}
	
	@Override
	public void startEvent(FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		// The start point is read from the creature when the event starts playing, not when the
		// event was built.
		projectile = new Projectile(creature.position, attackedPoint, type, 0.2f);
		specialEffectsRenderer.add(projectile);
	}
	
	@Override
	public void continueEvent(FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		if (!projectile.isAnimating()) {
			projectile.markForRemoval();
			performEffects(fieldRenderer, console, statusBar, specialEffectsRenderer, gameScreen);
			eventRunning = false;
		}
	}

	@Override
	protected String getEventName() {
		return "RangeAttack";
	}
	
	@Override
	public void fastForward() {
		projectile.markForRemoval();
	}
}
