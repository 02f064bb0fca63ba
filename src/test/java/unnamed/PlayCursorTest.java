/*
 * Moves the cursor against each edge and turns the 2x2 group under it. The cursor's top-left cell
 * runs from 0 to 6 on both axes, so that the group stays on the 8x8 board. Extra presses stop at
 * the edge: four presses of 4 from 3 end at 0, and seven presses of 6 from 0 end at 6.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import head.ache.game.PlayScene;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayCursorTest {
  private static Settings cursor() {
    return (Settings)Emulator.get(PlayScene.class, "cursor");
  }

  /** The group at (6, 6) holds the four gems turned once clockwise. */
  private static void assertTurnedClockwise(Character tl, Character tr, Character bl, Character br) {
    // One clockwise turn moves bottom-left to top-left, top-left to top-right, top-right to
    // bottom-right and bottom-right to bottom-left.
    assertSame(bl, Emulator.piece(6, 6));
    assertSame(tl, Emulator.piece(7, 6));
    assertSame(tr, Emulator.piece(7, 7));
    assertSame(br, Emulator.piece(6, 7));
  }

  @Test
  public void cursorStopsAtTheEdgesAndFiveTurnsTheGroupClockwise() throws Exception {
    Emulator.startAtMenu();
    Emulator.play();
    assertEquals(3, cursor().blockX);
    assertEquals(3, cursor().blockY);
    // The top bar, the score 0, the meter and time bars, the board and its 64 gems.
    Vector drawn = Emulator.drawn(Emulator.scene("Play"));
    // 69 is five items (top bar, score, meter bar, time bar, board) plus the 64 gems.
    assertEquals(69, drawn.size());
    assertTrue(drawn.contains(ImageLoader.largeGlyph('0')));
    assertTrue(drawn.contains(PlayScene.gemImages[Emulator.piece(0, 0).color]));
    Emulator.press(Canvas.KEY_NUM4, 4);
    assertEquals(0, cursor().blockX);
    Emulator.press(Canvas.KEY_NUM6, 7);
    assertEquals(6, cursor().blockX);
    Emulator.press(Canvas.KEY_NUM2, 4);
    assertEquals(0, cursor().blockY);
    Emulator.press(Canvas.KEY_NUM8, 7);
    assertEquals(6, cursor().blockY);

    Emulator.layoutWithoutMatches();
    Character tl = Emulator.piece(6, 6), tr = Emulator.piece(7, 6);
    Character bl = Emulator.piece(6, 7), br = Emulator.piece(7, 7);
    Emulator.press(Canvas.KEY_NUM5);
    Emulator.waitForState(1);
    assertTurnedClockwise(tl, tr, bl, br);

    // A block piece in the group: the gems turn, then turn back.
    tl.animState = Character.BLOCK;
    Emulator.press(Canvas.KEY_NUM5);
    Emulator.waitForState(3);
    Emulator.waitForState(1);
    assertTurnedClockwise(tl, tr, bl, br);
  }
}
