package se.ixlator.rhack;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

/**
 * Hands the back key to its listener. On the desktop, Escape is the back key.
 */
public class BackKeyInputProcessor extends InputAdapter {
	private BackListener backListener;

	public BackKeyInputProcessor(BackListener backListener) {
		this.backListener = backListener;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			backListener.backPressed();
			return true;
		}
		return false;
	}
}
