package oracle.sysman.oii.oiii;

import java.util.HashMap;

/**
 * Keeps one shared instance per distinct component ID, so that the many entries that name the
 * same component hold the same object.
 */
public class OiiiCompIDPool
{
    private static OiiiCompIDPool s_instance = null;

    private HashMap m_pool = new HashMap();

    private OiiiCompIDPool()
    {
    }

    /**
     * The instance is created on first use; synchronization keeps two callers from creating two
     * pools.
     */
    public static synchronized OiiiCompIDPool getInstance()
    {
        if (s_instance == null)
            s_instance = new OiiiCompIDPool();
        return s_instance;
    }

    /** Returns the pooled ID equal to cid, adding cid when there is none yet. */
    public synchronized OiiiCompInstallID get(OiiiCompInstallID cid)
    {
        if (cid == null)
            return null;
        OiiiCompInstallID pooled = (OiiiCompInstallID) m_pool.get(cid);
        if (pooled == null)
        {
            // Each ID is stored as its own value, so the first instance seen is the one every
            // later equal ID gets back.
            m_pool.put(cid, cid);
            pooled = cid;
        }
        return pooled;
    }

    /** The pooled ID equal to cid, or cid itself when the pool has none; the pool is left as is. */
    public synchronized OiiiCompInstallID getElement(OiiiCompInstallID cid)
    {
        OiiiCompInstallID pooled = (cid == null) ? null : (OiiiCompInstallID) m_pool.get(cid);
        return (pooled == null) ? cid : pooled;
    }

    /**
     * After clearing, IDs handed out before are no longer the ones handed out for equal IDs
     * afterwards.
     */
    public synchronized void clearPool()
    {
        m_pool.clear();
    }
}
