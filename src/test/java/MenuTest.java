/*
 * Checks the menu screens, each test from a freshly started MIDlet: the splash, About,
 * Instructions, the sound setting and Exit. They are worked through Phone's soft-key commands,
 * list selections and key presses. Each step waits for a screen type with Phone.waitFor, so a
 * screen that never appears fails the test after five seconds.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The menu jobs, each from a new start of the MIDlet in MicroEmulator.
 */
public class MenuTest {

    @Test
    public void splashMovesOnToTheMainMenuByItself() {
        Phone.start();
        assertNotNull(Phone.waitFor(SplashScreen.class));
        // Three seconds in, the splash is still showing; the switch to the main menu must come
        // later, within waitFor's five seconds.
        Phone.pause(3000);
        assertTrue(Phone.current() instanceof SplashScreen);
        MainMenu menu = Phone.waitFor(MainMenu.class);
        assertEquals("Idiana Adventures", menu.getTitle());
        assertEquals("New game", menu.getString(0));
    }

    @Test
    public void nextCommandLeavesTheSplash() throws Exception {
        Phone.start();
        Phone.press(Phone.waitFor(SplashScreen.class), "Next");
        assertNotNull(Phone.waitFor(MainMenu.class));
    }

    @Test
    public void aboutShowsNameVersionAndStudio() throws Exception {
        Phone.select(Phone.menu(), "About");
        AboutForm about = Phone.waitFor(AboutForm.class);
        assertEquals("About", about.getTitle());
        // The whole About text is one StringItem holding three lines.
        assertEquals("Idiana Adventures\nVersion 1.6.0\n(c) Example Studio", ((StringItem) about.get(0)).getText());
        Phone.press(about, "Back");
        assertNotNull(Phone.waitFor(MainMenu.class));
    }

    @Test
    public void instructionsLeaveByBackOrSoftKey() throws Exception {
        MainMenu menu = Phone.menu();
        Phone.select(menu, "Instructions");
        Phone.press(Phone.waitFor(InstructionScreen.class), "Back");
        assertSame(menu, Phone.waitFor(MainMenu.class));
        // Soft keys -8, -7 and -6 each leave Instructions and return to the very same main menu
        // object.
        for (int softKey = -8; softKey <= -6; softKey++) {
            Phone.select(menu, "Instructions");
            Phone.waitFor(InstructionScreen.class);
            Phone.key(softKey);
            assertSame(menu, Phone.waitFor(MainMenu.class));
        }
    }

    @Test
    public void soundSettingTurnsOffAndBack() throws Exception {
        MainMenu menu = Phone.menu();
        Phone.select(menu, "Settings");
        MenuScreen settings = Phone.waitFor(MenuScreen.class);
        assertEquals("Sound on", settings.getString(0));

        Phone.select(settings, "Sound on");
        OnOffList sound = Phone.waitFor(OnOffList.class);
        assertEquals("Sound", sound.getTitle());
        assertEquals(0, sound.getSelectedIndex());
        // Choosing off shows a confirming Alert, then returns to the same settings screen. Its
        // item now reads Sound off, and the static flag is cleared.
        Phone.select(sound, "off");
        Alert alert = Phone.waitFor(Alert.class);
        assertEquals("Setting ...", alert.getTitle());
        assertEquals("Sound off", alert.getString());
        assertSame(settings, Phone.waitFor(MenuScreen.class));
        assertEquals("Sound off", settings.getString(0));
        assertFalse(Settings.isSoundOn());

        Phone.select(settings, "Sound off");
        sound = Phone.waitFor(OnOffList.class);
        // The list opens on the current setting, index 1 while sound is off, and Back leaves the
        // setting as it was.
        assertEquals(1, sound.getSelectedIndex());
        Phone.press(sound, "Back");
        assertSame(settings, Phone.waitFor(MenuScreen.class));
        Phone.select(settings, "Sound off");
        Phone.select(Phone.waitFor(OnOffList.class), "on");
        Phone.waitFor(Alert.class);
        assertEquals("Sound on", Phone.waitFor(MenuScreen.class).getString(0));
        Phone.press(settings, "Back");
        assertSame(menu, Phone.waitFor(MainMenu.class));
        // Sound is left on, because Settings is static and later tests in the same JVM start from
        // its value.
        assertTrue(Settings.isSoundOn());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        MainMenu menu = Phone.menu();
        Jones midlet = (Jones) MIDletBridge.getCurrentMIDlet();
        Phone.press(menu, "Exit");
        // The test polls for up to five seconds until the emulator's current MIDlet is no longer
        // this one.
        long end = System.currentTimeMillis() + 5000;
        while (MIDletBridge.getCurrentMIDlet() == midlet && System.currentTimeMillis() < end) {
            Phone.pause(20);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
