/*
 * Builds the Mingbat enemy, which has carryItems set, and stores any carried item in its JSON so
 * it survives a save and load.
 */
package se.ixlator.rhack.enemy;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.CreatureType;
import se.ixlator.rhack.Enemy;
import se.ixlator.rhack.ItemLoader;
import org.json.JSONObject;

public class Mingbat extends Enemy {

	public Mingbat() {
		super(Assets.objects[6][4]);
		prefix       = "a";
		name         = "Mingbat";
		setMaxHp(7);
		power        = 3;
		accuracy     = 5;
		lookDistance = 5;
		speed        = 8;
		carryItems   = true;
		type = CreatureType.MINGBAT;
	}
	
	@Override
	protected void writeExtraJson(JSONObject object) {
		// The key is written only when an item is held. The reader checks has(), so a Mingbat
		// saved without an item keeps whatever carriedItem the constructor left.
		if (carriedItem != null) {
			object.put("carriedItem", carriedItem.toJson());
		}
	}
	
	@Override
	protected void readExtraJson(JSONObject object) {
		if (object.has("carriedItem")) {
			JSONObject carriedItem = object.getJSONObject("carriedItem");
			this.carriedItem = ItemLoader.loadItem(carriedItem);
		}
	}

}
