/*
 * Keeps a fixed row of item slots, where null marks an empty slot, plus the index of the selected
 * slot. New items go into the first free slot. Slot contents and the selection are written to JSON
 * and restored from it, and checksum folds every slot into one number. Helpers act on the whole
 * inventory: one turns every Stick into a torch, and another removes the first Ankh and drops dust
 * at the player's position through GameScreen's shared controllers.
 */
package se.ixlator.rhack;

import se.ixlator.rhack.item.Ankh;
import se.ixlator.rhack.item.Stick;
import org.json.JSONArray;
import org.json.JSONObject;

public class Inventory {
	private Item[] items;

	private int selectedItem;

	private int inventorySize = 8;

	public Inventory() {
		clearInventory();
	}

	public int getSize() {
		return inventorySize;
	}

	public void setSize(int size) {
		inventorySize = size;
	}

	public boolean isFull() {
		return findFirstFreeIndex() == -1;
	}

	/**
	 * When every slot is taken the item is not stored and nothing reports it, so a caller that
	 * must not lose the item should test isFull first.
	 */
	public void addItem(Item item) {
		int freeIndex = findFirstFreeIndex();
		if (freeIndex != -1) {
			items[freeIndex] = item;
		}
	}

	public void selectItem(int item) {
		if (item >= 0 && item < inventorySize) {
			selectedItem = item;
		}
	}

	public Item getSelectedItem() {
		return items[selectedItem];
	}

	public int getSelectedItemIndex() {
		return selectedItem;
	}

	public Item getItem(int index) {
		return items[index];
	}

	public void removeSelectedItem() {
		items[selectedItem] = null;
	}

	public void replaceSelectedItemWith(Item item) {
		replaceItem(selectedItem, item);
	}

	public void replaceItem(int index, Item item) {
		if (index >= 0 && index < inventorySize) {
			items[index] = item;
		}
	}

	/**
	 * Allocates a new array at the current inventorySize, so a size set through setSize takes
	 * effect here. The selection is reset to the first slot.
	 */
	public void clearInventory() {
		items = new Item[inventorySize];
		selectedItem = 0;
		for (int i = 0; i < inventorySize; i++) {
			items[i] = null;
		}
	}

	private int findFirstFreeIndex() {
		for (int i = 0; i < inventorySize; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		
		return -1;
	}

	public JSONObject toJson() {
		JSONObject inventory = new JSONObject();
		inventory.put("selected", selectedItem);
		inventory.put("items", itemsToJsonArray());
		
		return inventory;
	}
	
	private JSONArray itemsToJsonArray() {
		JSONArray items = new JSONArray();
		for (int i = 0; i < inventorySize; i++) {
			items.put(i, this.items[i] == null ? JSONObject.NULL : this.items[i].toJson());
		}
		
		return items;
	}

	public void fromJson(JSONObject object) {
		selectedItem = object.optInt("selected", 0);
		populateItemsArray(object.getJSONArray("items"));
	}

	private void populateItemsArray(JSONArray items) {
		// Stops at whichever is shorter, the saved array or the current size. Slots beyond the end
		// of the saved array keep their previous contents.
		for (int i = 0; i < inventorySize && i < items.length(); i++) {
			if (items.isNull(i)) {
				this.items[i] = null;
			} else {
				this.items[i] = ItemLoader.loadItem(items.getJSONObject(i));
			}
		}
	}

	public void lightSticks(Event event) {
		for (int i = 0; i < inventorySize; i++) {
			Item item = getItem(i);
			if (item instanceof Stick) {
				replaceItem(i, ItemFactory.getItem(ItemType.TORCH, 0));
				event.print("You light the stick");
			}
		}
	}

	public boolean hasBlackCard() {
		return hasItemType(ItemType.BLACK_CARD);
	}

	public boolean hasAnkh() {
		return hasItemType(ItemType.ANKH);
	}

	public boolean hasBlackArmor() {
		return hasItemType(ItemType.BLACK_ARMOR);
	}
	
	private boolean hasItemType(ItemType type) {
		for (int i = 0; i < inventorySize; i++) {
			Item item = getItem(i);
			if (item != null && item.type == type) {
				return true;
			}
		}
		
		return false;
	}

	public void destroyAnkh() {
		boolean ankhDestroyed = false;
		for (int i = 0; i < inventorySize; i++) {
			if (items[i] != null && items[i] instanceof Ankh) {
				items[i] = null;
				ankhDestroyed = true;
				break;
			}
		}
		if (ankhDestroyed) {
			GameScreen.itemController.addItem(GameScreen.player.position, ItemFactory.getItem(ItemType.DUST, 0));
		}
	}

	public int checksum() {
		int checksum = 13;

		for (int i = 0; i < inventorySize; i++) {
			// Each slot multiplies the running value by 17 if empty, or by the item's checksum,
			// and reduces it mod 5631. An empty 8-slot inventory goes 221, 3757, 1928, 4621, 5354,
			// 922, 4412 and ends at 1801.
			checksum = (items[i] == null ? 17 : items[i].checksum()) * checksum % 5631; 
		}
		
		return Math.abs(checksum);
	}
}
