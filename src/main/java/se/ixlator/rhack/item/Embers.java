/*
 * Defines embers as a non-carriable item with zero charges, dropped on top, whose power comes from
 * Util.getIntInRange(10, 19).
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Util;

public class Embers extends Item {
	public Embers() {
		super(Assets.objects[8][15]);
		type = ItemType.EMBERS;
		charges = 0;
		name = "embers";
		power = Util.getIntInRange(10, 19);
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = true;
		pickup = ItemPickupType.CANT_CARRY;
	}
}
