import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Status Bar is at the bottom of the screen.
 * It shows the lives left, the score and the items the player has collected.
 */
public class StatusBar{
    // the status bar shows how many lives the player has left.
    public int lives;
    
    // indicates the player's score
    public int points;
    
    // each hit takes 10 from 'health', and a life is lost when it reaches 0
    private int health;

    public boolean hasItemC = false;
    public boolean hasItemB = false;
    public boolean hasItemA = false;
    
    private Image iconSheet;
    
    public StatusBar(int score, int lives, int health){
        this.points = score;
        this.lives = lives;
        this.health = health;
        // load the graphic
        try {
            // Shares the same sheet as MessageBanner. If loading fails, iconSheet is null and
            // paint will throw.
            this.iconSheet = Image.createImage("/abcd.png");
        } catch (Exception ex) {}
    }
    
   /** 
     * Takes one hit; ten hits cost a life.
     */
    public void hit(){
        // Steps by 10, so health must start at a multiple of 10 to ever hit 0. Reset to 100, it
        // lasts 10 hits.
        health =health-10;

        if(health == 0){
            lives --;
            // Once lives goes below zero health is not refilled. health then goes
            // negative and lives stop dropping.
            if(lives >=0){
               health = 100;
            }
        }
    }

    /**
     * The status bar needs to be reset when moving to a new round.
     */
    public void reset(){      
        // Score and lives are left as they are; only the collected items are cleared.
        hasItemC = false;
        hasItemB = false;
        hasItemA = false;
    }
    
    public boolean hasAllItems(){
        return (hasItemC && hasItemB && hasItemA);
    }
    
    /**
     * Paints the status bar on screen.
     * First, paint empty bar from right to left on the bottom of the screen
     */
    public void paint(Graphics g) {
        // Eight 16-pixel tiles, at x 112 down to 0, fill the 128-pixel-wide bottom row at y 112.
        for (int dx = 112; dx >= 0; dx = dx - 16) {
            // displays the Status Bar graphic from sprite sheet
            g.setClip(dx, 112, 16, 16);
            g.drawImage(iconSheet, dx-80, 112, Graphics.TOP | Graphics.LEFT);
        }

        // shows the lives left in the bottom-left corner of the screen
        g.setClip(3, 116, 10, 9);
        g.drawImage(iconSheet, -7, 106, Graphics.TOP | Graphics.LEFT);
        // Only one digit is drawn, so 10 lives or more do not show correctly.
        drawDigit(15, 116, lives, g);

        // shows the player's score
        // total score must be displayed as a 3-digit number
        
        g.setClip(45, 116, 10, 10);
        g.drawImage(iconSheet, 45, 106, Graphics.TOP | Graphics.LEFT);
        drawThreeDigits(57, 116, points, g);
        
        if(hasItemA) {  
            g.setClip(95,116,9,10);
            g.drawImage(iconSheet,66,106,Graphics.TOP | Graphics.LEFT);
        }
        if(hasItemB) {
            g.setClip(105,116,9,10);
            g.drawImage(iconSheet,85,106,Graphics.TOP | Graphics.LEFT);
        }
        if(hasItemC) {
            g.setClip(115,116,9,10);
            g.drawImage(iconSheet,77,106,Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Displays a 3-digit number from left to right.
     */
    private void drawThreeDigits(int dx, int dy, int p, Graphics g) {
        // Example: 347 gives units 7, lastTwo 47, hundreds 3, tens 4. Scores of 1000 or more give
        // a hundreds value above 9.
        int units = p % 10;
        int lastTwo = p % 100;
        int hundreds = (p - lastTwo) / 100;
        int tens = (lastTwo - lastTwo % 10) / 10;
        
        // draws the first digit (hundreds)
        drawDigit(dx, dy, hundreds, g);
        dx = dx + 8;
        // draws the second digit (tens)
        drawDigit(dx, dy, tens, g);
        dx = dx + 8;
        // draws the last digit (units)
        drawDigit(dx, dy, units, g);
    }

    /**
     * Paints the specified digit in a tile.
     */
    private void drawDigit(int dx, int dy, int i, Graphics g) {
        g.setClip(dx, dy, 8, 9);
        // The digit glyphs are 8 pixels wide, in order from 0, on the sheet's top row. The y value
        // is offset by 1 pixel.
        g.drawImage(iconSheet, dx - 8*i, dy-1, Graphics.TOP |Graphics.LEFT);
    }
}
