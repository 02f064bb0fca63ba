/*
 * Shows the eight-row high-score table. While HighScores.entryActive is set, it also lets the
 * player type a ten-character name with multi-tap number keys. handleInput edits the static
 * nameChars at cursorPos. paint draws the table with the row at HighScores.entryRow replaced by
 * nameChars and HighScores.pendingScore, and adds a blinking underline cursor. Pressing * has
 * HighScores.addScore copy nameChars into the table, then saves and ends entry.
 */
package unnamed;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends Screen {
  // The cursor has only two states, so we can toggle it for blinking.
  private static boolean cursorOn = false;

  // Name being entered, initially all underscores.
  public static char[] nameChars = { '_', '_', '_', '_', '_', '_', '_', '_',
                                     '_', '_' };

  /**
   * Index into nameChars, kept within 0 to 9 by the wrap on [#].
   */
  private static int cursorPos = 0;
  /**
   * cursorX and textWidth are recomputed on every paint as the cursor's pixel offset from the
   * start of the name.
   */
  private static int cursorX = 0;
  private static int textWidth = 0;

  // char sets for fast position/use
  private char punctuationChars[] = { '.', ',', '?', '!', '1', '@', '^', '-',
                                      '(', ')', ':', ';', '&', '/', '%', '*',
                                      '#', '+', '<', '=', '>', '$' };

  /**
   * Each key's letters come in press order, followed by the key's own digit; keys 7 and 9 hold
   * five entries, and 0 holds a space and the digit.
   */
  private char keyChars2[] = { 'A', 'B', 'C', '2' };
  private char keyChars3[] = { 'D', 'E', 'F', '3' };
  private char keyChars4[] = { 'G', 'H', 'I', '4' };
  private char keyChars5[] = { 'J', 'K', 'L', '5' };
  private char keyChars6[] = { 'M', 'N', 'O', '6' };
  private char keyChars7[] = { 'P', 'Q', 'R', 'S', '7' };
  private char keyChars8[] = { 'T', 'U', 'V', '8' };
  private char keyChars9[] = { 'W', 'X', 'Y', 'Z', '9' };
  private char keyChars0[] = { ' ', '0' };

  /**
   * Shared by all keys and reset to -1 only by [#]. Each press increments it and wraps to 0 past
   * the end of that key's array, so the first press types the key's first character.
   */
  private int charIndex=-1;

  public HighScoreScreen() {
    super("High Scores");
  }

  public final void handleInput() {
    // Only one key is acted on per call, because each branch returns; the checks run in the order
    // *, #, then 1 to 9 and 0.
    if (HighScores.entryActive == true) {
      // [*] finishes the entry and stores the score.

      if (Game.renderer.isKeyPressed(Canvas.KEY_STAR)) {
        // addScore reads pendingScore and nameChars, so it must run before pendingScore is
        // cleared, and save must run after it so the new row is stored.
        HighScores.addScore();
        HighScores.save();
        HighScores.pendingScore = 0;
        HighScores.entryActive = false;
        // Parks the row index at 9, the same value HighScores starts with.
        HighScores.entryRow = 9;

        return;
      }

      // [#] moves the cursor to the next character.
      if (Game.renderer.isKeyPressed(Canvas.KEY_POUND)) {
        cursorPos++;

        if (cursorPos > nameChars.length - 1) {
          cursorPos = 0;
        }

        // The next key press then starts from that key's first character.
        charIndex = -1;
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM1)) {
        // charIndex is shared by all keys, so switching keys without [#] continues from the old
        // index. After pressing 2 twice (index 1, 'B'), pressing 3 gives index 2, 'F'. If the old
        // index runs past the new key's array, it wraps to 0: index 4 followed by 0 gives ' '.
        charIndex++;

        if (charIndex > punctuationChars.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = punctuationChars[charIndex];
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM2)) {
        charIndex++;

        if (charIndex > keyChars2.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars2[charIndex];
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM3)) {
        charIndex++;

        if (charIndex > keyChars3.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars3[charIndex];
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM4)) {
        charIndex++;

        if (charIndex > keyChars4.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars4[charIndex];
        return;
      }

      // In entry mode 5 types J, K, L or 5; only outside entry mode does it leave the screen.
      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5)) {
        charIndex++;

        if (charIndex > keyChars5.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars5[charIndex];
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM6)) {
        charIndex++;

        if (charIndex > keyChars6.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars6[charIndex];
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM7)) {
        charIndex++;

        if (charIndex > keyChars7.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars7[charIndex];
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM8)) {
        charIndex++;

        if (charIndex > keyChars8.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars8[charIndex];
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM9)) {
        charIndex++;

        if (charIndex > keyChars9.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars9[charIndex];
        return;
      }

      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM0)) {
        charIndex++;

        if (charIndex > keyChars0.length - 1) {
          charIndex = 0;
        }

        nameChars[cursorPos] = keyChars0[charIndex];
        return;
      }

    }
    else {
      // Returns to the Main Menu screen if the user presses Fire.
      if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5) == true) {
        Game.renderer.showScreen("Main Menu");
      }
    }
  }

  public final void paint(Graphics g) {
    // Draw the title.
    drawTitle(g, "HIGH SCORES");

    // Draw the high scores.
    g.setFont(Fonts.smallFont);

    // Any exception while drawing ends this paint early and goes no further. For example, a null
    // name throws NullPointerException in drawString.
    try {
      for (int i = 0; i < 8; ++i) {
        // The row being edited is drawn separately below.
        if (HighScores.entryActive == false ||
            i != HighScores.entryRow) {
          // Rows are drawn lineHeight + 1 pixels apart from y=50, so with a 12-pixel line height
          // row 3 sits at y=89; scores are right-aligned 10 pixels from the right edge.
          g.drawString(HighScores.names[i], 10, 50 + i * (Fonts.lineHeight +
                       1), Graphics.LEFT | Graphics.TOP);

          drawNumber(g, HighScores.scores[i], Game.renderer.width - 10, 50 +
                     i * (Fonts.lineHeight + 1), true);
        }
      }

      if (HighScores.entryActive == true) {
        g.drawChars(nameChars, 0, nameChars.length, 10, 50 +
                    HighScores.entryRow * (Fonts.lineHeight + 1), Graphics.LEFT
                    | Graphics.TOP);

        drawNumber(g, HighScores.pendingScore, Game.renderer.width - 10, 50 +
                   HighScores.entryRow * (Fonts.lineHeight + 1), true);

        // Calculate cursor pixel position on text.

        textWidth = 0;

        // Sums the widths of the characters before the cursor, because the proportional font has
        // no fixed advance. With cursorPos 2 over "AB" and widths 7 and 6, cursorX is 13.
        for (int i = 0; i < cursorPos; ++i) {
          textWidth += Fonts.smallFont.charWidth(nameChars[i]);
        }

        cursorX = textWidth;

        // Blink the "_" Cursor.
        if (Blinker.everyNthTick(5) == true) {
          // Blinker's counter is static, so every caller of everyNthTick advances the same count.
          cursorOn = !cursorOn;
        }

        if (cursorOn == true) {
          g.setColor(GameCanvas.textColor);
        }
        else {
          // The off phase draws the cursor in GameCanvas.barColor instead of the text colour.
          g.setColor(GameCanvas.barColor);
        }

        // Draw a real cursor...
        g.drawLine(10 + cursorX, 50 +
                   HighScores.entryRow * (Fonts.lineHeight + 1) +
                   (Fonts.lineHeight - 1),
                   10 + cursorX + Fonts.smallFont.charWidth
                       (nameChars[cursorPos]),
                   50 + HighScores.entryRow * (Fonts.lineHeight + 1) +
                   (Fonts.lineHeight - 1));

        // The text colour is restored after the cursor, so the help lines are drawn in it.
        g.setColor(GameCanvas.textColor);

        // The three help lines fill the bottom three text lines, at height minus 3, 2 and 1
        // lineHeights.
        g.drawString("0-9 Key to insert character", 10,
                     Game.renderer.height - Fonts.lineHeight * 3,
                     Graphics.LEFT | Graphics.TOP);

        g.drawString("# Key to select next character", 10,
                     Game.renderer.height - (Fonts.lineHeight << 1),
                     Graphics.LEFT | Graphics.TOP);

        g.drawString("* Key to finish", 10,
                     Game.renderer.height - Fonts.lineHeight,
                     Graphics.LEFT | Graphics.TOP);
      }
    }
    catch (Exception ex) { }
  }
}
