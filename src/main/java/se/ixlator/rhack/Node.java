/*
 * A search node that holds the cost so far (G), an estimate (H) and a parent link, ordered by f =
 * G + H, so a sorted or priority queue yields the lowest total first.
 */
package se.ixlator.rhack;

public class Node implements Comparable<Node> {
  public Node parent;
  public int parentX = -1;
  public int parentY = -1;
  public int G = 0;
  public int H = 0;
  public Point position;

  public Node(int x, int y) {
    position = new Point(x, y);
  }

  public int f() {
    return G + H;
  }

  @Override
  public int compareTo(Node o) {
    // Subtraction orders nodes by f, for example f 5 against f 9 gives -4.
    return f() - o.f();
  }

  @Override
  public String toString() {
    return position + " G: " + G + ", H: " + H + ", F: " + f();
  }
}
