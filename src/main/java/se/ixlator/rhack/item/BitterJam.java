/*
 * Defines bitter jam, a single-charge item taken only in a bottle. Using it adds its fixed power
 * of 1 to the player's power, reports the gain through a console message, a status-bar effect and
 * a power-up sound, and then clears poison.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.ConsoleItem;
import se.ixlator.rhack.CreatureController;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.GameScreen;
import se.ixlator.rhack.Inventory;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemController;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.SoundEffect;
import se.ixlator.rhack.UpdateStatusBarEffect;

public class BitterJam extends Item {

	public BitterJam() {
		super(Assets.objects[8][11]);
		name = "bitter jam";
		power = 1;
		charges = 1;
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = false;
		pickup = ItemPickupType.CARRY_IN_BOTTLE;
		type = ItemType.BITTER_JAM;
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController,
			ItemController itemController, boolean isUsingFromInventory, Event event) {

		event.print("You eat the bitter jam");

		// The power field is changed at once, while the status-bar and sound effects are only
		// queued on the event.
		GameScreen.player.power += power;
		event.print("Power increases by " + power, ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
		event.addEffect(new UpdateStatusBarEffect().powerChanged(power));
		event.addEffect(new SoundEffect(Assets.powerup));
		GameScreen.player.eliminatePoison(event);
		// Charges go from 1 to 0, which marks the jam as spent.
		charges--;
	}
}
