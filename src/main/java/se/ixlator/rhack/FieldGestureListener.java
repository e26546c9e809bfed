/*
 * Receives libGDX gesture callbacks and forwards touch, tap, long press and pan to the GameScreen
 * only when the touch y lies above the yMax limit; returning true marks the gesture handled. Zoom
 * is forwarded at any position as a distance ratio, while fling, pan stop and pinch are passed on
 * to other listeners by returning false.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class FieldGestureListener implements GestureDetector.GestureListener {
    private GameScreen gameScreen;
    private int yMax;

    public FieldGestureListener(GameScreen gameScreen, int yMax) {
        this.gameScreen = gameScreen;
        this.yMax = yMax;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        if (insideBounds(y)) {
            gameScreen.touch(x, y);
            return true;
        }
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        if (insideBounds(y)) {
            gameScreen.tap(x, y);
            return true;
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        if (insideBounds(y)) {
            gameScreen.longPress(x, y);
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
        if (insideBounds(y)) {
            gameScreen.pan(deltaX, deltaY);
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
        // The ratio of current to initial finger distance: 200 to 300 pixels gives 1.5.
        gameScreen.zoom(distance / initialDistance);
        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    /**
     * Only y is checked, strictly below yMax, and setLimit can move the limit while the listener
     * is in use.
     */
    private boolean insideBounds(float y) {
        return y < yMax;
    }

    public void setLimit(int yMax) {
        this.yMax = yMax;
    }
}
