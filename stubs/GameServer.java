import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's server, which is not part of this project: a plain relay on port 4445
 * speaking NetworkClient's protocol. For every (HeroStats, ArrayList of Shot) pair a client sends,
 * it keeps that player's latest snapshot and every shot, and answers with all players and all
 * shots. A snapshot with the disconnect flag removes its player. No game rules of its own.
 */
public class GameServer extends Thread {

	private final ServerSocket server = new ServerSocket(4445);
	private final Map<Integer, HeroStats> players = new LinkedHashMap<>();
	private final ArrayList<Shot> shots = new ArrayList<>();

	public GameServer() throws IOException {
		setDaemon(true);
	}

	public static void main(String[] args) throws IOException {
		new GameServer().run();
	}

	public void run() {
		try {
			while (true) {
				Socket socket = server.accept();
				new Thread(() -> relay(socket)).start();
			}
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void relay(Socket socket) {
		try (socket) {
			// Output first and flushed: the client's ObjectInputStream waits for this header.
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				HeroStats stats = (HeroStats) in.readObject();
				ArrayList<Shot> sent = (ArrayList<Shot>) in.readObject();
				ArrayList<HeroStats> allPlayers;
				ArrayList<Shot> allShots;
				synchronized (this) {
					shots.addAll(sent);
					if (stats.disconnect) {
						players.remove(stats.id);
						return;
					}
					players.put(stats.id, stats);
					allPlayers = new ArrayList<>(players.values());
					allShots = new ArrayList<>(shots);
				}
				try {
					out.writeObject(allPlayers);
					out.writeObject(allShots);
					out.flush();
					out.reset();
				} catch (IOException e) {
					// A leaving client closes without reading its last answers, but what it sent
					// before closing, its disconnect snapshot too, can still be read.
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			System.out.println(e);
		}
	}
}
