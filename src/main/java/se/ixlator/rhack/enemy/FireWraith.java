/*
 * Builds the FireWraith enemy: 20 max hp, with flaming, waterWalk, weakToWater and packSpawn set,
 * and FLAME as its drop.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.ItemType;

public class FireWraith extends Enemy {
	
	public FireWraith() {
		super(Assets.objects[7][3]);
		prefix = "a";
		name = "FireWraith";
		setMaxHp(20);			
		power = 5;
		accuracy = 5;
		lookDistance = 4;			
		speed = 6;
		weakToWater = true;
		waterWalk = true;
		packSpawn = true;
		flaming = true; 
		drop = ItemType.FLAME;
		type = CreatureType.FIRE_WRAITH;
	}

}
