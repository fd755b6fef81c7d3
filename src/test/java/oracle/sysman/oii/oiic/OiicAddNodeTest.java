package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Extends a cluster home that a silent install made to a new node, silently, as a user runs
 * runInstaller -addNode -silent ORACLE_HOME=... "CLUSTER_NEW_NODES={node}": the run succeeds and
 * the home's node list in the central inventory gains the new node.
 */
public class OiicAddNodeTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String m_sPtr;
	private String m_sHome;
	private String m_sLocalNode;

	@Before
	public void setUp() throws Exception
	{
		// Clears properties and cached inventory left by an earlier test before the setup runs.
		clearInstallerProperties();
		// a home that a silent install made, made a cluster home of the local node as a user does
		m_sHome = OiicSilentInstallTest.install(tmp).getAbsolutePath();
		m_sPtr = new File(tmp.getRoot(), "oraInst.loc").getAbsolutePath();
		m_sLocalNode = java.net.InetAddress.getLocalHost().getHostName();
		// Drops the cached inventory, so the next run reads the files afresh.
		OiiiInstallAreaControl.dispose();
		System.setProperty("oracle.installer.ouiApiMode", "true"); // the inventory app returns
		// Makes the home a cluster home of the local node only. The failing add-node test relies
		// on this list of one.
		assertEquals(0, run(new String[] { "-updateNodeList", "-silent", "-invPtrLoc", m_sPtr, "ORACLE_HOME=" + m_sHome,
		                                   "CLUSTER_NODES={" + m_sLocalNode + "}" }));
		// Cleared at once, so the add-node runs in the tests do not get this mode.
		System.clearProperty("oracle.installer.ouiApiMode");
		OiiiInstallAreaControl.dispose();
	}

	@After
	public void clearInstallerProperties()
	{
		// Removing through the iterator is the only safe way to drop keys while walking the
		// property set.
		for (Iterator it = System.getProperties().keySet().iterator(); it.hasNext();)
		{
			if (((String) it.next()).startsWith("oracle.installer."))
				it.remove();
		}
		// The installer is a shared instance, so its exit code is reset between tests.
		OiicExitCode.setExitCode(0);
		OiiiInstallAreaControl.dispose();
	}

	private int run(String[] args)
	{
		// Set on every run because clearInstallerProperties removes it.
		System.setProperty("oracle.installer.scratchPath", new File(tmp.getRoot(), "scratch2").getPath());
		OiicInstaller installer = OiicInstaller.getOiicInstallerInstance();
		// The installer is a shared instance; resetting the table keeps earlier arguments from
		// carrying over.
		installer.resetCommandLineArgsTable();
		return installer.runInstaller(args);
	}

	private Vector nodesOfHome() throws Exception
	{
		// Disposing and pointing at this test's pointer file makes the session read what the run
		// wrote, not a cached inventory.
		OiiiInstallAreaControl.dispose();
		System.setProperty("oracle.installer.invPtrLoc", m_sPtr);
		OiicStandardInventorySession session = new OiicStandardInventorySession("OiicAddNodeTest", "1.0");
		session.initSession(OiiiInstallAreaControl.ACCESSLEVEL_READ);
		Vector nodes = session.getInstallAreaControl().getInstallInventory().getHomeWithLocation(m_sHome).getNodeList();
		session.endSession();
		return nodes;
	}

	@Test
	public void addNodeExtendsTheHomeToTheNewNode() throws Exception
	{
		int code = run(new String[] { "-addNode", "-silent", "-invPtrLoc", m_sPtr, "ORACLE_HOME=" + m_sHome,
		                              "CLUSTER_NEW_NODES={node2}" });
		assertEquals(0, code);
		Vector nodes = nodesOfHome();
		assertTrue(nodes.toString(), nodes.contains("node2"));
		assertTrue(nodes.toString(), nodes.contains(m_sLocalNode));
	}

	@Test
	public void addNodeWithoutNewNodesFailsAndKeepsTheNodeList() throws Exception
	{
		int code = run(new String[] { "-addNode", "-silent", "-invPtrLoc", m_sPtr, "ORACLE_HOME=" + m_sHome });
		// Without CLUSTER_NEW_NODES the run ends with -1 and the node list still holds only the
		// local node.
		assertEquals(-1, code);
		assertEquals(1, nodesOfHome().size());
	}
}
