/*
 * Three gender constants, each stored with its own name, so fromString can map that exact string
 * back to the constant.
 */
package se.ixlator.rhack;

import java.util.HashMap;
import java.util.Map;

public enum Gender {
	NOGENDER ("NOGENDER"),
	MALE ("MALE"),
	FEMALE ("FEMALE");

	private static final Map<String, Gender> map = new HashMap<String, Gender>();

	static {
		Gender [] types = Gender.values();

		for (Gender type : types)
			map.put(type.name, type);
	}

	private final String name;

	private Gender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns null for any string not registered in the map.
	 */
	public static Gender fromString(String typeString) {
		if (map.containsKey(typeString))
			return map.get(typeString);
		else
			return null;
	}
}
