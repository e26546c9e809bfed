package se.ixlator.rhack;

import org.json.JSONObject;

/**
 * Mutable grid position. Equal by value, so positions work as list members and map keys.
 */
public class Point {
	public int x;
	public int y;

	public Point() {
		this(0, 0);
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point set(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Point set(Point p) {
		return set(p.x, p.y);
	}

	/**
	 * Reads back what toJson writes.
	 */
	public Point set(JSONObject object) {
		return set(object.getInt("x"), object.getInt("y"));
	}

	public JSONObject toJson() {
		return new JSONObject().put("x", x).put("y", y);
	}

	public boolean eq(Point p) {
		return x == p.x && y == p.y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Point && eq((Point) o);
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}

	public Point copy() {
		return new Point(x, y);
	}

	/**
	 * Returns the sum as a new point and leaves this one unchanged.
	 */
	public Point addTemp(Point p) {
		return new Point(x + p.x, y + p.y);
	}

	/**
	 * Adds in place and returns this point.
	 */
	public Point add(Point p) {
		return add(p.x, p.y);
	}

	public Point add(int dx, int dy) {
		x += dx;
		y += dy;
		return this;
	}

	/**
	 * Steps on the grid where a diagonal step counts as one, so the eight neighbours are at 1.
	 */
	public int distanceTo(Point p) {
		return Math.max(Math.abs(p.x - x), Math.abs(p.y - y));
	}

	/**
	 * The squared straight-line distance, which orders points as the straight-line distance does.
	 */
	public int accurateDistanceTo(Point p) {
		int dx = p.x - x;
		int dy = p.y - y;
		return dx * dx + dy * dy;
	}

	public Point getDeltaTo(Point p) {
		return new Point(p.x - x, p.y - y);
	}

	public Point times(float f) {
		return new Point((int) (x * f), (int) (y * f));
	}

	public Point[] getPointsAround() {
		Point[] points = new Point[8];
		int i = 0;
		for (int dy = -1; dy <= 1; dy++) {
			for (int dx = -1; dx <= 1; dx++) {
				if (dx != 0 || dy != 0) {
					points[i++] = new Point(x + dx, y + dy);
				}
			}
		}
		return points;
	}

	public Point[] getPointsAroundIncludingPoint() {
		Point[] points = new Point[9];
		System.arraycopy(getPointsAround(), 0, points, 0, 8);
		points[8] = copy();
		return points;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
