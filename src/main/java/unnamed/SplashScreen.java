package unnamed;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen {
   
	public SplashScreen() { super("Splash"); }
   
	
	// Splashscreen images
	public static Image[] splashImages;
	
	// Current Image Index
	private int currentIndex = 0;
	
	public final void init() {
		
		// 3 Images
		splashImages = new Image[3];
		// Load Publisher Logo
		splashImages[0] = ImageLoader.loadImage("/publisher.png");
		// Load Developer Logo
		splashImages[1] = ImageLoader.loadImage("/developer.png");
		// Load Game Logo
		splashImages[2] = ImageLoader.loadImage("/logo.png"); 
		
	}

	public final void handleInput() {
		
		// Advance to the next logo every 80th tick
		if (Blinker.everyNthTick(80)) {
			
			currentIndex++;
			
			// Once every logo has been shown, the index stays at the array length, so paint()
			// draws nothing after the switch to the main menu.
			if (currentIndex >= splashImages.length) {
				
				currentIndex = splashImages.length;
				// Show Main Menu Screen
				Game.renderer.showScreen("Main Menu");
			
			}
		}
	}

	public final void paint(Graphics g) {
		
		// This guards the array access. With 3 logos, index 3 means the splash is over.
		if (currentIndex > splashImages.length - 1) {
			return;
		}
		
		// Draw Background
		drawBackground(g);
		
		// Draw the current logo centred
		g.drawImage(splashImages[currentIndex], 
				    Game.renderer.width / 2 - splashImages[currentIndex].getWidth() / 2, 
				    Game.renderer.height / 2 - splashImages[currentIndex].getHeight() / 2, Graphics.TOP|Graphics.LEFT);
	}
}
