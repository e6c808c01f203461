import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator, headless in the test's JVM, and works its screens as a user
 * does: soft-key commands, list selections and key presses go through the emulator's display.
 */
public class Phone {

    /** Starts a new Jones from Jones.jad and returns it. */
    public static Jones start() {
        // Set before Headless.main so the emulator opens no window.
        System.setProperty("java.awt.headless", "true");
        // Cleared so the wait below sees the new MIDlet, not the last test's.
        MIDletBridge.setCurrentMIDlet(null);
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "Jones.jad", "Jones"});
        // If the wait times out, the return below is null or throws ClassCastException.
        until(() -> MIDletBridge.getCurrentMIDlet() instanceof Jones);
        return (Jones) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts a new Jones and leaves its splash screen with a key press. */
    public static MainMenu menu() {
        start();
        waitFor(SplashScreen.class);
        key(Canvas.KEY_NUM5);
        return waitFor(MainMenu.class);
    }

    /** Starts a new game from the main menu and returns its running GameLoop. */
    public static GameLoop newGame() {
        select(menu(), "New game");
        waitFor(GameCanvas.class);
        return (GameLoop) field(MIDletBridge.getCurrentMIDlet(), "gameLoop");
    }

    public static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** Waits up to five seconds for the screen to be of the given type, and returns it. */
    public static <T> T waitFor(Class<T> type) {
        until(() -> type.isInstance(current()));
        // On timeout this throws ClassCastException, or returns null when no screen is set.
        return type.cast(current());
    }

    /** Waits up to five seconds for the condition; true if it came. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        // The condition is tested before the clock, so one that holds at the deadline still
        // counts.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pause(10);
        }
        return true;
    }

    /** Presses the soft key that carries the command with this label. */
    public static void press(Displayable screen, String label) throws Exception {
        // getCommands is not in the MIDP API; it is reached by reflection on Displayable.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(screen);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            // The first command with the label wins.
            if (c.getLabel().equals(label)) {
                display().commandAction(c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** Moves the list's selection to the item and fires the list's select action. */
    public static void select(List list, String item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(item)) {
                list.setSelectedIndex(i, true);
                // Selection alone fires nothing; the list's select action is sent as the display
                // would.
                display().commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + list.getTitle());
    }

    public static void key(int keyCode) {
        display().keyPressed(keyCode);
    }

    public static void release(int keyCode) {
        display().keyReleased(keyCode);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Reads a field of the object or of one of its superclasses, private ones too. */
    public static Object field(Object o, String name) {
        // Walks up from the object's class, so a subclass field hides one of the same name above.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
