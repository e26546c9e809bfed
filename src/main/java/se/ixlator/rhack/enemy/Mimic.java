/*
 * Builds a Mimic enemy whose sprite is picked at random from a fixed list. It is never counted as
 * a threat. It saves its sprite coordinates, so a loaded game shows the same disguise.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.GameScreen;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Point;
import se.ixlator.rhack.Util;
import org.json.JSONObject;

public class Mimic extends Enemy {

	private int spriteRow = 9;
	private int spriteCol = 1;

	public Mimic() {
		super(Assets.objects[9][1]);
		prefix       = "a";
		name         = "Mimic";
		setMaxHp(10);
		power        = 5;
		accuracy     = 5;
		lookDistance = 2;
		speed        = 2;
		drop         = ItemType.GOLD;
		setRandomSprite();
		type = CreatureType.MIMIC;
	}
	
	public boolean threatens(Point player, Field field) {
		// Disguised as an object, never counted as a threat.
		return false;
	}
	
	private void setRandomSprite() {
		
		// row and col are parallel arrays. One random index from 0 to 13 picks row[i] and col[i]
		// together, so both arrays must keep the same length.
		int[] row = 
			new int[]{8, 8, 8, 8, 9, 8, 9, 8, 9, 9, 9, 9, 9, 9};
		int[] col = 
			new int[]{1, 3, 9, 6, 0, 13, 13, 12, 14, 9, 8, 11, 10, 12};
		
		int rand = Util.getIntInRange(0, row.length - 1);		
		spriteRow = row[rand];
		spriteCol = col[rand];
		
		// On the secret level a fixed sprite replaces the random pick, although a random number is
		// still drawn.
		if (GameScreen.secretLevel) {
			spriteRow = 9;
			spriteCol = 8;
		}
		
		setSprite(Assets.objects[spriteRow][spriteCol]);
	}

	@Override
	protected void writeExtraJson(JSONObject object) {
		object.put("spriteRow", spriteRow);
		object.put("spriteCol", spriteCol);
	}
	
	@Override
	protected void readExtraJson(JSONObject object) {
		// Replaces the random sprite chosen in the constructor with the saved one. getInt throws
		// if either key is missing.
		spriteRow = object.getInt("spriteRow");
		spriteCol = object.getInt("spriteCol");
		setSprite(Assets.objects[spriteRow][spriteCol]);
	}
	
}
