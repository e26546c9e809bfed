/*
 * Defines a torch with five charges. Each swing works on the points around the player, including
 * the player's own tile. It turns water there into WaterPool items, attacks nearby creatures with
 * fire, lights sticks on the ground and in the inventory, then spends a charge. At zero charges it
 * becomes a Stick, either in the selected inventory slot or in its place on the ground.
 */
package se.ixlator.rhack.item;

import java.util.List;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.ConsoleItem;
import se.ixlator.rhack.Creature;
import se.ixlator.rhack.CreatureController;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.GameScreen;
import se.ixlator.rhack.Inventory;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemController;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Point;
import se.ixlator.rhack.TileRenderEffect;
import se.ixlator.rhack.TileType;
import se.ixlator.rhack.VisibilityEffect;

public class Torch extends Item {

	public Torch() {
		super(Assets.objects[8][3]);
		name = "a torch";
		power = 0;
		charges = 5;
		canBeCarriedByEnemy = true;
		canBeCrushed = true;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		type = ItemType.TORCH;
	}
	
	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
		event.print("You swing the torch around");
		boolean douse = false;
		Point[] points = GameScreen.player.getPosition().getPointsAroundIncludingPoint();
		for (int i = 0; i < points.length; ++i) {
			// Points outside the field border are skipped before the tile is read.
			if (field.pointInsideBorder(points[i]) && field.getTile(points[i]) == TileType.WATER) {
				douse = true;
				field.setTile(points[i], TileType.EMPTY);
				event.addEffect(new TileRenderEffect(points[i]));
				
				// Each evaporated tile leaves a WaterPool that is added hidden and revealed
				// through the event's effect queue rather than at once.
				WaterPool waterPool = new WaterPool();
				waterPool.setPosition(points[i]);
				waterPool.setVisible(false);
				itemController.addItem(waterPool);
				event.addEffect(new VisibilityEffect(waterPool, true));
			}
		}
		if (douse) {
			event.print("The water evaporates");
		}
		List<Creature> creatures = creatureController.getCreaturesAroundPoint(GameScreen.player.getPosition());
		for (Creature creature : creatures) {
			creature.attackedWithFire(event);
		}
		for (int i = 0; i < points.length; ++i) {
			Item item = itemController.getItemAtPosition(points[i]);
			// Each lit stick is swapped for a fresh Torch with full charges at the same point.
			if (item instanceof Stick) {
				itemController.removeItem(item);
				Torch torch = new Torch();
				torch.setPosition(points[i]);
				itemController.addItem(torch);
				event.print("You light the stick");
			}
		}
		inventory.lightSticks(event);

		charges--;
		if (charges <= 0) {
			event.print("The torch goes out", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			// A torch used from the ground is swapped in the item controller, since it has no
			// inventory slot.
			if (isUsingFromInventory) {
				inventory.replaceSelectedItemWith(new Stick());
			}
			else {
				itemController.replaceItem(this, new Stick());
			}
		}
	}

}
