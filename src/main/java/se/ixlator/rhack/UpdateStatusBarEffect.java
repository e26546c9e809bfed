/*
 * Collects status-bar changes through chained setters and applies them to StatusBar in perform.
 * The numbers are deltas added to the bar. Poison, burning and weapon name replace the bar's value
 * only when they have been set. After applying the changes, perform picks the font colour and asks
 * the bar to redraw.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.graphics.Color;

public class UpdateStatusBarEffect extends Effect {

	public int hp;
	public int maxhp;
	public int power;
	public int gold;
	/**
	 * Each status keeps an Updated flag next to its value, so the default false is not taken as a
	 * request to clear that status.
	 */
	public boolean isPoisonedUpdated;
	public boolean isPoisonedValue;
	public boolean isBurningUpdated;
	public boolean isBurningValue;
	public String weaponName;
	
	public UpdateStatusBarEffect() {
		hp = 0;
		maxhp = 0;
		power = 0;
		gold = 0;
		isPoisonedUpdated = false;
		isPoisonedValue = false;
		isBurningUpdated = false;
		isBurningValue = false;
		weaponName = null;
	}
	
	@Override
	public void perform(final FieldRenderer fieldRenderer, 
			            final Console console,
					    final StatusBar statusBar, 
					    final SpecialEffectsRenderer specialEffectsRenderer, 
					    final GameScreen gameScreen) {
		
		// maxhp is added before hp is clamped, so a rise in both can lift hp to the new cap. A bar
		// at 10/10 given +5 and +5 ends at 15/15; the other order would give 10/15. hp has no
		// lower clamp.
		statusBar.maxhp += maxhp;
		statusBar.hp += hp;
		statusBar.hp = Math.min(statusBar.maxhp, statusBar.hp);
		statusBar.power += power;
		statusBar.gold += gold;
		if(isPoisonedUpdated) {
			statusBar.isPoisoned = isPoisonedValue;
		}
		if(isBurningUpdated) {
			statusBar.isBurning = isBurningValue;
		}
		if(weaponName != null) {
			statusBar.weaponName = weaponName;
		}
		// Critical damage outranks burning, and burning outranks poison. A player who is both
		// burning and poisoned, but not critical, shows yellow.
		if(GameScreen.player.isCriticalDamage(statusBar.hp, statusBar.maxhp)) {
			statusBar.fontColor = Color.RED;
		} else if(statusBar.isBurning) {
			statusBar.fontColor = Color.YELLOW;
		} else if(statusBar.isPoisoned) {
			statusBar.fontColor = Color.GREEN;
		} else {
			statusBar.fontColor = Color.WHITE;
		}
		statusBar.rerenderNeeded();
	}
	
	public UpdateStatusBarEffect maxhpChanged(int maxhp) {
		this.maxhp = maxhp;
		return this;
	}

	public UpdateStatusBarEffect hpChanged(int hp) {
		this.hp = hp;
		return this;
	}
	
	public UpdateStatusBarEffect powerChanged(int power) {
		this.power = power;
		return this;
	}
	
	public UpdateStatusBarEffect goldChanged(int gold) {
		this.gold = gold;
		return this;
	}
	
	public UpdateStatusBarEffect isPoisonedChanged(boolean isPoisoned) {
		this.isPoisonedValue = isPoisoned;
		this.isPoisonedUpdated = true;
		return this;
	}
	
	public UpdateStatusBarEffect isBurningChanged(boolean isBurning) {
		this.isBurningValue = isBurning;
		this.isBurningUpdated = true;
		return this;
	}
	
	public UpdateStatusBarEffect weaponNameChanged(String weaponName) {
		this.weaponName = weaponName;
		return this;
	}
	
	public String toString() {
		return "UpdateStatusBarEffect, " +
	           hp + "/" + maxhp + ", " +
			   "P: " + power + ", " +
			   "G: " + gold + ", " +
			   "poison: " + isPoisonedValue + ", " +
			   "burning: " + isBurningValue + ", " +
			   "W: " + weaponName;   
	}

}
