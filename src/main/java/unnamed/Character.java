package unnamed;

import java.util.Stack;
import java.util.Vector;

public final class Character {

	// CONSTANTS
	
	public static final int WALK_LEFT = 0;
	public static final int WALK_RIGHT = 1;
	public static final int WALK_UP = 2;
	public static final int WALK_DOWN = 3;
	public static final int STATIC = 4;

	// VARIABLES

	public int posX;
	public int posY;
	// Where a matched gem stood, so its points are drawn there.
	public int prevY;
	
	public int speed;
	public int health;
	public int damage;
	
	public int animState = Character.STATIC;
	private int tickCounter = 0;
	public int frameIndex = 0;
	
	public Vector neighbors;
	public Stack neighborStack;

	public Character(int x, int y, int speed) {
		
		neighbors = new Vector();
		neighborStack = new Stack();
		this.posX = x;
		this.posY = y;
		this.speed = speed;
	}
	
	/**
	 * Links are mutual. The contains() check ends the recursion once ch has linked back.
	 */
	public final void link(Character ch) {
		if (!neighbors.contains(ch)) {
			neighbors.addElement(ch);
			neighborStack.addElement(ch);
			ch.link(this);
		}
	}

	public final void tick() {
		
		tickCounter++;
		// The animation frame advances only on every 5th tick.
		if ((tickCounter % 5 == 0)) {
			tickCounter = 0;
		} else {
			return;
		}

		switch (animState) {
		
			// Left and up cycle frames 0 to 2, right cycles 0 to 1, and down cycles 0 to 3. STATIC
			// leaves frameIndex unchanged.
			case Character.WALK_LEFT:
			case Character.WALK_UP:
				this.frameIndex++;
				if (this.frameIndex > 2) this.frameIndex = 0;
				break;
				
			case Character.WALK_RIGHT:
				this.frameIndex++;
				if (this.frameIndex > 1) this.frameIndex = 0;
				break;
			
			case Character.WALK_DOWN:
				this.frameIndex++;
				if (this.frameIndex > 3) this.frameIndex = 0;
				break;
				
		}
	}
	
	public final boolean isState(int state) {
		if (animState == state) {
			return true;
		} else {
			return false;
		}
	}
}
