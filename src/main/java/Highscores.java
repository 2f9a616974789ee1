/**
 * Holds the Tetris object, a database connection field and three score fields that the constructor
 * sets to zero. The score getters return 0 without reading those fields, saveStatistics returns
 * false, and getMySQLConnection hands out the connection field as it stands.
 */
class Highscores
// --------------
{
	private Tetris            tetris;        // Tetris object
	private MySQLConnection   connection;    // database connection
	private int               personalBest;
	private int               overallHighscore;
	private int               weekHighscore;

	Highscores()
	// ----------
	{
	}

	Highscores(Tetris object)
	// -----------------------
	{
		tetris = object;

		weekHighscore    = 0;
		overallHighscore = 0;
		personalBest     = 0;
	}


	public MySQLConnection getMySQLConnection()
	// -----------------------------------------
	{
		return connection;
	}


	public int getOverallHighscore()
	// ------------------------------
	{
		return 0;
	}


	public int getPersonalBest(String name)
	// -------------------------------------
	{
		return 0;
	}


	public int getWeekHighscore()
	// ---------------------------
	{
		return 0;
	}


	public boolean saveStatistics(Statistics stats)
	// ---------------------------------------------
	{
		return false;
	}
}
