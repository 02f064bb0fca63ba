/*
 * A Board holds 64 pieces on an 8 by 8 grid of 22-pixel cells, with rows stacked upward from
 * PlayScene.boardY. refill colours the pieces so that no piece matches its four neighbours, and
 * queues all of them in PlayScene.movingBlocks. linkNeighbours rebuilds each piece's adjacency
 * lists. resolveMatches then walks same-coloured runs from PlayScene.selected into
 * PlayScene.groups and reports whether a group of three or more formed. linkNeighbours must run
 * before each resolveMatches, because resolveMatches pops every visited piece's neighborStack
 * empty.
 */
package unnamed;

import head.ache.game.PlayScene;

import java.util.Stack;
import java.util.Vector;

public final class Board extends Vector {
  public Board() {
    refill(true);
  }

  /**
   * Lays out 64 pieces row by row at boardX + x*22 and boardY - y*22, with x running 0 to 7 and y
   * running 1 to 8, so the first row sits one cell above boardY. With create false it moves and
   * recolours the existing elements 0 to 63 in place instead of making new ones, so the Board must
   * already hold at least 64.
   */
  public final void refill(boolean create) {
    int x = 0;
    int y = 1;
    Rng rng = Rng.getInstance();
    // One colour carries over from piece to piece and is only redrawn on a clash. Each piece after
    // the first in a row therefore redraws at least once, against its left neighbour.
    int color = rng.nextBounded(PlayScene.gemKinds);

    // Emptied first, so afterwards it holds exactly the 64 pieces this call placed.
    PlayScene.movingBlocks.removeAllElements();

    for (int i = 0; i < 64; ++i) {
      // Neighbours are found by exact pixel position one cell away: left and right at x∓1, below
      // at y-1 and above at y+1.
      Character left = pieceAt(PlayScene.boardX + (x - 1) * 22,
                             PlayScene.boardY - y * 22);

      Character right = pieceAt(PlayScene.boardX + (x + 1) * 22,
                           PlayScene.boardY - y * 22);

      Character below = pieceAt(PlayScene.boardX + x * 22,
                           PlayScene.boardY - (y - 1) * 22);

      Character above = pieceAt(PlayScene.boardX + x * 22,
                           PlayScene.boardY - (y + 1) * 22);

      // Redraws the colour until it differs from all four neighbours, so a redraw for one can't
      // land on another's. This needs gemKinds of at least 5, or the loop never ends when the
      // neighbours hold every colour. On an empty Board only pieces placed earlier in this loop
      // are found.
      while ((left != null && color == left.color) || (right != null && color == right.color) ||
             (below != null && color == below.color) || (above != null && color == above.color)) {
        color = rng.nextBounded(PlayScene.gemKinds);
      }

      if (create == true) {
        Character piece = new Character(PlayScene.boardX + x * 22,
                          PlayScene.boardY - y * 22, color);

        addElement(piece);

        PlayScene.movingBlocks.addElement(piece);
      }
      else {
        Character piece = (Character)elementAt(i);

        piece.posX = PlayScene.boardX + x * 22;
        piece.posY = PlayScene.boardY - y * 22;
        piece.color = color;
        // resolveMatches skips PLAIN pieces when applying effects.
        piece.animState = Character.PLAIN;

        PlayScene.movingBlocks.addElement(piece);
      }

      ++x;

      // After column 7 the next piece starts column 0 of the row above, so 64 pieces fill rows y=1
      // to y=8.
      if (x > 7) {
        x = 0;
        ++y;
      }
    }
  }

  /**
   * Linear scan for the first piece whose position equals (x, y) exactly; a piece resting between
   * cells is not found, and null is returned when nothing matches.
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
   * Links each piece to the pieces exactly 22 pixels away on either axis, which is at most four.
   * Both lists are cleared first so that links from earlier positions don't remain.
   */
  public final void linkNeighbours() {
    for (int i = 0; i < size(); ++i) {
      Character piece = (Character)elementAt(i);

      piece.neighbors.removeAllElements();
      piece.neighborStack.removeAllElements();

      Character right = pieceAt(piece.posX + 22, piece.posY);
      Character left = pieceAt(piece.posX - 22, piece.posY);
      Character above = pieceAt(piece.posX, piece.posY - 22);
      Character below = pieceAt(piece.posX, piece.posY + 22);

      // Link neighbours.

      if (right != null) {
        piece.link(right);
      }

      if (left != null) {
        piece.link(left);
      }

      if (above != null) {
        piece.link(above);
      }

      if (below != null) {
        piece.link(below);
      }
    }
  }

  public final boolean resolveMatches() {
    for (int i = 0; i < PlayScene.groups.size(); ++i) {
      PieceGroup group = (PieceGroup)PlayScene.groups.elementAt(i);

      group.removeAllElements();
    }

    // PlayScene.selected is worked as a stack. A piece can be pushed again after it has been
    // popped, because contains only sees pieces still waiting. Its neighborStack was already
    // emptied on the first visit, so a repeat visit does nothing and the loop ends.
    while (PlayScene.selected.isEmpty() == false) {
      Character current = (Character)PlayScene.selected.pop();
      Stack neighbours = current.neighborStack;

      while (neighbours.isEmpty() == false) {
        Character neighbour = (Character)neighbours.pop();

        if (neighbour.color == current.color) {
          if (PlayScene.selected.contains(neighbour) == false) {
            PlayScene.selected.addElement(neighbour);
          }

          // Example: red pieces A, B and C lie in a row and selected holds A. Popping A yields
          // neighbour B. C is among B's neighbours, is not A and is red, so A, B and C go into the
          // red group and C is queued. A bent run of three, such as an L, is collected the same
          // way.
          for (int k = 0; k < neighbour.neighbors.size(); ++k) {
            Character next = (Character)neighbour.neighbors.elementAt(k);

            if (next.equals(current) == false && next.color == current.color) {
              if (PlayScene.selected.contains(next) == false) {
                PlayScene.selected.addElement(next);
              }

              // Collect the three pieces into the group of their color.

              for (int l = 0; l < PlayScene.groups.size(); ++l) {
                PieceGroup group = (PieceGroup)PlayScene.groups.elementAt(l);

                if (group.color == current.color) {
                  group.addIfSameColor(current);
                  group.addIfSameColor(neighbour);
                  group.addIfSameColor(next);
                }
              }
            }
          }
        }
      }
    }

    for (int i = 0; i < PlayScene.groups.size(); ++i) {
      PieceGroup group = (PieceGroup)PlayScene.groups.elementAt(i);

      // Remove any group with less than 3 entries.

      if (group.size() < 3) {
        group.removeAllElements();
      }
    }

    // size() is re-read on each pass. Pieces that an effect adds to the group being scanned
    // therefore get their own effects in this same call. The same holds for pieces added to a
    // later group, if that group then holds three or more.
    for (int i = 0; i < PlayScene.groups.size(); ++i) {
      PieceGroup group = (PieceGroup)PlayScene.groups.elementAt(i);

      if (group.size() >= 3) {
        for (int j = 0; j < group.size(); ++j) {
          Character piece = (Character)group.elementAt(j);

          if (piece.animState != Character.PLAIN) {
            // Effects of matched pieces: a bomb adds its neighbours to group 9, a fire the rest of
            // its row to group 8, and a spread every grid piece of its colour to group 10.
            // PlayScene.groups must therefore hold at least 11 groups.
            switch (piece.animState) {
              case Character.BOMB:
                // Adjacent pieces
                for (int k = 0; k < piece.neighbors.size(); ++k) {
                  Character neighbour = (Character)piece.neighbors.elementAt(k);
                  PieceGroup all = (PieceGroup)PlayScene.groups.elementAt(9);

                  all.addIfAbsent(neighbour);
                }

                break;

              // posY lies above boardY, so the offset is negative: a piece at boardY - 66 gives
              // row -3. Division truncates toward zero, so an in-between offset of -50 gives -2,
              // the same as a piece at boardY - 44.
              case Character.FIRE: {
                // row
                int pieceRow = (piece.posY - PlayScene.boardY) / 22;

                for (int k = 0; k < PlayScene.grid.size(); ++k) {
                  Character other = (Character)PlayScene.grid.elementAt(k);

                  if (other.equals(piece) == false) {
                    int otherRow = (other.posY - PlayScene.boardY) / 22;

                    if (otherRow == pieceRow) {
                      PieceGroup row = (PieceGroup)PlayScene.groups.elementAt(8);

                      row.addIfAbsent(other);
                    }
                  }
                }

                break;
              }

              case Character.SPREAD:
                for (int k = 0; k < PlayScene.grid.size(); ++k) {
                  Character other = (Character)PlayScene.grid.elementAt(k);

                  if (other.color == piece.color) {
                    PieceGroup same = (PieceGroup)PlayScene.groups.elementAt(10);

                    same.addIfAbsent(other);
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

    // Only a group of three or more counts here, and the effect groups 8 to 10 are checked like
    // the rest.
    for (int i = 0; i < PlayScene.groups.size(); ++i) {
      PieceGroup group = (PieceGroup)PlayScene.groups.elementAt(i);

      if (group.size() >= 3) {
        return true;
      }
    }

    return false;
  }
}
