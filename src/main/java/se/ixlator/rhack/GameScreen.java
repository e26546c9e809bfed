/*
 * Runs one game session of a turn-based dungeon crawler on top of libGDX: render either plays a
 * fade between levels or calls gameLogic, which reads keys, scrolls the view, steps automatic
 * movement along an A* path and, after each player action, gives creatures and items their turn.
 * Touch callbacks (tap, longPress, pan, zoom, button taps) change the player or view and set
 * actionPerformed, which the next frame turns into an enemy turn. The level, field, player and
 * controllers sit in static fields so other classes can reach them, and show() has to run first
 * because it builds all of them before starting or loading a game. startLevel builds each level
 * according to the level number, and saveGame/loadGame store the whole state as JSON in
 * Preferences, guarded by a checksum.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import se.ixlator.rhack.ConsoleItem.Persistence;
import se.ixlator.rhack.ConsoleItem.Verbosity;
import se.ixlator.rhack.item.Flame;
import se.ixlator.rhack.item.Scroll;
import se.ixlator.rhack.item.SecretGoal;
import se.ixlator.rhack.item.StoreItem;
import se.ixlator.rhack.item.Sword;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameScreen implements Screen, BackListener{

	/**
	 * Stored under "saveStateVersion" in every save; loadGame does not read it back.
	 */
	private static final int SAVE_STATE_VERSION = 1;
	/**
	 * Static game state shared with other classes; show() creates field, player, inventory and the
	 * controllers, so they hold null or old values until it has run.
	 */
	public static Player player = null;
	public static Field field;
	public static Inventory inventory;
	public static CreatureController creatureController;
	public static ItemController itemController;
	public static Console console;
	public static StatusBar statusBar;
	/**
	 * Re-added to the item controller by every startLevel; on the final level it is placed
	 * invisible at (0, 0) and the boss stands on the real exit.
	 */
	public static Goal goal = null;
	/**
	 * Non-null only on levels where hasEntranceToGoldenCity holds; startLevel resets it to null
	 * first.
	 */
	public static SecretGoal secretGoal = null;
	public static int level;
	public static boolean secretLevel;
	public static boolean hardcore;
	/**
	 * Written to the save, reset on each black market level, and read by isBlocked so the player
	 * can path through shop keepers once they are angry.
	 */
	public static boolean angryShopKeepers = false;
	/**
	 * Set by phase(); useItem and useItemOnGround check it after an item is used to start the
	 * phasing transition, and doPhase clears it.
	 */
	private static boolean isPhasing = false;
	public static boolean debugButtonAvailable = false;
	// pathfinder
	private static int[] pathOffsetX = { 1, 1, 0, -1, -1, -1, 0, 1 }; // for A*
	private static int[] pathOffsetY = { 0, 1, 1, 1, 0, -1, -1, -1 };
	/**
	 * One Node per tile, indexed [x][y] and reused by every search; clearPathFinder resets their G
	 * cost before each run.
	 */
	private static Node[][] nodes;
	/**
	 * Sorted after each insertion, so remove(0) in findPath always takes the first node in Node's
	 * ordering.
	 */
	private static List<Node> open = new LinkedList<Node>();
	/**
	 * A plain list, so each contains check in findPath scans it from the start.
	 */
	private static List<Node> closed = new LinkedList<Node>();

	/**
	 * Loaded in the constructor and written under "scrolls" next to every save.
	 */
	public static Set<Integer> foundScrolls;

	/**
	 * Each TO_ state fades out, runs its level change once the screen is black, and then moves to
	 * FADE_IN, which brings brightness back before NONE lets gameLogic run again.
	 */
	private enum Transition {
		NONE, TO_NEXT_LEVEL, TO_SECRET_LEVEL, TO_NEXT_LEVEL_PHASING, FADE_IN;
	}

	private RhackGame game;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private GameRenderer gameRenderer;
	private GestureDetector inputProcessor;
	private InputMultiplexer inputMultiplexer;
	private GestureDetector uiInputProcessor;
	private UIGestureListener uiGestureListener;
	private FieldGestureListener fieldGestureListener;
	/**
	 * Screen position in pixels of the field's tile (0, 0); tile (x, y) is drawn at x * tileSize +
	 * offset.x, y * tileSize + offset.y.
	 */
	private Point offset = new Point();
	private Texture uiTexture;
	private Texture bgTexture;
	private Texture objectsTexture;
	/**
	 * Horizontal scroll of the button bar, kept between buttonMinOffsetX and 0 by panButtons.
	 */
	private int buttonOffsetX = 0;
	private int buttonMinOffsetX = Integer.MIN_VALUE;
	/**
	 * Set by any player action that uses a turn; the next gameLogic call runs the creatures' turn
	 * and clears it.
	 */
	private boolean actionPerformed = false;
	/**
	 * minOffsetY and minOffsetX come from calculateMinAndMaxOffset; maxOffsetY is set to
	 * buttonSize in show() so the field is not scrolled under the button strip.
	 */
	private int minOffsetY;
	private int maxOffsetY;
	private int minOffsetX;
	/**
	 * Smooth scroll state: centerOnPlayerSmooth fills these in, and gameLogic moves offset from
	 * initialOffset toward targetOffset over scrollTime seconds.
	 */
	private boolean scrollSmooth;
	private Point targetOffset;
	private Point offsetDelta;
	private float scrollTimer;
	private float scrollTime = 0.2f;

	private boolean showingInventory = false;
	private InventoryScreen inventoryScreen;
	private BackKeyInputProcessor keyInputProcessor;
	private GestureDetector inventoryInputProcessor;

	/**
	 * Read at class load and read again in startGame and loadGame; the P key flips it and stores
	 * it as a setting.
	 */
	public static boolean soundEnabled = Settings.getBooleanSetting(Settings.SOUND, true);
	/**
	 * When true, player actions are refused, and gameLogic keeps moving creatures as it does after
	 * death.
	 */
	public static boolean stopGame = false;

	// keyboard shortcuts
	private KeyData zKey = new KeyData(Input.Keys.Z);
	private KeyData xKey = new KeyData(Input.Keys.X);
	private KeyData cKey = new KeyData(Input.Keys.C);
	private KeyData vKey = new KeyData(Input.Keys.V);
	private KeyData pKey = new KeyData(Input.Keys.P);
	private KeyData hKey = new KeyData(Input.Keys.H);
	private KeyData qKey = new KeyData(Input.Keys.Q);
	private KeyData wKey = new KeyData(Input.Keys.W);
	private KeyData eKey = new KeyData(Input.Keys.E);
	private KeyData rKey = new KeyData(Input.Keys.R);
	private KeyData tKey = new KeyData(Input.Keys.T);
	private KeyData aKey = new KeyData(Input.Keys.A);
	private KeyData sKey = new KeyData(Input.Keys.S);
	private KeyData dKey = new KeyData(Input.Keys.D);
	private KeyData fKey = new KeyData(Input.Keys.F);
	private KeyData gKey = new KeyData(Input.Keys.G);

	/**
	 * Event queue filled by moves, attacks and item use; render only re-centres on the player once
	 * it is empty, so the view waits for animations to finish.
	 */
	List<Event> events;
	Event currentEvent = null;
	/**
	 * Last player position that was handled; playerMoved and render compare against it to notice a
	 * real move.
	 */
	private Point previousPosition = new Point(0, 0);
	/**
	 * Pinch zoom state: 1 after one zoom-in step, -1 after one zoom-out step, 0 otherwise.
	 */
	private int zoomed;
	/**
	 * Multiplier applied to gfxSize to get the on-screen tile size in pixels.
	 */
	private float scale;
	/**
	 * Pixel size of one tile in objects.png, set in show() to a sixteenth of the sheet width.
	 */
	public static int gfxSize;
	private boolean isTouchingField = false;
	private Point touchedTile = new Point();
	private boolean debug = false;
	/**
	 * Lets the first step of an automatic move skip the threat checks in gameLogic.
	 */
	private boolean firstMove;
	private int buttonPadding;
	public static int buttonSize;
	private boolean firstMoveInLevel = false;
	private boolean automaticMove;
	private Point moveToward;
	private float automaticMoveTimer;
	private List<Point> playerPath;
	/**
	 * Set after each enemy turn when the player was hit; it stops an automatic move before its
	 * next step.
	 */
	private boolean wasAttacked;
	private GameSignal gameSignal;
	private Transition transition = Transition.NONE;
	/**
	 * Brightness applied to the field, from 0 (black) to 1 (full); at fadeSpeed 3 per second a
	 * full fade takes about a third of a second.
	 */
	private float fade = 1f;
	private float fadeSpeed = 3f;
	public static int buttonGfxSize;
	private boolean isTouchingButton;
	private int buttonTouched;
	/**
	 * Offset and size used to draw the selected item at three quarters of a button, centred on the
	 * item button.
	 */
	private int itemOffset;
	private int scaledItemSize;
	// These are used for fog of war
	private boolean[][] see;
	private boolean[][] seeDirectly;

	public GameScreen(RhackGame game, GameSignal gameSignal) {
		this.game = game;
		this.gameSignal = gameSignal;
		foundScrolls = Scroll.loadScrolls();
	}
	
    /**
     * Runs either the game or one transition step per frame. For example, at about 60 frames per
     * second delta is 0.0167, so fade drops by 0.05 a frame and goes below 0 after about 20
     * frames; the level change then runs exactly once because transition moves to FADE_IN in the
     * same step.
     */
    @Override
    public void render(float delta) {
		if (transition == Transition.NONE) { // No transition
			gameLogic(delta);
		} else if (transition == Transition.TO_NEXT_LEVEL) { // Going to next level
			fade -= fadeSpeed * delta;
			if (fade < 0) {
				fade = 0;
				transition = Transition.FADE_IN;
				enterNextLevel();
			}
		} else if (transition == Transition.TO_SECRET_LEVEL) { // Going to the secret level
			fade -= fadeSpeed * delta;
			if (fade < 0) {
				fade = 0;
				transition = Transition.FADE_IN;
				enterSecretLevel();
			}
		} else if (transition == Transition.TO_NEXT_LEVEL_PHASING) { // Phasing
			fade -= fadeSpeed * delta;
			if (fade < 0) {
				fade = 0;
				transition = Transition.FADE_IN;
				doPhase();
			}
		} else if (transition == Transition.FADE_IN) { // Fading in to next level
			fade += fadeSpeed * delta;
			if (fade >= 1) {
				fade = 1;
				transition = Transition.NONE;
			}
		}

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		// The batch colour darkens the field by fade and is reset to white so the highlight,
		// console, buttons and status bar always draw at full brightness.
		batch.setColor(fade, fade, fade, 1);
		gameRenderer.draw(delta, batch, scale, offset, see);
		batch.setColor(1, 1, 1, 1);
		if (isTouchingField) {
			// Tile size in pixels, e.g. gfxSize 8 at scale 4 gives 32, so the highlight for tile
			// (3, 2) is drawn at (96, 64) plus offset.
			float s = scale * gfxSize;
			batch.draw(Assets.objects[0][5], touchedTile.x * s + offset.x, touchedTile.y * s + offset.y, s, s);
		}

		// Center on player if moved
		if (!previousPosition.equals(player.position) && events.isEmpty()) {
			centerOnPlayerSmooth();
			previousPosition.set(player.position);
		}
		console.draw(batch);
		drawButtons();
		statusBar.draw(batch);
		drawInventory();
		batch.end();

	}
	
	/**
	 * Runs in a fixed order each frame: keyboard shortcuts, smooth scrolling, one step of
	 * automatic movement, then either a goal check or the creatures' turn when the player acted.
	 */
	private void gameLogic(float delta) {
		// Listen for key bindings
		if (zKey.justPressed()) {
			pickUpOrDrop();
		}
		// The check on showingInventory stops a second X press from adding the inventory input
		// processor again.
		if (xKey.justPressed() && !showingInventory) {
			showInventory();
		}
		if (cKey.justPressed()) {
			useItem();
		}
		if (vKey.justPressed()) {
			useItemOnGround();
		}
		if (pKey.justPressed()) {
			soundEnabled = !soundEnabled;
			Settings.setBooleanSetting(Settings.SOUND, soundEnabled);
		}
		// Debug functionality
		if(hKey.justPressed() && debug){
			healFully();
		}
		if (qKey.justPressed() && debug) {
			goToLevel(1);
		}
		if (aKey.justPressed() && debug) {
			goToLevel(-1);
		}
		if (wKey.justPressed() && debug) {
			goToLevel(5);
		}
		if (sKey.justPressed() && debug) {
			goToLevel(-5);
		}

		if (eKey.justPressed() && debug) {
			player.maxhp += 5;
			player.hp += 5;
			statusBar.update();
		}
		if (dKey.justPressed() && debug) {
			player.maxhp -= 5;
			player.hp -= 5;
			statusBar.update();
		}
		if (rKey.justPressed() && debug) {
			player.power++;
			statusBar.update();
		}
		if (fKey.justPressed() && debug) {
			player.power--;
			statusBar.update();
		}
		if (tKey.justPressed() && debug) {
			player.power += 5;
			statusBar.update();
		}
		if (gKey.justPressed() && debug) {
			player.power -= 5;
			statusBar.update();
		}
		if (scrollSmooth) {
			// Linear interpolation: with scrollTime 0.2, after 0.05 s the offset is initialOffset
			// plus a quarter of offsetDelta; capOffset then clamps every frame.
			scrollTimer += delta;
			if (scrollTimer >= scrollTime) {
				offset = targetOffset;
				scrollSmooth = false;
			} else {
				offset = initialOffset.addTemp(offsetDelta.times(scrollTimer / scrollTime));
			}
			capOffset();
		}
		// Takes one path step each time the timer runs out; adding 0.2 instead of setting it keeps
		// the pace steady across uneven frames.
		if (automaticMove) {
			automaticMoveTimer -= delta;
			if (automaticMoveTimer <= 0) {
				// playerPath is used up from the front, so each step removes the next tile.
				Point moveTo = playerPath.remove(0);
				Point dir = player.getPosition().getDeltaTo(moveTo);

				// Check for threats here; the first step is always taken
				if ((wasAttacked || creatureController.getCreatureAtPosition(moveTo) != null || (creatureController
						.threatAt(moveTo, field) && !goal.position.eq(moveTo))
						|| itemController.getItemAtPosition(moveTo) instanceof Flame) && !firstMove) {
					stopAutomaticMove();
				} else {
					firstMove = false;
					automaticMoveTimer += 0.2f;
					gameRenderer.fastForward();
					// move returns true only when a move is made; any failed step ends the
					// automatic move.
					if (player.move(dir, field, creatureController.getFearLevelAtPosition(player.position), creatureController
							.getAttractionAtPosition(player.position, player.getAttractedTo()), events)) {
						playerMoved();
						// The move ends on reaching the tapped tile or when the player becomes
						// paralyzed.
						if (player.position.eq(moveToward) || player.isParalyzed()) {
							stopAutomaticMove();
						}
					} else {
						stopAutomaticMove();
					}
				}
			}
		}
		// Goal checks come before the enemy turn, so entering a goal starts the fade without
		// creatures acting; startLevel later clears actionPerformed.
		if (player.position.eq(goal.position)) {
			Util.playSound(Assets.next_level);
			transition = Transition.TO_NEXT_LEVEL;
		} else if (secretGoal != null && player.position.eq(secretGoal.position)) {
			Util.playSound(Assets.next_level);
			transition = Transition.TO_SECRET_LEVEL;
		} else if (actionPerformed) {
			// Poison and burn damage is attached to the first queued event so it is shown with the
			// action that caused the turn.
			if (!events.isEmpty()) {
				Event event = events.get(0);
				player.poisonTick(event);
				player.burnTick(event);
			}

			wasAttacked = creatureController.attack(player, events); // returns true if an enemy has attacked the player
			// The |= keeps wasAttacked true when melee hit but ranged attacks did not.
			wasAttacked |= creatureController.rangedAttacks(field, player, events);
			creatureController.moveCreatures(field, player.position, itemController, events);
			actionPerformed = false;

			itemController.tick();
			// On death the timer is set to 3, so the branch below waits 3 seconds before the first
			// creature move.
			if (player.isDead() || stopGame) {
				automaticMove = false;
				automaticMoveTimer = 3;
			}
			player.tired = false;
		} else if (player.isDead() || stopGame) { // continue dying, but don't wait that long
			automaticMoveTimer -= delta;
			if (automaticMoveTimer <= 0) {
				creatureController.moveCreatures(field, player.position, itemController, events);
				automaticMoveTimer += 1;
				itemController.tick();
			}
		}
	}

	/**
	 * Heals by 999 through player.heal and uses a turn, so creatures still act afterwards.
	 */
	private void healFully() {
		Event event = new Event();
		player.heal(999, event, "Fully healed!");
		events.add(event);
		actionPerformed = true;
	}

	/**
	 * Easy mode: not hardcore, so 12 inventory slots and the whole map visible in calculateSight.
	 */
	public void startEasyGame() {
		hardcore = false;
		startGame();
	}

	/**
	 * Normal mode sets hardcore, which gives 8 inventory slots and sight limited by line of sight
	 * and distance 8.
	 */
	public void startNormalGame() {
		hardcore = true;
		startGame();
	}

	/**
	 * Expects events to hold at least one Event, because the move effects are attached to
	 * events.get(0); callers run it after player.move or an action that queued one.
	 */
	private void playerMoved() {
		actionPerformed = true;
		boolean isAtSamePosition = previousPosition.equals(player.position);
		// A paralyzed player who did not move skips all of this; any other case handles water,
		// stepping and sight.
		if (!player.isParalyzed() || !isAtSamePosition) {
			Event moveEvent = events.get(0);
			if (field.anyWaterTileAround(player.position)) {
				player.douseClothes(moveEvent, true);
			}
			if (!isAtSamePosition) {
				centerOnPlayerSmooth();
				itemController.playerSteppedOn(player.position, moveEvent);
				if (player.isBurning()) {
					// A burning player may leave a flame on the tile just left, when
					// Util.getIntInRange(0, 3) returns 0.
					if (Util.getIntInRange(0, 3) == 0) {
						itemController.addItem(previousPosition, ItemFactory.getItem(ItemType.FLAME, level));
					}
				}
				calculateSight();
				console.playerMoved();
				Util.playSound(Assets.step, 5);
			}
			cancelAnimations();
			previousPosition.set(player.position);
		}
	}
	
	/**
	 * Computes fog of war in two passes: first the tiles seen directly, then walls and other
	 * non-empty tiles next to a directly seen empty tile within distance 8. For example, in
	 * hardcore a wall just past a corner is shown when the floor next to it is in view.
	 */
	public void calculateSight() {
		Point p = new Point();
		// See what tiles we can see normally
		for (int y = 0; y < field.getHeight(); y++) {
			for (int x = 0; x < field.getWidth(); x++) {
				p.set(x, y);
				// Black market levels and easy games see every tile; hardcore sees only tiles in
				// line of sight and within distance 8.
				see[x][y] = isBlackMarketLevel() ? true : (!hardcore ? true : (field.hasLineOfSight(player.position, p) && player.position
						.distanceTo(p) <= 8));
			}
		}
		// See "around corners"
		for (int y = 0; y < field.getHeight(); y++) {
			for (int x = 0; x < field.getWidth(); x++) {
				seeDirectly[x][y] = see[x][y];
			}
		}
		for (int y = 0; y < field.getHeight(); y++) {
			for (int x = 0; x < field.getWidth(); x++) {
				p.set(x, y);
				if (seeDirectly[x][y] == false && field.getTile(p) != TileType.EMPTY) {
					for (Point d : field.offsets) {
						if (!field.outOfBounds(d.x + x, d.y + y)) {
							if (seeDirectly[d.x + x][d.y + y] && field.getTile(d.x + x, d.y + y) == TileType.EMPTY
									&& player.position.distanceTo(p) <= 8) {
								see[x][y] = true;
								break;
							}

						}
					}
				}
			}
		}
		
		gameRenderer.sightUpdated(see);
	}

	private void cancelAnimations() {
		creatureController.cancelAnimations();
		currentEvent = null;
	}

	/**
	 * Changes the level by delta and builds it, with no power-up; it is used only by the debug
	 * keys.
	 */
	private void goToLevel(int delta) {
		level += delta;
		secretLevel = false;
		startLevel();
	}

	private void enterNextLevel() {
		// The level is raised before the messages, so the text and the black market check use the
		// new number.
		level++;
		console.add("", Persistence.UNTIL_MOVE);
		console.add("Entering level " + level + "...", Persistence.UNTIL_MOVE, Verbosity.IMPORTANT);
		if (isBlackMarketLevel()) {
			console.add("It's the black market", Persistence.UNTIL_MOVE, Verbosity.IMPORTANT);
		}
		console.add("You feel stronger", Persistence.UNTIL_MOVE);
		powerUpPlayer();
		secretLevel = false;
		startLevel();
	}

	private void enterSecretLevel() {
		level++;
		console.add("", Persistence.UNTIL_MOVE);
		console.add("Entering a golden city...", Persistence.UNTIL_MOVE, Verbosity.IMPORTANT);
		console.add("You feel stronger", Persistence.UNTIL_MOVE);
		powerUpPlayer();
		secretLevel = true;
		startLevel();
	}

	/**
	 * Adds 2 to max and current hp and 1 power on even levels, e.g. entering level 4 adds power
	 * but entering level 5 does not.
	 */
	private void powerUpPlayer() {
		player.maxhp += 2;
		player.hp += 2;
		if (level % 2 == 0) {
			player.power++;
		}
		new UpdateStatusBarEffect();
	}

	/**
	 * Writes the whole session as one JSON string under "savestate"; "sum" is computed from the
	 * same live state that loadGame compares after restoring.
	 */
	private void saveGame() {
		JSONObject saveState = new JSONObject();
		saveState.put("saveStateVersion", SAVE_STATE_VERSION);
		saveState.put("level", level);
		saveState.put("field", field.toJson());
		saveState.put("player", player.toJson());
		saveState.put("items", itemController.toJson());
		saveState.put("creatures", creatureController.toJson());
		saveState.put("inventory", inventory.toJson());
		saveState.put("console", console.toJson());
		saveState.put("angryShopKeepers", angryShopKeepers);
		saveState.put("hardcore", hardcore);
		saveState.put("secretLevel", secretLevel);
		saveState.put("hasSeen", gameRenderer.getFieldRenderer().hasSeenToString());
		saveState.put("stopGame", stopGame);
		saveState.put("sum", getChecksum());

		JSONObject foundScrollsObj = Scroll.saveScrolls(foundScrolls);
		// Scrolls are stored under their own key so they can be read apart from the save state;
		// flush writes both to storage.
		Preferences pref = Gdx.app.getPreferences("rhack");

		pref.putString("savestate", saveState.toString());
		pref.putString("scrolls", foundScrollsObj.toString());
		Gdx.app.log("GameScreen", "[" + saveState.toString().length() + "] Save state: " + saveState.toString());
		pref.flush();

		Settings.setDoubleSetting(Settings.SCALE, scale);
	}

	/**
	 * Restores a save; any exception, such as a missing key, bad JSON or a checksum mismatch,
	 * falls back to a fresh easy game. The "savestate" preference takes priority, and the
	 * rhack.sav file is read only when it is absent.
	 */
	private void loadGame() {
		try {
			Preferences pref = Gdx.app.getPreferences("rhack");
			boolean loadedLiteSave = false;
			JSONObject saveState;
			if (pref.contains("savestate")) {
				saveState = new JSONObject(pref.getString("savestate"));
			} else {
				saveState = new JSONObject(Util.readFile("rhack.sav"));
				loadedLiteSave = true;
			}

			// hardcore has to be read before setInventorySize, and setInventorySize empties the
			// inventory, so it has to come before inventory.fromJson.
			hardcore = saveState.optBoolean("hardcore", false);
			setInventorySize(hardcore ? 8 : 12);

			secretLevel = saveState.optBoolean("secretLevel", false);

			level = saveState.optInt("level", 1);
			field.fromJson(saveState.getJSONObject("field"));
			player.fromJson(saveState.getJSONObject("player"));
			itemController.fromJson(saveState.getJSONArray("items"));
			creatureController.fromJson(saveState.getJSONArray("creatures"));
			inventory.fromJson(saveState.getJSONObject("inventory"));
			console.fromJson(saveState.has("console") ? saveState.getJSONArray("console") : new JSONArray());
			// A save read from rhack.sav at level 16 starts with an empty console.
			if (loadedLiteSave && level == 16) {
				console.clear();
			}

			angryShopKeepers = saveState.optBoolean("angryShopKeepers", false);
			stopGame = saveState.optBoolean("stopGame", false);
			// Goals are taken from the restored items; the final level has none, so an invisible
			// one at (0, 0) is made, as startLevel does.
			goal = itemController.getGoal();
			secretGoal = itemController.getSecretGoal();
			if (goal == null && isFinalLevel()) {
				goal = new Goal();
				goal.setPosition(new Point(0, 0));
				goal.setVisible(false);
			}
			if (angryShopKeepers) {
				creatureController.angerShopKeepers();
			}
			gameRenderer.renderAll();
			// hasSeen is restored before the checksum test because getChecksum includes
			// hasSeenChecksum.
			gameRenderer.getFieldRenderer().hasSeenFromString(saveState.optString("hasSeen", ""));
			soundEnabled = Settings.getBooleanSetting(Settings.SOUND, true);
			previousPosition.set(player.position);
			if (saveState.optInt("sum", 0) != getChecksum()) {
				throw new Exception("Save state corrupt!");
			}
			calculateSight();
		} catch (Exception e) {
			Gdx.app.log("GameScreen", "EXCEPTION! " + e);
			startEasyGame(); // avoid starting with empty state
			console.add("Corrupt savestate, restarting game!", Persistence.UNTIL_MOVE, Verbosity.IMPORTANT);
		}
		// Runs on success and on fallback, so the stored zoom is applied either way.
		scale = (float) Settings.getDoubleSetting(Settings.SCALE, scale);
	}

	/**
	 * Folds level, each component's checksum and the flags into one value: each step multiplies
	 * the running value by a factor, adds a constant and reduces it modulo a fixed number. For
	 * example, level 3 and a field checksum of 100 give (100 * 3 + 13) % 45321 = 313 after the
	 * first step.
	 */
	private int getChecksum() {
		int checksum = level;
		checksum = (field.checksum() * checksum + 13) % 45321;
		checksum = (player.checksum() * checksum + 17) % 51423;
		checksum = (itemController.checksum() * checksum + 23) % 76312;
		checksum = (creatureController.checksum() * checksum + 27) % 81393;
		checksum = (inventory.checksum() * checksum + 29) % 104321;
		checksum = ((angryShopKeepers ? 1 : 2) * checksum + 31) % 105231;
		checksum = ((hardcore ? 2 : 1) * checksum + 37) % 105251;
		checksum = ((secretLevel ? 3 : 5) * checksum + 41) % 105281;
		// This step adds 43 to the renderer's value before multiplying, unlike the other steps,
		// which add their constant after the product.
		checksum = (gameRenderer.getFieldRenderer().hasSeenChecksum() + 43) * checksum % 107511;
		checksum = ((stopGame ? 7 : 11) * checksum + 43) % 109281;
		return checksum;
	}
	
	private void drawInventory() {
		if (showingInventory) { // screen is shown on top / instead of regular game screen
			inventoryScreen.draw(batch);
		}
	}

	/**
	 * Draws a bar of six buttons, seven with the debug button, with button i at x = buttonSize * i
	 * + buttonPadding + buttonOffsetX; e.g. buttonSize 110, padding 7 and offset -20 put button 2
	 * at 207.
	 */
	private void drawButtons() {
		NinePatch bg = Assets.background;
		// The background starts at the scroll offset when negative and is at least as wide as the
		// screen or the full bar, so it covers the bar while panned.
		bg.draw(batch, Math.min(0, buttonOffsetX), 0, Math.max(Gdx.graphics.getWidth(), (debugButtonAvailable ? 7 : 6) * buttonSize), buttonSize);
		for (int i = 0; i < 4; i++) { // buttons
			batch.draw(Assets.buttons[0][i], buttonSize * i + buttonPadding + buttonOffsetX, buttonPadding, buttonGfxSize, buttonGfxSize);
			if (i == 2) { // if item button
				Item item = inventory.getSelectedItem();
				if (item != null) {
					item.drawWithAnnotation(batch, buttonSize * i + buttonPadding + buttonOffsetX + itemOffset, buttonPadding + itemOffset,
							scaledItemSize, scaledItemSize);
				}
			}
		}
		// zoom in
		batch.draw(Assets.buttons[1][1], buttonSize * 4 + buttonPadding + buttonOffsetX, buttonPadding, buttonGfxSize, buttonGfxSize);
		// zoom out
		batch.draw(Assets.buttons[1][2], buttonSize * 5 + buttonPadding + buttonOffsetX, buttonPadding, buttonGfxSize, buttonGfxSize);
		// Overlay on the button currently held down, set by buttonTouchDown and cleared by taps,
		// pans and long presses.
		if (isTouchingButton) {
			batch.draw(Assets.buttons[1][0], buttonSize * buttonTouched + buttonPadding + buttonOffsetX, buttonPadding, buttonGfxSize,
					buttonGfxSize);
		}
	}
	
	private void stopAutomaticMove() {
		automaticMove = false;
		centerOnPlayerSmooth();
	}

	/**
	 * Rebuilds the camera for the new size, recomputes the scroll limits and gesture areas that
	 * depend on screen height, re-centres, and resets the button bar scroll.
	 */
	@Override
	public void resize(int width, int height) {
		camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		statusBar.screenResized();
		calculateMinAndMaxOffset();
		centerOnPlayer();
		uiGestureListener.setLimits(Gdx.graphics.getHeight() - buttonSize, Gdx.graphics.getHeight());
		fieldGestureListener.setLimit(Gdx.graphics.getHeight() - buttonSize);
		console.needUpdate();
		buttonOffsetX = 0;
	}

	/**
	 * Builds everything the screen needs in dependency order: textures first, because gfxSize and
	 * button sizes feed the console, offsets and scale; then the field, controllers, input, the
	 * renderer and the path finder; and last the game start chosen by gameSignal.
	 */
	@Override
	public void show() {
		objectsTexture = new Texture(Util.getFile("gfx/objects.png"));
		// With a 128-pixel-wide sheet this gives 8-pixel tiles; the sheet is cut into a grid of
		// that size.
		gfxSize = objectsTexture.getWidth() / 16;
		Assets.objects = TextureRegion.split(objectsTexture, gfxSize, gfxSize);
		bgTexture = new Texture(Util.getFile("gfx/bg.png"));
		int bgGfxSize = bgTexture.getWidth() / 16;
		Assets.bg = TextureRegion.split(bgTexture, bgGfxSize, bgGfxSize);
		uiTexture = new Texture(Util.getFile("gfx/ui.png"));
		int buttonGfxSplitSize = uiTexture.getWidth() / 4;
		// ui.png is cut into a 4-column grid; row 0 holds the main buttons, and row 1 holds the
		// highlight, zoom icons and the nine-patch background.
		Assets.buttons = TextureRegion.split(uiTexture, buttonGfxSplitSize, buttonGfxSplitSize);
		setButtonSize();
		// balance.json is optional; without it Assets.balance is an empty object.
		if (Util.fileExists("balance.json")) {
			Assets.balance = new JSONObject(Util.readFile("balance.json"));
			Gdx.app.log("GameScreen", "Loaded balance.json");
		} else {
			Assets.balance = new JSONObject();
		}
		Assets.background = new NinePatch(Assets.buttons[1][3], 6, 6, 2, 2);
		camera = new OrthographicCamera();
		batch = new SpriteBatch();

		field = new Field(32, 24);
		creatureController = new CreatureController();
		itemController = new ItemController(field);
		player = new Player();
		inventory = new Inventory();
		inventoryScreen = new InventoryScreen(inventory, this);

		goal = new Goal();

		console = new Console(buttonSize);
		statusBar = new StatusBar(this);
		maxOffsetY = buttonSize;

		// The multiplexer tries the button bar first, then the field, then the back key; the
		// inventory detector is created here but only added by showInventory.
		inputMultiplexer = new InputMultiplexer();
		uiGestureListener = new UIGestureListener(this, Gdx.graphics.getHeight() - buttonSize, Gdx.graphics.getHeight());
		uiInputProcessor = new GestureDetector(uiGestureListener);
		uiInputProcessor.setLongPressSeconds(0.5f);
		inputMultiplexer.addProcessor(uiInputProcessor);
		fieldGestureListener = new FieldGestureListener(this, Gdx.graphics.getHeight() - buttonSize);
		inputProcessor = new GestureDetector(fieldGestureListener);
		inputProcessor.setLongPressSeconds(0.5f);
		inputMultiplexer.addProcessor(inputProcessor);
		keyInputProcessor = new BackKeyInputProcessor(this);
		inputMultiplexer.addProcessor(keyInputProcessor);

		inventoryInputProcessor = new GestureDetector(new InventoryGestureListener(inventoryScreen));

		Gdx.input.setInputProcessor(inputMultiplexer);

		// small tiles are drawn at a larger scale
		scale = gfxSize == 8 ? 4 : 2;
		scale = (float) Math.ceil(scale * Gdx.graphics.getDensity());

		events = new LinkedList<Event>();
		// Both sight arrays match the field's size; calculateSight fills them.
		see = new boolean[field.getWidth()][field.getHeight()];
		seeDirectly = new boolean[field.getWidth()][field.getHeight()];
		gameRenderer = new GameRenderer(field, creatureController, itemController, console, statusBar, player, events, this);

		setupPathFinder();

		Assets.gold = Gdx.audio.newSound(Util.getSoundFile("sfx/gold.wav"));
		Assets.hit = Gdx.audio.newSound(Util.getSoundFile("sfx/hit.wav"));
		Assets.miss = Gdx.audio.newSound(Util.getSoundFile("sfx/miss.wav"));
		Assets.step = Gdx.audio.newSound(Util.getSoundFile("sfx/step.wav"));
		Assets.next_level = Gdx.audio.newSound(Util.getSoundFile("sfx/next_level.wav"));
		Assets.explosion = Gdx.audio.newSound(Util.getSoundFile("sfx/explosion.wav"));
		Assets.heal = Gdx.audio.newSound(Util.getSoundFile("sfx/heal.wav"));
		Assets.powerup = Gdx.audio.newSound(Util.getSoundFile("sfx/powerup.wav"));
		Assets.enemy_death = Gdx.audio.newSound(Util.getSoundFile("sfx/enemy_death.wav"));
		Assets.pickup = Gdx.audio.newSound(Util.getSoundFile("sfx/pickup.wav"));
		Assets.putdown = Gdx.audio.newSound(Util.getSoundFile("sfx/putdown.wav"));
		Assets.shub_death = Gdx.audio.newSound(Util.getSoundFile("sfx/shub_death.wav"));

		// Set up game according to game signal
		switch (gameSignal) {
		case CONTINUE:
			if (Util.saveStateAvailable()) {
				loadGame();
			} else {
				Gdx.app.log("GameScreen", "No save state available!");
				console.add("No save state available!", Persistence.UNTIL_MOVE, Verbosity.IMPORTANT);
				startEasyGame();
			}
			break;
		case NEW_EASY_GAME:
			startEasyGame();
			break;
		case NEW_NORMAL_GAME:
			startNormalGame();
			break;
		default:
			// Do nothing
			break;
		}

	}
	
	/**
	 * Rounds density to the nearest half, e.g. 1.3 becomes 1.5; padding is then (int) 7.5 = 7 and
	 * a default button is 96 pixels, giving buttonSize 110, an item size of 72 and an item offset
	 * of 12.
	 */
	private void setButtonSize() {
		float density = Gdx.graphics.getDensity();
		density = Math.round(density * 2) / 2f; // will produce 1, 1.5 etc
		buttonPadding = (int) (5 * density);
		if (Settings.getBooleanSetting(Settings.FIT_BUTTONS, false)) {
			// Fit mode shares the screen width among six buttons after taking away fourteen
			// paddings.
			buttonGfxSize = (int) ((Gdx.graphics.getWidth() - buttonPadding * 2 * 7) / 6f);
		} else {
			buttonGfxSize = (int) (64 * density) * Settings.getIntSetting(Settings.BUTTON_PERCENTAGE, 100) / 100;
		}
		buttonSize = buttonGfxSize + buttonPadding * 2;
		scaledItemSize = buttonGfxSize * 3 / 4;
		itemOffset = (buttonGfxSize - scaledItemSize) / 2;
		Gdx.app.log("GameScreen", "buttonPadding: " + buttonPadding + ", buttonGfxSize: " + buttonGfxSize + ", buttonSize: " + buttonSize);
	}

	/**
	 * Resets run-wide state for a new run; setInventorySize also empties the inventory, and level
	 * 1 is then built by startLevel.
	 */
	private void startGame() {
		stopGame = false;
		soundEnabled = Settings.getBooleanSetting(Settings.SOUND, true);
		player.generateCharacter();
		setInventorySize(hardcore ? 8 : 12);
		console.setLimit(20);
		console.clear();
		console.add("Your beloved is being offered as a sacrifice deep below this"
						+ " dungeon. Only you can brave its depths, " + player.name + "!", Persistence.UNTIL_MOVE, Verbosity.IMPORTANT);
		level = 1;
		secretLevel = false;
		startLevel();
	}

	/**
	 * Clears the old level and builds one of four kinds, chosen by level number and secretLevel.
	 * Every add* helper takes tiles from the same shuffled positions list, so placed objects do
	 * not share a tile; the goal is added last, and the view and sight are reset at the end.
	 */
	private void startLevel() {
		events.clear();
		creatureController.clear();
		itemController.clear();
		gameRenderer.clear();
		goal.setVisible(true);
		secretGoal = null;

		firstMoveInLevel = true;
		if (isFinalLevel()) {
			// The final level is caves with a boss on the generated goal tile; the real goal stays
			// invisible at (0, 0).
			StartPositions startPositions = field.generateCaves(10, Util.getIntInRange(12, 16), Util.getIntInRange(3, 5));
			List<Point> positions = field.getEmptyPositionsInRandomOrder(startPositions);
			addItems(positions, 10);
			player.setPosition(startPositions.start);
			goal.setPosition(new Point(0, 0));
			goal.setVisible(false); // invisible as default
			Creature shubNiggurath = CreatureFactory.getEnemy(CreatureType.SHUB_NIGGURATH);
			shubNiggurath.setPosition(startPositions.goal);
			creatureController.addCreature(shubNiggurath);
		} else if (isBlackMarketLevel()) {
			// Shop keepers start calm again on each black market level, even after an earlier one
			// was angered.
			angryShopKeepers = false;
			StartPositions startPositions = field.generateBlackMarket();
			List<Point> positions = field.getEmptyPositionsInRandomOrder(startPositions);
			addShopKeepers(positions);
			player.setPosition(startPositions.start);
			goal.setPosition(startPositions.goal);

		} else if (secretLevel) {
			StartPositions startPositions = field.generateRuins(12, Util.getIntInRange(6, 8), 2);
			field.setType(FieldType.SECRET_LEVEL);
			List<Point> positions = field.getEmptyPositionsInRandomOrder(startPositions);
			addChest(positions);
			// The secret level uses a creature boost of 5, so enemy count and type are chosen as
			// for five levels deeper.
			addCreatures(positions, 5);
			addItems(positions, 0);
			player.setPosition(startPositions.start);
			goal.setPosition(startPositions.goal);
		} else {
			StartPositions startPositions;
			// the first level is always ruins, the final levels are always caves
			if ((Util.getIntInRange(0, 1) == 0 || level == 1) && !levelIsAmongTheFinalLevels()) {
				startPositions = field.generateRuins();
			} else {
				startPositions = field.generateCaves();
			}

			player.setPosition(startPositions.start);
			goal.setPosition(startPositions.goal);
			List<Point> positions = field.getEmptyPositionsInRandomOrder(startPositions);
			addCreatures(positions);
			addItems(positions, 0);
			// Levels 10, 20, 30 and 40 also get a secret goal on a cleared tile, and a wall crack
			// near it as a hint.
			if (hasEntranceToGoldenCity()) {
				secretGoal = (SecretGoal) ItemFactory.getItem(ItemType.SECRET_GOAL, level);
				secretGoal.setPosition(field.getValidPositionForSecretGoal());
				field.setTile(secretGoal.getPosition(), TileType.EMPTY);
				itemController.addItem(secretGoal);
				addWallCrackToIndicateSecretGoal();
			}
		}
		itemController.addItem(goal);
		gameRenderer.renderAll();
		actionPerformed = false;
		scrollSmooth = false;
		automaticMove = false;
		centerOnPlayer();
		previousPosition.set(player.position);
		calculateSight();
		console.needUpdate();
	}
	
	/**
	 * Looks for the empty tile closest to the secret goal whose next tile toward the goal is a
	 * wall, then cracks that wall facing the carve direction. The first empty tile seeds candidate
	 * without a wall, so when no later tile qualifies blockCandidate stays null and no crack is
	 * made.
	 */
	public void addWallCrackToIndicateSecretGoal() {
		List<Point> emptyPositions = new LinkedList<Point>();
		field.getEmptyPositions(emptyPositions);
		emptyPositions.remove(secretGoal.position);
		Point candidate = null;
		Point blockCandidate = null;
		Point dirToCarve = null;
		for (Point p : emptyPositions) {
			if (candidate == null) {
				candidate = p.copy();
			} else {
				if (p.accurateDistanceTo(secretGoal.position) < candidate.accurateDistanceTo(secretGoal.position)) {
					Point dir = Util.getDirection(p, secretGoal.position);
					// For a diagonal direction, the vertical step is tried first and the
					// horizontal step second, so the crack always faces in a straight line.
					if (Math.abs(dir.x) == Math.abs(dir.y)) {
						Point dirTemp = dir.copy();
						dirTemp.x = 0;
						if (field.getTile(p.addTemp(dirTemp)) == TileType.BLOCK) {
							candidate = p;
							blockCandidate = p.addTemp(dirTemp);
							dirToCarve = dirTemp.copy();
						} else {
							dirTemp = dir.copy();
							dirTemp.y = 0;
							if (field.getTile(p.addTemp(dirTemp)) == TileType.BLOCK) {
								candidate = p;
								blockCandidate = p.addTemp(dirTemp);
								dirToCarve = dirTemp.copy();
							}
						}
					} else {
						if (field.getTile(p.addTemp(dir)) == TileType.BLOCK) {
							candidate = p;
							blockCandidate = p.addTemp(dir);
							dirToCarve = dir.copy();
						}
					}
				}
			}
		}
		if (blockCandidate != null) {
			field.setCrack(blockCandidate, dirToCarve);
		}
	}

	/**
	 * Takes the next position for the chest and removes its surrounding tiles from the pool, so
	 * nothing else spawns next to it.
	 */
	private void addChest(List<Point> positions) {
		Item chest = ItemFactory.getItem(ItemType.CHEST, level);
		Point chestPos = positions.remove(0);
		chest.setPosition(chestPos);
		itemController.addItem(chest);
		Point[] pointsAround = chestPos.getPointsAround();
		for (Point p : pointsAround) {
			positions.remove(p);
		}
	}

	/**
	 * Places up to 10 shop keepers. Each one uses the next position that has empty tiles at (0,
	 * -1), (-1, 0) and (1, 0), claims all its empty neighbours, and gets a store item on the (0,
	 * -1) tile. Once positions run out, the remaining iterations place nothing.
	 */
	private void addShopKeepers(List<Point> positions) {
		boolean keyAdded = false;
		for (int i = 0; i < 10; i++) {
			while (!positions.isEmpty()) {
				Point p = positions.remove(0);
				List<Point> empty = field.getEmptyPositionsAround(p);
				if (empty.contains(p.addTemp(new Point(0, -1))) && empty.contains(p.addTemp(new Point(-1, 0)))
						&& empty.contains(p.addTemp(new Point(1, 0)))) { // needs empty tiles below, left and right
					positions.removeAll(empty);

					ShopKeeper keeper = new ShopKeeper();
					keeper.setPosition(p);
					creatureController.addCreature(keeper);
					StoreItem storeItem = new StoreItem(level);
					if (storeItem.getStoreItemType() == ItemType.KEY) {
						keyAdded = true;
					}
					// The tenth keeper is given a key when none was rolled so far, except on level
					// 45; this is only reached when a tenth keeper is actually placed.
					if (i == 9 && !keyAdded && level != 45) {
						storeItem.setStoreItemType(ItemType.KEY);
					}
					itemController.addItem(p.addTemp(new Point(0, -1)), storeItem);

					break;
				}
			}
		}
	}

	/**
	 * Level 50 is the final level.
	 */
	public static boolean isFinalLevel() {
		return level == 50;
	}

	/**
	 * True on levels 5, 15, 25, 35 and 45.
	 */
	public static boolean isBlackMarketLevel() {
		return level % 5 == 0 && level % 10 != 0;
	}

	/**
	 * True on levels 10, 20, 30 and 40.
	 */
	private boolean hasEntranceToGoldenCity() {
		return level % 10 == 0 && !isFinalLevel();
	}

	private void addCreatures(List<Point> positions) {
		addCreatures(positions, 0);
	}

	/**
	 * Count and type both use level + boost, e.g. a secret level reached at 11 with boost 5 rolls
	 * like level 16.
	 */
	private void addCreatures(List<Point> positions, int boost) {
		int numberOfEnemies = getNumberOfEnemies(level + boost);
		for (int i = 0; i < numberOfEnemies; i++) {
			Enemy enemy = CreatureFactory.getRandomEnemy(level + boost);
			enemy = setEnemyPosition(enemy, positions);
			creatureController.addCreature(enemy);
			// setEnemyPosition returns null for a wall-clinger with no free spot next to a wall,
			// so the pack check guards against that.
			if (enemy != null && enemy.packSpawn) {
				spawnInPack(positions, enemy);
			}
			if (positions.isEmpty()) {
				break;
			}
		}
	}

	/**
	 * Tiers of 10 levels, each passing a wider range to Util.getIntInRange, e.g. level 25 passes
	 * (10, 15) and anything above 50 passes (20, 25).
	 */
	private int getNumberOfEnemies(int level) {
		return level <= 10 ? Util.getIntInRange(5, 10) : (level <= 20 ? Util.getIntInRange(7, 12) : (level <= 30 ? Util
				.getIntInRange(10, 15) : (level <= 40 ? Util.getIntInRange(12, 17) : (level <= 50 ? Util.getIntInRange(15, 20) : Util
				.getIntInRange(20, 25)))));
	}

	/**
	 * Wall-clingers take the first pooled tile next to a block tile; other enemies take the next
	 * tile from the pool.
	 */
	private Enemy setEnemyPosition(Enemy enemy, List<Point> positions) {
		if (enemy.wallCling) {
			Point p = findLegalWallClingPosition(positions);
			if (p != null) {
				enemy.setPosition(p);
			} else {
				enemy = null;
			}
		} else {
			enemy.setPosition(positions.remove(0));
		}
		return enemy;
	}

	private Point findLegalWallClingPosition(List<Point> positions) {
		for (int i = 0; i < positions.size(); i++) {
			Point p = positions.get(i);
			if (field.anyBlockTileAround(p)) {
				return positions.remove(i);
			}
		}
		return null;
	}

	/**
	 * Adds up to three enemies of the leader's type on shuffled free tiles around it, and removes
	 * those tiles from the pool so later spawns avoid them.
	 */
	private void spawnInPack(List<Point> positions, Enemy enemy) {
		CreatureType type = enemy.type;
		List<Point> emptyPositionsAround = field.getEmptyPositionsAround(enemy.position);
		creatureController.filterOccupiedPositions(emptyPositionsAround);
		Collections.shuffle(emptyPositionsAround);
		positions.removeAll(emptyPositionsAround);
		for (int j = 0; j < 3 && !emptyPositionsAround.isEmpty(); j++) {
			Enemy packMember = CreatureFactory.getEnemy(type);
			packMember.generatePrefix();
			packMember.setPosition(emptyPositionsAround.remove(0));
			creatureController.addCreature(packMember);
		}
	}

	/**
	 * Builds the item list first and then places items from the pool. The base amounts are 2
	 * swords, 8 gold (30 on the secret level) and 2 sweet berries; each has spawnBoost added and
	 * is rolled between half and the full amount, e.g. gold 8 rolls between 4 and 8.
	 */
	private void addItems(List<Point> positions, int spawnBoost) {
		List<Item> items = new LinkedList<Item>();
		ItemType[] types = { ItemType.SWORD, ItemType.GOLD, ItemType.SWEET_BERRIES };
		int[] amounts = { 2, secretLevel ? 30 : 8, 2 };
		for (int i = 0; i < types.length; i++) {
			if (!isFinalLevel() || types[i] != ItemType.GOLD) { // no gold on the final level
				amounts[i] += spawnBoost;
				int amount = Util.getIntInRange(amounts[i] / 2, amounts[i]);
				for (int j = 0; j < amount; j++) {
					items.add(ItemFactory.getItem(types[i], level));
				}
			}
		}
		if (secretLevel) {
			int amount = Util.getIntInRange(8, 16);
			for (int i = 0; i < amount; i++) {
				items.add(ItemFactory.getItem(ItemType.BITTER_BERRIES, level));
			}
		}
		// With spawnBoost 0 this passes (1, 5) for rare items and (0, 2) for very rare ones; the
		// final level's boost of 10 passes (6, 15) and (5, 12).
		int amount = Util.getIntInRange(spawnBoost / 2 + 1, spawnBoost + 5);
		for (int i = 0; i < amount; i++) {
			items.add(ItemFactory.getRareItem(level));
		}
		amount = Util.getIntInRange(spawnBoost / 2 + 0, spawnBoost + 2);
		for (int i = 0; i < amount; i++) {
			items.add(ItemFactory.getVeryRareItem(level));
		}
		if (isFinalLevel()) {
			int nrBones = Util.getIntInRange(15, 25);
			for (int i = 0; i < nrBones; i++) {
				items.add(ItemFactory.getItem(ItemType.BONES, level));
			}
		}
		for (Item item : items) {
			// Null items from the factory are skipped without using a position.
			if (item != null) {
				if (positions.isEmpty()) {
					Gdx.app.log("GameScreen", "Ran out of empty positions for items!");
					break;
				}
				item.setPosition(positions.remove(0));
				itemController.addItem(item);
				// A gold pile may turn into a cluster, and each surrounding point may get an extra
				// pile; these extra piles are not taken from the pool.
				if (item.type == ItemType.GOLD && Util.getIntInRange(0, 17) == 0) {
					for (Point p : item.getPosition().getPointsAround()) {
						if (Util.getIntInRange(0, 2) == 0) {
							Item gold = ItemFactory.getItem(ItemType.GOLD, level);
							gold.setPosition(p);
							itemController.addItem(gold);
						}
					}
				}
			}
		}
		// Level 1 always puts one extra sword on the first empty tile next to the player.
		if (level == 1) {
			Item item = ItemFactory.getItem(ItemType.SWORD, level);
			List<Point> deltas = field.getEmptyDeltasAround(player.position);
			if (deltas.size() > 0) {
				item.setPosition(player.position.addTemp(deltas.get(0)));
				itemController.addItem(item);
			}
		}

	}

	/**
	 * Frees the textures, batch and sounds that show() created; show() has to run again before the
	 * next render.
	 */
	@Override
	public void hide() {
		objectsTexture.dispose();
		bgTexture.dispose();
		uiTexture.dispose();
		batch.dispose();
		Assets.explosion.dispose();
		Assets.gold.dispose();
		Assets.hit.dispose();
		Assets.miss.dispose();
		Assets.next_level.dispose();
		Assets.step.dispose();
		Assets.heal.dispose();
		Assets.powerup.dispose();
		Assets.enemy_death.dispose();
		Assets.pickup.dispose();
		Assets.putdown.dispose();
		Assets.shub_death.dispose();
	}

	/**
	 * Finishes running animations so the saved state is settled, then saves.
	 */
	@Override
	public void pause() {
		gameRenderer.fastForward();
		saveGame();
	}

	@Override
	public void resume() {
		if (Util.saveStateAvailable()) {
			loadGame();
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * Only sets the highlight for a touch inside the field; tap, pan and long press clear it.
	 */
	public void touch(float x, float y) {
		touchedTile = getTappedTile(x, y);
		if (!field.outOfBounds(touchedTile.x, touchedTile.y)) {
			isTouchingField = true;
		}
	}

	/**
	 * Handles a tap on the field: a creature in the step direction is attacked, a far tile starts
	 * a path walk, and a near tile is a single step. Running animations are finished first so the
	 * state matches what is drawn.
	 */
	public void tap(float x, float y) {
		isTouchingField = false;
		gameRenderer.fastForward();
		if (!player.isDead() && !stopGame) {
			Point tappedTile = getTappedTile(x, y);
			Point dir = Util.getDirection(player.getPosition(), tappedTile);
			if (firstMoveInLevel) {
				console.firstMove();
				firstMoveInLevel = false;
			}
			int distance = tappedTile.distanceTo(player.position);
			Creature creature = creatureController.getCreatureAtPosition(player.position.addTemp(dir));
			// A shop keeper is attacked only when the tapped tile itself is adjacent, so tapping
			// past one walks instead.
			if (creature != null && !(creature instanceof Player) && !(creature instanceof ShopKeeper && distance > 1)) {
				// Charm or fear can cancel the attack, but the turn still counts through
				// actionPerformed.
				if (!player.becomesCharmed(creatureController.getAttractionAtPosition(player.position, player.getAttractedTo()), events)
						&& !player.becomesScared(creatureController.getFearLevelAtPosition(player.position), events)) {
					console.add("");
					player.attack(creature, events);
				}
				if (!previousPosition.equals(player.position)) {
					playerMoved();
				}
				actionPerformed = true;
			} else {
				if (tappedTile.distanceTo(player.position) > 1) {
					// When the first path step holds a creature, it is attacked as if adjacent;
					// otherwise automatic movement starts on the next frame with a timer of 0.
					playerPath = findPath(player, player.getPosition(), tappedTile);
					if (playerPath != null && !playerPath.isEmpty()) {
						creature = creatureController.getCreatureAtPosition(playerPath.get(0));
						if (creature != null && !(creature instanceof Player)) {
							if (!player.becomesCharmed(creatureController.getAttractionAtPosition(player.position, player.getAttractedTo()),
									events)
									&& !player.becomesScared(creatureController.getFearLevelAtPosition(player.position), events)) {
								console.add("");
								player.attack(creature, events);
							}
							if (!previousPosition.equals(player.position)) {
								playerMoved();
							}
							actionPerformed = true;
						} else {
							automaticMove = true;
							moveToward = tappedTile;
							automaticMoveTimer = 0;
							firstMove = true;
							wasAttacked = false;
						}
					} else {
						automaticMove = false;
					}
				} else {
					automaticMove = false;
					if (player.move(dir, field, creatureController.getFearLevelAtPosition(player.position), creatureController
							.getAttractionAtPosition(player.position, player.getAttractedTo()), events)) { // move returns true if move is made
						playerMoved();
					}
				}
			}
		}
	}

	/**
	 * Touch y counts from the top and the field's y from the bottom, so y is flipped; e.g. height
	 * 800, touch y 100, offset.y 84 and 32-pixel tiles give (800 - 100 - 84) / 32 = 19.25, which
	 * becomes row 19.
	 */
	private Point getTappedTile(float x, float y) {
		return new Point((int) ((x - offset.x) / (gfxSize * scale)), (int) ((Gdx.graphics.getHeight() - y - offset.y) / (gfxSize * scale)));
	}

	private void centerOnPlayer() {
		offset = getOffsetToCenterOn(player.position);
		capOffset();
	}

	private Point initialOffset;

	/**
	 * Only records start, target and delta; gameLogic moves the offset over scrollTime and clamps
	 * it.
	 */
	private void centerOnPlayerSmooth() {
		scrollSmooth = true;
		initialOffset = offset.copy();
		targetOffset = getOffsetToCenterOn(player.position);
		offsetDelta = offset.getDeltaTo(targetOffset);
		scrollTimer = 0;
	}

	/**
	 * Puts the tile's centre in the screen's middle horizontally and between the button strip and
	 * the top vertically; e.g. 32-pixel tiles, width 640 and x 10 give -(320 - 320 + 16) = -16.
	 */
	private Point getOffsetToCenterOn(Point position) {
		return new Point((int) -(position.x * gfxSize * scale - Gdx.graphics.getWidth() / 2 + (gfxSize * scale) / 2f), // center of screen
				(int) -(position.y * gfxSize * scale - (Gdx.graphics.getHeight() + maxOffsetY) / 2 + (gfxSize * scale) / 2f));
	}

	public void pan(float deltaX, float deltaY) {
		isTouchingField = false;
		// The gesture's y grows downward while the offset's y grows upward, hence the sign flip.
		offset.add((int) deltaX, (int) -deltaY);
		capOffset();
	}

	/**
	 * On each axis the field is centred when it is smaller than the screen space and otherwise
	 * clamped so no gap shows at an edge; vertically the space is what lies above the button
	 * strip, less the status bar.
	 */
	private void capOffset() {
		if (Gdx.graphics.getWidth() > gfxSize * scale * field.getWidth()) {
			offset.x = (int) (Gdx.graphics.getWidth() - gfxSize * scale * field.getWidth()) / 2;
		} else {
			if (offset.x > 0) {
				offset.x = 0;
			}
			if (offset.x < minOffsetX) {
				offset.x = minOffsetX;
			}
		}
		if (Gdx.graphics.getHeight() - maxOffsetY > gfxSize * scale * field.getHeight()) {
			offset.y = maxOffsetY + (int) (Gdx.graphics.getHeight() - maxOffsetY - gfxSize * scale * field.getHeight() - statusBar.getHeight()) / 2;
		} else {
			if (offset.y > maxOffsetY) {
				offset.y = maxOffsetY;
			}
			if (offset.y < minOffsetY) {
				offset.y = minOffsetY;
			}
		}
	}

	/**
	 * minOffsetX is the screen width minus the field width in pixels, capped at 0, e.g. 640 - 32 *
	 * 32 = -384; buttonMinOffsetX lets the bar scroll just far enough to show its last button.
	 */
	public void calculateMinAndMaxOffset() {
		minOffsetX = (int) (Gdx.graphics.getWidth() - gfxSize * scale * field.getWidth());
		if (minOffsetX > 0) {
			minOffsetX = 0;
		}
		minOffsetY = (int) (Gdx.graphics.getHeight() - gfxSize * scale * field.getHeight() - statusBar.getHeight());
		buttonMinOffsetX = Math.min(Gdx.graphics.getWidth() - (debugButtonAvailable ? 7 : 6) * buttonSize, 0);
	}

	/**
	 * Describes the pressed tile in the console, checked in order: the player, too far (beyond 8),
	 * not visible, creature, item, then the ground; debug mode skips the distance and sight checks
	 * and adds positions and hp.
	 */
	public void longPress(float x, float y) {
		isTouchingField = false;
		Point tappedTile = getTappedTile(x, y);
		if (!(field.outOfBounds(tappedTile.x, tappedTile.y)) && !stopGame) {
			if (tappedTile.eq(player.position)) {
				console.add(
						"It's " + player.name + (debug ? (" at " + player.getPosition()) : ""),
						Persistence.TIMED, Verbosity.IMPORTANT);
				if (debug) {
					console.add(getPlayerPronoun() + " is attracted to " + player.getAttractedTo(), Persistence.TIMED, Verbosity.IMPORTANT);
				}
				if (player.isDead()) {
					console.add(getPlayerPronoun() + " is dead", Persistence.TIMED, Verbosity.IMPORTANT);
				} else {
					if (hardcore) {
						console.add(getPlayerPronoun() + " is totally hardcore and" + player.getWoundStatus(true), Persistence.TIMED, Verbosity.IMPORTANT);
					} else {
						console.add(getPlayerPronoun() + " is one tough cookie and" + player.getWoundStatus(true), Persistence.TIMED, Verbosity.IMPORTANT);
					}
				}
			} else if (player.position.distanceTo(tappedTile) > 8 && !debug) {
				console.add("That is too far away to see", Persistence.TIMED, Verbosity.IMPORTANT);
			} else if (!see[tappedTile.x][tappedTile.y] && !debug) {
				console.add("You can't see that", Persistence.TIMED, Verbosity.IMPORTANT);
			} else {
				Creature creature = creatureController.getCreatureAtPosition(tappedTile);
				if (creature != null) {
					console.add(
							"It's " + creature.getDescription()
									+ (debug ? (" at " + creature.getPosition() + ", " + creature.hp + "/" + creature.maxhp) : ""), Persistence.TIMED, Verbosity.IMPORTANT);
				} else {
					Item item = itemController.getItemAtPosition(tappedTile);
					if (item != null) {
						console.add("It's " + item.name, Persistence.TIMED, Verbosity.IMPORTANT);
					} else {
						console.add("It's " + getTileDescription(field.getTile(tappedTile)) + (debug ? (" at " + tappedTile) : ""),
								Persistence.TIMED, Verbosity.IMPORTANT);
					}
				}
			}
		}
	}

	private String getTileDescription(TileType tile) {
		return (tile == TileType.BLOCK) ? (secretLevel ? "a golden wall" : (field.getType() == FieldType.CAVES ? "a cave wall" : "a stone wall"))
				: ((tile == TileType.WATER) ? "murky water" : "the ground");
	}

	private String getPlayerPronoun() {
		return (player.getGender() == Gender.MALE) ? "He" : "She";
	}

	/**
	 * z is the pinch ratio, and thresholds with a gap give hysteresis: above 1.5 zooms in once,
	 * below 0.85 zooms out once, returning to between 0.9 and 1.4 undoes that step, and a ratio of
	 * exactly 1 resets the state.
	 */
	public void zoom(float z) {
		if (z == 1) {
			zoomed = 0;
		}
		if (z > 1.5 && zoomed < 1) {
			zoomed = 1;
			zoomIn();
		}
		if (z < 0.85 && zoomed > -1) {
			zoomed = -1;
			zoomOut();
		}
		if (z > 0.9 && z < 1.4 && zoomed != 0) {
			if (zoomed == 1) {
				zoomOut();
			} else {
				zoomIn();
			}
			zoomed = 0;
		}
	}

	/**
	 * Stops once the whole field fits on screen. Scale drops by at least 1 or a quarter of itself,
	 * e.g. 8 to 6 and 3 to 2; at 1 or less it halves, so 1 becomes 0.5.
	 */
	private void zoomOut() {
		if (!(Gdx.graphics.getWidth() > gfxSize * scale * field.getWidth() && Gdx.graphics.getHeight() - buttonSize - statusBar.getHeight() > gfxSize
				* scale * field.getHeight())) { // stop once the whole field fits on screen
			if (scale > 1) {
				scale -= Math.max(1, (int) (scale / 4f));
			} else {
				scale /= 2f;
			}
			calculateMinAndMaxOffset();
			centerOnPlayer();
		}
	}

	/**
	 * Works only while one tile is smaller than the screen in both directions; scale grows by at
	 * least 1 or a quarter, e.g. 6 to 7 and 8 to 10, and doubles below 1, so 0.5 returns to 1.
	 */
	private void zoomIn() {
		if (!(gfxSize * scale > Gdx.graphics.getWidth())) {
			if (!(gfxSize * scale > Gdx.graphics.getHeight())) {
				if (scale >= 1) {
					scale += Math.max(1, (int) (scale / 4f));
				} else {
					scale *= 2f;
				}
				calculateMinAndMaxOffset();
				centerOnPlayer();
			}
		}
	}

	/**
	 * Button indices match the draw order: 0 pick up or drop, 1 inventory, 2 use item, 3 main
	 * menu, 4 zoom in, 5 zoom out, 6 debug toggle when available.
	 */
	public void tapButton(float x, float y) {
		int button = getButton(x);
		isTouchingButton = false;
		switch (button) {
		case 0:
			pickUpOrDrop();
			break;
		case 1:
			showInventory();
			break;
		case 2:
			useItem();
			break;
		case 3:
			returnToMainMenu();
			break;
		case 4:
			zoomIn();
			break;
		case 5:
			zoomOut();
			break;
		case 6:
			if (debugButtonAvailable) {
				debug = !debug ? true : false;
				console.add("Debug is " + (debug ? "ON" : "OFF"), Persistence.TIMED, Verbosity.IMPORTANT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the selected item unless charm or fear cancels it; either way the turn counts, and a
	 * move caused by the item is handled through playerMoved.
	 */
	private void useItem() {
		if (!player.isDead() && !stopGame) {
			Item item = inventory.getSelectedItem();
			if (item != null) {
				if (!player.becomesCharmed(creatureController.getAttractionAtPosition(player.position, player.getAttractedTo()), events)
						&& !player.becomesScared(creatureController.getFearLevelAtPosition(player.position), events)) {
					Event event = new Event();
					event.print("");
					item.use(field, inventory, creatureController, itemController, true, event);
					events.add(event);
					if (inventory.getSelectedItem().charges == 0) {
						inventory.removeSelectedItem();
					}
					// Sight is recomputed because an item can change the map or the player's
					// position.
					calculateSight();
				}
				if (!previousPosition.equals(player.position)) {
					playerMoved();
				}
				actionPerformed = true;
			} else {
				console.add("");
				console.add("No item selected", Persistence.TIMED, Verbosity.IMPORTANT);
			}
			// An item that called phase() triggers the fade to the next level after its effects.
			if (isPhasing) {
				gameRenderer.fastForward();
				transition = Transition.TO_NEXT_LEVEL_PHASING;
			}
		}
	}

	/**
	 * Like enterNextLevel but without powerUpPlayer, and it always leaves the secret level.
	 */
	private void doPhase() {
		level++;
		console.add("You phase through the floor", Persistence.UNTIL_MOVE, Verbosity.IMPORTANT);
		console.add("Entering level " + level + "...", Persistence.UNTIL_MOVE, Verbosity.IMPORTANT);
		isPhasing = false;
		secretLevel = false;
		startLevel();
	}

	private void returnToMainMenu() {
		gameRenderer.fastForward();
		saveGame();
		game.setScreen(new MainMenuScreen(game));
	}

	/**
	 * Swaps the field and button detectors for the inventory detector; the back key processor
	 * stays in place, so back can close the inventory.
	 */
	private void showInventory() {
		showingInventory = true;
		inventoryScreen.show();
		inputMultiplexer.removeProcessor(uiInputProcessor);
		inputMultiplexer.removeProcessor(inputProcessor);
		inputMultiplexer.addProcessor(inventoryInputProcessor);
	}

	public void hideInventory() {
		showingInventory = false;
		inputMultiplexer.removeProcessor(inventoryInputProcessor);
		inputMultiplexer.addProcessor(uiInputProcessor);
		inputMultiplexer.addProcessor(inputProcessor);
	}

	/**
	 * On a store item, the price is checked and paid first, and the store item is swapped for a
	 * real item on the same tile, which then goes through the normal pickup below. Without an item
	 * on the tile, the selected inventory item is dropped.
	 */
	private void pickUpOrDrop() {
		if (!player.isDead() && !stopGame) {
			Event event = new Event();
			event.print("");
			events.add(event);
			Item item = itemController.getItemAtPosition(player.position);
			if (item != null && item instanceof StoreItem) {
				StoreItem storeItem = (StoreItem) item;
				boolean hasBlackCard = inventory.hasBlackCard();
				int price = storeItem.price;
				if (hasBlackCard) {
					// A black card cuts the price to three quarters with integer division, e.g.
					// 100 becomes 75 and 10 becomes 7.
					price = price * 3 / 4;
				}
				if (price > player.getGold()) {
					event.print("You can't afford it", Persistence.TIMED, Verbosity.IMPORTANT);
					if (hasBlackCard) {
						event.print("With your black card,", Persistence.TIMED, Verbosity.IMPORTANT);
						event.print("it costs " + price + " GOLD", Persistence.TIMED, Verbosity.IMPORTANT);
					} else {
						event.print("It costs " + price + " GOLD", Persistence.TIMED, Verbosity.IMPORTANT);
					}
					return;
				}
				// Swords skip the room check because they go into the weapon slot instead of the
				// inventory.
				if (inventory.isFull() && storeItem.getStoreItemType() != ItemType.SWORD) {
					event.print("Not enough room!", Persistence.TIMED, Verbosity.IMPORTANT);
					return;
				}
				if (hasBlackCard) {
					event.print("The black card lowers the price", Persistence.TIMED, Verbosity.IMPORTANT);
				}
				event.print("Sold for " + price + " GOLD", Persistence.TIMED, Verbosity.IMPORTANT);
				player.subGold(price);
				event.addEffect(new UpdateStatusBarEffect().goldChanged(-price));
				itemController.removeItem(item);
				item.setVisible(false);
				item = ItemFactory.getItem(storeItem.getStoreItemType(), level);
				itemController.addItem(storeItem.position, item);
			}
			if (item != null) {
				if (item.pickup == ItemPickupType.CANT_CARRY) {
					event.print("You can't pick that up", Persistence.TIMED, Verbosity.IMPORTANT);
				} else if (item.pickup == ItemPickupType.CARRY_IN_BOTTLE) {
					event.print("You need a bottle to carry that", Persistence.TIMED, Verbosity.IMPORTANT);
				} else {
					// Picking up a sword swaps weapons, and the old sword is dropped on the
					// player's tile.
					if (item instanceof Sword) {
						Item carriedWeapon = player.weapon;
						player.weapon = item;
						itemController.removeItem(item);
						item.setVisible(false);
						if (carriedWeapon instanceof Sword) {
							carriedWeapon.setPosition(player.position);
							carriedWeapon.setVisible(true);
							itemController.addItem(carriedWeapon);
						}
						event.print("Picked up " + item.name, Persistence.TIMED, Verbosity.IMPORTANT);
						event.addEffect(new UpdateStatusBarEffect().weaponNameChanged(item.name));
						actionPerformed = true;
						Util.playSound(Assets.pickup, 5);
					} else {
						if (inventory.isFull()) {
							event.print("Not enough room!", Persistence.TIMED, Verbosity.IMPORTANT);
						} else {
							inventory.addItem(item);
							itemController.removeItem(item);
							item.setVisible(false);
							event.print("Picked up " + item.name);
							actionPerformed = true;
							Util.playSound(Assets.pickup, 5);
						}
					}
				}
			} else {
				// drop something
				Item selectedItem = inventory.getSelectedItem();
				if (selectedItem != null) {
					selectedItem.setPosition(player.position);
					selectedItem.setVisible(true);
					itemController.addItem(selectedItem);
					inventory.removeSelectedItem();
					event.print("Dropped " + selectedItem.name);
					actionPerformed = true;
					Util.playSound(Assets.putdown, 5);
				} else {
					event.print("No item to drop");
				}
			}
		}
	}

	/**
	 * Clamps the bar scroll to between buttonMinOffsetX and 0.
	 */
	public void panButtons(float deltaX) {
		isTouchingButton = false;
		buttonOffsetX += deltaX;
		if (buttonOffsetX > 0) {
			buttonOffsetX = 0;
		}
		if (buttonOffsetX < buttonMinOffsetX) {
			buttonOffsetX = buttonMinOffsetX;
		}
	}

	/**
	 * The highlight is shown only for indices of buttons that exist: 0 to 5, or 0 to 6 with the
	 * debug button.
	 */
	public void buttonTouchDown(float x) {
		buttonTouched = getButton(x);
		if (buttonTouched >= 0 && buttonTouched <= (debugButtonAvailable ? 6 : 5)) {
			isTouchingButton = true;
		}
	}

	/**
	 * Maps a screen x to a button index through the bar scroll, e.g. x 250, offset -20 and
	 * buttonSize 110 give 270 / 110 = 2.
	 */
	private int getButton(float x) {
		return (int) (x - buttonOffsetX) / buttonSize;
	}

	public void zoomButtons() {
		isTouchingButton = false;
	}

	/**
	 * A long press on the item button uses the item on the ground instead of the selected one.
	 */
	public void longPressButton(float x, float y) {
		int button = getButton(x);
		isTouchingButton = false;
		switch (button) {
		case 2:
			useItemOnGround();
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the item under the player; it is removed from the map once its charges reach 0.
	 */
	private void useItemOnGround() {
		if (!player.isDead() && !stopGame) {
			Item item = itemController.getItemAtPosition(player.position);
			if (item != null) {
				Event event = new Event();
				event.print("");
				item.use(field, inventory, creatureController, itemController, false, event);
				events.add(event);
				if (item.charges == 0) {
					itemController.removeItem(item);
					item.setVisible(false);
				}
				calculateSight();
				actionPerformed = true;
			} else {
				console.add("");
				console.add("No item to use on the ground", Persistence.TIMED, Verbosity.IMPORTANT);
			}
			if (isPhasing) {
				gameRenderer.fastForward();
				transition = Transition.TO_NEXT_LEVEL_PHASING;
			}
		}
	}

	/**
	 * Empty field tiles minus those holding a creature, the player or the goal.
	 */
	public static List<Point> getEmptyPositions() {
		List<Point> positions = new LinkedList<Point>();
		field.getEmptyPositions(positions);
		creatureController.filterOccupiedPositions(positions);
		positions.remove(player.getPosition());
		positions.remove(goal.getPosition());
		return positions;
	}

	public static void phase() {
		isPhasing = true;
	}

	/**
	 * True from level 41, where startLevel only builds caves.
	 */
	public static boolean levelIsAmongTheFinalLevels() {
		return level > 40;
	}

	/**
	 * Allocates one Node per tile once in show(); the field's size has to be set before this runs.
	 */
	private static void setupPathFinder() {
		nodes = new Node[field.getWidth()][];
		for (int x = 0; x < field.getWidth(); x++) {
			nodes[x] = new Node[field.getHeight()];
			for (int y = 0; y < field.getHeight(); y++) {
				nodes[x][y] = new Node(x, y);
			}
		}
		clearPathFinder();
	}

	/**
	 * The large G marks nodes not reached yet, so any real path cost is lower.
	 */
	private static void clearPathFinder() {
		open.clear();
		closed.clear();
		for (int x = 0; x < field.getWidth(); x++) {
			for (int y = 0; y < field.getHeight(); y++) {
				nodes[x][y].G = 1000000000;
			}
		}
	}

	/**
	 * A* search over the shared nodes; it returns the steps after from up to and including to, an
	 * empty list when from equals to, and null when to is not EMPTY or cannot be reached. Straight
	 * steps cost 10 and diagonals 14, with the heuristic at 10 per tile of distance.
	 */
	public static List<Point> findPath(Creature creature, Point from, Point to) {
		if (field.getTile(to) == TileType.EMPTY) {
			boolean isPlayer = creature instanceof Player;
			clearPathFinder();
			open.add(nodes[from.x][from.y]);
			nodes[from.x][from.y].G = 0;
			nodes[from.x][from.y].H = heur(from, to);
			List<Point> path = new LinkedList<Point>();
			while (!open.isEmpty()) {
				Node current = open.remove(0);
				closed.add(current);
				if (current.position.equals(to)) {
					while (!current.position.equals(from)) {
						path.add(0, current.position.copy());
						current = current.parent;
					}
					return path;
				}
				for (int i = 0; i < 8; i++) {
					// Neighbours are read without bounds checks; border tiles are always blocked
					// and put on closed, so apart from the start node no expanded node lies on the
					// edge.
					Node neighbor = nodes[current.position.x + pathOffsetX[i]][current.position.y + pathOffsetY[i]];
					if (closed.contains(neighbor)) {
						continue;
					}
					if (isBlocked(creature, neighbor.position, to, isPlayer)) {
						closed.add(neighbor);
						continue;
					}
					// straight steps cost 10, diagonal steps 14
					int tentativeG = current.G + ((current.position.x == neighbor.position.x || current.position.y == neighbor.position.y) ? 10 : 14);
					// A neighbour is updated when it is new or reached more cheaply, and the list
					// is re-sorted only when a node is inserted.
					if (!open.contains(neighbor) || tentativeG < neighbor.G) {
						neighbor.parent = current;
						neighbor.G = tentativeG;
						neighbor.H = heur(neighbor.position, to);
						if (!open.contains(neighbor)) {
							open.add(neighbor);
							Collections.sort(open);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Blocked when on the border or not walkable for the creature; the goal tile is blocked unless
	 * it is the target, so paths do not pass through it by accident.
	 */
	private static boolean isBlocked(Creature creature, Point position, Point to, boolean isPlayer) {
		boolean b = true;
		if (!(field.onBorder(position)) && creature.canWalkOn(position)) {
			if (!position.equals(goal.position) || to.equals(goal.position)) {
				Creature c = creatureController.getCreatureAtPosition(position);
				// the player may path through any creature except calm shop keepers; others only through free tiles
				if ((!isPlayer || c == null || c.type != CreatureType.SHOP_KEEPER || angryShopKeepers) && (isPlayer || c == null)) {
					b = false;
				}
			}
		}
		return b;
	}

	/**
	 * Tile distance times 10, on the same scale as the step costs in findPath.
	 */
	private static int heur(Point from, Point to) {
		return to.distanceTo(from) * 10;
	}

	/**
	 * Closes the inventory when open; otherwise either exits at once when INSTA_QUIT is set, or
	 * saves and returns to the main menu.
	 */
	@Override
	public void backPressed() {
		if (showingInventory) {
			hideInventory();
		} else {
			if (Settings.getBooleanSetting(Settings.INSTA_QUIT, false)) {
				Gdx.app.exit();
			} else {
				returnToMainMenu();
			}
		}
	}

	/**
	 * Empties the inventory when resizing it, so loadGame calls it before restoring the saved
	 * contents.
	 */
	private void setInventorySize(int size) {
		inventory.setSize(size);
		inventory.clearInventory();
		inventoryScreen.inventorySizeChanged();
	}

}
