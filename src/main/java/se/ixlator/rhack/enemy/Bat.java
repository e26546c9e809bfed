/*
 * Builds the Bat enemy from a sprite and fixed stats: 3 max hp and speed 6, with no special flags.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Bat extends Enemy {

	public Bat() {
		super(Assets.objects[6][0]);
		prefix = "a";
		name = "Bat";
		lookDistance = 4;
		speed = 6;
		setMaxHp(3);
		power = 3;
		accuracy = 4;
		type = CreatureType.BAT;
	}

}
