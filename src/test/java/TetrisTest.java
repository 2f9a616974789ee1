/*
 * Drives a single Tetris applet, opened once in a Frame for all tests and sent back to the intro
 * screen before each one. Key presses are built as KeyEvents and delivered to the applet's own
 * listeners on the AWT event thread. Timing checks either sleep or poll, because the game thread
 * moves the pieces. The other tests build Game, Playfield and Statistics objects directly, passing
 * the shared applet but no running game.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The applet in its host window (run under Xvfb), driven by key presses.
class TetrisTest
{
	static Tetris tetris;
	static Frame  frame;


	@BeforeAll
	static void openHost()
	{
		tetris = new Tetris();
		// The window is sized to the screen buffer, so the whole game screen is visible.
		frame = AppletViewer.open(tetris, Screen.BUFFER_WIDTH, Screen.BUFFER_HEIGHT);
	}


	@AfterAll
	static void closeHost()
	{
		// stop ends the game thread and the music before the window goes away.
		tetris.stop();
		frame.dispose();
	}


	@BeforeEach
	void backToIntro()
	{
		// Every test starts from the intro screen, whatever state the previous test left behind.
		tetris.backToIntroScreen();
	}


	static void press(int keyCode, char keyChar) throws Exception
	{
		// Letter and digit keys need their keyChar, while arrows and Escape pass CHAR_UNDEFINED.
		KeyEvent event = new KeyEvent(tetris, KeyEvent.KEY_PRESSED, 0, 0, keyCode, keyChar);
		// invokeAndWait returns only after every listener has run, so the assertions right after a
		// press see its effect.
		EventQueue.invokeAndWait(() ->
		{
			for (KeyListener listener : tetris.getKeyListeners())
				listener.keyPressed(event);
		});
	}


	static void pressArrow(int keyCode, int times) throws Exception
	{
		for (int i = 0; i < times; i++)
			press(keyCode, KeyEvent.CHAR_UNDEFINED);
	}


	static void waitFor(BooleanSupplier condition) throws Exception
	{
		// Polls up to 100 times, 50 ms apart (about 5 s), then checks once more so that a timeout
		// fails the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}


	static void dropUntilGameOver() throws Exception
	{
		// At most 600 drops, 50 ms apart (about 30 s); the loop stops as soon as the mode leaves
		// 1, and that mode must be 2, game over.
		for (int i = 0; i < 600 && tetris.getRunMode() == 1; i++)
		{
			press(KeyEvent.VK_SPACE, ' ');
			Thread.sleep(50);
		}
		assertEquals(2, tetris.getRunMode());
	}


	@Test
	void keysStartAndDriveAGame() throws Exception
	{
		// 'a' is not a start key, so the intro screen stays.
		press(KeyEvent.VK_A, 'a');
		assertEquals(0, tetris.getRunMode());

		// A digit starts a game at that level; the test expects a level-5 start to show 1875
		// before any piece lands.
		press(KeyEvent.VK_5, '5');
		assertEquals(1, tetris.getRunMode());
		assertEquals(5, tetris.getStatistics().getLevel());
		assertEquals(1875, tetris.getStatistics().getScore());

		Game game = tetris.getGame();
		Tetramino piece = game.getCurrentTetramino();

		for (int cycle = 0; cycle < 2; cycle++)     // a second resume once hung
		{
			// While the game is paused, three left presses and 800 ms must leave the piece where
			// it was; after the second 'p' the piece must fall again.
			press(KeyEvent.VK_P, 'p');
			Thread.sleep(400);
			int south = piece.getPositionSouth();
			int west = piece.getPositionWest();
			pressArrow(KeyEvent.VK_LEFT, 3);
			Thread.sleep(800);
			assertEquals(south, piece.getPositionSouth());
			assertEquals(west, piece.getPositionWest());

			press(KeyEvent.VK_P, 'p');
			waitFor(() -> piece.getPositionSouth() > south);
		}

		// WIDTH left presses push the piece against the left wall from any start column; one more
		// press must not move it, and it must still fit.
		pressArrow(KeyEvent.VK_LEFT, Playfield.WIDTH);
		int west = piece.getPositionWest();
		pressArrow(KeyEvent.VK_LEFT, 1);
		assertEquals(west, piece.getPositionWest());
		assertTrue(game.getPlayfield().tetraminoFits(piece));

		// A space drop must land the piece as the first block and raise the score by 5, to 1880.
		press(KeyEvent.VK_SPACE, ' ');
		waitFor(() -> tetris.getStatistics().getBlocks() == 1);
		assertEquals(1880, tetris.getStatistics().getScore());

		// 'r' creates a new Game at the same level, so the score returns to 1875.
		press(KeyEvent.VK_R, 'r');
		assertNotSame(game, tetris.getGame());
		assertEquals(1875, tetris.getStatistics().getScore());

		press(KeyEvent.VK_Q, 'q');
		assertEquals(0, tetris.getRunMode());
	}


	@Test
	void newPiecesAreOfTheSevenKinds()
	{
		// 300 new games check that every next-piece shape index stays below NUMBER_OF_TETRAMINOS.
		for (int i = 0; i < 300; i++)
			assertTrue(new Game(tetris).getNextTetramino().getShape() < Tetramino.NUMBER_OF_TETRAMINOS);
	}


	@Test
	void gameOverScreenRestartsOrReturnsToIntro() throws Exception
	{
		// Enter starts a game; if it did not, dropUntilGameOver would fail on mode 0.
		press(KeyEvent.VK_ENTER, '\n');
		dropUntilGameOver();
		// On the game-over screen 'a' is ignored and '3' starts a new game at level 3.
		press(KeyEvent.VK_A, 'a');
		assertEquals(2, tetris.getRunMode());
		press(KeyEvent.VK_3, '3');
		assertEquals(1, tetris.getRunMode());
		assertEquals(3, tetris.getStatistics().getLevel());

		dropUntilGameOver();
		press(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
		assertEquals(0, tetris.getRunMode());
	}


	/**
	 * Moves an O piece to column west, lowers it until it overlaps, steps back up one row, places
	 * it and returns its south row.
	 */
	static int dropSquare(Playfield field, int west)
	{
		Tetramino square = new Tetramino(Tetramino.O_TETRAMINO, tetris);
		while (square.getPositionWest() > west)
			square.moveLeft();
		while (square.getPositionWest() < west)
			square.moveRight();
		while (field.tetraminoFits(square))
			square.moveDown();
		// This undoes the last move down, the one that made the square stop fitting.
		square.moveUp();
		field.placeTetramino(square);
		return square.getPositionSouth();
	}


	@Test
	void fullRowsAreRemovedAndTheRestFalls()
	{
		Playfield field = new Playfield(tetris);
		// Squares every two columns fill the bottom two rows; one more square at column 0 rests on
		// top of them.
		for (int west = 0; west < Playfield.WIDTH; west += 2)
			dropSquare(field, west);
		dropSquare(field, 0);

		// Both full rows are removed, and the extra square falls to the bottom two rows.
		assertEquals(2, field.removeCompleteRows());
		assertFalse(field.topRowReached());
		// A square at column 0 lands on the fallen square (south HEIGHT-3), while column 2 is
		// empty down to HEIGHT-1.
		assertEquals(Playfield.HEIGHT - 3, dropSquare(field, 0));
		assertEquals(Playfield.HEIGHT - 1, dropSquare(field, 2));
	}


	@Test
	void scoreAndLevelFollowTheClearedLines()
	{
		Statistics stats = new Statistics(0, tetris);
		// Five updates clear 1+2+3+4+4 = 14 lines, which must keep level 0; the expected score is
		// the test's sum of per-block and per-clear amounts.
		stats.update(1);
		stats.update(2);
		stats.update(3);
		stats.update(4);
		stats.update(4);
		assertEquals(0, stats.getLevel());
		assertEquals(5 * 5 + 100 + 300 + 1200 + 1200 + 1200, stats.getScore());

		// The sixth update reaches 15 lines and level 1, and blocks counts one per update call, so
		// 6.
		stats.update(1);
		assertEquals(15, stats.getLines());
		assertEquals(1, stats.getLevel());
		assertEquals(6, stats.getBlocks());
	}
}
