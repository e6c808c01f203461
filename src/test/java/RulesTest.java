/*
 * Checks the game's rules directly on its classes, with no loop thread running. One GameLoop is
 * shared by every test, small stages are built from layout strings, and Player, StatusBar and
 * MessageBanner objects are stepped by hand. Each test calls the update or tick methods itself and
 * checks positions, slots and counts after each step, so the results do not depend on timing.
 * Layouts use one letter per 10-pixel cell and one string per row.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that play rests on, checked on the game's own classes in a GameLoop built the way
 * Jones.startNewGame builds it, without its thread.
 */
public class RulesTest {

    /**
     * Built once for the class, because Phone.start launches the MIDlet in the emulator.
     */
    private static GameLoop loop;

    @BeforeClass
    public static void buildLoop() {
        loop = new GameLoop(Phone.start(), new GameCanvas(), new SoundPlayer());
    }

    /** A stage over these rows, placed on screen as the game places a new stage. */
    private static Stage stage(final String... rows) {
        // loadLevel is overridden to load these rows, so calling dispose and then loadLevel again
        // rebuilds the same map.
        Stage stage = new Stage(loop, 3) {
            public void loadLevel() {
                loadLayout(rows);
            }
        };
        stage.loadLevel();
        stage.scrollHorizontal(0);
        stage.scrollVertical(0);
        return stage;
    }

    @Test
    public void layoutLettersMakeTileTypesAndEnemies() {
        // The first 18 letters make tile types 1 to 18 in order, col + 1. The last four make no
        // tile, and three of them place enemies; the one at column 19, x 190, is a Runner held in
        // slot 2.
        Stage s = stage("gpmdbljkeyuroitnaf:swh");
        for (int col = 0; col < 18; col++) {
            assertEquals(col + 1, s.tileAt(col * 10 + 9, 9).type);
        }
        for (int col = 18; col < 22; col++) {
            assertNull(s.tileAt(col * 10, 0));
        }
        Sprite[] enemies = (Sprite[]) Phone.field(s, "enemies");
        assertTrue(enemies[0] instanceof WalkingEnemy);
        assertTrue(enemies[1] instanceof Gunner);
        assertTrue(enemies[2] instanceof Runner);
        assertEquals(190, enemies[2].x);
        assertEquals(-6, enemies[2].y);
        // After dispose, loading again must give the tiles their sprites back.
        s.dispose();
        s.loadLevel();
        assertNotNull(Phone.field(s.tileAt(9, 9), "sprite"));
    }

    @Test
    public void scrollingStopsAtTheMapEdgesWhileLookupsStayInMapCells() {
        Stage s = new StageOne(loop, 4);
        s.scrollHorizontal(0);
        s.scrollVertical(0);
        assertTrue(s.isNotPastLeftEdge());
        assertFalse(s.isNotPastTopEdge());
        // tileAt looks tiles up by map position, so the same tile is found after scrolling.
        Tile corner = s.tileAt(0, 20);

        int steps = 0;
        while (s.isNotPastRightEdge()) {
            s.scrollHorizontal(-5);
            steps++;
        }
        assertEquals(61, steps); // the view's right edge goes from 128 past the map's 430
        steps = 0;
        while (s.isNotPastBottomEdge()) {
            s.scrollVertical(-10);
            steps++;
        }
        assertEquals(5, steps); // the view's bottom edge goes from 112 to the map's 160
        assertTrue(s.isNotPastLeftEdge());
        assertTrue(s.isNotPastTopEdge());
        assertSame(corner, s.tileAt(0, 20));
        // Its screen position moves with the scroll: 0 + 61 * -5 = -305 across, and 20 + 5 * -10 =
        // -30 down.
        assertEquals(-305, corner.x);
        assertEquals(-30, corner.y);
        // Scrolling back 310, more than the 305 scrolled, moves the view past the map's left edge.
        s.scrollHorizontal(310);
        assertFalse(s.isNotPastLeftEdge());
    }

    @Test
    public void twoBulletSlotsFreedByWallsAndTheScreenEdge() {
        Stage s = stage("::::::::::::::", "p:::::::::::::");
        Projectile[] bullets = (Projectile[]) Phone.field(s, "bullets");
        // fireBullet with true fills slot 0 and with false fills slot 1. A third shot while both
        // slots are taken leaves them unchanged.
        s.fireBullet(60, 4, 69, 30, true);
        s.fireBullet(60, 4, 69, 30, false);
        Projectile left = bullets[0];
        Projectile right = bullets[1];
        s.fireBullet(60, 4, 69, 30, true);
        assertSame(left, bullets[0]);
        assertSame(right, bullets[1]);

        // Each update moves a bullet 10. The left one goes from 60 to 0 in six updates, reaching
        // the 'p' wall in column 0. With no enemies, handleBulletCollisions counts no hits.
        for (int tick = 1; tick <= 6; tick++) {
            s.updateBullets();
            assertEquals(0, s.handleBulletCollisions());
            assertEquals(60 - 10 * tick, left.getLeft());
            assertEquals(50 + 10 * tick, right.getLeft());
        }
        assertTrue(left.isDestroyed()); // at the 'p' wall in column 0
        assertFalse(right.isDestroyed());
        // A destroyed bullet's slot is freed on the next update.
        s.updateBullets();
        assertNull(bullets[0]);
        assertSame(right, bullets[1]);
        // The eighth update takes the right bullet to 50 + 80 = 130, beyond the 128-wide view.
        s.updateBullets();
        assertNull(bullets[1]); // past the right edge of the screen
    }

    @Test
    public void aBulletStopsAnActiveEnemyOnce() {
        Stage s = stage("::::::::::::", ":::::::::s::", "gggggggggggg");
        Sprite runner = ((Sprite[]) Phone.field(s, "enemies"))[0];
        // The bullet goes right along the Runner's row and stops it. The stopped Runner does no
        // harm, and a second bullet finds nothing to hit.
        s.fireBullet(80, -9, 89, 20, false);
        s.updateBullets();
        assertEquals(1, s.handleBulletCollisions());
        assertFalse(runner.isActive());
        assertEquals(0, s.checkPlayerHit(false, runner.centerX, runner.lowerY));
        s.fireBullet(80, -9, 89, 20, false);
        s.updateBullets();
        assertEquals(0, s.handleBulletCollisions());
    }

    @Test
    public void aWalkingEnemyThrowsOneBombAndEachBombHitsOnce() {
        Stage s = stage("::::::::::::", ":::::::::h::", "gggggggggggg");
        Sprite walker = ((Sprite[]) Phone.field(s, "enemies"))[0];
        Bomb[] bombs = (Bomb[]) Phone.field(s, "bombs");
        // checkPlayerHit returns 1 when the player's centre and foot level are on the walker.
        assertEquals(1, s.checkPlayerHit(false, walker.centerX, walker.lowerY));
        // landing on top of the enemy does no harm
        assertEquals(0, s.checkPlayerHit(false, walker.centerX, walker.lowerY - walker.height - 1));

        // The walker throws its first bomb on the 21st update and no second one. It is then made
        // inactive so that only the bomb can hit.
        for (int tick = 0; tick < 21; tick++) {
            assertNull(bombs[0]);
            s.updateEnemies(1);
        }
        assertNotNull(bombs[0]);
        assertNull(bombs[1]);
        walker.setActive(false);
        Bomb bomb = bombs[0];
        // A bomb that hits is removed from its slot, so the same spot then returns 0.
        assertEquals(1, s.checkPlayerHit(false, bomb.getCenterX(), bomb.getY()));
        assertNull(bombs[0]);
        assertEquals(0, s.checkPlayerHit(false, bomb.getCenterX(), bomb.getY()));
    }

    @Test
    public void bannerShowsForThirtyTicksAfterEachShow() {
        MessageBanner banner = new MessageBanner(1);
        for (int message = 0; message <= 2; message++) {
            // Each show restarts the count: tick returns true 30 times, then false, whatever the
            // message.
            banner.show(message);
            for (int tick = 0; tick < 30; tick++) {
                assertTrue(banner.tick());
            }
            assertFalse(banner.tick());
            assertFalse(banner.tick());
        }
    }

    @Test
    public void statusCounterTakesALifeEveryTenHitsAndResetKeepsTheScore() {
        // Starts with 3 lives, and every tenth hit takes one until 0 are left. reset clears the
        // items but keeps both points and lives.
        StatusBar bar = new StatusBar(0, 3, 100);
        for (int life = 2; life >= 0; life--) {
            for (int hit = 0; hit < 9; hit++) {
                bar.hit();
            }
            assertEquals(life + 1, bar.lives);
            bar.hit();
            assertEquals(life, bar.lives);
        }
        bar.hasItemA = true;
        bar.hasItemB = true;
        assertFalse(bar.hasAllItems());
        bar.hasItemC = true;
        assertTrue(bar.hasAllItems());
        bar.points = 12;
        bar.reset();
        assertFalse(bar.hasItemA || bar.hasItemB || bar.hasItemC);
        assertEquals(12, bar.points);
        assertEquals(0, bar.lives);
    }

    @Test
    public void playerJumpsFallsOntoTheCellAndClimbsOnlyOnLadders() {
        // centerX starts 9 to the right of x, at 30. A three-step jump to the right moves x by 9
        // per update, 21 to 48, the same 27 as in play, and leaves foot level at 22.
        Player p = new Player(21, 11);
        p.setJump(true, 3);
        for (int step = 1; step <= 3; step++) {
            p.update();
        }
        assertEquals(48, p.x);
        assertEquals(57, p.centerX);
        assertEquals(22, p.groundY);
        assertFalse(p.facingLeft);
        // With the jump over and no fall set, another update leaves foot level where it was.
        p.update();
        assertEquals(22, p.groundY);

        // A falling update moves foot level down 10, from 22 to 32. Ending the fall sets groundY
        // and bottom to the multiple of 10 below, 30.
        p.setFalling(true);
        p.update();
        assertEquals(32, p.groundY);
        p.setFalling(false);
        assertEquals(30, p.groundY);
        assertEquals(30, p.bottom);

        // Up alone does not move the player; once blockedLeft is set, one update raises it 5, from
        // 30 to 25.
        p.upPressed = true;
        p.update();
        assertEquals(30, p.groundY);
        p.blockedLeft = true;
        p.update();
        assertEquals(25, p.groundY);

        // scrolling moves the player on screen, not in the map
        p.shiftX(5);
        // x goes 48 + 5 = 53 and bottom goes 30 - 5 - 10 = 15, while centerX and groundY keep
        // their values.
        p.shiftY(-10);
        assertEquals(53, p.x);
        assertEquals(57, p.centerX);
        assertEquals(15, p.bottom);
        assertEquals(25, p.groundY);
        assertFalse(p.isLow());
        // A shift of 140 down makes isLow true.
        p.shiftY(140);
        assertTrue(p.isLow());
    }
}
