/*
 * Runs in one emulator started once for the class. It checks where a pending score ranks when the
 * play screen is disposed, and how one key press is counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The high-score rank and the key reading, in the running MIDlet. */
public class RulesTest {
  private static int selected() {
    return Emulator.getInt(MainMenuScreen.class, "selectedIndex");
  }

  @BeforeClass
  public static void start() {
    Emulator.startAtMenu();
  }

  @Test
  public void equalScoresRankBelowAndAScoreUnderTheEighthIsDropped() {
    int[] table = { 500, 400, 300, 200, 100, 50, 20, 10 };
    HighScores.scores = table.clone();
    HighScores.save();
    Screen play = Emulator.scene("Play");

    // The table already holds a 300 at row 2, so the new 300 ranks below it at row 3. addScore
    // shifts the rows down, and the old 10 drops off the end.
    HighScores.pendingScore = 300;
    play.dispose();
    assertTrue(HighScores.entryActive);
    assertEquals(3, HighScores.entryRow);
    HighScores.entryActive = false;
    HighScores.addScore();
    assertEquals(300, HighScores.scores[2]);
    assertEquals(new String(HighScoreScreen.nameChars), HighScores.names[3]);
    assertEquals(300, HighScores.scores[3]);
    assertEquals(20, HighScores.scores[7]);

    HighScores.save();
    // 9 is under the eighth score of 20, so no entry opens and addScore leaves every row in place.
    HighScores.pendingScore = 9;
    play.dispose();
    assertFalse(HighScores.entryActive);
    HighScores.addScore();
    assertEquals(20, HighScores.scores[7]);
    assertEquals(200, HighScores.scores[4]);
  }

  @Test
  public void aKeyCountsOncePerPressAndANumberKeyMatchesItsGameAction() throws Exception {
    // Held down over many frames, 8 moves the selection once.
    Emulator.hold(Canvas.KEY_NUM8);
    // 200 ms spans many frames, so a selection of 1 shows that a held key counts only once.
    Thread.sleep(200);
    assertEquals(1, selected());
    Game.renderer.keyReleased(Canvas.KEY_NUM8);

    int down = Game.renderer.getKeyCode(Canvas.DOWN);
    // The device's DOWN code differs from 8, so the press below tests the game-action match and
    // not the number key.
    assertNotEquals(Canvas.KEY_NUM8, down);
    Emulator.press(down);
    assertEquals(2, selected());
    // Star has no game action of its own to match.
    Emulator.press(Canvas.KEY_STAR);
    assertEquals(2, selected());
  }
}
