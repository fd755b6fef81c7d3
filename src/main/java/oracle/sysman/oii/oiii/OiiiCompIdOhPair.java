/*
 * Pairs a component ID with a home index for the dependee and referencer lists. It also carries
 * per-link data: dependency kind and group, install kind, a deinstalled flag and an XML element
 * kept from reading. Only the ID and the home index decide equality and hashing.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

import oracle.xml.parser.v2.XMLElement;

/**
 * A component ID together with the index of the home it is installed in, as held in the
 * dependee and referencer lists. Dependees also carry the kind of dependency (0 optional,
 * 1 mandatory) and the dependency group they belong to.
 */
public class OiiiCompIdOhPair implements Serializable
{
    static final long serialVersionUID = -4387392730125470411L;

    private OiiiCompInstallID m_cid;
    private int               m_ohIndex;
    /**
     * Dependencies are mandatory unless set otherwise.
     */
    private int               m_depType = 1;
    private String            m_depGroup;
    private int               m_installType = 0;
    private boolean           m_bDeinstalled = false;
    /**
     * Transient, so the element is dropped when the pair is serialized and comes back as null.
     */
    private transient XMLElement m_unknownElement;

    public OiiiCompIdOhPair(OiiiCompInstallID cid, int ohIndex)
    {
        m_cid = cid;
        m_ohIndex = ohIndex;
    }

    /** One pair per ID of cids, all in the given home. */
    public static Vector createCompIdOhVector(Vector cids, int ohIndex)
    {
        // A null cids gives an empty Vector, not null.
        Vector pairs = new Vector();
        if (cids != null)
        {
            for (int i = 0; i < cids.size(); i++)
                pairs.addElement(new OiiiCompIdOhPair((OiiiCompInstallID) cids.elementAt(i), ohIndex));
        }
        return pairs;
    }

    public OiiiCompInstallID getCompID()          { return m_cid; }
    public int getOHIndex()                       { return m_ohIndex; }
    public void setOHIndex(int ohIndex)           { m_ohIndex = ohIndex; }
    public int getDepType()                       { return m_depType; }
    public void setDepType(int nType)             { m_depType = nType; }
    public String getDepGroup()                   { return m_depGroup; }
    public void setDepGroup(String sGroup)        { m_depGroup = sGroup; }
    /** 0 new install, 1 upgrade, 2 reinstall, 3 downgrade. */
    public int getCompInstallType()               { return m_installType; }
    public void setCompInstallType(int nType)     { m_installType = nType; }
    public boolean isDeinstalled()                { return m_bDeinstalled; }
    public void setDeinstalled(boolean b)         { m_bDeinstalled = b; }
    public XMLElement getXMLElement()             { return m_unknownElement; }
    public void setUnknownXMLElement(XMLElement e){ m_unknownElement = e; }

    /**
     * Delegates to the ID, so the pair must hold a non-null ID here.
     */
    public void optimizePlatList()
    {
        m_cid.optimizePlatList();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof OiiiCompIdOhPair))
            return false;
        OiiiCompIdOhPair pair = (OiiiCompIdOhPair) obj;
        // The dependency kind and group, the install kind and the deinstalled flag are ignored, so
        // pairs that differ only in these count as equal.
        return m_ohIndex == pair.m_ohIndex
               && (m_cid == null ? pair.m_cid == null : m_cid.equals(pair.m_cid));
    }

    @Override
    public int hashCode()
    {
        // Sum of the ID hash and the home index, e.g. an ID hash of 10 in home 2 gives 12; a null
        // ID counts as 0.
        return (m_cid == null ? 0 : m_cid.hashCode()) + m_ohIndex;
    }

    @Override
    public String toString()
    {
        return m_cid + " [" + m_ohIndex + "]";
    }
}
