/*
 * Builds one falling piece as a grid of Block references indexed [x][y], with x the column and y
 * the row growing downward. It keeps the piece's left column and bottom row as its board position
 * and turns the grid a quarter turn for rotation. It pre-renders the piece into an offscreen
 * image. The constructor reads the fall delay from the Tetris object's statistics and draws the
 * image. Moving or rotating does not redraw it, so after a rotation the image stays out of date
 * until updateTetraminoBuffer runs again.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

class Tetramino
{
	public static final int NUMBER_OF_TETRAMINOS = 7;
	public static final int J_TETRAMINO = 0;
	public static final int L_TETRAMINO = 1;
	public static final int S_TETRAMINO = 2;
	public static final int O_TETRAMINO = 3;
	public static final int Z_TETRAMINO = 4;
	public static final int T_TETRAMINO = 5;
	public static final int I_TETRAMINO = 6;
	/**
	 * These colours are instance fields, so each piece makes its own seven Color objects.
	 */
	private Color COLOR_J = new Color(153, 0, 204); // purple
	private Color COLOR_L = new Color(0, 153, 0); // green
	private Color COLOR_S = new Color(255, 204, 0); // orange
	private Color COLOR_O = new Color(204, 255, 0); // yellow
	private Color COLOR_Z = new Color(204, 0, 153); // pink
	private Color COLOR_T = new Color(0, 51, 204); // blue
	private Color COLOR_I = new Color(204, 0, 0); // red
	private int shape;
	private int width;
	private int height;
	private int xPosition;
	private int yPosition;
	private Block[][] blockMatrix;
	private Tetris tetris;
	private Image tetraminoBuffer;
	private Graphics tetraminoGraphics;
	private int sleepTime;
	
	
	Tetramino()
	{
		
	}
	
	Tetramino(int shape, Tetris tetris)
	{
		this.tetris = tetris;
		this.shape = shape;
		this.blockMatrix = constructTetramino();
		// The first index counts columns and the second counts rows, so a 3x4 array is 3 wide and
		// 4 tall.
		this.width = this.blockMatrix.length;
		this.height = this.blockMatrix[0].length;
		// A 3-wide piece starts at column 4, and the 2-wide O piece also starts at column 4
		// because 2 / 2 = 1.
		this.xPosition = 5 - this.width / 2;
		// yPosition is the bottom row, so a 3-tall piece starts spanning rows -3 to -1, above row
		// 0.
		this.yPosition = -1;
		// The delay is copied once here, so a later level-up does not speed up this piece unless
		// setSleepTime is called.
		this.sleepTime = this.tetris.getStatistics().getSleepTime();
		this.updateTetraminoBuffer();
	}
	
	private Block[][] constructTetramino()
	{
		// All four cells of a shape point to the same single Block object, so they share one
		// colour and one image.
		Block[][] tetramino;
		Block block;
		switch (shape)
		{
		case J_TETRAMINO:
			block = new Block(COLOR_J, tetris);
			tetramino = new Block[3][3];
			/*   .#.
			 *   .#.
			 *   ##.
			 */
			tetramino[1][0] = block;
			tetramino[1][1] = block;
			tetramino[0][2] = block;
			tetramino[1][2] = block;
			break;
		case L_TETRAMINO:
			block = new Block(COLOR_L, tetris);
			tetramino = new Block[3][3];
			/*   .#.
			 *   .#.
			 *   .##
			 */
			tetramino[1][0] = block;
			tetramino[1][1] = block;
			tetramino[1][2] = block;
			tetramino[2][2] = block;
			break;
		case S_TETRAMINO:
			block = new Block(COLOR_S, tetris);
			tetramino = new Block[3][3];
			/*   ...
			 *   .##
			 *   ##.
			 */
			tetramino[1][1] = block;
			tetramino[2][1] = block;
			tetramino[0][2] = block;
			tetramino[1][2] = block;
			break;
		case O_TETRAMINO:
			block = new Block(COLOR_O, tetris);
			tetramino = new Block[2][2];
			/*   ##
			 *   ##
			 */
			tetramino[0][0] = block;
			tetramino[1][0] = block;
			tetramino[0][1] = block;
			tetramino[1][1] = block;
			break;
		case Z_TETRAMINO:
			block = new Block(COLOR_Z, tetris);
			tetramino = new Block[3][3];
			/*   ...
			 *   ##.
			 *   .##
			 */
			tetramino[0][1] = block;
			tetramino[1][1] = block;
			tetramino[1][2] = block;
			tetramino[2][2] = block;
			break;
		case T_TETRAMINO:
			block = new Block(COLOR_T, tetris);
			tetramino = new Block[3][3];
			/*   ...
			 *   ###
			 *   .#.
			 */
			tetramino[0][1] = block;
			tetramino[1][1] = block;
			tetramino[2][1] = block;
			tetramino[1][2] = block;
			break;
		default: // I_TETRAMINO
			block = new Block(COLOR_I, tetris);
			tetramino = new Block[3][4];
			/*   .#.
			 *   .#.
			 *   .#.
			 *   .#.
			 */
			tetramino[1][0] = block;
			tetramino[1][1] = block;
			tetramino[1][2] = block;
			tetramino[1][3] = block;
			break;
		}
		return tetramino;
	}
	
	public Block[][] getBlockMatrix()
	{
		return blockMatrix;
	}
	
	public Image getBuffer()
	{
		return this.tetraminoBuffer;
	}
	
	public int getHeight()
	{
		return this.height;
	}
	
	public int getPositionEast()
	{
		// With x = 4 and width 3, the rightmost column is 6.
		return this.xPosition + this.width - 1;
	}
	
	public int getPositionNorth()
	{
		// Rows grow downward, which is why moveDown increments y. The top row is therefore
		// yPosition - height + 1.
		return this.yPosition - this.height + 1;
	}
	
	public int getPositionSouth()
	{
		return this.yPosition;
	}
	
	public int getPositionWest()
	{
		return this.xPosition;
	}
	
	public int getShape()
	{
		return this.shape;
	}
	
	public int getSleepTime()
	{
		return this.sleepTime;
	}
	
	public int getWidth()
	{
		return this.width;
	}
	
	public void moveDown()
	{
		this.yPosition++;
	}
	
	public void moveLeft()
	{
		this.xPosition--;
	}
	
	public void moveRight()
	{
		this.xPosition++;
	}
	
	public void moveUp()
	{
		this.yPosition--;
	}
	
	public void rotateCCW() // rotates counter-clockwise based on the shape
	{
		// Cell [i][j] moves to [j][width - 1 - i], and width and height swap. For example, J's
		// bottom-left cell [0][2] lands at [2][2]. xPosition and yPosition are not changed, so the
		// piece keeps its left column and bottom row while its extent shifts.
		Block[][] rotatedMatrix = new Block[this.height][this.width];
		int lastRow = this.width - 1;
		for (int i = 0; i < this.width; i++)
		{
			for (int j = 0; j < this.height; j++)
				rotatedMatrix[j][lastRow - i] = this.blockMatrix[i][j];
		}
		this.blockMatrix = rotatedMatrix;
		this.width = this.blockMatrix.length;
		this.height = this.blockMatrix[0].length;
	}

	public void rotateCW() // rotates clockwise based on the shape
	{
		// Cell [i][j] moves to [height - 1 - j][i]. For example, bottom-left [0][2] in a 3x3 grid
		// goes to [0][0]. Applying rotateCW and then rotateCCW restores the original grid.
		Block[][] rotatedMatrix = new Block[this.height][this.width];
		int lastColumn = this.height - 1;
		for (int i = 0; i < this.width; i++)
		{
			for (int j = 0; j < this.height; j++)
				rotatedMatrix[lastColumn - j][i] = this.blockMatrix[i][j];
		}
		this.blockMatrix = rotatedMatrix;
		this.width = this.blockMatrix.length;
		this.height = this.blockMatrix[0].length;
	}
	
	public void setSleepTime(int sleepTime)
	{
		this.sleepTime = sleepTime;
	}
	
	public void updateTetraminoBuffer()
	{
		// each block is 20x20 pixels
		int bufferWidth = width * Block.WIDTH;
		// The image is sized to the current grid, so it must be rebuilt after each rotation,
		// because a 3x4 grid becomes 4x3.
		int bufferHeight = height * Block.HEIGHT;
		tetraminoBuffer = tetris.createImage(bufferWidth, bufferHeight);
		tetraminoGraphics = tetraminoBuffer.getGraphics();
		tetraminoGraphics.setClip(null);
		/* . Pre-draw the blocks into the tetramino buffer
		 * . so the whole piece can be drawn in one go
		 */
		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				int pixelX = x * Block.WIDTH;
				int pixelY = y * Block.HEIGHT;
				// Empty cells are null and are skipped, so nothing is drawn in those squares.
				if (blockMatrix[x][y] != null)
				{
					tetraminoGraphics.drawImage(blockMatrix[x][y].getBuffer(), pixelX, pixelY, tetris);
				}
			}
		}
		// The Graphics object is released once the image is filled. Each rebuild creates a new
		// image and gets a new Graphics from it.
		tetraminoGraphics.dispose();
	}
}
