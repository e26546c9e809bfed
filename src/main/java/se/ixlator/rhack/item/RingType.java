/*
 * The four ring effects, each paired with a save name and an effect word used in the revealed ring
 * name. A static map turns a saved name back into its constant.
 */
package se.ixlator.rhack.item;

import java.util.HashMap;
import java.util.Map;

public enum RingType {

    WARP("WARP", "warping"),
    THUNDER("THUNDER", "thunder"),
    PHASE("PHASE", "phasing"),
    LIFE("LIFE", "life");

    /**
     * Keyed by the name field, which for every constant matches the constant's own name.
     */
    static private final Map<String, RingType> map;
    static {
        // Initialize the static reverse lookup map
        map = new HashMap<String, RingType>();
        for (RingType t : values()) {
            map.put(t.name, t);
        }
    }

    private final String name;
    private final String effect;

    RingType(String name, String effect) {
        this.name = name;
        this.effect = effect;
    }

    public String getName() {
        return name;
    }

    public String getEffect() {
        return effect;
    }

    /**
     * Returns null for any name that is not in the map.
     */
    public static RingType fromString(String name) {
        return map.containsKey(name) ? map.get(name) : null;
    }
}
