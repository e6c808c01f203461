/*
 * Runs one game session on its own thread. Every 80 ms, run resolves the player's contact with
 * nearby tiles, moves bullets and enemies, and checks lives through the status bar. It then
 * scrolls the stage when the player nears a screen edge and asks the canvas to repaint; paint
 * draws stage, player, status bar and banner in that order. Key presses and releases set player
 * flags that the next tick reads. start, stop, pauseGame and resumeGame control the loop through
 * the shared thread and running fields, and advanceStage swaps a finished stage for the next one.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class GameLoop implements Runnable, CommandListener {

    private final Jones owner;
    private final Canvas canvas;
    /**
     * Holds the thread the loop should run on. run keeps going only while this still points at its
     * own thread, so stop ends the loop by clearing it and start replaces it. It is volatile so a
     * change made on another thread is seen by the loop.
     */
    private volatile Thread thread = null;
    private final SoundPlayer sound;

    /**
     * Set by pauseGame and cleared by resumeGame; handleKey reads it to restart the loop on the
     * first key press after a pause.
     */
    private volatile boolean paused = false;
    private boolean gameFinished = false;
    /**
     * Becomes true only when advanceStage has no further stage, and then keeps type 13 tiles from
     * advancing again.
     */
    private boolean gameOver = false;
    private int fallTimer = 80;

    public Random random = null;
    private volatile boolean running = true;
    public int score;
    /**
     * Mirrors the status bar's life count: checkLevelState reports a lost life when the status
     * bar's count falls below this, and run ends the game once this reaches 0.
     */
    public int lives = 3;
    public int health = 100;

    private Player player = null;
    private Stage stage = null;
    private StatusBar scoreboard;
    private MessageBanner banner;

    public GameLoop(Jones owner, Canvas canvas, SoundPlayer sound) {
        this.owner = owner;
        this.canvas = canvas;
        this.sound = sound;

        // Field initializers run before this body, so the status bar starts with score 0, 3 lives
        // and 100 health, and the game always opens on StageOne with the player at (21, 11).
        stage = new StageOne(this, 4);
        player = new Player(21, 11);
        scoreboard = new StatusBar(score, lives, health);
        banner = new MessageBanner(1);
        random = new Random();
        canvas.addCommand(new Command("Pause", Command.EXIT, 1));
        // Setting this object as listener replaces any earlier listener on the canvas, so the
        // Pause command is handled by commandAction here.
        canvas.setCommandListener(this);
        stage.scrollHorizontal(0);
        stage.scrollVertical(0);
    }

    /**
     * A key pressed while paused, with the canvas on screen, first restarts the loop thread and is
     * then handled as normal input. Number keys mirror the device keys: 5 fires like the fire key,
     * 4 and 6 walk, 8 sets downPressed, and 1, 2 and 3 start a jump of kind 1, 2 or 3. Up and 2
     * also set upPressed, which the type 11 check at head height in handleCollisions reads.
     */
    public void handleKey(int keyCode) {
        if (paused && canvas.isShown()) {
            resumeGame();
        }

        // the negative codes are the device's fire, right, left, down and up keys
        switch (keyCode) {
            case -5:
                // The stage gets the player's box corner, centre, ground line and facing to place
                // the new bullet.
                stage.fireBullet(player.x, player.y,
                        player.centerX, player.groundY, player.facingLeft);
                player.attack();
                break;
            case -4:
                player.setMovingRight(true);
                break;
            case -3:
                player.setMovingLeft(true);
                break;
            case -2:
                player.downPressed = true;
                break;
            case -1:
                player.setJump(true, 2);
                player.upPressed = true;
                break;
            case Canvas.KEY_NUM1:
                player.setJump(true, 1);
                break;
            case Canvas.KEY_NUM2:
                player.setJump(true, 2);
                player.upPressed = true;
                break;
            case Canvas.KEY_NUM3:
                player.setJump(true, 3);
                break;
            case Canvas.KEY_NUM4:
                player.setMovingLeft(true);
                break;
            case Canvas.KEY_NUM5:
                stage.fireBullet(player.x, player.y,
                        player.centerX, player.groundY, player.facingLeft);
                player.attack();
                break;
            case Canvas.KEY_NUM6:
                player.setMovingRight(true);
                break;
            case Canvas.KEY_NUM8:
                player.downPressed = true;
                break;
            default:
                break;
        }
    }

    /**
     * Undoes each flag handleKey set for the same key. Fire and 5 set no held flag, so their
     * release falls to default.
     */
    public void handleKeyRelease(int keyCode) {
        switch (keyCode) {
            case -4:
                player.setMovingRight(false);
                break;
            case -3:
                player.setMovingLeft(false);
                break;
            case -2:
                player.downPressed = false;
                break;
            case -1:
                player.setJump(false, 2);
                player.upPressed = false;
                break;
            case Canvas.KEY_NUM1:
                player.setJump(false, 1);
                break;
            case Canvas.KEY_NUM2:
                player.setJump(false, 2);
                player.upPressed = false;
                break;
            case Canvas.KEY_NUM3:
                player.setJump(false, 3);
                break;
            case Canvas.KEY_NUM4:
                player.setMovingLeft(false);
                break;
            case Canvas.KEY_NUM6:
                player.setMovingRight(false);
                break;
            case Canvas.KEY_NUM8:
                player.downPressed = false;
                break;
            default:
                break;
        }
    }

    public void run() {
        // Keeps this thread's identity so that a later start, which installs a new thread, or
        // stop, which clears it, makes this loop exit at its next check.
        Thread current = Thread.currentThread();

        try {
            // Runs once per thread start, so the result sound also plays on every resume.
            sound.playResult(false);

            while (running && thread == current) {
                // The 80 ms sleep sets the tick rate, about 12 ticks per second plus the time the
                // tick's own work takes. An interrupt during the sleep ends the thread through the
                // catch below.
                Thread.sleep(80);

                // Collisions are resolved before player.update, so blocking and pickups use the
                // position left by the previous tick.
                handleCollisions(player);
                stage.updateBullets();

                int bulletHitResult = stage.handleBulletCollisions();
                // Only a result of 1 plays the hit sound; any other value is silent.
                if (bulletHitResult == 1) {
                    sound.playHit();
                }

                stage.updateEnemies(1);

                int levelState;
                boolean bannerBusy;

                // Here the status bar loses a life; checkLevelState below then sees its count drop
                // below lives and restarts the level.
                if (player.isLow()) {
                    scoreboard.lives -= 1;
                }

                player.update();
                levelState = checkLevelState();
                // tick reports whether the banner is still busy; the game-over exit below waits
                // until it returns false.
                bannerBusy = banner.tick();

                // State 1 means a life was lost with some left: the level reloads, the view
                // resets, the player returns to (21, 11) and the status bar is reset. State 2
                // means no lives are left: the level reloads the same way, but the status bar
                // keeps its values while the banner shows.
                if (levelState == 1) {
                    sound.playResult(false);
                    stage.loadLevel();
                    stage.scrollHorizontal(0);
                    stage.scrollVertical(0);
                    player.reset(21, 11);
                    scoreboard.reset();
                } else if (levelState == 2) {
                    sound.playResult(false);
                    stage.loadLevel();
                    stage.scrollHorizontal(0);
                    stage.scrollVertical(0);
                    player.reset(21, 11);
                }

                // stop only clears the thread field, so the rest of this tick still runs and the
                // loop exits at its next condition check. Passing true to showMainMenu removes the
                // continue entry.
                if (lives == 0 && !bannerBusy) {
                    stop();
                    owner.showMainMenu(true);
                }

                // Horizontal scrolling starts when the player's left edge is within 25 pixels of
                // the left or its right edge passes 95 in the 128-pixel view. Player and stage are
                // shifted by the same 5 pixels, as long as the stage reports it is not past that
                // edge. For example, a player at x 24 moves to 29.
                if (player.x <= 25) {
                    if (stage.isNotPastLeftEdge()) {
                        player.shiftX(5);
                        stage.scrollHorizontal(5);
                    }
                } else if (player.right >= 95) {
                    if (stage.isNotPastRightEdge()) {
                        player.shiftX(-5);
                        stage.scrollHorizontal(-5);
                    }
                }

                // Vertical scrolling uses 10-pixel steps with bands above y 20 and below bottom
                // 80. These are two separate checks, so both can apply in one tick.
                if (player.y <= 20) {
                    if (stage.isNotPastTopEdge()) {
                        player.shiftY(10);
                        stage.scrollVertical(10);
                    }
                }

                if (player.bottom >= 80) {
                    if (stage.isNotPastBottomEdge()) {
                        player.shiftY(-10);
                        stage.scrollVertical(-10);
                    }
                }

                // The repaint covers the fixed 128 by 128 area that paint fills.
                canvas.repaint(0, 0, 128, 128);
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Clears the 128-pixel square to black before drawing the layers, so later layers cover
     * earlier ones.
     */
    public void paint(Graphics g) {
        g.setClip(0, 0, 128, 128);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 128, 128);
        stage.paint(g);
        player.draw(g);
        scoreboard.paint(g);
        banner.paint(g);
    }

    /**
     * Replaces the reference before starting, so any older loop still running sees thread differ
     * from its own and exits at its next check. Calling start twice leaves only the newer thread
     * looping.
     */
    public synchronized void start() {
        thread = new Thread(this);
        thread.start();
        sound.stop();
    }

    /**
     * Only clears the reference; the running loop notices after finishing its current sleep and
     * tick.
     */
    public synchronized void stop() {
        thread = null;
    }

    /**
     * Stops the loop only if it is not already paused, then shows the menu. gameFinished decides
     * whether the continue entry is removed (true) or selected (false).
     */
    public void pause() {
        if (!paused) {
            pauseGame();
        }

        owner.showMainMenu(gameFinished);
    }

    /**
     * Clears both running and the thread so that no loop thread keeps going; System.gc asks the VM
     * to collect memory while the game is idle.
     */
    public void pauseGame() {
        synchronized (this) {
            paused = true;
            running = false;
            stop();
            System.gc();
        }
    }

    /**
     * running must be true again before start, or the new thread's loop condition fails at once.
     */
    public void resumeGame() {
        synchronized (this) {
            paused = false;
            running = true;
        }
        start();
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * Probes the tile under the feet, a tile at head height, a tile at each side edge at foot
     * level and a block above, then asks the stage whether the player is hit. Pickup types 3 to 6,
     * 16 and 17 add a point, 7 adds a life, and 8, 9 and 10 set an item flag. Each pickup sets its
     * tile's type to 0, so it is counted only once.
     */
    public void handleCollisions(Player player) {
        Tile tile;
        int left, right;
        int midX = 0;
        int footY = 0;
        int headY = 0;

        midX = player.centerX;
        // For example, centerX 60 and groundY 90 probe x 51 and 69 for the sides and y 64 for the
        // head.
        left = midX - 9;
        right = midX + 9;
        headY = player.groundY - 26;
        footY = player.groundY;

        // tile under the feet
        tile = stage.tileAt(midX, footY);

        if (tile != null) {
            int type = tile.type;
            // Cleared at each check that finds a tile, so only a type 11 tile under the feet
            // leaves blockedRight set.
            player.blockedRight = false;

            // Types 1, 2 and 12 hold the player up. Point tiles are taken and the player falls.
            // Tiles 7 to 10 are taken but leave the falling state as it was. The listed other
            // types, or no tile at all, start a fall.
            if (type == 1 || type == 12 || type == 2) {
                player.setFalling(false);
            } else if (type == 3 || type == 4 || type == 16 || type == 17
                    || type == 5 || type == 6) {
                scoreboard.points++;
                tile.type = 0;
                // Clearing the local only drops this method's reference; the tile object in the
                // stage keeps type 0.
                tile = null;
                player.setFalling(true);
            } else if (type == 7) {
                sound.playItem();
                scoreboard.lives++;
                // Both counters rise together, so checkLevelState does not read the gain as a
                // change; it reacts only when the status bar's count falls below lives.
                lives++;
                tile.type = 0;
                tile = null;
            } else if (type == 8) {
                sound.playItem();
                scoreboard.hasItemB = true;
                tile.type = 0;
                tile = null;
            } else if (type == 9) {
                sound.playItem();
                scoreboard.hasItemA = true;
                tile.type = 0;
                tile = null;
            } else if (type == 10) {
                sound.playItem();
                scoreboard.hasItemC = true;
                tile.type = 0;
                tile = null;
            } else if (type == 11) {
                player.setFalling(false);
                player.blockedRight = true;

                // With down held, the left edge snaps to 4 pixels left of the tile's x, and right
                // and centre follow so the 18-pixel width is kept. For example, x 40 with tile.x
                // 30 gives x 26, right 44, and a centre moved 14 to the left.
                if (player.downPressed) {
                    int difference = player.x;
                    player.x = tile.x - 4;
                    player.right = player.x + 18;
                    difference = difference - player.x;
                    player.centerX = player.centerX - difference;
                }
            } else if (type == 13
                    || type == 18
                    || type == 19
                    || type == 14
                    || type == 15
                    || type == 0) {

                player.setFalling(true);
            }
        } else {
            player.setFalling(true);
        }

        // tile at head height
        tile = stage.tileAtCell(midX, headY);

        if (tile != null) {
            int type = tile.type;
            player.blockedLeft = false;

            // At head height, tiles 1 and 2 end a kind 2 jump, and the same pickups apply as under
            // the feet. Type 11 with up held snaps the player to the tile the same way as
            // underfoot with down.
            if (type == 1 || type == 2) {
                player.setJump(false, 2);
            } else if (type == 3 || type == 4 || type == 16 || type == 17
                    || type == 5 || type == 6) {
                scoreboard.points++;
                tile.type = 0;
                tile = null;
            } else if (type == 8) {
                sound.playItem();
                scoreboard.hasItemB = true;
                tile.type = 0;
                tile = null;
            } else if (type == 9) {
                sound.playItem();
                scoreboard.hasItemA = true;
                tile.type = 0;
                tile = null;
            } else if (type == 10) {
                sound.playItem();
                scoreboard.hasItemC = true;
                tile.type = 0;
                tile = null;
            } else if (type == 7) {
                sound.playItem();
                scoreboard.lives++;
                lives++;
                tile.type = 0;
                tile = null;
                player.setFalling(true);
            } else if (type == 11) {
                player.blockedLeft = true;

                if (player.upPressed) {
                    int difference = player.x;
                    player.x = tile.x - 4;
                    player.right = player.x + 18;
                    difference = difference - player.x;
                    player.centerX = player.centerX - difference;
                }
            }
        } else {
            // With no tile at head height, blockedLeft copies blockedRight from the foot check.
            if (player.blockedRight == true) {
                player.blockedLeft = true;
            } else {
                player.blockedLeft = false;
            }
        }

        // tile on the left side
        tile = stage.playerGroundLeft(left, footY);

        if (tile != null) {
            int type = tile.type;

            // A tile of type 1 or 2 at the left edge pushes the player right by tile.x - x + 7 and
            // stops leftward walking and the jump. For example, x 30 with tile.x 28 gives a push
            // of 5, so x becomes 35 and right 53.
            if (type == 1 || type == 2) {
                int difference = (tile.x - player.x);
                difference += 7;
                player.x = player.x + difference;
                player.right = player.x + 18;
                player.centerX = player.centerX + difference;
                player.setMovingLeft(false);
                player.setJump(false, 2);
            } else if (type == 3 || type == 4 || type == 16 || type == 17
                    || type == 5 || type == 6) {
                scoreboard.points++;
                tile.type = 0;
                tile = null;
            } else if (type == 8) {
                sound.playItem();
                scoreboard.hasItemB = true;
                tile.type = 0;
                tile = null;
            } else if (type == 9) {
                sound.playItem();
                scoreboard.hasItemA = true;
                tile.type = 0;
                tile = null;
            } else if (type == 10) {
                sound.playItem();
                scoreboard.hasItemC = true;
                tile.type = 0;
                tile = null;
            } else if (type == 7) {
                sound.playItem();
                scoreboard.lives++;
                lives++;
                tile.type = 0;
                tile = null;
            } else if (type == 13) {
                // At either side edge, type 13 advances to the next stage only when the status bar
                // reports all items and the game is not over; on success the player and status bar
                // are reset.
                if (scoreboard.hasAllItems() && !gameOver) {
                    if (advanceStage()) {
                        player.reset(21, 11);
                        scoreboard.reset();
                    }
                }
            }
        }

        // tile on the right side
        tile = stage.playerGroundRight(right, footY);

        if (tile != null) {
            int type = tile.type;

            if (type == 1 || type == 2) {
                // Mirror of the left push: the right edge ends at tile.x + 3. For example, right
                // 50 with tile.x 45 gives 50 - 45 + 1 - 4 = 2, so right becomes 48 and x 30.
                int difference = player.right - tile.x + 1;
                difference = difference - 4;
                player.right = player.right - difference;
                player.x = player.right - 18;
                player.centerX = player.centerX - difference;
                player.setMovingRight(false);
                player.setJump(false, 2);
            } else if (type == 3 || type == 4 || type == 16 || type == 17
                    || type == 5 || type == 6) {
                scoreboard.points++;
                tile.type = 0;
                tile = null;
            } else if (type == 8) {
                sound.playItem();
                scoreboard.hasItemB = true;
                tile.type = 0;
                tile = null;
            } else if (type == 9) {
                sound.playItem();
                scoreboard.hasItemA = true;
                tile.type = 0;
                tile = null;
            } else if (type == 10) {
                sound.playItem();
                scoreboard.hasItemC = true;
                tile.type = 0;
                tile = null;
            } else if (type == 7) {
                sound.playItem();
                scoreboard.lives++;
                lives++;
                tile.type = 0;
                tile = null;
            } else if (type == 13) {
                if (scoreboard.hasAllItems() && !gameOver) {
                    if (advanceStage()) {
                        player.reset(21, 11);
                        scoreboard.reset();
                    }
                }
            }
        }

        tile = stage.findBlockAbove(midX, footY);

        // Finding nothing above the feet clears blockedLeft, overriding the head-height result.
        if (tile == null) {
            player.blockedLeft = false;
        }

        // A result of 1 is reported to the status bar and sets player.invincible, which is passed
        // back in on later checks.
        if (stage.checkPlayerHit(player.invincible, midX, footY) == 1) {
            scoreboard.hit();
            player.invincible = true;
        }
    }

    /**
     * Copies the status bar's count into lives after a drop, so each loss is reported once. For
     * example, lives 3 against a count of 2 returns 1 with banner 1; lives 1 against 0 returns 2
     * with banner 2; an equal or higher count returns 0.
     */
    private int checkLevelState() {
        if (scoreboard.lives < lives) {
            lives = scoreboard.lives;

            if (lives == 0) {
                banner.show(2);
                return 2;
            }

            banner.show(1);
            return 1;
        }

        return 0;
    }

    /**
     * Walks a fixed chain of StageOne, LevelOne, Level2, Level1 and StageTwo, checked with
     * instanceof in that order. Each step disposes of the old stage, builds the next one with its
     * own number, resets the view, shows banner 0 and sets the banner's level from 2 to 5. When
     * none of the four checks matches, the game ends instead.
     */
    private boolean advanceStage() {
        if (stage instanceof StageOne) {
            sound.playResult(true);
            stage.dispose();
            stage = new LevelOne(this, 9);
            stage.scrollHorizontal(0);
            stage.scrollVertical(0);
            banner.show(0);
            banner.setLevel(2);
            System.gc();
            return true;
        }

        if (stage instanceof LevelOne) {
            sound.playResult(true);
            stage.dispose();
            stage = new Level2(this, 12);
            stage.scrollHorizontal(0);
            stage.scrollVertical(0);
            banner.show(0);
            banner.setLevel(3);
            System.gc();
            return true;
        }

        if (stage instanceof Level2) {
            sound.playResult(true);
            stage.dispose();
            stage = new Level1(this, 13);
            stage.scrollHorizontal(0);
            stage.scrollVertical(0);
            banner.show(0);
            banner.setLevel(4);
            System.gc();
            return true;
        }

        if (stage instanceof Level1) {
            sound.playResult(true);
            stage.dispose();
            stage = new StageTwo(this, 12);
            stage.scrollHorizontal(0);
            stage.scrollVertical(0);
            banner.show(0);
            banner.setLevel(5);
            System.gc();
            return true;
        }

        // no stage left: the game ends
        sound.playResult(false);
        banner.show(2);
        // With lives at 0, run shows the main menu once the banner finishes; gameOver keeps type
        // 13 tiles from calling this again.
        lives = 0;
        gameOver = true;
        return false;
    }

    public void commandAction(Command command, Displayable displayable) {
        // The Pause command added in the constructor leads here and shows the main menu through
        // pause.
        if (command.getLabel() == "Pause") {
            pause();
        }
    }
}
