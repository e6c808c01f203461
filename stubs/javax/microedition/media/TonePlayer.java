/*
 * A stand-in for the phone's tone device: it "plays" the sequence set on its ToneControl by
 * printing one line a tone to standard output, the note (-1 a rest) and its length in ms from the
 * tempo, then tells its listeners END_OF_MEDIA.
 */
package javax.microedition.media;

import java.util.Enumeration;

import javax.microedition.media.control.ToneControl;

import org.microemu.midp.media.BasicPlayer;

class TonePlayer extends BasicPlayer implements ToneControl {

    private byte[] sequence = new byte[0];

    public void setSequence(byte[] sequence) {
        // Stored unchecked, unlike MIDP, which throws IllegalArgumentException for an invalid
        // sequence.
        this.sequence = sequence;
    }

    public Control getControl(String controlType) {
        return CONTROL_TYPE.equals(controlType) ? this : null;
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public String getContentType() {
        return "audio/x-tone-seq";
    }

    public void close() {
        setState(CLOSED);
    }

    public synchronized void start() throws MediaException {
        super.start();
        int beatsPerMinute = 120;
        // Every pair but TEMPO and VERSION prints as a tone, so RESOLUTION, block, repeat and
        // volume events are not applied as ToneControl defines.
        for (int i = 0; i + 1 < sequence.length; i += 2) {
            if (sequence[i] == TEMPO) {
                beatsPerMinute = sequence[i + 1] * 4;
            } else if (sequence[i] != VERSION) {
                // a length of 16 is a quarter note, one beat
                System.out.println("tone " + sequence[i] + " " + sequence[i + 1] * 60000 / 16 / beatsPerMinute + " ms");
            }
        }
        // Ends before start returns, with no real wait; MIDP's start returns while playback goes
        // on.
        super.stop();
        Enumeration listeners = getListenersVector().elements();
        while (listeners.hasMoreElements()) {
            ((PlayerListener) listeners.nextElement()).playerUpdate(this, PlayerListener.END_OF_MEDIA, new Long(0));
        }
    }
}
