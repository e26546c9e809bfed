/*
 * Defines a carriable, crushable scroll that shows one hint line from a fixed table when used, and
 * tracks which hints the player has read. The constructor stores an index into that table, and use
 * prints the entry at that index. Use also records the index in the shared GameScreen.foundScrolls
 * set. The index is saved per item through the extra JSON hooks. The static save and load pair
 * turns the found set into a JSON object holding a scrolls array, and reads it back from the rhack
 * preferences.
 */
package se.ixlator.rhack.item;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashSet;
import java.util.Set;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class Scroll extends Item {
	
	/**
	 * Hint table addressed by index, both by each scroll and by the found set, so reordering
	 * entries changes which hint saved scrolls and saved found sets point to. The last entry is
	 * reserved for the final level.
	 */
	public static String[] messages = new String[] {
		"A perfect weapon is far better than a broken of the same kind",
		"Pick up and use rubble to crush most things",
		"Crush sweet berries to make more potent sweet jam",
		"Crush bitter berries to make powerful bitter jam",
		"Bottles can carry jam, water and other things",
		"Some enemies crush whatever they step on",
		"Use a magic ring to discover what it does",
		"Fearsome enemies can paralyze you if you get close",
		"Some enemies charm - know your preference and plan ahead",
		"Some enemies are weak to water, try using bottled water nearby",
		"Some enemies are weak to fire, try using torches nearby",
		"Use a torch to light all sticks around you and in your backpack",
		"Not all girls like boys. Not all boys like girls.",
		"The Mingbat, Slime and WhirlImp like to carry things around",
		"All Undead are strong, but weak to fire",
		"The Mimic may give itself away if it moves",
		"The Unseen only sticks close to the walls",
		"Ladies beware of the handsome Mages and Wizards",
		"The VenusPlant is charming and poisonous, but has poor eyes",
		"The ArachnoRex has a deadly bite and can sense their prey",
		"Beware the WallCrawler, the undead hand",
		"The Dragon and ZombieDragon are incredibly powerful, but rich",
		"The identifier reveals weapon power and ring properties",
		"Rings break after only a few uses",
		"Picks can tear down walls to reach the golden cities",
		"Golden walls are ripe for picking",
		"Swinging a torch will clear the water",
		"Bottled water and dust can put you out if you're burning",
		"Eat berries and jam to weaken a poison",
		"Get set on fire and the sticks in your inventory will too",
		"Lethal poison is extremely long-lived unless cured",
		"Blood all around you, crush the ring at your feet",
		"Rings of warping are fickle but may save your life",
		"Rings of thunder are deadly to enemies around you",
		"Rings of phasing will save you from any danger",
		"Rings of life will restore half your maximum health",
		"Broken, dull, worn, normal, sharp, fine, perfect",
		"Knife, Dagger, Sword, Scimitar, Falchion, Longsword, Duelblade",
		"Hardedge, Royalsword, Magesword, Masamune, Razoredge, Excalibur",
		"Find the ring of life before The Old One finds you",
		"Find the Elder Bane before The Old One finds you",
		"Find the ring of thunder before The Old One finds you",
		"The DarkYoung do her bidding, The children of The Old One",
		"Avoid the stronger monsters - you cannot fight them all",
		"The Morpher lures you in by looking like harmless foes",
		"The golden cities attract many powerful monsters",
		"Do not crush the shopkeepers' wares lest you feel their wrath",
		"Use the pick to break walls and avoid fights",
		"Some enemies have ranged attacks",
		"Find the Elder Bane bare-handed",
		"The black card will lower black market prices",
		"The ankh will revive you if you die, but only once",
		"The black armor makes you harder to see",
		"Drop the incendiary device and lure enemies to walk over it",
		"The incendiary device won't work on really heavy enemies",
		"Attacking a black market is a very bad idea, but may pay off",
		"Legendary items are locked away in the golden cities",
		"The ring of thunder is your best weapon against The Old One",
		"For best chance of survival, raid the four golden cities",
		"THE BLACK GOAT OF THE FOREST WITH A THOUSAND YOUNG"
	};
	/**
	 * Index into messages, written and read by the JSON hooks below.
	 */
	private int message;

	public Scroll(int level) {
		super(Assets.objects[8][12]);
		setMessage(level);
		power = 0;
		// One charge, which use spends in a single step.
		charges = 1;
		type = ItemType.SCROLL;
		name = "a message scroll";
		canBeCarriedByEnemy = true;
		canBeCrushed = true;
		pickup = ItemPickupType.CAN_CARRY;
		dropOnTop = false;
	}
	
	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
		event.print(messages[message], ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
		// Charges are set straight to 0 rather than decremented, so a single use spends the
		// scroll.
		charges = 0;
		// Adds the index to the shared set of found hints; reading the same hint twice leaves the
		// set unchanged.
		GameScreen.foundScrolls.add(message);
	}
	
	private void setMessage(int level) {
		// The final level always yields the last entry, so that closing line never appears on
		// other levels.
		if (GameScreen.isFinalLevel()) {
			message = messages.length - 1;
		}
		else {
			// Other levels draw from the rest of the table; the last entry is the final level's.
			message = Util.getIntInRange(0, messages.length - 2);
		}
	}
	
	@Override
	protected void writeExtraJson(JSONObject object) {
		object.put("message", message);
	}

	@Override
	protected void readExtraJson(JSONObject object) {
		// A save without the field reads back as the first hint, index 0.
		message = object.optInt("message", 0);
	}
	
	/**
	 * Wraps the indices as an object whose scrolls key holds an array, and only returns it. For
	 * loadScrolls to find it, its string has to be stored under the scrolls key of the rhack
	 * preferences. Array order follows the set's iteration order, which loading ignores.
	 */
	public static JSONObject saveScrolls(Set<Integer> foundScrolls) {
		JSONObject foundScrollsObj = new JSONObject();
		JSONArray array = new JSONArray();
		for (int i : foundScrolls) {
			array.put(i);
		}
		foundScrollsObj.put("scrolls", array);

		return foundScrollsObj;
	}
	
	public static Set<Integer> loadScrolls() {
		Preferences pref = Gdx.app.getPreferences("rhack");
		Set<Integer> foundScrolls = new HashSet<>();
		// A missing preference parses as an empty object and so gives an empty set; malformed text
		// makes the JSONObject constructor throw.
		JSONObject foundScrollsObj = new JSONObject(pref.getString("scrolls", "{}"));
		
		JSONArray array;
		// A stored object without the scrolls array also yields an empty set.
		if (foundScrollsObj.has("scrolls")) {
			array = foundScrollsObj.getJSONArray("scrolls");
		}
		else {
			array = new JSONArray();
		}
		
		for (int i = 0; i < array.length(); i++) {
			// getInt needs numeric entries; repeated indices collapse into one in the set.
			foundScrolls.add(array.getInt(i));
		}
		
		return foundScrolls;
	}
}
