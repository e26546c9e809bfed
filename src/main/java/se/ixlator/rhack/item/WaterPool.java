/*
 * Defines a pool of water that Torch leaves where water evaporates; it sets dropOnTop and uses the
 * bottle pickup type.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class WaterPool extends Item {
	public WaterPool() {
		super(Assets.objects[8][4]);
		name = "a pool of water";
		power = 0;
		charges = 1;
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = true;
		pickup = ItemPickupType.CARRY_IN_BOTTLE;
		type = ItemType.WATER_POOL;
	}
}
