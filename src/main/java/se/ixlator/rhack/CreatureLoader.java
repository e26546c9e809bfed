/*
 * Rebuilds one creature from its saved JSON: SHOP_KEEPER is built directly and read with
 * creatureFromJson, other types go through CreatureFactory.getEnemy and fromJson, and a missing
 * type key is logged and yields null.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

public class CreatureLoader {
	public static Creature loadCreature(JSONObject object) {
		Creature c = null;
		if (!object.has("type")) {
			Gdx.app.log("CreatureLoader", "NO TYPE FOUND!");
		} else {
			CreatureType type = CreatureType.fromString(object.getString("type"));
			if (type == CreatureType.SHOP_KEEPER) {
				c = new ShopKeeper();
				c.creatureFromJson(object);
			} else {
				c = CreatureFactory.getEnemy(type);
				if (c != null) {
					c.fromJson(object);
				}
			}
		}
		return c;
	}
}
