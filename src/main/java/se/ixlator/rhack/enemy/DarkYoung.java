/*
 * Builds the DarkYoung enemy: 50 max hp, power 16 and fear 3, with crushItems and sense set.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class DarkYoung extends Enemy {

	public DarkYoung() {
		super(Assets.objects[7][10]);
		prefix = "a";
		name = "DarkYoung";
		setMaxHp(50);			
		power    = 16;
		accuracy = 5;
		lookDistance = 5;			
		speed = 7;
		fear  = 3;
		crushItems = true;
		sense = true;
		type = CreatureType.DARK_YOUNG;
	}

}
