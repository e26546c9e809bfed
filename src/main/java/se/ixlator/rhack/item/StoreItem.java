/*
 * Defines a store placeholder that shows the sprite, name and price of one of ten sellable types
 * while its own type stays STORE_ITEM, so using it only says it must be bought. The constructor
 * draws a type by level-dependent weight and derives price, name and sprite from that type's
 * position in types. setStoreItemType does the same for a chosen type. Every per-type table in
 * this class is indexed by that position and must stay aligned with types.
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
import org.json.JSONObject;

// Item to pick up in the store, standing in for one of the other item types.
public class StoreItem extends Item {

	private ItemType storeItemType;
	private static ItemType[] types = new ItemType[] {ItemType.SWORD, ItemType.SWEET_BERRIES, ItemType.BITTER_BERRIES, ItemType.BOTTLE, ItemType.PICK, ItemType.RING, ItemType.SCROLL, ItemType.INCENDIARY_DEVICE, ItemType.IDENTIFIER, ItemType.KEY};
	public int price = 0;
	
	public StoreItem(int level) {
		super(Assets.objects[2][1]);
		type = ItemType.STORE_ITEM;
		charges = -1;
		power = 0;
		canBeCarriedByEnemy = false;
		canBeCrushed = true;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		randomizeItem(level);
		setCorrectSprite();
	}
	
	// Sets a specific item type instead of a random one.
	public void setStoreItemType(ItemType storeItemType) {
		// The field is set before setPrice because the price formula checks it for KEY. The price
		// uses GameScreen.level, not a constructor level. A type absent from types keeps the old
		// price and name but gets the fallback sprite.
		this.storeItemType = storeItemType;
		setCorrectSprite();
		for (int i = 0; i < types.length; ++i) {
			if (types[i] == storeItemType) {
				setPrice(GameScreen.level, i);
				setName(i);
			}
		}
	}
	
	private void randomizeItem(int level) {
		int item = getRandomIndex(level);
		storeItemType = types[item];
		setPrice(level, item);
		setName(item);
	}

	private void setPrice(int level, int item) {
		final int[] pricesExtra = new int[] {2, 1, 2, 3, 3, 4, 1, 3, 4, 2};
		final int[] prices = new int[] {8, 3, 10, 15, 13, 28, 1, 18, 22, 2};
		
		int priceBase = prices[item];
		// In integer math the base grows by level/10 for most types but by level*level/10 for
		// keys, and a random extra from 0 to pricesExtra is added. At level 20 a weapon costs
		// 8*(1+20/10)=24 plus 0 to 2, and a key costs 2*(1+400/10)=82 plus 0 to 2.
		price = priceBase * (1 + (storeItemType == ItemType.KEY ? level : 1)*level/10) + Util.getIntInRange(0, pricesExtra[item]);
	}

	private void setName(int item) {
		final String[] names = new String[] {"a weapon", "sweet berries", "bitter berries", "a bottle",
			"a pick", "a magic ring", "a scroll", "an incendiary device", "an identifier", "a key"};
		name = names[item] + ": " + price + " GOLD";
	}

	@Override
	public void setCorrectSprite() {
		final int[] spriteRow = new int[] {8, 8, 8, 9, 8, 9, 8, 9, 9, 9};
		final int[] spriteCol = new int[] {1, 6, 9, 0, 13, 13, 12, 14, 15, 9};
		boolean spriteSet = false;
		for (int i = 0; i < types.length; ++i) {
			if (storeItemType == types[i]) {
				setSprite(Assets.objects[spriteRow[i]][spriteCol[i]]);
				spriteSet = true;
				break;
			}
		}
		
		if (!spriteSet) {
			setSprite(Assets.objects[2][1]);
		}
	}

	private int getRandomIndex(int level) {
		// Sword, Sweet Berries, Bitter Berries, Bottle, Pick
		// Ring, Scroll, Incendiary Device, Identifier, Key
		int[] weights = new int[] {2, 2, 2, 2, 2, 2, 2, 2, 1, 2};
		int maxValue = 9;
		
		// Above level 40 the last drawn index drops to 8, so keys are no longer offered. Weapons,
		// both berries, rings, incendiary devices and identifiers double in weight, giving a total
		// of 28 over indices 0 to 8, against 19 over 0 to 9 at lower levels.
		if (level > 40) {
			maxValue = 8;
			int[] weightsToIncrease = new int[] {0, 1, 2, 5, 7, 8};
			for (int i : weightsToIncrease) {
				weights[i] *= 2;
			}
		}
		
		int r = Util.getIntInRange(0, getWeightSum(weights, maxValue) - 1);
		
		// Walks the weights cumulatively. With r = 9 at level 40 or below, subtracting 2 at
		// indices 0 to 3 leaves 1, which is below weights[4], so a pick is chosen.
		for (int i = 0; i <= maxValue; ++i) {
			if (r < weights[i]) {
				return i;
			}
			r -= weights[i];
		}
		
		return maxValue;
	}

	private int getWeightSum(int[] weights, int maxValue) {
		int sumWeights = 0;
		for (int i = 0; i <= maxValue; ++i) {
			sumWeights += weights[i];
		}
		return sumWeights;
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
		event.print("You need to buy it first", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
	}
	
	@Override
	protected void writeExtraJson(JSONObject object) {
		object.put("storeItemType", storeItemType.getName());
		object.put("price", price);
	}
	
	@Override
	protected void readExtraJson(JSONObject object) {
		// Missing fields fall back to a weapon at price 1; the sprite is rebuilt from the restored
		// type.
		storeItemType = ItemType.fromString(object.optString("storeItemType", ItemType.SWORD.getName()));
		price = object.optInt("price", 1);
		setCorrectSprite();
	}
	
	public ItemType getStoreItemType() {
		return storeItemType;
	}

}
