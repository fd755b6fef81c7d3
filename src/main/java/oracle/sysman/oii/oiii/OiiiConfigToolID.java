package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * Identifies a configuration tool of a component: the component's ID and the configuration tool's internal name.
 */
public class OiiiConfigToolID implements Serializable
{
    private OiiiCompInstallID m_cid;
    private String            m_sInternalName;

    /**
     * Equality is not overridden, so Vector.contains finds only this very instance, never another
     * with equal fields.
     */
    public OiiiConfigToolID(OiiiCompInstallID cid, String sInternalName)
    {
        m_cid = cid;
        m_sInternalName = sInternalName;
    }

    public OiiiCompInstallID getCompID()  { return m_cid; }
    public String getInternalName()       { return m_sInternalName; }
}
