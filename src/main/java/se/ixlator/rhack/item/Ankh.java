/*
 * Defines the ankh as a carriable item with no power and charges of -1, which enemies may carry
 * and which cannot be crushed.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class Ankh extends Item {
	public Ankh() {
		super(Assets.objects[9][11]);
		name = "an ankh";
		power = 0;
		charges = -1;
		canBeCarriedByEnemy = true;
		canBeCrushed = false;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		type = ItemType.ANKH;
	}
}
