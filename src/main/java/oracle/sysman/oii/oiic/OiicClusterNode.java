package oracle.sysman.oii.oiic;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiix.OiixUtil;

/**
 * A node of the cluster an install works on: its name, the errors found when it was checked
 * (none means it is available), its virtual host and private node names, and the version of the
 * cluster software on it when known.
 */
public class OiicClusterNode
{
	private String m_sName;
	private List m_availabilityErrors = new ArrayList();
	private String m_sVirtualHostName = null;
	private String m_sPrivateNodeName = null;
	private String m_sVersion = null;

	public OiicClusterNode(String sName)
	{
		m_sName = sName;
	}

	public String getName()
	{
		return m_sName;
	}

	public boolean isLocalNode()
	{
		return OiixUtil.isNodeLocal(m_sName);
	}

	public void addAvailabilityError(String sError)
	{
		// Null errors are dropped, so a null alone leaves the node available.
		if (sError != null)
			m_availabilityErrors.add(sError);
	}

	public List getAvailabilityErrorList()
	{
		// The list itself is returned, so adding to it changes what isAvailable answers.
		return m_availabilityErrors;
	}

	public boolean isAvailable()
	{
		return m_availabilityErrors.isEmpty();
	}

	public String getAvailabilityStatusStr()
	{
		return isAvailable() ? "Node is available" : "Node is not available";
	}

	public String getVersion()
	{
		return m_sVersion;
	}

	public void setVersion(String sVersion)
	{
		m_sVersion = sVersion;
	}

	public void setVirtualHostName(String sVirtualHostName)
	{
		m_sVirtualHostName = sVirtualHostName;
	}

	public void setPrivateNodeName(String sPrivateNodeName)
	{
		m_sPrivateNodeName = sPrivateNodeName;
	}
}
