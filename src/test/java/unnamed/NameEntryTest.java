/*
 * Stores a known table, ends a game with 700 pending and types a name into the entry row that
 * opens. It then checks both the drawn table and what a fresh load brings back. 700 falls between
 * 900 and 500, so it takes row 1, every row below moves down one place, and ROW7 drops off the
 * end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NameEntryTest {
  @Test
  public void keysTypeTheNameAndStarStoresItInRankOrder() throws Exception {
    Emulator.startAtMenu();
    int[] before = { 900, 500, 100, 0, 0, 0, 0, 0 };
    for (int i = 0; i < 8; ++i) {
      HighScores.scores[i] = before[i];
      HighScores.names[i] = "ROW" + i;
    }
    HighScores.save();
    Emulator.play();
    HighScores.pendingScore = 700;
    // A timer of 96 ends the game here, as it does in the time-up test.
    Emulator.set(Emulator.scene("Play"), "timer", Integer.valueOf(96));
    Emulator.waitForScreen("High Scores");
    assertEquals(1, HighScores.entryRow);

    // 2, 2, # and 5 leave BJ in the first two of ten slots, and underscores fill the rest.
    Emulator.press(Canvas.KEY_NUM2);
    Emulator.press(Canvas.KEY_NUM2);
    Emulator.press(Canvas.KEY_POUND);
    Emulator.press(Canvas.KEY_NUM5);
    assertEquals("BJ________", new String(HighScoreScreen.nameChars));
    // Star stores the name, closes the entry and stays on the High Scores screen.
    Emulator.press(Canvas.KEY_STAR);
    assertFalse(HighScores.entryActive);
    assertEquals("High Scores", Emulator.screen());
    // The title and the eight names, each row with its score in large digits.
    Vector drawn = Emulator.drawn(Emulator.scene("High Scores"));
    StringBuffer names = new StringBuffer();
    for (int i = 0; i < drawn.size(); ++i) {
      if (drawn.elementAt(i) instanceof String) {
        names.append(drawn.elementAt(i)).append(';');
      }
    }
    assertEquals("HIGH SCORES;ROW0;BJ________;ROW1;ROW2;ROW3;ROW4;ROW5;ROW6;", names.toString());
    // 900, 700, 500 and 100 take three glyphs each, the four zeros one.
    assertEquals(9 + 16, drawn.size());

    // Fresh arrays mean the asserts below can only pass on what load() reads back from storage.
    HighScores.scores = new int[8];
    HighScores.names = new String[8];
    HighScores.load();
    int[] after = { 900, 700, 500, 100, 0, 0, 0, 0 };
    for (int i = 0; i < 8; ++i) {
      assertEquals(after[i], HighScores.scores[i]);
    }
    assertEquals("ROW0", HighScores.names[0]);
    assertEquals("BJ________", HighScores.names[1]);
    assertEquals("ROW1", HighScores.names[2]);
    assertEquals("ROW6", HighScores.names[7]);
  }
}
