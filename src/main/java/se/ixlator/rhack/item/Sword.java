/*
 * Builds a weapon whose name and power come from a level-scaled tier and a random quality prefix.
 * Two methods overwrite both with fixed values for the Elder blades.
 */
package se.ixlator.rhack.item;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Util;

public class Sword extends Item {
	public Sword(int level) {
		super(Assets.objects[8][1]);
		name = "sword";
		charges = -1;
		canBeCarriedByEnemy = true;
		canBeCrushed = true;
		dropOnTop = false;
		pickup = ItemPickupType.CAN_CARRY;
		type = ItemType.SWORD;
		
		final String[] swordPrefixes = new String[] {"a broken ", "a dull ", "a worn ",
			"a normal ", "a sharp ", "a fine ", "a perfect "};
		final String[] swordNames = new String[] {"Knife",
			"Dagger", "Sword", "Scimitar", "Falchion", 
			"Longsword", "Duelblade", "Hardedge", 
			"Royalsword", "Magesword", "Masamune", 
			"Razoredge", "Excalibur", "Polestar","Doom sword"};
		
		final int[] swordPrefixPowerBonus = new int[] {-5, -3, -1, 0, 1, 3, 5};
		
		// The tier is drawn from level/6 to level/3 and capped at the last name. At level 18 that
		// gives tiers 3 to 6, Scimitar to Duelblade. Power is twice the tier plus the prefix
		// bonus, with a floor of 1, so a broken Knife still has power 1.
		int sword = Math.min(Util.getIntInRange(level/6, (level / 3)), swordNames.length - 1);
		
		int prefix = Util.getIntInRange(0, swordPrefixes.length - 1);
		power = Math.max((sword*2) + swordPrefixPowerBonus[prefix], 1);
		name = swordPrefixes[prefix] + swordNames[sword];
		
	}
	
	/**
	 * The best rolled sword, a perfect Doom sword, has 14*2+5 = 33 power, below both fixed values
	 * here.
	 */
	public void makeIntoElderBane() {
		power = 50;
		name = "the Elder Bane";
	}

	public void makeIntoElderWrath() {
		power = 99;
		name = "the Elder Wrath";
	}
	
}
