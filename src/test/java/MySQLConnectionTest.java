/*
 * Runs MySQLTest.main with System.out redirected into a buffer and passes only if the captured
 * text contains the success line ending in true.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

// Needs the README's database set-up on the local MariaDB.
class MySQLConnectionTest
{
	@Test
	void mySQLTestReachesTheDatabase()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The original stream is kept so the finally block can restore it even if main throws.
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			MySQLTest.main(new String[0]);
		}
		finally
		{
			System.setOut(console);
		}
		// On failure the captured output is shown as the assertion message.
		assertTrue(out.toString().contains("Connection succesfully established: true"), out.toString());
	}
}
