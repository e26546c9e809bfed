package se.ixlator.rhack;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Hands taps to the inventory while it is shown.
 */
public class InventoryGestureListener extends GestureDetector.GestureAdapter {
	private InventoryScreen inventoryScreen;

	public InventoryGestureListener(InventoryScreen inventoryScreen) {
		this.inventoryScreen = inventoryScreen;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		inventoryScreen.tap(x, y);
		return true;
	}
}
