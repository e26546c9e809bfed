/*
 * An inventory tool that, when used, reports the player's attack and identifies what the carried
 * items do. It reads the player and the inventory from the static GameScreen fields, not from the
 * inventory parameter. Every ring found has its true name revealed, and a fixed description is
 * printed for a black card, an ankh or black armor. Each use costs one charge, whether or not
 * anything was identified.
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
import se.ixlator.rhack.Util;

public class Identifier extends Item {

    public Identifier() {
        super(Assets.objects[9][15]);
        this.name = "an identifier";
        this.power = 0;
        // Starts with a random number of uses drawn from Util.getIntInRange(5, 7).
        this.charges = Util.getIntInRange(5,7);
        this.canBeCarriedByEnemy = true;
        this.canBeCrushed = true;
        this.dropOnTop = false;
        this.pickup = ItemPickupType.CAN_CARRY;
        this.type = ItemType.IDENTIFIER;
    }

    @Override
    public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {

        // Only a Sword reports its power value; any other weapon prints the bare-hands line with
        // ATK 0.
        if (GameScreen.player.weapon instanceof Sword) {
            event.print("Your weapons' ATK is " + GameScreen.player.weapon.power, ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }
        else {
            event.print("Bare hands' ATK is 0", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }

        boolean ringIdentified = false;
        // Walks every slot and skips empty (null) slots; each ring is revealed, so its name then
        // reads "a ring of ..." instead of "a magic ring".
        for (int i = 0; i < GameScreen.inventory.getSize(); i++) {
            Item item = GameScreen.inventory.getItem(i);
            if (item != null) {
                if (item instanceof Ring) {
                    ((Ring) item).revealName();
                    ringIdentified = true;
                }
                else if (item instanceof BlackCard) {
                    event.print("The black card reduces prices", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
                }
                else if (item instanceof Ankh) {
                    event.print("The ankh revives you once", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
                }
                else if (item instanceof BlackArmor) {
                    event.print("The black armor reduces enemy vision range by 1", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
                }
            }
        }
        // One summary line is printed no matter how many rings were revealed.
        if (ringIdentified) {
            event.print("Your rings are identified", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }

        // The charge is spent even when no ring or special item was found; at zero or below this
        // method only prints a message and does not remove the item itself.
        charges--;

        if (charges <= 0) {
            event.print("The identifiers' magic runs out", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }
    }
}
