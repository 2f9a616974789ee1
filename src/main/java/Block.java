import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Holds one pre-rendered block image. Every block of a given colour is drawn from this buffer
 * rather than redrawn cell by cell.
 */
class Block
// -----------------
{
	public static final int WIDTH  = 20;   // block width in pixel
	public static final int HEIGHT = 20;   // block height in pixel

	private Tetris   tetris;         // Tetris object
	private Image    blockBuffer;    // block image to draw the block into
	private Graphics blockGraphics;  // required for drawing onto the buffer


	Block()
	// -----
	{
	}


	Block(Color col, Tetris object)
	// -----------------------------
	{
		tetris = object;
		// AWT createImage returns null until the component is displayable, so blocks can only be
		// built after the applet is shown.
		blockBuffer = tetris.createImage(WIDTH, HEIGHT);
		blockGraphics = blockBuffer.getGraphics();

		blockGraphics.setColor(col);
		// A sunken outline, a raised fill and an inner raised frame inset by 2 pixels give the
		// bevel; the inner frame is 20 - 5 = 15 pixels wide.
		blockGraphics.draw3DRect(0, 0, WIDTH, HEIGHT, false);
		blockGraphics.fill3DRect(0, 0, WIDTH, HEIGHT, true);
		blockGraphics.draw3DRect(2, 2, WIDTH - 5, HEIGHT - 5, true);
		blockGraphics.dispose();
	}


	public Image getBuffer()
	// ----------------------
	{
		return blockBuffer;
	}
}
