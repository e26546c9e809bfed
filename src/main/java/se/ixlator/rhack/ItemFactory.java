/*
 * Creates items. getItem maps a type to a new instance. The two random helpers draw a type from a
 * fixed list and give up when that type needs a higher level than the one asked for.
 */
package se.ixlator.rhack;

import se.ixlator.rhack.item.Ankh;
import se.ixlator.rhack.item.BareHands;
import se.ixlator.rhack.item.BitterBerries;
import se.ixlator.rhack.item.BitterJam;
import se.ixlator.rhack.item.BlackArmor;
import se.ixlator.rhack.item.BlackCard;
import se.ixlator.rhack.item.Blood;
import se.ixlator.rhack.item.Bluefly;
import se.ixlator.rhack.item.Bones;
import se.ixlator.rhack.item.Bottle;
import se.ixlator.rhack.item.Chest;
import se.ixlator.rhack.item.Dust;
import se.ixlator.rhack.item.Embers;
import se.ixlator.rhack.item.Flame;
import se.ixlator.rhack.item.Gold;
import se.ixlator.rhack.item.Identifier;
import se.ixlator.rhack.item.IncendiaryDevice;
import se.ixlator.rhack.item.Key;
import se.ixlator.rhack.item.Pick;
import se.ixlator.rhack.item.Ring;
import se.ixlator.rhack.item.Rubble;
import se.ixlator.rhack.item.Scroll;
import se.ixlator.rhack.item.SecretGoal;
import se.ixlator.rhack.item.Stick;
import se.ixlator.rhack.item.StoreItem;
import se.ixlator.rhack.item.SweetBerries;
import se.ixlator.rhack.item.SweetJam;
import se.ixlator.rhack.item.Sword;
import se.ixlator.rhack.item.Torch;
import se.ixlator.rhack.item.WaterPool;

public class ItemFactory {

	/**
	 * Returns a new item
	 */
	public static Item getItem(ItemType type, int level){
		// Every type but EMPTY has a case, so EMPTY yields null. level reaches only the
		// constructors that take it, and GOLD and BIG_GOLD share one class that is told apart by
		// its flag.
		Item item = null;
		switch (type) {
		case BARE_HANDS: item = new BareHands(); break;
		case BLOOD: item = new Blood(); break;
		case RUBBLE: item = new Rubble(); break;
		case SWORD: item = new Sword(level); break;
		case STICK: item = new Stick(); break;
		case TORCH: item = new Torch(); break;
		case WATER_POOL: item = new WaterPool(); break;
		case SWEET_BERRIES: item = new SweetBerries(level); break;
		case GOLD: item = new Gold(level,false); break;
		case BIG_GOLD: item = new Gold(level,true); break;
		case DUST: item = new Dust(); break;
		case BITTER_BERRIES: item = new BitterBerries(); break;
		case SWEET_JAM: item = new SweetJam(); break;
		case BITTER_JAM: item = new BitterJam(); break;
		case BOTTLE: item = new Bottle(); break;
		case SCROLL: item = new Scroll(level); break;
		case PICK: item = new Pick(); break;
		case FLAME: item = new Flame(); break;
		case EMBERS: item = new Embers(); break;
		case GOAL: item = new Goal(); break;
		case STORE_ITEM: item = new StoreItem(level); break;
		case SECRET_GOAL: item = new SecretGoal(); break;
		case CHEST: item = new Chest(); break;
		case KEY: item = new Key(); break;
		case BLACK_CARD: item = new BlackCard(); break;
		case ANKH: item = new Ankh(); break;
		case BLACK_ARMOR: item = new BlackArmor(); break;
		case RING: item = new Ring(); break;
		case INCENDIARY_DEVICE: item = new IncendiaryDevice(); break;
		case IDENTIFIER: item = new Identifier(); break;
		case BONES: item = new Bones(); break;
		case BLUEFLY: item = new Bluefly(); break;
		default: break;
		}
		return item;
	}

	/**
	 * Returns a random item that is not too powerful for current level.
	 * Useful for level item generation!
	 * Note! Can return null!
	 */
	public static Item getRareItem(int level){
		Item item = null;
		ItemType[] types = {ItemType.STICK,ItemType.TORCH,ItemType.RUBBLE,ItemType.BITTER_BERRIES,ItemType.SCROLL};
		// One index picks both the type and its entry in the level table below, so the two arrays
		// must stay the same length and in the same order.
		int itemIndex = Util.getIntInRange(0, types.length-1);
		// Should we stop the item creation?
		if ((new int[]{1,1,1,2,1})[itemIndex] > level) return null;
		item = getItem(types[itemIndex],level);
		return item;
	}

	/**
	 * Returns a random item that is not too powerful for current level.
	 * Useful for level item generation!
	 * Note! Can return null!
	 */
	public static Item getVeryRareItem(int level){
		Item item = null;
		ItemType[] types = {ItemType.PICK,ItemType.RING,ItemType.BOTTLE,ItemType.INCENDIARY_DEVICE};
		int itemIndex = Util.getIntInRange(0, types.length-1);
		// Should we stop the item creation?
		if ((new int[]{2,3,3,3})[itemIndex] > level) return null;
		item = getItem(types[itemIndex],level);
		return item;
	}

}
