/*
 * Checks pause and the exit prompt by reading the play screen's private flags. # toggles pause,
 * and while it is paused neither the cursor keys nor star act. Star opens the prompt, 4 and 6 move
 * its choice and 5 confirms it. Confirming "no" stays in Play. Confirming "yes" goes to the main
 * menu, opens no entry row and leaves the pending 500 out of the table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseExitTest {
  private static boolean flag(Screen play, String name) {
    return ((Boolean)Emulator.get(play, name)).booleanValue();
  }

  @Test
  public void poundPausesStarAsksAndYesLeavesWithoutAScore() throws Exception {
    Emulator.startAtMenu();
    Emulator.play();
    Screen play = Emulator.scene("Play");
    Settings cursor = (Settings)Emulator.get(head.ache.game.PlayScene.class, "cursor");

    Emulator.press(Canvas.KEY_POUND);
    assertTrue(flag(play, "paused"));
    // While paused nothing moves, and the cursor keys do nothing.
    int outline = cursor.outlineLength;
    Emulator.press(Canvas.KEY_NUM4);
    Thread.sleep(100);
    assertEquals(outline, cursor.outlineLength);
    assertEquals(3, cursor.blockX);
    // The exit prompt does not open while paused.
    Emulator.press(Canvas.KEY_STAR);
    assertFalse(flag(play, "exiting"));
    Emulator.press(Canvas.KEY_POUND);
    assertFalse(flag(play, "paused"));
    Emulator.press(Canvas.KEY_NUM4);
    assertEquals(2, cursor.blockX);

    Emulator.press(Canvas.KEY_STAR);
    assertTrue(flag(play, "exiting"));
    // 4 selects yes and 6 moves the choice back, so the 5 that follows closes the prompt without
    // leaving.
    Emulator.press(Canvas.KEY_NUM4);
    assertTrue(flag(play, "confirmYes"));
    Emulator.press(Canvas.KEY_NUM6);
    Emulator.press(Canvas.KEY_NUM5);
    assertFalse(flag(play, "exiting"));
    assertEquals("Play", Emulator.screen());

    HighScores.pendingScore = 500;
    Emulator.press(Canvas.KEY_STAR);
    Emulator.press(Canvas.KEY_NUM4);
    Emulator.press(Canvas.KEY_NUM5);
    assertEquals("Main Menu", Emulator.screen());
    assertFalse(HighScores.entryActive);
    assertEquals(0, HighScores.scores[0]);
  }
}
