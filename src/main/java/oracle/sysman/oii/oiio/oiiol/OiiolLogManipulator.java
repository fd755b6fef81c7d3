package oracle.sysman.oii.oiio.oiiol;

import java.io.IOException;
import java.util.Enumeration;

/**
 ** <code>OiiolLogManipulator</code> is an install log of action entries: written during install,
 ** read back (in install order, or in reverse for deinstall) when the actions are replayed or
 ** undone.
 **/
public interface OiiolLogManipulator
{
	/**
	 * The file the entries are kept in.
	 */
	public String getLogFileName();

	/** starts writing entries to the log **/
	public void startWrite() throws IOException;

	/**
	 * Adds one entry after those already written.
	 */
	public void addEntry(OiiolActionLogEntry logEntry) throws IOException;

	/** marks the entry last read as done **/
	public void markCurrentEntry() throws IOException;

	public void close() throws IOException;

	/** all entries, in install order **/
	public Enumeration getEntries() throws IOException;

	/** the entries to run at install, in install order **/
	public Enumeration getEntriesForInstall() throws IOException;

	/** the entries to undo at deinstall, last installed first **/
	public Enumeration getEntriesForDeinstall() throws IOException;
}
