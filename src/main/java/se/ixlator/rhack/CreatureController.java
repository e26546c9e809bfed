/*
 * Holds the creatures of the current level and runs each per-turn step over all of them: movement,
 * melee and ranged attacks on the player, drawing, area damage and removal of creatures marked for
 * it. Position queries scan the whole list linearly, so the 5x5 fear and attraction probes cost up
 * to 25 scans each. fromJson clears the list and rebuilds it entry by entry through
 * CreatureLoader, with addCreature dropping any null result. checksum folds every creature's own
 * checksum into one number.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import se.ixlator.rhack.ConsoleItem.Persistence;
import se.ixlator.rhack.ConsoleItem.Verbosity;
import org.json.JSONArray;

public class CreatureController {
	List<Creature> creatures;
	
	public CreatureController() {
		creatures = new LinkedList<Creature>();
	}

	/**
	 * Null is ignored, so a creature that CreatureLoader could not build never enters the list.
	 */
	public void addCreature(Creature c) {
		if (c != null)
			creatures.add(c);
	}

	public void moveCreatures(Field field, Point playerPosition, ItemController items, List<Event> events) {
		for (Creature c : creatures) {
			c.move(field, playerPosition, creatures, items, events);
			c.tired = false;
		}
	}

	public void drawCreatures(SpriteBatch batch, float scale, Point offset, float dt, boolean[][] mapvis) {
		// mapvis is indexed [x][y] by creature position, so every creature must lie inside the
		// visibility grid or the lookup throws.
		for (Creature c : creatures) {
			// draw all visible creatures
			// cancel the animations of all non visible creatures
			if (mapvis[c.position.x][c.position.y]) {
				c.draw(batch, scale, offset, dt);
			} else {
				c.cancelAnimation();
			}
		}
	}

	/**
	 * Remove everything from the controller
	 */
	public void clear() {
		creatures.clear();
	}

	/**
	 * Returns the first creature in list order whose position equals p, or null; if two share a
	 * cell only the earlier-added one is found.
	 */
	public Creature getCreatureAtPosition(Point p) {
		for (Creature c : creatures) {
			if (c.position.eq(p))
				return c;
		}
		return null;
	}

	public boolean attack(Player player, List<Event> events) {
		boolean hit = false;

		for (Creature c : creatures) {
			// c.attack is evaluated before hit, so every creature still attacks after an earlier
			// one has hit; hit only records whether any did.
			if (c.attack(player, events) || hit) {
				hit = true;
			}
		}

		return hit;
	}

	public boolean rangedAttacks(Field field, Player player, List<Event> events) {
		boolean hit = false;
		for (Creature c : creatures) {
			// The non-short-circuit |= also runs every creature's ranged attack rather than
			// stopping at the first hit.
			hit |= c.rangedAttack(player, field, events);
		}
		return hit;
	}
	
	/**
	 * At most one creature per probed point is returned, since getCreatureAtPosition returns only
	 * the first match.
	 */
	public List<Creature> getCreaturesAroundPoint(Point p) {
		List<Creature> l = new LinkedList<Creature>();
		Point[] points = p.getPointsAround();
		for (Point point : points) {
			Creature c = getCreatureAtPosition(point);
			if (c != null) {
				l.add(c);
			}
		}
		return l;
	}
	
	public boolean anyEnemyAroundPoint(Point p) {
		boolean creatureFound = false;
		Point[] points = p.getPointsAround();
		for (Point point : points) {
			Creature c = getCreatureAtPosition(point);
			if (c != null) {
				creatureFound = true;
				break;
			}
		}
		return creatureFound;
	}

	/**
	 * Scans the 5x5 square centred on position, including position itself, and returns the highest
	 * fear among creatures there with line of sight to position, or 0 if none.
	 */
	public int getFearLevelAtPosition(Point position) {
		int fearlevel = 0;
		for (int y = -2; y <= 2; y++) {
			for (int x = -2; x <= 2; x++) {
				Creature c = getCreatureAtPosition(position.addTemp(new Point(x, y)));
				if (c != null) {
					// Fear is compared first, so line of sight is computed only for creatures that
					// would raise the level.
					if (c.fear > fearlevel && GameScreen.field.hasLineOfSight(c.position, position))
						fearlevel = c.fear;
				}
			}
		}
		return fearlevel;
	}

	/**
	 * Returns on the first creature, in row order from y = -2, x = -2, whose attract equals the
	 * given gender and that can see position; without a match name is left unset.
	 */
	public AttractionPotential getAttractionAtPosition(Point position, Gender player) {
		AttractionPotential holder = new AttractionPotential();
		holder.attraction = false;
		
		for (int y = -2; y <= 2; y++) {
			for (int x = -2; x <= 2; x++) {
				Creature c = getCreatureAtPosition(position.addTemp(new Point(x, y)));
				if (c != null) {
					if (c.attract == player && GameScreen.field.hasLineOfSight(c.position, position)) {
						holder.attraction = true;
						holder.name = c.name;
						return holder;
					}
				}
			}
		}
		return holder;
	}

	public JSONArray toJson() {
		JSONArray arr = new JSONArray();
		for (Creature c : creatures) {
			arr.put(c.toJson());
		}
		return arr;
	}

	/**
	 * Replaces rather than merges: existing creatures are dropped first.
	 */
	public void fromJson(JSONArray arr) {
		clear();
		for (int i = 0; i < arr.length(); i++) {
			Creature c = CreatureLoader.loadCreature(arr.getJSONObject(i));
			addCreature(c);
		}
	}

	public boolean threatAt(Point position, Field field) {
		for (Creature c : creatures) {
			if (c.threatens(position, field)) {
				return true;
			}
		}
		return false;
	}
	
	public void harmWaterWeakCreatures(Point position, Event event) {
		List<Creature> cc = getCreaturesAroundPoint(position);
		for (Creature c : cc) {
			c.attackedWithWater(event);
		}
	}
	
	/**
	 * Edits the caller's list in place; List.remove(Object) takes out one entry per creature and
	 * depends on Point's equals.
	 */
	public void filterOccupiedPositions(List<Point> emptyPositions) {
		for (Creature c : creatures) {
			emptyPositions.remove(c.getPosition());
		}
	}

	/**
	 * Stops the animations of all creatures
	 */
	public void cancelAnimations() {
		for (Creature c : creatures) {
			c.cancelAnimation();
		}
	}

	public void angerShopKeepers() {
		for (Creature c : creatures) {
			if (c instanceof ShopKeeper) {
				((ShopKeeper) c).becomeAngry();
			}
		}			
	}

	public void setGfxToActualPosition() {
		for (Creature c : creatures) {
			c.setGfxToActualPosition();
		}
	}

	/**
	 * Removing through the iterator lets entries be deleted during the scan without a
	 * ConcurrentModificationException.
	 */
	public void removeCreaturesMarkedForRemoval() {
		Iterator<Creature> it = creatures.iterator();
		while (it.hasNext()) {
			Creature c = it.next();
			if (c.isMarkedForRemoval()) {
				it.remove();
			}
		}
	}

	public void damageAllCreatures(int damage, Event event, String message) {
		// The message is queued on the event before any damage, so it comes ahead of whatever the
		// hits add.
		event.print(message, Persistence.TIMED, Verbosity.IMPORTANT);
		for (Creature c : creatures) {
			c.hit(damage, event, true);
		}		
	}

	public int checksum() {
		int result = creatures.size() + 17;
		for (Creature c : creatures) {
			// Example: one creature with checksum 5 gives (18 * 5 + 13) % 8316 = 103; Math.abs
			// turns a negative remainder, from a negative factor or int overflow, positive.
			result = (result * c.checksum() + 13) % 8316;
		}
		return Math.abs(result);
	}
}
