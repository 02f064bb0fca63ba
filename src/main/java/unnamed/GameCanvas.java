package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The drawing canvas.
 *
 */
public final class GameCanvas extends Canvas implements Runnable {
	
	/**
	 * Midlet
	 */
	private MIDlet midlet = null;

	/**
	 * True when the midlet is stopped.
	 */
	private boolean stopped;
	
	/**
	 * The animation thread.
	 */
	private Thread thread = null;

	/**
	 * The keys pressed since the last frame.
	 */
	private int[] keyHistory;

	/**
	 * The keys released since the last frame.
	 */
	private int[] releaseHistory;

	/**
	 * The key codes held. -100 means none.
	 */
	private int[] heldKeys;

	/**
	 * The pressed number count.
	 */
	private short pressCount;

	/**
	 * The released number count.
	 */
	private short releaseCount;

	/**
	 * The height and the width of the canvas.
	 */
	public int width, height;

	/**
	 * True if the size of the Canvas has been obtained via sizeChanged().
	 */
	private boolean sized;
	
    private Hashtable screens;
    private Screen currentScreen;
    private int loadedCount;
    
	// Colors
	public static int textColor = 0xFFFFFFFF; 
	public static int backColor = 0xFF000000;
	public static int barColor  = 0xFF0000FF;
	
	/**
	 * Canvas constructor.
	 */
	public GameCanvas(MIDlet midlet) {
		// A key pressed while all 12 held slots are in use is not recorded as held. Presses and
		// releases keep at most 6 entries per frame.
		this.heldKeys = new int[12];
		this.keyHistory = new int[6];
		this.releaseHistory = new int[6];
		this.pressCount = 0;
		this.releaseCount = 0;
		this.midlet = midlet;

		// The width and height are always the size of the full screen.
		this.width = this.getWidth();
		this.height = this.getHeight();
		
		screens = new Hashtable();
		
		HighScores.addScore();
		HighScores.save();
		HighScores.load();
	}

	/**
	 * Size changed.
	 */
	public final void sizeChanged(int w, int h) {
		super.sizeChanged(w, h);

		// Reset the height and width.
		this.width = w;
		this.height = h;
		this.sized = true;
	}

	/**
	 * When we start.
	 */
	public final void start() {
		// Initialise all screens
		loadedCount = 0;
		// Every screen's init() runs on the calling thread before the loop starts. The repaint
		// after each one advances the loading bar drawn in paint().
		Enumeration e = screens.elements();
		while (e.hasMoreElements()) {
			((Screen) e.nextElement()).init();
			loadedCount++;
			repaint();
			serviceRepaints();
		}

		// Start the thread.
		this.stopped = false;
		this.thread = new Thread(this);
		this.thread.start();
	}

	/**
	 * Stops the main loop.
	 */
	public final void stop() {
		// Clearing the thread makes run() fail its loop check and then call notifyDestroyed().
		this.stopped = true;
		this.thread = null;
	}

	/**
	 * The main loop for pushing the animation forward.
	 */
	public final void run() {
		long lastTime;
		long elapsedTime;
		Thread t = Thread.currentThread();

		// Reset the held keys...
		for (int i = 0; i < this.heldKeys.length; ++i)
			this.heldKeys[i] = -100;

		// Wait until the Canvas is shown if the size hasn't been set.
		if (!this.sized) {
			// Without a sizeChanged() call, the size is read again once the canvas is actually
			// shown.
			while (!this.isShown())
				Thread.yield();
			this.width = this.getWidth();
			this.height = this.getHeight();
		}
		// The first screen gets the same update() call that showScreen() gives to later screens.
		if (this.currentScreen != null) {
			this.currentScreen.update();
		}
		// The main loop for running the animation.
		try {
			// A later start() replaces the thread, so an older loop sees a different thread and
			// exits.
			while ((t == this.thread) && !this.stopped) {

				// Get the current time.
				lastTime = System.currentTimeMillis();

				// Handle the input.
				if (this.currentScreen != null) {
					this.currentScreen.handleInput();
				}

				// Reset the pressed and released key counts for the next frame.
				this.releaseCount = 0;
				this.pressCount = 0;

				// Repaint the screen.
				this.repaint();
				this.serviceRepaints();

				// Wait until at least 20ms have elapsed, then do it all
				// over again. This keeps the animation at no more than
				// 50 frames per second.
				elapsedTime = (System.currentTimeMillis() - lastTime);
				// For example, a 7 ms frame waits 13 ms more, and a frame of 20 ms or longer only
				// yields.
				if (elapsedTime < 20) {
					synchronized (this) {
						this.wait(20 - elapsedTime);
					}
				} else
					Thread.yield(); // Give up a little time.

			}

			this.midlet.notifyDestroyed();
		} catch (InterruptedException ie) {
		}
	}

	/**
	 * And drawing...
	 */
	public final void paint(Graphics g) {
		if ((loadedCount < screens.size()) || (currentScreen == null)) {
			g.setColor(backColor);
			g.fillRect(0, 0, getWidth(), getHeight());
			if (screens.size() > 0) {
				g.setColor(barColor);
				// The bar width uses integer steps. With 7 screens each step is 120/7 = 17 pixels,
				// so after 2 loaded the bar is 51 pixels.
				g.fillRect(getWidth() / 2 - 60, getHeight() / 2, 120 / screens.size() * (loadedCount + 1), 5);
				g.setColor(textColor);
				g.drawString("LOADING", getWidth() / 2 - g.getFont().stringWidth("LOADING") / 2, getHeight() / 2 - g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
				g.drawRect(getWidth()/2 - 60, getHeight()/2, 120, 5);
			}
		} else {
			currentScreen.paint(g);
		}
	}

	/**
	 * When a key is pressed.
	 */
	protected final void keyPressed(int k) {

		// A seventh press in one frame wraps the count to 0, which hides the earlier presses until
		// new ones arrive.
		this.keyHistory[this.pressCount] = k;

		// This checks if the key history list is full.
		if (++this.pressCount >= this.keyHistory.length)
			this.pressCount = 0;

       
		// This adds the key to the held keys.
		for (int i = 0; i < this.heldKeys.length; ++i) {
			// -100 marks a free slot.
			if (this.heldKeys[i] == -100) {
				this.heldKeys[i] = k;
				break;
			}
		}
	}
	
	/**
	 * Returns true if, this frame, the exact key code was pressed or any key mapped to the given
	 * game action was pressed.
	 */
	private boolean matchesKey(int i, int game) {
		
		boolean matches = false;

		for (int j = 0; j < this.pressCount; ++j) {
			if (this.keyHistory[j] == i) {
				matches = true;
				break;
			}
		}
		
		if (!matches) {
			for (int j = 0; j < this.pressCount; ++j) {
				if (this.getGameAction(this.keyHistory[j]) == game) {
					matches = true;
					break;
				}
			}
		}
		
		
		return matches;
		
	}

	/**
	 * This reads the presses made this frame, not heldKeys, so a key counts once per press rather
	 * than while it is held down.
	 */
	public final boolean isKeyPressed(int i) {

		boolean matches = false;

		// Number keys also match their game action among the keys pressed this frame.
		switch (i) {

			case Canvas.KEY_NUM2:
				matches = this.matchesKey(i, Canvas.UP);
				break;
	
			case Canvas.KEY_NUM8:
				matches = this.matchesKey(i, Canvas.DOWN);
				break;
				
			case Canvas.KEY_NUM4:
				matches = this.matchesKey(i, Canvas.LEFT);
				break;
	
			case Canvas.KEY_NUM6:
				matches = this.matchesKey(i, Canvas.RIGHT);
				break;
	
			case Canvas.KEY_NUM5:
				matches = this.matchesKey(i, FIRE);
				break;
			
			
			default:
				// Other keys only match their own key code among the keys pressed this frame.
				for (int j = 0; j < this.pressCount; ++j) {
					if (this.keyHistory[j] == i) {
						matches = true;
						break;
					}
				}
		
				break;
		
		}
		
		return matches;

	}
	
	

	/**
	 * And when a key is released.
	 */
	protected final void keyReleased(int k) {

		// Add the released key to the released key history. If the list is too
		// full, then overwrite it.
		this.releaseHistory[this.releaseCount] = k;
		if (++this.releaseCount >= this.releaseHistory.length)
			this.releaseCount = 0;

		// Remove this key if it was pressed.
		for (int i = 0; i < this.heldKeys.length; ++i) {
			// Every slot holding this code is cleared, including duplicates from repeated presses.
			if (this.heldKeys[i] == k) {
				this.heldKeys[i] = -100;
			}
		}
	}

	public final void addScreen(Screen s) {

		// Only add a screen whose title isn't registered yet
		Screen s2 = (Screen) screens.get(s.getTitle());
		// A duplicate title is ignored. The first screen added becomes the current one.
		if (s2 == null) {

			if (this.currentScreen == null)
				this.currentScreen = s;
			screens.put(s.getTitle(), s);

		}

	}

	public final void showScreen(String s) {
		Screen s2 = (Screen) screens.get(s); // Check screen exist
		// An unknown title leaves the current screen unchanged.
		if (s2 == null) {
			return;
		}

		// The old screen is disposed before the new one's update() runs.
		this.currentScreen.dispose();
		this.currentScreen = s2;
		this.currentScreen.update();

	}

}
