/*
 * Holds one piece's grid position, colour, health, points and animation state, and a neighbour
 * list that link() keeps symmetric. Each call to tick() counts toward a frame step, and on every
 * fifth call frameIndex advances within a range chosen by animState.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

public final class Character {

	// CONSTANTS
	
	public static final int BLOCK = 0;
	public static final int BOMB = 1;
	public static final int FIRE = 2;
	public static final int SPREAD = 3;
	public static final int PLAIN = 4;

	// VARIABLES

	public int posX;
	public int posY;
	// Where a matched gem stood, so its points are drawn there.
	public int prevY;
	
	public int color;
	public int health;
	public int points;
	
	public int animState = Character.PLAIN;
	/**
	 * Counts tick() calls and is reset to 0 each time it reaches 5, so calls 1 to 4 return early
	 * and call 5 advances the frame.
	 */
	private int tickCounter = 0;
	public int frameIndex = 0;
	
	public Vector neighbors;
	public Stack neighborStack;

	public Character(int x, int y, int color) {
		
		neighbors = new Vector();
		neighborStack = new Stack();
		this.posX = x;
		this.posY = y;
		this.color = color;
	}
	
	public final void link(Character ch) {
		if (!neighbors.contains(ch)) {
			neighbors.addElement(ch);
			// The stack receives the same neighbours, in the same order, as the vector.
			neighborStack.addElement(ch);
			// The reverse call adds this to ch, then ch calls this.link(ch), which finds ch
			// already present and stops, so the recursion ends after one round.
			ch.link(this);
		}
	}

	public final void tick() {
		
		tickCounter++;
		if ((tickCounter % 5 == 0)) {
			tickCounter = 0;
		} else {
			return;
		}

		switch (animState) {
		
			// Blocks and fires cycle frames 0 to 2, bombs 0 to 1, and spreads 0 to 3. PLAIN
			// leaves frameIndex unchanged.
			case Character.BLOCK:
			case Character.FIRE:
				this.frameIndex++;
				if (this.frameIndex > 2) this.frameIndex = 0;
				break;
				
			case Character.BOMB:
				this.frameIndex++;
				if (this.frameIndex > 1) this.frameIndex = 0;
				break;
			
			case Character.SPREAD:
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
