import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs as a player does them: a real Board with its own timer, keys through its key listener,
 * the stand-in server in this JVM, and the hero as another player sees him through a second client.
 */
public class GameTest {

	static Board board;
	static NetworkClient other;

	@BeforeClass
	public static void startGame() throws Exception {
		System.setProperty("server", "127.0.0.1");
		new GameServer().start();
		SwingUtilities.invokeAndWait(() -> board = new Board());
		other = new NetworkClient();
	}

	/**
	 * Polls until the hero, as the other player sees him, meets the condition.
	 */
	static HeroStats seen(Predicate<HeroStats> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			// The server answers each send, so the other player keeps sending to hear back.
			other.send(new HeroStats());
			for (HeroStats player : other.getCollection()) {
				if (player.id != other.id && condition.test(player)) {
					return player;
				}
			}
		}
		throw new AssertionError("timed out");
	}

	static void press(int key) throws Exception {
		SwingUtilities.invokeAndWait(() -> board.getKeyListeners()[0].keyPressed(
				new KeyEvent(board, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED)));
	}

	static void release(int key) throws Exception {
		SwingUtilities.invokeAndWait(() -> board.getKeyListeners()[0].keyReleased(
				new KeyEvent(board, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	public void heroFallsAndRestsOnTheFloor() throws Exception {
		HeroStats landed = seen(hero -> hero.isOnGround);
		// The floor's top is at 710 and the hero 50 tall; he lands with his feet up to 3 pixels in.
		assertEquals(662, landed.y, 2);
		for (int i = 0; i < 50; i++) {
			assertEquals(landed.y, seen(hero -> true).y, 0);
		}
	}

	@Test
	public void rightWalksHimUntilTheRightBorder() throws Exception {
		double start = seen(hero -> hero.isOnGround).x;
		press(KeyEvent.VK_RIGHT);
		seen(hero -> hero.x > start + 20);
		// The border at 1008 holds a hero 30 wide at 978, each tick's step into it pushed back.
		seen(hero -> hero.x >= 978);
		for (int i = 0; i < 50; i++) {
			assertTrue(seen(hero -> true).x <= 979);
		}
		release(KeyEvent.VK_RIGHT);
	}

	@Test
	public void upJumpsAbout100PixelsFromTheGroundAndHeLands() throws Exception {
		double ground = seen(hero -> hero.isOnGround && !hero.jump).y;
		double[] top = {ground};
		// UP stays held through the flight: in mid-air it must start no second jump.
		press(KeyEvent.VK_UP);
		seen(hero -> (top[0] = Math.min(top[0], hero.y)) < hero.y - 5 && !hero.jump);
		release(KeyEvent.VK_UP);
		assertEquals(102, ground - top[0], 12);
		assertEquals(ground, seen(hero -> hero.isOnGround && !hero.jump).y, 3);
	}

	@Test
	public void downHeldCrouchesAndReleaseStandsHimUp() throws Exception {
		seen(hero -> hero.isOnGround && hero.isStanding);
		press(KeyEvent.VK_DOWN);
		seen(hero -> !hero.isStanding);
		release(KeyEvent.VK_DOWN);
		seen(hero -> hero.isStanding);
	}

	@Test
	public void spaceShootsFromTheHeroStandingOrCrouching() throws Exception {
		HeroStats standing = seen(hero -> hero.isOnGround && hero.isStanding && !hero.isRunning);
		press(KeyEvent.VK_SPACE);
		seen(hero -> shotAt(hero.id, standing.x, standing.y + 10));
		press(KeyEvent.VK_DOWN);
		HeroStats crouching = seen(hero -> !hero.isStanding);
		seen(hero -> shotAt(hero.id, crouching.x, crouching.y + 30));
		release(KeyEvent.VK_SPACE);
		release(KeyEvent.VK_DOWN);
		for (Shot shot : other.getShotList()) {
			assertEquals(crouching.id, shot.id);
		}
	}

	static boolean shotAt(int id, double x, double y) {
		return other.getShotList().stream().anyMatch(shot -> shot.id == id && shot.x == (int) x && shot.y == (int) y);
	}

	@Test
	public void boardDrawsTheOtherPlayerAsHeSentHimself() throws Exception {
		// Crouching and walking left at 700, 300.
		other.send(new HeroStats(0, 700, 300, 0, -1, false, false, false, true, true));
		BufferedImage view = new BufferedImage(1013, 715, BufferedImage.TYPE_INT_RGB);
		for (long end = System.currentTimeMillis() + 30000; (view.getRGB(715, 325) & 0xffffff) == 0; Thread.sleep(5)) {
			assertTrue("not drawn", System.currentTimeMillis() < end);
			SwingUtilities.invokeAndWait(() -> board.paint(view.getGraphics()));
		}
		HeroStats drawn = board.collection.stream().filter(player -> player.id == other.id).findFirst().get();
		assertEquals(700, drawn.x, 0);
		assertEquals(300, drawn.y, 0);
		assertTrue(!drawn.isStanding && drawn.isLeft && drawn.isRunning);
	}
}
