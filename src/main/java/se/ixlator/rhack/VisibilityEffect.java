/*
 * Sets the given object's visibility to the value captured at construction when performed. The
 * renderers, console, status bar and screen passed to perform are not used.
 */
package se.ixlator.rhack;

public class VisibilityEffect extends Effect {

	private GameObject gameObject;
	private boolean visible;

	public VisibilityEffect(GameObject gameObject, boolean visible) {
		this.gameObject = gameObject;
		this.visible = visible;		
	}
	
	@Override
	public void perform(final FieldRenderer fieldRenderer, 
			            final Console console,
					    final StatusBar statusBar, 
					    final SpecialEffectsRenderer specialEffectsRenderer, 
					    final GameScreen gameScreen) {
		gameObject.setVisible(visible);
	}
	
	public String toString() {
		return "VisibilityEffect, gameObject: " + gameObject + ", visible: " + visible;
	}

}
