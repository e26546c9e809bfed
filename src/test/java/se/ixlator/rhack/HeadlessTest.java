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
}
