/*
 * Generates every kind of level many times and checks that each one is playable, meaning start and
 * goal lie on empty tiles and are joined by empty ground. It also checks which level numbers are
 * black markets and which one is final.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class LevelTest extends HeadlessTest {

	/** Start and goal lie on empty ground, and the goal can be walked to from the start. */
	private static void assertPlayable(Field field, StartPositions start) {
		assertEquals(TileType.EMPTY, field.getTile(start.start));
		assertEquals(TileType.EMPTY, field.getTile(start.goal));
		// A flood fill from the start over empty tiles through field.offsets; reached marks a tile
		// when it is queued, so each tile enters the queue at most once.
		boolean[][] reached = new boolean[field.getWidth()][field.getHeight()];
		List<Point> open = new LinkedList<Point>();
		open.add(start.start);
		reached[start.start.x][start.start.y] = true;
		while (!open.isEmpty()) {
			// Taking from the front makes the list a first-in, first-out queue, so the search goes
			// breadth first.
			Point p = open.remove(0);
			for (Point d : field.offsets) {
				Point n = p.addTemp(d);
				if (field.getTile(n) == TileType.EMPTY && !reached[n.x][n.y]) {
					reached[n.x][n.y] = true;
					open.add(n);
				}
			}
		}
		// The message shows both points when the goal was not reached.
		assertTrue(start.start + " to " + start.goal, reached[start.goal.x][start.goal.y]);
	}

	@Test
	public void everyKindOfLevelIsPlayable() {
		// The levels are random, so a few of each
		for (int i = 0; i < 20; i++) {
			Field field = new Field(32, 24);
			assertPlayable(field, field.generateRuins());
			// getType follows the generator called last on the field.
			assertEquals(FieldType.RUINS, field.getType());
			assertPlayable(field, field.generateCaves());
			assertEquals(FieldType.CAVES, field.getType());
			assertPlayable(field, field.generateBlackMarket());
			// The golden city and the final level, as GameScreen.startLevel makes them
			assertPlayable(field, field.generateRuins(12, Util.getIntInRange(6, 8), 2));
			assertPlayable(field, field.generateCaves(10, Util.getIntInRange(12, 16), Util.getIntInRange(3, 5)));
		}
	}

	@Test
	public void blackMarketsComeEveryTenLevelsFromFiveAndFiftyIsTheLast() {
		for (GameScreen.level = 1; GameScreen.level <= 50; GameScreen.level++) {
			int level = GameScreen.level;
			// level % 10 == 5 holds for 5, 15, 25, 35 and 45; for 50 it gives 0, so 50 is final
			// but not a black market.
			assertEquals("level " + level, level % 10 == 5, GameScreen.isBlackMarketLevel());
			assertEquals("level " + level, level == 50, GameScreen.isFinalLevel());
		}
		// level is static, so it is put back to 1 for the tests that run after this one.
		GameScreen.level = 1;
	}
}
