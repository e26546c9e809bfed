/*
 * Animates a melee attack in two phases. startEvent lunges the creature a third of the way toward
 * the target over 0.1, and continueEvent waits for that to stop. It then runs performEffects and
 * reverses the creature back over 0.2. When the return finishes it clears eventRunning.
 * firstAttackAnimation records which phase is running.
 */
package se.ixlator.rhack;

public class AttackEvent extends Event {

    private Point attackedFromPoint = new Point();
    private Point attackedPoint = new Point();
    private Creature creature;
    private boolean firstAttackAnimation;

    public AttackEvent(Creature creature, Point attackedPoint) {
        this.creature = creature;
        // Both points are copied at construction, so a later change to the creature's position
        // does not move the lunge.
        this.attackedFromPoint.set(creature.position);
        this.attackedPoint.set(attackedPoint);
        // Attacks run alone, not alongside other events.
        concurrent = false;
    }

    @Override
    public void startEvent(FieldRenderer fieldRenderer, Console console,
            StatusBar statusbar, SpecialEffectsRenderer effectsRenderer,
            GameScreen gameScreen) {
        // The lunge ends at the start plus a third of the delta p.
        Point p = attackedFromPoint.getDeltaTo(attackedPoint);
        creature.setupAnimation(
                attackedFromPoint.x, attackedFromPoint.y,
                attackedFromPoint.x + (float) p.x / 3,
                attackedFromPoint.y + (float) p.y / 3,
                0.1f);
        creature.startAnimation();
        firstAttackAnimation = true;
    }

    @Override
    public void continueEvent(FieldRenderer fieldRenderer, Console console,
            StatusBar statusbar, SpecialEffectsRenderer effectsRenderer,
            GameScreen gameScreen) {
        if (!creature.isAnimating()) {
            if (firstAttackAnimation) {
                // Effects apply at the peak of the lunge, before the creature is pulled back.
                performEffects(fieldRenderer, console, statusbar,
                        effectsRenderer, gameScreen);
            } else {
                eventRunning = false;
                return;
            }
            creature.reverseAnimation(0.2f);
            creature.startAnimation();
            firstAttackAnimation = false;
       }
    }

    @Override
    protected String getEventName() {
        return "Attack";
    }

}
