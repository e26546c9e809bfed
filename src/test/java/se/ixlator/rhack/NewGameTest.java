/*
 * Checks how CreatureFactory sets an enemy's stats: the hardcore flag doubles its maxhp, hp starts
 * at maxhp, and an entry in Assets.balance replaces the stats of that one type. resetGame puts
 * both statics back after each test.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class NewGameTest extends HeadlessTest {

	@After
	public void resetGame() {
		GameScreen.hardcore = false;
		Assets.balance = new JSONObject();
	}

	@Test
	public void normalGameDoublesEveryEnemysHitPoints() {
		for (CreatureType type : CreatureType.values()) {
			if (type == CreatureType.SHOP_KEEPER) {
				continue;
			}
			GameScreen.hardcore = false;
			int easy = CreatureFactory.getEnemy(type).maxhp;
			GameScreen.hardcore = true;
			Enemy enemy = CreatureFactory.getEnemy(type);
			// For example, a type built with maxhp 3 while hardcore is false must have 6 while it
			// is true.
			assertEquals(type.getName(), easy * 2, enemy.maxhp);
			assertEquals(type.getName(), enemy.maxhp, enemy.hp);
		}
	}

	@Test
	public void balanceValuesReplaceAnEnemysStats() {
		// The entry is keyed "BAT", and each field it lists replaces the bat's own value.
		Assets.balance = new JSONObject("{\"BAT\": {\"maxhp\": 9, \"power\": 4, \"accuracy\": 7, \"lookDistance\": 2, \"speed\": 1}}");
		Enemy bat = CreatureFactory.getEnemy(CreatureType.BAT);
		assertEquals(9, bat.maxhp);
		assertEquals(9, bat.hp);
		assertEquals(4, bat.power);
		assertEquals(7, bat.accuracy);
		assertEquals(2, bat.lookDistance);
		assertEquals(1, bat.speed);
		// Other types keep their own stats
		assertEquals(2, CreatureFactory.getEnemy(CreatureType.FLEA).maxhp);
	}
}
