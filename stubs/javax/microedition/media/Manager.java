/*
 * A stand-in for the phone's tone device, which MicroEmulator lacks (its Manager.createPlayer(String)
 * returns null). It replaces MicroEmulator's Manager ahead of it on the class path, with only the
 * member that the game calls: the tone device's locator gives a TonePlayer.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        // Any other locator throws MediaException here, while MIDP's Manager can open players for
        // other locators.
        if ("device://tone".equals(locator)) {
            return new TonePlayer();
        }
        throw new MediaException("no player for " + locator);
    }
}
