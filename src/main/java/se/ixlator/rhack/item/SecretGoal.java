/*
 * Defines a stationary goal item that nobody can carry or crush; its charges are -1, the value
 * Stick, Sword and StoreItem also use.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class SecretGoal extends Item {
	public SecretGoal() {
		super(Assets.objects[2][0]);
		name = "a golden city";
		power = 0;
		charges = -1;
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = false;
		pickup = ItemPickupType.CANT_CARRY;
		type = ItemType.SECRET_GOAL;
	}
}
