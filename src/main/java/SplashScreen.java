import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas implements CommandListener {

    private final Jones midlet;
    private Image splashImage;
    /**
     * A timer is created here but started only by startAutoAdvance.
     */
    private Timer autoAdvanceTimer = new Timer();

    public SplashScreen(Jones midlet) {
        this.midlet = midlet;
        try {
            splashImage = Image.createImage("/splash.png");
        } catch (IOException e) {
            splashImage = null;
        }
        addCommand(new Command("Next", Command.EXIT, 1));
        setCommandListener(this);
    }

    /**
     * Activates an auto dismiss timer (in case user does not dismiss the splash
     * screen).
     */
    public void startAutoAdvance() {
        // Cancelling the earlier timer first keeps repeated calls from scheduling more than one
        // auto dismiss.
        if (autoAdvanceTimer != null) {
            autoAdvanceTimer.cancel();
        }
        autoAdvanceTimer = new Timer();
        TimerTask task = new TimerTask() {

            public void run() {
                if (autoAdvanceTimer != null) {
                    SplashScreen.this.finish();
                }
            }
        };
        // After 4 seconds with no input, the splash is dismissed.
        autoAdvanceTimer.schedule(task, 4000);
    }

    /**
     * A key press, the command and the timer can each call this, so showMainMenu may run more than
     * once.
     */
    private void finish() {
        splashImage = null;
        autoAdvanceTimer.cancel();
        System.gc();
        midlet.showMainMenu();
    }
    
    public void paint(Graphics g) {        
        // If the image failed to load, or finish has dropped it, splashImage is null here.
        if (splashImage != null)
            g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
    
    public void keyPressed(int keyCode) {
        finish();
    }
    
    public void commandAction(Command command, Displayable screen) {
        // The reference comparison works only because this is the same literal used for the
        // command.
        if (command.getLabel() == "Next") {
            finish();
        }
    }
}
