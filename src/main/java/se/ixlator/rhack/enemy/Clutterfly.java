/*
 * Builds the Clutterfly enemy: 12 max hp and accuracy 8, with both multiply and packSpawn set.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Clutterfly extends Enemy {

	public Clutterfly() {
		super(Assets.objects[6][12]);
		prefix      = "a";
		name        = "Clutterfly";
		setMaxHp(12);			
		power       = 3;
		accuracy    = 8;
		lookDistance= 5;			
		speed       = 6;
		multiply    = true;
		packSpawn   = true;
		type = CreatureType.CLUTTERFLY;
	}
}
