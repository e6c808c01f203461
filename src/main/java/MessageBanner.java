import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents a banner, which displays various message is like "Level 1".
 */
public class MessageBanner {

    // number of ticks the banner stays visible
    private final int duration = 30;
    /**
     * Starts full, so a new banner plays for 30 ticks even before show() is called.
     */
    private int remainingFrames = duration;

    // the level number shown in the "Level" message
    private int level = 0;

    // which message the banner shows:
    // 0 the level, 1 a lost life, 2 game over.
    private int state = 0;

    // ticks to wait after rising before the banner slides away
    private int phase = 10;

    // position
    private int posX = 32;
    private int posY = 104;

    // indicates whether the banner should be displayed
    private boolean visible;

    private Image iconSheet;

    /**
     * If the image fails to load, iconSheet stays null, and drawImage will then throw when
     * painting.
     */
    public MessageBanner(int level) {
        this.level = level;
        this.visible = true;
        try {
            iconSheet = Image.createImage("/abcd.png");
        } catch (Exception ex) {}
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * It rises 12 pixels a tick until y is at most 56. From 104 that takes 4 ticks and ends at 56.
     * Then it waits out the phase and slides right 32 pixels a tick. It returns false once the
     * frames are used up.
     */
    public boolean tick() {
        if (remainingFrames == 0) {
            visible = false;
        } else {
            remainingFrames--;
            if (posY > 56) {
                posY -= 12;
            } else {
                // phase counts down to -1 before sliding starts, so a phase of 10 holds for 11
                // ticks.
                if (phase < 0) {
                    posX += 32;
                } else {
                    phase--;
                }
            }
        }
        return visible;
    }

    /**
     * Values other than 0–2 only reset the timer: position, phase and visibility keep their old
     * values. The lost-life banner starts at x 16 because it is 6 tiles wide.
     */
    public void show(int message) {
        state = message;
        remainingFrames = duration;
        if (state == 0) {
            posX = 32;
            posY = 104;
            phase = 10;
            visible = true;
        } else if(state ==1){
            posX = 16;
            posY = 104;
            phase = 15;
            visible = true;
        }
        else if(state == 2){
            posX= 32;
            posY= 104;
            phase= 15;
            visible = true;
        }
    }

    /**
     * Displays the banner and the corresponding text.
     */
    public void paint(Graphics g) {
        if (visible) {
            if(state==0){
                // The tile count sets the banner width at 16 pixels per tile: 4 tiles give 64, 6
                // give 96, 5 give 80.
                drawTiles(posX, posY, 4, g);
                drawText(posX+8, posY+3, "Level "+ level, g);
            }
            if(state==1){
                drawTiles(posX, posY, 6, g);
                drawText(posX+9, posY+3, "You lost life", g);
            }
            if(state==2){
                drawTiles(posX, posY, 5, g);
                drawText(posX+7, posY+3, "Game over",g);
            }
        }
    }

    /**
     *
     * @param times :indicates the number of tiles the banner is built with
     * and the length of the banner when drawn
     */
    private void drawTiles(int sx, int sy, int times, Graphics g) {
        // x coord in canvas where second block should appear
        int dx = sx;

        for (int i = times; i >= 1; i--) {
            g.setClip(dx, sy, 16, 16);
            // The banner tile is the 16x16 cell at x 80 in the sheet.
            g.drawImage(iconSheet, dx - 80, sy, Graphics.LEFT | Graphics.TOP);
            dx = dx + 16;
        }
    }

    private void drawText(int sx, int sy, String str, Graphics g) {
        // the list of chars we know about
        char[] knownChars ={'a','b','c','d','e','f','g','h','i','j','k','l','m',
                            'n','o','p','q','r','s','t','u','v','w','x','y','z',
                            ' ','L','G','Y','0','1','2','3','4','5','6','7','8','9',};
        // These tables run in parallel with knownChars: index j of each one describes the same
        // glyph. Adding a character means adding an entry to all five arrays.
        int[] SIZE_W = {7,7,6,7,7,6,7,7,5,5,7,4,10,
                        7,7,7,7,6,6,5,7,7,9,7,7,6,
                        7,7,8,8,8,8,8,8,8,8,8,8,8,8};
        int[] SIZE_H = {10,10,10,10,10,10,12,10,10,12,10,10,10,
                        10,10,12,12,10,10,10,10,10,10,10,12,10,
                        10,10,10,10,10,10,10,10,10,10,10,10,10,10};
        // x coord offset into icon for the each character
        int[] STEP_X = {0,7,14, 20, 27, 34, 40, 47, 53, 58,
                        63, 70, 74, 84, 0, 7, 14, 21,
                        27, 33, 38, 45, 52, 61,68,75,
                            81,47, 54, 62, 0, 8, 16, 24, 32, 40, 48,
                            56, 64, 72};
        // y coord offset into icon for every character
        int[] STEP_Y = {20,20,20,20,20,20,20,20,20,20,20,20,20,20,32,32,32,32,32,
                        32,32,32,32,32, 32, 32, 32, 10,10,10,0,0,0,0,
                        0,0,0,0,0,0};
        // x position in canvas at the time next character should be drawn
        int dx = sx;

        // Characters not in knownChars are skipped and take no space. For example, the capital Y
        // in "You" is drawn, but the capital O in "Game over" would not be.
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // The search goes from the end; each character appears once, so direction does not
            // change the match.
            for (int j = knownChars.length - 1; j >= 0; j--) {
                if (ch == knownChars[j]) {
                    // this *should* terminate much of the time - we expect most
                    // characters to be known!
                    g.setClip(dx, sy, SIZE_W[j], SIZE_H[j]);
                    g.drawImage(iconSheet, dx - STEP_X[j], sy - STEP_Y[j], Graphics.LEFT | Graphics.TOP);

                    dx = dx + SIZE_W[j];
                    break;
                }
            }
        }
    }
}
