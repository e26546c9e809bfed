/*
 * Kinds of ranged attack; Projectile chooses a sprite for each.
 */
package se.ixlator.rhack;

public enum RangeAttackType {
	FIREBALL,
	LIGHTNING,
	FIREBREATH,
	INSANITY,
	VELOCITHOR
}
