/*
 * Builds the ArachnoRex enemy from a sprite and fixed stats: 22 max hp, accuracy 7, poison 2 and
 * fear 1, with sense set.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class ArachnoRex extends Enemy {

	public ArachnoRex() {
		super(Assets.objects[7][0]);
		prefix         = "an";
		name           = "ArachnoRex";
		setMaxHp(22);			
		power          = 10;
		accuracy       = 7;
		lookDistance   = 4;
		speed          = 6;
		fear           = 1;        
		poison         = 2;
		sense          = true;
		type = CreatureType.ARACHNO_REX;
	}
	
}
