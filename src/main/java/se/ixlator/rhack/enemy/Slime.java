/*
 * Defines the Slime enemy through its constructor: a weak creature that is vulnerable to fire, can
 * multiply and can carry items.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Slime extends Enemy {

	public Slime() {
		super(Assets.objects[6][7]);
		
		prefix = "a";
		name = "Slime";
		setMaxHp(12);
		power = 4;
		accuracy = 3;
		lookDistance = 5;
		speed = 5;
		multiply = true;
		
		weakToFire = true;
		carryItems = true;
		
		type = CreatureType.SLIME;
	}
}
