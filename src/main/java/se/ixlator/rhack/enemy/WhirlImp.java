/*
 * Defines the WhirlImp enemy, a fast and very accurate creature with a short sight range of 2 that
 * can carry items.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class WhirlImp extends Enemy {

	public WhirlImp() {
		super(Assets.objects[6][15]);
		prefix = "a";
		name = "WhirlImp";
		setMaxHp(18);
		power = 4;
		accuracy = 8;
		lookDistance = 2;
		speed = 9;
		
		carryItems = true;
		
		type = CreatureType.WHIRL_IMP;
	}
}
