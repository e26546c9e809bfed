/*
 * Defines a flame as a non-carriable item with zero charges and not dropped on top, whose power
 * comes from Util.getIntInRange(8, 15).
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Util;

public class Flame extends Item {

	public Flame() {
		super(Assets.objects[8][14]);
		name = "a flame";
		type = ItemType.FLAME;
		charges = 0;
		power = Util.getIntInRange(8, 15);
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = false;
		pickup = ItemPickupType.CANT_CARRY;
	}
}
