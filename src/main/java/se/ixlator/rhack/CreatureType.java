/*
 * Lists every creature kind, each with the string used as its key in save data and in the balance
 * data. A static map built from values() lets fromString turn that key back into a constant,
 * returning null for an unknown string where valueOf would throw.
 */
package se.ixlator.rhack;

import java.util.HashMap;
import java.util.Map;

public enum CreatureType {
	SHOP_KEEPER("SHOP_KEEPER"), 
	BAT("BAT"),
	FLEA("FLEA"),
	GOBLIN("GOBLIN"),
	MIMIC("MIMIC"),
	MINGBAT("MINGBAT"),
	SNAKE("SNAKE"),
	UNDEAD("UNDEAD"),
	WATER_SHADE("WATER_SHADE"),
	SLIME("SLIME"),
	STONEWORM("STONEWORM"),
	FLICKER("FLICKER"),
	THIRSTER("THIRSTER"),
	TROLL("TROLL"),
	UNSEEN("UNSEEN"),
	CLUTTERFLY("CLUTTERFLY"),
	MAGE("MAGE"),
	VENUS_PLANT("VENUS_PLANT"),
	WHIRL_IMP("WHIRL_IMP"),
	ARACHNO_REX("ARACHNO_REX"),
	WALL_CRAWLER("WALL_CRAWLER"),
	SUCCUBUS("SUCCUBUS"),
	FIRE_WRAITH("FIRE_WRAITH"),
	WIZARD("WIZARD"),
	DRAGON("DRAGON"),
	TITAN("TITAN"),
	MORPHER("MORPHER"),
	ABYSS_WORM("ABYSS_WORM"),
	BAELROG("BAELROG"),
	ZOMBIE_DRAGON("ZOMBIE_DRAGON"),
	DARK_YOUNG("DARK_YOUNG"),
	ZENTRAIDON("ZENTRAIDON"),
	SHUB_NIGGURATH("SHUB_NIGGURATH");
	
	private final String name;
	private CreatureType(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	/**
	 * Declared after the constants, so they exist when the static block below fills it; names are
	 * distinct, so no entry is overwritten.
	 */
	private static final Map<String, CreatureType> map = new HashMap<String, CreatureType>();
	static {
		for (CreatureType elem : CreatureType.values()) {
			map.put(elem.name, elem);
		}
	}
	public static CreatureType fromString(String name) {
		if (map.containsKey(name))
			return map.get(name);
		return null;
	}
}
