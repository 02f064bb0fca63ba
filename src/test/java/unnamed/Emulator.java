package unnamed;

import head.ache.game.PlayScene;
import head.ache.midlet.Game;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in the headless emulator of this JVM, presses its keys through
 * the live GameCanvas and reads the game's own state. Every wait is bounded.
 */
public final class Emulator {
  public interface Condition {
    boolean holds() throws Exception;
  }

  /** Starts the suite the way the emulator does and waits for the running game loop. */
  public static void start() {
    System.setProperty("java.awt.headless", "true");
    Headless.main(new String[] { "--appclassloader", "system", "head.ache.game.MatchAndBlastMIDlet" });
    waitFor("the game loop", new Condition() {
      public boolean holds() throws Exception {
        return Game.renderer != null && get(Game.renderer, "thread") != null;
      }
    });
  }

  public static void startAtMenu() {
    start();
    waitForScreen("Main Menu");
  }

  /** The registered screen with this title. */
  public static Screen scene(String title) {
    return (Screen)((Hashtable)get(Game.renderer, "screens")).get(title);
  }

  public static String screen() throws Exception {
    Screen s = (Screen)get(Game.renderer, "currentScreen");
    return s == null ? null : s.getTitle();
  }

  public static void waitForScreen(final String title) {
    waitFor("screen " + title, new Condition() {
      public boolean holds() throws Exception {
        return title.equals(screen());
      }
    });
  }

  public static void waitFor(String what, Condition c) {
    long end = System.currentTimeMillis() + 30000;
    try {
      while (!c.holds()) {
        if (System.currentTimeMillis() > end) {
          Assert.fail("timed out waiting for " + what);
        }
        Thread.sleep(2);
      }
    }
    catch (Exception ex) {
      throw new AssertionError(ex);
    }
  }

  public static void press(int key) {
    hold(key);
    Game.renderer.keyReleased(key);
  }

  /**
   * Presses a key while the loop waits between frames, then waits until one frame has read it.
   */
  public static void hold(int key) {
    final Thread t = (Thread)get(Game.renderer, "thread");
    long end = System.currentTimeMillis() + 2000;
    while (t != null && t.getState() != Thread.State.TIMED_WAITING && System.currentTimeMillis() < end) {
      Thread.yield();
    }
    Game.renderer.keyPressed(key);
    waitFor("the key to be read", new Condition() {
      public boolean holds() {
        return ((Short)get(Game.renderer, "pressCount")).shortValue() == 0 || !t.isAlive();
      }
    });
  }

  public static void press(int key, int times) {
    for (int i = 0; i < times; ++i) {
      press(key);
    }
  }

  /** True once the emulator has gone back from the game to its launcher. */
  public static boolean destroyed() {
    return !(MIDletBridge.getCurrentMIDlet() instanceof Game);
  }

  public static void waitForEnd() {
    waitFor("the MIDlet to end", new Condition() {
      public boolean holds() {
        return destroyed();
      }
    });
  }

  /** From the main menu with PLAY selected: starts a game and waits for the cursor. */
  public static void play() {
    press(Canvas.KEY_NUM5);
    waitForState(1);
  }

  public static void waitForState(final int state) {
    waitFor("play state " + state, new Condition() {
      public boolean holds() {
        return PlayScene.state == state;
      }
    });
  }

  /** The gem whose top-left corner is cell (x, y) of the board. */
  public static Character piece(int x, int y) {
    return PlayScene.grid.pieceAt(PlayScene.boardX + x * 22, PlayScene.boardY + y * 22);
  }

  /**
   * Lays out plain gems whose colour repeats only 3 or more cells apart, so that no 2x2 rotation
   * of them can make a run of three. Colours 6 and 7 stay free for the test's own runs.
   */
  public static void layoutWithoutMatches() {
    for (int x = 0; x < 8; ++x) {
      for (int y = 0; y < 8; ++y) {
        piece(x, y).color = (x + 2 * y) % 6;
        piece(x, y).animState = Character.PLAIN;
      }
    }
  }

  /** What a screen's paint draws: its strings and images, in order. */
  public static Vector drawn(Screen screen) {
    final Vector out = new Vector();
    screen.paint(new Graphics() {
      public void drawString(String text, int x, int y, int anchor) {
        out.addElement(text);
      }

      public void drawImage(Image image, int x, int y, int anchor) {
        out.addElement(image);
      }

      public int getColor() {
        return 0;
      }

      public void setColor(int color) { }

      public void setFont(Font font) { }

      public void setClip(int x, int y, int w, int h) { }

      public void fillRect(int x, int y, int w, int h) { }

      public void drawLine(int x1, int y1, int x2, int y2) { }
    });
    return out;
  }

  public static boolean settled() {
    for (int i = 0; i < PlayScene.grid.size(); ++i) {
      Character c = (Character)PlayScene.grid.elementAt(i);
      int row = c.posY - PlayScene.boardY;
      if (row < 0 || row > 154 || row % 22 != 0) {
        return false;
      }
    }
    return PlayScene.grid.size() == 64;
  }

  public static Object get(Object target, String name) {
    try {
      return field(target, name).get(target instanceof Class ? null : target);
    }
    catch (IllegalAccessException ex) {
      throw new AssertionError(ex);
    }
  }

  public static int getInt(Object target, String name) {
    return ((Integer)get(target, name)).intValue();
  }

  public static void set(Object target, String name, Object value) {
    try {
      field(target, name).set(target instanceof Class ? null : target, value);
    }
    catch (IllegalAccessException ex) {
      throw new AssertionError(ex);
    }
  }

  private static Field field(Object target, String name) {
    Class c = target instanceof Class ? (Class)target : target.getClass();
    while (c != null) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      }
      catch (NoSuchFieldException ex) {
        c = c.getSuperclass();
      }
    }
    throw new AssertionError("no field " + name);
  }
}
