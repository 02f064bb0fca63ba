/*
 * Starts from a board without runs and the meter at 3, then makes five turns that match nothing.
 * The meter steps 2, 1, 0 and stays at 0, the fifth turn adds the only block, and nothing is
 * scored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import head.ache.game.PlayScene;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NoMatchTest {
  /**
   * Counts the gems of the board that are in the BLOCK state.
   */
  private static int blocks() {
    int n = 0;
    for (int i = 0; i < PlayScene.grid.size(); ++i) {
      if (((Character)PlayScene.grid.elementAt(i)).animState == Character.BLOCK) {
        ++n;
      }
    }
    return n;
  }

  @Test
  public void eachTurnWithoutAMatchCostsAMeterPointAndTheFifthMakesABlock() throws Exception {
    Emulator.startAtMenu();
    Emulator.play();
    Screen play = Emulator.scene("Play");
    Emulator.layoutWithoutMatches();
    Emulator.set(play, "meter", Integer.valueOf(3));
    int[] meters = { 2, 1, 0, 0, 0 };
    for (int i = 0; i < 5; ++i) {
      assertEquals(0, blocks());
      Emulator.press(Canvas.KEY_NUM5);
      Emulator.waitForState(1);
      assertEquals(meters[i], Emulator.getInt(play, "meter"));
    }
    assertEquals(1, blocks());
    assertEquals(0, HighScores.pendingScore);
  }
}
