/*
 * Composes each screen (intro, game, game over) in an off-screen 375 by 450 image and copies it to
 * the applet's graphics with one drawImage call. Settled blocks come from the playfield's own
 * image, and the falling piece is painted over them on the same 20-pixel grid, offset to 145, 25.
 * The draw methods paint over whatever the buffer already holds; resetScreenBuffer clears it. The
 * applet is passed as image observer because getImage may return before an image has loaded.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

class Screen
// -----------
{
	// Variables for screen layout

	public static final int SCREEN_WEST      =  25;     // all in pixel ...
	public static final int BUFFER_WIDTH     = 375;     // WIDTH: screen buffer left to right
	public static final int BUFFER_HEIGHT    = 450;     // HEIGHT: screen buffer top to bottom
	public static final int PLAYFIELD_NORTH  =  25;     // NORTH: top, WEST: left
	public static final int PLAYFIELD_WEST   = 145;
	/**
	 * 10 blocks of 20 pixels gives 200, so the playfield spans x 145 to 345 inside the 375-pixel
	 * buffer.
	 */
	public static final int PLAYFIELD_WIDTH  = Playfield.WIDTH * Block.WIDTH;
	/**
	 * 20 rows of 20 pixels gives 400, so the playfield spans y 25 to 425 of the 450-pixel buffer.
	 */
	public static final int PLAYFIELD_HEIGHT = Playfield.HEIGHT * Block.HEIGHT;

	// Image resources

	private static final String JAVA_LOGO  = "java.gif";
	private static final String TETRIS_LOGO = "logo.jpg";

	private Tetris      tetris;         // access to the applet object
	private Graphics    graphics;       // applet screen graphics (from tetris)
	private Font        defaultFont;    // default applet screen font

	private Image       javaLogo;       // Java logo
	private Image       tetrisLogo;     // Tetris logo

	private Image       screenBuffer;   // image buffer for the complete scren
	private Graphics    screenGraphics; // we need this to draw on images
	
	private boolean     showNextTetramino;  // toggle next tetramino on/off


	Screen()
	// ------
	{
	}


	Screen(Tetris object)
	// -------------------
	{
		tetris = object;

		// The applet's graphics is fetched once here and reused by drawBufferOnAppletScreen.
		graphics = tetris.getGraphics();    // access to applet screen graphics
		screenBuffer = tetris.createImage(BUFFER_WIDTH, BUFFER_HEIGHT);
		screenGraphics = screenBuffer.getGraphics();

		// Saved so drawCredits can restore it after switching to a smaller font.
		defaultFont = screenGraphics.getFont();
		// Both images load from the images folder under the applet's code base.
		javaLogo = tetris.getImage(tetris.getCodeBase(), "images/" + JAVA_LOGO);
		tetrisLogo = tetris.getImage(tetris.getCodeBase(), "images/" + TETRIS_LOGO);
		
		resetScreenBuffer();
		showNextTetramino = true;
	}


	public void drawBufferOnAppletScreen()
	// ------------------------------------
	{
		graphics.drawImage(screenBuffer, 0, 0, tetris);
	}


	private void drawCredits(Graphics graphics, int west, int north)
	// --------------------------------------------------------------
	{
		// Fills from 20 pixels above the text baseline to past the buffer bottom in the current
		// color, forming a band behind the white text; with north 440 it fills from y 420 and is
		// clipped at 450.
		graphics.fillRect(0, north - 20, BUFFER_WIDTH, BUFFER_HEIGHT);
		graphics.setFont(new Font("SansSerif", Font.PLAIN, 12));
		graphics.setColor(Color.white);
		graphics.drawString("Copyright \u00a9 2000 Examplesoft  - http://games.example/", west + 10, north);
		// Font and color are reset so text drawn after this call keeps the default look.
		graphics.setFont(defaultFont);
		graphics.setColor(Color.black);
	}

	
	public void drawCurrentTetraminoOnBuffer()
	// ----------------------------------------
	{
		Tetramino tetramino = tetris.getGame().getCurrentTetramino();
		Block matrix[][] = tetramino.getBlockMatrix();

		// Each block's pixel position is the playfield origin plus grid cell times 20;
		// positionWest 3 and x 1 give 145 + 4 * 20 = 225.
		for (int x = 0; x < matrix.length; x++)
		{
			for (int y = 0; y < matrix[0].length; y++)
			{
				int column = PLAYFIELD_WEST + (x + tetramino.getPositionWest()) * Block.WIDTH;
				int row    = PLAYFIELD_NORTH + (y + tetramino.getPositionNorth()) * Block.HEIGHT;

				// Cells above the playfield (negative grid row) are skipped so a piece entering
				// from above is not drawn outside the playfield.
				if (row < PLAYFIELD_NORTH)
					continue;

				if (matrix[x][y] != null)
					screenGraphics.drawImage(matrix[x][y].getBuffer(), column, row, tetris);
			}
		}
	}


	private void drawGameControls(Graphics graphics, int west, int north)
	// --------------------------------------------------------------------
	{
		graphics.drawRect(west, north, 325, 20);
		graphics.drawString("Game Controls", west + 10, north + 15);
		// This header's x is absolute, not relative to west.
		graphics.drawString("Function Keys", 250, north + 15);

		// Lines are 20 pixels apart from north + 40; key names sit at west + 10 and west + 225,
		// with their descriptions 70 and 20 pixels further right.
		graphics.drawString("[arrow up]", west + 10, north + 40);
		graphics.drawString("[arrow down]", west + 10, north + 60);
		graphics.drawString("[arrow left]", west + 10, north + 80);
		graphics.drawString("[arrow right]", west + 10, north + 100);
		graphics.drawString("[enter]", west + 10, north + 120);
		graphics.drawString("[space]", west + 10, north + 140);

		graphics.drawString("-  rotate clockwise", west + 80, north + 40);
		graphics.drawString("-  rotate counter clockwise", west + 80, north + 60);
		graphics.drawString("-  move tetramino left", west + 80, north + 80);
		graphics.drawString("-  move tetramino right", west + 80, north + 100);
		graphics.drawString("-  move tetramino down", west + 80, north + 120);
		graphics.drawString("-  drop to bottom", west + 80, north + 140);

		graphics.drawString("[q]", west + 225, north + 40);
		graphics.drawString("[r]", west + 225, north + 60);
		graphics.drawString("[p]", west + 225, north + 80);
		graphics.drawString("[m]", west + 225, north + 100);
		graphics.drawString("[s]", west + 225, north + 120);
		graphics.drawString("[n]", west + 225, north + 140);

		graphics.drawString("-  quit game", west + 245, north + 40);
		graphics.drawString("-  restart game", west + 245, north + 60);
		graphics.drawString("-  pause game", west + 245, north + 80);
		graphics.drawString("-  game music", west + 245, north + 100);
		graphics.drawString("-  sound effects", west + 245, north + 120);
		graphics.drawString("-  toggle next", west + 245, north + 140);
	}


	public void drawGameInfoOnBuffer()
	// --------------------------------
	{
		// The falling piece is drawn last so it lies on top of the playfield image.
		screenGraphics.drawImage(tetrisLogo, 20, 15, tetris);
		screenGraphics.drawImage(javaLogo, 40, 345, tetris);

		if (showNextTetramino)
			drawNextTetramino(screenGraphics, SCREEN_WEST, 220);
			
		drawStatistics(screenGraphics, SCREEN_WEST, 120);
		drawPlayfield(screenGraphics, PLAYFIELD_WEST, PLAYFIELD_NORTH);
		drawCurrentTetraminoOnBuffer();
	}


	public void drawGameOverScreenOnBuffer()
	// --------------------------------------
	{
		screenGraphics.drawImage(tetrisLogo, 20, 15, tetris);
		screenGraphics.drawImage(javaLogo, 290, 15, tetris);

		drawGameOverText(screenGraphics, 200, 200);
		drawStatistics(screenGraphics, SCREEN_WEST, 120);
		drawCredits(screenGraphics, SCREEN_WEST, 440);
	}


	private void drawGameOverText(Graphics graphics, int west, int north)
	// -------------------------------------------------------------------
	{
		graphics.drawString("Well done, you've lost!!!!!!!!!!!!", west, north);
		graphics.drawString("Press 'space' or 'enter' to restart", west, north + 20);
		graphics.drawString("or select a level with '1' to '9'. ", west, north + 40);
		graphics.drawString("You can return to the start screen", west, north + 60);
		graphics.drawString("by pressing 'escape'.", west, north + 80);
	}


	public void drawIntroScreenOnBuffer()
	// -----------------------------------
	{
		screenGraphics.drawImage(tetrisLogo, 20, 15, tetris);
		screenGraphics.drawImage(javaLogo, 290, 15, tetris);

		drawUsageText(screenGraphics, 35, 140);
		drawScoresToBeat(screenGraphics, 210, 125);
		drawGameControls(screenGraphics, SCREEN_WEST, 255);
		drawCredits(screenGraphics, SCREEN_WEST, 440);
	}



	private void drawNextTetramino(Graphics graphics, int west, int north)
	// ----------------------------------------------------------------------
	{
		graphics.drawRect(west, north, 90, 20);
		graphics.drawString("Next Tetramino", west + 10, north + 15);
		// Uses the preview piece's own prerendered image rather than drawing its blocks one by
		// one.
		graphics.drawImage(tetris.getGame().getNextTetramino().getBuffer(), west + 15, north + 35, tetris);
	}


	public void drawPlayfield(Graphics graphics, int west, int north)
	// ---------------------------------------------------------------
	{
		// The border lies one pixel outside the 200 by 400 area on every side.
		graphics.drawRect(west - 1, north - 1, PLAYFIELD_WIDTH + 1, PLAYFIELD_HEIGHT + 1);
		// Settled blocks come from the playfield image, so they change here only after
		// updatePlayfieldBuffer.
		graphics.drawImage(tetris.getGame().getPlayfield().getBuffer(), west, north, tetris);
	}


	public void drawPlayfieldOnBuffer()
	// ---------------------------------
	{
		// Redraws only the playfield and the falling piece, leaving logos, statistics and preview
		// as they were; enough when only the piece or the settled blocks changed.
		drawPlayfield(screenGraphics, PLAYFIELD_WEST, PLAYFIELD_NORTH);
		drawCurrentTetraminoOnBuffer();
	}


	private void drawScoresToBeat(Graphics graphics, int west, int north)
	// -------------------------------------------------------------------
	{
		graphics.drawRect(west, north, 140, 20);
		graphics.drawString("Scores to Beat", west + 10, north + 15);

		graphics.drawString("The highscores database ", west + 10, north + 55);
		graphics.drawString("is not yet working. Just", west + 10, north + 75);
		graphics.drawString("playing for fun now ...", west + 10, north + 95);
	}


	private void drawStatistics(Graphics graphics, int west, int north)
	// ---------------------------------------------------------------------
	{
		Statistics stats = tetris.getStatistics();

		// Labels sit at west + 10 and values at west + 60, one line every 15 pixels below the
		// 20-pixel header box.
		graphics.drawRect(west, north, 90, 20);
		graphics.drawString("Game Statistics", west + 10, north + 15);

		graphics.drawString(" Score: ", west + 10, north + 35);
		graphics.drawString(" Level: ", west + 10, north + 50);
		graphics.drawString(" Blocks: ", west + 10, north + 65);
		graphics.drawString(" Lines: ", west + 10, north + 80);

		graphics.drawString(String.valueOf(stats.getScore()), west + 60, north + 35);
		graphics.drawString(String.valueOf(stats.getLevel()), west + 60, north + 50);
		graphics.drawString(String.valueOf(stats.getBlocks()), west + 60, north + 65);
		graphics.drawString(String.valueOf(stats.getLines()), west + 60, north + 80);
	}


	private void drawUsageText(Graphics graphics, int west, int north)
	// ---------------------------------------------------------------
	{
		graphics.drawString("Welcome to Examplesoft Tetris!", west, north);
		graphics.drawString("Press 'space' or 'enter' to start", west, north + 20);
		graphics.drawString("or select a level with '1' to '9'. ", west, north + 40);
		graphics.drawString("You can always return to this", west, north + 60);
		graphics.drawString("screen by pressing 'escape'.", west, north + 80);
	}


	public void resetScreenBuffer()
	// -----------------------------
	{
		// clearRect fills with the background color, wiping the previous screen before a new one
		// is composed.
		screenGraphics.clearRect(0, 0, BUFFER_WIDTH, BUFFER_HEIGHT);
	}
	
	
	public void toggleShowNext()
	// --------------------------
	{
		showNextTetramino = !showNextTetramino;
		// Full repaint because the preview box lies outside the area drawPlayfieldOnBuffer
		// refreshes.
		tetris.repaintEntireGameScreen();
		return;
	}
}
