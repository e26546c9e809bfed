/*
 * Defines the Troll enemy, configured in its constructor to spawn in packs and crush items, with a
 * short sight range of 2.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Troll extends Enemy {

	public Troll() {
		super(Assets.objects[6][11]);
		prefix = "a";
		name = "Troll";
		setMaxHp(18);
		power = 7;
		accuracy = 5;
		lookDistance = 2;
		speed = 3;
		packSpawn = true;
		
		crushItems = true;
		
		type = CreatureType.TROLL;
	}
}
