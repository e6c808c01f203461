import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tile {
	public int x;
	public int y;
	public int type;
	/**
	 * Both flags start false, so a tile is not drawn until shiftX and shiftY have each been called.
	 */
	private boolean inXRange;
	private boolean inYRange;

	private Image sprite;

	public Tile(int baseX, int baseY, Image sprite, int type) {
		x = baseX;
		y = baseY;
		this.sprite = sprite;
		this.type = type;
	}

	public void shiftX(int dx) {
		x += dx;
		if (x < -10 || x + 10 > 138)
			inXRange = false;
		else
			inXRange = true;
	}

	public void shiftY(int dy) {
		y += dy;
		if (y < -5 || y + 10 > 112)
			inYRange = false;
		else
			inYRange = true;
	}

	public void paint(Graphics graphics) {
		if (inXRange && inYRange) {
			graphics.setClip(x, y, 10, 10);
			// type picks a 10 px band of the sheet; for example, type 2 draws at y - 20.
			graphics.drawImage(sprite, x, y - type * 10, Graphics.TOP
					| Graphics.LEFT);
		}
	}
}
