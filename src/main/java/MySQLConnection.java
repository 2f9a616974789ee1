/*
 * Opens a JDBC connection to a fixed MySQL database when constructed. If the attempt fails, the
 * error is printed and the connection stays null, which isConnected then reports as false.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

class MySQLConnection
// -------------------
{
	private static final String HOST     = "localhost";    // database server
	private static final int    PORT     = 3306;           // MariaDB's default port
	private static final String DATABASE = "tetris";       // database name
	private static final String USER     = "tetris";       // database user
	private static final String PASSWORD = "tetris";       // and password

	private Connection  connection;     // JDBC connection (MySQL Connector/J)


	MySQLConnection()
	// ---------------
	{
		String url = "jdbc:mysql://" + HOST + ":" + PORT + "/" + DATABASE;

		try
		{
			connection = DriverManager.getConnection(url, USER, PASSWORD);
		}
		catch (SQLException e)
		{
			// The exception is not rethrown, so the constructor always completes and callers must
			// check isConnected.
			System.out.println("No database connection: " + e.getMessage());
		}
	}


	public boolean isConnected()
	// --------------------------
	{
		return connection != null;
	}
}
