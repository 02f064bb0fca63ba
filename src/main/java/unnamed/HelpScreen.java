/*
 * Help screen that draws a tall image below a 50-pixel title band and scrolls it with 8 and 2. It
 * shows arrows while more of the image lies above or below, and 5 returns to the main menu.
 */
package unnamed;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen extends Screen {

	public HelpScreen() { super("Help"); }

	private static Image helpImage;
	
	private int scrollOffset;
	private int maxScroll = 0;
	
	public final void init() {
		helpImage = ImageLoader.loadImage("/help.png");
		// maxScroll is negative when the image is taller than the area below the title, e.g.
		// screen height 320 and image 400 give 320 - 50 - 400 = -130.
		maxScroll = Game.renderer.height - 50 - helpImage.getHeight();
	}
	
	public final void update() {
		// Each time the screen is shown, the image starts with its top at the title edge, and
		// maxScroll is recomputed from the current height.
		scrollOffset = 50;
		maxScroll = Game.renderer.height - 50 - helpImage.getHeight();
	}

	public final void handleInput() {
		
		if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5)) {
			Game.renderer.showScreen("Main Menu");
		} else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM8)) {
			// The offset moves 2 pixels per press and stays between 50 + maxScroll, where the
			// image's bottom meets the screen's, and 50, where its top meets the title.
			scrollOffset = scrollOffset - 2;
			if (scrollOffset <= 50 + maxScroll) scrollOffset = 50 + maxScroll;
		} else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM2)) {
			scrollOffset = scrollOffset + 2;
			if (scrollOffset >= 50) scrollOffset = 50;
		}
		
	}

	public final void paint(Graphics g) {
		drawTitle(g, "HELP");
		if (helpImage != null) {
			
			// Clipping to the area below the title keeps the scrolled image from drawing over it.
			g.setClip(0, 50, Game.renderer.width, Game.renderer.height-50);
			g.drawImage(helpImage, 
					   Game.renderer.width / 2 - helpImage.getWidth() / 2, 
					   scrollOffset, 
					   Graphics.TOP|Graphics.LEFT);
			
			if (scrollOffset < 50) 
				g.drawImage(ImageLoader.arrowUp, 
							Game.renderer.width - ImageLoader.arrowUp.getWidth() - 2, 
							50, Graphics.TOP|Graphics.LEFT);

			if (scrollOffset > 50 + maxScroll) 
				g.drawImage(ImageLoader.arrowDown, 
							Game.renderer.width - ImageLoader.arrowDown.getWidth() - 2, 
							Game.renderer.height - ImageLoader.arrowDown.getHeight() - 4, Graphics.TOP|Graphics.LEFT);

		}
	}
	
}
