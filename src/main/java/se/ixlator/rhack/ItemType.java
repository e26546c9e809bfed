/*
 * Item types, each with a string name used in saved data. fromString resolves names through a map
 * that the static block fills from values().
 */
package se.ixlator.rhack;

import java.util.HashMap;
import java.util.Map;

public enum ItemType {
	EMPTY("EMPTY"),
	GOLD("GOLD"),
	SWORD("SWORD"),
	BARE_HANDS("BARE_HANDS"),
	BLOOD("BLOOD"),
	RUBBLE("RUBBLE"),
	STICK("STICK"),
	TORCH("TORCH"),
	WATER_POOL("WATER_POOL"),
	SWEET_BERRIES("SWEET_BERRIES"),
	DUST("DUST"),
	BITTER_BERRIES("BITTER_BERRIES"),
	SWEET_JAM("SWEET_JAM"),
	BITTER_JAM("BITTER_JAM"),
	BOTTLE("BOTTLE"),
	SCROLL("SCROLL"),
	PICK("PICK"),
	FLAME("FLAME"),
	EMBERS("EMBERS"),
	STORE_ITEM("STORE_ITEM"),
	BIG_GOLD("BIG_GOLD"),
	GOAL("GOAL"),
	SECRET_GOAL("SECRET_GOAL"),
	CHEST("CHEST"),
	KEY("KEY"),
	BLACK_CARD("BLACK_CARD"),
	ANKH("ANKH"),
	BLACK_ARMOR("BLACK_ARMOR"),
	RING("RING"),
	INCENDIARY_DEVICE("INCENDIARY_DEVICE"),
	IDENTIFIER("IDENTIFIER"),
	BONES("BONES"),
	BLUEFLY("BLUEFLY");
	
	private static final Map<String, ItemType> map = new HashMap<String,ItemType>();
	private final String name;
	
	private ItemType(String name) {
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public static ItemType fromString(String name) {
		
		// Unknown names return null rather than throwing as valueOf would. ItemLoader relies on
		// this to skip bad entries.
		return (map.containsKey(name) ? map.get(name) : null);
	}
	
	static {
		// The static block runs after all constants exist, so every type is in the map before
		// fromString can be called.
		for (ItemType type : values()){
			map.put(type.name,type);
		}
	}
}
