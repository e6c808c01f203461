/*
 * Holds the player's box, movement flags and animation counters. Callers set flags through the
 * setters and public fields, then call update once per tick to move the box and advance the
 * timers, and draw to paint the pose those flags select. update keeps x, right, y, bottom, centerX
 * and groundY in step, while shiftX and shiftY move only some of them. blockedLeft and
 * blockedRight are written outside update and control both ladder movement and straight-up jumps.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player {
    // jump logic variables
    private int jumpStep;
    private boolean jumping;
    /**
     * 1 moves left and 3 moves right during the rise; any other value, such as 2, rises straight
     * up.
     */
    private int jumpDir;

    // walk/climb logic variables
    private int frame;
    /**
     * Shared by walking and climbing: starting at 0, the first animated update flips frame, then
     * every second one does.
     */
    private int tick;

    // attack/flicker variables
    private byte hitTimer;
    private byte blinkTimer;

    // bounding box
    public int x;
    public int right;
    public int y;
    public int bottom;
    public int centerX;
    /**
     * Moves with y and bottom in update and setFalling, but shiftY leaves it unchanged.
     */
    public int groundY;

    // immutable stats
    private final int walkSpeed = 5;
    private final int gravity = 10;
    private final int climbSpeed = 5;
    private final int fallSpeed = 5;
    private final int width = 18;
    private final int height = 26;

    public boolean ducking;
    private boolean airborne;

    // hotspot / collision-test for blocks
    public boolean blockedLeft;
    public boolean blockedRight;

    // movement flags
    private boolean movingRight;
    private boolean movingLeft;
    public boolean upPressed;
    public boolean downPressed;

    private boolean attacking;
    public boolean facingLeft;
    public boolean invincible;

    private Image sprite = null;

    public Player(int x, int y) {
        // bounding variables
        this.x = x;
        right = x + width;
        this.y = y;
        bottom = y + height;
        // The left edge plus half of the 18 px width.
        centerX = x + 9;
        groundY = y + height; // difference from Bottom is that this won't
        // change in value as much

        // animation/logic variables
        jumpStep = 0;
        frame = 0;
        tick = 0;
        airborne = false;

        blockedRight = false;
        blockedLeft = false;
        facingLeft = false;
        ducking = false;
        attacking = false;
        // If player.png cannot be loaded, the exception is dropped and sprite stays null.
        try {
            sprite = Image.createImage("/player.png");
        } catch (Exception e) {
        }
    }

    public void setMovingLeft(boolean mLeft) {
        movingLeft = mLeft;
    }

    public void setMovingRight(boolean mRight) {
        movingRight = mRight;
    }

    public void setJump(boolean eJump, int dir) {
        // A jump already running or airborne keeps its step count, so pressing again mid-air
        // cannot restart the rise.
        if (!jumping && !airborne && eJump)
            jumpStep = 0;

        // Ducking overrides a jump request, and the direction is recorded only when not ducking.
        if (ducking)
            jumping = false;
        else {
            jumping = eJump;
            jumpDir = dir;

            // do not jump in direction 2 if blocked on either side
            if ((jumpDir == 2) && (blockedRight || blockedLeft)) {
                jumping = false;
            }
        }
    }

    public void attack() {
        attacking = true;
    }

    public void setFalling(boolean eDown) {
        // when the duck is released, cancel any airborne state
        if (!eDown && !downPressed) {
            if (airborne) {
                airborne = false;
                jumping = false;
            }

            // adjust duck to not be in the middle of 2 blocks
            while (bottom % 10 != 0) {
                bottom--;
                y--;
                groundY--;
            }
        }

        // Set after the snap, so a release clears it and a press turns on the 10 px per update
        // descent in update.
        ducking = eDown;
    }

    /**
     * Steps run in a fixed order: walking, ladder, jump rise, downward drop, attack timer,
     * invincibility. A jump step clears ducking before the drop check, so the two never both move
     * the box in one call.
     */
    public void update() {
        if (movingLeft) {
            x -= walkSpeed;
            right -= walkSpeed;
            centerX -= walkSpeed;

            // change image frame (walking left)
            if (tick % 2 == 0) {
                frame++;
                if (frame == 2)
                    frame = 0;
                tick = 1;
            } else
                tick++;

            facingLeft = true;
        } else if (movingRight) {
            x += walkSpeed;
            right += walkSpeed;
            centerX += walkSpeed;

            // change image frame (walking right)
            if (tick % 2 == 0) {
                frame++;
                if (frame == 2)
                    frame = 0;
                tick = 1;
            } else
                tick++;

            facingLeft = false;
        }

        // Climbing frames advance whenever up or down is held, even when the block checks stop the
        // movement.
        if (upPressed || downPressed) {
            // move along the ladder only when the block checks allow it
            if (upPressed && blockedLeft) {
                y -= climbSpeed;
                bottom -= climbSpeed;
                groundY -= climbSpeed;
            } else if (downPressed && blockedRight) {
                y += climbSpeed;
                bottom += climbSpeed;
                groundY += climbSpeed;
            }

            // change image frame (climbing)
            if (tick % 2 == 0) {
                frame++;
                if (frame == 2)
                    frame = 0;
                tick = 1;
            } else
                tick++;
        }

        // if you jump, then move up for 3 steps
        if (jumping) {
            airborne = true;
            ducking = false;

            // Each rise step lifts the box by gravity / 2 = 5 px, so a full jump rises 15 px and,
            // with direction 1 or 3, moves 27 px sideways. The fourth update clears jumping, while
            // airborne stays true until setFalling releases it.
            if (jumpStep < 3) {
                y -= gravity / 2;
                bottom -= gravity / 2;
                groundY -= gravity / 2;
                jumpStep++;

                // while jumping, your sprite will point to the right direction
                // and move sideways to the corresponding direction
                if (jumpDir == 1) {
                    x -= 9;
                    right -= 9;
                    centerX -= 9;
                    facingLeft = true;
                } else if (jumpDir == 3) {
                    x += 9;
                    right += 9;
                    centerX += 9;
                    facingLeft = false;
                }
            } else
                jumping = false;
        }

        // Moves the box down 10 px per update while set; releasing through setFalling later snaps
        // bottom back to a multiple of 10.
        if (ducking) {
            y += gravity;
            bottom += gravity;
            groundY += gravity;
        }

        // attack timer
        if (attacking) {
            // hitTimer goes from 0 to 1 to 2 over two updates and the third update clears
            // attacking, so an attack stays set through two updates.
            if (hitTimer >= 2) {
                attacking = false;
                hitTimer = 0;
            } else
                hitTimer++;
        }

        if (invincible) {
            // Once set from outside, invincible survives only while blinkTimer comes out even.
            // From 0 the counter becomes 1 and the flag clears at once; from an odd value it lasts
            // one more update. draw paints nothing while the flag is set.
            blinkTimer++;
            if (blinkTimer % 2 == 0)
                invincible = true;
            else
                invincible = false;
        }
    }

    /**
     * Moves only x and right; centerX is not changed here.
     */
    public void shiftX(int dx) {
        x += dx;
        right += dx;
    }

    /**
     * Moves only y and bottom; groundY is not changed here.
     */
    public void shiftY(int dy) {
        y += dy;
        bottom += dy;
    }

    public void draw(Graphics g) {
        g.setClip(x, y, width, height);

        if (!invincible) {
            // Each pose shifts the sheet so a different 18 by 26 cell falls inside the clip.
            // Walking right uses x, walking left x - 18, jumps and drops x - 36, climbing x - 54
            // and attacking x - 72. The vertical offset of y or y - 26 picks the frame or facing.
            if (jumping || ducking) {
                if (jumpDir == 1)
                    g.drawImage(sprite, x - 36, y - 26, g.TOP | g.LEFT);
                else if (jumpDir == 3)
                    g.drawImage(sprite, x - 36, y, g.TOP | g.LEFT);
                else if (facingLeft)
                    g.drawImage(sprite, x - 36, y - 26, g.TOP | g.LEFT);
                else
                    g.drawImage(sprite, x - 36, y, g.TOP | g.LEFT);
            } else {
                if (movingRight) {
                    if (frame == 0)
                        g.drawImage(sprite, x, y, g.TOP | g.LEFT);
                    else
                        g.drawImage(sprite, x, y - 26, g.TOP | g.LEFT);
                } else if (movingLeft) {
                    if (frame == 0)
                        g.drawImage(sprite, x - 18, y, g.TOP | g.LEFT);
                    else
                        g.drawImage(sprite, x - 18, y - 26, g.TOP | g.LEFT);
                } else if ((downPressed && blockedRight)
                        || (upPressed && blockedLeft)) {
                    if (frame == 0)
                        g.drawImage(sprite, x - 54, y - 26, g.TOP | g.LEFT);
                    else
                        g.drawImage(sprite, x - 54, y, g.TOP | g.LEFT);
                }
                // animate attacking
                else if (attacking) {
                    if (facingLeft)
                        g.drawImage(sprite, x - 72, y - 26, g.TOP | g.LEFT);
                    else
                        g.drawImage(sprite, x - 72, y, g.TOP | g.LEFT);
                } else {
                    // draw an idle player with no animation
                    if (facingLeft)
                        g.drawImage(sprite, x - 18, y, g.TOP | g.LEFT);
                    else
                        g.drawImage(sprite, x, y, g.TOP | g.LEFT);
                }
            }
        }
    }

    /**
     * Restores the constructor's position and counters without reloading the image. jumping, the
     * movement and pressed flags, hitTimer and invincible keep their values.
     */
    public void reset(int originX, int originY) {
        // bounding variables
        x = originX;
        right = x + width;
        y = originY;
        bottom = y + height;
        centerX = x + 9;
        groundY = y + height; // difference from Bottom is that this won't
        // change in value

        // animation/logic variables
        jumpStep = 0;
        frame = 0;
        tick = 0;
        airborne = false;

        blockedRight = false;
        blockedLeft = false;
        facingLeft = false;
        ducking = false;
        attacking = false;
    }

    public boolean isLow() {
        // True once the top edge is below 128.
        if (y > 128)
            return true;
        return false;

    }

}
