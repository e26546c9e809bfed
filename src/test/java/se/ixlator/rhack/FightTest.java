/*
 * Tests melee between the player and enemies on the open ground HeadlessTest builds, with the
 * player at (10, 10). enemyAt builds an enemy of a type, places it and registers it with the
 * creature controller, so the controller's attack sees it. The tests drive turns by hand, clearing
 * the attacker's tired flag before every attack.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FightTest extends HeadlessTest {
	private Player player;
	private List<Event> events = new LinkedList<Event>();

	@Before
	public void standOnOpenGround() {
		openGround(new Point(10, 10));
		player = GameScreen.player;
	}

	private Enemy enemyAt(CreatureType type, int x, int y) {
		Enemy enemy = CreatureFactory.getEnemy(type);
		enemy.setPosition(new Point(x, y));
		GameScreen.creatureController.addCreature(enemy);
		return enemy;
	}

	@Test
	public void playerAttacksAnAdjacentEnemyUntilItDies() {
		Enemy troll = enemyAt(CreatureType.TROLL, 11, 11);
		int lowest = troll.hp;
		boolean wounded = false;
		// The turn limit ends the loop even on a long run of misses; wounded records whether any
		// single attack lowered the troll's hp.
		for (int turn = 0; turn < 2000 && !troll.isDead(); turn++) {
			player.tired = false;
			assertTrue(player.attack(troll, events));
			wounded |= troll.hp < lowest;
			lowest = troll.hp;
		}
		assertTrue(wounded);
		assertTrue(troll.isDead());
		assertTrue(troll.isMarkedForRemoval());
		// A dead enemy can't be attacked again
		player.tired = false;
		assertFalse(player.attack(troll, events));
	}

	@Test
	public void anAdjacentEnemyAttacksThePlayer() {
		Enemy goblin = enemyAt(CreatureType.GOBLIN, 9, 10);
		goblin.accuracy = 10;
		// The loop stops at the first damage to the player or after 200 turns.
		for (int turn = 0; turn < 200 && player.hp == player.maxhp; turn++) {
			goblin.tired = false;
			// The controller's attack returns true when some creature attacked the player.
			assertTrue(GameScreen.creatureController.attack(player, events));
		}
		assertTrue(player.hp < player.maxhp);
		assertTrue(events.get(0) instanceof AttackEvent);
	}

	@Test
	public void onlyAnAdjacentOrAngryCreatureFights() {
		// The goblin at (12, 10) is two steps away by distanceTo, and the keeper at (10, 11) is
		// adjacent but not angry, so no attack happens on either side until becomeAngry.
		enemyAt(CreatureType.GOBLIN, 12, 10).accuracy = 10;
		ShopKeeper keeper = new ShopKeeper();
		keeper.setPosition(new Point(10, 11));
		GameScreen.creatureController.addCreature(keeper);

		assertFalse(GameScreen.creatureController.attack(player, events));
		assertFalse(player.attack(keeper, events));
		assertTrue(keeper.hp == keeper.maxhp);

		keeper.becomeAngry();
		assertTrue(player.attack(keeper, events));
		assertTrue(GameScreen.creatureController.attack(player, events));
	}
}
