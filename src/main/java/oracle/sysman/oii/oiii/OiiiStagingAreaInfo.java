package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/**
 * A staging area known to the installer: its location and the components staged in it. It
 * equals its location, so the list of areas can be searched by location.
 */
public class OiiiStagingAreaInfo implements Serializable
{
    static final long serialVersionUID = -5338112367400913022L;

    private String m_sLocation;
    private Vector m_vComps;

    public OiiiStagingAreaInfo(String sLocation, Vector vComps)
    {
        m_sLocation = sLocation;
        // A null list becomes an empty one, so the merge needs no null checks.
        m_vComps = (vComps == null) ? new Vector() : vComps;
    }

    /** Adds the components of another record of the same area. */
    public void setAdditionalInfoFrom(OiiiStagingAreaInfo other)
    {
        for (int i = 0; i < other.m_vComps.size(); i++)
        {
            // Components already present, by their equals, are skipped, so merging the same record
            // twice adds nothing.
            if (!m_vComps.contains(other.m_vComps.elementAt(i)))
                m_vComps.addElement(other.m_vComps.elementAt(i));
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        // Locations compare case-sensitively, so /a/stage and /A/stage are different areas.
        if (obj instanceof String)
            return m_sLocation.equals(obj);
        return obj instanceof OiiiStagingAreaInfo
               && m_sLocation.equals(((OiiiStagingAreaInfo) obj).m_sLocation);
    }

    @Override
    public int hashCode()
    {
        // Hashes the location alone, matching equals.
        return m_sLocation.hashCode();
    }

    @Override
    public String toString()
    {
        return m_sLocation + " " + m_vComps;
    }
}
