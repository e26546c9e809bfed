/*
 * Defines the Succubus enemy; alongside its combat stats, the constructor sets attract to
 * Gender.FEMALE and assigns the SUCCUBUS creature type.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.Gender;

public class Succubus extends Enemy {

	public Succubus() {
		super(Assets.objects[7][2]);
		prefix = "a";
		name = "Succubus";
		setMaxHp(26);
		power = 8;
		accuracy = 5;
		lookDistance = 5;
		speed = 7;
		attract = Gender.FEMALE;
		type = CreatureType.SUCCUBUS;
	}
}
