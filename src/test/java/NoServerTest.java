import static org.junit.Assert.assertThrows;

import java.io.UncheckedIOException;

import org.junit.Test;

/**
 * Starting with no server listening, in a JVM of its own so no stand-in is up.
 */
public class NoServerTest {

	@Test
	public void anUnreachableServerFailsTheStart() {
		System.setProperty("server", "127.0.0.1");
		assertThrows(UncheckedIOException.class, Board::new);
	}
}
