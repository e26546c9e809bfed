/*
 * Turns held-key polling into a single press: justPressed is true once per press, then false until
 * the key is released.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;

public class KeyData {

	private int key;
	private boolean checked = false;
	
	public KeyData(int key){
		this.key = key;
	}
	
	public boolean justPressed(){
		boolean pressed = false;
		if (Gdx.input.isKeyPressed(key)){
			if (!checked){
				checked = true;
				pressed = true;
			}
		} else {
			checked = false;
		}
		return pressed;
	}
}
