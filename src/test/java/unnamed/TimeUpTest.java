/*
 * Drives the play timer through reflection. From 50, one firing of the bar's blinker moves it to
 * 51. From 96 with 500 pending, the game reaches state 7 and the High Scores screen with an entry
 * row open for the score.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import head.ache.game.PlayScene;

import org.junit.Test;

public class TimeUpTest {
  @Test
  public void whenTimeRunsOutTheGemsFallAndARankingScoreOpensAnEntryRow() throws Exception {
    Emulator.startAtMenu();
    Emulator.play();
    final Screen play = Emulator.scene("Play");
    // Each firing of the time-bar blinker moves the bar one step.
    Emulator.set(play, "timer", Integer.valueOf(50));
    Emulator.waitFor("a time step", new Emulator.Condition() {
      public boolean holds() {
        return Emulator.getInt(play, "timer") != 50;
      }
    });
    assertEquals(51, Emulator.getInt(play, "timer"));
    HighScores.pendingScore = 500;
    Emulator.set(play, "timer", Integer.valueOf(96));
    Emulator.waitForState(7);
    Emulator.waitForScreen("High Scores");
    for (int i = 0; i < PlayScene.grid.size(); ++i) {
      // 176 is eight rows of 22 pixels, so every gem has fallen below the bottom of the board.
      assertTrue(((Character)PlayScene.grid.elementAt(i)).posY > PlayScene.boardY + 176);
    }
    assertTrue(HighScores.entryActive);
    assertEquals(0, HighScores.entryRow);
    // The pending 500 is still held while the entry row waits for a name.
    assertEquals(500, HighScores.pendingScore);
  }
}
