/*
 * A digging tool that, when swung, breaks each BLOCK tile in the points around the player, except
 * tiles on the field's border. Each broken tile gets rubble or, on secret levels, sometimes gold,
 * which is added hidden and revealed through an event effect. A swing that breaks at least one
 * block costs one charge. When charges reach zero, the pick is replaced by a Stick, either in the
 * selected inventory slot or at its place on the floor. A swing that breaks nothing costs no
 * charge.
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
import se.ixlator.rhack.Point;
import se.ixlator.rhack.TileRenderEffect;
import se.ixlator.rhack.TileType;
import se.ixlator.rhack.Util;
import se.ixlator.rhack.VisibilityEffect;

public class Pick extends Item {

    public Pick() {
        super(Assets.objects[8][13]);
        this.name = "a pick";
        this.power = 0;
        // Ten charges means ten swings that break at least one block.
        this.charges = 10;
        this.canBeCrushed = true;
        this.canBeCarriedByEnemy = true;
        this.dropOnTop = false;
        this.pickup = ItemPickupType.CAN_CARRY;
        this.type = ItemType.PICK;
    }

    @Override
    public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
        event.print("You swing the pick");

        crushBlocks(field, inventory, itemController, isUsingFromInventory, event);
    }

    private void crushBlocks(Field field, Inventory inventory, ItemController itemController, boolean isUsingFromInventory, Event event) {
        // The area is centred on the player's position, whether the pick is used from the
        // inventory or from the floor.
        Point[] points = GameScreen.player.getPosition().getPointsAround();
        boolean crushedBlock = false;
        for (Point p : points) {
            // Border tiles are never broken, even when they are blocks.
            if (!field.onBorder(p) && field.getTile(p) == TileType.BLOCK) {
                field.breakTile(p);
                event.addEffect(new TileRenderEffect(p));

                Item item;
                // On a secret level, gold appears when Util.getIntInRange(0, 2) returns 0;
                // otherwise, and on every other level, rubble is placed.
                if (GameScreen.secretLevel && Util.getIntInRange(0, 2) == 0) {
                    item = ItemFactory.getItem(ItemType.GOLD, GameScreen.level);
                }
                else {
                    item = ItemFactory.getItem(ItemType.RUBBLE, 0);
                }
                // The new item starts hidden, and the queued VisibilityEffect with true makes it
                // appear through the event rather than at once.
                item.setVisible(false);
                event.addEffect(new VisibilityEffect(item, true));
                itemController.addItem(p, item);
                crushedBlock = true;
            }
        }
        if (crushedBlock) {
            event.print("The wall crumbles");

            Util.playSound(Assets.hit, 5);

            // This runs once per swing, not once per block, so breaking three blocks in one swing
            // costs a single charge.
            wearDown(inventory, itemController, isUsingFromInventory, event);
        }
    }

    private void wearDown(Inventory inventory, ItemController itemController, boolean isUsingFromInventory, Event event) {
        charges--;
        // Charges only change here, one at a time from 10, so the exact zero test is met on the
        // tenth successful swing; where the Stick goes depends on where the pick was used.
        if (charges == 0) {
            event.print("The pick wears out", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);

            if (isUsingFromInventory) {
                inventory.replaceSelectedItemWith(new Stick());
            }
            else {
                itemController.replaceItem(this, new Stick());
            }
        }
    }
}
