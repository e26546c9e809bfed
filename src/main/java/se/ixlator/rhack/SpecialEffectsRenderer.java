/*
 * Holds a list of graphical objects and draws all of them each frame. An object is still drawn on
 * the frame in which it reports being marked for removal, and is dropped after that.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SpecialEffectsRenderer {

	private List<GraphicalObject> graphicalObjects = new LinkedList<GraphicalObject>();

	public void draw (SpriteBatch batch, float scale, Point offset, float delta) {
		Iterator<GraphicalObject> it = graphicalObjects.iterator();
		while (it.hasNext()) {
			GraphicalObject graphicalObject = it.next();
			graphicalObject.draw(batch, scale, offset, delta);
			if (graphicalObject.isMarkedForRemoval()) {
				// Removing through the iterator lets the list shrink while it is being walked.
				it.remove();
			}
		}
	}

	public void add (GraphicalObject graphicalObject) {
		graphicalObjects.add(graphicalObject);
	}

	public void clear () {
		graphicalObjects.clear();
	}
}
