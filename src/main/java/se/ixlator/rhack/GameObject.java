/*
 * Base for drawable objects that hold a grid position plus a separate graphics position, gfxX and
 * gfxY in tile units, which lags behind position during a linear move animation. An animation is
 * set up with setupAnimation or turned around with reverseAnimation, then started with
 * startAnimation, and it advances only inside draw by each frame's delta. cancelAnimation and
 * fromJson snap the graphics back onto position. Only position goes into the JSON and the
 * checksum.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.json.JSONObject;

public class GameObject {
	private TextureRegion sprite;

	protected Point position = new Point();

	public float gfxX;
	public float gfxY;

	private float animationTimer = 0.0f;
	private float animationDuration = 0.0f;
	private float animationFromX = 0.0f;
	private float animationFromY = 0.0f;
	private float animationToX = 0.0f;
	private float animationToY = 0.0f;
	private boolean animating = false;
	private boolean visible = true;

	private boolean markedForRemoval = false;

	public GameObject() {}

	public GameObject(TextureRegion sprite) {
		setSprite(sprite);
	}

	public void draw(SpriteBatch spriteBatch, float gfxScale, Point offset, float delta) {
		// Invisible objects return here, before the animation timer advances, so their animation
		// pauses.
		if (!visible)
			return;

		if (animating) {
			animationTimer += delta;

			// Snaps exactly to the target once time runs out, which also handles a zero duration
			// without dividing by it.
			if (animationTimer >= animationDuration) {
				animating = false;

				gfxX = animationToX;
				gfxY = animationToY;
			}
			else {
				// Linear interpolation; for example, moving from 2 to 4 at timer 0.05 of a 0.1
				// duration gives 3.
				gfxX = animationFromX + (animationToX - animationFromX) * (animationTimer / animationDuration);
				gfxY = animationFromY + (animationToY - animationFromY) * (animationTimer / animationDuration);
			}
		}

		float drawSize = gfxScale * GameScreen.gfxSize;

		spriteBatch.draw(sprite,
				offset.x + gfxX * drawSize,
				offset.y + gfxY * drawSize,
				drawSize, drawSize);
	}

	/**
	 * Moves the graphics to the start point at once but does not set animating, so
	 * startAnimation() must follow for draw to move the object.
	 */
	public void setupAnimation(float fromX, float fromY, float toX, float toY, float animationDuration) {
		this.animationTimer = 0.0f;
		this.animationDuration = animationDuration;

		this.gfxX = this.animationFromX = fromX;
		this.gfxY = this.animationFromY = fromY;
		this.animationToX = toX;
		this.animationToY = toY;
	}

	/**
	 * Swaps the endpoints and restarts the timer without moving gfxX or gfxY; if still animating,
	 * the next draw jumps to the old target and heads back.
	 */
	public void reverseAnimation(float animationDuration) {
		this.animationTimer = 0.0f;
		this.animationDuration = animationDuration;

		float temp;

		temp = animationFromX;
		animationFromX = animationToX;
		animationToX = temp;

		temp = animationFromY;
		animationFromY = animationToY;
		animationToY = temp;
	}

	public void startAnimation() {
		animating = true;
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * Copies the coordinates into the object's own point, whereas getPosition returns that point
	 * itself, so changing the returned point moves the object.
	 */
	public void setPosition(Point p) {
		position.set(p);
	}

	public Point getPosition() {
		return position;
	}

	public void setSprite(TextureRegion tr) {
		sprite = tr;
	}

	public TextureRegion getSprite() {
		return sprite;
	}

	public JSONObject toJson() {
		return position.toJson();
	}

	public void fromJson(JSONObject creatureJson) {
		position.set(creatureJson);

		setGfxToActualPosition();
	}

	public void cancelAnimation() {
		animating = false;

		setGfxToActualPosition();
		setCorrectSprite();
	}

	/**
	 * Empty here; cancelAnimation calls it after snapping, and subclasses may override it.
	 */
	public void setCorrectSprite() {

	}

	public void setGfxToActualPosition() {
		gfxX = position.x;
		gfxY = position.y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Depends only on the product of the coordinates; for example, (3, 50) gives 150 % 123 = 27,
	 * and any zero coordinate gives 0.
	 */
	public int checksum() {
		return (position.x * position.y) % 123;
	}

	public void markForRemoval() {
		this.markedForRemoval = true;
	}

	public boolean isMarkedForRemoval() {
		return markedForRemoval;
	}
}
