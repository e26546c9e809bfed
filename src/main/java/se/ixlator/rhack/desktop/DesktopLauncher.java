/*
 * Starts the game in a desktop window through libGDX's LWJGL backend, with the window size set on
 * the configuration before the application is created from it.
 */
package se.ixlator.rhack.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import se.ixlator.rhack.RhackGame;

public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		// A phone-shaped portrait window
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new RhackGame(), config);
	}
}
