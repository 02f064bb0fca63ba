package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseExitTest {
  @Test
  public void poundPausesStarAsksAndYesLeavesWithoutAScore() throws Exception {
    Emulator.startAtMenu();
    Emulator.play();
    Screen play = Emulator.scene("Play");
    Settings cursor = (Settings)Emulator.get(head.ache.game.PlayScene.class, "cursor");

    Emulator.press(Canvas.KEY_POUND);
    assertTrue(((Boolean)Emulator.get(play, "paused")).booleanValue());
    // While paused nothing moves, and the cursor keys do nothing.
    int outline = cursor.score;
    Emulator.press(Canvas.KEY_NUM4);
    Thread.sleep(100);
    assertEquals(outline, cursor.score);
    assertEquals(3, cursor.blockX);
    // The exit prompt does not open while paused.
    Emulator.press(Canvas.KEY_STAR);
    assertFalse(((Boolean)Emulator.get(play, "exiting")).booleanValue());
    Emulator.press(Canvas.KEY_POUND);
    assertFalse(((Boolean)Emulator.get(play, "paused")).booleanValue());
    Emulator.press(Canvas.KEY_NUM4);
    assertEquals(2, cursor.blockX);

    Emulator.press(Canvas.KEY_STAR);
    assertTrue(((Boolean)Emulator.get(play, "exiting")).booleanValue());
    Emulator.press(Canvas.KEY_NUM4);
    assertTrue(((Boolean)Emulator.get(play, "confirmYes")).booleanValue());
    Emulator.press(Canvas.KEY_NUM6);
    Emulator.press(Canvas.KEY_NUM5);
    assertFalse(((Boolean)Emulator.get(play, "exiting")).booleanValue());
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
