/*
 * An item for the exit with zero power that can't be carried, picked up by enemies or crushed, and
 * whose use does nothing.
 */
package se.ixlator.rhack;

public class Goal extends Item {
	public Goal() {
		super(Assets.objects[2][0]);

		name = "the " + "exit";
		power = 0;
		charges = -1;
		canBeCarriedByEnemy = false;
		canBeCrushed = false;
		dropOnTop = false;
		pickup = ItemPickupType.CANT_CARRY;
		type = ItemType.GOAL;
	}

	@Override
	public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean fromPlayer, Event event) {
		// The exit can't be used
	}
}
