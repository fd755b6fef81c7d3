/*
 * Holds a mini patchset's record in plain fields. The getters return the stored Vectors and
 * Properties themselves, so a caller that changes one changes the entry. Its identity is the patch
 * ID string, which both the equals overload and hashCode use.
 */
package oracle.sysman.oii.oiii;

import java.util.Properties;
import java.util.Vector;

/**
 * A mini patchset (patchset update) of a home: its ID, the bugs it fixes, its base components
 * with the version ranges it moves them through (OiiiCompIdVerPair), and the one-offs it
 * supersedes or is superseded by.
 */
public class OiiiMiniPatchsetInvEntry implements Cloneable
{
    private String     m_id;
    private String     m_uniqID;
    private Vector     m_bugs;
    private boolean    m_bRollback;
    private String     m_sDescription;
    private Vector     m_prereqs;
    private Vector     m_langs;
    private Vector     m_baseComps = new Vector();
    private Properties m_props = new Properties();
    private Vector     m_supersededOneOffs;
    private Vector     m_supersededByOneOffs;

    public OiiiMiniPatchsetInvEntry(String id, Vector bugList, boolean bRollback, String sDescription,
                                    Vector prereqList, Vector langs, String uniqID)
    {
        m_id = id;
        // Null lists become empty ones, so bugs, prereqs and langs are never null after
        // construction. The superseded lists get no such default and stay null until they are set.
        m_bugs = (bugList == null) ? new Vector() : bugList;
        m_bRollback = bRollback;
        m_sDescription = sDescription;
        m_prereqs = (prereqList == null) ? new Vector() : prereqList;
        m_langs = (langs == null) ? new Vector() : langs;
        m_uniqID = uniqID;
    }

    /**
     * Each call builds a new ID object, so compare the results with equals, not ==.
     */
    public OiiiOneoffInstallID getID()               { return new OiiiOneoffInstallID(m_id); }
    public String getUniqID()                        { return m_uniqID; }
    public Vector getBugs()                          { return m_bugs; }
    public void setBugList(Vector bugs)              { m_bugs = bugs; }
    public boolean isRollbackable()                  { return m_bRollback; }
    public String getDescription()                   { return m_sDescription; }
    public void setDescription(String sDesc)         { m_sDescription = sDesc; }
    public Vector getPrereqs()                       { return m_prereqs; }
    public void setPrereqList(Vector prereqs)        { m_prereqs = prereqs; }
    public Vector getLangs()                         { return m_langs; }
    public Vector getBaseComps()                     { return m_baseComps; }
    public void setBaseComps(Vector comps)           { m_baseComps = comps; }
    public Properties getAdditionalProperties()      { return m_props; }
    public void setPropertyList(Properties props)    { m_props = props; }
    public Vector getSupersededOneOffsList()         { return m_supersededOneOffs; }
    public void setSupersededOneOffsList(Vector v)   { m_supersededOneOffs = v; }
    public Vector getSupersededByOneOffsList()       { return m_supersededByOneOffs; }
    public void setSupersededByOneOffsList(Vector v) { m_supersededByOneOffs = v; }

    public void addBaseComp(OiiiCompIdVerPair comp)
    {
        // A pair already present, as OiiiCompIdVerPair.equals judges it, is not added twice.
        if (!m_baseComps.contains(comp))
            m_baseComps.addElement(comp);
    }

    public boolean equals(OiiiMiniPatchsetInvEntry entry)
    {
        // A null argument gives false. m_id itself must be non-null, or this line and hashCode
        // throw.
        return entry != null && m_id.equals(entry.m_id);
    }

    @Override
    public int hashCode()
    {
        return m_id.hashCode();
    }

    @Override
    public Object clone()
    {
        try
        {
            // The copy is shallow: the copy and the original share the same Vectors and
            // Properties.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // This is not reached, because the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
