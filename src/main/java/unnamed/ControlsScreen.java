/*
 * Shows the key bindings as two columns of key and label, each held as a CreditEntry. init fills
 * the shared list, setLabel renames a binding, and pressing 5 returns to the Main Menu screen.
 */
package unnamed;

import head.ache.midlet.Game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ControlsScreen extends Screen {
  /**
   * Static, so every ControlsScreen shares one list; init appends to it each time it runs.
   */
  private static Vector entries = new Vector();

  public ControlsScreen() {
    super("Controls");
  }

  /**
   * Renames the first entry whose key matches; an unknown key, or a call before init, changes
   * nothing.
   */
  public static void setLabel(String key, String label) {

    for (int i = 0; i < entries.size(); ++i) {
      CreditEntry entry = (CreditEntry)entries.elementAt(i);

      if (entry.key.equals(key)) {
        entry.label = label;
        break;
      }
    }
  }

  public final void init() {
    // Populate the key control vector.
    entries.addElement(new CreditEntry("4", "Left"));
    entries.addElement(new CreditEntry("6", "Right"));
    entries.addElement(new CreditEntry("2", "Up"));
    entries.addElement(new CreditEntry("8", "Down"));
    entries.addElement(new CreditEntry("5", "Fire"));
    // Entries with an empty label stay hidden in paint until setLabel gives them one.
    entries.addElement(new CreditEntry("1", ""));
    entries.addElement(new CreditEntry("3", ""));
    entries.addElement(new CreditEntry("7", ""));
    entries.addElement(new CreditEntry("9", ""));
    entries.addElement(new CreditEntry("0", ""));
    entries.addElement(new CreditEntry("*", "Exit"));
    entries.addElement(new CreditEntry("#", "Pause"));
  }

  public final void handleInput() {
    // Returns to the Main Menu screen if the user presses Fire.
    if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5) == true) {
      Game.renderer.showScreen("Main Menu");
    }
  }

  public final void paint(Graphics g) {
    int vi = 0;

    // Draw the title.
    drawTitle(g, "CONTROLS");

    // Draw the key controls.

    g.setFont(Fonts.smallFont);

    // vi counts only drawn rows, so hidden entries leave no gap; rows are lineHeight + 1 pixels
    // apart from y=50.
    for (int i = 0; i < entries.size(); ++i) {
      CreditEntry entry = (CreditEntry)entries.elementAt(i);

      if (entry.label.equals("") == false) {
        g.drawString(entry.key, Game.renderer.width / 2 - 50, 50 +
                     vi * (Fonts.lineHeight + 1), Graphics.LEFT | Graphics.TOP);

        g.drawString(entry.label, Game.renderer.width / 2 + 10, 50 +
                     vi * (Fonts.lineHeight + 1), Graphics.LEFT | Graphics.TOP);

        ++vi;
      }
    }
  }
}
