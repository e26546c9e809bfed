/*
 * Plain holder for a public start point and goal point.
 */
package se.ixlator.rhack;

public class StartPositions {

	public Point start;
	public Point goal;

	public StartPositions (Point start, Point goal) {
		this.start = start;
		this.goal = goal;
	}

}
