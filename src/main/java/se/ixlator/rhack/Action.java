/*
 * Describes one creature's planned action, built by chaining: construct it with the creature, then
 * call one of move, attack, rangeAttack or teleport to set the type and target. Type stays null
 * until one of those is called. Concurrency defaults to true: attack clears it, rangeAttack and
 * teleport set it, and move leaves it as it was.
 */
package se.ixlator.rhack;

public class Action {
	private ActionType type;
	private Point moveFrom = null;
	private Point moveTo = null;
	private Point attackedPoint = null;
	private boolean concurrent = true;
	private String message = null;
	private final Creature creature;

	public Action(Creature creature) {
		this.creature = creature;
	}
	
	public Action setConcurrent(boolean concurrent) {
		this.concurrent = concurrent;
		return this;
	}

	public boolean isConcurrent() {
		return concurrent;
	}
	
	
	public Action move(Point moveFrom, Point moveTo) {
	    type = ActionType.MOVE;
		this.moveFrom = moveFrom;
		this.moveTo = moveTo;
		return this;
	}

	public Action attack(Point attackedPoint) {
	    type = ActionType.ATTACK;
		this.attackedPoint = attackedPoint;
		setConcurrent(false);
		return this;
	}

	public Action rangeAttack(Point attackedPoint) {
	    type = ActionType.RANGE_ATTACK;
		this.attackedPoint = attackedPoint;
		setConcurrent(true);
		return this;
	}
	
	public Action teleport() {
	    type = ActionType.TELEPORT;
	    setConcurrent(true);
	    return this;
	}

	public Action setMessage(String message) {
		this.message = message;
		return this;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Only the creature name and the points are printed; type, message and the concurrency flag
	 * are left out.
	 */
	@Override
	public String toString() {
		return "[" + creature.name + "] moveFrom: " + moveFrom + ", moveTo: "
		+ moveTo + ", attackedPoint: " + attackedPoint;
	}

	public Creature getCreature() {
		return creature;
	}

	public ActionType getType() {
	    return type;
	}
	
	public Point getAttackedPoint() {
	    return attackedPoint;
	}
}
