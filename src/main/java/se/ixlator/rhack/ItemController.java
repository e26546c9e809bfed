/*
 * Holds the items lying on the level's tiles. It draws the visible ones, places new items
 * according to what already lies underneath, and reacts when the player steps on an item or
 * crushes it. Removal is deferred: removeItem only marks an item, lookups skip marked items, and
 * nothing leaves the list until removeItemsMarkedForRemoval runs. tick is the exception, taking
 * burnt-out flames and embers out at once. toJson and fromJson save and rebuild the list, and
 * checksum folds all items into one number.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import se.ixlator.rhack.item.Bottle;
import se.ixlator.rhack.item.SecretGoal;
import se.ixlator.rhack.item.StoreItem;
import org.json.JSONArray;

public class ItemController {

	private Field field;
	private List<Item> items;
	/**
	 * Items marked by removeItem stay in items, so draw, toJson, getGoal and getSecretGoal still
	 * see them until removeItemsMarkedForRemoval is called.
	 */
	private List<Item> itemsToBeRemoved;
	
	public ItemController(Field field){
		this.field = field;
		items = new LinkedList<Item>();
		itemsToBeRemoved = new LinkedList<Item>();
	}
	
	/**
	 * see is indexed by each item's x and y, so it must cover every item position; items on tiles
	 * that are not seen are skipped.
	 */
	public void draw(SpriteBatch batch, float scale, Point offset, float delta, boolean[][] see) {
		for (Item item : items){
			if (see[item.position.x][item.position.y]) item.draw(batch, scale, offset, delta);
		}
	}
	
	public void addItem(Item item){
		addItem(item,null);
	}
	
	/**
	 * The item is rejected if it is null or its tile is not EMPTY. If an unmarked item already
	 * lies there, a drop-on-top item is marked and hidden so the two are not drawn together. A
	 * bottle only takes the new item into itself, and only if the bottle is empty and accepts it;
	 * the item never joins the list and true is returned either way. Any other item blocks the
	 * drop.
	 */
	public boolean addItem(Item item, Event event) {
		boolean added = true;
		if (item == null || field.getTile(item.position) != TileType.EMPTY) added = false;
		else {
			Item prevItem = getItemAtPosition(item.position);
			// We are dropping something, let's see what is underneath
			if (prevItem != null && !isAboutToBeRemoved(prevItem)){
				if (prevItem.dropOnTop == false){
					if (prevItem.type == ItemType.BOTTLE){
						// Can we put the item in the bottle?
						Bottle bottle = (Bottle) prevItem;
						if (bottle.isEmpty() && bottle.canBePutInBottle(item)){
							bottle.putInBottle(item, false, event);
						}
						return added;
					}
					else {
						// Can't drop there, abort!
						added = false;
					}
				} else {
					// Hide item below, so we don't get double drawing
					removeItem(prevItem);
					if (event != null) event.addEffect(new VisibilityEffect(prevItem, false));
				}
			}
			if (added) items.add(item);
		}
		return added;
	}
	
	private boolean isAboutToBeRemoved(Item item) {
		return itemsToBeRemoved.contains(item);
	}
	
	public void clear(){
		items.clear();
	}

	/**
	 * Returns the first unmarked item at the position in list order, or null, so marked items
	 * never block a tile.
	 */
	public Item getItemAtPosition(Point position){
		for (Iterator<Item> iterator = items.iterator(); iterator.hasNext();) {
			Item item = iterator.next();
			if (item.position.eq(position) && !isAboutToBeRemoved(item)){
				return item;
			}
		}
		return null;
	}
	
	/**
	 * Each point from getPointsAround contributes at most one item, the one getItemAtPosition
	 * finds.
	 */
	public List<Item> getItemsAroundPosition(Point position){
		List<Item> itemsAround = new LinkedList<Item>();
		Point[] points = position.getPointsAround();
		for (Point p : points){
			Item item = getItemAtPosition(p);
			if (item != null){
				itemsAround.add(item);
			}
		}
		return itemsAround;
	}
	
	public void removeItem(Item item){
		itemsToBeRemoved.add(item);
	}

	public JSONArray toJson() {
		JSONArray array = new JSONArray();
		for (Iterator<Item> iterator = items.iterator(); iterator.hasNext();) {
			Item item = iterator.next();
			array.put(item.toJson());
		}
		return array;
	}
	
	/**
	 * Loaded items pass through addItem, so tile and stacking rules apply again, and a null from
	 * the loader is dropped.
	 */
	public void fromJson(JSONArray array){
		clear();
		for (int i = 0; i < array.length(); i++){
			addItem(ItemLoader.loadItem(array.getJSONObject(i)));
		}
	}

	/**
	 * Any item found is returned, not only gold or flame. Gold is credited, marked and hidden
	 * here. A flame calls startBurning with 15 but stays on the tile.
	 */
	public Item playerSteppedOn(Point position, Event event){
		Item item = getItemAtPosition(position);
		if (item == null){
			return null;
		}
		if (item.type == ItemType.GOLD){
			event.print("Found " + item.name);
			event.addEffect(new UpdateStatusBarEffect().goldChanged(item.power));
			event.addEffect(new GoldPickupEffect(position,item.power));
			GameScreen.player.addGold(item.power);
			removeItem(item);
			item.setVisible(false);
		} else if (item.type == ItemType.FLAME){
			GameScreen.player.startBurning(15, event);
		}
		return item;
	}
	
	public void addItem(Point position, Item item) {
		item.setPosition(position);
		addItem(item);
	}

	/**
	 * Only an unmarked, crushable item reacts. Sweet berries turn into sweet jam, bitter berries
	 * into bitter jam, and a store item into its real item, which is then crushed too. Every other
	 * type leaves dust, a ring after its check. New items start hidden and are shown through the
	 * event's effects.
	 */
	public void crushItemAtPosition(Point position, Event event) {
		Item item = getItemAtPosition(position);
		if (item != null && item.canBeCrushed){
			removeItem(item);
			event.addEffect(new VisibilityEffect(item,false));
			switch (item.type) {
			case SWEET_BERRIES:
				Item sweetJam = ItemFactory.getItem(ItemType.SWEET_JAM,GameScreen.level);
				// Integer arithmetic, so berries with power 5 give jam with power 15 / 2 = 7.
				sweetJam.power = item.power * 3 / 2;
				sweetJam.setVisible(false);
				event.addEffect(new VisibilityEffect(sweetJam,true));
				addItem(position,sweetJam);
				return;
			case BITTER_BERRIES:
				Item bitterJam = ItemFactory.getItem(ItemType.BITTER_JAM,GameScreen.level);
				bitterJam.setVisible(false);
				event.addEffect(new VisibilityEffect(bitterJam,true));
				addItem(position,bitterJam);
				return;
			case STORE_ITEM:
				// The store item is already marked, so getItemAtPosition skips it and the real
				// item can take its tile.
				addItem(position, ItemFactory.getItem(((StoreItem) item).getStoreItemType(), GameScreen.level));
				crushItemAtPosition(position, event);	// Recursive call to crush the actual item as well
				if (GameScreen.player.getGender() == Gender.MALE) {
					event.print("-Oh, ya gone done it now, lad!",ConsoleItem.Persistence.TIMED,ConsoleItem.Verbosity.IMPORTANT);	
				} else {
					event.print("-Oh, ya gone done it now, lass!",ConsoleItem.Persistence.TIMED,ConsoleItem.Verbosity.IMPORTANT);
				}
				GameScreen.creatureController.angerShopKeepers();
				convertStoreItems();
				GameScreen.angryShopKeepers = true;
				return;
			case RING:
				List<Item> itemsAround = getItemsAroundPosition(position);
				int bloodFound = 0;
				for (Item itemAround : itemsAround){
					if (itemAround.type == ItemType.BLOOD) bloodFound++;
				}
				// Every neighbour must hold blood, eight in all, and the player must stand on the
				// ring itself.
				if (bloodFound == 8 && GameScreen.player.position.equals(position)){
					Enemy zentraidon = CreatureFactory.getEnemy(CreatureType.ZENTRAIDON);
					zentraidon.setPosition(position.addTemp(new Point(0,1)));
					zentraidon.tired = true;
					zentraidon.setGfxToActualPosition();
					GameScreen.creatureController.addCreature(zentraidon);
					event.print("Summoning ritual complete",ConsoleItem.Persistence.TIMED,ConsoleItem.Verbosity.IMPORTANT);
				}
				break;
			default:
				break;
			}
			Item dust = ItemFactory.getItem(ItemType.DUST,0);
			dust.setVisible(false);
			event.addEffect(new VisibilityEffect(dust,true));
			addItem(position, dust);
		}
	}
	
	public void convertStoreItems() {
		// Find all store items, if any
		List<StoreItem> storeItems = new LinkedList<StoreItem>();
		for (Iterator<Item> itr = items.iterator(); itr.hasNext();){
			Item item = itr.next();
			if (item instanceof StoreItem && !isAboutToBeRemoved(item)){
				storeItems.add((StoreItem) item);
			}
		}
		// Convert all found store items to actual items
		for (Iterator<StoreItem> itr = storeItems.iterator(); itr.hasNext();){
			StoreItem storeItem = itr.next();
			items.remove(storeItem);	// Take item away so we can place it at same position
			addItem(storeItem.position,ItemFactory.getItem(storeItem.getStoreItemType(),GameScreen.level));
		}
	}
	
	/**
	 * The old item is only marked, which is enough for addItem to ignore it when placing the new
	 * one on the same tile.
	 */
	public void replaceItem(Item oldItem, Item newItem) {
		removeItem(oldItem);
		newItem.setPosition(oldItem.getPosition());
		addItem(newItem);
	}

	/**
	 * Flames and embers lose one power per tick and are removed at once through the iterator. A
	 * flame at power 1 drops to 0 and leaves embers on its point. The embers are added after the
	 * loop because adding during iteration would change the list. They go through addItem, so a
	 * tile that is not EMPTY gets none.
	 */
	public void tick() {
		// Progress all flames and embers
		List<Point> newEmbers = new LinkedList<Point>();
		for (Iterator<Item> iterator = items.iterator(); iterator.hasNext();) {
			Item item = iterator.next();
			if (item.type == ItemType.FLAME) {
				item.power--;
				if (item.power <= 0) {
					iterator.remove();
					newEmbers.add(item.position);
				}
			} else if (item.type == ItemType.EMBERS) {
				item.power--;
				if (item.power <= 0) {
					iterator.remove();
				}
			}
		}
		// Burnt out flames leave embers behind
		for (Point p : newEmbers){
			addItem(p,ItemFactory.getItem(ItemType.EMBERS,0));
		}
	}

	public void setGfxToActualPosition() {
		for (Iterator<Item> iterator = items.iterator(); iterator.hasNext();) {
			Item item = iterator.next();
			item.setGfxToActualPosition();
		}
	}

	/**
	 * Returns the first match in list order, even if it is marked, or null when there is none.
	 */
	public Goal getGoal() {
		for (Iterator<Item> iterator = items.iterator(); iterator.hasNext();) {
			Item item = iterator.next();
			if (item instanceof Goal) return (Goal) item;
		}
		return null;
	}
	
	public SecretGoal getSecretGoal() {
		for (Iterator<Item> iterator = items.iterator(); iterator.hasNext();) {
			Item item = iterator.next();
			if (item instanceof SecretGoal) return (SecretGoal) item;
		}
		return null;
	}
	
	public void removeItemsMarkedForRemoval(){
		for (Item item : itemsToBeRemoved){
			items.remove(item);
		}
		itemsToBeRemoved.clear();
	}
	
	/**
	 * The value starts at the item count and is multiplied by each item's checksum, modulo 3421.
	 * For two items with checksums 100 and 50: 2*100 = 200, then 200*50 = 10000 % 3421 = 3158. An
	 * empty list gives 0, and any step that reaches 0 keeps it 0. abs removes the sign that %
	 * leaves on negative products.
	 */
	public int checksum(){
		int checksum = items.size();
		int modulus = 3421;	// Just used as a fixed number
		for (Item item : items){
			checksum = item.checksum() * checksum % modulus;
		}
		return Math.abs(checksum);
	}
}
