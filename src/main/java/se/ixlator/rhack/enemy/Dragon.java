/*
 * Builds the Dragon enemy: 35 max hp and power 12. It has a ranged attack named firebreath of type
 * FIREBREATH, and BIG_GOLD as its drop.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.RangeAttackType;

public class Dragon extends Enemy {

	public Dragon() {
		super(Assets.objects[7][5]);
		prefix = "a";
		name = "Dragon";
		setMaxHp(35);		
		power = 12;
		accuracy = 4;
		lookDistance = 4;			
		speed = 5;
		rangeAttack = true;
		rangedAttackName = "firebreath";
		rangedAttackType = RangeAttackType.FIREBREATH;
		drop = ItemType.BIG_GOLD;
		fear = 1;
		type = CreatureType.DRAGON;
	}

}
