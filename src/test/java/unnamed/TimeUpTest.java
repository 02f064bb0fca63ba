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
    HighScores.pendingScore = 500;
    Emulator.set(Emulator.scene("Play"), "timer", Integer.valueOf(96));
    Emulator.waitForState(7);
    Emulator.waitForScreen("High Scores");
    for (int i = 0; i < PlayScene.grid.size(); ++i) {
      assertTrue(((Character)PlayScene.grid.elementAt(i)).posY > PlayScene.boardY + 176);
    }
    assertTrue(HighScores.entryActive);
    assertEquals(0, HighScores.entryRow);
    assertEquals(500, HighScores.pendingScore);
  }
}
