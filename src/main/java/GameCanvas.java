/*
 * Passes canvas events to the GameLoop given by onWorldChanged, which must run first because game
 * starts null. Key codes -6, -7 and -8 call pause on press and are ignored on release. All other
 * keys go to handleKey and handleKeyRelease.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements WorldListener {
	private GameLoop game = null;

	public void onWorldChanged(GameLoop world) {
		game = world;
	}

	public void hideNotify() {
		game.pauseGame();
	}

	public void keyPressed(int keyCode) {
		switch (keyCode) {
			case -6:
			case -7:
			case -8:
				game.pause();
				break;
			default:
				game.handleKey(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		switch (keyCode) {
			case -6:
			case -7:
			case -8:
				break;
			default:
				game.handleKeyRelease(keyCode);
		}
	}

	public void paint(Graphics g) {
		game.paint(g);
	}
}
