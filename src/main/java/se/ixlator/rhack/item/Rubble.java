/*
 * A carried lump of rubble that crushes a crushable item on the player's tile, up to three times.
 * When used from the floor it only prints a hint.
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

public class Rubble extends Item {

    public Rubble() {
        super(Assets.objects[8][5]);
        this.name = "rubble";
        this.power = 5;
        this.charges = 3;
        this.canBeCarriedByEnemy = false;
        this.canBeCrushed = true;
        this.dropOnTop = false;
        this.pickup = ItemPickupType.CAN_CARRY;
        this.type = ItemType.RUBBLE;
    }

    @Override
    public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
        // The lookup happens before the inventory check, so it also runs when the result is not
        // used.
        Item item = itemController.getItemAtPosition(GameScreen.player.getPosition());

        if (!isUsingFromInventory) {
            event.print("You need to pick this up first");
        }
        else {
            // A crush needs an item on the tile that is marked canBeCrushed; every other case
            // prints a message and spends no charge.
            if (item != null && item.canBeCrushed) {
                event.print("You crush the item below you");
                itemController.crushItemAtPosition(GameScreen.player.getPosition(), event);
                charges--;

                // After three successful crushes this prints a message only; the rubble is not
                // removed here.
                if (charges == 0) {
                    event.print("The rubble turns to dust");
                }
            }
            else {
                event.print("Nothing to crush below you");
            }
        }
    }
}
