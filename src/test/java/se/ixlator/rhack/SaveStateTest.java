/*
 * Builds a full game state on a ruins field: broken tiles and a crack, a player with a weapon,
 * gold, poison and lost hp, items of many types, enemies with prefixes and lowered hp, a shop
 * keeper and a twelve-slot inventory with a filled bottle. Each part is then turned to JSON text,
 * parsed, loaded into a new object in the order the game loads them, and must give the same
 * checksum and equal JSON. The second test checks Util's two flags for a saved game against what
 * the "rhack" preferences hold.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import se.ixlator.rhack.item.Bottle;

public class SaveStateTest extends HeadlessTest {

	/** What the preferences hold: the JSON as a string, parsed again on load. */
	private static JSONObject stored(JSONObject object) {
		return new JSONObject(object.toString());
	}

	private static JSONArray stored(JSONArray array) {
		// The same text round trip for arrays.
		return new JSONArray(array.toString());
	}

	@Test
	public void everyPartOfTheSaveComesBackWithTheSameChecksum() {
		Field field = new Field(32, 24);
		StartPositions start = field.generateRuins();
		GameScreen.field = field;
		GameScreen.goal = new Goal();
		GameScreen.goal.setPosition(start.goal);
		GameScreen.itemController = new ItemController(field);
		GameScreen.creatureController = new CreatureController();
		GameScreen.inventory = new Inventory();
		GameScreen.player = new Player();
		Player player = GameScreen.player;
		player.setPosition(start.start);
		player.weapon = ItemFactory.getItem(ItemType.SWORD, 9);
		player.addGold(25);
		player.inflictPoison(1, new Event());
		player.hit(1, new Event());
		// Each remove(0) below takes the next entry of this list, so every item and creature gets
		// its own entry.
		List<Point> positions = field.getEmptyPositionsInRandomOrder(start);
		List<Point> broken = new LinkedList<Point>();
		for (Point p : positions.get(0).getPointsAround()) {
			// Only non-border blocks around the first empty position are broken; broken keeps them
			// so the loaded field can be checked tile by tile.
			if (field.getTile(p) == TileType.BLOCK && !field.onBorder(p)) {
				field.breakTile(p);
				broken.add(p);
			}
		}
		field.setCrack(new Point(0, 5), new Point(1, 0));

		ItemController items = GameScreen.itemController;
		ItemType[] itemTypes = { ItemType.SWORD, ItemType.GOLD, ItemType.SWEET_BERRIES, ItemType.BOTTLE, ItemType.RING,
				ItemType.SCROLL, ItemType.STORE_ITEM, ItemType.TORCH, ItemType.PICK };
		for (ItemType type : itemTypes) {
			items.addItem(positions.remove(0), ItemFactory.getItem(type, 9));
		}
		// The goal is added to the items so it is saved along with them.
		items.addItem(GameScreen.goal);
		CreatureController creatures = GameScreen.creatureController;
		CreatureType[] creatureTypes = { CreatureType.BAT, CreatureType.MIMIC, CreatureType.MORPHER, CreatureType.MINGBAT };
		for (CreatureType type : creatureTypes) {
			Enemy enemy = CreatureFactory.getEnemy(type);
			// A prefix and one lost hp make each enemy differ from a freshly built one, so the
			// load has to carry these values.
			enemy.generatePrefix();
			enemy.setPosition(positions.remove(0));
			enemy.hp--;
			creatures.addCreature(enemy);
		}
		ShopKeeper keeper = new ShopKeeper();
		keeper.setPosition(positions.remove(0));
		creatures.addCreature(keeper);
		Inventory inventory = GameScreen.inventory;
		// The loaded inventory gets the same size and clearing before its fromJson further down.
		inventory.setSize(12);
		inventory.clearInventory();
		Bottle bottle = (Bottle) ItemFactory.getItem(ItemType.BOTTLE, 9);
		bottle.putInBottle(ItemFactory.getItem(ItemType.SWEET_BERRIES, 9), false, null);
		inventory.addItem(bottle);
		inventory.addItem(ItemFactory.getItem(ItemType.RING, 9));
		inventory.addItem(ItemFactory.getItem(ItemType.SCROLL, 9));
		// Slot 1 holds the ring, so a selection is part of the saved inventory.
		inventory.selectItem(1);

		// Loaded in GameScreen.loadGame's order
		Field loadedField = new Field(32, 24);
		loadedField.fromJson(stored(field.toJson()));
		assertEquals(field.checksum(), loadedField.checksum());
		// similar compares the JSON content regardless of key order.
		assertTrue(field.toJson().similar(loadedField.toJson()));
		for (Point p : broken) {
			assertTrue(loadedField.isBrokenTile(p));
		}

		Player loadedPlayer = new Player();
		loadedPlayer.fromJson(stored(player.toJson()));
		assertEquals(player.checksum(), loadedPlayer.checksum());
		assertTrue(player.toJson().similar(loadedPlayer.toJson()));

		ItemController loadedItems = new ItemController(loadedField);
		loadedItems.fromJson(stored(items.toJson()));
		assertEquals(items.checksum(), loadedItems.checksum());
		assertTrue(items.toJson().similar(loadedItems.toJson()));

		CreatureController loadedCreatures = new CreatureController();
		loadedCreatures.fromJson(stored(creatures.toJson()));
		assertEquals(creatures.checksum(), loadedCreatures.checksum());
		assertTrue(creatures.toJson().similar(loadedCreatures.toJson()));
		// Beyond the checksum, each creature is compared in list order by name, maxhp, power and
		// sprite.
		for (int i = 0; i < creatures.creatures.size(); i++) {
			Creature creature = creatures.creatures.get(i), loaded = loadedCreatures.creatures.get(i);
			assertEquals(creature.name, loaded.name);
			assertEquals(creature.maxhp, loaded.maxhp);
			assertEquals(creature.power, loaded.power);
			assertEquals(creature.getSprite(), loaded.getSprite());
		}

		Inventory loadedInventory = new Inventory();
		loadedInventory.setSize(12);
		loadedInventory.clearInventory();
		loadedInventory.fromJson(stored(inventory.toJson()));
		assertEquals(inventory.checksum(), loadedInventory.checksum());
		assertTrue(inventory.toJson().similar(loadedInventory.toJson()));
	}

	@Test
	public void onlyASavedGameInProgressIsLive() {
		Preferences pref = Gdx.app.getPreferences("rhack");
		// The preferences start empty and are emptied again at the end, so no save is left for
		// other tests.
		pref.clear();
		pref.flush();
		assertFalse(Util.saveStateAvailable());
		assertFalse(Util.liveSaveStateAvailable());

		Player player = new Player();
		// A save holding a player and stopGame false counts as both available and live.
		JSONObject save = new JSONObject().put("player", player.toJson()).put("stopGame", false);
		pref.putString("savestate", save.toString());
		assertTrue(Util.saveStateAvailable());
		assertTrue(Util.liveSaveStateAvailable());

		// With stopGame true the save is still available but no longer live.
		pref.putString("savestate", save.put("stopGame", true).toString());
		assertTrue(Util.saveStateAvailable());
		assertFalse(Util.liveSaveStateAvailable());

		// A player with no hp makes the save not live even with stopGame false.
		player.hp = 0;
		pref.putString("savestate", save.put("stopGame", false).put("player", player.toJson()).toString());
		assertFalse(Util.liveSaveStateAvailable());
		pref.clear();
		pref.flush();
	}
}
