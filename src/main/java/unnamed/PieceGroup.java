package unnamed;

import java.util.Vector;

public final class PieceGroup extends Vector {
  public int color;

  public PieceGroup(int color) {
    this.color = color;
  }

  /**
   * Acts like a set: no duplicates, and only pieces whose color equals this group's color.
   */
  public final void addIfSameColor(Character piece) {
    if (contains(piece) == false && piece.color == color) {
      addElement(piece);
    }
  }

  /**
   * Ignores colour, so the effect groups can hold pieces of mixed colours.
   */
  public final void addIfAbsent(Character piece) {
    if (contains(piece) == false) {
      addElement(piece);
    }
  }
}
