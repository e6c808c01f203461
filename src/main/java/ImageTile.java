/*
 * A tile drawn from an image; it passes all four values straight to Tile.
 */
import javax.microedition.lcdui.Image;

public class ImageTile extends Tile {

    public ImageTile(int x, int y, Image tileImage, int type) {
        super(x, y, tileImage, type);
    }
}
