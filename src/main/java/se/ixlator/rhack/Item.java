/*
 * Base class for items. It holds the shared item fields and prints a refusal when used, unless a
 * subclass overrides use. It writes its fields to JSON and reads them back, with hooks for
 * subclass data, and it adds those fields to the checksum.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.json.JSONObject;

public abstract class Item extends GameObject {
	public ItemType type = ItemType.EMPTY;
	public String name = "noname";
	public int power = 0;
	public int charges = -1;
	public ItemPickupType pickup = ItemPickupType.CAN_CARRY;
	public boolean canBeCarriedByEnemy = true;
	public boolean canBeCrushed = true;
	public boolean dropOnTop = false;

	public Item(TextureRegion sprite) {
		super(sprite);
	}

	public void use(Field field, Inventory inventory, CreatureController creatureController,
					ItemController itemController, boolean isUsingFromInventory, Event event) {
		event.print("You can't use this");
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		object.put("type", type.name());
		object.put("name", name);
		object.put("power", power);
		object.put("charges", charges);
		object.put("position", position.toJson());

		// Subclasses add their own fields through this hook after the common ones. type is written
		// here, but itemFromJson does not read it back.
		writeExtraJson(object);
		
		return object;
	}

	protected void writeExtraJson(JSONObject object) {
	}

	public void itemFromJson(JSONObject object) {
		name = object.getString("name");
		power = object.getInt("power");
		charges = object.getInt("charges");
		position.set(object.getJSONObject("position"));
		// After loading, the sprite position is resynchronised with the logical position, as
		// setPosition also does.
		setGfxToActualPosition();

		readExtraJson(object);
	}

	protected void readExtraJson(JSONObject object) {
	}

	@Override
	public void setPosition(Point position) {
		this.position.set(position);
		setGfxToActualPosition();
	}

	public void drawWithAnnotation(SpriteBatch batch, int x, int y, int width, int height) {
		batch.draw(getSprite(), x, y, width, height);
	}

	@Override
	public int checksum() {
		// String hash codes can be negative and Java's % keeps the sign, so the sum can be
		// negative before Math.abs. With the default charges of -1, the name term is negated.
		return Math.abs(super.checksum() + (type.getName().hashCode() % 217 * power + name.hashCode() % 423 * charges) % 5746);
	}
}
