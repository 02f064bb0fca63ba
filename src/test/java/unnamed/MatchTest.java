/*
 * Plants two runs on a board that has none and checks the first resolution and then the chain that
 * follows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import head.ache.game.PlayScene;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MatchTest {
  @Test
  public void aRunOfThreeScoresMovesUpFallsAndChains() throws Exception {
    Emulator.startAtMenu();
    Emulator.play();
    final Screen play = Emulator.scene("Play");
    Emulator.layoutWithoutMatches();
    // Turning the group at (3, 3) carries colour 6 to (4, 3): a run of three in row 3. When it
    // falls, (5, 2) and (6, 2) drop beside (7, 3): a second run of colour 7.
    Character[] run = { Emulator.piece(3, 3), Emulator.piece(5, 3), Emulator.piece(6, 3) };
    for (int i = 0; i < run.length; ++i) {
      run[i].color = 6;
    }
    Emulator.piece(5, 2).color = 7;
    Emulator.piece(6, 2).color = 7;
    Emulator.piece(7, 3).color = 7;

    // The cursor starts on the group at (3, 3), so 5 turns that group.
    Emulator.press(Canvas.KEY_NUM5);
    Emulator.waitForState(5);
    assertEquals(1, Emulator.getInt(play, "chainCount"));
    // 150 is three matched gems at 50 points each, and the meter rises by one per gem, to 3.
    assertEquals(150, HighScores.pendingScore);
    assertEquals(3, Emulator.getInt(play, "meter"));
    for (int i = 0; i < run.length; ++i) {
      // Each matched gem has moved to one 22-pixel cell above the board's top row.
      assertEquals(PlayScene.boardY - 22, run[i].posY);
      assertEquals(50, run[i].points);
    }
    // Each matched gem shows its 50 points.
    assertTrue(Emulator.drawn(play).contains(ImageLoader.smallGlyph('5')));

    // The second run only forms after the first gems fall, so it is seen as chain 2 and needs its
    // own bounded wait.
    Emulator.waitFor("the chain", new Emulator.Condition() {
      public boolean holds() {
        return Emulator.getInt(play, "chainCount") == 2;
      }
    });
    Emulator.waitForState(1);
    // This checks only a lower bound on the chain's total, with the board settled and all 64 gems
    // on their cells.
    assertTrue(HighScores.pendingScore >= 450);
    assertTrue(Emulator.getInt(play, "meter") >= 6);
    assertTrue(Emulator.settled());
  }
}
