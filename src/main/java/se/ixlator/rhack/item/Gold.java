/*
 * Defines a gold pile whose amount, scaled by level, is stored in power and shown in its name.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Util;

public class Gold extends Item {

	public Gold(int level, boolean bigGold) {
		super(Assets.objects[8][7]);

		if (bigGold)
			power = level + 10 + Util.getIntInRange(0, level/2 + 1);
		else
			power = Util.getIntInRange(0, level/2 + 1) + 1;
		name = power + " gold";
		type = ItemType.GOLD;
	}
}
