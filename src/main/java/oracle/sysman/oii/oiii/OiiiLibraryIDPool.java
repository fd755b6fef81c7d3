/*
 * Lazily creates one shared pool under the class lock. clearPool empties its map under the
 * instance lock, so each session starts with no IDs.
 */
package oracle.sysman.oii.oiii;

import java.util.HashMap;

/**
 * The shared pool of library IDs, emptied between sessions.
 */
public class OiiiLibraryIDPool
{
    private static OiiiLibraryIDPool s_instance = null;

    private HashMap m_pool = new HashMap();

    private OiiiLibraryIDPool()
    {
    }

    public static synchronized OiiiLibraryIDPool getInstance()
    {
        if (s_instance == null)
            s_instance = new OiiiLibraryIDPool();
        return s_instance;
    }

    public synchronized void clearPool()
    {
        m_pool.clear();
    }
}
