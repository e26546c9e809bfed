/*
 * Tests the inventory's fixed slots and the item controller's rules for items on tiles. Gold is
 * taken when stepped on; a tile holds one item, except that a dropped item goes into a bottle
 * lying there. A picked-up item frees its tile at once but stays listed until
 * removeItemsMarkedForRemoval; items can't be placed on the field's border.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import se.ixlator.rhack.item.Bottle;

public class PickUpTest extends HeadlessTest {
	private ItemController items;

	@Before
	public void standOnOpenGround() {
		openGround(new Point(5, 5));
		items = GameScreen.itemController;
	}

	@Test
	public void inventoryTakesItemsUntilFullAndSelectsAndRemovesThem() {
		Inventory inventory = new Inventory();
		// One item for each slot that getSize reports.
		Item[] taken = new Item[inventory.getSize()];
		for (int i = 0; i < taken.length; i++) {
			assertFalse(inventory.isFull());
			taken[i] = ItemFactory.getItem(ItemType.STICK, 1);
			inventory.addItem(taken[i]);
		}
		assertTrue(inventory.isFull());
		// An add to a full inventory changes no slot, as the loop below checks.
		inventory.addItem(ItemFactory.getItem(ItemType.TORCH, 1));
		for (int i = 0; i < taken.length; i++) {
			assertSame(taken[i], inventory.getItem(i));
		}

		inventory.selectItem(3);
		assertSame(taken[3], inventory.getSelectedItem());
		// An index equal to the size is one past the last slot, so the selection stays at 3.
		inventory.selectItem(taken.length);
		assertEquals(3, inventory.getSelectedItemIndex());
		// This frees slot 3, the only empty slot, and the torch added below lands there.
		inventory.removeSelectedItem();
		assertNull(inventory.getSelectedItem());
		assertFalse(inventory.isFull());

		Item torch = ItemFactory.getItem(ItemType.TORCH, 1);
		inventory.addItem(torch);
		assertSame(torch, inventory.getItem(3));
	}

	@Test
	public void steppingOnGoldAddsItToThePlayer() {
		Item gold = ItemFactory.getItem(ItemType.GOLD, 9);
		items.addItem(new Point(6, 5), gold);
		int before = GameScreen.player.getGold();

		// playerSteppedOn returns the gold it took; the player's gold grows by its power and the
		// new player's score becomes ten times that power.
		assertSame(gold, items.playerSteppedOn(new Point(6, 5), new Event()));
		assertEquals(before + gold.power, GameScreen.player.getGold());
		assertEquals(gold.power * 10, GameScreen.player.score);
		assertNull(items.getItemAtPosition(new Point(6, 5)));
		// The gold leaves the tile and is no longer drawn.
		assertFalse(gold.isVisible());
	}

	@Test
	public void aTileHoldsOneItemUntilTheFirstIsTakenAway() {
		Point tile = new Point(7, 7);
		Item sword = ItemFactory.getItem(ItemType.SWORD, 1);
		items.addItem(tile, sword);
		Item stick = ItemFactory.getItem(ItemType.STICK, 1);
		stick.setPosition(tile);
		// The stick carries its position, and addItem returns false because the tile already holds
		// the sword, which stays.
		assertFalse(items.addItem(stick, null));
		assertSame(sword, items.getItemAtPosition(tile));

		// A dropped item goes into an empty bottle lying there
		Point bottleTile = new Point(8, 8);
		Item bottle = ItemFactory.getItem(ItemType.BOTTLE, 1);
		items.addItem(bottleTile, bottle);
		Item berries = ItemFactory.getItem(ItemType.SWEET_BERRIES, 1);
		berries.setPosition(bottleTile);
		items.addItem(berries, null);
		assertSame(bottle, items.getItemAtPosition(bottleTile));
		assertFalse(((Bottle) bottle).isEmpty());

		// Picked up: the tile is free at once, and the item is gone once its turn has played
		items.removeItem(sword);
		assertNull(items.getItemAtPosition(tile));
		assertTrue(items.addItem(stick, null));
		// This drops the sword from the list, leaving the stick and the bottle, with the berries
		// inside the bottle, as the two saved entries.
		items.removeItemsMarkedForRemoval();
		assertSame(stick, items.getItemAtPosition(tile));
		assertEquals(2, items.toJson().length());
		// Nothing lies on walls or water
		Item rubble = ItemFactory.getItem(ItemType.RUBBLE, 1);
		// (0, 0) lies on the border, which openGround leaves as generateCaves made it.
		rubble.setPosition(new Point(0, 0));
		assertFalse(items.addItem(rubble, null));
	}
}
