/*
 * Signals for continuing, or for starting a new easy or normal game.
 */
package se.ixlator.rhack;

public enum GameSignal {
	CONTINUE,
	NEW_EASY_GAME,
	NEW_NORMAL_GAME
}
