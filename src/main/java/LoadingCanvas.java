/*
 * Shows a white screen with a centred "Loading ..." text and starts a new game from a timer thread
 * about a millisecond after startLoading. Each startLoading cancels any earlier timer, so only the
 * latest task runs.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class LoadingCanvas extends Canvas {

    private final Jones owner;
    private Timer timer = new Timer();

    public LoadingCanvas(Jones owner) {
        this.owner = owner;
    }

    public void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);

        int anchor = Graphics.TOP | Graphics.HCENTER;
        g.setColor(0);
        g.drawString("Loading ...", width / 2, height / 2, anchor);
    }

    public void startLoading() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        TimerTask loadTask = new TimerTask() {
            public void run() {
                if (timer != null) {
                    LoadingCanvas.this.finishLoading();
                }
            }
        };
        timer.schedule(loadTask, 1);
    }

    /**
     * Cancels the timer so it runs no more tasks, then hands over to startNewGame, which replaces
     * this screen.
     */
    private void finishLoading() {
        timer.cancel();
        System.gc();
        owner.startNewGame();
    }
}
