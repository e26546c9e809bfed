package se.ixlator.rhack;

/**
 * How an item can be picked up.
 */
public enum ItemPickupType {
	CANT_CARRY,		// Can't be picked up at all
	CAN_CARRY,		// Can be picked up and carried
	CARRY_IN_BOTTLE	// Can be picked up, but not carried. Can be put in Bottles if they exist
}
