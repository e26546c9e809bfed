/*
 * Defines the final boss, whose death ends the game. The constructor sets its stats and then calls
 * setCorrectSprite, which changes nothing until GameScreen.stopGame is true. On death,
 * removeDeadCreature sets that flag, queues a SetCorrectSpriteEffect so the body becomes "your
 * beloved", and prints permanent closing messages with the score. It then scatters blood around
 * the body: placeBlood decides each tile, and addBlood creates hidden blood items that a
 * VisibilityEffect later reveals.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.ConsoleItem;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.GameScreen;
import se.ixlator.rhack.Gender;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemFactory;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Point;
import se.ixlator.rhack.RangeAttackType;
import se.ixlator.rhack.SetCorrectSpriteEffect;
import se.ixlator.rhack.Util;
import se.ixlator.rhack.VisibilityEffect;

public class ShubNiggurath extends Enemy {
	public ShubNiggurath() {
		super(Assets.objects[7][12]);
		prefix = "";
		name = "SHUB-NIGGURATH";
		setMaxHp(2500);
		rangeAttack=true;
		rangedAttackName = "insanity";
		rangedAttackType = RangeAttackType.INSANITY;
		power = 25;
		accuracy = 4;
		lookDistance = 30;
		speed = 10;
		fear = 3;
		teleport = true;
		crushItems = true;
		stoneWalk = true;
		waterWalk = true;
		sense = true;
		type = CreatureType.SHUB_NIGGURATH;
		setCorrectSprite();
	}
	
	/**
	 * Left empty so this unique creature keeps the empty prefix set in its constructor.
	 */
	@Override
	protected void giveStandardPrefix() {
		// Unique
	}
	
	@Override
	public String getDescription() {
		return name;
	}
	
	/**
	 * Ends the game, shows the final messages and surrounds the creature with blood
	 * instead of removing it.
	 */
	@Override
	protected void removeDeadCreature(Event event) {
		// The flag is set before the sprite effect is queued, because setCorrectSprite only swaps
		// the name and sprite while stopGame is true.
		GameScreen.stopGame = true;
		event.addEffect(new SetCorrectSpriteEffect(this));
		GameScreen.console.setLimit(100);
		// The bonus is added before the messages are built, so the "Score:" line already includes
		// it.
		GameScreen.player.score += 1000;
		String[] messages = new String[] {
			"SHUB-NIGGURATH dies",
			"At last, the All-Mother, The Old One Shub-Niggurath has been driven from this dimension. Her latest offering, your beloved, emerges from the living horror shaken but unharmed. "
					+ (GameScreen.player.getAttractedTo() == Gender.MALE?"His":"Her") +" hero has arrived at last!", "Score: " + GameScreen.player.score, "Open menu for new game"
		};
		for(String message : messages) {
			event.print(message, ConsoleItem.Persistence.PERMANENT, ConsoleItem.Verbosity.IMPORTANT);
		}
		Point p = new Point();
		// Offsets from -6 to 6 on both axes cover a 13 by 13 square centred on the creature, which
		// is 169 candidate tiles.
		for(int y = -6; y <= 6; y++) {
			for(int x = -6; x <= 6; x++) {
				p.set(x, y);
				boolean place = placeBlood(p);
				if(place) {
					addBlood(event, p);
				}
			}
		}
	}
	
	/**
	 * Determine probabilistically whether a spatter of blood can be placed at position
	 * 
	 * @param p The position, relative to (0, 0)
	 * 
	 * @return True if it should be placed
	 */
	private boolean placeBlood(Point p) {
		boolean result = true;
		// The 3 by 3 centre always gets blood. Up to three steps out, a tile gets blood only when
		// Util.getIntInRange(0, 2) returns 0. Beyond that the range widens to (0, 4), so blood
		// thins out further away.
		if(p.x < -1 || p.x > 1 || p.y < -1 || p.y > 1) {
			if(p.x < -3 || p.x > 3 || p.y < -3 || p.y > 3) {
				if(Util.getIntInRange(0, 4) != 0) {
					result = false;
				}
			} else {
				if(Util.getIntInRange(0, 2) != 0) {
					result = false;
				}
			}
		}
		return result;
	}

	public void addBlood(Event event, Point p) {
		Item blood = ItemFactory.getItem(ItemType.BLOOD, 0);
		// position.addTemp(p) turns the relative offset into a map position around the creature.
		blood.setPosition(position.addTemp(p));
		// The item starts hidden and is shown by the queued VisibilityEffect, so the blood appears
		// when the event plays its effects.
		blood.setVisible(false);
		GameScreen.itemController.addItem(blood, event);
		event.addEffect(new VisibilityEffect(blood, true));
	}
	
	@Override
	public void setCorrectSprite() {
		// Before the game ends this does nothing, so the sprite given to the constructor stays.
		if(GameScreen.stopGame) {
			name = "your beloved";
			if(GameScreen.player.getAttractedTo() == Gender.MALE) {
				setSprite(Assets.objects[4][4]);
			} else {
				setSprite(Assets.objects[5][4]);
			}
		}
	}
}
