/**
 * Holds the game's settings while the MIDlet runs. The sound starts on.
 */
public class Settings {

    /**
     * Static, so one value lasts the whole JVM run; tests set it back.
     */
    private static boolean soundOn = true;

    public static boolean isSoundOn() {
        return soundOn;
    }

    public static void setSoundOn(boolean on) {
        soundOn = on;
    }
}
