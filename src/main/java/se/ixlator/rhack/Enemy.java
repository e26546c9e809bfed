/*
 * Hostile creature that carries a name prefix and an optional stat Modification. generatePrefix
 * gives a random modification when getIntInRange(1, 5) yields 1 and the standard prefix otherwise.
 * A modification is saved under "mod" and reapplied on load, before super.fromJson reads the rest.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.json.JSONObject;

public class Enemy extends Creature {

	protected String prefix;
	
	private Modification modification = null;

	public Enemy(TextureRegion gfx) {
		super(gfx);
	}

	public void generatePrefix() {
		int chance = Util.getIntInRange(1, 5);
		if (chance == 1) {
			giveRandomPrefix();
			// hp is reset after the modification so a changed maxhp starts the enemy at full
			// health.
			this.hp = this.maxhp;
		} else {
			giveStandardPrefix();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject o = super.toJson();
		if (modification != null) {
			o.put("mod", modification.toJson());
		}
		return o;
	}

	@Override
	public void fromJson(JSONObject o) {
		// Without "mod" the enemy gets the standard prefix instead, matching an unmodified enemy.
		if (o.has("mod")) {
			modification = new Modification().fromJson(o.getJSONObject("mod"));
			applyModification(modification);
		} else {
			giveStandardPrefix();
		}
		super.fromJson(o);
	}

	@Override
	protected String missed() {
		return name + " missed";
	}

	@Override
	protected boolean hitsCreature() {
		int accuracy = Util.getIntInRange(1, 10);
		// A higher accuracy, kept within 0 to 10 by applyModification, widens the range of rolls
		// that hit.
		if (accuracy <= this.accuracy) {
			return true;
		}
		return false;
	}

	private void giveRandomPrefix() {
		modification = ModificationFactory.getRandomModification();
		applyModification(modification);
	}

	private void applyModification(Modification modification) {
		// Puts the modification's prefix in front of the current name; the clamps keep
		// lookDistance, maxhp and power at least 1 and speed and accuracy within 0 to 10.
		name = modification.prefix + " " + name;
		lookDistance = clampMin(1, modification.applyLookDistanceModifier(lookDistance));
		speed = clamp(0, 10, modification.applySpeedModifier(speed));
		maxhp = clampMin(1, modification.applyMaxhpModifier(maxhp));
		power = clampMin(1, modification.applyPowerModifier(power));
		accuracy = clamp(0, 10, modification.applyAccuracyModifier(accuracy));
	}
	
	private int clamp(int min, int max, int value) {
		return Math.min(max, clampMin(min, value));
	}
	
	private int clampMin(int min, int value) {
		return Math.max(min, value);
	}

	/**
	 * Modified enemies do not get this, so their name carries only the modification's prefix.
	 */
	protected void giveStandardPrefix() {
		name = prefix + " " + name;
	}

	@Override
	protected boolean struggle() {
		return Util.getIntInRange(0, 9) == 0;
	}
}
