package se.ixlator.rhack;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.json.JSONObject;
import org.junit.BeforeClass;

/**
 * Starts libGDX headless with no natives and no GL, and fills the sprite sheets with empty cells.
 */
public abstract class HeadlessTest {

	@BeforeClass
	public static void startHeadless() {
		if (Gdx.app == null) {
			GdxNativesLoader.disableNativesLoading = true;
			new HeadlessApplication(new ApplicationAdapter() {});
		}
		TextureRegion[][] cells = new TextureRegion[16][16];
		for (TextureRegion[] row : cells) {
			for (int i = 0; i < row.length; i++) {
				row[i] = new TextureRegion();
			}
		}
		Assets.objects = cells;
		Assets.bg = cells;
		Assets.buttons = cells;
		Assets.balance = new JSONObject();
		GameScreen.hardcore = false;
		GameScreen.level = 1;
	}

	/**
	 * A field with open ground inside its border, the game's controllers and a new player on it.
	 */
	protected static void openGround(Point playerPosition) {
		GameScreen.field = new Field(32, 24);
		GameScreen.field.generateCaves();
		for (int x = 1; x < 31; x++) {
			for (int y = 1; y < 23; y++) {
				GameScreen.field.setTile(x, y, TileType.EMPTY);
			}
		}
		GameScreen.itemController = new ItemController(GameScreen.field);
		GameScreen.creatureController = new CreatureController();
		GameScreen.inventory = new Inventory();
		GameScreen.player = new Player();
		GameScreen.player.setPosition(playerPosition);
	}
}
