/*
 * An enemy sprite that walks 2 pixels per update in its facing direction while active, and plays a
 * short stopped animation while inactive. update and paintSprite only act while the sprite is
 * visible on both axes, and both read frameIndex. Walking cycles frames 0 and 1, changing every
 * third update; the stopped animation steps up to frame 2 every second update and then holds
 * there.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Runner extends Sprite {

    private boolean facingLeft;
    public boolean facingRight;
    public boolean active;

    private int frameCounter;
    private int frameIndex;
    private Image sprite = null;

    public Runner(int startX, int startY, Image image) {
        super(startX, startY, 18, 16);
        sprite = image;

        facingLeft = true;
        facingRight = false;
        active = true;

        frameCounter = 0;
        frameIndex = 0;
    }

    public boolean isMovingRight() {
        return facingRight;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Setting one direction clears the other, so exactly one of the two flags stays true; passing
     * false turns the sprite around rather than stopping it.
     */
    public void setMovingLeft(boolean moving) {
        facingLeft = moving;
        facingRight = !moving;
    }

    public void setMovingRight(boolean moving) {
        facingRight = moving;
        facingLeft = !moving;
    }

    public boolean throwsBomb() {
        return false;
    }

    /**
     * Restarts the frames with the counter at 1, so the stopped animation waits one update before
     * its first step.
     */
    public void setActive(boolean active) {
        this.active = active;
        frameIndex = 0;
        frameCounter = 1;
    }

    public void update() {
        if (this.visibleX && visibleY) {
            if (active) {
                if (facingLeft) {
                    shift(-2);

                    // The counter runs 1, 2, 3; at 3 the frame advances, wrapping from 1 back to
                    // 0, and the counter returns to 1.
                    if (frameCounter % 3 == 0) {
                        frameIndex++;

                        if (frameIndex == 2) {
                            frameIndex = 0;
                        }

                        frameCounter = 1;
                    } else {
                        frameCounter++;
                    }
                } else if (facingRight) {
                    shift(2);

                    if (frameCounter % 3 == 0) {
                        frameIndex++;

                        if (frameIndex == 2) {
                            frameIndex = 0;
                        }

                        frameCounter = 1;
                    } else {
                        frameCounter++;
                    }
                }
            } else {
                if (frameCounter % 2 == 0) {
                    if (frameIndex < 2) {
                        frameIndex++;
                    }
                    frameCounter = 1;
                } else {
                    frameCounter++;
                }
            }
        }
    }

    /**
     * The image is a vertical strip of 16-pixel frames drawn through a clip of the sprite's box.
     * Offsets 0 and 16 face left, and 32 and 48 face right; for example, facing right on frame 1
     * draws at y - 48, so the fourth frame lands in the box.
     */
    public void paintSprite(Graphics g) {
        if (this.visibleX && visibleY) {
            g.setClip(x, y, width, height);

            if (active) {
                if (facingLeft) {
                    if (frameIndex == 0) {
                        g.drawImage(sprite, x, y, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(sprite, x, y - 16, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (facingRight) {
                    if (frameIndex == 0) {
                        g.drawImage(sprite, x, y - 32, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(sprite, x, y - 48, Graphics.TOP | Graphics.LEFT);
                    }
                }
            } else {
                // the strip for the stopped animation sits 54 pixels to the right
                g.drawImage(sprite, x - 54, y - (frameIndex * 16), Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
