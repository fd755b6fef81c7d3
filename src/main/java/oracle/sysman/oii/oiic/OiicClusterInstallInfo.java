package oracle.sysman.oii.oiic;

import java.util.Hashtable;

/**
 * The nodes of the cluster the running install works on, by name, with what the cluster checks
 * found about each. One holder serves the process; sessions dispose it when they end.
 */
public class OiicClusterInstallInfo
{
	private static OiicClusterInstallInfo s_clusterInfo = null;

	private Hashtable m_nodes = new Hashtable();

	private OiicClusterInstallInfo()
	{
	}

	public static synchronized OiicClusterInstallInfo getClusterInstallInfo()
	{
		if (s_clusterInfo == null)
			s_clusterInfo = new OiicClusterInstallInfo();
		return s_clusterInfo;
	}

	/**
	 * The next getClusterInstallInfo makes a new, empty holder. A reference taken before keeps its
	 * old nodes.
	 */
	public static synchronized void dispose()
	{
		s_clusterInfo = null;
	}

	/** Starts the node list again with the given nodes, with nothing yet known of them. */
	public synchronized void setClusterNodes(String[] nodes)
	{
		m_nodes.clear();
		for (int i = 0; nodes != null && i < nodes.length; i++)
			getNode(nodes[i]);
	}

	/** The node of that name, or null when it is not in the list. */
	public synchronized OiicClusterNode getClusterNode(String sNode)
	{
		return (sNode == null) ? null : (OiicClusterNode) m_nodes.get(sNode);
	}

	public synchronized void setAvailabilityErrorList(String sNode, String sError)
	{
		// An unknown node is added on first use, so the setters never fail on a name that is
		// missing from the list. A null name throws NullPointerException, since Hashtable takes no
		// null key.
		getNode(sNode).addAvailabilityError(sError);
	}

	public synchronized void setVirtualHostName(String sNode, String sVirtualHostName)
	{
		getNode(sNode).setVirtualHostName(sVirtualHostName);
	}

	public synchronized void setPrivateNodeName(String sNode, String sPrivateNodeName)
	{
		getNode(sNode).setPrivateNodeName(sPrivateNodeName);
	}

	/**
	 * Not synchronized itself: every caller already holds the holder's lock.
	 */
	private OiicClusterNode getNode(String sNode)
	{
		OiicClusterNode node = (OiicClusterNode) m_nodes.get(sNode);
		if (node == null)
		{
			node = new OiicClusterNode(sNode);
			m_nodes.put(sNode, node);
		}
		return node;
	}
}
