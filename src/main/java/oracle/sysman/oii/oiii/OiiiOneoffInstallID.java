/*
 * Wraps a patch ID string. Equality, the hash and toString all use that string, and two display
 * forms put a one-off or mini patchset label in front of it.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * Identifies a one-off patch or a mini patchset by its patch ID.
 */
public class OiiiOneoffInstallID implements Serializable
{
    static final long serialVersionUID = 8893217012394470212L;

    private String m_id;

    public OiiiOneoffInstallID(String id)
    {
        m_id = id;
    }

    public String getID()
    {
        return m_id;
    }

    public String getDisplayString()
    {
        return "Interim Patch# " + m_id;
    }

    public String getDisplayStringForMiniPatchset()
    {
        return "Mini Patchset# " + m_id;
    }

    @Override
    public boolean equals(Object obj)
    {
        // An ID holding a null string is never equal to any ID, itself included, while its hash is
        // 0.
        return obj instanceof OiiiOneoffInstallID && m_id != null
               && m_id.equals(((OiiiOneoffInstallID) obj).m_id);
    }

    @Override
    public int hashCode()
    {
        return m_id == null ? 0 : m_id.hashCode();
    }

    @Override
    public String toString()
    {
        return m_id;
    }
}
