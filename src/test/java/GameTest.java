/*
 * Drives whole games through the emulated phone with Phone. Each test starts a game from the main
 * menu and then sends key presses or reads and writes the game's private fields by reflection. It
 * waits with Phone.until for the loop thread to reach a state. Where a test needs exact positions,
 * hold stops the loop so that touch can place the player and run handleCollisions on the test's
 * own thread, with no loop step in between. Sound checks swap standard output for a buffer,
 * because the tone device prints each tone it plays as a line there.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * The play jobs, each in a game started with the MIDlet's New game in MicroEmulator, on stage one
 * unless the test moves on. The player starts at map x 30 and lands on the floor of row 5.
 */
public class GameTest {

    /**
     * Key codes sent through Phone.key, with their effects as the tests show them: RIGHT walks
     * right, UP raises the player's foot level above the floor, and FIRE puts a bullet in a free
     * slot.
     */
    private static final int RIGHT = -4;
    private static final int UP = -1;
    private static final int FIRE = -5;

    /**
     * Set by newGame and null before it, which stopGame checks so that a test that never started a
     * game is skipped.
     */
    private GameLoop game;

    /**
     * Each accessor reads the field by name on every call instead of keeping the object, so a
     * stage swapped in by an exit is the one the tests see.
     */
    private Player player() {
        return (Player) Phone.field(game, "player");
    }

    private Stage stage() {
        return (Stage) Phone.field(game, "stage");
    }

    private StatusBar bar() {
        return (StatusBar) Phone.field(game, "scoreboard");
    }

    private MessageBanner banner() {
        return (MessageBanner) Phone.field(game, "banner");
    }

    private boolean running() {
        return (Boolean) Phone.field(game, "running");
    }

    @After
    public void stopGame() {
        // Pausing stops this game's loop so that its thread does not keep moving sprites while the
        // next test starts a new MIDlet.
        if (game != null) {
            game.pauseGame();
        }
    }

    private void newGame() {
        game = Phone.newGame();
        // Foot level 50 is the floor of row 5 with 10-pixel rows, (5 + 1) * 10, and the wait for
        // ducking to end lets the landing finish before the test acts.
        assertTrue(Phone.until(() -> player().groundY == 50 && !player().ducking));
    }

    /** Pauses the game's loop, so that the test runs the collision checks itself. */
    private void hold() {
        game.pauseGame();
        // The 200 ms wait gives the loop thread time to stop before the test writes to the player.
        Phone.pause(200);
    }

    /** Puts the player's right side, at foot level, on the cell (col, row), as when walking into it. */
    private void touch(int col, int row) {
        // For example, touch(33, 8) sets centerX to 326, 4 left of the cell's left edge at 330,
        // and groundY to 90, the bottom of row 8. These two map values are the only ones set, so
        // the collision check relies on them alone.
        player().centerX = col * 10 - 4;
        player().groundY = (row + 1) * 10;
        game.handleCollisions(player());
    }

    /** Walks right into the hole at map x 100..129 and waits to land on the floor below it. */
    private void dropIntoHole() {
        // RIGHT is held until the player is below the row-5 floor and past x 110, inside the hole.
        // It is then released so the player drops straight to foot level 150, the bottom of row
        // 14.
        Phone.key(RIGHT);
        assertTrue(Phone.until(() -> player().groundY > 50 && player().centerX >= 110));
        Phone.release(RIGHT);
        assertTrue(Phone.until(() -> player().groundY == 150 && !player().ducking));
    }

    @Test
    public void newGameShowsStageOneAndAFreshGameEachTime() throws Exception {
        newGame();
        assertTrue(stage() instanceof StageOne);
        // Banner state 0 comes with each new stage, here for level 1, and shows at once.
        assertEquals(0, Phone.field(banner(), "state"));
        assertEquals(1, Phone.field(banner(), "level"));
        assertTrue((Boolean) Phone.field(banner(), "visible"));
        assertEquals(3, bar().lives);
        // A score set in the first game, so that the second game can be shown to start again from
        // zero.
        bar().points = 7;

        // Key -7 leaves the game for the main menu, which then offers Continue first.
        Phone.key(-7);
        MainMenu menu = Phone.waitFor(MainMenu.class);
        assertEquals("Continue", menu.getString(0));
        GameLoop first = game;
        // Choosing New game while Continue is offered must still build a new GameLoop rather than
        // resume the first one.
        Phone.select(menu, "New game");
        newGame();
        assertNotSame(first, game);
        assertTrue(stage() instanceof StageOne);
        assertEquals(0, bar().points);
        assertEquals(3, game.lives);
        // Key -8 also brings up the main menu, with five items while a game can still be
        // continued.
        Phone.key(-8);
        assertEquals(5, Phone.waitFor(MainMenu.class).size());
        assertEquals("Continue", menu.getString(0));
    }

    @Test
    public void walkingJumpingFallingAndClimbing() {
        newGame();
        Player p = player();
        Phone.key(UP);
        // UP lifts foot level from 50 past 35, 15 above the floor, before the player comes back
        // down.
        assertTrue(Phone.until(() -> p.groundY == 35));
        Phone.release(UP);
        assertTrue(Phone.until(() -> p.groundY == 50 && !p.ducking));
        int x = p.centerX;
        // KEY_NUM3 jumps right and KEY_NUM1 jumps left, each landing 27 to the side, so the pair
        // returns the player to x.
        Phone.key(Canvas.KEY_NUM3);
        assertTrue(Phone.until(() -> p.groundY == 50 && !p.ducking && p.centerX == x + 27));
        Phone.release(Canvas.KEY_NUM3);
        Phone.key(Canvas.KEY_NUM1);
        assertTrue(Phone.until(() -> p.groundY == 50 && !p.ducking && p.centerX == x));
        Phone.release(Canvas.KEY_NUM1);

        // walking right, the map scrolls once the player is near the right edge
        Phone.key(Canvas.KEY_NUM6);
        assertTrue(Phone.until(() -> (Integer) Phone.field(stage(), "scrollX") > 0));
        Phone.release(Canvas.KEY_NUM6);
        // centerX is a map position that moves in steps of 5. right is a screen position that
        // scrolling shifts, and it stays below 100.
        assertEquals(0, (p.centerX - x) % 5);
        assertTrue(p.right < 100);
        dropIntoHole();

        // the ladder 'u' at column 9 runs from row 5 down to row 13
        hold();
        // The ladder top is the tile at map point (95, 50). The screen fields (x, right, y,
        // bottom) are taken from the tile's screen position, and the map fields (centerX, groundY)
        // from map numbers, because scrolling has made the two differ. The player is placed 18
        // wide and 26 tall with its feet on the ladder top.
        Tile top = stage().tileAt(95, 50);
        p.x = top.x - 4;
        p.right = p.x + 18;
        p.centerX = 95;
        p.y = top.y - 26;
        p.bottom = top.y;
        p.groundY = 50;
        // KEY_NUM8 climbs down to foot level 140, the bottom of row 13, the ladder's last row.
        Phone.key(Canvas.KEY_NUM8);
        assertTrue(Phone.until(() -> p.groundY == 140));
        Phone.release(Canvas.KEY_NUM8);
        assertTrue(Phone.until(() -> !p.blockedRight));
        // KEY_NUM2 climbs back up to the ladder top at foot level 50.
        Phone.key(Canvas.KEY_NUM2);
        assertTrue(Phone.until(() -> p.groundY == 50));
        Phone.release(Canvas.KEY_NUM2);
        // Once the key is released, the player must stay at the top instead of falling back down
        // the ladder.
        Phone.pause(300);
        assertEquals(50, p.groundY);
    }

    @Test
    public void shootingStopsAnActiveEnemy() {
        newGame();
        // RulesTest shows that slot 0 takes a shot to the left and slot 1 a shot to the right, so
        // both slots filling means the two shots went opposite ways.
        Projectile[] bullets = (Projectile[]) Phone.field(stage(), "bullets");
        Phone.key(FIRE);
        Phone.key(Canvas.KEY_NUM5);
        Phone.key(FIRE);
        assertTrue(Phone.until(() -> bullets[0] != null && bullets[1] != null));
        int left = bullets[0].getLeft();
        // Slot 0's bullet has either moved on to a larger left edge or already been freed.
        assertTrue(Phone.until(() -> bullets[0] == null || bullets[0].getLeft() > left));

        dropIntoHole();
        // The enemy in slot 1 is fired on from the pit floor, one shot every 100 ms, until a hit
        // leaves it inactive. The five-second limit in until caps the number of tries.
        Sprite runner = ((Sprite[]) Phone.field(stage(), "enemies"))[1];
        assertTrue(runner.isActive());
        assertTrue(Phone.until(() -> {
            Phone.key(FIRE);
            Phone.pause(100);
            return !runner.isActive();
        }));
    }

    @Test
    public void collectingScoresAndItems() {
        newGame();
        Phone.key(RIGHT);
        // Walking right collects the point at map (70, 40), and that tile's type becomes 0.
        assertTrue(Phone.until(() -> bar().points == 1));
        Phone.release(RIGHT);
        assertEquals(0, stage().tileAt(70, 40).type);

        hold();
        // Cell (33, 8) adds one life to both the loop's count and the bar's count, and clears its
        // own tile.
        touch(33, 8);
        assertEquals(4, game.lives);
        assertEquals(4, bar().lives);
        assertEquals(0, stage().tileAt(330, 80).type);
        // Cells (1, 13) and (41, 13) give two of the three items, which is not all of them. Cell
        // (15, 6) then gives the third.
        touch(1, 13);
        touch(41, 13);
        assertFalse(bar().hasAllItems());
        touch(15, 6);
        assertTrue(bar().hasItemA && bar().hasItemB && bar().hasItemC);
        int points = bar().points;
        // Cell (3, 14) adds exactly one point.
        touch(3, 14);
        assertEquals(points + 1, bar().points);
    }

    @Test
    public void exitMovesThroughTheStagesThenEndsTheGame() {
        newGame();
        hold();
        // Exits lead through these five stage classes in this order. The fifth exit ends the game
        // instead of loading a stage.
        Class<?>[] order = {StageOne.class, LevelOne.class, Level2.class, Level1.class, StageTwo.class};
        for (int level = 1; level <= order.length; level++) {
            assertSame(order[level - 1], stage().getClass());
            // A first touch of the exit tile without all three items leaves the stage unchanged.
            // The second touch, with the items set by hand, moves on.
            int[] exit = find(13);
            touch(exit[0], exit[1]);
            assertSame(order[level - 1], stage().getClass());
            bar().hasItemA = bar().hasItemB = bar().hasItemC = true;
            touch(exit[0], exit[1]);
            if (level < order.length) {
                assertEquals(level + 1, Phone.field(banner(), "level"));
                assertEquals(0, Phone.field(banner(), "state"));
                assertFalse(bar().hasItemA || bar().hasItemB || bar().hasItemC);
                // Each new stage clears the items, restarts the banner in state 0 with the next
                // level number, and places the player at screen x 21.
                assertEquals(21, player().x);
            }
        }
        // After the last exit the stage stays StageTwo, the banner is in state 2 and the loop's
        // lives are 0. A key press then leads to a main menu that starts with New game.
        assertSame(StageTwo.class, stage().getClass());
        assertEquals(2, Phone.field(banner(), "state"));
        assertEquals(0, game.lives);
        Phone.key(Canvas.KEY_NUM0);
        MainMenu menu = Phone.waitFor(MainMenu.class);
        assertEquals("New game", menu.getString(0));
    }

    /** The cell (col, row) of the first tile of this type in the stage's map. */
    private int[] find(int type) {
        // The scan runs row by row from the top, left to right, skipping null cells, so the first
        // match found is the topmost, then leftmost, one.
        Tile[][] tiles = (Tile[][]) Phone.field(stage(), "tiles");
        for (int row = 0; row < tiles.length; row++) {
            for (int col = 0; col < tiles[row].length; col++) {
                if (tiles[row][col] != null && tiles[row][col].type == type) {
                    return new int[] {col, row};
                }
            }
        }
        throw new AssertionError("no tile of type " + type);
    }

    @Test
    public void harmTakesLivesUntilTheGameIsOver() {
        newGame();
        dropIntoHole();
        hold();
        Sprite runner = ((Sprite[]) Phone.field(stage(), "enemies"))[1];
        int lives = game.lives;
        // StatusBar takes a life on every tenth hit, so up to 10 passes are allowed. The loop
        // stops as soon as the bar's count drops, and every pass must leave the player invincible.
        for (int hit = 0; hit < 10 && bar().lives == lives; hit++) {
            player().centerX = runner.centerX;
            player().groundY = runner.lowerY;
            game.handleCollisions(player());
            assertTrue(player().invincible);
        }
        assertEquals(lives - 1, bar().lives);
        // KEY_NUM0 restarts the held loop. The loop then takes the life from its own count, shows
        // banner state 1 and brings the player back to the row-5 floor.
        Phone.key(Canvas.KEY_NUM0);
        assertTrue(Phone.until(() -> game.lives == lives - 1));
        assertEquals(1, Phone.field(banner(), "state"));
        assertTrue(Phone.until(() -> player().groundY == 50));

        // Setting screen y to 129 makes the running loop take a life each time. From 3 lives, the
        // second such fall brings the count to 0.
        player().y = 129;
        assertTrue(Phone.until(() -> game.lives == lives - 2));
        player().y = 129;
        assertTrue(Phone.until(() -> game.lives == 0));
        assertEquals(2, Phone.field(banner(), "state"));
        // At game over the canvas stays on screen with banner state 2, and the main menu then
        // follows by itself with New game first.
        assertTrue(Phone.current() instanceof GameCanvas);
        MainMenu menu = Phone.waitFor(MainMenu.class);
        assertEquals("New game", menu.getString(0));
    }

    @Test
    public void pauseAndContinue() throws Exception {
        newGame();
        // Key -6 stops the loop and shows the main menu with Continue first and selected.
        Phone.key(-6);
        MainMenu menu = Phone.waitFor(MainMenu.class);
        assertEquals(0, menu.getSelectedIndex());
        assertEquals("Continue", menu.getString(0));
        assertFalse(running());
        Phone.select(menu, "Continue");
        // Continuing shows the canvas again, but the loop stays stopped until a key press, here
        // KEY_NUM0.
        GameCanvas canvas = Phone.waitFor(GameCanvas.class);
        Phone.pause(200);
        assertFalse(running());
        Phone.key(Canvas.KEY_NUM0);
        assertTrue(Phone.until(this::running));

        // The canvas's Pause command acts as key -6 does.
        Phone.press(canvas, "Pause");
        Phone.select(Phone.waitFor(MainMenu.class), "Continue");
        Phone.waitFor(GameCanvas.class);
        Phone.key(Canvas.KEY_NUM0);
        assertTrue(Phone.until(this::running));

        // Pausing the MIDlet from the emulator also stops the loop, and starting it again shows
        // the same canvas object.
        MIDletAccess host = MIDletBridge.getMIDletAccess();
        host.pauseApp();
        assertFalse(running());
        host.startApp();
        assertSame(canvas, Phone.current());
        // MicroEmulator sends hideNotify when the shown screen is set again, which pauses the game
        // until the next key press
        Phone.key(Canvas.KEY_NUM0);
        assertTrue(Phone.until(this::running));
    }

    @Test
    public void tunesPlayOnTheToneDeviceOnlyWithSoundOn() throws Exception {
        newGame();
        hold();
        // The real stream is restored in finally, and so is the sound setting, because Settings is
        // static and this test turns it off.
        PrintStream console = System.out;
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        System.setOut(new PrintStream(played, true));
        try {
            touch(33, 8);
            // The extra life at (33, 8) plays four tones. The figures are the note and the length
            // in ms as the tone device prints them.
            assertEquals("tone 70 125 ms\ntone 72 125 ms\ntone 70 125 ms\ntone 64 250 ms\n", tones(played));
            new SoundPlayer().playHit();
            assertEquals("tone 60 125 ms\ntone 70 62 ms\n", tones(played));

            // Sound is turned off through the menus and the test then returns to the game.
            // Continuing leaves the loop stopped until a key press, so touch still runs without
            // the thread, and taking the item prints no tones.
            Phone.key(-6);
            Phone.select(Phone.waitFor(MainMenu.class), "Settings");
            Phone.select(Phone.waitFor(MenuScreen.class), "Sound on");
            Phone.select(Phone.waitFor(OnOffList.class), "off");
            Phone.waitFor(Alert.class);
            Phone.press(Phone.waitFor(MenuScreen.class), "Back");
            Phone.select(Phone.waitFor(MainMenu.class), "Continue");
            Phone.waitFor(GameCanvas.class);
            touch(1, 13);
            assertTrue(bar().hasItemA);
            assertEquals("", tones(played));
        } finally {
            System.setOut(console);
            Settings.setSoundOn(true);
        }
    }

    /** The tone lines printed so far, taken out of the buffer. */
    private static String tones(ByteArrayOutputStream out) {
        // Only lines starting with "tone " are kept, trimmed so that a trailing \r is dropped.
        // reset empties the buffer so the next call sees only new tones.
        StringBuilder tones = new StringBuilder();
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("tone ")) {
                tones.append(line.trim()).append('\n');
            }
        }
        out.reset();
        return tones.toString();
    }
}
