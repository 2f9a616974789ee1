/**
 * Runs the falling-piece loop on its own thread, while key handlers on other threads move the same
 * current piece. run() promotes the preview piece to current, makes a new random preview and calls
 * playCurrentTetramino. That method steps the piece down and sleeps; when the piece lands it
 * places it into the playfield, clears rows, redraws and updates statistics. Every position change
 * goes through methods synchronized on this object: each moves the piece, tests it against the
 * playfield and undoes the move if it does not fit. threadStopped ends both loops, and
 * threadSuspended parks the game thread in wait() until togglePause calls notify().
 */
class Game extends Thread
// ----------------------
{
	private boolean     threadSuspended;    // game paused flag
	private boolean     threadStopped;      // game thread stop flag

	private Tetris      tetris;             // Tetris object
	private Playfield   playfield;          // playfield with blocks
	private Tetramino   currentTetramino;   // tetramino on playfield
	private Tetramino   nextTetramino;      // tetramino in preview area
	private boolean     dropTetramino;      // drop flag (unused)

	



	Game()
	// ----
	{
	}


	Game(Tetris object)
	// -----------------
	{
		tetris           = object;
		threadSuspended  = false;
		threadStopped    = false;
		playfield        = new Playfield(tetris);
		// The first preview piece is also set as current; run() then makes it current and creates
		// a fresh preview, so this is the first piece played.
		nextTetramino    = new Tetramino(randomTetramino(), tetris);
		currentTetramino = nextTetramino;
	}


	/**
	 * Does not move the piece at once: it shortens the current piece's sleep time to the
	 * statistics drop time, so the loop steps it down faster until it lands. The value is stored
	 * on this piece object only.
	 */
	public synchronized void dropTetraminoToBottom()
	// ----------------------------------------------
	{
		int sleep = tetris.getStatistics().getDropSleepTime();
		currentTetramino.setSleepTime(sleep);
	}


	public void end()
	// ---------------
	{
		stopGameThread();
	}


	public Tetramino getCurrentTetramino()
	// ------------------------------------
	{
		return currentTetramino;
	}


	public Tetramino getNextTetramino()
	// ---------------------------------
	{
		return nextTetramino;
	}


	public Playfield getPlayfield()
	// -----------------------------
	{
		return playfield;
	}


	public boolean getThreadSuspended()
	// ---------------------------------
	{
		return threadSuspended;
	}


	private void playCurrentTetramino(Tetramino tetramino)
	// ----------------------------------------------------
	{
        // Full repaint so the new preview and current piece appear before the first step.
        tetris.repaintEntireGameScreen();
		do
		{
			// Landing is tested before each downward step, so a piece that has just come to rest
			// still sleeps once, and can be slid sideways, before it is fixed.
			if (reachedBottom())
			{
				// Holding this object's lock keeps key handlers from moving the piece while its
				// blocks are copied into the field.
				synchronized (this)
				{
					playfield.placeTetramino(currentTetramino);
				}

				// Rows are removed from the field array first; updatePlayfieldBuffer then redraws
				// the settled blocks, since the screen draws that image and not the array.
				int rows = playfield.removeCompleteRows();

				playfield.updatePlayfieldBuffer();

				tetris.getStatistics().update(rows);

				if (rows > 0)
					tetris.getSound().playOnce(Sound.ROW_REMOVED);

				// Leaves the loop so run() checks the top row and spawns the next piece.
				break;
			}

			tryMoveTetraminoDown();
			sleepSomeTime(currentTetramino.getSleepTime());

			// Pause is checked only after a step and its sleep, so pausing takes effect up to one
			// sleep interval later.
			if (threadSuspended)
				waitWhileGamePaused();

		} while (!threadStopped);
	}


	private int randomTetramino()
	// ---------------------------
	{
		// Math.random() is in [0,1) and the cast truncates, so the result runs from 0 to
		// NUMBER_OF_TETRAMINOS - 1.
		return (int) (Math.random() * Tetramino.NUMBER_OF_TETRAMINOS);
	}


	/**
	 * Probes by moving the piece down a row, testing the fit and moving it back; synchronized so
	 * no key handler sees or moves the piece in its probed position.
	 */
	private synchronized boolean reachedBottom()
	// ------------------------------------------
	{
		currentTetramino.moveDown();
		boolean bottomReached = !playfield.tetraminoFits(currentTetramino);
		currentTetramino.moveUp();
		return bottomReached;
	}

	public void restart()
	{
		return;
	}


	public void run()
	// ---------------
	{
		do
		{
			// Checked before each new piece: any settled block in row 0 ends the game.
			if (playfield.topRowReached())
			{
				// Returning ends run() and so the thread; a finished Thread cannot be started
				// again.
				tetris.setRunMode(2);           // game over mode
				tetris.getSound().playOnce(Sound.GAME_OVER);
				tetris.repaint();
				return;
			}

			currentTetramino = nextTetramino;
			nextTetramino = new Tetramino(randomTetramino(), tetris);

			playCurrentTetramino(currentTetramino);

		} while (!threadStopped);
	}


	private void sleepSomeTime(int millisecs)
	// --------------------------------------
	{
		try
		{
			// An interrupt ends the sleep early and is ignored, so the loop carries on.
			Thread.sleep(millisecs);
		}
		catch (InterruptedException e1)
		{
		}
	}


	public void stopGameThread()
	// --------------------------
	{
		threadStopped = true;
	}


	public void togglePause()
	// -----------------------
	{
		// Wake up the game thread waiting in waitWhileGamePaused().

		threadSuspended = !threadSuspended;
		if (!threadSuspended)
			try
			{
				synchronized (this)
				{
					notify();
				}
			}
			catch (IllegalMonitorStateException e)
			{
			}
	}


	public synchronized void tryMoveTetraminoDown()
	// --------------------------------------------
	{
		// The piece is shifted, checked against walls, floor and settled blocks, and shifted back
		// if it collides; only a move that fits repaints.
		currentTetramino.moveDown();

		if (playfield.tetraminoFits(currentTetramino))
			tetris.repaintPlayfield();
		else
			currentTetramino.moveUp();
	}


	public synchronized void tryMoveTetraminoLeft()
	// --------------------------------------------
	{
		currentTetramino.moveLeft();

		if (playfield.tetraminoFits(currentTetramino))
			tetris.repaintPlayfield();
		else
			currentTetramino.moveRight();
	}


	public synchronized void tryMoveTetraminoRight()
	// ---------------------------------------------
	{
		currentTetramino.moveRight();

		if (playfield.tetraminoFits(currentTetramino))
			tetris.repaintPlayfield();
		else
			currentTetramino.moveLeft();
	}


	public synchronized void tryRotateTetraminoCCW()
	// ---------------------------------------------
	{
		// A failed rotation is undone by the opposite rotation; the piece image is rebuilt only
		// when the new orientation fits, because only then has its shape changed.
		currentTetramino.rotateCCW();

		if (playfield.tetraminoFits(currentTetramino))
		{
			currentTetramino.updateTetraminoBuffer();
			tetris.repaintPlayfield();
		}
		else
			currentTetramino.rotateCW();
	}


	public synchronized void tryRotateTetraminoCW()
	// ---------------------------------------------
	{
		currentTetramino.rotateCW();

		if (playfield.tetraminoFits(currentTetramino))
		{
			currentTetramino.updateTetraminoBuffer();
			tetris.repaintPlayfield();
		}
		else
			currentTetramino.rotateCCW();
	}


	private synchronized void waitWhileGamePaused()
	// ---------------------------------------------
	{
		try
		{
			synchronized (this)
			{
				// wait() releases the monitor so togglePause and the synchronized move methods can
				// still run; the while loop rechecks the flag after any wakeup.
				while (threadSuspended)
					wait();
			}
		}
		catch (InterruptedException e)
		{
		}
	}
}
