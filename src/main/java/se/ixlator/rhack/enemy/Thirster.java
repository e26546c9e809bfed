/*
 * Defines the Thirster enemy, a mid-strength and accurate creature that can also walk on water,
 * configured in its constructor.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Thirster extends Enemy {

	public Thirster() {
		super(Assets.objects[6][10]);
		prefix = "a";
		name = "Thirster";
		setMaxHp(20);
		power = 8;
		accuracy = 7;
		lookDistance = 4;
		speed = 7;
		waterWalk = true;
		
		type = CreatureType.THIRSTER;
	}
}
