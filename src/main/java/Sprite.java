/*
 * Base for moving objects: keeps a box as left, right, top and bottom edges plus a centre and
 * size, all set from the start point and size. moveX and moveY move one axis and recompute its
 * visibility flag, using a 10-pixel margin around the 128-pixel screen. shift moves left, right
 * and centre with no visibility check.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Sprite {

    public int x;
    public int right;
    public int y;
    public int bottom;
    public int centerX;
    public int lowerY;
    public int width;
    public int height;
    
    /**
     * Both flags stay false until the first moveX or moveY call sets them.
     */
    public boolean visibleX;
    public boolean visibleY;

    public Sprite(int startX, int startY, int spriteWidth, int spriteHeight) {
        x = startX;
        right = startX + spriteWidth;
        y = startY;
        bottom = y + spriteHeight;
        centerX = startX + (spriteWidth / 2);
        lowerY = startY + spriteHeight;
        width = spriteWidth;
        height = spriteHeight;
    }

    public void moveX(int dx) {
        x += dx;
        right += dx;

        // For example, x -10 with an 18-pixel width (right 8) is still visible, while x -11 is
        // not.
        if (x >= -10 && right <= 138) {
            visibleX = true;
        } else {
            visibleX = false;
        }
    }

    public void moveY(int dy) {
        y += dy;
        bottom += dy;

        if (y >= -10 && bottom <= 138) {
            visibleY = true;
        } else {
            visibleY = false;
        }
    }

    public void shift(int dx) {
        x += dx;
        right += dx;
        centerX += dx;
    }

    public abstract void update();
    public abstract boolean throwsBomb();
    public abstract void setActive(boolean active);
    public abstract boolean isActive();
    public abstract void paintSprite(Graphics g);
    public abstract void setMovingLeft(boolean moving);
    public abstract void setMovingRight(boolean moving);
    public abstract boolean isMovingRight();
}
