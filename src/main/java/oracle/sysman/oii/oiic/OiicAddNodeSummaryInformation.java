package oracle.sysman.oii.oiic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * What adding nodes is about to do, as its summary shows it: the home that is copied, the nodes of
 * the cluster and the new ones, the space the home takes and the space each new node has, and the
 * components of the home.
 */
public class OiicAddNodeSummaryInformation
{
	private String m_sSourceHome;
	private String[] m_clusterNodes;
	private String[] m_newNodes;
	private long m_lHomeSize;
	private long[] m_newNodesFree;
	private List m_installedComps = new ArrayList();

	public OiicAddNodeSummaryInformation(OiicPullSession session)
	{
		OiicSessionContext context = session.getSessionContext();
		m_sSourceHome = (String) context.getVarValue("ORACLE_HOME");
		// A missing variable, or one that is not a String[], gives an empty list, so the loops
		// below run zero times.
		m_clusterNodes = strings(context.getVarValue("CLUSTER_NODES"));
		m_newNodes = strings(context.getVarValue("CLUSTER_NEW_NODES"));

		// The home's size is the total length of every file under it. With no ORACLE_HOME it is 0.
		m_lHomeSize = (m_sSourceHome != null) ? sizeOf(new File(m_sSourceHome)) : 0;
		m_newNodesFree = new long[m_newNodes.length];
		for (int i = 0; i < m_newNodes.length; i++)
		{
			try
			{
				m_newNodesFree[i] = OiipgClusterOps.getFreeSpaceOnNode(m_newNodes[i], OiixPathOps.getParentDir(m_sSourceHome));
			}
			catch (Exception e)
			{
				OiiolTextLogger.appendException(e);
				// -1 marks free space as unknown, and such a node is never listed as short of
				// space.
				m_newNodesFree[i] = -1;
			}
		}

		OiiiInstallAreaControl iac = session.getInstallAreaControl();
		OiiiInstallInventory inv = (iac != null) ? iac.getInstallInventory() : null;
		// Components are listed only when the home is registered in the inventory. Otherwise the
		// list stays empty.
		OiiiOracleHomeInfo home = (inv != null && m_sSourceHome != null) ? inv.getHomeWithLocation(m_sSourceHome) : null;
		if (home != null)
			m_installedComps.addAll(inv.getAllCompsVect(home.getIndex()));
	}

	private static String[] strings(Object value)
	{
		return (value instanceof String[]) ? (String[]) value : new String[0];
	}

	/**
	 * Directories add up recursively. A path that does not exist, or a directory that cannot be
	 * listed (listFiles gives null), counts as 0.
	 */
	private static long sizeOf(File f)
	{
		if (f.isFile())
			return f.length();
		long size = 0;
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			size += sizeOf(children[i]);
		return size;
	}

	public String getSourceHomeLocation()
	{
		return m_sSourceHome;
	}

	public String[] getClusterNodeNames()
	{
		return m_clusterNodes;
	}

	public String[] getNewClusterNodes()
	{
		return m_newNodes;
	}

	public boolean isVolumeOnCFS(String sVolume)
	{
		return OiipgCFSDriveCheck.getCFSDriveChecker().isDriveOnCFS(sVolume);
	}

	/** The space on the new node as {available, required}, in the summary's form. */
	public String[] getRemoteVolumeDetails(String sNode)
	{
		for (int i = 0; i < m_newNodes.length; i++)
		{
			if (m_newNodes[i].equals(sNode))
				return new String[] { OiixPathOps.getDiskSpaceString(m_newNodesFree[i], 1),
					OiixPathOps.getDiskSpaceString(m_lHomeSize, 1) };
		}
		// A name that is not one of the new nodes has no measured free space, so its available
		// entry is empty.
		return new String[] { "", OiixPathOps.getDiskSpaceString(m_lHomeSize, 1) };
	}

	/** The new nodes with less free space than the home takes. */
	public String[] getClusterNodeNamesWithInsufficientSpace()
	{
		List vShort = new ArrayList();
		for (int i = 0; i < m_newNodes.length; i++)
		{
			// Example: with a 2 GB home, a node with 1 GB free is listed, while a node whose free
			// space is -1 is not.
			if (m_newNodesFree[i] >= 0 && m_newNodesFree[i] < m_lHomeSize)
				vShort.add(m_newNodes[i]);
		}
		return (String[]) vShort.toArray(new String[vShort.size()]);
	}

	/** The component entries installed in the home. */
	public List getInstalledComponents()
	{
		return m_installedComps;
	}
}
