/*
 * Models the player character: generateCharacter rolls a random gender, attraction, name, hit
 * points and power, and resets gold, the status counters and the weapon. Each action writes its
 * visible results into Event objects as printed lines and effects. Hp, position and the counters
 * change at once rather than through the event. The poison and burn counters count down by one per
 * tick call and, together with hp, decide which sprite setCorrectSprite shows. toJson and fromJson
 * save and restore the same fields under matching keys, and checksum folds them into one number.
 */
package se.ixlator.rhack;

import java.util.Iterator;
import java.util.List;

import se.ixlator.rhack.item.BareHands;
import org.json.JSONObject;

public class Player extends Creature {
	/**
	 * Item whose power is added in getAttackPower; it is BareHands after generateCharacter, or
	 * when a saved weapon fails to load.
	 */
	public Item weapon;
	/**
	 * Raised by 10 for each gold coin in addGold and printed in the death message.
	 */
	public int score;
	private int gold;
	/**
	 * Remaining poison ticks, where 0 means not poisoned; set by inflictPoison and counted down by
	 * poisonTick.
	 */
	private int poison;
	/**
	 * Remaining burn ticks, where 0 means not burning; set by startBurning and counted down by
	 * burnTick.
	 */
	private int burn;
	/**
	 * charmed and scared hold the outcome of the last directional move, and together they make up
	 * isParalyzed.
	 */
	private boolean charmed;
	private boolean scared;
	private Gender gender;
	private Gender attractedTo;
	/**
	 * Row of Assets.objects that holds this gender's sprites: 4 for male, 5 otherwise. Columns 0
	 * to 3 are the normal, poisoned, burning and critical sprites.
	 */
	private int spriteRow = 4;
	
	public Player() {
		// Starts with the first male sprite; generateCharacter then sets the row and sprite that
		// match the rolled gender.
		super(Assets.objects[4][0]);
		generateCharacter();
	}

	public void generateCharacter() {
		Gender[] genders = { Gender.MALE, Gender.FEMALE };
		gender = genders[Util.getIntInRange(0, 1)];

		int m = Util.getIntInRange(0, 3);
		// m == 0 keeps attraction to the same gender; any other roll picks the opposite one.
		attractedTo = (m == 0) ? gender : (gender == Gender.MALE) ? Gender.FEMALE : Gender.MALE;

		name = createPlayerName();
		
		// One roll trades hit points for power: options 0, 1 and 2 give maxHp 14, 12 and 10 with
		// power 1, 2 and 3.
		int options = Util.getIntInRange(0, 2);
		setMaxHp(14 - (options * 2));
		power = 1 + options;
		
		gold = 10;

		poison = 0;
		burn = 0;

		weapon = new BareHands();
		score = 0;

		charmed = false;
		scared = false;

		// The sprite row must be set first, because setCorrectSprite reads it.
		setGenderSpriteRow();
		setCorrectSprite();
	}

	private String createPlayerName() {
		final String[] maleNames = { 
				"Zaia", "Claus", "Zero", "Juno", "Typhoon", "Bart", "Glen", "Jan",
				"Lancen", "Flip", "Regal", "Zelos", "Kain", "Johns", "Thud", "Go",
				"Yuka", "Kevin", "Hargar", "Bertil", "Bluefly", "Rain", "Milktoast",
				"Foon", "Indalecio", "Snipe", "Willy", "Mork", "Wrack", "Oni", "Boggy",
				"Oscar", "Dave", "Petri", "Tommy", "Chris", "Alastor", "Edvin", "Stephan",
				"Alex", "Rafael", "Leonardo", "Ridley", "Scorpion", "Ion", "Spadge",
				"Volehunter", "Icarus", "Pit", "Mike"
				};
		
		final String[] femaleNames = {
				"Shadow", "Viper", "Lucia", "Kaja", "Sonia", "Anki", "Ansaksie",
				"Angelica", "Sami", "Bertha", "Storm", "Isa", "Lulu", "Crash", "Dawn",
				"Ursula", "Sei", "Vateilika", "Schala", "Ellen", "Tia", "Precis",
				"Destina", "Rena", "Raze", "Maze", "Juni", "Estrella", "Petra", 
				"Miney", "Diana", "Liese", "Idun", "April", "Vela", "Chaos", "Leda",
				"Airan", "Radan", "Nova", "Anna-Lisa", "Hera", "Andromeda", "Seeker",
				"Zuneia", "Iosa", "Miriam", "Marina", "Nameless", "Fuzzy"
				};
		
		final String[] adjectives = {
				"Careful", "Dire", "Fat", "Slim", "Old", "Mighty", "Swift", "Stray",
				"Wimpy", "Hasty", "Lucky", "Dread", "Sharp", "Heavy", "Smart", "Light",
				"Tall", "Short", "Lonely", "Happy", "Brave", "Crazy", "Odd", "Little",
				"Mad", "Silent", "Sneaky", "One-eyed", "Fearless", "Pajama"
				};
		
		String adjective = adjectives[Util.getIntInRange(0, adjectives.length - 1)]; 
		
		// The name is an adjective followed by a name from the rolled gender's list, e.g. "Swift
		// Rain".
		return (gender == Gender.MALE) ? (adjective + " " + maleNames[Util.getIntInRange(0, maleNames.length - 1)]) : (adjective + " " + femaleNames[Util.getIntInRange(0, femaleNames.length - 1)]);		
	}

	/**
	 * Creature-driven movement does nothing for the player, who moves only through the overload
	 * that takes a direction.
	 */
	@Override
	public void move(Field field, Point playerPosition,
			List<Creature> creatures, ItemController itemController,
			List<Event> events) {
		// ignore
	}

	// Returns false if the player was not allowed to move
	public boolean move(Point dir, Field field, int cautious, AttractionPotential attractionPotential, List<Event> events) {
		// Stays true when the player is charmed or scared, so false only means the target tile was
		// not EMPTY.
		boolean moved = true;
		
		// Charm is rolled first. When it hits, fear is not rolled and scared keeps its earlier
		// value.
		charmed = becomesCharmed(attractionPotential, events);
		
		if (!charmed) {
			scared = becomesScared(cautious, events);
			
			if (!scared) {
				// The probe moves a copy, so position is unchanged when the tile is blocked.
				Point dest = position.copy();
				TileType tile = field.getTile(dest.add(dir));
				if (tile != TileType.EMPTY) {
					moved = false;
				} else {
					// The event is built before position.add, so it is given the position before
					// the step.
					MoveEvent event = new MoveEvent(this, position, position.addTemp(dir));
					event.setConcurrent(false);
					events.add(event);
					position.add(dir);
				}
			}
		}
		
		return moved;
	}
	
	public boolean becomesCharmed(AttractionPotential attractionPotential, List<Event> events) {
		boolean charmed = true;
	
		// Charm needs the attraction flag of the potential plus a roll of at most 2 on 1 to 10.
		if (attractionPotential.attraction && Util.getIntInRange(1, 10) <= 2) {
			Event event = new Event();
			event.print("");
			event.print(attractionPotential.name + " charms you", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			events.add(event);
		} else {
			charmed = false;
		}
		
		return charmed;
	}

	public boolean becomesScared(int cautionLevel, List<Event> events) {
		boolean scared = true;
		
		// Fear hits when a roll on 1 to 10 is at most cautionLevel, so level 2 hits on rolls 1 and
		// 2. Level 0 and levels outside 0 to 3 are never scared.
		if (cautionLevel < 0 || cautionLevel > 3 || Util.getIntInRange(1, 10) > cautionLevel) {
			scared = false;
		} else if (cautionLevel == 3) {
			// At level 3 the player flees instead of freezing. The code collects the empty
			// neighbour offsets, drops those holding a creature and steps to a random one of the
			// rest.
			List<Point> deltas = GameScreen.field.getEmptyDeltasAround(position);
Iterator<Point> it = deltas.iterator();
while (it.hasNext()) {
	Point p = it.next();
	if (GameScreen.creatureController.getCreatureAtPosition(position.addTemp(p)) != null) {
		// Removing through the iterator lets the list be filtered while it is being walked.
		it.remove();
	}
}
if (deltas.size() > 0) {
	Point dir = deltas.get(Util.getIntInRange(0, deltas.size() - 1));
	MoveEvent e = new MoveEvent(this, position, position.addTemp(dir));
	e.setConcurrent(false);
	e.print("");
	e.print(getFearMessage(cautionLevel), ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
	events.add(e);
	position.add(dir);
	// Returns early, so the freeze message below is not added as well. With no free square the
	// code falls through and the player freezes instead.
	return true;
}
		}
		
		if (scared) {
			Event event = new Event();
			event.print("");
			event.print(getFearMessage(cautionLevel), ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			events.add(event);
		}
		
		return scared;
	}
	
	private String getFearMessage(int cautionLevel) {
		String message;
				
		// On the final level any of ten messages is picked. Elsewhere cautionLevel 1 to 3 selects
		// entry 0 to 2; becomesScared only gets here with a level in that range.
		if (GameScreen.isFinalLevel()) {			
			String[] messages = {
					"You feel like dancing",
					"You start crying",
					"You forget how to swing a sword",
					"Your brain feels funny",
					"You avert your eyes",
					"You shout words you do not know",
					"Something moves under your skin",
					"You barely fight back insanity",
					"Your body does not obey you",
					"You spasm in seething rage"
			};
			message = messages[Util.getIntInRange(0, messages.length - 1)];
		} else {
			String[] messages = {
					"You are frozen in fear",
					"You are frozen in sheer terror",
					"You barely fight back insanity"
			};
			message = messages[cautionLevel - 1];			
		}
		
		return message;
	}
	
	@Override
	protected String getDamageMessage(int damage) {
		return "You deal " + damage + " dmg";
	}

	@Override
	protected String missed() {
		return "You missed";
	}

	@Override
	protected int getAttackPower() {
		// Adds 1 to the player's power and the weapon's, e.g. power 2 with a weapon of power 3
		// gives 6.
		return power + weapon.power + 1;
	}
	
	public void startBurning(int maxBurnTime, Event event) {
		// A player who is already burning keeps the current counter, so catching fire again does
		// not restart it.
		if (burn == 0) {
			burn = maxBurnTime;
			event.print("You caught on fire!", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			event.addEffect(new UpdateStatusBarEffect().isBurningChanged(true));
			
			// Catching fire also has the inventory light its sticks into the same event.
			GameScreen.inventory.lightSticks(event);

			event.addEffect(new SetCorrectSpriteEffect(this));
		}
	}
	
	public void burnTick(Event event) {
		if (burn > 0) {
			// Damage lands when the counter is a multiple of 3 before the decrement. Starting at
			// 6, hits come at 6 and 3, and the flames go out after the sixth call.
			if (burn % 3 == 0) {
				hit(1, event);
				event.print("1 dmg by fire", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			}
			
			burn--;
			
			// The status bar and sprite are reset only on the tick that reaches 0.
			if (burn == 0) {
				event.print("The flames are extinguished");
				event.addEffect(new UpdateStatusBarEffect().isBurningChanged(false));
				event.addEffect(new SetCorrectSpriteEffect(this));
			}
		}
	}
	
	public void inflictPoison(int poisonDamage, Event event) {
		if (poison == 0) {
			// Strength grows with the square: damage 1, 2 and 3 give 40, 160 and 360 ticks. An
			// existing poison is not replaced.
			poison = poisonDamage * poisonDamage * 40;
			// Damage 1 prints no adverb, 2 prints "badly" and any other value prints "lethally".
			event.print("You were " + (poisonDamage == 1 ? "" : (poisonDamage == 2 ? "badly " : "lethally ")) + "poisoned!", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			event.addEffect(new UpdateStatusBarEffect().isPoisonedChanged(true));
			event.addEffect(new SetCorrectSpriteEffect(this));
		}
	}
	
	public void poisonTick(Event event) {
		if (poison > 0) {
			// Checked before the decrement, so a counter of 40 hurts at 40, 30, 20 and 10, for 4
			// damage in total.
			if (poison % 10 == 0) {
				event.print("1 dmg by poison", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
				hit(1, event);
			}
			
			poison--;
			
			if (poison == 0) {
				event.print("The poison wears out");
				event.addEffect(new UpdateStatusBarEffect().isPoisonedChanged(false));
				event.addEffect(new SetCorrectSpriteEffect(this));
			}
		}
	}
	
	public boolean isParalyzed() {
		return scared || charmed;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject player = creatureToJson();
		player.put("poison", poison);
		player.put("burn", burn);
		player.put("scared", scared);
		player.put("charmed", charmed);
		player.put("gold", gold);
		player.put("weapon", weapon.toJson());
		player.put("gender", gender.name());
		player.put("attract", attractedTo.name());
		player.put("power", power);
		player.put("maxhp", maxhp);
		player.put("name", name);
		player.put("score", score);
		return player;
	}
	
	@Override
	public void fromJson(JSONObject player) {
		creatureFromJson(player);
		poison = player.optInt("poison", 0);
		burn = player.optInt("burn", 0);
		scared = player.optBoolean("scared", false);
		charmed = player.optBoolean("charmed", false);
		gold = player.optInt("gold", 0);
		// getJSONObject throws when the weapon key is absent. A weapon that ItemLoader returns as
		// null falls back to bare hands.
		weapon = ItemLoader.loadItem(player.getJSONObject("weapon"));
		if (weapon == null) {
			weapon = new BareHands();
		}
		// Missing gender fields default to male.
		gender = Gender.fromString(player.optString("gender", Gender.MALE.getName()));
		attractedTo = Gender.fromString(player.optString("attract", Gender.MALE.getName()));
		power = player.optInt("power", 1);
		maxhp = player.optInt("maxhp", 1);
		name = player.optString("name", "Anonymous Coward");
		score = player.optInt("score", 0);
		// The sprite row depends on the restored gender, so it is set before the sprite is chosen.
		setGenderSpriteRow();
		setCorrectSprite();
	}

	@Override
	public void setCorrectSprite() {
		// The order sets precedence: death, then burning, then poison, then low health. A player
		// who is both burning and poisoned shows the burning sprite.
		if (isDead()) {
			setDeathSprite();
		} else if (burn > 0) {
			setBurnSprite();
		} else if (poison > 0) {
			setPoisonSprite();
		} else if (isCriticallyDamaged()) {
			setCriticalSprite();
		} else {
			setNormalSprite();
		}		
	}

	public boolean isCriticallyDamaged() {
		return isCriticalDamage(hp, maxhp);
	}

	public boolean isCriticalDamage(int hp, int maxhp) {	
		// Uses integer division: with maxhp 14 the limit is 3, so hp 3 or less counts as critical.
		return hp <= (maxhp / 4);
	}

	@Override
	public void hit(int damage, Event event) {
		// Blows to a dead player are ignored, so the death messages and effects appear only once.
		if (!isDead()) {
			hp -= damage;
			event.addEffect(new DamageEffect(position, damage, false, false));
			event.addEffect(new UpdateStatusBarEffect().hpChanged(-damage));
			if (isDead()) {
				event.print("");
				event.print("You suffer the mortal blow", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
				// With an ankh, death is undone in the same hit: poison and burning are cleared,
				// hp is set to maxhp and the ankh is destroyed.
				if (GameScreen.inventory.hasAnkh()) {
					event.print("THE ANKH REVIVES YOU", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
					eliminatePoison(event);
					douseClothes(event, false);
					// change is taken before hp is reset, so the status bar gets the full rise,
					// e.g. hp -2 with maxhp 12 gives 14.
					int change = maxhp - hp;
					hp = maxhp;
					event.addEffect(new UpdateStatusBarEffect().hpChanged(change).isBurningChanged(false));
					event.print("The ankh turns to dust", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
					GameScreen.inventory.destroyAnkh();
					event.addEffect(new SetCorrectSpriteEffect(this));
				} else {
					event.addEffect(new SetCorrectSpriteEffect(this));
					event.print("!!!YOU ARE DEAD!!!", ConsoleItem.Persistence.PERMANENT, ConsoleItem.Verbosity.IMPORTANT);
					event.print("Score: " + score, ConsoleItem.Persistence.PERMANENT, ConsoleItem.Verbosity.IMPORTANT);
					event.print("Open menu for new game", ConsoleItem.Persistence.PERMANENT, ConsoleItem.Verbosity.IMPORTANT);
				}
			}
		}
	}

	public void heal(int power, Event event) {
		heal(power, event, "You recover " + power + " HP");
	}

	public void heal(int power, Event event, String message) {
		event.print(message, ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
		event.addEffect(new HealEffect(position, power));
		event.addEffect(new UpdateStatusBarEffect().hpChanged(power));
		event.addEffect(new SetCorrectSpriteEffect(this));
		// hp is capped so it never rises above maxhp.
		hp += power;
		if (hp > maxhp) {
			hp = maxhp;
		}
	}

	public void weakenPoison(Event event) {
		if (poison > 0) {
			event.print("The poison is weakened", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			// Halving keeps at least 1, so the poison still ends through poisonTick, which sends
			// the status bar and sprite updates. For example, 45 becomes 22, and 1 stays 1.
			poison /= 2;
			poison = poison < 1 ? 1 : poison;
		}		
	}

	public void addGold(int amount) {
		gold += amount;
		// Each gold coin is worth 10 points; subGold leaves the score untouched.
		score += amount * 10;
	}

	public void subGold(int amount) {
		gold -= amount;		
	}

	public int getGold() { return gold; }

	private void setGenderSpriteRow() {
		spriteRow = (gender == Gender.MALE) ? 4 : 5;
	}
	
	private void setNormalSprite() {
		setSprite(Assets.objects[spriteRow][0]);
	} 
	
	private void setPoisonSprite() {
		setSprite(Assets.objects[spriteRow][1]);
	}

	private void setBurnSprite() {
		setSprite(Assets.objects[spriteRow][2]);
	}

	private void setCriticalSprite() {
		setSprite(Assets.objects[spriteRow][3]);
	}

	private void setDeathSprite() {
		// The death sprite is the same cell for both genders.
		setSprite(Assets.objects[2][1]);
	}

	public boolean isPoisoned() {
		return poison > 0;
	}

	public void eliminatePoison(Event event) {
		if (poison > 0) {
			event.print("The poison is eliminated", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			poison = 0;
			event.addEffect(new UpdateStatusBarEffect().isPoisonedChanged(false));
			event.addEffect(new SetCorrectSpriteEffect(this));
		}
	}

	public boolean isBurning() {
		return burn > 0;
	}

	public void douseClothes(Event event, boolean environment) {
		if (burn > 0) {
			// environment only picks the message: true prints the water message and false the
			// clothes message. The ankh revival passes false.
			if (environment) {
				event.print("Water douses the flames", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
			} else {
				event.print("Your burning clothes are doused", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);				
			}
			burn = 0;
			event.addEffect(new UpdateStatusBarEffect().isBurningChanged(false));
			event.addEffect(new SetCorrectSpriteEffect(this));
		}
	}

	public Gender getGender() { 
		return gender; 
	}
	
	public Gender getAttractedTo() {
		return attractedTo;
	}
	
	@Override
	public boolean threatens(Point p, Field field) {
		return false;
	}	
	
	public boolean isAtMaxHealth() {
		return hp == maxhp;
	}
	
	@Override
	public int checksum() {
		int checksum = super.checksum();
		// The int products may wrap on overflow, and Java's % keeps the sign, so this term can be
		// negative.
		checksum += (maxhp * checksum * (gold + 38) * (poison + 24) * (burn + 3)) % 1024;
		checksum += (gender.getName().hashCode() + attractedTo.getName().hashCode()) % 2047;
		// The weapon's checksum is weighted by a factor of 1 to 45 taken from the score.
		checksum += weapon.checksum() * (score % 45 + 1);
		return checksum;
	}
}
