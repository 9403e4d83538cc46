import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Leaving closes the Board's connection, so it runs in a JVM of its own, Board and server included.
 */
public class LeavingTest {

	@BeforeClass
	public static void startGame() throws Exception {
		GameTest.startGame();
	}

	@Test
	public void aPlayerWhoLeavesIsNoLongerSeen() throws Exception {
		int id = GameTest.seen(hero -> true).id;
		SwingUtilities.invokeAndWait(GameTest.board::disconnect);
		for (long end = System.currentTimeMillis() + 30000; GameTest.other.getCollection().stream().anyMatch(player -> player.id == id); Thread.sleep(5)) {
			assertTrue("still seen", System.currentTimeMillis() < end);
			GameTest.other.send(new HeroStats());
		}
		// The Board's reader stops once its socket is closed; only the other player's is left.
		for (long end = System.currentTimeMillis() + 30000; readers() > 1; Thread.sleep(5)) {
			assertTrue("still reading", System.currentTimeMillis() < end);
		}
	}

	static long readers() {
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith("NetworkClient$"))).count();
	}
}
