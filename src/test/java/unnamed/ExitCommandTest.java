package unnamed;

import static org.junit.Assert.assertFalse;

import head.ache.midlet.Game;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitCommandTest {
  @Test
  public void theExitCommandDestroysTheMIDlet() {
    Emulator.startAtMenu();
    Game midlet = (Game)MIDletBridge.getCurrentMIDlet();
    assertFalse(Emulator.destroyed());
    // The emulator hands a command on the canvas to its listener, the MIDlet.
    midlet.commandAction(midlet.exitCommand, Game.renderer);
    Emulator.waitForEnd();
  }
}
