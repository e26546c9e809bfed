/*
 * Defines the WallCrawler enemy, a fast wall-clinging creature that can sense and can teleport the
 * player. Its constructor sets wallCling before calling setupWallClingDataStructures.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;

public class WallCrawler extends Enemy {
	
	public WallCrawler() {
		super(Assets.objects[7][1]);
		prefix = "a";
		name = "WallCrawler";
		setMaxHp(22);
		power = 4;
		accuracy = 3;
		lookDistance = 6;
		speed = 10;
		fear = 2;
		wallCling = true;
		teleportPlayer = true;
		sense = true;
		weakToFire = true;
		
		type = CreatureType.WALL_CRAWLER;
		
		setupWallClingDataStructures();
	}
}
