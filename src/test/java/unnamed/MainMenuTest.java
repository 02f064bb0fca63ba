/*
 * Drives the main menu by its keys and reads the static selectedIndex after each press; the last
 * entry, index 6, ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest {
  private static int selected() {
    return Emulator.getInt(MainMenuScreen.class, "selectedIndex");
  }

  @Test
  public void movesWrapsOpensTheChosenScreenAndQuits() throws Exception {
    Emulator.startAtMenu();
    assertEquals(0, selected());
    // From index 0, 2 wraps to the last entry and 8 wraps back, so the list has seven entries.
    Emulator.press(Canvas.KEY_NUM2);
    assertEquals(6, selected());
    Emulator.press(Canvas.KEY_NUM8);
    assertEquals(0, selected());
    Emulator.press(Canvas.KEY_NUM8, 2);
    assertEquals(2, selected());
    Emulator.press(Canvas.KEY_NUM5);
    assertEquals("Controls", Emulator.screen());
    Emulator.press(Canvas.KEY_NUM5);
    assertEquals("Main Menu", Emulator.screen());

    // The menu comes back on index 2, so three presses of 2 go 1, 0 and then wrap to 6.
    Emulator.press(Canvas.KEY_NUM2, 3);
    assertEquals(6, selected());
    assertFalse(Emulator.destroyed());
    Emulator.press(Canvas.KEY_NUM5);
    // The MIDlet may still be running when press returns, so the test waits for the end before it
    // checks.
    Emulator.waitForEnd();
    assertTrue(Emulator.destroyed());
  }
}
