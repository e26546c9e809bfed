/*
 * Kinds of action an Action carries, each set by its matching builder method.
 */
package se.ixlator.rhack;

public enum ActionType {
	MOVE,
	ATTACK,
	RANGE_ATTACK,
	TELEPORT
}
