/*
 * Defines the bluefly, a single-use explosive. Using it angers shopkeepers, converts store items,
 * and then rewrites the map in rings around the player: blocks and water are randomly cleared,
 * leaving debris or pools, and flames are scattered. Every creature then takes one shared random
 * damage roll. Ring distance is the Chebyshev distance from the player, and each ring has its own
 * 1-in-N chance.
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

public class Bluefly extends Item {
	public Bluefly() {
		super(Assets.objects[7][15]);
		name = "a bluefly";
		power = 0;
		charges = 1;
		canBeCarriedByEnemy = true;
		canBeCrushed = false;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		type = ItemType.BLUEFLY;
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController,
			ItemController itemController, boolean isUsingFromInventory, Event event) {
		// Shopkeepers are angered and store items converted before any tile or item is touched by
		// the blast.
		creatureController.angerShopKeepers();
		itemController.convertStoreItems();
		bringDestruction(field, creatureController, itemController, event);
		event.print("The bluefly detonates", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
		Util.playSound(Assets.explosion);
		// Damage is rolled once, so every creature takes the same amount and the console message
		// reports that one number.
		int damage = Util.getIntInRange(300, 449);
		creatureController.damageAllCreatures(damage, event, "Bluefly deals " + damage + " dmg");
		charges--;
	}

	private void bringDestruction(Field field, CreatureController creatureController, ItemController itemController,
			Event event) {
		// The center is read from the player once, and a single Point is reused and reset for
		// every cell to avoid per-cell allocation.
		Point center = GameScreen.player.getPosition();
		Point point = new Point();

		// Distance ranges (min/max pairs) and 1-in-N chances for each ring
		int[] blockRanges = {1, 2, 3, 6, 7, 9};
		int[] blockProb = {1, 2, 4};
		int[] waterRanges = {1, 3, 4, 6, 7, 9};
		int[] waterProb = {1, 2, 3};
		int[] flameRanges = {1, 1, 2, 3, 4, 5};
		int[] flameProb = {2, 3, 5};
		ItemType[] leaveBehind = {ItemType.EMBERS, ItemType.DUST, ItemType.RUBBLE};

		// Scans a 19 by 19 square, offsets -9 to 9, which covers every ring up to the outermost
		// distance of 9.
		for (int y = -9; y <= 9; y++) {
			for (int x = -9; x <= 9; x++) {
				point.set(center.x + x, center.y + y);
				// Out-of-bounds and border cells are skipped, so the map edge is never changed.
				if (!field.outOfBounds(point.x, point.y) && !field.onBorder(point)) {
					// For example, offset (-3, 5) gives distance 5. That hits block ring index 1
					// (3 to 6, a 1-in-2 chance leaving dust), water ring index 1 (4 to 6, 1-in-2)
					// and flame ring index 2 (4 to 5, 1-in-5).
					int distance = Math.max(Math.abs(x), Math.abs(y));
					TileType currentTile = field.getTile(point);
					// Convert BLOCK tiles to EMBERS, DUST, or RUBBLE
					if (currentTile == TileType.BLOCK) {
						// The block ranges 1-2, 3-6 and 7-9 do not overlap, so at most one ring
						// matches and a block is rolled at most once.
						for (int i = 0; i < blockProb.length; i++) {
							if (distance >= blockRanges[i * 2] && distance <= blockRanges[i * 2 + 1]) {
								if (Util.getIntInRange(1, blockProb[i]) == 1) {
									field.setTile(point, TileType.EMPTY);
									event.addEffect(new TileRenderEffect(point));
									// The debris follows the ring index: embers nearest, then
									// dust, then rubble at distance 7 to 9.
									itemController.addItem(point, ItemFactory.getItem(leaveBehind[i], 0));
								}
							}
						}
					}
					// Convert WATER to WATER_POOL
					else if (currentTile == TileType.WATER) {
						for (int i = 0; i < waterProb.length; i++) {
							if (distance >= waterRanges[i * 2] && distance <= waterRanges[i * 2 + 1]) {
								if (Util.getIntInRange(1, waterProb[i]) == 1) {
									field.setTile(point, TileType.EMPTY);
									event.addEffect(new TileRenderEffect(point));
									itemController.addItem(point, ItemFactory.getItem(ItemType.WATER_POOL, 0));
								}
							}
						}
					}
					// The check runs on every tile type, including cells just cleared above.
					// Distance 0 matches no flame range, so the player's own cell never gets a
					// flame.
					if (creatureController.getCreatureAtPosition(point) == null) {
						// Generate flames
						for (int i = 0; i < flameProb.length; i++) {
							if (distance >= flameRanges[i * 2] && distance <= flameRanges[i * 2 + 1]) {
								if (Util.getIntInRange(1, flameProb[i]) == 1) {
									itemController.addItem(point, ItemFactory.getItem(ItemType.FLAME, 0));
								}
							}
						}
					}
				}
			}
		}
	}
}
