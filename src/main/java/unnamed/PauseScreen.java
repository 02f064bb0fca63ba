package unnamed;

import head.ache.midlet.Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base class for the play screen.
 * Handles the pause toggle and the exit confirmation during gameplay;
 * subclasses add the game-specific logic and drawing.
 */
public class PauseScreen extends Screen {

	// =========================================================================
	// CONSTRUCTOR
	// =========================================================================

	public PauseScreen() { super("Play"); }

	// =========================================================================
	// STATE
	// =========================================================================

	private boolean paused = false;
	private boolean exiting = false;
	private boolean confirmYes = false;

	// =========================================================================
	// OVERRIDES — subclass hooks
	// =========================================================================

	/** Called each frame while neither paused nor exiting. Override to update game logic. */
	public void updateIdle() {}

	/** Called at the start of every paint(). Override to draw game-specific background. */
	public void drawScene(Graphics g) {}

	// =========================================================================
	// SCREEN LIFECYCLE
	// =========================================================================

	public final void handleInput() {

		// Pound toggles the pause only outside the exit prompt. Star opens the prompt only when
		// not paused.
		if (!exiting && Game.renderer.isKeyPressed(Canvas.KEY_POUND)) {
			paused = !paused;
		}
		if (!paused && Game.renderer.isKeyPressed(Canvas.KEY_STAR)) {
			exiting = true;
		}

		// In the prompt, 4 selects yes, 6 selects no, and 5 confirms the choice.
		if (exiting) {

			if (Game.renderer.isKeyPressed(Canvas.KEY_NUM4)) {
				confirmYes = true;
			} else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM6)) {
				confirmYes = false;
			} else if (Game.renderer.isKeyPressed(Canvas.KEY_NUM5)) {
				if (confirmYes) {
					// Clearing the score first keeps dispose(), called by showScreen(), from
					// entering an abandoned game in the table.
					HighScores.pendingScore = 0;
					Game.renderer.showScreen("Main Menu");
					// The left game runs no logic in this frame.
					return;
				} else {
					exiting = false;
				}
			}

		}

		// Game logic runs in the same frame in which "no" closes the prompt.
		if (!paused && !exiting) updateIdle();

	}

	public final void paint(Graphics g) {

		drawScene(g);

		if (paused) {

			// The clip is reset because drawScene() may leave one set.
			g.setClip(0, 0, Game.renderer.width, Game.renderer.height);
			drawBackground(g);
			g.setColor(GameCanvas.textColor);
			g.drawString("PAUSED",
			             Game.renderer.width / 2 - g.getFont().stringWidth("PAUSED") / 2,
			             Game.renderer.height / 2,
			             Graphics.TOP|Graphics.LEFT);

		} else if (exiting) {

			g.setClip(0, 0, Game.renderer.width, Game.renderer.height);
			drawBackground(g);
			g.setColor(GameCanvas.textColor);
			g.drawString("EXIT ?",
			             Game.renderer.width / 2 - g.getFont().stringWidth("EXIT ?") / 2,
			             Game.renderer.height / 2 - g.getFont().getHeight(),
			             Graphics.TOP|Graphics.LEFT);

			if (confirmYes) {
				g.drawString("[YES]     NO ",
				             Game.renderer.width / 2 - g.getFont().stringWidth("[YES]     NO ") / 2,
				             Game.renderer.height / 2 + g.getFont().getHeight(),
				             Graphics.TOP|Graphics.LEFT);
			} else {
				g.drawString(" YES     [NO]",
				             Game.renderer.width / 2 - g.getFont().stringWidth(" YES     [NO]") / 2,
				             Game.renderer.height / 2 + g.getFont().getHeight(),
				             Graphics.TOP|Graphics.LEFT);
			}

		}

	}

	/** Resets overlay state and opens a high-score slot for the pending score if it ranks. */
	public final void dispose() {

		// showScreen() calls this when the game screen is left.
		paused = false;
		exiting = false;
		confirmYes = false;

		HighScores.load();
		SoundManager.getInstance().play("Theme");

		// Check whether the just-finished game should enter the high-scores table
		if (HighScores.pendingScore > HighScores.scores[7]) {
			try {

				// Find the rank slot (rows are sorted descending)
				int newRow = 0;
				// A score equal to an existing row ranks below that row.
				while (newRow < 8 && HighScores.pendingScore <= HighScores.scores[newRow]) {
					newRow++;
				}

				// Shift lower entries down and open the slot
				if (newRow < 8) {
					HighScores.entryRow = newRow;
					HighScores.entryActive = true;
					// For example, a new score of 450 between 500 and 400 gets row 4. Rows 4 to 6
					// move to 5 to 7 and the old row 7 is dropped.
					for (int i = 7; i > newRow; i--) {
						HighScores.scores[i] = HighScores.scores[i - 1];
						HighScores.names[i]  = HighScores.names[i - 1];
					}
				}

			} catch (ArrayIndexOutOfBoundsException e) {}
		}
	}
	
}
