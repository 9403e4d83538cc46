import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Starts the game: a window holding the game panel, sized to the playfield; closing it leaves the
 * game and exits.
 */
public class Game {

	public static void main(String[] args) {
		JFrame frame = new JFrame("Game");
		Board board = new Board();
		// Board draws its border out to x 1013 and y 715.
		board.setPreferredSize(new Dimension(1013, 715));
		frame.add(board);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				board.disconnect();
			}
		});
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
