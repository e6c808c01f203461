import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the current level state and moves everything by pixel offsets when the view scrolls, so
 * stored coordinates are screen positions rather than map positions.
 */
public abstract class Stage {
  
  /// <summary>
  /// The maximum available amount of enemies on the current layout.
  /// </summary>
  private int maxEnemies;

  /// <summary>
  /// The array matrix holding the tiles.
  /// </summary>
  private Tile[][] tiles;

  /// <summary>
  /// The array vector holding the player's bullets.
  /// </summary>
  private Projectile[] bullets;

  /// <summary>
  /// The array vector holding the enemies.
  /// </summary>
  private Sprite[] enemies;

  /// <summary>
  /// The array vector holding the enemies' bombs.
  /// </summary>
  private Bomb[] bombs;

  /// <summary>
  /// The layered scrolling background.
  /// </summary>
  private ScrollingBackground background;

  /// <summary>
  /// The working variables, a local instance of the main game class.
  /// </summary>
  private final GameLoop game;

  /// <summary>
  /// The forward scroll operator.
  /// </summary>
  private int scrollX;

  /// <summary>
  /// The forward scroll view.
  /// </summary>
  private int viewX;

  /// <summary>
  /// The forward scroll limiter.
  /// </summary>
  private int mapWidth;

  /// <summary>
  /// The upward scroll operator.
  /// </summary>
  private int scrollY;

  /// <summary>
  /// The upward scroll view.
  /// </summary>
  private int viewY;

  /// <summary>
  /// The upward scroll limiter.
  /// </summary>
  private int mapHeight;

  /// <summary>
  /// The image holding the clip graphics, from which the tiles are cut.
  /// </summary>
  private Image elementsImage;

  /// <summary>
  /// The image holding the bullets and explosives.
  /// </summary>
  private Image bulletsImage;

  /// <summary>
  /// The background image, holding no distraction noise.
  /// </summary>
  private Image bgImage;

  /// <summary>
  /// The image holding all of the enemies' clips.
  /// </summary>
  private Image aliensImage;

  /// <summary>
  /// The main contructor.
  /// </summary>
  /// <param name="game">
  /// A parameter is passed to gain acess to the main class's working variables.
  /// </param>
  /// <param name="maxEnemies">
  /// The number of enemies accessible on this layout.
  /// </param>
  public Stage(GameLoop game, int maxEnemies) {

    // Kept for the Gunner and WalkingEnemy constructors in loadLayout.
    this.game = game;
    this.maxEnemies = maxEnemies;
  }

  /**
   * Resets every array and the scroll state, so anything in flight from the previous layout is
   * dropped.
   */
  public void loadLayout(String[] layout) {

    // The images are loaded with the first layout, and again with one loaded after dispose
    // dropped them. A failed image load is swallowed, so the image stays null and the tiles and
    // sprites later built from it receive null.
    if (elementsImage == null) {
      try {
        elementsImage = Image.createImage("/elements.png");
        bulletsImage = Image.createImage("/bullets.png");
        bgImage = Image.createImage("/bg.png");
        aliensImage = Image.createImage("/aliens.png");
      } catch(Exception e) {}
    }

    // Sized from row 0; a longer later row would overflow this row of tiles.
    tiles = new Tile[layout.length][layout[0].length()];
    enemies = new Sprite[maxEnemies];
    // At most two player bullets and four bombs exist at once; firing while every slot is full
    // does nothing.
    bullets = new Projectile[2];
    bombs = new Bomb[4];

    background = new ScrollingBackground(bgImage); 

    // Limits in pixels at 10 per cell: a 43-character row gives a width of 430.
    mapWidth = layout[0].length()* 10;
    scrollX = 0;
    // The view edges start at 128 and 112, measured from the left and top scroll origin.
    viewX = 128;
    mapHeight = layout.length* 10;
    scrollY = 0;
    viewY = 112;
    // Counts placed enemies; it must stay below maxEnemies.
    int enemyID = 0;

    // the last tile argument selects the clip cut from the elements image
    for (int y = layout.length-1; y >= 0; y--) {
      // Rows and columns are walked from the last to the first, so the enemy slots are filled
      // bottom-right first.
      char[] layoutY = layout[y].toCharArray();
      for (int x = layoutY.length-1; x >= 0; x--) {
       // Characters without a case (':' included) leave the cell null, that is, empty and
       // passable.
       if (layoutY[x] == ':')
         tiles[y][x] = null;
       else if (layoutY[x] == 'g')
         tiles[y][x] = new ImageTile(x*10, y*10, elementsImage, 1);
       else if (layoutY[x] == 'p')
         tiles[y][x] = new ImageTile(x*10, y*10, elementsImage, 2);
       else if (layoutY[x] == 'm')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 3);
       else if (layoutY[x] == 'd')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 4);
       else if (layoutY[x] == 'b')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 5);
       else if (layoutY[x] == 'l')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 6);
       else if (layoutY[x] == 'j')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 7);
       else if (layoutY[x] == 'k')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 8);
       else if (layoutY[x] == 'e')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 9);
       else if (layoutY[x] == 'y')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 10);
       else if (layoutY[x] == 'u')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 11);
       else if (layoutY[x] == 'r')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 12);
       else if (layoutY[x] == 'o')
         tiles[y][x] = new ImageTile(x*10, y*10, elementsImage, 13);
       else if (layoutY[x] == 'i')
         tiles[y][x] = new ImageTile(x*10, y*10, elementsImage, 14);
       else if (layoutY[x] == 't')
         tiles[y][x] = new ImageTile(x*10, y*10, elementsImage, 15);
       else if (layoutY[x] == 'n')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 16);
       else if (layoutY[x] == 'a')
         tiles[y][x] = new SolidTile(x*10, y*10, elementsImage, 17);
       else if (layoutY[x] == 'f')
         tiles[y][x] = new ImageTile(x*10, y*10, elementsImage, 18);
       else if (layoutY[x] == 's') {
         // Enemies sit 6 pixels above their cell top; their cell stays empty so that the tile
         // checks do not see them.
         Runner runner = new Runner(x*10, y*10 - 6, aliensImage);
         enemies[enemyID] = runner;
         enemyID++;
         tiles[y][x] = null;
       } else if (layoutY[x] == 'w') {
         Gunner gunner = new Gunner(x*10, y*10 - 6, aliensImage, game);
         enemies[enemyID] = gunner;
         enemyID++;
         tiles[y][x] = null;
       }
       else if (layoutY[x] == 'h') {
         WalkingEnemy walkingEnemy = new WalkingEnemy(x*10, y*10 - 6, aliensImage, game);
         enemies[enemyID] = walkingEnemy;
         enemyID++;
         tiles[y][x] = null;
       }
      }
    }
  }

  /**
   * Places a new projectile in the first free slot of the bullet array.
   * @param facingLeft If true the projectile is created with speed -10, otherwise
   * 10 pixels further left with speed 10.
   */
  public void fireBullet(int hor, int vert, int right, int bottom, boolean facingLeft) {
    // Uses the first empty slot only; if every slot is taken the shot is dropped.
    for (int i = 0; i < bullets.length; i++) {
      if (bullets[i] == null) {
        // Moves the spawn point 13 pixels down from the given vertical position.
        vert += 13;
        if (facingLeft)
          bullets[i] = new Projectile(hor, vert, right, bottom, -10, false, bulletsImage);
        else
          bullets[i] = new Projectile(hor-10, vert, right, bottom, 10, true, bulletsImage);
        break;
      }
    }
  }

  /**
   * Updates the bullet array.
   */
  public void updateBullets() {
    // Frees a slot when its bullet is destroyed or leaves the screen, so fireBullet can reuse it.
    for (int i = 0; i < bullets.length; i++) {
      Projectile bullet = bullets[i];

      if (bullet != null) {

        // free the array index of a destroyed or off-screen bullet for a new bullet,
        // otherwise move it
        if (bullet.isDestroyed())
          bullets[i] = null;
        else
          bullet.move();

        // Checked again after move so that a bullet leaving the screen this frame frees its slot
        // at once.
        if (bullet.isOutOfBounds())
          bullets[i] = null;

        if (bullet.isDestroyed())
          bullets[i] = null;
      }
    }
  }

  /**
   * Returns 1 if any bullet hit an active enemy this frame, otherwise 0.
   */
  public int handleBulletCollisions() {
    boolean hit = false;
    for (int i = 0; i < bullets.length; i++) {
      Projectile bullet = bullets[i];

      if (bullet != null) {

        int x = bullet.getLeft();
        int r = x + bullet.getWidth();
        int y = bullet.getTop();
        int b = y + bullet.getHeight();

        // Check all enemies for collision
        for (int o = 0; o < enemies.length; o++) {
          Sprite enemy = enemies[o];
          if (enemy != null) {
            if (enemy.visibleX) {
              if (enemy.isActive()) {
                // A hit clears the enemy's active flag, so it no longer counts in hit tests or
                // player-kill checks.
                if (overlaps(x, r, y, b, enemy.x, enemy.right, enemy.y, enemy.bottom)) {
                  enemies[o].setActive(false);

                  // The slot is cleared, but the local reference is still used below for the tile
                  // test.
                  bullets[i] = null;
                  hit = true;
                  // Ugly. Use instead Vector and Enumeration
                  break;
                }
              }
            }
          }
        }

        // calculate two points below bullet for collision detection
        int leftX = bullet.getRight() - bullet.getWidth()/2;
        // The probe sits 10 pixels to the left of the half-width offset from the right edge.
        int rightX = bullet.getRight() + bullet.getWidth()/2 - 10;
        int bottomY = bullet.getBottom() - bullet.getHeight()/2;

        // get two tiles right below bullet, convert pixel coord into tile coord
        Tile tile = tileBelow(rightX, bottomY);

        // if tile exists and it's of type 1 or 2
        if ((tile != null) && (tile.type == 1 || tile.type == 2))
          bullet.destroy();

        // repeat to the left
        tile = tileBelow(leftX, bottomY);

        if ((tile != null) && (tile.type == 1 || tile.type == 2))
          bullet.destroy();
      }
    }
    // Tile types 1 and 2 come from 'g' and 'p' cells, the only cells that stop bullets and bombs.
    if (hit)
      return 1;
    return 0;
  }

  /**
   * Returns 1 when the player touches an active enemy or a bomb, otherwise 0. The invincible flag
   * is not read here.
   */
  public int checkPlayerHit(boolean invincible, int centerX, int bottomY) {
    for (int i = 0; i < enemies.length; i++) {
      Sprite enemy = enemies[i];
      if (enemy != null) {
        if (enemy.visibleX) {
          if (enemy.isActive()) {
            // Example: with offsetX under 12 and offsetY under height+6, the player is close
            // enough to touch the enemy.
            int offsetX = Math.abs(centerX - enemy.centerX);
            int offsetY = Math.abs(bottomY - enemy.lowerY);

            // If the player's bottom is above the enemy's top, this is a landing on the enemy, not
            // a kill.
            if ((offsetX < 12) && (offsetY < enemy.height + 6)) {
              // unless player's bottom Y is less than top Y of enemy (e.g. he's falling down on enemy),
              // kill player
              if (bottomY >= enemy.lowerY - enemy.height)
                return 1;
            }
          }
        }
      }
    }

    // iterate through bomb array and check for intersection with player
    for (int i = 0; i < bombs.length; i++) {
      Bomb bomb = bombs[i];

      if (bomb != null) {
        int offsetX = Math.abs(centerX - bomb.getCenterX());
        int offsetY = Math.abs(bottomY - bomb.getY());

        // The bomb is removed as it hits, so it cannot count again on the next frame.
        if ((offsetX < 10) && (offsetY < 12)) {
          // kill player
          bombs[i] = null;
          bomb = null;
          return 1;
        }
      }
    }
    return 0;
  }

  /**
   * offset is not used. Moves visible enemies, spawns bombs, and advances every bomb once per
   * visible enemy.
   */
  public void updateEnemies(int offset) {
    // update all enemies
    for (int i = 0; i < enemies.length; i++) {
      Sprite enemy = enemies[i];
      if (enemy != null) {
        if (enemy.visibleX) {

          // get enemy's proximate foot-points
          int enemyX = enemy.centerX - enemy.width/2;
          int enemyR = enemy.centerX + enemy.width/2;
          int enemyB = enemy.lowerY + enemy.height;
          int enemyY = enemy.lowerY;

          // do collision detection for left and right hand side of enemy

          // get the left tile in front
          Tile left = groundLeft(enemyX, enemyY);

          // A wall tile (type 1 or 2) on either side turns the enemy the other way
          // before update runs.
          if (left != null) {
            if (left.type == 1 || left.type == 2) {
              enemy.setMovingLeft(false);
            }
          }

          // get the right tile in front
          Tile right = groundRight(enemyR, enemyY);

          if (right != null) {
            if (right.type == 1 || right.type == 2) {
              enemy.setMovingRight(false);
            }
          }

          enemy.update();

          // check if we need add a new bomb
          if (enemy.throwsBomb()) {
            for (int o = 0; o < bombs.length; o++) {
              if (bombs[o] == null) {
                int direc = -2;
                int bombX = enemy.x;

                // Moving right, it throws to the right from its right edge; otherwise it throws to
                // the left from its x.
                if (enemy.isMovingRight()) {
                  direc = 2;
                  bombX = enemy.right;
                }
                bombs[o] = new Bomb(bombX, enemy.y + 2, enemy.centerX, enemy.lowerY - 6, direc, bulletsImage);
                break;
              }
            }
          }

          // move all bombs
          for (int o = 0; o < bombs.length; o++) {
            Bomb bomb = bombs[o];
            if (bomb != null) {

              // get lowest two points around the left and right sides of the bomb
              int leftX = bomb.getCenterX() - bomb.getWidth()/2;
              int rightX = bomb.getCenterX() + bomb.getWidth()/2 + 10;
              int bottomY = bomb.getY();

              // get two tiles right below bomb, convert pixel coord into tile coord
              Tile tile = tileBelow(rightX, bottomY);

              // if tile exists and it's of type 1 or 2
              if ((tile != null) && (tile.type == 1 || tile.type == 2))
                bomb.destroy();

              // repeat to the left
              tile = tileBelow(leftX, bottomY);

              if ((tile != null) && (tile.type == 1 || tile.type == 2))
                bomb.destroy();

              // if the bomb got destroyed, free its array index, otherwise move it
              if (bomb.isDestroyed())
                bombs[o] = null;
              else
                bomb.move();


              // check if it's out of bounds - if yes, free array index for a new bomb
              if (bomb.isOutOfBounds()) {
                bombs[o] = null;
              }
            }
          }
        }
      }
    }
  }

  /// <summary>
  /// Gets the tile at given coordinates.
  /// </summary>
  /// <param name="x">
  /// The pixel x-coordinate on the board.
  /// </param>
  /// <param name="y">
  /// The pixel y-coordinate on the board.
  /// </param>
  /// <returns>
  /// Returns the tile in that cell, or null if the cell is empty or out of range.
  /// </returns>
  public Tile tileAt(int x, int y) {
    // Pixel coordinates become cell indices by integer division: pixel 57 is cell 5. Coordinates
    // off the grid return null.
    x = x / 10; // x cell
    y = y / 10; // y cell

    try {
      if (tiles[y][x] == null)
        return null;
      else
        return tiles[y][x]; } catch(ArrayIndexOutOfBoundsException aiobe) {/*** Ignore any errors this may cause. ***/}
    return null;
  }

  /**
   * Same lookup as tileAt.
   */
  public Tile tileAtCell(int x, int y) {

    x /= 10; // x cell
    y /= 10; // y cell

    try {
      if (tiles[y][x] == null) {
        // the cell is empty
        return null;
      } else {
        return tiles[y][x];
      }
    } catch (ArrayIndexOutOfBoundsException aiobe) {}
    return null;
  }

  /**
   * Takes the x value of an object, divided by the tile size 
   * to get an arrayed x coord. The y is also divided.
   */
  public Tile groundLeft(int x, int y)
  {
    x /= 10;
    y = y / 10 - 1; // get one tile UP the y-axis

    try {
      if (tiles[y][x] != null) // if the tile above is not clear and safe to use
        return tiles[y][x]; // get it
      else {
        // get the tile above the one before it.
        if (tiles[y-1][x] != null)
          return tiles[y-1][x];
      }
    } catch (ArrayIndexOutOfBoundsException aiobe) {}
    return null; // no such tile exists and return it, should be clear and safe
  }

  public Tile groundRight(int x, int y)
  {
    x /= 10;
    y = y / 10 - 1; // get one tile UP the y-axis

    try {
      if (tiles[y][x] != null) // if the tile above is not clear and safe to use
        return tiles[y][x]; // get it
      else {
        // get the tile above the one before it.
        if (tiles[y-1][x] != null)
          return tiles[y-1][x];
      }
    } catch (ArrayIndexOutOfBoundsException aiobe) {}
    return null; // no such tile exists and return it, should be clear and safe
  }

  /**
   * Same as {@link #groundLeft(int, int)}, but for the pixel
   * location 4 pixels to the right of x.
   */
  public Tile playerGroundLeft(int x, int y)
  {
    x = (x + 4) / 10;
    y = y / 10 - 1; // get one tile UP the y-axis

    try {
      if (tiles[y][x] != null) // if the tile above is not clear and safe to use
        return tiles[y][x]; // get it
      else {
        // get the tile above the one before it.
        if (tiles[y-1][x] != null)
          return tiles[y-1][x];
      }
    } catch (ArrayIndexOutOfBoundsException aiobe) {}
    return null; // no such tile exists and return it, should be clear and safe
  }

  public Tile playerGroundRight(int x, int y)
  {
    x = (x - 5) / 10;
    y = y / 10 - 1; // get one tile UP the y-axis

    try {
      if (tiles[y][x] != null) // if the tile above is not clear and safe to use
        return tiles[y][x]; // get it
      else {
        // get the tile above the one before it.
        if (tiles[y-1][x] != null)
          return tiles[y-1][x];
      }
    } catch (ArrayIndexOutOfBoundsException aiobe) {}
    return null; // no such tile exists and return it, should be clear and safe
  }

  /**
   * Looks one cell up from y, not the cell holding y.
   */
  public Tile tileBelow(int x, int y) {

    x /= 10; // convert lower pixel coord into tile
    y = y / 10 - 1; // get one tile below platform upper surface level

    try {
      if (tiles[y][x] == null)
        return null; // no such tile exists and return it, should be clear and safe
      else
        return tiles[y][x]; // if the tile below is not clear and safe to use, get it
    } catch(ArrayIndexOutOfBoundsException e) {}
    return null;
  }

  /**
   * Only a type 11 tile ('u') looks up the one or two cells above it; anything else returns null.
   */
  public Tile findBlockAbove(int x, int y) {

    x /= 10; // convert pixel coord into tile
    y /= 10; // y cell

    try {
      // only a tile of type 11 has a block looked up above it
      if (tiles[y][x] != null)
        if (tiles[y][x].type == 11) {
          if (tiles[y-1][x] != null)
            return tiles[y-1][x];
          else
            if (tiles[y-2][x] != null)
              return tiles[y-2][x];
        }
    } catch(ArrayIndexOutOfBoundsException e) {}
    return null;
  }

  /**
   * Moves the layout matrix in the hor direction.
   * @param delta The scroll offset in pixels.
   */
  public void scrollHorizontal(int delta) {
    scrollX -= delta;
    viewX -= delta;

    for (int y = tiles.length-1; y >= 0; y--)
    {
      for (int x = tiles[y].length-1; x >= 0; x--)
      {
        if (tiles[y][x]!=null)
          tiles[y][x].shiftX(delta);
      }
    }

    // move the enemies as well
    for (int i = enemies.length-1; i >= 0; i--)
    {
      if (enemies[i] != null)
        enemies[i].moveX(delta);
    }

    // move the enemies' bombs as well
    for (int o = bombs.length-1; o >= 0; o--)
    {
      if (bombs[o] != null)
        bombs[o].shiftX(delta);
    }
  }

  /**
   * Moves the layout matrix in the vert direction.
   * @param delta The scroll offset in pixels.
   */
  public void scrollVertical(int delta) {
    scrollY -= delta;
    viewY -= delta;

    for (int y = tiles.length-1; y >= 0; y--)
    {
      for (int x = tiles[y].length-1; x >= 0; x--)
      {
        if (tiles[y][x]!=null)
          tiles[y][x].shiftY(delta);
      }
    }

    // move the enemies as well
    for (int i = enemies.length-1; i >= 0; i--)
    {
      if (enemies[i] != null)
        enemies[i].moveY(delta);
    }

    // move the enemies' bombs as well
    for (int o = bombs.length-1; o >= 0; o--)
    {
      if (bombs[o] != null)
        bombs[o].shiftY(delta);
    }

    background.scroll(delta);
  }

  /**
   * The top and bottom tests use <= and >=, so they are stricter than the left and right tests.
   */
  public boolean isNotPastLeftEdge() {
    if (scrollX < 0) {
      return false;
    }
    return true;
  }

  public boolean isNotPastRightEdge() {
    if (viewX > mapWidth) {
      return false;
    }
    return true;
  }

  public boolean isNotPastTopEdge() {
    if (scrollY <= 0) {
      return false;
    }
    return true;
  }

  public boolean isNotPastBottomEdge() {
    if (viewY >= mapHeight) {
      return false;
    }
    return true;
  }

  /**
   * Edges that touch count as overlapping.
   */
  private boolean overlaps(int x, int r, int y, int b, int x2, int r2, int y2, int b2) {

    // check if enemy is below bullet
    if (b < y2)
      return false;
    // check if enemy is above bullet
    if (y > b2)
      return false;
    // check if enemy is to the right of bullet
    if (r < x2)
      return false;
    // check if enemy is to the left of bullet
    if (x > r2)
      return false;
    return true;
  }

  /**
   * After this call, paint and the update methods hit null arrays until loadLayout runs again,
   * which takes the images anew.
   */
  public void dispose() {
    bullets = null;
    bombs = null;
    tiles = null;
    enemies = null;
    background = null;
    elementsImage = null;
    aliensImage = null;
    bulletsImage = null;
    bgImage = null;
    System.gc();
  }

  public void paint(Graphics g)
  {

    // The catch covers painting while the arrays are null.
    try {
    background.paint(g);

    for (int y = tiles.length-1; y >= 0; y--)
    {
      for (int x = tiles[y].length-1; x >= 0; x--)
      {
        if (tiles[y][x]!=null)
          tiles[y][x].paint(g);
      }
    }
    // paint the enemies
    for (int i = enemies.length-1; i >= 0; i--)
    {
      if (enemies[i] != null)
        enemies[i].paintSprite(g);
    }
    for (int i = bullets.length-1; i >= 0; i--)
    {
      if (bullets[i] != null)
        bullets[i].paint(g);
    }
    // paint the enemies' bombs
    for (int o = bombs.length-1; o >= 0; o--)
    {
      if (bombs[o] != null)
        bombs[o].paint(g);
    }
    } catch(Exception e) {}
  }

  /**
   * Subclasses rebuild their own layout through loadLayout.
   */
  public abstract void loadLevel();
}
