/*
 * Tests player movement on generated ruins: one move into a wall and one onto empty ground, each
 * checked through the returned flag, the position and the events. A path across the field is
 * checked step by step: every step is one tile onto empty ground, and there is no path to a border
 * corner.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class WalkingTest extends HeadlessTest {

	@Test
	public void playerWalksOntoEmptyGroundAndNotIntoWalls() {
		// Level 1 as GameScreen makes it: always ruins on a 32 by 24 field
		Field field = new Field(32, 24);
		field.generateRuins();
		Point empty = null, wall = null, from = null;
		List<Point> positions = new LinkedList<Point>();
		field.getEmptyPositions(positions);
		// Finds the first empty position that has an empty neighbour and a block neighbour among
		// field.offsets; empty and wall keep the last offset of each kind.
		for (Point p : positions) {
			empty = wall = null;
			for (Point d : field.offsets) {
				TileType tile = field.getTile(p.addTemp(d));
				if (tile == TileType.EMPTY) empty = d;
				if (tile == TileType.BLOCK) wall = d;
			}
			if (empty != null && wall != null) {
				from = p;
				break;
			}
		}
		Player player = new Player();
		player.setPosition(from);
		List<Event> events = new LinkedList<Event>();

		// A move into a wall returns false, keeps the position and adds no event.
		assertFalse(player.move(wall, field, 0, new AttractionPotential(), events));
		assertEquals(from, player.getPosition());
		assertTrue(events.isEmpty());

		// A move onto empty ground returns true, shifts the position by the offset and adds a
		// MoveEvent first.
		assertTrue(player.move(empty, field, 0, new AttractionPotential(), events));
		assertEquals(from.addTemp(empty), player.getPosition());
		assertTrue(events.get(0) instanceof MoveEvent);
	}

	@Test
	public void aTappedTileFarAwayIsWalkedToStepByStep() throws Exception {
		GameScreen.field = new Field(32, 24);
		StartPositions start = GameScreen.field.generateRuins();
		GameScreen.goal = new Goal();
		GameScreen.goal.setPosition(start.goal);
		GameScreen.creatureController = new CreatureController();
		// Field, goal and creature controller are set first, then the private static
		// setupPathFinder is invoked by reflection with no receiver.
		Method setupPathFinder = GameScreen.class.getDeclaredMethod("setupPathFinder");
		setupPathFinder.setAccessible(true);
		setupPathFinder.invoke(null);
		Player player = new Player();

		List<Point> path = GameScreen.findPath(player, start.start, start.goal);
		Point at = start.start;
		for (Point step : path) {
			// The first step must be one tile from the start, so the path doesn't contain the
			// start; distanceTo counts a diagonal as one tile.
			assertEquals(1, at.distanceTo(step));
			assertEquals(TileType.EMPTY, GameScreen.field.getTile(step));
			at = step;
		}
		assertEquals(start.goal, at);
		// The path to the border corner (0, 0) is null.
		assertNull(GameScreen.findPath(player, start.start, new Point(0, 0)));
	}
}
