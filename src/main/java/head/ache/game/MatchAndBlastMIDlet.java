package head.ache.game;

import head.ache.midlet.Game;

/**
 * Main MIDlet for the match-3 style puzzle game.
 *
 * <p>Entry point of the application. Launches the gameplay screen.</p>
 */
public class MatchAndBlastMIDlet extends Game {

    /**
     * Whether or not distribute is supported
     */
    public boolean isDistribute() {
        return true;
    }

    /**
     * Setup and start the game.
     * Displays the main game screen.
     */
    public void init() {
        // Registers the gameplay scene; all play logic and drawing live in PlayScene.
        renderer.addScreen(new PlayScene());
    }
}
