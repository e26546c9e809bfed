/*
 * Builds the Morpher enemy: 25 max hp, with multiply set. Its sprite is picked at random from row
 * 6, and the column is saved so the look survives a save and load.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.Util;
import org.json.JSONObject;

public class Morpher extends Enemy {
	
	private int spriteCol = 0;

	public Morpher() {
		super(Assets.objects[6][0]);
		prefix = "a";
		name = "Morpher";
		setMaxHp(25);			
		power = 8;
		accuracy = 6;
		lookDistance = 4;			
		speed = 6;
		multiply = true;
		fear = 1;
		setRandomSprite();
		type = CreatureType.MORPHER;
	}

	private void setRandomSprite() {
		// getIntInRange includes both ends, so columns 0 through 6 are all possible.
		spriteCol = Util.getIntInRange(0, 6);
		setSprite(Assets.objects[6][spriteCol]);
	}

	@Override
	protected void writeExtraJson(JSONObject object) {
		object.put("spriteCol", spriteCol);
	}
	
	@Override
	protected void readExtraJson(JSONObject object) {
		// Only the column is stored, because this class always uses row 6.
		spriteCol = object.getInt("spriteCol");
		setSprite(Assets.objects[6][spriteCol]);
	}
	
}
