/*
 * Builds enemies by type and picks a random one scaled to the dungeon level. getEnemy creates the
 * concrete class, then overrides maxhp, power, accuracy, lookDistance and speed from the
 * Assets.balance entry keyed by the type's name, logging each stat it changes, and finally doubles
 * maxhp in hardcore mode. getRandomEnemy picks from a fixed ordered array and only then calls
 * generatePrefix, so a prefix modification works on the already balanced stats.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;

import se.ixlator.rhack.enemy.AbyssWorm;
import se.ixlator.rhack.enemy.ArachnoRex;
import se.ixlator.rhack.enemy.Baelrog;
import se.ixlator.rhack.enemy.Bat;
import se.ixlator.rhack.enemy.Clutterfly;
import se.ixlator.rhack.enemy.DarkYoung;
import se.ixlator.rhack.enemy.Dragon;
import se.ixlator.rhack.enemy.FireWraith;
import se.ixlator.rhack.enemy.Flea;
import se.ixlator.rhack.enemy.Flicker;
import se.ixlator.rhack.enemy.Goblin;
import se.ixlator.rhack.enemy.Mage;
import se.ixlator.rhack.enemy.Mimic;
import se.ixlator.rhack.enemy.Mingbat;
import se.ixlator.rhack.enemy.Morpher;
import se.ixlator.rhack.enemy.ShubNiggurath;
import se.ixlator.rhack.enemy.Slime;
import se.ixlator.rhack.enemy.Snake;
import se.ixlator.rhack.enemy.Stoneworm;
import se.ixlator.rhack.enemy.Succubus;
import se.ixlator.rhack.enemy.Thirster;
import se.ixlator.rhack.enemy.Titan;
import se.ixlator.rhack.enemy.Troll;
import se.ixlator.rhack.enemy.Undead;
import se.ixlator.rhack.enemy.Unseen;
import se.ixlator.rhack.enemy.VenusPlant;
import se.ixlator.rhack.enemy.WallCrawler;
import se.ixlator.rhack.enemy.WaterShade;
import se.ixlator.rhack.enemy.WhirlImp;
import se.ixlator.rhack.enemy.Wizard;
import se.ixlator.rhack.enemy.Zentraidon;
import se.ixlator.rhack.enemy.ZombieDragon;
import org.json.JSONObject;

public class CreatureFactory {

	public static Enemy getRandomEnemy(int level) {
		// Order matters because the level selects an index window in this array; SHOP_KEEPER,
		// ZENTRAIDON and SHUB_NIGGURATH are absent, so they are never picked here.
		CreatureType[] enemies = { CreatureType.BAT, CreatureType.FLEA, CreatureType.SNAKE, CreatureType.GOBLIN, CreatureType.MINGBAT, CreatureType.UNDEAD, CreatureType.MIMIC, CreatureType.WATER_SHADE,
							CreatureType.SLIME, CreatureType.STONEWORM, CreatureType.FLICKER, CreatureType.THIRSTER, CreatureType.TROLL, CreatureType.UNSEEN, CreatureType.CLUTTERFLY, CreatureType.MAGE,
				CreatureType.VENUS_PLANT, CreatureType.WHIRL_IMP, CreatureType.ARACHNO_REX, CreatureType.WALL_CRAWLER, CreatureType.SUCCUBUS, CreatureType.FIRE_WRAITH,
							CreatureType.WIZARD, CreatureType.DRAGON, CreatureType.TITAN, CreatureType.MORPHER, CreatureType.ABYSS_WORM, CreatureType.BAELROG, CreatureType.ZOMBIE_DRAGON, CreatureType.DARK_YOUNG };

		int lowerLimit = level / 4;
		// Upper bound is capped at the last index. Example: level 0 gives 0 and min(2, 29) = 2, so
		// BAT, FLEA or SNAKE; level 10 gives 2 and 2 + 200 / 33 = 8, so SNAKE through SLIME.
		int upperLimit = Math.min(2 + (level * 20 / 33), enemies.length - 1);
		Enemy enemyType = getEnemy(enemies[Util.getIntInRange(lowerLimit, upperLimit)]);
		enemyType.generatePrefix();
		return enemyType;
	}

	public static Enemy getEnemy(CreatureType type) {
		Enemy e = null;
		// Every CreatureType except SHOP_KEEPER has a case here; CreatureLoader builds shop
		// keepers itself.
		switch (type) {
		case BAT:
			e = new Bat();
			break;
		case FLEA:
			e = new Flea();
			break;
		case GOBLIN:
			e = new Goblin();
			break;
		case MIMIC:
			e = new Mimic();
			break;
		case MINGBAT:
			e = new Mingbat();
			break;
		case SLIME:
			e = new Slime();
			break;
		case SNAKE:
			e = new Snake();
			break;
		case STONEWORM:
			e = new Stoneworm();
			break;
		case UNDEAD:
			e = new Undead();
			break;
		case WATER_SHADE:
			e = new WaterShade();
			break;
		case FLICKER:
			e = new Flicker();
			break;
		case THIRSTER:
			e = new Thirster();
			break;
		case TROLL:
			e = new Troll();
			break;
		case UNSEEN:
			e = new Unseen();
			break;
		case CLUTTERFLY:
			e = new Clutterfly();
			break;
		case MAGE:
			e = new Mage();
			break;
		case VENUS_PLANT:
			e = new VenusPlant();
			break;
		case WHIRL_IMP:
			e = new WhirlImp();
			break;
		case ARACHNO_REX:
			e = new ArachnoRex();
			break;
		case WALL_CRAWLER:
			e = new WallCrawler();
			break;
		case SUCCUBUS:
			e = new Succubus();
			break;
		case FIRE_WRAITH:
			e = new FireWraith();
			break;
		case WIZARD:
			e = new Wizard();
			break;
		case DRAGON:
			e = new Dragon();
			break;
		case TITAN:
			e = new Titan();
			break;
		case MORPHER:
			e = new Morpher();
			break;
		case ABYSS_WORM:
			e = new AbyssWorm();
			break;
		case BAELROG:
			e = new Baelrog();
			break;
		case ZOMBIE_DRAGON:
			e = new ZombieDragon();
			break;
		case DARK_YOUNG:
			e = new DarkYoung();
			break;
		case ZENTRAIDON:
			e = new Zentraidon();
			break;
		case SHUB_NIGGURATH:
			e = new ShubNiggurath();
			break;
		default:
			break;
		}
		
		// Override the creature's stats with any values from the balance data
		if (Assets.balance.has(type.getName())) {
			JSONObject stats = Assets.balance.getJSONObject(type.getName());
			// optInt falls back to the current value, so a missing key leaves the stat unchanged
			// and the log fires only when the balance value differs.
			int maxhp = stats.optInt("maxhp", e.maxhp);
			if (maxhp != e.maxhp) {
				Gdx.app.log("CreatureFactory", "Setting maxhp of " + type.getName());
				// maxhp goes through setMaxHp while the other stats are assigned directly.
				e.setMaxHp(maxhp);
			}
			int power = stats.optInt("power", e.power);
			if (power != e.power) {
				Gdx.app.log("CreatureFactory", "Setting power of " + type.getName());
				e.power = power;
			}
			int accuracy = stats.optInt("accuracy", e.accuracy);
			if (accuracy != e.accuracy) {
				Gdx.app.log("CreatureFactory", "Setting accuracy of " + type.getName());
				e.accuracy = accuracy;
			}
			int lookDistance = stats.optInt("lookDistance", e.lookDistance);
			if (lookDistance != e.lookDistance) {
				Gdx.app.log("CreatureFactory", "Setting lookDistance of " + type.getName());
				e.lookDistance = lookDistance;
			}
			int speed = stats.optInt("speed", e.speed);
			if (speed != e.speed) {
				Gdx.app.log("CreatureFactory", "Setting speed of " + type.getName());
				e.speed = speed;
			}
		}

		// Runs after the balance override, so it doubles the balanced value: a balance maxhp of 20
		// becomes 40.
		if (GameScreen.hardcore) {
			e.setMaxHp(e.maxhp * 2);
		}

		return e;
	}
}
