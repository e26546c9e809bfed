/*
 * Defines the Snake enemy, a small and fairly accurate creature with poison level 1, configured
 * entirely through inherited fields.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class Snake extends Enemy {
	
	public Snake() {
		super(Assets.objects[6][2]);
		prefix = "a";
		name = "Snake";
		lookDistance = 4;
		speed = 3;
		setMaxHp(4);
		power = 3;
		accuracy = 6;
		poison = 1;
		
		type = CreatureType.SNAKE;
	}
}
