/*
 * Builds three fonts once at class load from the default font's face. lineHeight is the bold small
 * caption font's height, which the screens use to space their text rows.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts {
  public static final Font smallFont, mediumBoldFont;
  private static Font captionFont;
  public static final int lineHeight;

  static {
    // Create important sizes of the system font.

    smallFont = Font.getFont(Font.getDefaultFont().getFace(),
                             Font.STYLE_PLAIN, Font.SIZE_SMALL);

    mediumBoldFont = Font.getFont(Font.getDefaultFont().getFace(),
                                  Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    captionFont = Font.getFont(Font.getDefaultFont().getFace(),
                               Font.STYLE_BOLD, Font.SIZE_SMALL);

    lineHeight = captionFont.getHeight();
  }
}
