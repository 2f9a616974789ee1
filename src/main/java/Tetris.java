/*
 * Applet whose runMode chooses which screen paint draws: 0 for the intro, 1 for a game in progress
 * and any other value for game over. init creates the statistics, sound, screen and key handler.
 * startGame ends any previous game, replaces the statistics and Game, and starts the game thread.
 * paint and repaintPlayfield are synchronized on the applet so that the game thread and the AWT
 * thread never draw on the shared screen buffer at the same time.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class Tetris extends Applet
// --------------------------------
{
	private int         runMode;        // 0 intro screen, 1 game running, 2 game over
	private Game        game;           // game thread
	private Screen      screen;         // screen buffer and drawing
	private Sound       sound;          // music and sound effects
	private Statistics  statistics;     // score, level, blocks and lines


	public void backToIntroScreen()
	// -----------------------------
	{
		// The game is ended before the mode changes, so the intro screen is not drawn over a game
		// that is still running.
		endGame();
		sound.stopLoop(Sound.MUSIC);
		runMode = 0;
		repaint();
	}


	private void endGame()
	// --------------------
	{
		// game stays null until the first startGame, so stop or a return to the intro before any
		// game does nothing here.
		if (game != null)
			game.end();
	}


	public Game getGame()
	// -------------------
	{
		return game;
	}


	public int getRunMode()
	// ---------------------
	{
		return runMode;
	}


	public Screen getScreen()
	// -----------------------
	{
		return screen;
	}


	public Sound getSound()
	// ---------------------
	{
		return sound;
	}


	public Statistics getStatistics()
	// -------------------------------
	{
		return statistics;
	}


	public void init()
	// ----------------
	{
		// Level-0 statistics exist before any game, so getStatistics never returns null.
		statistics = new Statistics(0, this);
		sound      = new Sound(this);
		screen     = new Screen(this);
		addKeyListener(new Handler(this));
		runMode    = 0;
		// The applet must have focus for the registered key listener to receive presses.
		requestFocus();
	}


	public synchronized void paint(Graphics g)
	// ----------------------------------------
	{
		// Each full paint clears the buffer and draws exactly one screen, so the applet is never
		// left showing parts of two screens.
		screen.resetScreenBuffer();

		if (runMode == 0)
			screen.drawIntroScreenOnBuffer();
		else if (runMode == 1)
			screen.drawGameInfoOnBuffer();
		else
			screen.drawGameOverScreenOnBuffer();

		screen.drawBufferOnAppletScreen();
	}


	public void repaintEntireGameScreen()
	// -----------------------------------
	{
		repaint();
	}


	public synchronized void repaintPlayfield()
	// -----------------------------------------
	{
		// Only the playfield is drawn, without a reset, so the other screen contents stay in the
		// buffer.
		screen.drawPlayfieldOnBuffer();
		screen.drawBufferOnAppletScreen();
	}


	public void restartGame()
	// -----------------------
	{
		// The new game starts at the level the current game began at: a game started at level 5
		// restarts at level 5 with fresh statistics.
		startGame(statistics.getStartLevel());
	}


	public void setRunMode(int mode)
	// ------------------------------
	{
		runMode = mode;
	}


	public void startGame(int level)
	// ------------------------------
	{
		// The old Game must be ended before its reference is overwritten, because afterwards it
		// could no longer be reached to stop it.
		endGame();
		statistics = new Statistics(level, this);
		game       = new Game(this);
		// The mode is set before game.start, so the new thread and any repaint already see a
		// running game.
		runMode    = 1;
		sound.playOnce(Sound.START_GAME);
		sound.startLoop(Sound.MUSIC);
		game.start();
	}


	public void stop()
	// ----------------
	{
		endGame();
		sound.stopLoop(Sound.MUSIC);
	}


	public void toggleMusic()
	// -----------------------
	{
		sound.toggleMusic();

		// After the toggle, the music loop is restarted only during a game; on the intro and
		// game-over screens it stays stopped.
		if (runMode == 1)
			sound.startLoop(Sound.MUSIC);
	}


	public void toggleSoundFx()
	// -------------------------
	{
		sound.toggleSoundFx();
	}


	public void update(Graphics g)
	// ----------------------------
	{
		paint(g);                   // no clearing first: no flicker
	}
}
