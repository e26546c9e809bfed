/*
 * Defines a heavy chest that neither the player nor enemies can carry; using it only prints that a
 * key is needed.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.ConsoleItem;
import se.ixlator.rhack.CreatureController;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.Inventory;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemController;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class Chest extends Item {
	public Chest() {
		super(Assets.objects[9][8]);
		name = "a heavy chest";
		power = 0;
		charges = -1;
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = false;
		pickup = ItemPickupType.CANT_CARRY;
		type = ItemType.CHEST;
	}
	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController,
					ItemController itemController, boolean isUsingFromInventory, Event event) {
		// Only a timed message is printed; charges, the field and the inventory stay untouched, so
		// using the chest changes nothing.
		event.print("You need a key to open this", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
	}
}
