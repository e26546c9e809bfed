/*
 * Writes terrain into the Field it was built with: water pools, square holes, and straight or
 * Bresenham corridors of a given width. Every write goes through the field's setters, so writes
 * off the grid are dropped, and holes and corridors leave the border ring alone.
 */
package se.ixlator.rhack;

public class FieldCarver {
    private Field field;

    public FieldCarver(Field field) {
        this.field = field;
    }

    /**
     * Fills lines+1 rows of width+1 cells each; after each row the width and the left edge drift
     * by -1 to 1, which ragged-edges the pool. The offsets keep the first row inside, later rows
     * may drift off the grid where setTile drops them, and plain setTile lets pools reach the
     * border.
     */
    public void createPool() {
        int lines = Util.getIntInRange(3, 8);
        int width = Util.getIntInRange(3, 12);
        int xOffset = Util.getIntInRange(0, field.getWidth() - 1 - width);
        int yOffset = Util.getIntInRange(0, field.getHeight() - 1 - lines);

        for (int y = yOffset; y <= yOffset + lines; y++) {
            for (int x = xOffset; x <= xOffset + width; x++) {
                field.setTile(x, y, TileType.WATER);
            }
            width += Util.getIntInRange(-1, 1);
            xOffset += Util.getIntInRange(-1, 1);
        }
    }

    public void carveHole(Point pos, int size) {
        for (int j = pos.y - size; j <= pos.y + size; j++) {
            for (int i = pos.x - size; i <= pos.x + size; i++) {
                field.setTileExceptBorder(i, j, TileType.EMPTY);
            }
        }
    }

    /**
     * Same row, same column or an exact diagonal gets a straight run of |dx|+1 cells including
     * both ends; anything else falls back to the Bresenham walk.
     */
    public void carvePath(Point p1, Point p2, int width) {
        if (p1.y == p2.y) {
            // horizontal path
            carveSimplePath(p1, p1.x < p2.x ? new Point(1, 0) : new Point(-1, 0), Math.abs(p1.x - p2.x) + 1, width);
        } else if (p1.x == p2.x) {
            // vertical path
            carveSimplePath(p1, p1.y < p2.y ? new Point(0, 1) : new Point(0, -1), Math.abs(p1.y - p2.y) + 1, width);
        } else if (Math.abs(p1.x - p2.x) == Math.abs(p1.y - p2.y)) {
            // diagonal path
            carveSimplePath(p1,
                    new Point(p1.x < p2.x ? 1 : -1, p1.y < p2.y ? 1 : -1),
                    Math.abs(p1.x - p2.x) + 1,
                    width);
        } else {
            carveBresenhamPath(p1, p2, width);
        }
    }

    /**
     * Carves width cells across the dominant axis at each step, starting width/2 before the line:
     * width 3 covers offsets -1, 0 and 1, width 2 covers -1 and 0. It returns only after the end
     * cell is carved.
     */
    private void carveBresenhamPath(Point p1, Point p2, int width) {
        // Bresenham's line algorithm, carving width tiles across the main direction

        int dx = Math.abs(p2.x - p1.x);
        int dy = Math.abs(p2.y - p1.y);
        int sx, sy;

        if (p1.x < p2.x) {
            sx = 1;
        } else {
            sx = -1;
        }

        if (p1.y < p2.y) {
            sy = 1;
        } else {
            sy = -1;
        }

        int err = dx - dy;
        int e2;

        int currentX = p1.x;
        int currentY = p1.y;

        while (true) {
            if (dx > dy) {
                for (int i = 0; i < width; i++) {
                    field.setTileExceptBorder(currentX, currentY - width / 2 + i, TileType.EMPTY);
                }
            } else {
                for (int i = 0; i < width; i++) {
                    field.setTileExceptBorder(currentX - width / 2 + i, currentY, TileType.EMPTY);
                }
            }

            if (currentX == p2.x && currentY == p2.y) {
                return;
            }

            e2 = 2 * err;

            if (e2 > -dy) {
                err -= dy;
                currentX += sx;
            }

            if (e2 < dx) {
                err += dx;
                currentY += sy;
            }
        }
    }

    /**
     * For width above 1, each step carves a one-wide line of width cells going up for horizontal
     * directions (0,-1) or left for vertical and diagonal ones (-1,0), so the band is not centred.
     * Example: width 2 heading right through (5,4) empties (5,4) and (5,3).
     */
    private void carveSimplePath(Point startPoint, Point direction, int length, int width) {
        int x = startPoint.x;
        int y = startPoint.y;

        for (int i = 0; i < length; i++) {
            if (width == 1) {
                field.setTileExceptBorder(x, y, TileType.EMPTY);
            } else {
                carveSimplePath(new Point(x, y),
                        new Point(direction.y != 0 ? -1 : 0, direction.y == 0 ? -1 : 0),
                        width,
                        1
                );
            }
            x += direction.x;
            y += direction.y;
        }
    }
}
