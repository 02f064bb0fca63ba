package unnamed;

import head.ache.game.PlayScene;

import java.util.Stack;
import java.util.Vector;

/**
 * A Vector of Character pieces on a grid 8 wide with 22 px spacing. Rows go upward from
 * PlayScene.boardY.
 */
public final class Board extends Vector {
  public Board() {
    refill(true);
  }

  /**
   * Lays out 64 pieces row by row. Piece i sits at boardX + (i%8)*22, boardY - (i/8+1)*22, so
   * piece 9 is at boardX+22, boardY-44. With create, pieces are built and added. Otherwise the
   * first 64 existing pieces are moved and recoloured.
   */
  public final void refill(boolean create) {
    int x = 0;
    int y = 1;
    Rng rng = Rng.getInstance();
    int color = rng.nextBounded(PlayScene.gemBase);

    PlayScene.movingBlocks.removeAllElements();

    for (int i = 0; i < 64; ++i) {
      Character tn = pieceAt(PlayScene.boardX + (x - 1) * 22,
                             PlayScene.boardY - y * 22);

      Character tw = pieceAt(PlayScene.boardX + (x + 1) * 22,
                           PlayScene.boardY - y * 22);

      Character te = pieceAt(PlayScene.boardX + x * 22,
                           PlayScene.boardY - (y - 1) * 22);

      Character ts = pieceAt(PlayScene.boardX + x * 22,
                           PlayScene.boardY - (y + 1) * 22);

      // Redraws the colour until it differs from all four neighbours, so a redraw for one can't
      // land on another's. This needs gemBase of at least 5, or the loop never ends when the
      // neighbours hold every colour. On an empty Board only pieces placed earlier in this loop
      // are found.
      while ((tn != null && color == tn.color) || (tw != null && color == tw.color) ||
             (te != null && color == te.color) || (ts != null && color == ts.color)) {
        color = rng.nextBounded(PlayScene.gemBase);
      }

      if (create == true) {
        Character piece = new Character(PlayScene.boardX + x * 22,
                          PlayScene.boardY - y * 22, color);

        addElement(piece);

        PlayScene.movingBlocks.addElement(piece);
      }
      else {
        // Needs the Board to already hold at least 64 pieces.
        Character piece = (Character)elementAt(i);

        piece.posX = PlayScene.boardX + x * 22;
        piece.posY = PlayScene.boardY - y * 22;
        piece.color = color;
        // resolveMatches skips PLAIN pieces when applying effects.
        piece.animState = Character.PLAIN;

        PlayScene.movingBlocks.addElement(piece);
      }

      ++x;

      if (x > 7) {
        x = 0;
        ++y;
      }
    }
  }

  /**
   * A linear scan on exact pixel position that returns the first match or null. Neighbours are
   * found only at exact multiples of 22 from the board origin.
   */
  public final Character pieceAt(int x, int y) {
    for (int i = 0; i < size(); ++i) {
      Character piece = (Character)elementAt(i);

      if (piece.posX == x && piece.posY == y) {
        return piece;
      }
    }

    return null;
  }

  /**
   * Rebuilds both neighbour lists from scratch from the four pieces at ±22 px. resolveMatches
   * empties neighborStack by popping it, so this must run again before each match check.
   */
  public final void linkNeighbours() {
    for (int i = 0; i < size(); ++i) {
      Character piece = (Character)elementAt(i);

      piece.neighbors.removeAllElements();
      piece.neighborStack.removeAllElements();

      Character tr = pieceAt(piece.posX + 22, piece.posY);
      Character tl = pieceAt(piece.posX - 22, piece.posY);
      Character td = pieceAt(piece.posX, piece.posY - 22);
      Character tu = pieceAt(piece.posX, piece.posY + 22);

      // Link neighbours.

      if (tr != null) {
        piece.link(tr);
      }

      if (tl != null) {
        piece.link(tl);
      }

      if (td != null) {
        piece.link(td);
      }

      if (tu != null) {
        piece.link(tu);
      }
    }
  }

  /**
   * Walks from the pieces in PlayScene.selected over neighbours of the same colour, collecting
   * runs of three into the group of that colour. Returns true if any group ends with 3 or more
   * pieces. The walk ends because each piece's neighborStack is emptied the first time that piece
   * is popped.
   */
  public final boolean resolveMatches() {
    for (int i = 0; i < PlayScene.columns.size(); ++i) {
      PieceGroup column = (PieceGroup)PlayScene.columns.elementAt(i);

      column.removeAllElements();
    }

    while (PlayScene.selected.isEmpty() == false) {
      Character tc = (Character)PlayScene.selected.pop();
      Stack nc = tc.neighborStack;

      while (nc.isEmpty() == false) {
        Character ti = (Character)nc.pop();

        if (ti.color == tc.color) {
          if (PlayScene.selected.contains(ti) == false) {
            PlayScene.selected.addElement(ti);
          }

          for (int k = 0; k < ti.neighbors.size(); ++k) {
            Character tn = (Character)ti.neighbors.elementAt(k);

            if (tn.equals(tc) == false && tn.color == tc.color) {
              if (PlayScene.selected.contains(tn) == false) {
                PlayScene.selected.addElement(tn);
              }

              // Collect the three pieces into the group of their color.

              for (int l = 0; l < PlayScene.columns.size(); ++l) {
                PieceGroup column = (PieceGroup)PlayScene.columns.elementAt(l);

                if (column.color == tc.color) {
                  column.addIfSameColor(tc);
                  column.addIfSameColor(ti);
                  column.addIfSameColor(tn);
                }
              }
            }
          }
        }
      }
    }

    for (int i = 0; i < PlayScene.columns.size(); ++i) {
      PieceGroup column = (PieceGroup)PlayScene.columns.elementAt(i);

      // Remove any group with less than 3 entries.

      if (column.size() < 3) {
        column.removeAllElements();
      }
    }

    for (int i = 0; i < PlayScene.columns.size(); ++i) {
      PieceGroup column = (PieceGroup)PlayScene.columns.elementAt(i);

      if (column.size() >= 3) {
        for (int j = 0; j < column.size(); ++j) {
          Character piece = (Character)column.elementAt(j);

          if (piece.animState != Character.PLAIN) {
            // Effects of matched pieces: a bomb adds its neighbours to group 9, a fire the rest of
            // its row to group 8, and a spread every grid piece of its colour to group 10.
            // PlayScene.columns must therefore hold at least 11 groups.
            switch (piece.animState) {
              case Character.BOMB:
                // Adjacent pieces
                for (int k = 0; k < piece.neighbors.size(); ++k) {
                  Character tn = (Character)piece.neighbors.elementAt(k);
                  PieceGroup all = (PieceGroup)PlayScene.columns.elementAt(9);

                  all.addIfAbsent(tn);
                }

                break;

              case Character.FIRE: {
                // row
                int rb = (piece.posY - PlayScene.boardY) / 22;

                for (int k = 0; k < PlayScene.grid.size(); ++k) {
                  Character tr = (Character)PlayScene.grid.elementAt(k);

                  if (tr.equals(piece) == false) {
                    int r = (tr.posY - PlayScene.boardY) / 22;

                    if (r == rb) {
                      PieceGroup row = (PieceGroup)PlayScene.columns.elementAt(8);

                      row.addIfAbsent(tr);
                    }
                  }
                }

                break;
              }

              case Character.SPREAD:
                for (int k = 0; k < PlayScene.grid.size(); ++k) {
                  Character tm = (Character)PlayScene.grid.elementAt(k);

                  if (tm.color == piece.color) {
                    PieceGroup same = (PieceGroup)PlayScene.columns.elementAt(10);

                    same.addIfAbsent(tm);
                  }
                }

                break;

              default:
                break;
            }
          }
        }
      }
    }

    for (int i = 0; i < PlayScene.columns.size(); ++i) {
      PieceGroup column = (PieceGroup)PlayScene.columns.elementAt(i);

      if (column.size() >= 3) {
        return true;
      }
    }

    return false;
  }
}
