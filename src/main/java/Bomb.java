/*
 * Models a projectile with two coordinate pairs. x and y place its 7 by 3 drawing box and follow
 * shiftX and shiftY. originX and originY are what getCenterX and getY report. move adds speed to
 * both x and originX.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bomb {
	private int x;
	private int y;
	private int originX;
	private int originY;
	private final int width = 7;
	private final int height = 3;
	private boolean dead = false;
	private int speed;

	private Image sprite;

	/**
	 * originX and originY are its map point for the tile and player checks; speed is its step.
	 */
	public Bomb(int baseX, int baseY, int originX, int originY, int speed,
			Image sprite) {
		x = baseX;
		y = baseY;

		this.originX = originX;
		this.originY = originY;
		this.speed = speed;

		this.sprite = sprite;
	}

	public void shiftX(int dx) {
		x += dx;
	}

	public void shiftY(int dy) {
		y += dy;
	}

	public int getCenterX() {
		return originX;
	}

	public int getY() {
		return originY;
	}

	public int getWidth() {
		return width;
	}

	public boolean isOutOfBounds() {
		if (x < -10 || x > 128)
			return true;
		else if (y > 128 || y < 0)
			return true;

		return false;
	}

	public boolean isDestroyed() {
		return dead;
	}

	public void destroy() {
		dead = true;
	}

	public void move() {
		x += speed;
		originX += speed;
	}

	public void paint(Graphics g) {
		g.setClip(x, y, width, height);

		if (!dead) {
			// The sign of speed sets how far left the sheet is drawn, 5 px or 12 px, and so which
			// part of it shows inside the clip.
			if (speed < 0)
				g.drawImage(sprite, x - 5, y - 8, g.TOP | g.LEFT);
			else
				g.drawImage(sprite, x - 12, y - 8, g.TOP | g.LEFT);
		}
	}
}
