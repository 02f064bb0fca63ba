/*
 * Serves as the base for the game's screens. Subclasses override the empty hooks init,
 * handleInput, update, paint and dispose. They share helpers that clear to GameCanvas.backColor,
 * draw a title centred at y=20 and draw numbers from image glyphs.
 */
package unnamed;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Screen {
  private String title;

  public Screen() {
    title = null;
  }

  public Screen(String title) {
    this.title = title;
  }

  public void init() { }

  public void handleInput() { }

  public void paint(Graphics g) { }

  public void update() { }

  public void dispose() { }

  public final String getTitle() {
    return title;
  }

  /**
   * Leaves backColor as the current colour, which is why drawTitle sets textColor afterwards.
   */
  public final void drawBackground(Graphics g) {
    if (g.getColor() != GameCanvas.backColor) {
      g.setColor(GameCanvas.backColor);
    }

    g.fillRect(0, 0, Game.renderer.width, Game.renderer.height);
  }

  public final void drawTitle(Graphics g, String title) {
    drawBackground(g);
    g.setColor(GameCanvas.textColor);
    g.setFont(Fonts.mediumBoldFont);
    // Centres the title on the canvas by starting it half its pixel width left of the middle.
    g.drawString(title, Game.renderer.width / 2 - Fonts.mediumBoldFont.stringWidth
                 (title) / 2, 20, Graphics.LEFT | Graphics.TOP);
  }

  public static void drawNumber(Graphics g, int number, int x, int y, boolean
                                large) {
    // Digits are drawn right-aligned so that the last one ends at x.
    StringBuffer buffer = new StringBuffer();
    buffer.append(number);
    int len = buffer.length();

    char[] chars = new char[len];
    buffer.getChars(0, len, chars, 0);

    for (int i = 0; i < len; ++i) {
      Image glyph = null;

      if (large == true) {
        glyph = ImageLoader.largeGlyph(chars[i]);
      }
      else {
        glyph = ImageLoader.smallGlyph(chars[i]);
      }

      // Glyph i is placed len - i glyph widths left of x. For 205 with 8-pixel glyphs and x=100,
      // the digits start at 76, 84 and 92, and the last one ends at 100. This assumes every glyph
      // is as wide as the one being drawn.
      g.drawImage(glyph, x - glyph.getWidth() * (len - i), y,
                  Graphics.LEFT | Graphics.TOP);
    }
  }
}
