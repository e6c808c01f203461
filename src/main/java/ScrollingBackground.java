import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A background image drawn into the top of the screen. Scrolling moves the
 * image down and lets the visible area grow by the same amount.
 */
public class ScrollingBackground {

    private Image backgroundImage;
    private int offsetY;

    public ScrollingBackground(Image backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void scroll(int pixels) {
        offsetY += pixels;
    }

    public void paint(Graphics g) {
        // The visible band starts 27 pixels tall and grows with each scroll; the image moves down
        // by the same amount.
        g.setClip(0, 0, 128, 27 + this.offsetY);
        g.drawImage(backgroundImage, 0, this.offsetY, Graphics.LEFT | Graphics.TOP);
    }
}
