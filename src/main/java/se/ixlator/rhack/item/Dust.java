/*
 * Defines dust as a powerless one-charge item marked CARRY_IN_BOTTLE for pickup, which enemies
 * cannot carry and which is dropped on top.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class Dust extends Item {
	public Dust() {
		super(Assets.objects[8][8]);
		name = "dust";
		power = 0;
		charges = 1;
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = true;
		pickup = ItemPickupType.CARRY_IN_BOTTLE;
		type = ItemType.DUST;
	}
}
