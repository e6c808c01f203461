import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A walking enemy. It walks left or right in a horizontal plane and has a
 * separate animation while it is not moving horizontally (climbing).
 */
public class WalkingEnemy extends Sprite {

    /**
     * Notified of nothing here; it is only kept as a reference.
     */
    private final GameLoop game;

    // indicates that the enemy moves from right to left.
    private boolean facingLeft;
    // indicates that the enemy moves from left to right.
    private boolean facingRight;
    /**
     * True while moving horizontally. False selects the climbing animation, and then there is no
     * horizontal shift.
     */
    private boolean horizontal;
    /**
     * Set after more than 20 horizontal ticks. throwsBomb reads and clears it, so it reports true
     * only once.
     */
    private boolean bombPending;

    private int frameTick;
    private int frameIndex;
    private int stepCounter;

    private Image sprite;

    private static final int width = 18;
    private static final int height = 16;
    /**
     * Not used.
     */
    private final int kind = 1;

    public WalkingEnemy(int x, int y, Image sprite, GameLoop game) {
        super(x, y, width, height);
        this.game = game;
        this.sprite = sprite;
        facingLeft = true;
        facingRight = false;
        horizontal = true;
        frameTick = 0;
        frameIndex = 0;
    }

    /**
     * Keeps facingLeft and facingRight opposite, so exactly one horizontal direction is active.
     */
    public void setMovingLeft(boolean facingLeft) {
        this.facingLeft = facingLeft;
        facingRight = !facingLeft;
    }

   public void setMovingRight(boolean facingRight) {
        this.facingRight = facingRight;
        this.facingLeft = !facingRight;
    }

    public boolean isActive() {
        return horizontal;
    }
    
    public boolean isMovingRight() {
        return facingRight;
    }

    /**
     * Reads the pending flag and clears it. A second call returns false until 21 more horizontal
     * ticks have passed.
     */
    public boolean throwsBomb() {
        if (bombPending == true) {
            bombPending = false;
            return true;
        }

        return false;
    }

    /**
     * Resets the animation so the new mode starts on frame 0. frameTick is 1 so the first frame
     * change happens after a few ticks.
     */
    public void setActive(boolean active) {
        this.horizontal = active;
        frameIndex = 0;
        frameTick = 1;
    }

    /**
     * Updates the location and animation frame of the enemy on each tick of
     * the game.
     */
    public void update() {

        // Updates only while visible on both axes; off-screen enemies freeze in place.
        if (super.visibleX && this.visibleY) {

            if (horizontal) {

                if (facingLeft) {
                    super.shift(-2);
                    // Frames alternate 0 and 1, changing every 3 ticks once the count has reached
                    // a multiple of 3.
                    if (frameTick % 3 == 0) {
                        frameIndex++;
                        if (frameIndex == 2) {
                            frameIndex = 0;
                        }
                        frameTick = 1;
                    } else {
                        frameTick++;
                    }
                } else if (facingRight) {
                    super.shift(2);
                    if (frameTick % 3 == 0) {
                        frameIndex++;
                        if (frameIndex == 2) {
                            frameIndex = 0;
                        }
                        frameTick = 1;
                    } else {
                        frameTick++;
                    }
                }

                stepCounter++;
                // The counter reaches 21 after 21 horizontal ticks. That raises the flag and
                // starts counting again.
                if (stepCounter > 20) {
                    bombPending = true;
                    stepCounter = 0;
                }

            } else { // we are vertical
                // advance the climbing frame up to the last one
                if (frameTick % 2 == 0) {
                    // Climbing stops at frame 2 and holds there; it does not loop.
                    if (frameIndex < 2) {
                        frameIndex++;
                    }
                    frameTick = 1;
                } else {
                    frameTick++;
                }
            }
        }
    }

    public void paintSprite(Graphics g) {

        if (super.visibleX && this.visibleY) {
            // The clip limits drawing to one 18x16 cell of the sheet. The image is shifted so the
            // wanted frame lands in it.
            g.setClip(x, y, width, height);
            if (horizontal) {
                if (facingLeft) {
                    if (frameIndex == 0) {
                        // The sheet column starts at x 18. Rows are 16 pixels apart: rows 0–1 face
                        // left, rows 2–3 face right.
                        g.drawImage(sprite, x - 18, y, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(sprite, x - 18, y - 16, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (facingRight) {
                    if (frameIndex == 0) {
                        g.drawImage(sprite, x - 18, y - 32, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(sprite, x - 18, y - 48, Graphics.TOP | Graphics.LEFT);
                    }
                }
            } else { // we are vertical
                // Climbing frames are in the column at x 54, one row per frameIndex from 0 to 2.
                g.drawImage(sprite, x - 54, y - frameIndex * 16, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

}
