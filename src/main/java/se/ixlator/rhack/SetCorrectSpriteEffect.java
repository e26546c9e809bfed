/*
 * Effect that, when performed, asks its game object to refresh its own sprite and ignores every
 * other argument it is given.
 */
package se.ixlator.rhack;

public class SetCorrectSpriteEffect extends Effect {

	private GameObject gameObject;

	public SetCorrectSpriteEffect (GameObject gameObject) {
		this.gameObject = gameObject;
	}

	@Override
	public void perform (FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		gameObject.setCorrectSprite();
	}

	@Override
	public String toString () {
		return "SetCorrectSpriteEffect, gameObject: " + gameObject;
	}
}
