/*
 * Visits Controls, Help, Options and Credits from the main menu and checks what each one paints
 * and how its keys act. open presses 8 a number of times counted from where the selection already
 * is, and 5 leaves each screen back to the menu. From index 0, 2 reaches Controls; then 1 reaches
 * Help at 3, 0 reopens Help, and 1 more reaches Options and then Credits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class ScreensTest {
  private static void open(int menuIndex, String title) throws Exception {
    Emulator.press(Canvas.KEY_NUM8, menuIndex);
    Emulator.press(Canvas.KEY_NUM5);
    assertEquals(title, Emulator.screen());
  }

  private static void back() throws Exception {
    Emulator.press(Canvas.KEY_NUM5);
    assertEquals("Main Menu", Emulator.screen());
  }

  private static int scroll(Screen help) {
    return Emulator.getInt(help, "scrollOffset");
  }

  @Test
  public void controlsHelpOptionsAndCreditsShowTheirContent() throws Exception {
    Emulator.startAtMenu();
    open(2, "Controls");
    assertEquals("[CONTROLS, 4, Left, 6, Right, 2, Up, 8, Down, 5, Rotate, *, Exit, #, Pause]",
                 Emulator.drawn(Emulator.scene("Controls")).toString());
    back();

    open(1, "Help");
    Screen help = Emulator.scene("Help");
    Image page = (Image)Emulator.get(HelpScreen.class, "helpImage");
    // The page starts at offset 50 with only the down arrow shown, and each press of 8 lowers the
    // offset by 2.
    assertEquals(50, scroll(help));
    assertEquals("[HELP, " + page + ", " + ImageLoader.arrowDown + "]", Emulator.drawn(help).toString());
    Emulator.press(Canvas.KEY_NUM8);
    assertEquals(48, scroll(help));
    // 25 presses bring 50 to 0, where the default page stops, so the other five do nothing; at 0
    // only the up arrow is drawn.
    Emulator.press(Canvas.KEY_NUM8, 30);
    assertEquals(0, scroll(help));
    assertEquals("[HELP, " + page + ", " + ImageLoader.arrowUp + "]", Emulator.drawn(help).toString());
    // 30 presses of 2 go back up, and the offset stops at its top value of 50.
    Emulator.press(Canvas.KEY_NUM2, 30);
    assertEquals(50, scroll(help));
    back();
    // A page taller than the screen scrolls from its top at the title to its bottom at the
    // screen's bottom edge, 220 - 400 = -180.
    page = Image.createImage(100, 400);
    Emulator.set(HelpScreen.class, "helpImage", page);
    open(0, "Help");
    // At the top a press of 2 leaves the offset at 50.
    Emulator.press(Canvas.KEY_NUM2);
    assertEquals(50, scroll(help));
    // 120 presses would go to 50 - 240 = -190, but the offset stops at -180.
    Emulator.press(Canvas.KEY_NUM8, 120);
    assertEquals(-180, scroll(help));
    assertEquals("[HELP, " + page + ", " + ImageLoader.arrowUp + "]", Emulator.drawn(help).toString());
    // One step up from the bottom, to -178, leaves room both ways, so both arrows are drawn.
    Emulator.press(Canvas.KEY_NUM2);
    assertEquals("[HELP, " + page + ", " + ImageLoader.arrowUp + ", " + ImageLoader.arrowDown + "]",
                 Emulator.drawn(help).toString());
    back();

    open(1, "Options");
    Screen options = Emulator.scene("Options");
    // The emulator's own volume controls keep no level, so a recording player stands beside the
    // WAV players, which have none.
    final int[] level = { -1 };
    final boolean[] muted = { false };
    InvocationHandler control = new InvocationHandler() {
      public Object invoke(Object proxy, Method m, Object[] args) {
        if (m.getName().equals("getControl")) {
          return Proxy.newProxyInstance(getClass().getClassLoader(),
                                        new Class[] { VolumeControl.class }, this);
        }
        if (m.getName().equals("setLevel")) {
          level[0] = ((Integer)args[0]).intValue();
        }
        if (m.getName().equals("setMute")) {
          muted[0] = ((Boolean)args[0]).booleanValue();
        }
        return m.getName().equals("isMuted") ? Boolean.valueOf(muted[0]) : Integer.valueOf(level[0]);
      }
    };
    ((Hashtable)Emulator.get(SoundManager.getInstance(), "players")).put("Recorder",
        Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Player.class }, control));
    // The volume starts at 100 and steps by 10: 4 lowers it to 90, which is passed to the
    // recording player.
    Emulator.press(Canvas.KEY_NUM4);
    assertEquals(90, Emulator.getInt(options, "volume"));
    assertEquals(90, level[0]);
    // Nine presses of 8 reach 0 and the tenth stops there; at 0 the players are muted rather than
    // set to level 0.
    Emulator.press(Canvas.KEY_NUM8, 10);
    assertEquals(0, Emulator.getInt(options, "volume"));
    assertTrue(muted[0]);
    // 6 raises the volume to 10 and unmutes, and twelve presses of 2 stop at 100.
    Emulator.press(Canvas.KEY_NUM6);
    assertEquals(10, level[0]);
    assertFalse(muted[0]);
    Emulator.press(Canvas.KEY_NUM2, 12);
    assertEquals(100, Emulator.getInt(options, "volume"));
    assertEquals(100, level[0]);
    back();

    // The credits screen paints its title and then each role followed by its name, in order.
    open(1, "Credits");
    assertEquals("[CREDITS, Publisher, Bluebird Games, Developer, Maple Studio, Programmer, "
                 + "Alex Carter, Musics & Sounds, Sam Rivera]",
                 Emulator.drawn(Emulator.scene("Credits")).toString());
    back();
  }
}
