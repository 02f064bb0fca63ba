/*
 * Credits screen that lists role and name pairs from a shared static list, each entry on two
 * lines, and returns to the main menu when 5 is pressed.
 */
package unnamed;

import head.ache.midlet.Game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class CreditsScreen extends Screen {

	public CreditsScreen() { super("Credits"); }

	/**
	 * Static, so the entries outlive any one instance; init() appends four each time it runs.
	 */
	private static Vector credits = new Vector();
	
	public final void init() {
		credits.addElement(new CreditEntry("Publisher", "Bluebird Games"));
		credits.addElement(new CreditEntry("Developer", "Maple Studio"));
		credits.addElement(new CreditEntry("Programmer", "Alex Carter"));
		credits.addElement(new CreditEntry("Musics & Sounds", "Sam Rivera"));
	}
	
	public final void handleInput() {
		if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5)) {
			Game.renderer.showScreen("Main Menu");
		}
	}

	public final void paint(Graphics g) {
		
		drawTitle(g, "CREDITS");
		
		g.setFont(Fonts.smallFont);
		
		for (int i = 0; i < credits.size(); i++) {
			CreditEntry entry = (CreditEntry) credits.elementAt(i);
			// Each entry takes two rows because i << 1 doubles the index: entry 1 starts at 50 +
			// 2*(lineHeight + 2), and its label sits one lineHeight lower at x 30.
			g.drawString(entry.key, 10, 50 + (i << 1) * (Fonts.lineHeight + 2), Graphics.TOP|Graphics.LEFT);
			g.drawString(entry.label, 30, 50 + Fonts.lineHeight + (i << 1) * (Fonts.lineHeight + 2), Graphics.TOP|Graphics.LEFT);
		}
		
	}

	
	
	
}
