/*
 * Represents bare hands as an item with zero power that uses the sprite at row 0, column 0.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemType;

public class BareHands extends Item {

	public BareHands() {
		super(Assets.objects[0][0]);
		name = "Bare hands";
		power = 0;
		type = ItemType.BARE_HANDS;
	}
}
