/*
 * Builds the Baelrog enemy: 50 max hp, power 15 and fear 2. It has flaming, waterWalk and
 * weakToWater set, and its drop is FLAME.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.ItemType;

public class Baelrog extends Enemy {

	public Baelrog() {
		super(Assets.objects[7][8]);
		prefix         = "a";
		name           = "Baelrog";
		setMaxHp(50);			
		power          = 15;
		accuracy       = 4;
		lookDistance   = 5;
		speed          = 4;
		flaming        = true;
		fear           = 2;
		waterWalk      = true;
		weakToWater    = true;
		drop           = ItemType.FLAME;
		type = CreatureType.BAELROG;
	}

	
}
