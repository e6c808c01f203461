/*
 * A Tile that adds a collected flag, initially false, and keeps its sprite in sprite2.
 */
import javax.microedition.lcdui.Image;

public class SolidTile extends Tile {
	public boolean collected;
	private Image sprite2;
	public SolidTile(int baseX, int baseY, Image sprite, int type) {
		super(baseX, baseY, sprite, type);
		sprite2 = sprite;
		collected = false;
	}
}
