/*
 * Runs one grid creature's turn and combat. move rolls against speed and either chases the player
 * along a path from GameScreen.findPath or roams to a random valid neighbour. Each step goes
 * through moveTo, which checks the target square and appends a MoveEvent carrying item and tile
 * side effects. attack and rangedAttack turn combat into events, and hit applies damage, which can
 * split, teleport or kill the creature. Shared state is read through static GameScreen fields.
 * setupWallClingDataStructures must run before a wall-clinging creature chases, because the flood
 * fill clears structures it allocates.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import se.ixlator.rhack.ConsoleItem.Persistence;
import se.ixlator.rhack.ConsoleItem.Verbosity;
import se.ixlator.rhack.item.Flame;
import se.ixlator.rhack.item.IncendiaryDevice;
import se.ixlator.rhack.item.Stick;
import se.ixlator.rhack.item.StoreItem;
import se.ixlator.rhack.item.Torch;
import org.json.JSONObject;

public class Creature extends GameObject {

    // Used when serializing
    private static final String HP = "hp";
    private static final String POSITION = "position";

    /**
     * Steps toward the current target, consumed from the front one square per move. It is nulled
     * whenever moveTo rejects a step or the creature teleports, so the next chase recomputes it.
     */
    private List<Point> currentPath;

    /**
     * Captured from GameScreen.field by setupWallClingDataStructures; these are the bounds of
     * hasChecked and of the loop that clears it.
     */
    private int fieldWidth;
    private int fieldHeight;

    // Used for finding which open positions there are when wallclinging
    private List<Point> possibleWallClingPositions;
    private boolean[][] hasChecked; // Keeps track of which squares have been checked when finding wallcling positions

    /**
     * getDescription keeps only the text after the first space when the creature is hurt, so a
     * name with no space fails there once hp differs from maxhp.
     */
    public String name = "ZeroEnemy";
    public String rangedAttackName = "";
    public RangeAttackType rangedAttackType;

    /**
     * Left null by default; checksum guards against null, but toJson calls type.name() and so
     * needs a type set first.
     */
    public CreatureType type = null;
    /**
     * A creature is dead at hp <= 0 and counts as exploding at hp <= -maxhp, e.g. maxhp 10 and hp
     * -10.
     */
    public int maxhp = 1;
    public int hp = 1;
    /**
     * Melee and ranged damage both roll from 0 to power - 1, so power 1 always rolls 0 and only
     * struggle can turn that into a hit.
     */
    public int power = 1;
    /**
     * Only rangedAttack reads this: the shot lands when accuracy is at least a roll from 1 to 10.
     */
    public int accuracy = 2;
    /**
     * Chase range; black armor in the player's inventory lowers it by one, never below 1.
     * rangedAttack also caps its reach at this value as well as 3.
     */
    public int lookDistance = 3;
    /**
     * move acts when a roll from 1 to 10 is at most speed + speedModifier, so a speed of 10 or
     * more acts every turn.
     */
    public int speed = 5;
    public Gender attract = Gender.NOGENDER;
    public int poison = 0; // Poison inflicted on hit
    public int fear = 0;
    public ItemType drop = ItemType.EMPTY; // Item dropped on death

    // Enemy abilities
    public boolean multiply = false;
    public boolean wallCling = false;
    public boolean rangeAttack = false;
    public boolean flaming = false;
    public boolean teleport = false; // Chance to teleport each time hit
    public boolean teleportPlayer = false;
    public boolean packSpawn = false; // If a creature of this type spawns, spawn others in a pack
    public boolean weakToWater = false;
    public boolean weakToFire = false;
    public boolean carryItems = false;
    public Item carriedItem = null;
    public boolean crushItems = false;
    public boolean stoneWalk = false;
    public boolean waterWalk = false;
    public boolean sense = false;
    public boolean tired = false;
    public boolean invisible = false;

    /**
     * Grows by one for each skipped turn, so a slow creature is never stuck forever. With speed 5,
     * a roll of 8 skips and sets this to 1, and the next turn acts on any roll up to 6. It returns
     * to 0 once the creature acts.
     */
    public int speedModifier = 0;

    public Creature(TextureRegion gfx) {
        super(gfx);
    }

    /**
     * Allocates the flood-fill structures at the current field size and leaves them cleared.
     */
    protected void setupWallClingDataStructures() {
        // Get width and height
        fieldWidth = GameScreen.field.getWidth();
        fieldHeight = GameScreen.field.getHeight();
        possibleWallClingPositions = new LinkedList<Point>();
        hasChecked = new boolean[fieldWidth][];
        for (int x = 0; x < fieldWidth; ++x) {
            hasChecked[x] = new boolean[fieldHeight];
        }
        clearWallClingDataStructures();
    }

    /**
     * Empties the position list and resets every hasChecked entry. It runs on each wall-cling path
     * recompute, so it costs width times height each time.
     */
    private void clearWallClingDataStructures() {
        possibleWallClingPositions.clear();
        // Sets all positions to false
        for (int y = 0; y < fieldHeight; ++y) {
            for (int x = 0; x < fieldWidth; ++x) {
                hasChecked[x][y] = false;
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float zoom, Point drawOffset, float delta) {
        // Invisible creatures draw nothing and drop any running animation.
        if (invisible) {
            cancelAnimation();
        } else {
            super.draw(batch, zoom, drawOffset, delta);
        }
    }

    public void move(Field field, Point playerPosition, List<Creature> creatures, ItemController controller, List<Event> events) {
        int distance = position.distanceTo(playerPosition);
        // A dead or tired creature does nothing, and neither does one standing at distance 1 from
        // a living player.
        if (isDead() || tired || (distance == 1 && !GameScreen.player.isDead())) {
            return;
        }

        // Higher speed value means move more often
        if (Util.getIntInRange(1, 10) > speed + speedModifier) {
            ++speedModifier;
        } else {
            speedModifier = 0;
            int realLookDistance = lookDistance;
            if (GameScreen.inventory.hasBlackArmor()) {
                realLookDistance = Math.max(lookDistance - 1, 1);
            }
            // Chases only within range while the player lives, and only with line of sight unless
            // sense lets it track without sight; otherwise it wanders.
            if (distance <= realLookDistance && !GameScreen.player.isDead() && (field.hasLineOfSight(position, playerPosition) || sense)) {
                moveTowardPlayer(playerPosition, field, creatures, events);
            } else {
                roam(field, creatures, events);
            }
        }
    }

    /**
     * Reuses currentPath while its last point still equals the player's position and recomputes it
     * otherwise. A wall clinger targets the reachable square around the player that is closest to
     * it, found with the flood fill. If no such square exists it roams instead, and roamingInstead
     * keeps it from also stepping along a stale path in the same turn.
     */
    private void moveTowardPlayer(Point playerPosition, Field field, List<Creature> creatures, List<Event> events) {
        boolean roamingInstead = false;
        if (currentPath == null || currentPath.isEmpty() || !currentPath.get(currentPath.size() - 1).equals(playerPosition)) {
            if (wallCling) {
                getPossibleWallClingPositions();
                // Picks the reachable point around the player that is closest to this creature
                int distance = 100000;
                Point[] pointsAround = playerPosition.getPointsAround();
                Point currentPoint = null;
                for (Point p : pointsAround) {
                    // A candidate must be in the flood-fill set, meaning it can be reached while
                    // clinging. contains on the linked list scans it from the start each time.
                    if (possibleWallClingPositions.contains(p) && position.accurateDistanceTo(p) < distance) {
                        distance = position.accurateDistanceTo(p);
                        currentPoint = p;
                    }
                }
                if (currentPoint != null) {
                    currentPath = GameScreen.findPath(this, position, currentPoint);
                } else {
                    roamingInstead = true;
                    roam(field, creatures, events);
                }
            } else {
                currentPath = GameScreen.findPath(this, position, playerPosition);
            }
        }
        if (!roamingInstead) {
            moveAlongPath(field, creatures, events);
        }
    }

    public boolean isDead() {
        return hp <= 0;
    }

    /**
     * Moves to one valid neighbour picked at random; a null or empty list leaves the creature
     * where it is.
     */
    private void roam(Field field, List<Creature> creatures, List<Event> events) {
        List<Point> validMoves = field.getValidAbsoluteMovesAround(position, stoneWalk, waterWalk, wallCling);
        if (validMoves == null || validMoves.isEmpty()) {
            return;
        }
        moveTo(validMoves.get(Util.getIntInRange(0, validMoves.size() - 1)), field, creatures, events);
    }

    // Fills and returns the list of positions reachable from the current position
    private List<Point> getPossibleWallClingPositions() {
         // Clear the list and what has been checked
        clearWallClingDataStructures();

        // Marks the start as checked before recursing, so the creature's own square never joins
        // the result.
        hasChecked[position.x][position.y] = true;
        getPossibleWallClingPositionsFrom(position);

        return possibleWallClingPositions;
    }

    // Finds all possible walkable positions for wallcling enemies
    private void getPossibleWallClingPositionsFrom(Point pos) {
        List<Point> moves = GameScreen.field.getValidAbsoluteMovesAround(pos, stoneWalk, waterWalk, wallCling);
        for (Point move : moves) {
            if (hasChecked[move.x][move.y]) {
                continue;
            }
            hasChecked[move.x][move.y] = true;
            possibleWallClingPositions.add(move);
            getPossibleWallClingPositionsFrom(move);
        }
    }

    private void moveAlongPath(Field field, List<Creature> creatures, List<Event> events) {
        if (currentPath == null || currentPath.isEmpty()) {
            return;
        }

        // The head of the path is used up even if moveTo rejects it, but a rejection nulls the
        // whole path anyway.
        Point newPosition = currentPath.remove(0);
        moveTo(newPosition, field, creatures, events);
    }

    /**
     * Runs a chain of guards, and any rejection nulls currentPath and returns without adding an
     * event. Past the guards it builds a MoveEvent from the old position, updates position, and
     * then applies item and tile side effects at the destination. It appends the event last, so
     * the event carries all of those effects.
     */
    private void moveTo(Point newPosition, Field field, List<Creature> creatures, List<Event> events) {
        // Avoid moving onto border ground
        if (newPosition.x == 0 || newPosition.x == field.getWidth() - 1 || newPosition.y == 0 || newPosition.y == field.getHeight() - 1) {
            currentPath = null;
            return;
        }

        // Rock needs stoneWalk and water needs waterWalk; the goal and player squares are never
        // entered.
        if ((field.getTile(newPosition) == TileType.BLOCK && !stoneWalk) ||
                (field.getTile(newPosition) == TileType.WATER && !waterWalk) ||
                GameScreen.goal.getPosition().eq(newPosition) ||
                GameScreen.player.getPosition().eq(newPosition)) {
            currentPath = null;
            return;
        }

        // Wall clinging creatures must stay next to a wall
        if (wallCling && !field.anyBlockTileAround(newPosition)) {
            currentPath = null;
            return;
        }

        // Any creature already on the destination blocks the step.
        for (Creature c : creatures) {
            if (c.getPosition().eq(newPosition)) {
                currentPath = null;
                return;
            }
        }

        // Avoid walking on flames
        if (GameScreen.itemController.getItemAtPosition(newPosition) instanceof Flame) {
            if (!flaming) {
                currentPath = null;
                return;
            }
        }
        Event event = new MoveEvent(this, position, newPosition);
        // This debug check only reports the move; the move still goes ahead.
        if (position.distanceTo(newPosition) > 1) { // Double check to make sure we didn't get a bad move
            if (GameScreen.debugButtonAvailable) {
                String message = "Illegal move! Move from " + position + " to " + newPosition + "!";
                GameScreen.console.add(message, Persistence.TIMED, Verbosity.IMPORTANT);
                Gdx.app.log("Creature", message);
            }
        }
        // Update position
        position = newPosition;
        // Holds at most one item: the creature picks one up only while carrying nothing, and only
        // an item marked as carriable. The item leaves the item controller and is hidden through
        // an effect.
        if (this.carryItems && carriedItem == null) {
            Item item = GameScreen.itemController.getItemAtPosition(position);
            if (item != null && item.canBeCarriedByEnemy) {
                GameScreen.itemController.removeItem(item);
                event.addEffect(new VisibilityEffect(item, false));
                carriedItem = item;
            }
        }
        if (this.flaming) {
            // If the enemy walks on a stick, light it
            Item item = GameScreen.itemController.getItemAtPosition(position);
            // A stick under a flaming creature becomes a torch.
            if (item != null && item instanceof Stick) {
                GameScreen.itemController.replaceItem(item, new Torch());
            }

            // Flaming enemies leave flames behind
            if (Util.getIntInRange(0, 3) == 0) {
                Item flame = ItemFactory.getItem(ItemType.FLAME, 0);
                flame.setVisible(false);
                event.addEffect(new VisibilityEffect(flame, true));
                GameScreen.itemController.addItem(position, flame);
            }
        }
        if (this.crushItems) {
            GameScreen.itemController.crushItemAtPosition(position, event);
        }
        
        // The item is read again because carrying, the stick swap, a new flame or crushing may
        // have changed what lies here. A Player is never the one that sets off an incendiary
        // device in this method.
        Item item = GameScreen.itemController.getItemAtPosition(position);
        if (!(this instanceof Player) && item != null && item instanceof IncendiaryDevice) {
            explodeIncendiaryDevice(event, item);
        }
        
        // Only a stone walker can reach a block square, given the guard above. It breaks the
        // block, redraws the tile and leaves rubble that appears when the move is shown.
        if (field.getTile(position) == TileType.BLOCK) {
            field.breakTile(position);
            event.addEffect(new TileRenderEffect(position));
            Item rubble = ItemFactory.getItem(ItemType.RUBBLE, 0);
            rubble.setVisible(false); // Rubble isn't visible until the move is executed
            event.addEffect(new VisibilityEffect(rubble, true));
            GameScreen.itemController.addItem(position, rubble);
        }

        // Only a water walker can reach water. The tile turns empty and a water pool item takes
        // its place.
        if (field.getTile(position) == TileType.WATER) {
            field.setTile(position, TileType.EMPTY);
            event.addEffect(new TileRenderEffect(position));
            Item waterPool = ItemFactory.getItem(ItemType.WATER_POOL, 0);
            waterPool.setVisible(false); // WaterPool isn't visible until the move is executed
            event.addEffect(new VisibilityEffect(waterPool, true));
            GameScreen.itemController.addItem(position, waterPool);
        }
        events.add(event);
    }

    /**
     * Returns true when an attack was resolved, hit or miss, and false when nothing happened. A
     * calm shopkeeper gets a line of dialogue instead, and the attacker does not become tired.
     */
    protected boolean attack(Creature creature, List<Event> events) {
        if (isDead() || creature.isDead()) {
            return false;
        }
        if (tired) {
            return false;
        }
        if (!canAttack(creature)) {
            return false;
        }
        if (creature instanceof ShopKeeper && !((ShopKeeper) creature).isAngry()) {
            Event event = new Event();
            // Checks the square one row above the shopkeeper, y - 1, for store stock to pick the
            // line.
            if (GameScreen.itemController.getItemAtPosition(creature.getPosition().addTemp(new Point(0, -1))) instanceof StoreItem) {
                event.print("-Look at my wares!", Persistence.TIMED, Verbosity.IMPORTANT);
            } else {
                event.print("-Thanks for buying!", Persistence.TIMED, Verbosity.IMPORTANT);
            }
            events.add(event);
            return false;
        }
        // Tiredness is set before the hit roll, so a miss also uses up the attack.
        tired = true;

        AttackEvent event = new AttackEvent(this, creature.getPosition());
        
        if (hitsCreature()) {
            // Roll from 0 to attack power minus one, capped at 999; for example power 4 gives 0 to
            // 3.
            int damage = Math.min(Util.getIntInRange(0, getAttackPower() - 1), 999);
            // The struggle hook can turn a zero roll into 1 damage.
            if (damage == 0 && struggle()) {
                damage = 1;
            }
            if (damage == 0) {
                // Messages are raised to IMPORTANT when either side is invisible.
                event.print(missed(), Persistence.TIMED, invisible || creature.invisible ? Verbosity.IMPORTANT : Verbosity.INFO);
                event.addEffect(new MissEffect());
                events.add(event);
                return true;
            }
            event.print(getDamageMessage(damage), Persistence.TIMED, invisible || creature.invisible ? Verbosity.IMPORTANT : Verbosity.INFO);
            creature.hit(damage, event);
            // Poison and burning are applied to GameScreen.player whatever the target is, each on
            // a roll of 0 from 0 to 10.
            if (poison > 0 && Util.getIntInRange(0, 10) == 0) {
                GameScreen.player.inflictPoison(poison, event);
            }
            if (flaming && Util.getIntInRange(0, 10) == 0) {
                GameScreen.player.startBurning(30, event);
            }
            // Teleports the hit creature to a random empty position without gold
            if (teleportPlayer && !creature.isDead()) {
                // Tries shuffled empty squares until one without gold turns up; if every square
                // holds gold, no teleport happens.
                List<Point> positions = GameScreen.getEmptyPositions();
                Collections.shuffle(positions);
                while (!positions.isEmpty()) {
                    Point pos = positions.remove(0);
                    Item item = GameScreen.itemController.getItemAtPosition(pos);
                    if (item == null || item.type != ItemType.GOLD) {
                        creature.setPosition(pos);
                        event.print("You are teleported");
                        event.addEffect((new TeleportEffect(creature, pos)));
                        break; // Break out of the teleport iteration
                    }
                }
            }
        } else {
            event.print(missed(), Persistence.TIMED, invisible || creature.invisible ? Verbosity.IMPORTANT : Verbosity.INFO);
            event.addEffect(new MissEffect());
        }
        events.add(event);
        return true;
    }

    private boolean canAttack(Creature creature) {
        return creature.getPosition().distanceTo(position) == 1;
    }

    // The enemy splits into two enemies of half the health
    private void split(Creature creature, Event event) {
        // Find ways to split
        List<Point> s = getDeltasAroundCreature(creature);
        if (s.size() <= 0) {
            // Didn't find suitable position
            return;
        }
        creature.hp /= 2;
        Enemy clone = CreatureFactory.getEnemy(creature.type);
        clone.copy(creature);
        // Move it to the new position
        clone.position.set(creature.getPosition().addTemp(s.get(Util.getIntInRange(0, s.size() - 1))));
        clone.setGfxToActualPosition();
        clone.setVisible(false);
        event.addEffect(new VisibilityEffect(clone, true));
        GameScreen.creatureController.addCreature(clone);
        event.print(creature.name + " splits up");
    }

    /**
     * Copies stats and ability flags, but not position, path, invisible, speedModifier or
     * rangedAttackType. carriedItem is reset so the clone never shares the original's carried
     * item.
     */
    protected void copy(Creature other) {
        name = other.name;
        rangedAttackName = other.rangedAttackName;
        type = other.type;
        maxhp = other.maxhp;
        hp = other.hp;
        power = other.power;
        accuracy = other.accuracy;
        lookDistance = other.lookDistance;
        speed = other.speed;

        attract = other.attract;
        poison = other.poison;
        fear = other.fear;
        drop = other.drop;

        multiply = other.multiply;
        wallCling = other.wallCling;
        rangeAttack = other.rangeAttack;
        flaming = other.flaming;
        teleport = other.teleport;
        teleportPlayer = other.teleportPlayer;
        packSpawn = other.packSpawn;
        weakToWater = other.weakToWater;
        weakToFire = other.weakToFire;
        carryItems = other.carryItems;
        carriedItem = null;
        crushItems = other.crushItems;
        stoneWalk = other.stoneWalk;
        waterWalk = other.waterWalk;
        sense = other.sense;
        tired = other.tired;
    }

    // ONLY finds delta positions (ie not actual positions, but relative to the original position)
    private List<Point> getDeltasAroundCreature(Creature creature) {
        List<Point> s = GameScreen.field.getEmptyDeltasAround(creature.getPosition());
        // Exclude the player's position and positions occupied by creatures
        Point d = creature.getPosition().getDeltaTo(GameScreen.player.getPosition());
        Iterator<Point> iter = s.iterator();
        while (iter.hasNext()) {
            Point n = iter.next();
            if (n.eq(d)) {
                iter.remove();
            }
            if (GameScreen.creatureController.getCreatureAtPosition(creature.getPosition().addTemp(n)) != null) {
                iter.remove();
            }
        }
        return s;
    }

    /**
     * Subclass hook for the text of a hit message.
     */
    protected String getDamageMessage(int damage) {
        return (damage + " dmg by " + name);
    }

    public void hit(int damage, Event event) {
        hit(damage, event, false);
    }

    // Silent is used for special cases like explosions
    public void hit(int damage, Event event, boolean silent) {
        hp -= damage;
        if (isDead()) {
            event.addEffect(new DamageEffect(position, damage, true, silent));
            removeDeadCreature(event);
        } else {
            event.addEffect(new DamageEffect(position, damage, false, silent));
            // Splitting enemies only clone themselves with at least 2 hp left
            if (this.multiply && hp >= 2) {
                split(this, event);
            }
            if (this.teleport && !this.wallCling && !this.isDead() && Util.getIntInRange(0, 3) == 0) {
                List<Point> positions = GameScreen.getEmptyPositions();
                Point newPosition = positions.get(Util.getIntInRange(0, positions.size() - 1));
                setPosition(newPosition);
                event.print(name + " teleported", Persistence.TIMED, Verbosity.IMPORTANT);
                event.addEffect(new TeleportEffect(this, newPosition));
                currentPath = null;
            }
        }
    }

    /**
     * Leaves blood, hides the creature and marks it for removal. A fixed drop, built for the
     * current level, takes precedence; the carried item is put down only when drop is EMPTY.
     */
    protected void removeDeadCreature(Event event) {
        Item blood = ItemFactory.getItem(ItemType.BLOOD, 0);
        blood.setPosition(position);
        blood.setVisible(false);
        GameScreen.itemController.addItem(blood, event);
        event.addEffect(new VisibilityEffect(blood, true));
        event.addEffect(new VisibilityEffect(this, false));

        markForRemoval();
        event.print(name + " dies", Persistence.TIMED, invisible ? Verbosity.IMPORTANT : Verbosity.INFO);

        // Items are dropped
        if (drop != ItemType.EMPTY) {
            Item dropItem = ItemFactory.getItem(drop, GameScreen.level);
            dropItem.setPosition(position);
            dropItem.setVisible(false);
            event.addEffect(new VisibilityEffect(dropItem, true));
            GameScreen.itemController.addItem(dropItem, event);
        } else if (carriedItem != null) {
            carriedItem.setPosition(position);
            carriedItem.setVisible(false);
            event.addEffect(new VisibilityEffect(carriedItem, true));
            // The message is printed only when the controller accepts the item.
            if (GameScreen.itemController.addItem(carriedItem, event)) {
                event.print("It dropped its carried item");
            }
        }
    }

    /**
     * Hooks that subclasses override for miss text, the zero-damage rescue, attack power and hit
     * chance; by default every attack connects.
     */
    protected String missed() {
        return "Missed!";
    }

    protected boolean struggle() {
        return false;
    }

    protected int getAttackPower() {
        return power;
    }

    protected boolean hitsCreature() {
        return true;
    }

    /**
     * Also restores hp to full.
     */
    protected void setMaxHp(int maxhp) {
        this.maxhp = maxhp;
        hp = maxhp;
    }

    public boolean explodes() {
        return hp <= -maxhp;
    }

    public void attackedWithFire(Event event) {
        if (weakToFire) {
            // Roll from 0 to 2p plus 2p + 1, where p is the player's power; with power 3 that is 7
            // plus 0 to 6, so 7 to 13.
            int damage = Util.getIntInRange(0, (GameScreen.player.power * 2)) + (GameScreen.player.power * 2) + 1;
            event.print(damage + " dmg to " + name);
            hit(damage, event);
        }
    }

    public void attackedWithWater(Event event) {
        if (weakToWater) {
            // Uses the same formula as fire damage, applied only when the creature is weak to
            // water.
            int damage = Util.getIntInRange(0, (GameScreen.player.power * 2)) + (GameScreen.player.power * 2) + 1;
            event.print(damage + " dmg to " + name);
            hit(damage, event);
        }
    }

    @Override
    public void fromJson(JSONObject object) {
        creatureFromJson(object);
    }

    @Override
    public JSONObject toJson() {
        // Adds the type name on top of the shared creature fields.
        JSONObject object = creatureToJson();
        object.put("type", type.name());
        return object;
    }

    /**
     * Stores only position and hp, then lets subclasses append fields through writeExtraJson.
     */
    protected JSONObject creatureToJson() {
        JSONObject object = new JSONObject();
        object.put(POSITION, position.toJson());
        object.put(HP, hp);
        writeExtraJson(object);
        return object;
    }

    protected void writeExtraJson(JSONObject object) {}

    /**
     * Snaps the graphics to the loaded position so no move animation starts from the old spot.
     * Only position, hp and subclass extras are restored; every other field keeps its current
     * value.
     */
    protected void creatureFromJson(JSONObject object) {
        position.set(object.getJSONObject(POSITION));
        setGfxToActualPosition();
        hp = object.getInt(HP);
        readExtraJson(object);
    }

    protected void readExtraJson(JSONObject object) {}

    /**
     * Adjacent counts as a threat, and so does a ranged attacker within 3 with line of sight.
     * Unlike rangedAttack, this ignores lookDistance.
     */
    public boolean threatens(Point position, Field field) {
        return this.position.distanceTo(position) <= 1 ||
                (rangeAttack && this.position.distanceTo(position) <= 3 && field.hasLineOfSight(this.position, position));
    }

    // Returns true if a creature used its attack
    public boolean rangedAttack(Player player, Field field, List<Event> events) {
        if (isDead() || player.isDead()) {
            return false;
        }
        // Fires only on a roll of 0 from 0 to 3, and never while tired.
        if (!rangeAttack || !(Util.getIntInRange(0, 3) == 0) || tired) {
            return false;
        }
        int distance = position.distanceTo(player.getPosition());
        // Range is capped at the smaller of 3 and lookDistance, and line of sight is needed.
        if (distance > 3 || distance > lookDistance || !field.hasLineOfSight(position, player.getPosition())) {
            return false;
        }

        RangeAttackEvent event = new RangeAttackEvent(this, player.getPosition(), rangedAttackType);
        tired = true;

        if (this.accuracy >= Util.getIntInRange(1, 10)) {
            // Damage rolls as in melee from power, so a zero roll is reported as a miss.
            int damage = Math.min(Util.getIntInRange(0, this.power - 1), 999);
            if (damage == 0) {
                event.print(rangedAttackName + " misses");
            } else {
                event.print(rangedAttackName + " hits for " + damage + " dmg");
                player.hit(damage, event);
            }
        } else {
            event.print(rangedAttackName + " misses");
        }
        events.add(event);
        return true;
    }
    
    /**
     * Explodes the specified incendiary device
     * 
     * @param event the event the damage will be added to
     * @param item the incendiary device
     */
    private void explodeIncendiaryDevice(Event event, Item item) {
        Item dust = ItemFactory.getItem(ItemType.DUST, 0);
        dust.setVisible(false);
        event.addEffect(new VisibilityEffect(dust, true));
        event.addEffect(new VisibilityEffect(item, false));
        GameScreen.itemController.replaceItem(item, dust);

        int damage = Util.getIntInRange(400, 799);
        event.print("Incendiary device deals " + damage + " dmg", Persistence.TIMED, Verbosity.IMPORTANT);
        event.addEffect(new SoundEffect(Assets.explosion));
        hit(damage, event);
        
        // Add fire around the incendiary device
        for (Point point : item.getPosition().getPointsAround()) {
            if (GameScreen.creatureController.getCreatureAtPosition(point) == null &&
                    !point.equals(GameScreen.player.getPosition())) {
                Item flame = ItemFactory.getItem(ItemType.FLAME, 0);
                flame.setVisible(false);
                flame.setPosition(point);
                event.addEffect(new VisibilityEffect(flame, true));
                GameScreen.itemController.addItem(flame, event);
            }
        }
    }

    /**
     * Wall clingers may stand only on empty squares next to a block, whatever stoneWalk and
     * waterWalk say. Other creatures may stand on empty squares, and also on water or block when
     * they have the matching ability.
     */
    public boolean canWalkOn(Point p) {
        TileType type = GameScreen.field.getTile(p);
        boolean canWalk = false;
        if (wallCling) {
            return type == TileType.EMPTY && GameScreen.field.anyBlockTileAround(p);
        } else if (type == TileType.EMPTY) {
            canWalk = true;
        } else if (waterWalk && type == TileType.WATER) {
            canWalk = true;
        } else if (stoneWalk && type == TileType.BLOCK) {
            canWalk = true;
        }
        return canWalk;
    }

    /**
     * At full hp the name is returned as it is. Otherwise the first word is replaced by "a" and
     * the wound status: "a rat" at 4 of 10 hp becomes "a wounded rat".
     */
    public String getDescription() {
        String description = "";
        if (hp == maxhp) {
            description = name;
        } else {
            String[] st = name.split(" ", 2);
            description = "a" + getWoundStatus(false) + st[1];
        }
        return description;
    }

    // Returns the wound status of a creature based on its current and maximum hitpoints
    public String getWoundStatus(boolean player) {
        if (hp <= maxhp / 4) {
            return " badly wounded ";
        } else if (hp <= maxhp / 2) {
            return " wounded ";
        } else if (hp < maxhp) {
            return " scratched ";
        } else if (player) {
            return " unharmed";
        } else {
            return " ";
        }
    }
    
    /**
     * Sets the drawn coordinates directly, without moving the logical position.
     */
    public void setGfxToPosition(Point position) {
        gfxX = position.x;
        gfxY = position.y;
    }

    /**
     * Combines the parent checksum with hp and the type name's hash. Math.abs is needed because
     * hashCode and the remainder can be negative. For example, a parent value of 10 with hp 4
     * gives 50 % 531 = 50 before the type term is added.
     */
    @Override
    public int checksum() {
        int checksum = super.checksum() * (hp + 1) % 531;
        if (type != null) {
            checksum += type.getName().hashCode() % 317;
        }
        return Math.abs(checksum);
    }
}
