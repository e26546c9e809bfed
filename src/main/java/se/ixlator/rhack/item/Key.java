/*
 * A single-use key that opens a chest on the player's tile when it is used from the inventory.
 * Opening removes and hides the chest, then places a reward on the chest's position, chosen by
 * GameScreen.level: levels 11, 21 and 31 each give a fixed item, and level 41 gives a sword whose
 * variant depends on the player's weapon. The key's charges drop to zero after any opening,
 * whether or not a reward was placed.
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
import se.ixlator.rhack.ItemFactory;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class Key extends Item {

    public Key() {
        super(Assets.objects[9][9]);
        this.name = "a key";
        this.power = 0;
        this.charges = 1;
        this.canBeCarriedByEnemy = true;
        this.canBeCrushed = true;
        this.dropOnTop = false;
        this.pickup = ItemPickupType.CAN_CARRY;
        this.type = ItemType.KEY;
    }

    @Override
    public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
        // A key lying on the floor cannot be used; it must be in the inventory.
        if (isUsingFromInventory) {
            // Only the item on the player's own tile is checked; a null result fails the
            // instanceof test and leads to the "no keyhole" message.
            Item item = itemController.getItemAtPosition(GameScreen.player.getPosition());
            if (item instanceof Chest) {
                event.print("The chest opens!", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
                // The chest is both removed from the controller and hidden, and its position is
                // then reused for the reward.
                itemController.removeItem(item);
                item.setVisible(false);
                // The reward depends on the level, e.g. on level 21 the chest yields an ankh. Any
                // other level prints a message and yields nothing, but the key still breaks.
                switch(GameScreen.level) {
                    case 11:
                        itemController.addItem(item.getPosition(), ItemFactory.getItem(ItemType.BLACK_CARD, 0));
                        break;
                    case 21:
                        itemController.addItem(item.getPosition(), ItemFactory.getItem(ItemType.ANKH, 0));
                        break;
                    case 31:
                        itemController.addItem(item.getPosition(), ItemFactory.getItem(ItemType.BLACK_ARMOR, 0));
                        break;
                    case 41:
                        // The sword is built with the level (41) as its second argument; a
                        // bare-handed player gets the Elder Wrath form, and anyone holding a
                        // weapon gets the Elder Bane form.
                        Sword sword = (Sword)ItemFactory.getItem(ItemType.SWORD, GameScreen.level);
                        if (GameScreen.player.weapon instanceof BareHands) {
                            event.print("The Elder Bane acknowledges your courage.", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
                            sword.makeIntoElderWrath();
                        }
                        else {
                            sword.makeIntoElderBane();
                        }
                        itemController.addItem(item.getPosition(), sword);
                        break;
                    default:
                        event.print("Someone is doing something bad!", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
                        break;
                }
                // Charges are set to zero on every chest opening, including the default case with
                // no reward.
                charges = 0;
                event.print("The key breaks in the lock", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
            }
            else {
                event.print("There's no keyhole here", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
            }
        }
        else {
            event.print("You need to pick this up first", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }
    }
}
