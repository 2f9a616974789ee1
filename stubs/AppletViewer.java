// Stand-in for the browser's applet viewer, which no longer runs on Java 17:
// a plain host that shows an applet in a Frame. Its code base is the folder
// the applet's classes come from; images and audio clips load from there.
//
//     java -cp target/classes AppletViewer Tetris 375 450

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext
// -------------------------------------------------------------
{
	private URL     codeBase;       // folder of the applet's classes


	public static void main(String args[]) throws Exception
	// -----------------------------------------------------
	{
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		open(applet, Integer.parseInt(args[1]), Integer.parseInt(args[2]));
	}


	static Frame open(final Applet applet, int width, int height)
	// -----------------------------------------------------------
	{
		AppletViewer viewer = new AppletViewer();
		viewer.codeBase = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
		applet.setStub(viewer);

		Frame frame = new Frame(applet.getClass().getName());
		applet.setPreferredSize(new Dimension(width, height));
		frame.add(applet);
		frame.pack();               // displayable before init()
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				applet.stop();
				System.exit(0);
			}
		});

		applet.init();
		applet.start();
		frame.setVisible(true);
		return frame;
	}


	// AppletStub

	public boolean isActive()                   { return true; }
	/**
	 * Gives the code base, where a browser gives the page's URL.
	 */
	public URL getDocumentBase()                { return codeBase; }
	public URL getCodeBase()                    { return codeBase; }
	/**
	 * Every parameter is null here, unlike a page with param tags.
	 */
	public String getParameter(String name)     { return null; }
	public AppletContext getAppletContext()     { return this; }
	public void appletResize(int w, int h)      { }

	// AppletContext

	public AudioClip getAudioClip(URL url)      { return Applet.newAudioClip(url); }
	public Image getImage(URL url)              { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name)        { return null; }
	public Enumeration<Applet> getApplets()     { return Collections.emptyEnumeration(); }
	public void showDocument(URL url)           { }
	public void showDocument(URL url, String t) { }
	public void showStatus(String status)       { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key)    { return null; }
	public Iterator<String> getStreamKeys()     { return Collections.emptyIterator(); }
}
