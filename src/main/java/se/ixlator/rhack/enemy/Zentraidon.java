/*
 * Defines the Zentraidon boss with 666 hit points, a ranged VELOCITHOR attack, stone and water
 * walking, sensing, and a BLUEFLY drop. Its name already begins with "the", so the prefix is
 * empty.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.RangeAttackType;

public class Zentraidon extends Enemy {

	public Zentraidon() {
		super(Assets.objects[7][11]);
		prefix = "";
		name = "the Zentraidon";
		setMaxHp(666);
		power = 20;
		accuracy = 8;
		lookDistance = 30;
		speed = 9;
		fear = 2;
		crushItems = true;
		sense = true;
		drop = ItemType.BLUEFLY;
		rangeAttack = true;
		rangedAttackName = "Velocithor";
		rangedAttackType = RangeAttackType.VELOCITHOR;
		stoneWalk = true;
		waterWalk = true;

		type = CreatureType.ZENTRAIDON;
	}

	/**
	 * Both prefix hooks are left empty, so neither a standard nor a generated prefix is ever put
	 * in front of the name.
	 */
	@Override
	protected void giveStandardPrefix() {
		// Unique.
	}
	
	@Override
	public void generatePrefix() {
		// Unique
	}
	
	/**
	 * Returns the bare name, which already reads as a full phrase such as "the Zentraidon".
	 */
	@Override
	public String getDescription() {
		return name;
	}
}
