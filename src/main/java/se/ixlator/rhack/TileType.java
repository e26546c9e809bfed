/*
 * Tile kinds, each with a fixed integer value: EMPTY is 0, BLOCK is 1 and WATER is 2.
 */
package se.ixlator.rhack;

public enum TileType {
	EMPTY(0),
	BLOCK(1),
	WATER(2);

	private int value;

	TileType (int value) {
		this.value = value;
	}

	public int getValue () {
		return value;
	}
}
