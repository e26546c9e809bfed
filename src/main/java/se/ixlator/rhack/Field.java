/*
 * Holds a width-by-height grid of tile types indexed as field[x][y], a list of broken tiles and an
 * optional cracked-block/direction pair, and builds levels in it with a FieldCarver that writes
 * back through setTile. The generators fill the grid with BLOCK, drop random water pools, pick
 * primary room positions, push start and goal apart, carve each room plus a path from the previous
 * one, and then hang secondary rooms off random primary rooms. Query methods read neighbours
 * through the shared offsets array, and toJson/fromJson round-trip the grid as a row-major digit
 * string. A generator or setTiles must run before toJson, checksum or the secret-goal search,
 * because those read every tile and new tiles start null.
 */
package se.ixlator.rhack;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class Field {
    /**
     * Distance below which filterPositionsTooCloseToStartPositions drops a position, measured with
     * Point.distanceTo from both start and goal.
     */
    private static final int MIN_DISTANCE = 4;
    /**
     * Positions emptied by breakTile; serializeTiles writes them as '3' instead of their tile
     * value so the break survives a JSON round trip.
     */
    private List<Point> brokenTiles;
    private TileType[][] field;
    private FieldType type;
    /**
     * The eight neighbour deltas in a fixed circular order starting at (1,0); every neighbour list
     * built here follows this order.
     */
    public Point offsets[] = {
            new Point(1, 0),
            new Point(1, 1),
            new Point(0, 1),
            new Point(-1, 1),
            new Point(-1, 0),
            new Point(-1, -1),
            new Point(0, -1),
            new Point(1, -1),
    };
    /**
     * crackedBlock and dirToCarve are set together by setCrack and fromJson, written to JSON only
     * when both are non-null, and reset to null by initField and clearField.
     */
    private Point crackedBlock = null;
    private Point dirToCarve = null;
    private int width = 0, height = 0;
    private FieldCarver fieldCarver;

    /**
     * The grid is allocated before the carver is made, and the carver keeps this instance, so all
     * its carving lands in this grid.
     */
    public Field(int width, int height) {
        this.width = width;
        this.height = height;

        initField();
        fieldCarver = new FieldCarver(this);
    }

    /**
     * Allocates one column array per x, so the layout is field[x][y]; every tile is null until
     * written, and brokenTiles becomes a fresh list.
     */
    private void initField() {
        field = new TileType[width][];
        brokenTiles = new LinkedList<Point>();

        for (int x = 0; x < width; x++) {
            field[x] = new TileType[height];
        }
        crackedBlock = null;
        dirToCarve = null;
    }

    /**
     * Returns null off the grid, so neighbour checks at the edges compare unequal to every
     * TileType instead of throwing.
     */
    public TileType getTile(int x, int y) {
        return outOfBounds(x, y) ? null : field[x][y];
    }

    public void setTile(int x, int y, TileType type) {
        if (!outOfBounds(x, y)) {
            field[x][y] = type;
        }
    }

    /**
     * Leaves the outer ring untouched, so rooms and paths carved near the edge never open the wall
     * of BLOCK that clearField puts there.
     */
    public void setTileExceptBorder(int x, int y, TileType type) {
        if (!onBorder(x, y)) {
            setTile(x, y, type);
        }
    }

    /**
     * Both records the position and empties the tile, so the tile reads as EMPTY for movement
     * while serializing as broken.
     */
    public void breakTile(Point position) {
        brokenTiles.add(position);
        setTile(position, TileType.EMPTY);
    }

    public boolean isBrokenTile(int x, int y) {
        return isBrokenTile(new Point(x, y));
    }

    /**
     * Linear search with the list's equals check, run once per cell by serializeTiles.
     */
    public boolean isBrokenTile(Point position) {
        return brokenTiles.contains(position);
    }

    public boolean onBorder(Point position) {
        return onBorder(position.x, position.y);
    }

    public boolean onBorder(int x, int y) {
        return (x == 0 || y == 0 ||
                x == width - 1 || y == height - 1);
    }

    public boolean outOfBounds(int x, int y) {
        return (x < 0 || x >= width || y < 0 || y >= height);
    }

    /**
     * Fills the rectangle inset by border on each side, so border 0 fills everything, and also
     * forgets broken tiles and the crack.
     */
    private void clearField(TileType tileType, int border) {
        for (int x = border; x < width - border; x++) {
            for (int y = border; y < height - border; y++) {
                field[x][y] = tileType;
            }
        }

        brokenTiles.clear();

        crackedBlock = null;
        dirToCarve = null;
    }

    public TileType getTile(Point position) {
        return getTile(position.x, position.y);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Defaults: 8 primary rooms, 5 to 7 secondary rooms, hole radius up to 2.
     */
    public StartPositions generateRuins() {
        return generateRuins(8, Util.getIntInRange(5, 7), 2);
    }

    /**
     * Order matters: the grid becomes solid BLOCK first so everything uncarved is wall, pools come
     * next, and carving last turns water under rooms and paths back to EMPTY.
     */
    public StartPositions generateRuins(int numPrimaryRooms, int numSecondaryRooms, int maxHoleSize) {
        type = FieldType.RUINS;

        clearField(TileType.BLOCK, 0);

        floodWithWater();

        // Consecutive rooms alternately share a row or a column, so carvePath joins them with
        // straight corridors.
        List<Point> primaryRooms = getPrimaryRoomPositionsOrthogonal(numPrimaryRooms);
        separateStartAndGoal(primaryRooms, true);

        int i;
        for (i = 0; i < primaryRooms.size(); i++) {
            // A hole of size s empties a (2s+1) by (2s+1) square around the room; size 0 empties
            // only the room tile.
            fieldCarver.carveHole(primaryRooms.get(i), Util.getIntInRange(0, maxHoleSize));

            // connect two primary rooms
            if (i != 0) {
                // Joining each room to the previous one chains all primary rooms from the first
                // (start) to the last (goal).
                fieldCarver.carvePath(primaryRooms.get(i - 1), primaryRooms.get(i), Util.getIntInRange(1, 2));
            }
        }

        for (i = 0; i < numSecondaryRooms; i++) {
            final Point targetRoom = primaryRooms.get(Util.getIntInRange(0, numPrimaryRooms - 1));
            final Point secondaryRoom;
            // The secondary room keeps the target's row or column, so its connecting path is
            // straight like the primary ones.
            if (Util.getIntInRange(0, 1) == 0) {
                secondaryRoom = new Point(getRandomFieldPositionX(), targetRoom.y);
            } else {
                secondaryRoom = new Point(targetRoom.x, getRandomFieldPositionY());
            }

            fieldCarver.carveHole(secondaryRoom, Util.getIntInRange(0, maxHoleSize));
            fieldCarver.carvePath(secondaryRoom, targetRoom, Util.getIntInRange(1, 2));
        }

        return new StartPositions(primaryRooms.get(0), primaryRooms.get(primaryRooms.size() - 1));
    }

    public StartPositions generateCaves() {
        return generateCaves(4, Util.getIntInRange(3, 9), Util.getIntInRange(2, 4));
    }

    /**
     * Unlike ruins, rooms are placed anywhere and paths are 2 to 3 wide, so connections are often
     * diagonal or Bresenham lines.
     */
    public StartPositions generateCaves(int numPrimaryRooms, int numSecondaryRooms, int maxHoleSize) {
        type = FieldType.CAVES;

        clearField(TileType.BLOCK, 0);
        floodWithWater();

        List<Point> primaryRooms = getRoomPositions(numPrimaryRooms);
        separateStartAndGoal(primaryRooms, false);
        int i;

        for (i = 0; i < primaryRooms.size(); i++) {
            fieldCarver.carveHole(primaryRooms.get(i), Util.getIntInRange(0, maxHoleSize));

            // connect two primary rooms
            if (i != 0) {
                fieldCarver.carvePath(primaryRooms.get(i - 1), primaryRooms.get(i), Util.getIntInRange(2, 3));
            }
        }

        for (i = 0; i < numSecondaryRooms; i++) {
            final Point targetRoom = primaryRooms.get(Util.getIntInRange(0, primaryRooms.size() - 1));
            final Point secondaryRoom = new Point(getRandomFieldPositionX(), getRandomFieldPositionY());

            fieldCarver.carveHole(secondaryRoom, Util.getIntInRange(0, maxHoleSize));
            fieldCarver.carvePath(secondaryRoom, targetRoom, Util.getIntInRange(2, 3));
        }

        return new StartPositions(primaryRooms.get(0), primaryRooms.get(primaryRooms.size() - 1));
    }

    /**
     * Only when start and goal are closer than half the width are they moved to two distinct
     * corner regions. Each candidate lies within about a third of the size from one corner. pos2
     * is drawn from 0 to 2 and bumped when it equals pos1, so the two corners always differ:
     * pos1=2, pos2=2 gives pos2=3.
     */
    private void separateStartAndGoal(List<Point> primaryRooms, boolean ortho) {
        final int numPrimaryRooms = primaryRooms.size();
        if (primaryRooms.get(0).distanceTo(primaryRooms.get(numPrimaryRooms - 1)) < width / 2) {
            Point[] points = {
                    new Point(Util.getIntInRange(1, width / 3), Util.getIntInRange(1, height / 3)),
                    new Point(width - Util.getIntInRange(2, width / 3), Util.getIntInRange(1, height / 3)),
                    new Point(Util.getIntInRange(1, width / 3), height - Util.getIntInRange(2, height / 3)),
                    new Point(width - Util.getIntInRange(2, width / 3), height - Util.getIntInRange(2, height / 3)),
            };

            int pos1 = Util.getIntInRange(0, 3);
            int pos2 = Util.getIntInRange(0, 2);
            if (pos2 == pos1) {
                pos2++;
            }

            primaryRooms.set(0, points[pos1]);
            primaryRooms.set(numPrimaryRooms - 1, points[pos2]);

            // Caves skip this because their rooms are not required to line up.
            if (ortho) {
                // hack to move neighbors to rooms to keep orthogonality
                moveNeighborsOrtho(primaryRooms, points[pos1], points[pos2]);
            }
        }
    }

    /**
     * Room 1 already shares a row or column with room 2; it slides along that shared line to match
     * start's other coordinate, so start-to-room-1 is straight again. Example: room 1 (5,9), room
     * 2 (9,9) share y, start (3,2), so room 1 becomes (3,9). The second-to-last room is aligned
     * with the goal the same way. Indices 1, 2, n-2 and n-3 are read, so this needs at least four
     * rooms.
     */
    private void moveNeighborsOrtho(List<Point> primaryRooms, Point start, Point goal) {
        Point newPosition;
        final int numPrimaryRooms = primaryRooms.size();

        newPosition = primaryRooms.get(1);
        if (primaryRooms.get(2).x == newPosition.x) {
            newPosition.set(newPosition.x, start.y);
        } else {
            newPosition.set(start.x, newPosition.y);
        }
        primaryRooms.set(1, newPosition);

        newPosition = primaryRooms.get(numPrimaryRooms - 2);
        if (primaryRooms.get(numPrimaryRooms - 3).x == newPosition.x) {
            newPosition.set(newPosition.x, goal.y);
        } else {
            newPosition.set(goal.x, newPosition.y);
        }
        primaryRooms.set(numPrimaryRooms - 2, newPosition);
    }

    /**
     * Passing null skips the distance filter; the result is shuffled so callers can take positions
     * in order for random placement.
     */
    public List<Point> getEmptyPositionsInRandomOrder(StartPositions startPositions) {
        List<Point> positions = new LinkedList<Point>();
        getEmptyPositions(positions);
        if (startPositions != null) {
            filterPositionsTooCloseToStartPositions(positions, startPositions);
        }
        Collections.shuffle(positions);
        return positions;
    }

    /**
     * Reads GameScreen.goal, so the goal must exist before this is called. The returned entries
     * are the offsets objects themselves, so callers must not change them.
     */
    public List<Point> getEmptyDeltasAround(Point position) {
        List<Point> positions = new LinkedList<Point>();

        for (int i = 0; i < offsets.length; i++) {
            Point p = position.addTemp(offsets[i]);
            if (getTile(p) == TileType.EMPTY && !GameScreen.goal.position.eq(p)) {
                positions.add(offsets[i]);
            }
        }

        return positions;
    }

    /**
     * Appends in row-major order to the caller's list without clearing it.
     */
    public void getEmptyPositions(List<Point> positions) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (getTile(x, y) == TileType.EMPTY) {
                    positions.add(new Point(x, y));
                }
            }
        }
    }

    private void filterPositionsTooCloseToStartPositions(List<Point> positions, StartPositions startPositions) {
        for (Iterator<Point> iterator = positions.iterator(); iterator.hasNext(); ) {
            Point position = iterator.next();
            if (position.distanceTo(startPositions.start) < MIN_DISTANCE ||
                    position.distanceTo(startPositions.goal) < MIN_DISTANCE) {
                iterator.remove();
            }
        }
    }

    private List<Point> getRoomPositions(int numRooms) {
        List<Point> roomPositions = new LinkedList<Point>();
        for (int i = 0; i < numRooms; i++) {
            roomPositions.add(new Point(getRandomFieldPositionX(), getRandomFieldPositionY()));
        }

        return roomPositions;
    }

    private List<Point> getPrimaryRoomPositionsOrthogonal(int numPrimaryRooms) {
        return getRoomPositionsOrthogonal(numPrimaryRooms);
    }

    /**
     * Alternately re-rolls x and then y, so each room differs from the previous in one coordinate.
     * From a start (x0,y0) the rooms run (x1,y0), (x1,y1), (x2,y1) and so on.
     */
    private List<Point> getRoomPositionsOrthogonal(int numRooms) {
        List<Point> roomPositions = new LinkedList<Point>();

        int x = getRandomFieldPositionX();
        int y = getRandomFieldPositionY();
        boolean moveHorizontal = true;

        for (int i = 0; i < numRooms; i++) {
            if (moveHorizontal) {
                x = getRandomFieldPositionX();
            } else {
                y = getRandomFieldPositionY();
            }
            if (!moveHorizontal) {
                moveHorizontal = true;
            } else {
                moveHorizontal = false;
            }

            roomPositions.add(new Point(x, y));
        }

        return roomPositions;
    }

    /**
     * Draws from 1 to width-2 so rooms never sit on the border ring.
     */
    private int getRandomFieldPositionX() {
        return Util.getIntInRange(1, getWidth() - 2);
    }

    private int getRandomFieldPositionY() {
        return Util.getIntInRange(1, getHeight() - 2);
    }

    /**
     * Between 0 and 7 pools, each placed independently and free to overlap.
     */
    private void floodWithWater() {
        int pools = Util.getIntInRange(0, 7);

        for (int i = 0; i < pools; i++) {
            fieldCarver.createPool();
        }
    }

    /**
     * True only for strictly interior cells; for in-bounds points it is the opposite of onBorder.
     */
    public boolean pointInsideBorder(Point point) {
        return (point.x > 0 &&
                point.x < width - 1 &&
                point.y > 0 &&
                point.y < height - 1);
    }

    public void setTile(Point point, TileType type) {
        setTile(point.x, point.y, type);
    }

    /**
     * type must already be set by a generator, fromJson or setType, since its name is written
     * unconditionally.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject()
                .put("width", width)
                .put("height", height)
                .put("tiles", serializeTiles())
                .put("type", type.getName());

        if (crackedBlock != null && dirToCarve != null) {
            object.put("crackedBlock", crackedBlock.toJson());
            object.put("dirToCarve", dirToCarve.toJson());
        }

        return object;
    }

    /**
     * One character per tile in row-major order, so tile (x,y) sits at index y*width+x; a 3 by 2
     * field gives six characters.
     */
    private String serializeTiles() {
        StringBuilder sb = new StringBuilder();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (isBrokenTile(x, y)) {
                    sb.append("3");
                } else {
                    sb.append(getTile(x, y).getValue());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Neither setter reallocates the grid; setTiles calls initField, which does, so fromJson sets
     * width and height before the tiles.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Fills row-major, wrapping x at width. Characters other than 0 to 3 still advance the cursor
     * but leave that tile null, and characters past the last row are dropped by setTile's bounds
     * check.
     */
    public void setTiles(String tiles) {
        initField();

        char c;
        int x = 0, y = 0;
        for (int i = 0; i < tiles.length(); i++) {
            c = tiles.charAt(i);
            switch (c) {
                case '1':
                    setTile(x, y, TileType.BLOCK);
                    break;
                case '2':
                    setTile(x, y, TileType.WATER);
                    break;
                case '0':
                    setTile(x, y, TileType.EMPTY);
                    break;
                case '3':
                    breakTile(new Point(x, y));
            }
            x++;
            if (x == width) {
                x = 0;
                y++;
            }
        }
    }

    /**
     * A missing type falls back to RUINS. When crackedBlock is present dirToCarve is read too, and
     * getJSONObject throws if that key is absent; otherwise both stay null from initField.
     */
    public void fromJson(JSONObject fieldObject) {
        setWidth(fieldObject.getInt("width"));
        setHeight(fieldObject.getInt("height"));
        setTiles(fieldObject.getString("tiles"));

        type = FieldType.fromString(fieldObject.optString("type", FieldType.RUINS.getName()));

        if (fieldObject.has("crackedBlock")) {
            crackedBlock = new Point();
            dirToCarve = new Point();
            crackedBlock.set(fieldObject.getJSONObject("crackedBlock"));
            dirToCarve.set(fieldObject.getJSONObject("dirToCarve"));
        }
    }

    /**
     * The stepping rule breaks ties differently depending on direction, so the two directions can
     * visit different cells; sight holds if either line is clear.
     */
    public boolean hasLineOfSight(Point start, Point end) {
        return los(start, end) || los(end, start);
    }

    /**
     * Integer line walk with doubled deltas that checks every cell after the start, including the
     * end cell, and fails on any non-EMPTY or off-grid cell. When the error is exactly 0 the minor
     * axis steps only when moving in the positive major direction. Example (0,0) to (2,1): dx=4,
     * dy=2, error=0; y steps, x steps and (1,1) is checked, then (2,1) is checked, and the next
     * pass returns true. Equal start and end return true at once.
     */
    private boolean los(Point start, Point end) {
        int x1 = start.x, y1 = start.y;
        int x2 = end.x, y2 = end.y;
        int delta_x = (end.x - start.x);
        // if start_x<end_x then ix positive, else negative
        int ix = delta_x > 0 ? 1 : delta_x < 0 ? -1 : 0;
        delta_x = Math.abs(delta_x) << 1;

        int delta_y = (end.y - start.y);
        // if start_y<end_y then iy positive, else negative
        int iy = delta_y > 0 ? 1 : delta_y < 0 ? -1 : 0;
        delta_y = Math.abs(delta_y) << 1;

        if (delta_x >= delta_y) {
            // error may go below zero
            int error = delta_y - (delta_x >> 1);
            // Ends as soon as the major coordinate reaches the target; the minor coordinate has
            // arrived by then through the error term.
            while (true) {
                if (x1 == x2) {
                    return true;
                }

                if (error >= 0) {
                    if (error != 0 || (ix > 0)) {
                        error -= delta_x;
                        y1 += iy;
                    }
                }

                error += delta_y;
                x1 += ix;

                if (!(getTile(x1, y1) == TileType.EMPTY)) {
                    return false;
                }
            }
        } else {
            // error may go below zero
            int error = delta_x - (delta_y >> 1);

            while (true) {
                if (y1 == y2) {
                    return true;
                }

                if (error >= 0) {
                    if ((error != 0) || (iy > 0)) {
                        error -= delta_y;
                        x1 += ix;
                    }
                }

                error += delta_x;
                y1 += iy;

                if (!(getTile(x1, y1) == TileType.EMPTY)) {
                    return false;
                }
            }
        }
    }

    /**
     * Gets valid move directions (relative position) around.
     * A position is valid to move to if its tile is walkable and it is not the goal position.
     * Positions are relative, i.e. returned positions are offsets from the current position.
     *
     * @param position  Absolute position for which to get valid moves.
     * @param stoneWalk Is it allowed to move to walls?
     * @param waterWalk Is it allowed to move into water?
     * @param wallCling Must the target position be next to a wall?
     * @return        List of move directions that are valid to move to.
     */
    public List<Point> getValidMovesAround(Point position, boolean stoneWalk, boolean waterWalk, boolean wallCling) {
        List<Point> positions = new LinkedList<Point>();

        for (int i = 0; i < offsets.length; i++) {
            Point p = position.addTemp(offsets[i]);
            final TileType t = getTile(p);

            // An off-grid tile is null and fails all three walkability tests, so moves never leave
            // the grid; wallCling also requires some BLOCK next to the target cell.
            if (!(t == TileType.EMPTY || (stoneWalk && t == TileType.BLOCK) || (waterWalk && t == TileType.WATER)) ||
                    GameScreen.goal.position.eq(p) ||
                    (wallCling && !anyBlockTileAround(p))) {
                continue;
            }

            positions.add(offsets[i]);
        }

        return positions;
    }

    /**
     * Gets valid move positions (absolute position) around.
     * A position is valid to move to if its tile is walkable and it is not the goal position.
     *
     * @param position  Absolute position for which to get valid moves.
     * @param stoneWalk Is it allowed to move to walls?
     * @param waterWalk Is it allowed to move into water?
     * @param wallCling Must the target position be next to a wall?
     * @return        List of absolute positions that are valid to move to.
     */
    public List<Point> getValidAbsoluteMovesAround(Point position, boolean stoneWalk, boolean waterWalk, boolean wallCling) {
        List<Point> positions = new LinkedList<Point>();

        for (int i = 0; i < offsets.length; i++) {
            Point p = position.addTemp(offsets[i]);
            final TileType t = getTile(p);

            if (!(t == TileType.EMPTY || (stoneWalk && t == TileType.BLOCK) || (waterWalk && t == TileType.WATER)) ||
                    GameScreen.goal.position.eq(p) ||
                    (wallCling && !anyBlockTileAround(p))) {
                continue;
            }

            // Copies the point so the list holds its own instances rather than the one addTemp
            // returned.
            positions.add(p.copy());
        }

        return positions;
    }

    /**
     * Stops at the first BLOCK found; neighbours off the grid read null and never count.
     */
    public boolean anyBlockTileAround(Point position) {
        boolean block = false;

        Point[] points = position.getPointsAround();
        for (Point point : points) {
            if (getTile(point) == TileType.BLOCK) {
                block = true;
                break;
            }
        }

        return block;
    }

    public boolean anyWaterTileAround(Point position) {
        boolean block = false;

        Point[] points = position.getPointsAround();
        for (Point point : points) {
            if (getTile(point) == TileType.WATER) {
                block = true;
                break;
            }
        }

        return block;
    }

    public List<Point> getEmptyPositionsAround(Point position) {
        List<Point> positions = new LinkedList<Point>();

        List<Point> emptyDeltas = getEmptyDeltasAround(position);
        for (Point emptyDelta : emptyDeltas) {
            positions.add(position.addTemp(emptyDelta));
        }

        return positions;
    }

    /**
     * A larger ruins layout, then the four diagonal neighbours of the start become water while its
     * straight neighbours stay as carved; writes off the grid are ignored by setTile.
     */
    public StartPositions generateBlackMarket() {
        final StartPositions startPositions = generateRuins(10, Util.getIntInRange(14, 18), 3);

        setTile(startPositions.start.addTemp(new Point(-1, -1)), TileType.WATER);
        setTile(startPositions.start.addTemp(new Point(-1, 1)), TileType.WATER);
        setTile(startPositions.start.addTemp(new Point(1, -1)), TileType.WATER);
        setTile(startPositions.start.addTemp(new Point(1, 1)), TileType.WATER);

        return startPositions;
    }

    public FieldType getType() {
        return type;
    }

    /**
     * A cell qualifies only if it and all eight neighbours are BLOCK; looping from 1 to size-2
     * keeps every neighbour index in range. With no qualifying cell the list is empty and
     * LinkedList.get throws.
     */
    public Point getValidPositionForSecretGoal() {
        List<Point> validPositions = new LinkedList<Point>();

        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                if (field[x][y] == TileType.BLOCK) {
                    boolean valid = true;
                    for (Point offset : offsets) {
                        if (field[offset.x + x][offset.y + y] != TileType.BLOCK) {
                            valid = false;
                        }
                    }
                    if (valid) {
                        validPositions.add(new Point(x, y));
                    }
                }
            }
        }

        return validPositions.get(Util.getIntInRange(0, validPositions.size() - 1));
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    public void setCrack(Point block, Point dirToCarve) {
        this.crackedBlock = block;
        this.dirToCarve = dirToCarve;
    }

    public Point getCrackedBlock() {
        return crackedBlock;
    }

    public Point getDirToCarve() {
        return dirToCarve;
    }

    /**
     * Sums ((value+1)*x*y) % 256 over all cells, so row 0 and column 0 add nothing. Example: value
     * 1 at (3,5) adds 2*15=30. Broken tiles count with their EMPTY value.
     */
    public int checksum() {
        int checksum = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                checksum += ((((field[x][y].getValue() + 1) * x * y) % 256));
            }
        }
        return checksum;
    }
}
