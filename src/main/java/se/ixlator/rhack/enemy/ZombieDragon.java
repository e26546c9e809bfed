/*
 * Defines the ZombieDragon enemy, a strong creature with poison 3 that is weak to fire and whose
 * drop is set to BIG_GOLD.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.ItemType;

public class ZombieDragon extends Enemy {

	public ZombieDragon() {
		super(Assets.objects[7][9]);
		prefix = "a";
		name = "ZombieDragon";
		setMaxHp(60);
		power = 12;
		accuracy = 4;
		lookDistance = 4;
		speed = 5;
		poison = 3;
		weakToFire = true;
		drop = ItemType.BIG_GOLD;
		type = CreatureType.ZOMBIE_DRAGON;
	}
}
