/*
 * Effect whose perform plays its libGDX Sound through Util.playSound and ignores every other
 * argument.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.audio.Sound;

public class SoundEffect extends Effect {

	private Sound sound;

	public SoundEffect (Sound sound) {
		this.sound = sound;
	}

	@Override
	public void perform (FieldRenderer fieldRenderer, Console console, StatusBar statusBar, SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
		Util.playSound(sound);
	}
}
