/**
 * Tracks score, level and counts of placed pieces and cleared lines for one game, and derives the
 * fall delays from the level. The constructor and resetStatistics both seed the score with
 * startLevel * 15 * 25, so a higher start level begins with points (level 2 gives 750). update is
 * called with the lines a placed piece cleared: it adds points and, when the cleared total reaches
 * the next 15-line step, raises the level by one and plays a sound through the Tetris object.
 */
class Statistics
{
	private static final double SLEEP_FACTOR = 1.2;
	private static final int START_SLEEP = 1000; // (milliseconds) = 1 second
	private static final int DROP_SLEEP_TIME = 30; // a relatively fast delay
	private static final int LINES_PER_LEVEL = 15;
	private static final int SINGLE_SCORE = 25;
	private static final int DOUBLE_SCORE = 75;
	private static final int TRIPPLE_SCORE = 300;
	private int score;
	private int level;
	private int blocks;
	private int lines;
	private Tetris tetris;
	private int startLevel;
	
	
	Statistics()
	{
		
	}
	
	Statistics(int level, Tetris tetris)
	{
		this.level = level;
		this.blocks = 0;
		this.lines = 0;
		this.tetris = tetris;
		score = this.level * LINES_PER_LEVEL * SINGLE_SCORE;
		startLevel = level;
	}
	
	public int getBlocks()
	{
		return blocks;
	}
	
	public int getDropSleepTime()
	{
		return DROP_SLEEP_TIME;
	}

	public int getLevel()
	{
		return level;
	}
	
	public int getLines()
	{
		return lines;
	}
	
	public int getScore()
	{
		return score;
	}
	
	public int getSleepTime()
	{
		// The delay shrinks by a factor of 1.2 per level and the cast truncates: level 0 gives
		// 1000 / 1.2 = 833 ms, and level 5 gives 1000 / 1.2^6, about 334.9, so 334 ms.
		return (int) (START_SLEEP / Math.pow(SLEEP_FACTOR, level + 1));
	}
	
	public int getStartLevel()
	{
		return startLevel;
	}
	
	public void resetStatistics()
	{
		this.score = startLevel * LINES_PER_LEVEL * SINGLE_SCORE;
		this.level = startLevel;
		this.blocks = 0;
		this.lines = 0;
	}
	
	public void update(int newLines)
	{
		/*
		 * . The level should increase
		 *   for every 15 lines cleared.
		 */
		blocks++;
		score += 5;
		lines += newLines;
		// Steps are counted from startLevel, so starting at 3 needs 15 total lines for level 4 and
		// 30 for level 5. At most one level is gained per call, even if several steps are crossed
		// at once.
		if (lines >= ((level - startLevel + 1) * LINES_PER_LEVEL))
		{
			level++;
			tetris.getSound().playOnce(Sound.NEXT_LEVEL); // level-up sound
		}
		
		switch (newLines)
		{
		case 0:
			break;
		case 1:
			score += 100;
			break;
		case 2:
			score += 300;
			break;
		case 3:
		case 4:
			score += 1200;
			break;
		}
	}
}
