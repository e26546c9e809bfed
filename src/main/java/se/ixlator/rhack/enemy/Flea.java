/*
 * Builds the Flea enemy from a sprite and fixed stats: 2 max hp and speed 8, with no special
 * flags.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Flea extends Enemy {

	public Flea() {
		super(Assets.objects[6][1]);
		prefix       = "a";
		name         = "Flea";
		lookDistance = 4;
		speed        = 8;
		setMaxHp(2);
		power        = 2;
		accuracy     = 3;
		type = CreatureType.FLEA;
	}

}
