/*
 * An event that slides a creature's animation from one point to another, then runs any attached
 * effects. The points are copied into the event's own Point objects, so later changes to the
 * caller's points do not affect it.
 */
package se.ixlator.rhack;

public class MoveEvent extends Event {

  private Creature creature;
  private Point moveFrom = new Point();
  private Point moveTo = new Point();

  public MoveEvent(Creature creature, Point from, Point to) {
    this.creature = creature;
    this.moveFrom.set(from);
    this.moveTo.set(to);

    this.concurrent = true;
  }

  @Override
  public void startEvent(FieldRenderer fieldRenderer, Console console, StatusBar statusBar,
      SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
    // The player gets a smaller last argument to setupAnimation (0.08) than other creatures (0.1).
    float f = (creature instanceof Player) ? 0.08f : 0.1f;
    creature.setupAnimation(moveFrom.x, moveFrom.y, moveTo.x, moveTo.y, f);
    creature.startAnimation();

    performEffects(fieldRenderer, console, statusBar, specialEffectsRenderer, gameScreen);
  }

  @Override
  public void continueEvent(FieldRenderer fieldRenderer, Console console, StatusBar statusBar,
      SpecialEffectsRenderer specialEffectsRenderer, GameScreen gameScreen) {
    // concurrent is set true in the constructor, so this is false on the first call and the event
    // ends without waiting for the animation.
    eventRunning = !concurrent && creature.isAnimating();
  }

  @Override
  protected String getEventName() {
    return "Move";
  }
}
