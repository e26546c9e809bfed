/*
 * An effect whose only action is to play the miss sound, passing 10 to Util.playSound.
 */
package se.ixlator.rhack;

public class MissEffect extends Effect {

  @Override
  public void perform(FieldRenderer fieldRenderer, Console console, StatusBar statusBar,
      SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
    Util.playSound(Assets.miss, 10);
  }

}
