/*
 * Stores settled blocks in a grid indexed field[row][column], HEIGHT rows by WIDTH columns with
 * row 0 at the top, and renders them into an image that the screen draws. The game calls
 * tetraminoFits around each move and copies a landed piece in with placeTetramino. It then calls
 * removeCompleteRows and updatePlayfieldBuffer, and the image changes only on that last call.
 * Piece matrices are indexed the other way round, [x][y].
 */
import java.awt.Graphics;
import java.awt.Image;

class Playfield
// -------------
{
	public static final int WIDTH  = 10;    // width in blocks
	public static final int HEIGHT = 20;    // height in blocks

	private Image    screenBuffer;      // use this image to draw the playfield
	private Graphics screenGraphics;    // needed for drawing into a buffer

	private Block        field[][];     // playfield array
	private Tetris       tetris;        // Tetris object


	Playfield(Tetris object)
	// ----------------------
	{
		tetris = object;
		field = new Block[HEIGHT][WIDTH];
		updatePlayfieldBuffer();
	}


	private boolean completeRowFilled(int row)
	// ----------------------------------------
	{
		for (int column = 0; column < WIDTH; column++)
		{
			if (field[row][column] == null)
				return false;
		}
		return true;
	}


	public Image getBuffer()
	// ----------------------
	{
		return screenBuffer;
	}


	public void placeTetramino(Tetramino tetramino)
	// ---------------------------------------------
	{
		Block matrix[][];
		matrix = tetramino.getBlockMatrix();

		// Cells above row 0 or outside the columns are dropped rather than stored.
		for (int y = 0; y < matrix[0].length; y++)
		{
			for (int x = 0; x < matrix.length; x++)
			{
				int row    = y + tetramino.getPositionNorth();
				int column = x + tetramino.getPositionWest();

				if ((row < 0) || (column < 0) ||
					(column >= WIDTH))
					continue;

				if (matrix[x][y] != null)
					field[row][column] = matrix[x][y];
			}
		}
	}


	public int removeCompleteRows()
	// -----------------------------
	{
		int rows = 0;
		// Rows are compacted from the bottom: each row that is not full moves to newRow, the
		// lowest free slot, and full rows are skipped. If rows 19 and 18 are full, row 17 lands at
		// 19 and the top two rows of the new grid stay all null.
		int newRow = HEIGHT - 1;
		Block tempField[][] = new Block[HEIGHT][WIDTH];

		for (int row = HEIGHT - 1; row >= 0; row--)
		{
			if (completeRowFilled(row))
			{
				rows++;
			}
			else
			{
				tempField[newRow] = field[row];
				newRow--;
			}
		}

		// Row arrays are moved, not copied, into the new grid; the image still shows the removed
		// rows until updatePlayfieldBuffer runs.
		field = tempField;
		return rows;
	}


	public void resetPlayield()
	// -------------------------
	{
		for (int row = 0; row < HEIGHT; row++)
			for (int column = 0; column < WIDTH; column++)
				field[row][column] = null;
	}


	public boolean tetraminoFits(Tetramino tetramino)
	// -----------------------------------------------
	{
		int row    = 0;
		int column = 0;
		Block matrix[][];

		matrix = tetramino.getBlockMatrix();

		for (int y = 0; y < tetramino.getHeight(); y++)
		{
			for (int x = 0; x < tetramino.getWidth(); x++)
			{
				row    = y + tetramino.getPositionNorth();
				column = x + tetramino.getPositionWest();

				// Only non-empty cells are tested, so empty corners of a piece's matrix may hang
				// outside the walls.
				if (matrix[x][y] != null)
				{
					if ((column < 0) || (column >= WIDTH))
						return false;

					// Cells above the top row are allowed so a new piece can enter from above; the
					// column limits still apply to them.
					if (row >= 0)
					{
						// A row of HEIGHT or more is below the floor, which is how reachedBottom
						// detects landing on the bottom.
						if (row >= HEIGHT)
							return false;

						if (field[row][column] != null)
							return false;
					}
				}
			}
		}
		return true;
	}


	public boolean topRowReached()
	// ----------------------------
	{
		// Used as the game-over test before each new piece.
		for (int x = 0; x < WIDTH; x++)
			if (field[0][x] != null)
				return true;
		return false;
	}


	public void updatePlayfieldBuffer()
	// ---------------------------------
	{
		// A new image is created on each call, and blocks are drawn at column * 20, row * 20
		// pixels, so the 200 by 400 image matches the grid exactly.
		screenBuffer = tetris.createImage(Screen.PLAYFIELD_WIDTH, Screen.PLAYFIELD_HEIGHT);
		screenGraphics = screenBuffer.getGraphics();

		for (int row = 0; row < HEIGHT; row++)
		{
			for (int column = 0; column < WIDTH; column++)
			{
				int x = column * Block.WIDTH;
				int y = row * Block.HEIGHT;

				if (field[row][column] != null)
					screenGraphics.drawImage(field[row][column].getBuffer(), x, y, tetris);
			}
		}
		screenGraphics.dispose();
	}
}
