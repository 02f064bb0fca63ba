/*
 * Options screen that adjusts a sound volume from 0 to 100 in steps of 10 and draws it as a bar. 4
 * or 8 lowers it, 6 or 2 raises it, and 5 returns to the main menu.
 */
package unnamed;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsScreen extends Screen {

	public OptionsScreen() { super("Options"); }

	/**
	 * Local copy of the volume, starting at 100; each change is also pushed to the sound manager.
	 */
	private int volume = 100;
	// Load the theme music when the screen is initialised
	public final void init() {
		SoundManager.getInstance().load("Theme", "/theme.mid", true);
	}
	
	public final void handleInput() {
		
		// Only one branch runs per frame, and 5 is checked first.
		if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5)) {
			
			Game.renderer.showScreen("Main Menu");
			
		} else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM4) || 
				   Game.renderer.isKeyPressed(Canvas.KEY_NUM8)) {
			
			volume = volume - 10;
			// Clamped at 0, e.g. 0 - 10 = -10 becomes 0; the upper bound of 100 is kept the same
			// way below.
			if (volume <= 0) volume = 0;
			SoundManager.getInstance().setVolume(volume);
		
		} else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM6) || 
				   Game.renderer.isKeyPressed(Canvas.KEY_NUM2)) {
			volume = volume + 10;
			if (volume >= 100) volume = 100;	
			SoundManager.getInstance().setVolume(volume);
		}
	}

	public final void paint(Graphics g) {
		drawBackground(g);
		g.setColor(GameCanvas.barColor);
		// At full volume the bar fills the 100-pixel outline. Both start 50 pixels
		// left of centre.
		g.fillRect(Game.renderer.width/2 - 50, 
				   Game.renderer.height/2, volume, 10);
		g.setColor(GameCanvas.textColor);
		g.setFont(Fonts.mediumBoldFont);
		g.drawString("OPTIONS", 
				     Game.renderer.width / 2 - Fonts.mediumBoldFont.stringWidth("OPTIONS") / 2, 
				     20, Graphics.TOP|Graphics.LEFT);
		g.setFont(Fonts.smallFont);
		g.drawString("Sounds volume", 
			     Game.renderer.width / 2 - Fonts.smallFont.stringWidth("Sounds volume") / 2, 
			     Game.renderer.height / 2 - Fonts.smallFont.getHeight(), Graphics.TOP|Graphics.LEFT);
		
		g.drawRect(Game.renderer.width/2 - 50, 
				   Game.renderer.height/2, 100, 10);
	}



}
