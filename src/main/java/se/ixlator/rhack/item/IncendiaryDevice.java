/*
 * A carryable item whose use action has no effect in play and only prints a hint about dropping
 * it. Enemies cannot carry it.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureController;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.Inventory;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemController;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;

public class IncendiaryDevice extends Item {

    public IncendiaryDevice() {
        super(Assets.objects[9][14]);
        this.name = "an incendiary device";
        this.power = 0;
        // Uses -1 charges, and use never changes the count.
        this.charges = -1;
        this.canBeCarriedByEnemy = false;
        this.canBeCrushed = true;
        this.dropOnTop = false;
        this.pickup = ItemPickupType.CAN_CARRY;
        this.type = ItemType.INCENDIARY_DEVICE;
    }

    @Override
    public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
        // Nothing on the field, creatures or items is touched; the only effect is this message.
        event.print("This device should be dropped into the path of your enemies");
    }
}
