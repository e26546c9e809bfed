/*
 * Defines jam held in a bottle that heals by its fixed power of 1, weakens poison and spends its
 * one charge, the same steps as SweetBerries without a rolled power or drawn number.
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

public class SweetJam extends Item {

	public SweetJam() {
		super(Assets.objects[8][10]);
		name = "sweet jam";
		power = 1;
		charges = 1;
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = false;
		pickup = ItemPickupType.CARRY_IN_BOTTLE;
		type = ItemType.SWEET_JAM;
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
		event.print("You eat the sweet jam");
		GameScreen.player.heal(power, event);
		GameScreen.player.weakenPoison(event);
		// Takes the single charge to 0, the end state Scroll sets directly.
		charges--;
	}

}
