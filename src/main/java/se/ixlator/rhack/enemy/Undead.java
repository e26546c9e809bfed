/*
 * Defines the Undead enemy, a slow creature with poison and fear both at level 1 that is weak to
 * fire.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Undead extends Enemy {

	public Undead() {
		super(Assets.objects[6][5]);
		prefix = "an";
		name = "Undead";
		setMaxHp(12);
		power = 7;
		accuracy = 4;
		lookDistance = 3;
		speed = 2;
		poison = 1;
		fear = 1;
		
		weakToFire = true;
		
		type = CreatureType.UNDEAD;
	}
}
