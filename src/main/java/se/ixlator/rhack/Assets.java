/*
 * Shared static holder for textures, fonts, a nine-patch, sounds and a JSON balance object, which
 * other classes read directly, e.g. Assets.font. Nothing here assigns them, so each starts null
 * and must be set before any reader runs.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.json.JSONObject;

public class Assets {
	public static TextureRegion[][] objects;
	public static TextureRegion[][] bg;
	public static TextureRegion[][] buttons;
	public static BitmapFont font;
	public static NinePatch background;
	public static JSONObject balance = null;
	public static BitmapFont menu_font;
	public static Sound shub_death, gold, heal, step, miss, hit,
	next_level, enemy_death, explosion, powerup, pickup, putdown;	
}
