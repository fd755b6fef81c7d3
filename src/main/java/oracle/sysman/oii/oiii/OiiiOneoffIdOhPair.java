package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * A one-off (or mini patchset) ID together with the index of the home it is applied to.
 */
public class OiiiOneoffIdOhPair implements Serializable
{
    static final long serialVersionUID = -7012650822417659170L;

    private OiiiOneoffInstallID m_oid;
    private int                 m_homeIndex;
    private boolean             m_bOneoff;

    /** bOneoff is false for a mini patchset. */
    public OiiiOneoffIdOhPair(OiiiOneoffInstallID oid, int homeIndex, boolean bOneoff)
    {
        m_oid = oid;
        m_homeIndex = homeIndex;
        m_bOneoff = bOneoff;
    }

    public OiiiOneoffInstallID getOneoffID() { return m_oid; }
    public int getHomeIndex()                { return m_homeIndex; }
    public boolean isOneoff()                { return m_bOneoff; }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof OiiiOneoffIdOhPair))
            return false;
        OiiiOneoffIdOhPair pair = (OiiiOneoffIdOhPair) obj;
        // The kind matters. The same ID on the same home, once as a one-off and once as a mini
        // patchset, gives two unequal pairs.
        return m_homeIndex == pair.m_homeIndex && m_bOneoff == pair.m_bOneoff
               && m_oid.equals(pair.m_oid);
    }

    @Override
    public int hashCode()
    {
        // Leaving m_bOneoff out of the hash still agrees with equals; an ID of null throws here.
        return m_oid.hashCode() + m_homeIndex;
    }
}
