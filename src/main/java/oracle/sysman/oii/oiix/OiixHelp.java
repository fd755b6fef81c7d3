package oracle.sysman.oii.oiix;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The installer's help: the topic of a page or dialog is the HTML page help/<topic>.html that the
 * installer's or a component's help jar puts on the class path, shown in a help window.
 */
public class OiixHelp
{
	private static final String HELP_DIR = "help/";
	private static Hashtable s_topicUrls = new Hashtable();
	private static JDialog s_helpWindow = null;

	/** The page of the topic, or null when no help jar has one. */
	public static synchronized URL getTopicURL(String sTopic)
	{
		if (sTopic == null)
			return null;
		// Only found pages are cached; a missing topic is searched again on each call.
		URL url = (URL)s_topicUrls.get(sTopic);
		if (url == null)
		{
			// The topic becomes part of the resource name: topic install gives help/install.html.
			url = OiixHelp.class.getClassLoader().getResource(HELP_DIR + sTopic + ".html");
			if (url != null)
				s_topicUrls.put(sTopic, url);
		}
		return url;
	}

	public static void displayInstHelp(String sTopic)
	{
		displayInstHelp(sTopic, null);
	}

	/** Shows the topic in the help window, in front of the owner; says so when there is none. */
	public static synchronized void displayInstHelp(String sTopic, Component owner)
	{
		URL url = getTopicURL(sTopic);
		if (url == null)
		{
			JOptionPane.showMessageDialog(owner,
				OiixResourceBundle.getString("S_NO_HELP_TOPIC", new Object[] {sTopic}),
				OiixResourceBundle.getString("S_HELP_BUTTON"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		try
		{
			pane.setPage(url);
		}
		catch (IOException e)
		{
			// A page that fails to load shows the error text in the window instead.
			pane.setText(e.getMessage());
		}
		// Only one help window is kept; the previous one is closed before the new one opens.
		dispose();
		s_helpWindow = new JDialog();
		s_helpWindow.setTitle(OiixResourceBundle.getString("S_HELP_BUTTON"));
		s_helpWindow.getContentPane().add(new JScrollPane(pane));
		s_helpWindow.setSize(600, 500);
		s_helpWindow.setLocationRelativeTo(owner);
		s_helpWindow.setVisible(true);
	}

	/** Forgets the topics found so far, so the help of newly loaded components is found. */
	public static synchronized void clearCompHelp()
	{
		s_topicUrls.clear();
	}

	/** Closes the help window. */
	public static synchronized void dispose()
	{
		if (s_helpWindow != null)
		{
			s_helpWindow.dispose();
			s_helpWindow = null;
		}
	}
}
