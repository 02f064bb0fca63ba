package unnamed;

public final class Settings {
	
	
	public int lives;
	public int maxLives;
	
	public int outlineLength;
	
	public boolean shrinking = false;

	/**
	 * The top-left cell of the cursor's 2x2 group, 0..6 on each axis.
	 */
	public int blockX;
	public int blockY;

	
	/**
	 * A new cursor starts with 3 of 3 lives and an outline of length 0.
	 */
	public Settings() {
		
		lives = 3;
		maxLives = 3;
		
		outlineLength = 0;
	}
	
}
