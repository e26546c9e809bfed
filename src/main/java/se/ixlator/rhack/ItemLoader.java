/*
 * Rebuilds one saved item: looks up its "type", creates a level-1 item through ItemFactory and
 * lets itemFromJson restore its state. A missing or unknown type returns null.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

public class ItemLoader {

	public static Item loadItem(JSONObject object) {
		Item item = null;
		if (!object.has("type")){
			Gdx.app.log("ItemLoader","NO TYPE FOUND!");
		} else {
			String typeString = object.getString("type");
			ItemType type = ItemType.fromString(typeString);
			if (type != null){
				item = ItemFactory.getItem(type,1);
				if (item != null){
					item.itemFromJson(object);
				}
			}
		}
		return item;
	}
}
