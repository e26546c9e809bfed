/*
 * Tests what using an item does on open ground with the player at (5, 5): berries heal up to
 * maxhp, a scroll is recorded as found and kept in the preferences, and rubble crushes the berries
 * under the player into jam. Crushing wares on a shop level angers the shop keepers. The last test
 * lays out the inventory screen on a mocked 480 by 800 display to check which slot a tap selects.
 * backToLevelOne puts the static level and anger flag back after each test.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;

import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import se.ixlator.rhack.item.Scroll;
import se.ixlator.rhack.item.StoreItem;

public class UseItemTest extends HeadlessTest {
	private Field field;
	private Inventory inventory;
	private ItemController items;
	private CreatureController creatures;

	@Before
	public void standOnOpenGround() {
		openGround(new Point(5, 5));
		field = GameScreen.field;
		items = GameScreen.itemController;
		creatures = GameScreen.creatureController;
		inventory = GameScreen.inventory;
	}

	@After
	public void backToLevelOne() {
		GameScreen.level = 1;
		GameScreen.angryShopKeepers = false;
	}

	private void use(Item item) {
		// Every use goes through the same field, inventory and controllers that openGround set on
		// GameScreen, with a fresh event.
		item.use(field, inventory, creatures, items, true, new Event());
	}

	@Test
	public void sweetBerriesHealThePlayerUpToFullHealth() {
		Player player = GameScreen.player;
		player.hp = 1;
		Item berries = ItemFactory.getItem(ItemType.SWEET_BERRIES, 1);
		use(berries);
		// From 1 hp the berries add their power, and their charges drop to 0.
		assertEquals(1 + berries.power, player.hp);
		assertEquals(0, berries.charges);

		use(ItemFactory.getItem(ItemType.SWEET_BERRIES, 40));
		// Berries of power 40 would go past maxhp, so hp stops at maxhp.
		assertEquals(player.maxhp, player.hp);
	}

	@Test
	public void aReadScrollIsFoundAndKeptInThePreferences() {
		Preferences pref = Gdx.app.getPreferences("rhack");
		pref.clear();
		// With the preferences cleared, no scroll has been found yet.
		assertTrue(Scroll.loadScrolls().isEmpty());
		GameScreen.foundScrolls = new HashSet<Integer>();
		Item scroll = ItemFactory.getItem(ItemType.SCROLL, 3);
		// The message number is set through the JSON that itemFromJson reads back.
		JSONObject json = scroll.toJson().put("message", 17);
		scroll.itemFromJson(json);
		use(scroll);
		assertEquals(0, scroll.charges);
		// Using the scroll adds its message number to the found scrolls.
		assertTrue(GameScreen.foundScrolls.contains(17));

		// As GameScreen.saveGame stores them
		pref.putString("scrolls", Scroll.saveScrolls(GameScreen.foundScrolls).toString());
		assertEquals(GameScreen.foundScrolls, Scroll.loadScrolls());
		pref.clear();
	}

	@Test
	public void rubbleCrushesBerriesIntoStrongerJam() {
		Point here = GameScreen.player.getPosition();
		Item berries = ItemFactory.getItem(ItemType.SWEET_BERRIES, 12);
		items.addItem(here.copy(), berries);
		Item rubble = ItemFactory.getItem(ItemType.RUBBLE, 1);
		use(rubble);
		Item jam = items.getItemAtPosition(here);
		assertEquals(ItemType.SWEET_JAM, jam.type);
		// The jam takes the tile of the berries with half again their power in integer arithmetic;
		// for example a power of 12 gives 18, and 5 gives 7.
		assertEquals(berries.power * 3 / 2, jam.power);
		assertEquals(2, rubble.charges);
	}

	@Test
	public void crushingWaresAngersTheShopKeepers() {
		// By LevelTest's rule, level 5 is a black market level.
		GameScreen.level = 5;
		ShopKeeper keeper = new ShopKeeper();
		keeper.setPosition(new Point(5, 6));
		creatures.addCreature(keeper);
		StoreItem wares = new StoreItem(5);
		wares.setStoreItemType(ItemType.SWEET_BERRIES);
		items.addItem(GameScreen.player.getPosition().copy(), wares);
		StoreItem otherWares = new StoreItem(5);
		otherWares.setStoreItemType(ItemType.BOTTLE);
		items.addItem(new Point(9, 9), otherWares);

		// Only the wares under the player are crushed: the keeper and the global flag turn angry,
		// and the wares at (9, 9) stay as they were.
		use(ItemFactory.getItem(ItemType.RUBBLE, 1));
		assertTrue(keeper.isAngry());
		assertTrue(GameScreen.angryShopKeepers);
		assertEquals(ItemType.SWEET_JAM, items.getItemAtPosition(GameScreen.player.getPosition()).type);
		assertEquals(ItemType.BOTTLE, items.getItemAtPosition(new Point(9, 9)).type);
	}

	@Test
	public void aTapNearASlotsTopRightCornerSelectsThatSlot() {
		Graphics graphics = Gdx.graphics;
		// The mock reports a 480 by 800 screen; the finally block puts the headless graphics back
		// for later tests.
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		Assets.font = mock(BitmapFont.class);
		Assets.background = mock(NinePatch.class);
		// These pads and the 36-pixel button size are the values the slot layout is computed from.
		when(Assets.background.getPadLeft()).thenReturn(6f);
		when(Assets.background.getPadRight()).thenReturn(6f);
		when(Assets.background.getPadBottom()).thenReturn(2f);
		GameScreen.buttonSize = 36;
		try {
			InventoryScreen screen = new InventoryScreen(inventory, mock(GameScreen.class));
			// Above the 36-pixel button bar, the bottom right slot is drawn at x 114 to 150 and
			// y 38 to 74 from the bottom of the screen.
			screen.tap(147, 800 - 73);
			// Taps count y from the top, so 800 - 73 is 73 pixels up from the bottom, one below
			// the slot's top edge at 74, and x 147 is 3 left of its right edge at 150; slot 7 is
			// selected.
			assertEquals(7, inventory.getSelectedItemIndex());
		} finally {
			Gdx.graphics = graphics;
		}
	}
}
