/*
 * Builds the AbyssWorm enemy from a sprite and fixed stats: 30 max hp, power 10 and poison 1, with
 * stoneWalk, crushItems and sense set.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class AbyssWorm extends Enemy {
	
	public AbyssWorm() {
		super(Assets.objects[7][7]);
		prefix         = "an";
		name           = "AbyssWorm";
		setMaxHp(30);			
		power          = 10;
		accuracy       = 4;
		lookDistance   = 5;
		speed          = 5;
		poison         = 1;
		stoneWalk      = true;
		crushItems     = true;
		sense          = true;
		type = CreatureType.ABYSS_WORM;
	}

}
