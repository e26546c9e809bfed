/*
 * Chooses a sprite for a ranged attack and starts its flight animation from the source point to
 * the target point as soon as it is constructed.
 */
package se.ixlator.rhack;

public class Projectile extends GraphicalObject {
	
	public Projectile(Point from, Point to, RangeAttackType type, float speed) {
		setupGfx(type);
		setupAnimation(from.x, from.y, to.x, to.y, getDuration(from, to, speed));
		startAnimation();
	}
		
	private float getDuration(Point from, Point to, float speed) {
		int xLen = Math.abs(to.x - from.x);
		int yLen = Math.abs(to.y - from.y);
		
		// Duration is the straight-line distance times speed, so speed is time per unit of
		// distance. From (0,0) to (3,4) at 0.2 the flight takes 5 × 0.2 = 1.0.
		float length = (float) Math.sqrt(xLen * xLen + yLen * yLen);

		return length * speed;
	}

	private void setupGfx(RangeAttackType type) {
		switch (type) {
		case FIREBALL:
			setSprite(Assets.objects[1][2]);
			break;
			
		case LIGHTNING:
			setSprite(Assets.objects[1][3]);
			break;
			
		case FIREBREATH:
			setSprite(Assets.objects[1][4]);
			break;
			
		case INSANITY:
			setSprite(Assets.objects[2][1]);
			break;
			
		case VELOCITHOR:
			setSprite(Assets.objects[1][5]);
			break;
			
		default:
			setSprite(Assets.objects[2][0]);
			break;
		}
	}
}
