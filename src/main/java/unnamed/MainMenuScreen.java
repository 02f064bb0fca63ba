/*
 * Main menu that keeps a wrapping selection over seven items, moved by 8 and 2. On 5 it switches
 * to the chosen screen or stops the renderer. update() starts the theme music each time the menu
 * is shown, and paint() places the list under the game logo once the splash images exist.
 */
package unnamed;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends Screen {

	public MainMenuScreen() { super("Main Menu"); }

	public final void update() { SoundManager.getInstance().play("Theme"); }

	private static String[] menuItems = {"PLAY", "HIGH SCORES", "CONTROLS", "HELP", "OPTIONS", "CREDITS", "QUIT"};
	/**
	 * Static, so the highlighted item is kept when the menu is left and shown again.
	 */
	private static int selectedIndex = 0;

	public final void handleInput() {

		if (Game.renderer.isKeyPressed(Canvas.KEY_NUM8)) {
			selectedIndex++;
			// Moving down past the last item wraps to index 0, and moving up from 0 wraps to the
			// last item, 6.
			if (selectedIndex > menuItems.length - 1) {
				selectedIndex = 0;
			}
		} else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM2)) {
			selectedIndex--;
			if(selectedIndex < 0) {
				selectedIndex = menuItems.length - 1;
			}
		} else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5)) {

			switch (selectedIndex) {
				case 0: // PLAY
					// Clears the score carried into a new game and stops the theme before
					// switching to the Play screen.
					HighScores.pendingScore = 0;
					SoundManager.getInstance().stop("Theme");
					Game.renderer.showScreen("Play");
					break;
				case 1: // HIGH SCORES
					Game.renderer.showScreen("High Scores");
					break;
				case 2: // CONTROLS
					Game.renderer.showScreen("Controls");
					break;
				case 3: // HELP   
					Game.renderer.showScreen("Help");
					break;
				case 4: // OPTIONS   
					Game.renderer.showScreen("Options");
					break;
				case 5: // CREDITS   
					Game.renderer.showScreen("Credits");
					break;
				case 6: // QUIT   
					Game.renderer.stop();
					break;
			}

		}

	}

	public final void paint(Graphics g) {
		
		// offset is the top of the area the list is centred in. It starts at half the width and
		// becomes 5 pixels below the logo once the logo is drawn.
		int offset = Game.renderer.width/2;
		
		drawBackground(g);
		
		if (SplashScreen.splashImages != null) {
			g.drawImage(
					SplashScreen.splashImages[2], 
					Game.renderer.width/2 - SplashScreen.splashImages[2].getWidth()/2, 
					Game.renderer.height/3 - SplashScreen.splashImages[2].getHeight()/2, 
					Graphics.TOP|Graphics.LEFT);
			offset = Game.renderer.height/3 + SplashScreen.splashImages[2].getHeight()/2 + 5;
		}
		
		// yPos is the top of the list, centred between offset and the bottom. For
		// example, 150 + (320 - 150)/2 = 235, minus 7*15/2 = 52, gives 183.
		int yPos = offset + (Game.renderer.height - offset) / 2;
	
		yPos = yPos - (Fonts.smallFont.getHeight() * menuItems.length) / 2;
				 
		g.setColor(GameCanvas.textColor);
		g.setFont(Fonts.smallFont);
		
		for (int i = 0; i < menuItems.length; i++) {
			g.drawString(menuItems[i], 
				         Game.renderer.width / 2 - Fonts.smallFont.stringWidth(menuItems[i]) / 2,
				         yPos + (i * Fonts.smallFont.getHeight()), Graphics.TOP|Graphics.LEFT);
		}
		
		// The selected item is drawn a second time over itself in the bar colour to highlight it.
		g.setColor(GameCanvas.barColor);
		g.drawString(menuItems[selectedIndex], 
		             Game.renderer.width / 2 - Fonts.smallFont.stringWidth(menuItems[selectedIndex]) / 2,
		             yPos + (selectedIndex * Fonts.smallFont.getHeight()), Graphics.TOP|Graphics.LEFT);
	}


}
