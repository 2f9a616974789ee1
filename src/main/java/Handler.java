/*
 * Turns key presses into calls on the Tetris object and picks a handler by run mode: 0 intro, 1
 * playing, 2 game over. Letter commands are matched on the typed character and movement on the key
 * code.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Handler extends KeyAdapter
// ------------------------------
{
	private Tetris      tetris;         // Tetris applet engine

	Handler()
	// -------
	{
	}


	Handler(Tetris object)
	// --------------------
	{
		tetris = object;
	}


	private void gameEndHandler(KeyEvent event)
	// -----------------------------------------
	{
		// On the game-over screen escape returns to the intro, and any other key is handled as on
		// the intro screen, so space, enter or a digit starts a new game.
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
			tetris.backToIntroScreen();
		else
			startPlayingTetris(event);
	}


	private void gameIntroHandler(KeyEvent event)
	// -------------------------------------------
	{
		startPlayingTetris(event);
	}


	private void gamePlayHandler(KeyEvent event)
	// ------------------------------------------
	{
		// Function keys run even while paused, which is what lets 'p' resume; the movement keys
		// below are ignored while suspended.
		handleFunctionKeys(event.getKeyChar());

		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
			tetris.backToIntroScreen();

		if (!tetris.getGame().getThreadSuspended())
			handleGameControls(event.getKeyCode());
	}


	private void handleFunctionKeys(char key)
	// ---------------------------------------
	{
		// Matched on the typed character, so case matters: 'Q' does nothing.
		switch (key)
		{
			case 'q':           // quit game
				tetris.backToIntroScreen();
				break;
			case 'r':           // restart game
				tetris.restartGame();
				break;
			case 'p':           // pause game
				tetris.getGame().togglePause();
				break;
			case 'm':           // music on/off
				tetris.toggleMusic();
				break;
			case 's':           // sound effects on/off
				tetris.toggleSoundFx();
				break;
			case 'n':           // next tetramino on/off
				tetris.getScreen().toggleShowNext();
				break;
		}
	}


	private void handleGameControls(int keyCode)
	// ------------------------------------------
	{
		switch (keyCode)
		{
			case KeyEvent.VK_UP:                // rotate counter clockwise
				tetris.getGame().tryRotateTetraminoCCW();
				break;
			case KeyEvent.VK_DOWN:              // rotate clockwise
				tetris.getGame().tryRotateTetraminoCW();
				break;
			case KeyEvent.VK_LEFT:              // move left
				tetris.getGame().tryMoveTetraminoLeft();
				break;
			case KeyEvent.VK_RIGHT:             // move right
				tetris.getGame().tryMoveTetraminoRight();
				break;
			case KeyEvent.VK_ENTER:             // move down
				tetris.getGame().tryMoveTetraminoDown();
				break;
			case KeyEvent.VK_SPACE:             // drop to bottom
				tetris.getGame().dropTetraminoToBottom();
				break;
		}
	}


	public void keyPressed(KeyEvent event)
	// ------------------------------------
	{
		// Run modes other than 0, 1 and 2 ignore keys.
		switch (tetris.getRunMode())
		{
			case 0:             // intro screen
				gameIntroHandler(event);
				break;
			case 1:             // game running
				gamePlayHandler(event);
				break;
			case 2:             // game over
				gameEndHandler(event);
				break;
		}
	}


	private void startPlayingTetris(KeyEvent event)
	// ---------------------------------------------
	{
		int key;

		if (event.getKeyCode() == KeyEvent.VK_SPACE)
			tetris.startGame(0);
		if (event.getKeyCode() == KeyEvent.VK_ENTER)
			tetris.startGame(0);

		// A digit character minus '0' gives 0 to 9, so '7' starts level 7 and '0' starts level 0.
		// Space gives 32 - 48 = -16, so it does not also trigger this branch.
		key = event.getKeyChar() - '0';   // char to int
		if (key >= 0 && key <= 9)
			tetris.startGame(key);
	}
}
