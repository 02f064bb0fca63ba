package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import head.ache.midlet.Game;

import java.util.Hashtable;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {
  @Test
  public void loadsShowsTheThreeLogosThenTheMenuWithTheTheme() throws Exception {
    Emulator.start();
    // Every screen was loaded before the loop started, and the splash came first.
    assertEquals(8, Emulator.getInt(Game.renderer, "loadedCount"));
    assertEquals("Splash", Emulator.screen());
    assertEquals(3, SplashScreen.splashImages.length);
    final Screen splash = Emulator.scene("Splash");
    for (int i = 0; i < 3; ++i) {
      final int logo = i;
      assertNotNull(SplashScreen.splashImages[i]);
      Emulator.waitFor("logo " + i, new Emulator.Condition() {
        public boolean holds() {
          return Emulator.getInt(splash, "currentIndex") == logo;
        }
      });
    }
    Emulator.waitForScreen("Main Menu");
    // Every sound loaded into a player: the theme, the rotation and six match sounds.
    final Hashtable players = (Hashtable)Emulator.get(SoundManager.getInstance(), "players");
    assertEquals(8, players.size());
    // showScreen makes the menu current before its update() starts the theme.
    Emulator.waitFor("the theme", new Emulator.Condition() {
      public boolean holds() {
        return ((Player)players.get("Theme")).getState() == Player.STARTED;
      }
    });
    // A file of another type loads no player.
    SoundManager.getInstance().load("Page", "/help.png", false);
    assertNull(players.get("Page"));
  }
}
