/*
 * A magic ring with one of four random effects (warp, thunder, phase, life) that stays unknown
 * until it is first used or revealed by an identifier. use() reveals the name on first use,
 * records the player's position before the effect runs, applies the effect, and turns the ring to
 * dust at that recorded position once charges reach zero. Each effect method decrements charges
 * only when it actually acts, except warp, which always does. The type and the two flags are saved
 * and restored through the JSON hooks, and the drawn annotation shows the effect only after the
 * ring is revealed.
 */
package se.ixlator.rhack.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Collections;
import java.util.List;

import se.ixlator.rhack.Assets;
import se.ixlator.rhack.ConsoleItem;
import se.ixlator.rhack.Creature;
import se.ixlator.rhack.CreatureController;
import se.ixlator.rhack.Event;
import se.ixlator.rhack.Field;
import se.ixlator.rhack.GameScreen;
import se.ixlator.rhack.Inventory;
import se.ixlator.rhack.Item;
import se.ixlator.rhack.ItemController;
import se.ixlator.rhack.ItemFactory;
import se.ixlator.rhack.ItemPickupType;
import se.ixlator.rhack.ItemType;
import se.ixlator.rhack.Point;
import se.ixlator.rhack.TeleportEffect;
import se.ixlator.rhack.Util;
import se.ixlator.rhack.VisibilityEffect;
import org.json.JSONObject;

public class Ring extends Item {

    /**
     * Set at random in the constructor, or restored from JSON.
     */
    private RingType ringType;
    /**
     * Kept apart from hasBeenRevealed because an identifier can reveal a ring that was never used;
     * on first use the name is only announced if it was not already revealed.
     */
    private boolean hasUsed;
    private boolean hasBeenRevealed;

    public Ring() {
        super(Assets.objects[9][13]);
        this.name = "a magic ring";
        this.power = 0;
        // A ring starts with a random number of charges drawn from Util.getIntInRange(1, 3).
        this.charges = Util.getIntInRange(1,3);
        this.canBeCarriedByEnemy = true;
        this.canBeCrushed = true;
        this.dropOnTop = false;
        this.pickup = ItemPickupType.CAN_CARRY;
        this.type = ItemType.RING;

        setRingType();
        this.hasUsed = false;
        this.hasBeenRevealed = false;
    }

    @Override
    public void use(Field field, Inventory inventory, CreatureController creatureController, ItemController itemController, boolean isUsingFromInventory, Event event) {
        if (!hasUsed) {
            firstUse(event);
        }

        // Recorded before the effect because warp moves the player, and the dust belongs on the
        // tile where the ring was used.
        Point playerOriginalPosition = GameScreen.player.getPosition().copy();

        switch(ringType) {
            case WARP:
                warp(event);
                break;
            case THUNDER:
                thunder(creatureController, event);
                break;
            case PHASE:
                phase(event);
                break;
            case LIFE:
                rejuvenate(event);
                break;
            default:
                break;
        }

        // Charges change only inside the effect methods, e.g. thunder with no creatures nearby
        // leaves a one-charge ring intact.
        if (charges <= 0) {
            turnToDust(isUsingFromInventory, event, playerOriginalPosition);
        }
    }

    private void warp(Event event) {
        // The shuffle gives a random destination; tiles holding gold are skipped. If every
        // position is rejected or the list is empty, the player stays in place.
        List<Point> positions = GameScreen.getEmptyPositions();
        Collections.shuffle(positions);
        while (!positions.isEmpty()) {
            Point pos = positions.remove(0);
            Item item = GameScreen.itemController.getItemAtPosition(pos);
            if (item == null || item.type != ItemType.GOLD) {
                GameScreen.player.setPosition(pos);
                event.print("You teleport", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
                event.addEffect(new TeleportEffect(GameScreen.player, pos));
                break;
            }
        }
        // The charge is spent even if no teleport happened.
        charges--;
    }

    private void thunder(CreatureController creatureController, Event event) {
        // On a black-market level with calm shopkeepers, the ring has no effect and costs no
        // charge.
        if (GameScreen.isBlackMarketLevel() && !GameScreen.angryShopKeepers) {
            event.print("Nothing happens", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }
        else {
            int playerPower = GameScreen.player.power;
            // Example: with power 4, damage is 13 plus a draw from getIntInRange(0, 8), capped at
            // 999. One value is used for every creature hit.
            int damage = Math.min(999, (playerPower * 3) + 1 + Util.getIntInRange(0, playerPower * 2));
            List<Creature> creatures = creatureController.getCreaturesAroundPoint(GameScreen.player.getPosition());
            for (Creature creature : creatures) {
                // The message is printed once for each creature struck.
                event.print("Magic thunder deals " + damage + " dmg", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
                creature.hit(damage, event);
            }
            // A single charge is spent if at least one creature was nearby, however many were hit.
            if (creatures.size() > 0) {
                charges--;
            }
            else {
                event.print("Nothing happens", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
            }
        }
    }

    private void phase(Event event) {
        // Phasing does nothing on level 50 and costs no charge there.
        if (GameScreen.level == 50) {
            event.print("Nothing happens", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }
        else {
            GameScreen.phase();
            charges--;
        }
    }

    private void rejuvenate(Event event) {
        // At full health nothing happens; otherwise the player heals half of maxhp using integer
        // division, e.g. a maxhp of 15 heals 7.
        if (GameScreen.player.isAtMaxHealth()) {
            event.print("Nothing happens", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }
        else {
            GameScreen.player.heal(GameScreen.player.maxhp / 2, event, "You feel rejuvenated");
            charges--;
        }
    }

    /**
     * The dust is hidden, placed at the recorded position, then shown through the queued
     * VisibilityEffect. The ring is removed from the item controller only when it was used from
     * the floor.
     */
    private void turnToDust(boolean isUsingFromInventory, Event event, Point playerOriginalPosition) {
        Item dust = ItemFactory.getItem(ItemType.DUST, 0);
        dust.setVisible(false);
        dust.setPosition(playerOriginalPosition);
        event.addEffect(new VisibilityEffect(dust, true));
        if (!isUsingFromInventory) {
            GameScreen.itemController.removeItem(this);
        }
        GameScreen.itemController.addItem(dust, event);

        event.print("The ring turns to dust", ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
    }

    private void firstUse(Event event) {
        hasUsed = true;
        if (!hasBeenRevealed) {
            revealName();
            event.print("It's " + this.name, ConsoleItem.Persistence.TIMED, ConsoleItem.Verbosity.IMPORTANT);
        }
    }

    /**
     * Also called by Identifier; the name becomes e.g. "a ring of thunder", and the flag switches
     * on the revealed annotation icon.
     */
    public void revealName() {
        this.name = "a ring of " + ringType.getEffect();
        hasBeenRevealed = true;
    }

    @Override
    protected void writeExtraJson(JSONObject json) {
        json.put("ringType", ringType.getName());
        json.put("hasUsed", hasUsed);
        json.put("hasBeenRevealed", hasBeenRevealed);
    }

    @Override
    protected void readExtraJson(JSONObject json) {
        // If no type is stored, the ring falls back to WARP; a missing flag is read as false.
        ringType = RingType.fromString(json.optString("ringType", RingType.WARP.getName()));
        hasUsed = json.optBoolean("hasUsed", false);
        hasBeenRevealed = json.optBoolean("hasBeenRevealed", false);
    }

    private void setRingType() {
        // Each value from 0 to 3 maps to one of the four types.
        switch(Util.getIntInRange(0, 3)) {
            case 0:
                ringType = RingType.WARP;
                break;
            case 1:
                ringType = RingType.THUNDER;
                break;
            case 2:
                ringType = RingType.PHASE;
                break;
            case 3:
                ringType = RingType.LIFE;
                break;
            default:
                break;
        }
    }

    /**
     * Unrevealed rings always show the generic icon; revealed ones show one icon per type.
     */
    public TextureRegion getAnnotation() {
        if (hasBeenRevealed) {
            switch(ringType) {
                case WARP:
                    return Assets.objects[4][9];
                case THUNDER:
                    return Assets.objects[4][6];
                case PHASE:
                    return Assets.objects[4][8];
                case LIFE:
                    return Assets.objects[4][7];
                default:
                    break;
            }
        }
        return Assets.objects[4][5];
    }

    @Override
    public void drawWithAnnotation(SpriteBatch batch, int x, int y, int width, int height) {
        super.drawWithAnnotation(batch, x, y, width, height);

        // The annotation is drawn at a quarter of the tile's area, offset by half the width, e.g.
        // a 16x16 icon at x + 16 on a 32x32 tile.
        batch.draw(getAnnotation(), (width / 2) + x, y, width / 2, height / 2);
    }
}
