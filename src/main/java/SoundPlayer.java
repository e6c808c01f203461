import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.ToneControl;

/**
 * Plays short tone sequences on the device tone player.
 */
public class SoundPlayer {
  /**
   * playTune only plays while it is false; stop() sets it false.
   */
  private volatile boolean playing = false;
  private volatile int state = 0;
  private byte D4 = 62;
  private byte E4 = 64;
  private byte Fs4 = 66;
  private byte Gs4 = 68;
  private byte As4 = 70;
  private byte C5 = 72;
  private byte D5 = 74;
  private byte R = ToneControl.SILENCE;
  // version 1 and tempo 30, followed by pairs of note and duration
  private final byte[] melodyWin = new byte[] {
    ToneControl.VERSION, 1,
    ToneControl.TEMPO, 30,
    D5, 8,
    As4, 8,
    Gs4, 8,
    D5, 8,
    D5, 4,
    As4, 8,
    Gs4, 16,
    R, 8
  };
  private final byte[] melodyHit = new byte[] {
    ToneControl.VERSION, 1,
    ToneControl.TEMPO, 30,
    ToneControl.C4, 4,
    As4, 2
  };
  private final byte[] melodyLose = new byte[] {
    ToneControl.VERSION, 1,
    ToneControl.TEMPO, 30,
    Fs4, 8,
    Gs4, 4,
    Fs4, 4,
    E4, 4,
    D4, 16
  };
  private final byte[] melodyItem = new byte[] {
    ToneControl.VERSION, 1,
    ToneControl.TEMPO, 30,
    As4, 4,
    C5, 4,
    As4, 4,
    E4, 8
  };
  
  public Player player;
  public ToneControl toneControl;

  /**
   * Synchronized in addition to the field being volatile, so the write is atomic.
   */
  private synchronized void setPlaying(boolean state) {
    this.playing = state;
  }

  public void stop() { setPlaying(false); }

  /**
   * times is not used. Each call builds a new Player, which closes itself at end of media.
   */
  private void playTune(int times, byte[] musicNotes) {

    if (!playing) {
      if (Settings.isSoundOn()){
        try {
          // Player for a device that is capable of producing square wave tones from ToneControl-based sequences
          player = Manager.createPlayer("device://tone");
          // Register listener to close the player when playback ends
          player.addPlayerListener(new PlayerListener()
          {
            /**
             * When the newly created tone media terminates the player must be closed to release resources occupied by it
             */
            public void playerUpdate(Player player, String event, Object eventData)
            {
              // Identity compare against the listener constant, which works because the platform
              // passes the constant itself.
              if (event == PlayerListener.END_OF_MEDIA) {
                player.close();
              }
            }
          });
          // After creating a Player instance it must be realized
          player.realize();
          // Retrieve the ToneControl object
          toneControl = (ToneControl)player.getControl("ToneControl");
          // Set the input sequence for the control
          // The sequece is played for the first time after that when Player.start() method is called
          toneControl.setSequence(musicNotes);
          // Realize, then set the sequence, then prefetch, in that order, as ToneControl requires
          // before start.
          player.prefetch();
          // Start playback
          player.start();
        } catch(Exception e) {
          // a player that could not be realized, prefetched or started gives its device back
          if (player != null) player.close();
        }
      }
    }
  }

  public void playResult(boolean result) {
    if (result)
      playTune(1, melodyWin);
    else
      playTune(1, melodyLose);
  }

  public void playItem() {
    playTune(1, melodyItem);
  }
  public void playHit() {
    playTune(1, melodyHit);
  }
}
