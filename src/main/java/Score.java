/**
 * Adds points for the rows cleared in one landing: 1 row gives 100, 2 give 300, 3 or more give
 * 1200, and 0 leaves the score unchanged. The level, blocks and rows counters are left as they
 * are.
 */
class Score
// ---------
{
	private static final int SINGLE_SCORE  = 25;    // unused score constants
	private static final int DOUBLE_SCORE  = 75;
	private static final int TRIPPLE_SCORE = 300;
	private static final String SCORE_FILE = "highscores";

	public int score  = 0;
	public int level  = 1;
	public int blocks = 0;
	public int rows   = 0;


	public void save(String name)
	// ---------------------------
	{
	}

	public void update(int rows)
	// --------------------------
	{
		if (rows == 1)
			score = score + 100;
		else if (rows == 2)
			score = score + 300;
		else if (rows >= 3)
			score = score + 1200;
	}
}
