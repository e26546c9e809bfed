package se.ixlator.rhack;

/**
 * Implemented by screens such as AbandonOldGameScreen.
 */
public interface BackListener {
	/**
	 * Back button has been pressed.
	 */
	public void backPressed();
}
