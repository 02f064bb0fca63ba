package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads the images of the jar and cuts sheets into frames. The digit glyphs and the scroll arrows
 * are loaded with the class.
 */
public final class ImageLoader {
  public static final Image arrowUp = loadImage("/arrowup.png");
  public static final Image arrowDown = loadImage("/arrowdown.png");

  // Ten frames each, the digits 0 to 9 in order.
  private static final Image[] largeGlyphs = splitImage(loadImage("/digits.png"), 1, 10);
  private static final Image[] smallGlyphs = splitImage(loadImage("/smalldigits.png"), 1, 10);

  /**
   * A resource that can't be read gives null.
   */
  public static Image loadImage(String path) {
    try {
      return Image.createImage(path);
    }
    catch (IOException ex) {
      return null;
    }
  }

  /**
   * Cuts a sheet into rows x columns frames of equal size, in reading order.
   */
  public static Image[] splitImage(Image sheet, int rows, int columns) {
    int w = sheet.getWidth() / columns;
    int h = sheet.getHeight() / rows;
    Image[] frames = new Image[rows * columns];

    for (int i = 0; i < frames.length; ++i) {
      frames[i] = Image.createImage(sheet, (i % columns) * w, (i / columns) * h, w, h,
                                    Sprite.TRANS_NONE);
    }

    return frames;
  }

  public static Image largeGlyph(char digit) {
    return largeGlyphs[digit - '0'];
  }

  public static Image smallGlyph(char digit) {
    return smallGlyphs[digit - '0'];
  }
}
