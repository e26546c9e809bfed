/*
 * One step that an Event performs, given the screen's renderers and game state.
 */
package se.ixlator.rhack;

public abstract class Effect {
	public abstract void perform(FieldRenderer field, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffects, GameScreen game);
}
