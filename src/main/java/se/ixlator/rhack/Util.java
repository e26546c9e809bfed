/*
 * Static helpers for dice rolls, file and sound lookup, sound playback, path text, direction
 * finding and save-state checks. Each lookup tries the external game directory first and then the
 * internal assets. Save state is read from the "rhack" preferences when present, and otherwise
 * from rhack.sav.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Osorterat allmäntillbehör.
 */
public class Util {

	private static Random r = new Random();
	
	private static String rhackDirectory = "Ludosity/randomhack/";
	
	/**
	 * Slå tärning mellan min och max.
	 */
	public static int getIntInRange(int min, int max)  {
		if (max < min) {
			return 0;
		}
		// The bound of nextInt is exclusive, so +1 makes max reachable. For min 2 and max 5,
		// nextInt(4) gives 0..3, which shifts to 2..5.
		return r.nextInt((max - min) + 1) + min;
	}
	
	public static FileHandle getSoundFile(String fileName) {
		FileHandle f = Gdx.files.external(rhackDirectory + fileName);
		if (!f.exists()) {
			f = Gdx.files.internal(fileName);
			// Sound lookups end on the placeholder instead of the missing internal file, unlike
			// getFile.
			f = (f.exists() ? f : Gdx.files.internal("sfx/missing_sound.wav"));
		}
		return f;		
	}	
	
	public static FileHandle getFile(String fileName) {
		FileHandle f = Gdx.files.external(rhackDirectory + fileName);
		if (!f.exists()) {
			f = Gdx.files.internal(fileName);
		}
		return f;		
	}

	public static void playSound(Sound sound) {
		playSound(sound, 0);
	}
	
	public static void playSound(Sound sound, int randomDownPitchPercent) {
		if (GameScreen.soundEnabled) {
			// The pitch falls between 1 - p/100 and 1. With 20 it is 0.8 plus 0 to 0.20 in steps
			// of 0.01. Volume is 1 and pan is 0.
			sound.play(1f, 
					   1f - (randomDownPitchPercent * 0.01f) + 
					        (getIntInRange(0, randomDownPitchPercent) * 0.01f), 
					   0f);
		}
	}
	
	public static String pathToString(List<Point> path) {
		if (path == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (Point p : path) {							
			builder.append(p.toString());
			if (path.indexOf(p) != path.size() - 1) {
				builder.append("-");
			}
		}
		return builder.toString();
	}
	
	public static Point getDirection(Point p1, Point p2) {
		// Kolla vinkel från spelaren till musen
		if(p1.equals(p2)) {
			return new Point(0, 0);
		}
		float xdiff = p2.x - p1.x;
		float ydiff = p2.y - p1.y;
		// Dividing by |xdiff| folds left and right together, and the minus sign makes smaller y a
		// positive angle. Angles within ±60° set the x step, and angles beyond ±30° set the y
		// step, so 30° to 60° gives a diagonal. For (0,0) to (3,-3) the angle is π/4, which gives
		// (1,-1). When xdiff is 0, the float division gives ±infinity and the angle is ±π/2, so
		// only y is set.
		double atan = Math.atan(-ydiff / Math.abs(xdiff));
		int xd = 0, yd = 0;
		if(atan > -(Math.PI / 3) && atan < (Math.PI / 3)) {
			xd = (int) Math.signum(xdiff);
		}
		if(atan > (Math.PI / 6) || atan < -(Math.PI / 6)) {
			yd = (int) Math.signum(ydiff);
		}
		return new Point(xd, yd);
	}
	
	public static boolean saveStateAvailable() {
		return Gdx.app.getPreferences("rhack").contains("savestate") || fileExists("rhack.sav");
	}

	public static boolean onlyLiteSaveStateAvailable() {
		return !Gdx.app.getPreferences("rhack").contains("savestate") && fileExists("rhack.sav");
	}
	
	public static boolean liveSaveStateAvailable() {
		if (saveStateAvailable()) {
			Preferences pref = Gdx.app.getPreferences("rhack");
			JSONObject saveState;
			if (pref.contains("savestate")) {
				saveState = new JSONObject(pref.getString("savestate"));
			} else {
				saveState = new JSONObject(readFile("rhack.sav"));
			}
			JSONObject player = (saveState == null ? null : saveState.optJSONObject("player"));
			boolean stopGame = (saveState == null ? false : saveState.optBoolean("stopGame", false));
			// A missing hp counts as 0, so the save must hold a player with hp above 0 and must
			// not have stopGame set.
			return (player != null && player.optInt("hp", 0) > 0 && !stopGame); 
		}
		return false;
	}
	
	public static boolean fileExists(String fileName) {
		FileHandle f = Gdx.files.external(rhackDirectory + fileName);
		return f.exists();		
	}
	
	public static String readFile(String fileName) {
		FileHandle f = Gdx.files.external(rhackDirectory + fileName);
		return f.readString();		
	}

	public static float getDensity() {
		// Round off density to the nearest half
		float density = Gdx.graphics.getDensity();
		return Math.round(density * 2f) / 2f; // 1.0, 1.5, 2.0, 2.5, 3.0 etc
	}
	
}
