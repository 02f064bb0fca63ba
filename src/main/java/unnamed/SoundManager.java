/*
 * Holds one shared set of prefetched media Players, keyed by name. load builds a player from a
 * resource, choosing the MIME type by file extension, and stores it only if creation succeeded.
 * play and stop act by key, and setVolume adjusts every stored player. An unknown key and failed
 * playback calls are silently ignored.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager {
  private static final SoundManager instance = new SoundManager();
  private Hashtable players = new Hashtable();

  public static SoundManager getInstance() {
    return instance;
  }

  public final void load(String key, String filename, boolean loops) {
    Player player = createPlayer(filename, loops);

    if (player != null) {
      // A repeated key replaces the earlier table entry.
      players.put(key, player);
    }
  }

  /**
   * Hashtable.get throws NullPointerException on a null key, which is caught here and returned as
   * null.
   */
  private Player getPlayer(String key) {
    try {
      return (Player)players.get(key);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public final void play(String key) {
    Player player = getPlayer(key);

    if (player != null) {
      try {
        player.start();
      }
      catch (Exception ex) { }
    }
  }

  public final void stop(String key) {
    Player player = getPlayer(key);

    if (player != null) {
      try {
        player.stop();
      }
      catch (Exception ex) { }
    }
  }

  /**
   * Clamps the level to 0 to 100, so 150 becomes 100. Zero or below mutes each player; a positive
   * level unmutes and then sets the level.
   */
  public final void setVolume(int level) {
    if (level <= 0) {
      level = 0;
    }
    else if (level >= 100) {
      level = 100;
    }

    Enumeration e = players.elements();

    while (e.hasMoreElements() == true) {
      Player p = (Player)e.nextElement();
      // "VolumeControl" is the short control name that MMAPI resolves within its control package.
      VolumeControl vc = (VolumeControl)p.getControl("VolumeControl");

      // A player without a volume control is passed over.
      if (vc == null) {
        continue;
      }

      if (level > 0) {
        if (vc.isMuted()) {
          vc.setMute(false);
        }

        vc.setLevel(level);
      }
      else if (level <= 0) {
        vc.setMute(true);
      }
    }
  }

  private Player createPlayer(String filename, boolean loops) {
    InputStream stream = null;
    Player player = null;

    try {
      stream = this.getClass().getResourceAsStream(filename);

      // The extension is compared in lower case, so "THEME.MID" is played as MIDI.
      if (filename.toLowerCase().endsWith(".mid") == true) {
        player = Manager.createPlayer(stream, "audio/midi");
      }
      else if (filename.toLowerCase().endsWith(".wav") == true) {
        player = Manager.createPlayer(stream, "audio/x-wav");
      }
      else if (filename.toLowerCase().endsWith(".mp3") == true) {
        player = Manager.createPlayer(stream, "audio/mpeg");
      }
      else if (filename.toLowerCase().endsWith(".au") == true) {
        player =  Manager.createPlayer(stream, "audio/basic");
      }

      // Any other extension gets no player.
      if (player != null && loops == true) {
        // A loop count of -1 repeats the sound indefinitely.
        player.setLoopCount(-1);
      }

      if (player != null) {
        // Prefetching acquires the player's resources now, so a later start has less delay. On
        // success the stream stays open for the player to read.
        player.prefetch();
        return player;
      }
    }
    catch (IOException ex) { }
    catch (MediaException ex) { }

    // Loading failed: the player and the stream are closed, and no player is kept.
    if (player != null) {
      player.close();
    }
    try {
      if (stream != null) {
        stream.close();
      }
    }
    catch (IOException ex) { }

    return null;
  }
}
