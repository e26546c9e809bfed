package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.Gender;

/**
 * Defines the VenusPlant enemy, a poisonous and fire-vulnerable creature whose constructor also
 * sets attract to Gender.FEMALE alongside its combat stats.
 */
public class VenusPlant extends Enemy {

	public VenusPlant() {
		super(Assets.objects[6][14]);
		prefix = "a";
		name = "VenusPlant";
		setMaxHp(26);
		power = 6;
		accuracy = 4;
		lookDistance = 3;
		speed = 5;
		attract = Gender.FEMALE;
		weakToFire = true;
		poison = 1;
		
		type = CreatureType.VENUS_PLANT;
	}
}
