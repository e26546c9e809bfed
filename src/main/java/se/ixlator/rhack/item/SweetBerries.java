/*
 * Defines berries whose power sets both how much they heal and the number drawn beside their
 * sprite. Eating them heals by power, weakens poison and spends the single charge. Power is rolled
 * from the level once, and after loading, the annotation is redrawn from it.
 */
package se.ixlator.rhack.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.ixlator.rhack.AnnotationNumber;
import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureController;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.GameScreen;
import se.ixlator.rhack.Inventory;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemController;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Util;
import org.json.JSONObject;

public class SweetBerries extends Item {
	private AnnotationNumber annotation;
	
	public SweetBerries(int level) {
		super(Assets.objects[8][6]);
		// The result is a roll from 0 to level/2, plus 2, plus level/3, capped at 999. At level 12
		// that is 0 to 6 plus 2 plus 4, so 6 to 12.
		power = Math.min(999, Util.getIntInRange(0, level / 2) + 2 + level / 3);
		charges = 1;
		canBeCarriedByEnemy = true;
		canBeCrushed = true;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		name = power + " sweet berries";
		type = ItemType.SWEET_BERRIES;
		annotation = new AnnotationNumber(power);
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
		event.print("You eat the sweet berries");
		GameScreen.player.heal(power, event);
		GameScreen.player.weakenPoison(event);
		charges--;
	}

	@Override
	public void drawWithAnnotation(SpriteBatch batch, int x, int y, int width, int height) {
		super.drawWithAnnotation(batch, x, y, width, height);
		// The number is drawn at the right edge of the cell, at half the cell's height.
		annotation.draw(batch, x + width, y, height / 2);
	}
	@Override
	protected void readExtraJson(JSONObject object) {
		// Reads no extra fields itself; it resets the annotation to the current power so the shown
		// number matches the item after loading.
		annotation.setup(power);
	}
}
