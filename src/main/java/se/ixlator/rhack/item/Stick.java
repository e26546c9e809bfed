/*
 * Defines a stick that can be turned into a torch. Using it from the inventory while the player
 * stands on a torch swaps the selected slot for a new Torch, and any other use only prints a
 * refusal. Torch makes the reverse swap when its charges run out.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureController;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.GameScreen;
import se.ixlator.rhack.Inventory;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemController;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class Stick extends Item {
	
	public Stick() {
		super(Assets.objects[8][2]);
		name = "a stick";
		power = 0;
		charges = -1;
		canBeCarriedByEnemy = true;
		canBeCrushed = true;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		type = ItemType.STICK;
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
		Item itemOnGround = itemController.getItemAtPosition(GameScreen.player.getPosition());
		// A stick used from the ground, or with no item or a non-torch item underfoot, takes the
		// refusal branch; the null check keeps the type read from failing on empty ground.
		if (isUsingFromInventory && itemOnGround != null && itemOnGround.type == ItemType.TORCH) {
			event.print("You light the stick");
			inventory.replaceSelectedItemWith(new Torch());
		}
		else {
			event.print("You can't use this here");
		}
	}

}
