package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitCommandTest {
  @Test
  public void aResumeKeepsTheGameAndTheExitCommandDestroysTheMIDlet() throws Exception {
    Emulator.startAtMenu();
    Emulator.play();
    Game midlet = (Game)MIDletBridge.getCurrentMIDlet();
    Command exit = midlet.exitCommand;
    Emulator.set(Emulator.scene("Play"), "timer", Integer.valueOf(50));
    // The emulator window pauses the MIDlet when minimised and starts it again when restored.
    MIDletBridge.getMIDletAccess(midlet).pauseApp();
    MIDletBridge.getMIDletAccess(midlet).startApp();
    Thread.sleep(200);
    assertFalse(Emulator.destroyed());
    assertEquals("Play", Emulator.screen());
    assertTrue(Emulator.getInt(Emulator.scene("Play"), "timer") >= 50);
    // The emulator hands a command on the canvas to its listener, the MIDlet.
    midlet.commandAction(exit, Game.renderer);
    Emulator.waitForEnd();
  }
}
