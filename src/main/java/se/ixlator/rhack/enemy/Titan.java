/*
 * Defines the Titan enemy, with high hit points and power but low accuracy, speed and sight, and
 * able to crush items.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Titan extends Enemy {
	public Titan() {
		super(Assets.objects[7][6]);
		prefix = "a";
		name = "Titan";
		setMaxHp(40);
		power = 10;
		accuracy = 3;
		lookDistance = 3;
		speed = 3;
		crushItems = true;
		type = CreatureType.TITAN;
	}
}
