/*
 * Defines the Stoneworm enemy, whose constructor enables stone walking, sensing and item crushing
 * on top of modest combat stats.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Stoneworm extends Enemy {

	public Stoneworm() {
		super(Assets.objects[6][8]);
		name = "Stoneworm";
		prefix = "a";
		setMaxHp(16);
		power = 6;
		accuracy = 5;
		lookDistance = 3;
		speed = 5;
		stoneWalk = true;
		sense = true;
		crushItems = true;
		
		type = CreatureType.STONEWORM;
	}
}
