/*
 * Defines a pile of bones as a powerless item marked CANT_CARRY for pickup, yet flagged as
 * carriable by enemies and crushable.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class Bones extends Item {
	public Bones() {
		super(Assets.objects[2][1]);
		name = "a pile of bones";
		power = 0;
		charges = -1;
		canBeCarriedByEnemy = true;
		canBeCrushed = true;
		dropOnTop = false;
		pickup = ItemPickupType.CANT_CARRY;
		type = ItemType.BONES;
	}
}
