/*
 * Defines the Water Shade enemy, a fast and fire-vulnerable creature whose constructor sets its
 * drop to the WATER_POOL item type.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.ItemType;

public class WaterShade extends Enemy {

	public WaterShade() {
		super(Assets.objects[6][6]);
		prefix = "a";
		name = "Water Shade";
		setMaxHp(12);
		power = 4;
		accuracy = 5;
		lookDistance = 4;
		speed = 8;
		
		weakToFire = true;
		
		drop = ItemType.WATER_POOL;
		
		type = CreatureType.WATER_SHADE;
	}
}
