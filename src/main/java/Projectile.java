import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A projectile that moves with a fixed velocity.
 */
public class Projectile {

    // The part of the graphic on which collision detection is performed
    // from the top-left corner of the sprite
    private int left;
    private int top;

    // These dimensions indicate the part of the graphic on
    // which collision detection is performed
    private final int width = 18;
    /**
     * Only the projectile's 18x4 hit area, from its top-left corner, is used for clipping and
     * collision.
     */
    private final int height = 4;

    // Velocity parameters dx and dy
    private int dx;
    private int dy;

    // Determines the graphic to be loaded.
    private boolean facingRight;

    // Determines whether the projectile has been destroyed.
    // A destroyed projectile is drawn as a small fragment only.
    private boolean destroyed = false;

    private Image sprite;

    // The graphic borders
    // from the top-left corner of the screen
    private int right;
    private int bottom;

    /**
     * The right and bottom edges are given separately from left and top. move() shifts all four
     * together, so they stay consistent.
     */
    public Projectile(int left, int top, int right, int bottom,
                      int dx, boolean facingRight, Image sprite) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.dx = dx;
        // Flight is always horizontal; dy is never set to anything but 0.
        this.dy = 0;
        this.sprite = sprite;
        this.facingRight = facingRight;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * @return true -  if the part of the sprite on which collision detection is
     * performed is not on the screen.
     */
    public boolean isOutOfBounds() {

        // Only the top-left corner is tested against 0–128. A projectile partly off the right or
        // bottom edge still counts as in bounds.
        if (!(left < 0 || left > 128)) {
            if (top > 128 || top < 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Marks the projectile as destroyed.
     */
    public void destroy() {
        destroyed = true;
    }

    public void move() {
        left += dx;
        top += dy;
        right += dx;
        bottom += dy;
    }

    /**
     * Paints the projectile on the canvas.
     */
    public void paint(Graphics g) {

        g.setClip(left, top, width, height);

        if (!destroyed) {
            if (facingRight) {
                g.drawImage(sprite, left, top, Graphics.TOP | Graphics.LEFT);
            } else {
                // The sheet holds the right-facing graphic in row 0 and the left-facing one 4
                // pixels below.
                g.drawImage(sprite, left, top - 4, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            if (facingRight) {
                // A destroyed projectile shows a 5x4 fragment from the sheet row at y 8. It sits
                // at the leading edge: offset 10 when facing right, 0 when facing left.
                g.setClip(left + 10, top, 5, 4);
                g.drawImage(sprite, left + 10, top - 8, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setClip(left, top, 5, 4);
                g.drawImage(sprite, left, top - 8, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
