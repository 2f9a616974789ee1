/*
 * Standalone check run from main: prints the class path, replaces the java.class.path system
 * property, constructs a MySQLConnection, then prints the new class path and whether that
 * connection reports itself connected.
 */
import java.util.Properties;

class MySQLTest 
{
	MySQLConnection test;

	public static void main(String args [])
	{		
		new MySQLTest().start();
	}
	
	public void start()
	{
		System.out.println("Trying to connect to database");
		System.out.println("Current java.class.path: "+System.getProperty("java.class.path"));
		Properties p = System.getProperties();
		p.setProperty("java.class.path","/usr/jre118/mm.mysql.jdbc-1.2c");
		System.setProperties(p);
		test = new MySQLConnection();
		System.out.println("New java.class.path: "+System.getProperty("java.class.path"));
		System.out.println("Connection succesfully established: "+test.isConnected());
	}

}
