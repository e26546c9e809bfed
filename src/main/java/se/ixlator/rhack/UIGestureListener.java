/*
 * Passes libGDX gestures to GameScreen's button handlers, but only when the touch's y lies
 * strictly between yMin and yMax. Returning true marks a gesture as handled, and false lets it
 * pass on. Zoom is the exception: it calls zoomButtons wherever the touch is, yet still returns
 * false.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class UIGestureListener implements GestureDetector.GestureListener {

	private GameScreen gameScreen;
	private int yMin;
	private int yMax;
	
	public UIGestureListener(GameScreen gameScreen,
			                 int yMin,
			                 int yMax) {
		this.gameScreen = gameScreen;
		this.yMin       = yMin;
		this.yMax       = yMax;
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		if(insideBounds(y)) {
			gameScreen.buttonTouchDown(x);
			return true;
		}
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		if(insideBounds(y)) {
			gameScreen.tapButton(x, y);
			return true;
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		if(insideBounds(y)) {
			gameScreen.longPressButton(x, y);
			return true;
		}
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if(insideBounds(y)) {
			gameScreen.panButtons(deltaX);
			return true;
		}
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		gameScreen.zoomButtons();
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
	/**
	 * Both bounds are exclusive. With yMin 100 and yMax 200, y 100 is outside and y 150 is inside.
	 */
	private boolean insideBounds(float y) {
		return (y > yMin && y < yMax);
	}

	/**
	 * Replaces both bounds together, and every later gesture is tested against the new band.
	 */
	public void setLimits(int yMin, int yMax) {
		this.yMin = yMin; 
		this.yMax = yMax;
	}

}
