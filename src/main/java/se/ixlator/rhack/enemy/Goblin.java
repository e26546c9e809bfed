/*
 * Builds the Goblin enemy from a sprite and fixed stats: 5 max hp, power 4 and accuracy 4, with no
 * special flags.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Goblin extends Enemy {

	public Goblin() {
		super(Assets.objects[6][3]);
		prefix       = "a";
		name         = "Goblin";
		lookDistance = 4;
		speed        = 6;
		setMaxHp(5);
		power        = 4;
		accuracy     = 4;
		type = CreatureType.GOBLIN;
	}

}
