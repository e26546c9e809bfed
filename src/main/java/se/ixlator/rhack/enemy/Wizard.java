/*
 * Defines the Wizard enemy: a sensing, teleporting creature with a ranged LIGHTNING attack shown
 * as "lightning", and with attract set to Gender.MALE.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.Gender;
import se.ixlator.rhack.RangeAttackType;

public class Wizard extends Enemy {

	public Wizard() {
		super(Assets.objects[7][4]);
		prefix = "a";
		name = "Wizard";
		setMaxHp(22);
		power = 8;
		accuracy = 5;
		lookDistance = 4;
		speed = 8;
		attract = Gender.MALE;
		teleport = true;
		rangeAttack = true;
		rangedAttackName = "lightning";
		rangedAttackType = RangeAttackType.LIGHTNING;
		sense = true;
		type = CreatureType.WIZARD;
	}
}
