package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * Identifies a readme of a component: the component's ID and the readme's internal name.
 */
public class OiiiReadmeID implements Serializable
{
    private OiiiCompInstallID m_cid;
    private String            m_sInternalName;

    public OiiiReadmeID(OiiiCompInstallID cid, String sInternalName)
    {
        m_cid = cid;
        // Neither value is checked for null. The internal name tells apart several readmes of one
        // component.
        m_sInternalName = sInternalName;
    }

    public OiiiCompInstallID getCompID()  { return m_cid; }
    public String getInternalName()       { return m_sInternalName; }
}
