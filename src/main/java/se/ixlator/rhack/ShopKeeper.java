/*
 * Enemy that stays passive until becomeAngry is called. While it is not angry, move does nothing,
 * attack returns false and threatens reports no threat; once angry, each of these falls through to
 * the Enemy behaviour. Gender is picked at random on construction, saved and restored through the
 * extra JSON hooks, and chooses between two sprite cells.
 */
package se.ixlator.rhack;

import java.util.List;

import org.json.JSONObject;

public class ShopKeeper extends Enemy {

	private boolean angry = false;
	private Gender gender;

	public ShopKeeper () {
		super(Assets.objects[4][4]);
		name = "a Shopkeeper";
		setMaxHp(40);
		power = 8;
		accuracy = 8;
		lookDistance = 6;
		speed = 8;
		drop = ItemType.BIG_GOLD;
		type = CreatureType.SHOP_KEEPER;
		gender = Util.getIntInRange(0, 1) == 0 ? Gender.MALE : Gender.FEMALE;
		setCorrectSprite();
	}

	public void becomeAngry () {
		angry = true;
	}

	@Override
	public void move (Field field, Point playerPosition, List<Creature> creatures, ItemController itemController, List<Event> events) {
		if (angry) {
			super.move(field, playerPosition, creatures, itemController, events);
		}
	}

	@Override
	protected boolean attack (Creature creature, List<Event> events) {
		if (angry) {
			return super.attack(creature, events);
		}
		return false;
	}

	@Override
	public boolean threatens (Point position, Field field) {
		if (angry) {
			return super.threatens(position, field);
		}
		return false;
	}

	public boolean isAngry () {
		return angry;
	}

	@Override
	protected void writeExtraJson (JSONObject object) {
		object.put("gender", gender.name());
	}

	@Override
	protected void readExtraJson (JSONObject object) {
		// A missing gender is read as the name of MALE. setCorrectSprite has to follow, because
		// the constructor already set a sprite from a random gender.
		gender = Gender.fromString(object.optString("gender", Gender.MALE.getName()));
		setCorrectSprite();
	}

	@Override
	public void setCorrectSprite () {
		if (gender == Gender.MALE) {
			setSprite(Assets.objects[4][4]);
		} else {
			setSprite(Assets.objects[5][4]);
		}
	}

}
