/*
 * Tests the two install log formats: the XML log and the block log, whose block size is
 * NUM_BLOCK_ENTRIES. Each log is filled through startWrite, addEntry and close, then read back
 * through a fresh instance. Each read checks install order and deinstall order. For the block log,
 * one test also checks that terminateLog, called at a position reached by nextEntry after
 * openRead, cuts the log there. Every entry comes from one helper, and its index is encoded in the
 * action name and paths so the order can be checked.
 */
package oracle.sysman.oii.oiio.oiiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionInputElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OiiolInstallLogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every field that is read back carries the index i, so a wrong order or a mixed-up entry
	 * shows in the assertions; bDeinstall becomes the flag that getDeinstallFlag returns.
	 */
	private static OiiolActionLogEntry entry(int i, boolean bDeinstall)
	{
		Vector inputs = new Vector();
		inputs.addElement(new OiilActionInputElement("source", "%ORACLE_HOME%/bin/f" + i));
		Vector logObjects = new Vector();
		logObjects.addElement("%ORACLE_HOME%/lib/l" + i);
		OiiiLibraryID lid = new OiiiLibraryID("fileActions", new OiiiVersion("1.0"), new Vector(), null);
		return new OiiolActionLogEntry(lid, "action" + i, inputs, logObjects, new Vector(), true, bDeinstall);
	}

	/** the XML install log reads back what was written: install order, and deinstall order reversed and filtered **/
	@Test
	public void xmlInstallLogReadsBack() throws Exception
	{
		// The sub directory is never created here, so writing depends on the log creating the
		// missing parent directory.
		String file = new File(tmp.getRoot(), "sub/installlog.xml").getAbsolutePath();
		OiiolXMLInstallLog log = new OiiolXMLInstallLog(file);
		log.startWrite();
		// Only entry 1 is built without the deinstall flag, so the deinstall read below must skip
		// it.
		for (int i = 0; i < 3; i++)
			log.addEntry(entry(i, i != 1));
		log.close();

		// A new instance reads the file, so the assertions check what was persisted, not state
		// held in the writer object.
		Enumeration en = new OiiolXMLInstallLog(file).getEntries();
		for (int i = 0; i < 3; i++)
		{
			OiiolActionLogEntry e = (OiiolActionLogEntry) en.nextElement();
			assertEquals("action" + i, e.getActionName());
			assertEquals("fileActions", e.getLibraryID().getName());
			assertEquals("%ORACLE_HOME%/bin/f" + i, OiilActionInputElement.getNamedParam(e.getInputs(), "source"));
			assertEquals("%ORACLE_HOME%/lib/l" + i, e.getLogObjects().elementAt(0));
			assertEquals(i != 1, e.getDeinstallFlag());
		}
		assertFalse(en.hasMoreElements());

		// The expected result is reversed and filtered: of actions 0, 1, 2, only the flagged ones
		// come back, last first, giving action2 then action0.
		Enumeration de = new OiiolXMLInstallLog(file).getEntriesForDeinstall();
		assertEquals("action2", ((OiiolActionLogEntry) de.nextElement()).getActionName());
		assertEquals("action0", ((OiiolActionLogEntry) de.nextElement()).getActionName());
		assertFalse(de.hasMoreElements());
	}

	/** writes a block install log of n entries, all with deinstall actions, and returns its path **/
	private String writeBlockLog(int n) throws Exception
	{
		// Every call uses the same file name; TemporaryFolder gives each test a fresh root, so
		// logs never collide.
		String file = new File(tmp.getRoot(), "installlog").getAbsolutePath();
		OiiolInstallLog log = new OiiolInstallLog(file);
		log.startWrite();
		for (int i = 0; i < n; i++)
			log.addEntry(entry(i, true));
		log.close();
		return file;
	}

	/** the block log keeps entries across blocks, reads them forward and, for deinstall, backward **/
	@Test
	public void blockInstallLogReadsForwardAndReverse() throws Exception
	{
		// Five entries more than one block, so the log must continue into a second block and read
		// across the boundary in both directions.
		int n = OiiolInstallLog.NUM_BLOCK_ENTRIES + 5;
		String file = writeBlockLog(n);

		OiiolInstallLog read = new OiiolInstallLog(file);
		Enumeration en = read.getEntriesForInstall();
		for (int i = 0; i < n; i++)
		{
			assertTrue(en.hasMoreElements());
			assertEquals("action" + i, ((OiiolActionLogEntry) en.nextElement()).getActionName());
		}
		assertFalse(en.hasMoreElements());

		// A separate instance is used for the reverse read, so it does not depend on where the
		// forward enumeration left off.
		Enumeration rev = new OiiolInstallLog(file).getEntriesForDeinstall();
		for (int i = n - 1; i >= 0; i--)
		{
			assertTrue(rev.hasMoreElements());
			assertEquals("action" + i, ((OiiolActionLogEntry) rev.nextElement()).getActionName());
		}
		assertFalse(rev.hasMoreElements());
	}

	/** terminating the log at an entry of a later block keeps the entries before it, readable **/
	@Test
	public void terminateLogKeepsEntriesBeforeCurrent() throws Exception
	{
		String file = writeBlockLog(OiiolInstallLog.NUM_BLOCK_ENTRIES + 5);

		OiiolInstallLog log = new OiiolInstallLog(file);
		log.openRead();
		// The loop calls nextEntry cur + 1 times, for indexes 0..cur. If NUM_BLOCK_ENTRIES were
		// 10, cur would be 12, thirteen reads would be made, and the current entry would sit in
		// the second block.
		int cur = OiiolInstallLog.NUM_BLOCK_ENTRIES + 2;
		for (int i = 0; i <= cur; i++)
			log.nextEntry();
		log.terminateLog();
		log.close();

		Enumeration en = new OiiolInstallLog(file).getEntriesForInstall();
		int i = 0;
		for (; en.hasMoreElements(); i++)
			assertEquals("action" + i, ((OiiolActionLogEntry) en.nextElement()).getActionName());
		// Only the entries before the current one survive. In the example above that is
		// action0..action11, exactly cur entries.
		assertEquals(cur, i);
	}
}
