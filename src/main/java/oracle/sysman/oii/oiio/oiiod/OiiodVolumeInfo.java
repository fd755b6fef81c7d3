package oracle.sysman.oii.oiio.oiiod;

import java.io.File;
import java.util.Hashtable;

import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;

/**
 *	The disk space an install needs on one volume: for the files installed, for temporary
 *	copies during the install and for what the install writes outside the homes, against the
 *	space the volume has free here and on the cluster's other nodes.
 */
public class OiiodVolumeInfo
{
    private String m_sVolume;
    private long m_lRequired;
    private long m_lTemp;
    private long m_lPostInstall;
    /**
     * -1 marks the local free space as not yet read. 0 is a valid reading.
     */
    private long m_lAvailable = -1;
    private Boolean m_bCFS;
    // node name -> Long, free space there
    private Hashtable m_hNodeSpace = new Hashtable();

    public OiiodVolumeInfo(String sVolume)
    {
	m_sVolume = sVolume;
    }

    public String getVolumeName()
    {
	return m_sVolume;
    }

    void addRequiredSpace(long lBytes)
    {
	m_lRequired += lBytes;
    }

    void addTempSpace(long lBytes)
    {
	// Keeps the largest temporary need rather than a sum: requests of 10 and 30 leave 30.
	m_lTemp = Math.max(m_lTemp, lBytes);
    }

    void addPostInstallSpace(long lBytes)
    {
	m_lPostInstall += lBytes;
    }

    public long getRequiredSpace()
    {
	return m_lRequired;
    }

    public long getTempSpace()
    {
	return m_lTemp;
    }

    public long getPostInstallSpace()
    {
	return m_lPostInstall;
    }

    /** Required and post-install space, with the temporary space when bWithTemp is set. */
    public long getTotalRequiredSpace(boolean bWithTemp)
    {
	// For example, required 100, post-install 20 and temp 50 give 170 with temp and 120 without.
	return m_lRequired + m_lPostInstall + (bWithTemp ? m_lTemp : 0);
    }

    /** The free space of the volume on this node, read once until invalidated. */
    public long getAvailableSpace()
    {
	if (m_lAvailable < 0)
	{
	    File f = new File(m_sVolume).getAbsoluteFile();
	    // The volume path may not exist yet, so the nearest existing ancestor is measured instead.
	    while (f != null && !f.exists())
		f = f.getParentFile();
	    // 0 when not even a root of the path exists.
	    m_lAvailable = (f == null) ? 0 : f.getUsableSpace();
	}
	return m_lAvailable;
    }

    /** The free space of the volume on another node of the cluster; 0 when it cannot be read. */
    public long getAvailableSpace(String sNode)
    {
	Long l = (Long) m_hNodeSpace.get(sNode);
	if (l == null)
	{
	    long lSpace = 0;
	    try
	    {
		lSpace = OiipgClusterOps.getFreeSpaceOnNode(sNode, m_sVolume);
	    }
	    catch (OiipgRemoteOpsException e)
	    {
		// An unreachable node reports no free space, so any positive requirement fails against it.
		lSpace = 0;
	    }
	    l = Long.valueOf(lSpace);
	    m_hNodeSpace.put(sNode, l);
	}
	return l.longValue();
    }

    public void invalidateAvailableSpace()
    {
	m_lAvailable = -1;
	// The CFS flag is kept. Only the free-space readings are dropped.
	m_hNodeSpace.clear();
    }

    /** Whether the volume is on a cluster file system, shared by all nodes. */
    public boolean isCFS()
    {
	// Read on the first call and kept for the life of this object.
	if (m_bCFS == null)
	    m_bCFS = Boolean.valueOf(OiipgCFSDriveCheck.getCFSDriveChecker().isDriveOnCFS(m_sVolume));
	return m_bCFS.booleanValue();
    }
}
