/*
 * Builds the Mage enemy: 22 max hp, with teleport set and attract set to Gender.MALE. It has a
 * ranged attack named fireball of type FIREBALL.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.Gender;
import se.ixlator.rhack.RangeAttackType;

public class Mage extends Enemy {

	public Mage() {
		super(Assets.objects[6][13]);
		prefix           = "a";
		name             = "Mage";
		setMaxHp(22);			
		power            = 6;
		accuracy         = 5;
		lookDistance     = 4;			
		speed            = 6;
		teleport         = true;
		attract          = Gender.MALE;
		rangeAttack      = true;
		rangedAttackName = "fireball";
		rangedAttackType = RangeAttackType.FIREBALL;
		type = CreatureType.MAGE;
	}

}
