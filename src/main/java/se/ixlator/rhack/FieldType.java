/*
 * Names the three kinds of field the renderer tells apart, with a lookup from the stored name
 * string back to the constant.
 */
package se.ixlator.rhack;

import java.util.HashMap;
import java.util.Map;

public enum FieldType {
	RUINS ("RUINS"),
	CAVES ("CAVES"),
	SECRET_LEVEL ("SECRET_LEVEL");

	/**
	 * Filled once in the static block from values(); each key equals the constant's own name.
	 */
	private static final Map<String, FieldType> map = new HashMap<String, FieldType>();

	static {
		FieldType [] types = FieldType.values();

		for (FieldType type : types)
			map.put(type.name, type);
	}

	private final String name;

	private FieldType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns null for any string not in the map, null included.
	 */
	public static FieldType fromString(String typeString) {
		if (map.containsKey(typeString))
			return map.get(typeString);
		else
			return null;
	}
}
