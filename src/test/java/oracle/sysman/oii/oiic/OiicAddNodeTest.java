package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Extends a registered cluster home to a new node, silently, as a user runs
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
		clearInstallerProperties();
		File inv = tmp.newFolder("oraInventory");
		m_sHome = tmp.newFolder("home1").getAbsolutePath();
		File ptr = new File(tmp.getRoot(), "oraInst.loc");
		FileWriter w = new FileWriter(ptr);
		w.write("inventory_loc=" + inv.getAbsolutePath() + "\ninst_group=\n");
		w.close();
		m_sPtr = ptr.getAbsolutePath();
		m_sLocalNode = java.net.InetAddress.getLocalHost().getHostName();

		// a cluster home on the local node with one component, registered by the inventory classes
		System.setProperty("oracle.installer.invPtrLoc", m_sPtr);
		OiicStandardInventorySession session = new OiicStandardInventorySession("OiicAddNodeTest", "1.0");
		session.initSession(OiiiInstallAreaControl.ACCESSLEVEL_READWRITE);
		OiiiInstallAreaControl iac = session.getInstallAreaControl();
		OiiiInstallInventory inv2 = iac.getInstallInventory();
		OiiiOracleHomeInfo home = inv2.addHome("OraHome1", m_sHome, 0);
		home.setNodeList(new String[] { m_sLocalNode });
		home.setLocalNode(m_sLocalNode);
		int idx = home.getIndex();
		OiiiCompInstallID cid = new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0.0.0.0"),
		                                              OiixPlatform.getCurrentPlatformVector());
		Vector langs = new Vector();
		langs.addElement(Locale.ENGLISH);
		OiiiInstallCompInvEntry e = new OiiiInstallCompInvEntry(cid, "oracle.a/1.0.0.0.0", langs, new Vector(), "");
		e.setName("A product");
		e.setDescription("A product description");
		e.setInstallDefnLoc("Scripts");
		e.setStageVersion(new OiiiVersion("11.1.0.6.0"));
		OiisCompProperties props = new OiisCompProperties(cid);
		props.setCompJarInfo(new OiisCompJarInfo());
		props.getCompJarInfo().getProperties().setProperty("resources", "oracle.a.CompRes");
		e.setCompProperties(props);
		e.setLocationInXMLInventory("Components21/oracle.a/1.0.0.0.0");
		e.setInstallerVersion(new OiiiVersion("11.1.0.6.0"));
		e.setDeinstallVersion(new OiiiVersion("11.1.0.6.0"));
		e.setInstallTime(new Date());
		e.setOHIndex(idx);
		e.setTopLevel(true);
		e.setAreaControl(iac);
		inv2.addCompInvEntry(e, idx);
		iac.saveInstallInventory();
		session.endSession();
		System.clearProperty("oracle.installer.invPtrLoc");
	}

	@After
	public void clearInstallerProperties()
	{
		for (Iterator it = System.getProperties().keySet().iterator(); it.hasNext();)
		{
			if (((String) it.next()).startsWith("oracle.installer."))
				it.remove();
		}
		OiicExitCode.setExitCode(0);
		OiiiInstallAreaControl.dispose();
	}

	private int run(String[] args)
	{
		System.setProperty("oracle.installer.scratchPath", new File(tmp.getRoot(), "scratch").getPath());
		OiicInstaller installer = OiicInstaller.getOiicInstallerInstance();
		installer.resetCommandLineArgsTable();
		return installer.runInstaller(args);
	}

	private Vector nodesOfHome() throws Exception
	{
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
		assertEquals(-1, code);
		assertEquals(1, nodesOfHome().size());
	}
}
