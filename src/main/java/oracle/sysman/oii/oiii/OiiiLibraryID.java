package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Identifies a library of actions, queries or dialogs: name, version, platforms, the oldest
 * version it can replace and the installer version it was built for.
 */
public class OiiiLibraryID implements Serializable
{
    static final long serialVersionUID = -1592358874633024196L;

    /** When set, new IDs keep their platform list in optimized form. */
    private static boolean s_bShouldOptimize = false;

    private String      m_name;
    private OiiiVersion m_version;
    private Vector      m_plats;
    private OiiiVersion m_replaceVersion;
    private OiiiVersion m_instVer;

    public OiiiLibraryID(String name, OiiiVersion version, Vector plats, OiiiVersion replaceVersion)
    {
        m_name = name;
        m_version = version;
        // A null list becomes empty, and forPlatform treats an empty list as every platform.
        m_plats = (plats == null) ? new Vector() : plats;
        if (s_bShouldOptimize)
            m_plats = OiixPlatform.getOptimizedPlatformVector(m_plats);
        // Without a replace version, only this exact version is compatible.
        m_replaceVersion = (replaceVersion == null) ? version : replaceVersion;
    }

    public static void setShouldOptimize(boolean bOptimize)
    {
        s_bShouldOptimize = bOptimize;
    }

    public String getName()                { return m_name; }
    public OiiiVersion getVersion()        { return m_version; }
    public Vector getPlatforms()           { return m_plats; }
    public OiiiVersion getReplaceVersion() { return m_replaceVersion; }
    /** The oldest installer version the library works with; null when not given. */
    public OiiiVersion getInstVer()        { return m_instVer; }
    public void setInstVer(String sVer)    { m_instVer = (sVer == null) ? null : new OiiiVersion(sVer); }

    /** True when the library runs on the given platform; an empty list means every platform. */
    public boolean forPlatform(int nPlatform)
    {
        return OiiiCompInstallID.supportsPlat(m_plats, nPlatform);
    }

    public void optimizePlatList()
    {
        m_plats = OiixPlatform.getOptimizedPlatformVector(m_plats);
    }

    /** This library can stand in for lid: same name, lid's version within its replace range. */
    boolean isCompatible(OiiiLibraryID lid)
    {
        OiiiVersion v = lid.getVersion();
        return m_name.equals(lid.getName()) && v != null && !v.laterThan(m_version)
               && !m_replaceVersion.laterThan(v)
               && OiiiCompInstallID.platsIntersect(m_plats, lid.getPlatforms());
    }

    @Override
    public boolean equals(Object obj)
    {
        // A String matches on the name alone.
        if (obj instanceof String)
            return m_name.equals(obj);
        if (!(obj instanceof OiiiLibraryID))
            return false;
        OiiiLibraryID lid = (OiiiLibraryID) obj;
        return m_name.equals(lid.getName()) && m_version.equals(lid.getVersion())
               && OiiiCompInstallID.platsIntersect(m_plats, lid.getPlatforms());
    }

    @Override
    public int hashCode()
    {
        // Only the name is hashed, so any IDs that equals treats as equal, and the bare name, get
        // the same hash.
        return m_name.hashCode();
    }

    @Override
    public String toString()
    {
        return m_name + ", " + m_version;
    }
}
