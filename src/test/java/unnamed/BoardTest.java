package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import head.ache.game.PlayScene;

import org.junit.Before;
import org.junit.Test;

/** Board.resolveMatches on a board laid out by hand; it needs no emulator. */
public class BoardTest {
  private Board board;

  @Before
  public void setUp() {
    PlayScene.gemKinds = 8;
    PlayScene.boardX = 0;
    PlayScene.boardY = 0;
    PlayScene.groups.removeAllElements();
    for (int i = 0; i < 15; ++i) {
      PlayScene.groups.addElement(new PieceGroup(i));
    }
    board = new Board();
    PlayScene.grid = board;
    // Rows laid out top-down, colours 3 or more cells apart (as a settled board has them).
    for (int x = 0; x < 8; ++x) {
      for (int y = 0; y < 8; ++y) {
        Character c = at(x, y);
        c.posY = y * 22;
        c.color = (x + 2 * y) % 6;
        c.animState = Character.PLAIN;
      }
    }
  }

  private Character at(int x, int y) {
    return (Character)board.elementAt(y * 8 + x);
  }

  private boolean resolveFrom(Character seed) {
    board.linkNeighbours();
    PlayScene.selected.removeAllElements();
    PlayScene.selected.addElement(seed);
    return board.resolveMatches();
  }

  private static PieceGroup group(int i) {
    return (PieceGroup)PlayScene.groups.elementAt(i);
  }

  @Test
  public void aRunOfThreeMatchesAndOtherShapesDoNot() {
    assertFalse(resolveFrom(at(2, 2)));

    // Two in a row and one diagonal to them: no match.
    at(2, 2).color = 7;
    at(3, 2).color = 7;
    at(4, 3).color = 7;
    assertFalse(resolveFrom(at(2, 2)));
    assertTrue(group(7).isEmpty());

    at(4, 2).color = 7;
    assertTrue(resolveFrom(at(2, 2)));
    assertEquals(4, group(7).size());
    assertTrue(group(7).contains(at(4, 3)));
  }

  @Test
  public void bombFireAndSpreadAddTheirEffects() {
    at(1, 1).color = 7;
    at(2, 1).color = 7;
    at(3, 1).color = 7;

    at(1, 1).animState = Character.BOMB;
    assertTrue(resolveFrom(at(1, 1)));
    // The bomb adds its four neighbours, one of them in the run.
    assertEquals(4, group(9).size());
    assertTrue(group(9).contains(at(1, 0)) && group(9).contains(at(0, 1)));

    at(1, 1).animState = Character.FIRE;
    assertTrue(resolveFrom(at(1, 1)));
    // Fire adds the rest of its row.
    assertEquals(7, group(8).size());
    assertTrue(group(8).contains(at(7, 1)));
    assertFalse(group(8).contains(at(1, 1)));

    at(1, 1).animState = Character.SPREAD;
    at(6, 6).color = 7;
    assertTrue(resolveFrom(at(1, 1)));
    // Spread adds every gem of its colour.
    assertEquals(4, group(10).size());
    assertTrue(group(10).contains(at(6, 6)));
  }
}
