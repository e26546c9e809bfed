/*
 * Models a bottle that holds one other item and changes its name and sprite to match. Used from
 * the inventory while empty, it takes a bottle-able item from the player's tile, or else scoops
 * water from an adjacent water tile. Used while full, it acts on the contents: it splashes water,
 * pours out blood or dust, or eats jam or berries. Sprite changes are queued as effects when an
 * event exists and applied at once otherwise. The contents are saved as nested JSON.
 */
package se.ixlator.rhack.item;

import java.util.List;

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
import se.ixlator.rhack.ItemLoader;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.SetCorrectSpriteEffect;
import se.ixlator.rhack.VisibilityEffect;
import org.json.JSONObject;

public class Bottle extends Item {
	/**
	 * A null value means the bottle is empty; isEmpty, setCorrectSprite and use all branch on this
	 * field.
	 */
	private Item carriedItem;

	public Bottle() {
		super(Assets.objects[9][0]);
		name = "an empty bottle";
		charges = -1;
		power = 0;
		canBeCarriedByEnemy = true;
		canBeCrushed = true;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		type = ItemType.BOTTLE;
		carriedItem = null;
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController,
			ItemController itemController, boolean isUsingFromInventory, Event event) {
		// Every action needs the bottle in the inventory; used from the ground it only prints a
		// hint.
		if (isUsingFromInventory) {
			if (carriedItem == null) {
				// An item on the player's own tile takes priority over water nearby, so standing
				// on berries beside a lake bottles the berries.
				Item itemOnGround = itemController.getItemAtPosition(GameScreen.player.getPosition());
				if (itemOnGround != null) {
					if (canBePutInBottle(itemOnGround)) {
						putInBottle(itemOnGround, true, event);
						// The ground item is removed only after it is bottled, so it now lives
						// solely inside the bottle.
						itemController.removeItem(itemOnGround);
					} else if (itemOnGround instanceof StoreItem &&
							itemTypeCanBePutInBottle(((StoreItem) itemOnGround).getStoreItemType())) {
						event.print("You need to buy it first", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
					} else {
						event.print("You can't put this in a bottle", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
					}
				} else if (field.anyWaterTileAround(GameScreen.player.getPosition())) {
					scoopUpWater(event);
				} else {
					event.print("Nothing to scoop up", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
				}
			} else {
				// Carried types with no case here, such as bottled blood-like items not listed,
				// leave the bottle and its contents unchanged.
				switch (carriedItem.type) {
					case WATER_POOL:
						splashWater(creatureController, event);
						break;
					case BLOOD:
						pourOut(itemController, event);
						break;
					case SWEET_JAM:
					case BITTER_JAM:
					case SWEET_BERRIES:
					case BITTER_BERRIES:
						// The contents are used as if from the inventory, so their own effect and
						// messages apply, and the bottle is then emptied whatever charges remain.
						carriedItem.use(field, inventory, creatureController, itemController, isUsingFromInventory, event);
						makeBottleEmpty(event);
						break;
					case DUST:
						// Dust is dumped on the player only while they are burning; otherwise it
						// is poured onto the tile like blood.
						if (GameScreen.player.isBurning()) {
							event.print("You pour the dust on yourself", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
							GameScreen.player.douseClothes(event, false);
							makeBottleEmpty(event);
						} else {
							pourOut(itemController, event);
						}
						break;
				}
			}
		} else
			event.print("You need to pick this up first", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
	}

	private void pourOut(ItemController itemController, Event event) {
		event.print("You pour the " + carriedItem.name + " out");
		// The poured item is placed at the player's position hidden, and the queued visibility
		// effect reveals it later in the event.
		carriedItem.setPosition(GameScreen.player.getPosition());
		carriedItem.setVisible(false);
		event.addEffect(new VisibilityEffect(carriedItem, true));
		itemController.addItem(carriedItem);
		carriedItem = null;
		makeBottleEmpty(event);
	}

	/**
	 * Items accepted are those whose pickup is CARRY_IN_BOTTLE plus sweet and bitter berries,
	 * which are otherwise normal carriable items.
	 */
	public boolean canBePutInBottle(Item item) {
		return item.pickup == ItemPickupType.CARRY_IN_BOTTLE
			|| itemTypeCanBePutInBottle(item.type);
	}

	private boolean itemTypeCanBePutInBottle(ItemType itemType) {
		return itemType == ItemType.SWEET_BERRIES
			|| itemType == ItemType.BITTER_BERRIES;
	}

	/**
	 * A null event is accepted: messages and effects are skipped and the sprite is set right away.
	 * The active flag only controls the message in the generic scoopUp path.
	 */
	public void putInBottle(Item item, boolean active, Event event) {
		// A water pool item is not stored itself; scoopUpWater replaces it with a fresh
		// five-charge pool.
		if (item.type == ItemType.WATER_POOL)
			scoopUpWater(event);
		else if (item.type == ItemType.SWEET_BERRIES)
			scoopUpBerries(item, "sweet berries", item.power + " bottled S-berries", event);
		else if (item.type == ItemType.BITTER_BERRIES)
			scoopUpBerries(item, "bitter berries", item.power + " bottled B-berries", event);
		else
			scoopUp(item, active, item.name, event);
		// The bottled item is hidden through a queued effect, since the caller removes it from the
		// map separately.
		if (event != null)
			event.addEffect(new VisibilityEffect(item, false));
	}

	private void scoopUpBerries(Item item, String namePrinted, String bottledName, Event event) {
		if (event != null)
			event.print("You scoop up the " + namePrinted);
		carriedItem = item;
		// Berries get a short custom name, for example 3 sweet berries become "3 bottled
		// S-berries".
		name = bottledName;
		if (event != null)
			event.addEffect(new SetCorrectSpriteEffect(this));
		else
			setCorrectSprite();
	}

	private void scoopUp(Item item, boolean active, String bottledName, Event event) {
		if (active && event != null)
			event.print("You scoop up the " + bottledName);
		carriedItem = item;
		// The generic name just prefixes the item's name, so blood becomes "bottled blood".
		name = "bottled " + bottledName;
		if (event != null)
			event.addEffect(new SetCorrectSpriteEffect(this));
		else
			setCorrectSprite();
	}

	private void splashWater(CreatureController creatureController, Event event) {
		event.print("You splash the water around you");
		GameScreen.player.douseClothes(event, false);
		douseFlamesAroundPlayer(event);
		creatureController.harmWaterWeakCreatures(GameScreen.player.getPosition(), event);
		// Each splash uses one of the five parts, so the bottle empties on the fifth splash.
		carriedItem.charges--;
		if (carriedItem.charges == 0) {
			event.print("The water runs out", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			makeBottleEmpty(event);
		}
	}

	private void douseFlamesAroundPlayer(Event event) {
		// Items are read through the static GameScreen.itemController. Every Flame found is
		// swapped for embers, and the message prints once however many were doused.
		List<Item> itemsAround = GameScreen.itemController.getItemsAroundPosition(GameScreen.player.getPosition());
		boolean douse = false;
		for (Item i : itemsAround) {
			if (i instanceof Flame) {
				GameScreen.itemController.replaceItem(i, ItemFactory.getItem(ItemType.EMBERS, 0));
				douse = true;
			}
		}
		if (douse) event.print("The flames are doused");
	}

	private void makeBottleEmpty(Event event) {
		name = "an empty bottle";
		carriedItem = null;
		// Emptying always queues the sprite change, so this path needs a non-null event.
		event.addEffect(new SetCorrectSpriteEffect(this));
	}

	private void scoopUpWater(Event event) {
		if (event != null)
			event.print("You scoop up 5 parts of water");
		name = "bottled water";
		// Water always starts at 5 charges, the "5 parts" in the message, whatever was scooped.
		carriedItem = new WaterPool();
		carriedItem.charges = 5;
		if (event != null)
			event.addEffect(new SetCorrectSpriteEffect(this));
		else
			setCorrectSprite();
	}

	@Override
	public void setCorrectSprite() {
		// Each content type picks a sprite in row 9, columns 0 to 7. A type not listed keeps the
		// current sprite.
		if (carriedItem == null) setSprite(Assets.objects[9][0]);
		else if (carriedItem.type == ItemType.WATER_POOL) setSprite(Assets.objects[9][1]);
		else if (carriedItem.type == ItemType.BLOOD) setSprite(Assets.objects[9][2]);
		else if (carriedItem.type == ItemType.SWEET_JAM) setSprite(Assets.objects[9][3]);
		else if (carriedItem.type == ItemType.BITTER_JAM) setSprite(Assets.objects[9][4]);
		else if (carriedItem.type == ItemType.SWEET_BERRIES) setSprite(Assets.objects[9][5]);
		else if (carriedItem.type == ItemType.BITTER_BERRIES) setSprite(Assets.objects[9][6]);
		else if (carriedItem.type == ItemType.DUST) setSprite(Assets.objects[9][7]);
	}

	@Override
	protected void writeExtraJson(JSONObject o) {
		// An empty bottle stores JSON null so that readExtraJson can tell it apart from a nested
		// item.
		o.put("carriedItem", carriedItem == null ? JSONObject.NULL : carriedItem.toJson());
	}

	@Override
	protected void readExtraJson(JSONObject o) {
		if (o.isNull("carriedItem"))
			carriedItem = null;
		else
			carriedItem = ItemLoader.loadItem(o.getJSONObject("carriedItem"));
		// The sprite is recomputed after loading because it depends on the restored contents.
		setCorrectSprite();
	}

	public boolean isEmpty() {
		return carriedItem == null;
	}
}
