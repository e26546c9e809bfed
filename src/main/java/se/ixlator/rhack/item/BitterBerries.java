/*
 * Defines a bundle of bitter berries whose random power sets both its name and its effect. Eating
 * it raises the player's maximum and current HP by that power, queues status-bar and heal effects,
 * clears poison and spends its single charge. A number annotation drawn beside the sprite shows
 * the power, and it is re-synced after JSON loading.
 */
package se.ixlator.rhack.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.ixlator.rhack.AnnotationNumber;
import se.ixlator.rhack.Assets;
import se.ixlator.rhack.ConsoleItem;
import se.ixlator.rhack.CreatureController;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.GameScreen;
import se.ixlator.rhack.HealEffect;
import se.ixlator.rhack.Inventory;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemController;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.UpdateStatusBarEffect;
import se.ixlator.rhack.Util;
import org.json.JSONObject;

public class BitterBerries extends Item {
	private AnnotationNumber annotation;

	public BitterBerries() {
		super(Assets.objects[8][9]);
		// Power comes from Util.getIntInRange(1, 4) and doubles as the berry count shown in the
		// name and the annotation.
		power = Util.getIntInRange(1, 4);
		charges = 1;
		canBeCarriedByEnemy = true;
		canBeCrushed = true;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		// The count is prefixed to the name, so power 1 gives "1 bitter berry" and power 3 gives
		// "3 bitter berries".
		name = power + getCorrectNumerus();
		type = ItemType.BITTER_BERRIES;
		annotation = new AnnotationNumber(power);
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController,
			ItemController itemController, boolean isUsingFromInventory, Event event) {

		event.print("You eat the" + getCorrectNumerus());

		// Max HP and current HP rise by the same amount, so a power of 3 taking 10/20 HP to 13/23
		// keeps the missing HP unchanged.
		GameScreen.player.maxhp += power;
		GameScreen.player.hp += power;
		// The status-bar effect carries only the deltas; the player fields above already hold the
		// new totals.
		event.addEffect(new UpdateStatusBarEffect()
			.maxhpChanged(power)
			.hpChanged(power));
		event.addEffect(new HealEffect(GameScreen.player.getPosition(), power));
		event.print("Maximum HP increased by " + power, ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
		GameScreen.player.eliminatePoison(event);
		// Charges go from 1 to 0, which marks the berries as used up.
		charges--;
	}

	private String getCorrectNumerus() {
		return " bitter berr" + (power == 1 ? "y" : "ies");
	}

	@Override
	public void drawWithAnnotation(SpriteBatch batch, int x, int y, int tilewidth, int tileheight) {
		super.drawWithAnnotation(batch, x, y, tilewidth, tileheight);
		// The annotation sits one tile-width to the right of the sprite at half the tile height.
		annotation.draw(batch, x + tilewidth, y, tileheight / 2);
	}

	@Override
	protected void readExtraJson(JSONObject o) {
		// The annotation was built from the random power rolled in the constructor, so it must be
		// reset to the power read from JSON.
		annotation.setup(power);
	}
}
