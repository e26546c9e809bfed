/*
 * Turns a Field's tile grid into cached texture regions and draws them, while tracking which tiles
 * the player has ever seen. render() rebuilds the cache: it resizes the arrays when the field's
 * size changes, clears the decal list, picks four corner regions per tile from neighbor masks,
 * collects crack decals, and finally adds the cracked-block decal. draw() then paints the cache,
 * the decals and a darkness layer from the current sight grid and hasSeen. sightUpdated() grows
 * hasSeen, and the string and checksum methods save, restore and verify it. render() has to run
 * before draw() after a size change, since only render() allocates the arrays sized to the field.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FieldRenderer {
	private Field field;
	private FieldType fieldType;

	/**
	 * Holds four regions per tile at [x*2+i][y*2+j], where i picks the dx=-1 or dx=+1 corner and j
	 * the dy=-1 or dy=+1 corner; for example, tile (3,5) uses [6..7][10..11].
	 */
	private TextureRegion [][] renderedField;

	/**
	 * Overlay images for single tiles, rebuilt from scratch by each render() call and drawn after
	 * the tile layer.
	 */
	private List<Decal> decals = new LinkedList<Decal>();

	/**
	 * True for every tile that has been in sight since the last resize or clear(); indexed [x][y]
	 * and sized width by height.
	 */
	private boolean [][] hasSeen;

	/**
	 * The size the arrays were last built for; a mismatch with the field makes render() rebuild
	 * them.
	 */
	private int width;
	private int height;

	// Maps a 3-bit neighbor mask (vertical, diagonal, horizontal) to a column in the tile sheet
	private int [] textureRegions =
		{
			0, 1,
			0, 1,
			2, 3,
			2, 4,
		};

	/**
	 * Starts at size zero, so the first render() on a non-empty field sees a mismatch and
	 * allocates the arrays.
	 */
	public FieldRenderer(Field field) {
		this.field = field;

		width = 0;
		height = 0;
	}

	/**
	 * Draws in three passes, so later passes cover earlier ones: tile regions, then decals, then
	 * darkness. Tiles and decals appear only where see or hasSeen is true, and see must cover at
	 * least width by height. Each screen position is offset plus the tile index times drawSize.
	 */
	public void draw(SpriteBatch spriteBatch, float gfxScale, Point offset, boolean [][] see) {
		float drawSize = gfxScale * GameScreen.gfxSize;

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// All four cached corners are drawn over the same full tile square, layered in
				// place rather than side by side.
				if (see[x][y] || hasSeen[x][y]) {
					spriteBatch.draw(renderedField[x * 2 + 0][y * 2 + 0], offset.x + x * drawSize, offset.y + y * drawSize, drawSize, drawSize);
					spriteBatch.draw(renderedField[x * 2 + 1][y * 2 + 0], offset.x + x * drawSize, offset.y + y * drawSize, drawSize, drawSize);
					spriteBatch.draw(renderedField[x * 2 + 0][y * 2 + 1], offset.x + x * drawSize, offset.y + y * drawSize, drawSize, drawSize);
					spriteBatch.draw(renderedField[x * 2 + 1][y * 2 + 1], offset.x + x * drawSize, offset.y + y * drawSize, drawSize, drawSize);
				}
			}
		}

		for (Decal decal : decals) {
			if (see[decal.x][decal.y] || hasSeen[decal.x][decal.y])
				spriteBatch.draw(decal.img, offset.x + decal.x * drawSize, offset.y + decal.y * drawSize, drawSize, drawSize);
		}

		// Draw darkness over tiles not currently in sight.

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Tiles in sight get no overlay. Remembered tiles get bg[14][1] and never-seen
				// tiles get bg[14][0], drawn last so they also cover any decal there.
				if (!see[x][y]) {
					if (hasSeen[x][y])
						spriteBatch.draw(Assets.bg[14][1], offset.x + x * drawSize, offset.y + y * drawSize, drawSize, drawSize);
					else
						spriteBatch.draw(Assets.bg[14][0], offset.x + x * drawSize, offset.y + y * drawSize, drawSize, drawSize);
				}
			}
		}
	}

	/**
	 * Rebuilds the whole tile cache and decal list from the field's current state; the field type
	 * is read first because renderTile branches on it.
	 */
	public void render() {
		fieldType = field.getType();

		// If anything has changed width/height we regenerate
		if (width != field.getWidth() || height != field.getHeight())
			initRenderedField();

		// Cleared before the tile loop, since renderTile appends decals without checking for ones
		// already present.
		decals.clear();

		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				renderTile(x, y, false);

		drawCrackedBlock();
	}

	/**
	 * Adds one crack decal on the field's cracked block, but only while that point is still a
	 * BLOCK. The column comes from getDirToCarve(): x of 1 gives 10, x of -1 gives 11, y of 1
	 * gives 13, and anything else gives 12. These are the same columns renderTile uses for a
	 * broken neighbor on the left, on the right, at y-1 and at y+1.
	 */
	public void drawCrackedBlock() {
		Point crackedBlock = field.getCrackedBlock();

		if (crackedBlock != null && field.getTile(crackedBlock) == TileType.BLOCK) {
			int crackDirection;

			Point dirToCarve = field.getDirToCarve();

			if (dirToCarve.x == 1)
				crackDirection = 10;
			else if (dirToCarve.x == -1)
				crackDirection = 11;
			else if (dirToCarve.y == 1)
				crackDirection = 13;
			else
				crackDirection = 12;

			decals.add(new Decal(crackedBlock.x, crackedBlock.y, Assets.bg[0][crackDirection]));
		}
	}

	/**
	 * Fills the four cached regions of one tile by its type: blocks and water use neighbor masks,
	 * and any other non-null type is drawn as floor. A null tile leaves the cache untouched. With
	 * renderNeighbors set, the eight surrounding tiles are redone too, without recursing further,
	 * because their corner masks read this tile; diagonals are included since each mask reads a
	 * diagonal neighbor.
	 */
	public void renderTile(int x, int y, boolean renderNeighbors) {
		TileType tile = field.getTile(x, y);

		if (tile != null) {
			// Block sheet rows depend on the field type and, for other types, on whether the level
			// is among the final levels. In each row pair, the dy=-1 corners come from the odd row
			// and the dy=+1 corners from the even row below it in index, and dx=+1 corners add 5
			// to the column.
			if (tile == TileType.BLOCK) {
				if (fieldType == FieldType.RUINS) {
					renderedField[x * 2 + 0][y * 2 + 0] = Assets.bg[1][textureRegions[getBackgroundOffsetGivenDelta(x, y, -1, -1)]];
					renderedField[x * 2 + 1][y * 2 + 0] = Assets.bg[1][textureRegions[getBackgroundOffsetGivenDelta(x, y,  1, -1)] + 5];
					renderedField[x * 2 + 0][y * 2 + 1] = Assets.bg[0][textureRegions[getBackgroundOffsetGivenDelta(x, y, -1,  1)]];
					renderedField[x * 2 + 1][y * 2 + 1] = Assets.bg[0][textureRegions[getBackgroundOffsetGivenDelta(x, y,  1,  1)] + 5];
				}
				else if (fieldType == FieldType.SECRET_LEVEL) {
					renderedField[x * 2 + 0][y * 2 + 0] = Assets.bg[7][textureRegions[getBackgroundOffsetGivenDelta(x, y, -1, -1)]];
					renderedField[x * 2 + 1][y * 2 + 0] = Assets.bg[7][textureRegions[getBackgroundOffsetGivenDelta(x, y,  1, -1)] + 5];
					renderedField[x * 2 + 0][y * 2 + 1] = Assets.bg[6][textureRegions[getBackgroundOffsetGivenDelta(x, y, -1,  1)]];
					renderedField[x * 2 + 1][y * 2 + 1] = Assets.bg[6][textureRegions[getBackgroundOffsetGivenDelta(x, y,  1,  1)] + 5];
				}
				else {
					if (GameScreen.levelIsAmongTheFinalLevels()) {
						renderedField[x * 2 + 0][y * 2 + 0] = Assets.bg[5][textureRegions[getBackgroundOffsetGivenDelta(x, y, -1, -1)]];
						renderedField[x * 2 + 1][y * 2 + 0] = Assets.bg[5][textureRegions[getBackgroundOffsetGivenDelta(x, y,  1, -1)] + 5];
						renderedField[x * 2 + 0][y * 2 + 1] = Assets.bg[4][textureRegions[getBackgroundOffsetGivenDelta(x, y, -1,  1)]];
						renderedField[x * 2 + 1][y * 2 + 1] = Assets.bg[4][textureRegions[getBackgroundOffsetGivenDelta(x, y,  1,  1)] + 5];
					}
					else {
						renderedField[x * 2 + 0][y * 2 + 0] = Assets.bg[3][textureRegions[getBackgroundOffsetGivenDelta(x, y, -1, -1)]];
						renderedField[x * 2 + 1][y * 2 + 0] = Assets.bg[3][textureRegions[getBackgroundOffsetGivenDelta(x, y,  1, -1)] + 5];
						renderedField[x * 2 + 0][y * 2 + 1] = Assets.bg[2][textureRegions[getBackgroundOffsetGivenDelta(x, y, -1,  1)]];
						renderedField[x * 2 + 1][y * 2 + 1] = Assets.bg[2][textureRegions[getBackgroundOffsetGivenDelta(x, y,  1,  1)] + 5];
					}
				}

				// Search all four sides if they are broken
				// and add a cracked tile decal if they are.

				if (field.isBrokenTile(x - 1, y))
					decals.add(new Decal(x, y, Assets.bg[0][10]));

				if (field.isBrokenTile(x + 1, y))
					decals.add(new Decal(x, y, Assets.bg[0][11]));

				if (field.isBrokenTile(x, y - 1))
					decals.add(new Decal(x, y, Assets.bg[0][13]));

				if (field.isBrokenTile(x, y + 1))
					decals.add(new Decal(x, y, Assets.bg[0][12]));
			}
			else if (tile == TileType.WATER) {
				// Water uses the same mask layout but counts only WATER neighbors, so a water edge
				// forms against anything else, blocks included.
				renderedField[x * 2 + 0][y * 2 + 0] = Assets.bg[9][textureRegions[getWaterOffsetGivenDelta(x, y, -1, -1)]];
				renderedField[x * 2 + 1][y * 2 + 0] = Assets.bg[9][textureRegions[getWaterOffsetGivenDelta(x, y,  1, -1)] + 5];
				renderedField[x * 2 + 0][y * 2 + 1] = Assets.bg[8][textureRegions[getWaterOffsetGivenDelta(x, y, -1,  1)]];
				renderedField[x * 2 + 1][y * 2 + 1] = Assets.bg[8][textureRegions[getWaterOffsetGivenDelta(x, y,  1,  1)] + 5];
			}
			else {
				// Frame 0 is the default. When Util.getIntInRange(0, 10) returns 0, a frame from
				// Util.getIntInRange(1, 3) is used instead, so the floor variant is rerolled every
				// time this tile is rendered.
				int frame = 0;

				if (Util.getIntInRange(0, 10) == 0)
					frame = Util.getIntInRange(1, 3);

				renderedField[x * 2 + 0][y * 2 + 0] = Assets.bg[15][frame];
				renderedField[x * 2 + 1][y * 2 + 0] = Assets.bg[15][frame];
				renderedField[x * 2 + 0][y * 2 + 1] = Assets.bg[15][frame];
				renderedField[x * 2 + 1][y * 2 + 1] = Assets.bg[15][frame];

				// Make sure there are no decals on floor tiles
				removeDecalsAt(x, y);
			}

			if (renderNeighbors) {
				renderTile(x + 1, y, false);
				renderTile(x - 1, y, false);
				renderTile(x, y + 1, false);
				renderTile(x, y - 1, false);
				renderTile(x + 1, y + 1, false);
				renderTile(x - 1, y - 1, false);
				renderTile(x - 1, y + 1, false);
				renderTile(x + 1, y - 1, false);
			}
		}
	}

	// Removes any decals at the specified tile
	private void removeDecalsAt(int x, int y) {
		// Uses the iterator's remove so entries can be dropped during the scan; every decal at the
		// tile is removed, not just the first.
		Iterator<Decal> iterator = decals.iterator();

		while (iterator.hasNext()) {
			Decal decal = iterator.next();

			if (decal.x == x && decal.y == y)
				iterator.remove();
		}
	}

	/**
	 * Reallocates both arrays for the field's current size, which discards all cached regions and
	 * resets hasSeen.
	 */
	private void initRenderedField() {
		width = field.getWidth();
		height = field.getHeight();

		// The outer array has 2*width columns; the loop fills columns x and width+x, so every
		// column from 0 to 2*width-1 gets a 2*height inner array.
		renderedField = new TextureRegion[width * 2][];

		for (int x = 0; x < width; x++) {
			renderedField[x] = new TextureRegion[height * 2];
			renderedField[width + x] = new TextureRegion[height * 2];
		}

		hasSeen = new boolean[width][height];

		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				hasSeen[x][y] = false;
	}

	// Returns the water neighbor mask for the corner given by dx, dy, used as an index into textureRegions
	private int getWaterOffsetGivenDelta(int x, int y, int dx, int dy) {
		// Bit 0 is the vertical neighbor, bit 1 the diagonal and bit 2 the horizontal. For
		// example, with dx=1 and dy=-1, water at (x, y-1) and (x+1, y) but not at (x+1, y-1) gives
		// 1|4 = 5.
		int off = (get1IfWater(x,      y + dy) << 0)
				| (get1IfWater(x + dx, y + dy) << 1)
				| (get1IfWater(x + dx, y     ) << 2);
		return off;
	}

	private int get1IfWater(int x, int y) {
		return (field.getTile(x, y) == TileType.WATER ? 1 : 0);
	}

	// Returns the wall neighbor mask for the corner given by dx, dy, used as an index into textureRegions
	private int getBackgroundOffsetGivenDelta(int x, int y, int dx, int dy) {
		// In textureRegions, masks 0 and 2 map to 0, masks 1 and 3 to 1, masks 4 and 6 to 2, mask
		// 5 to 3 and mask 7 to 4, so the diagonal bit matters only when both sides are set. For
		// example, mask 5 on a dx=+1 corner selects column 3 + 5 = 8.
		int off = (get1IfNotEmpty(x,      y + dy) << 0)
				| (get1IfNotEmpty(x + dx, y + dy) << 1)
				| (get1IfNotEmpty(x + dx, y     ) << 2);
		return off;
	}

	private int get1IfNotEmpty(int x, int y) {
		// A null tile counts as solid, as does a BLOCK; a non-block tile the field reports as
		// broken also counts as solid for the mask.
		TileType t = field.getTile(x, y);
		return (t != null && t != TileType.BLOCK && !field.isBrokenTile(x, y) ? 0 : 1);
	}

	/**
	 * ORs the current sight into hasSeen, so a tile once seen stays remembered until clear() or a
	 * resize; see must be at least width by height.
	 */
	public void sightUpdated(boolean [][] see) {
		// Update hasSeen to match new sight
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				hasSeen[x][y] = hasSeen[x][y] | see[x][y];
	}

	/**
	 * Forgets all seen tiles but keeps the arrays and the cached regions.
	 */
	public void clear() {
		clearHasSeen();
	}

	private void clearHasSeen() {
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				hasSeen[x][y] = false;
	}

	/**
	 * Writes hasSeen row by row (y outer, x inner) as one '1' or '0' per tile, the order
	 * hasSeenFromString reads back.
	 */
	public String hasSeenToString() {
		StringBuilder builder = new StringBuilder();

		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				builder.append(hasSeen[x][y] ? "1" : "0");

		return builder.toString();
	}

	/**
	 * Restores hasSeen from hasSeenToString output. A string whose length differs from
	 * width*height is ignored and leaves hasSeen unchanged, and any character other than '0'
	 * counts as seen. The arrays must already match the saved size, so render() for that field has
	 * to run first.
	 */
	public void hasSeenFromString(String sightOfLevel) {
		int x = 0;
		int y = 0;

		if (sightOfLevel.length() == (width * height)) {
			for (int i = 0; i < sightOfLevel.length(); i++) {
				hasSeen[x][y] = (sightOfLevel.charAt(i) != '0');

				x++;

				if (x == width) {
					x = 0;
					y++;
				}
			}
		}
	}

	/**
	 * Folds hasSeen into a value below 7213 in row order: each step multiplies by 1 for a seen
	 * tile or 2 for an unseen one, then adds 17. For example, two unseen tiles go 17, then 51,
	 * then 119. The modulo keeps every step far from int overflow.
	 */
	public int hasSeenChecksum() {
		int prime = 17;
		int checksum = prime;

		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				checksum = (checksum * (hasSeen[x][y] ? 1 : 2) + prime) % 7213;

		return checksum;
	}
}
