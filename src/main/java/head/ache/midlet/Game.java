package head.ache.midlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.ControlsScreen;
import unnamed.CreditsScreen;
import unnamed.GameCanvas;
import unnamed.HelpScreen;
import unnamed.HighScoreScreen;
import unnamed.MainMenuScreen;
import unnamed.OptionsScreen;
import unnamed.SplashScreen;

/**
 * Game
 * 
 * <p>
 * <b>Game</b> liefert eine Standardimplementierung MIDP-Applikation für
 * Spiele.
 * </p>
 */
public abstract class Game extends MIDlet implements CommandListener {

	/**
	 * Shared by every screen through Game.renderer. It is built only while null, so a later
	 * startApp, such as a resume after pause, reuses the same canvas.
	 */
	public static GameCanvas renderer = null;
	public Command exitCommand;

	public abstract void init();

	/**
	 * MIDP-Starteinstiegspunkt.
	 * 
	 * <p>
	 * <i>startApp</i> baut beim ersten Aufruf den gemeinsamen Renderer auf,
	 * setzt ihn als aktuelles Displayable und startet ihn nach
	 * <i>init</i>. Das Basisverhalten wird wie folgt gewählt:
	 * 
	 * displayable = canvas
	 * fullScreen = true
	 * Kommandos = Exit-Kommando auf dem Renderer registriert
	 * </p>
	 */
	public void startApp() {

		// A resume after pauseApp shows the running renderer again, with its exit command.
		if (exitCommand != null) {
			Display.getDisplay(this).setCurrent(Game.renderer);
			return;
		}

		// Create the exit command.

		exitCommand = new Command("Exit", Command.SCREEN, 1);

		// Initialize and start the renderer thread.

		if (Game.renderer == null) {
			Game.renderer = new GameCanvas(this);

			Game.renderer.addCommand(exitCommand);

			// Implement the CommandListener interface command
			// action method.

			Game.renderer.setCommandListener(this);

			Game.renderer.setFullScreenMode(true);
		}

		// Set the current game canvas as active form.
		Display.getDisplay(this).setCurrent(Game.renderer);

		// Init all Screen from the game.
		if (this.isDistribute()) {
			// The standard screens are added only when isDistribute returns true, and in this
			// order. The default implementation returns false.
			Game.renderer.addScreen(new SplashScreen());
			Game.renderer.addScreen(new MainMenuScreen());
			Game.renderer.addScreen(new HighScoreScreen());
			Game.renderer.addScreen(new ControlsScreen());
			Game.renderer.addScreen(new HelpScreen());
			Game.renderer.addScreen(new OptionsScreen());
			Game.renderer.addScreen(new CreditsScreen());
		}

		// Spielspezifische Initialisierung, danach den Renderer starten

		this.init();

		// The renderer is started last, so init can still add screens and set state before it
		// runs.
		Game.renderer.start();
	}

	/**
	 * Standard-OnPause-Verhalten.
	 * 
	 * <p>
	 * Leeres Verhalten für <i>pauseApp</i>.
	 * </p>
	 */
	public void pauseApp() {
	};

	/**
	 * Standard-OnDestroy-Verhalten.
	 * 
	 * <p>
	 * Stoppt den Renderer und ruft anschließend notifyDestroyed auf.
	 * </p>
	 */
	public void destroyApp(boolean unconditional) {

		// Needs startApp to have run first, since renderer stays null until then.
		Game.renderer.stop();

		notifyDestroyed();
	};

	/**
	 * Standard-Kommandoverhalten.
	 * 
	 * <p>
	 * <i>commandAction</i> Handler-Methode für Command-Events im Midlet. Das
	 * Exit-Kommando beendet die Applikation.
	 * </p>
	 */
	public void commandAction(Command command, Displayable display) {
		if (command == exitCommand) {
			// Exit goes through destroyApp, which stops the renderer before notifyDestroyed.
			Game.this.destroyApp(false);
		}
	}

	/**
	 * isDistribute definiert, ob die Standard-Screens beim Start dem Renderer
	 * hinzugefügt werden sollen oder nicht.
	 * 
	 * @return boolean
	 */
	public boolean isDistribute() {
		// Subclasses override this with true to get the standard screens.
		return false;
	}

}
