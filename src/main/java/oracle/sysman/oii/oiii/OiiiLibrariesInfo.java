package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/**
 * The libraries of a home, one list per library type (0 actions, 1 queries, 2 dialogs).
 */
public class OiiiLibrariesInfo implements Serializable
{
    private Vector[] m_libs = { new Vector(), new Vector(), new Vector() };

    public OiiiLibrariesInfo()
    {
    }

    /**
     * Entries past the third are ignored. Null entries keep their empty Vector. The given Vectors
     * are held, not copied.
     */
    public OiiiLibrariesInfo(Vector[] libs)
    {
        for (int i = 0; libs != null && i < libs.length && i < m_libs.length; i++)
        {
            if (libs[i] != null)
                m_libs[i] = libs[i];
        }
    }

    /**
     * This is the live list. A type outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public Vector getLibrariesOfType(int libType)
    {
        return m_libs[libType];
    }

    /** Adds a library, in place of an equal one. */
    public void addLibInvEntry(OiiiLibInvEntry entry, int libType)
    {
        // Equality here is by library ID: same name and version, with overlapping platforms. A
        // replacement keeps the old position.
        int pos = m_libs[libType].indexOf(entry);
        if (pos == -1)
            m_libs[libType].addElement(entry);
        else
            m_libs[libType].setElementAt(entry, pos);
    }
}
