/*
 * Builds the Flicker enemy: speed 10 and 12 max hp, with teleport, flaming and weakToWater set,
 * and FLAME as its drop.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.ItemType;

public class Flicker extends Enemy {

	public Flicker() {
		super(Assets.objects[6][9]);
		prefix = "a";
		name = "Flicker";
		lookDistance  = 3;
		speed         = 10;
		setMaxHp(12);
		power         = 5;
		accuracy      = 5;
		teleport      = true;
		weakToWater   = true;
		flaming       = true;
		drop = ItemType.FLAME;
		type = CreatureType.FLICKER;
	}

}
