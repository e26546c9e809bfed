/*
 * Checks that killing this enemy ends the game and that the ending text names the hero by the
 * gender the player is attracted to. endingFor writes that gender into the player's JSON and reads
 * it back, kills the enemy with one hit of its full maxhp, and returns the event's text.
 */
package se.ixlator.rhack;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import se.ixlator.rhack.enemy.ShubNiggurath;

public class EndingTest extends HeadlessTest {

	@After
	public void resetGame() {
		// stopGame is static, so it is cleared after each test; otherwise later tests in the same
		// run would start with the game already ended.
		GameScreen.stopGame = false;
	}

	private String endingFor(Gender attractedTo) {
		openGround(new Point(5, 5));
		GameScreen.console = mock(Console.class);
		JSONObject player = GameScreen.player.toJson();
		player.put("attract", attractedTo.getName());
		GameScreen.player.fromJson(player);

		ShubNiggurath shub = new ShubNiggurath();
		shub.setPosition(new Point(16, 12));
		Event event = new Event();
		shub.hit(shub.maxhp, event);
		assertTrue(GameScreen.stopGame);
		return event.toString();
	}

	@Test
	public void endingNamesThePlayersPreference() {
		assertTrue(endingFor(Gender.MALE).contains("His hero has arrived at last!"));
		assertTrue(endingFor(Gender.FEMALE).contains("Her hero has arrived at last!"));
	}
}
