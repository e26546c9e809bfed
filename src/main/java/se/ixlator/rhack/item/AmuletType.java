/*
 * Defines the four amulet kinds, each pairing a lookup name with an effect word, and maps a name
 * back to its constant through a static map filled once when the enum class loads.
 */
package se.ixlator.rhack.item;

import java.util.HashMap;
import java.util.Map;

public enum AmuletType {
	WARP("WARP", "warping"),
	THUNDER("THUNDER", "thunder"),
	PHASE("PHASE", "phasing"),
	LIFE("LIFE", "life");

	private static final Map<String, AmuletType> map = new HashMap<String, AmuletType>();

	static {
		for (AmuletType t : AmuletType.values())
			map.put(t.name, t);
	}

	private final String name;
	private final String effect;

	private AmuletType(String name, String effect) {
		this.name = name;
		this.effect = effect;
	}

	public String getName() {
		return name;
	}

	public String getEffect() {
		return effect;
	}

	public static AmuletType fromString(String name) {
		// Lookup is exact and case-sensitive on the name field, and an unknown or null name yields
		// null.
		return map.containsKey(name) ? map.get(name) : null;
	}
}
