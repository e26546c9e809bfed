/*
 * Defines an invisible, wall-clinging enemy with fear 1. Its constructor sets wallCling before
 * calling setupWallClingDataStructures. threatens always returns false, so it never counts as
 * threatening any position on any field.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.Point;

public class Unseen extends Enemy {
	
	public Unseen() {
		super(Assets.objects[2][1]);
		
		prefix = "an";
		name = "Unseen";
		setMaxHp(15);
		power = 5;
		accuracy = 2;
		lookDistance = 5;
		speed = 10;
		wallCling = true;
		fear = 1;
		invisible = true;
		
		type = CreatureType.UNSEEN;
		
		setupWallClingDataStructures();
	}
	
	@Override
	public boolean threatens(Point position, Field field) {
		return false;
	}
}
