package oracle.sysman.oii.oiic;

import java.util.List;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmIRootShInfo;

/**
 * A clone session driven by a program through the API. The root scripts the clone needs run by
 * the program, which is handed their list instead of being shown it.
 */
public class OiicCloneAPISession extends OiicCloneSession
{
	private OiifmIRootShInfo[] m_rootShList = null;

	public OiicCloneAPISession(OiicInstaller installer, boolean silentMode) throws OiifbEndIterateException
	{
		super(installer, silentMode);
	}

	/** Keeps the root scripts to run; an empty list leaves the kept ones. */
	public void setRootSHInfo(List rootShList)
	{
		// A null or empty list keeps the earlier array. A list holding anything but
		// OiifmIRootShInfo makes toArray throw ArrayStoreException.
		if (rootShList != null && rootShList.size() > 0)
			m_rootShList = (OiifmIRootShInfo[]) rootShList.toArray(new OiifmIRootShInfo[rootShList.size()]);
	}

	/**
	 * Null until a non-empty list has been set.
	 */
	public OiifmIRootShInfo[] getRootShInfo()
	{
		return m_rootShList;
	}
}
