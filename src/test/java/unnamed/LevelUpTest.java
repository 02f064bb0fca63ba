/*
 * Starts a game, sets the play screen's meter to 100 through reflection and follows the play state
 * through 6 and 0 back to 1. It then checks that level 1 was reached with the meter and timer at
 * 0, that the board holds 64 gems on their cells and that some score is pending.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import head.ache.game.PlayScene;

import org.junit.Test;

public class LevelUpTest {
  @Test
  public void aFullMeterLevelsUpAndRefillsTheBoard() throws Exception {
    Emulator.startAtMenu();
    Emulator.play();
    Screen play = Emulator.scene("Play");
    Emulator.set(play, "meter", Integer.valueOf(100));
    // Waiting for 6 before 0 proves the level-up path was taken on the way to the reset checked
    // below.
    Emulator.waitForState(6);
    Emulator.waitForState(0);
    assertEquals(1, Emulator.getInt(play, "level"));
    assertEquals(0, Emulator.getInt(play, "meter"));
    assertEquals(0, Emulator.getInt(play, "timer"));
    Emulator.waitForState(1);
    assertTrue(Emulator.settled());
    assertTrue(HighScores.pendingScore > 0);
  }
}
