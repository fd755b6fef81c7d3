package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Identifies one installable component: its name, version and platforms, the oldest version it
 * can replace, its kind (1 component, 2 patch, 3 patchset, 4 common), the kind of home it goes to
 * (0 central inventory, 1 shared home, 2 home, 3 applications top) and its release level.
 */
public class OiiiCompInstallID implements Serializable
{
    static final long serialVersionUID = 2281904812465531713L;

    /** When set, new IDs keep their platform list in optimized form. */
    private static boolean s_bShouldOptimize = false;

    private String      m_name;
    private OiiiVersion m_version;
    private Vector      m_plats;
    private OiiiVersion m_replaceVersion;
    private int         m_compType     = 1;
    private int         m_homeType     = 2;
    private int         m_releaseLevel = 0;
    private boolean     m_bExtDep      = false;
    private String      m_depHome      = null;

    public OiiiCompInstallID(String name, OiiiVersion version, Vector plats)
    {
        // Defaults: the replace version is the version, kind 1 (component), home type 2 (home),
        // release level 0.
        this(name, version, plats, version, 1, 2, 0);
    }

    public OiiiCompInstallID(String name, OiiiVersion version, Vector plats,
                             OiiiVersion replaceVersion, int compType, int homeType,
                             int releaseLevel)
    {
        this(name, version, plats, replaceVersion, compType, homeType, releaseLevel, false);
    }

    public OiiiCompInstallID(String name, OiiiVersion version, Vector plats,
                             OiiiVersion replaceVersion, int compType, int homeType,
                             int releaseLevel, boolean bExtDep)
    {
        m_name = name;
        m_version = version;
        // A null list becomes empty, and an empty list stands for every platform.
        m_plats = (plats == null) ? new Vector() : plats;
        // The flag is read only here, so changing it later leaves existing IDs as they are.
        if (s_bShouldOptimize)
            m_plats = OiixPlatform.getOptimizedPlatformVector(m_plats);
        // A null replace version falls back to the version, making the range a single version.
        m_replaceVersion = (replaceVersion == null) ? version : replaceVersion;
        m_compType = compType;
        m_homeType = homeType;
        m_releaseLevel = releaseLevel;
        m_bExtDep = bExtDep;
    }

    public static void setShouldOptimize(boolean bOptimize)
    {
        s_bShouldOptimize = bOptimize;
    }

    public String getName()                 { return m_name; }
    public OiiiVersion getVersion()         { return m_version; }
    public void setVersion(OiiiVersion ver) { m_version = ver; }
    public Vector getPlatforms()            { return m_plats; }
    public OiiiVersion getReplaceVersion()  { return m_replaceVersion; }
    public int getCompType()                { return m_compType; }
    public void setCompType(int nType)      { m_compType = nType; }
    public int getHomeType()                { return m_homeType; }
    public void setHomeType(int nType)      { m_homeType = nType; }
    public int getOracleHomeType()          { return m_homeType; }
    public int getReleaseLevel()            { return m_releaseLevel; }
    public boolean isExtDep()               { return m_bExtDep; }
    public void setExtDep(boolean bExtDep)  { m_bExtDep = bExtDep; }
    public String getDepHome()              { return m_depHome; }
    public void setDepHome(String sHome)    { m_depHome = sHome; }

    /** A component installed in the central inventory rather than in a home. */
    public boolean isNOHComp()              { return m_homeType == 0; }
    public boolean isOracleHomeComp()       { return m_homeType == 1 || m_homeType == 2; }
    public boolean isAppltopComponent()     { return m_homeType == 3; }

    /** The component this ID stands for; patches answer their base component. */
    public OiiiCompInstallID getIDAsCompID()
    {
        // In this class the ID is already a component ID.
        return this;
    }

    public void optimizePlatList()
    {
        m_plats = OiixPlatform.getOptimizedPlatformVector(m_plats);
    }

    /** True when ver lies between this ID's replace version and its version, both included. */
    public boolean inSameVersionRange(OiiiCompInstallID cid)
    {
        return inRange(cid.getVersion(), false);
    }

    protected boolean inRange(OiiiVersion ver, boolean bIgnoreBuild)
    {
        // With either version null, nothing is in range.
        if (ver == null || m_version == null)
            return false;
        // Example: with replace version 1.0 and version 2.0, both 1.0 and 2.0 are in range and 1.5
        // is too, but 0.9 and 2.1 are not.
        if (ver.laterThan(m_version, bIgnoreBuild))
            return false;
        // A null replace version leaves no lower bound.
        return m_replaceVersion == null || !m_replaceVersion.laterThan(ver, bIgnoreBuild);
    }

    /**
     * This ID can stand in for cid: same name, cid's version within this ID's replace range, and
     * a platform in common.
     */
    public boolean isCompatible(OiiiCompInstallID cid)
    {
        return isCompatible(cid, false);
    }

    public boolean isCompatible(OiiiCompInstallID cid, boolean bIgnoreBuild)
    {
        // Only cid's version is checked against this ID's range, so a.isCompatible(b) need not
        // equal b.isCompatible(a).
        return cid != null && sameName(cid) && inRange(cid.getVersion(), bIgnoreBuild)
               && platsIntersect(m_plats, cid.getPlatforms());
    }

    /** This ID can replace cid on the given platform (0 for any). */
    public boolean canReplace(OiiiCompInstallID cid, int nPlatform)
    {
        // Both platform lists must support nPlatform; 0 passes any list.
        return isCompatible(cid) && supportsPlat(m_plats, nPlatform)
               && supportsPlat(cid.getPlatforms(), nPlatform);
    }

    public boolean equalsNoPlat(OiiiCompInstallID cid, int nPlatform)
    {
        return equalsNoPlat(cid, nPlatform, false);
    }

    /** Same name and version, and both run on the given platform (0 for any). */
    public boolean equalsNoPlat(OiiiCompInstallID cid, int nPlatform, boolean bIgnoreBuild)
    {
        return cid != null && sameName(cid) && sameVersion(cid, bIgnoreBuild)
               && supportsPlat(m_plats, nPlatform) && supportsPlat(cid.getPlatforms(), nPlatform);
    }

    /** Same name and version, and a platform in common. */
    public boolean equalsWithPlatInt(OiiiCompInstallID cid)
    {
        return cid != null && sameName(cid) && sameVersion(cid, false)
               && platsIntersect(m_plats, cid.getPlatforms());
    }

    /** Equality as equals(Object) does it, with the build numbers of the versions ignored on request. */
    public boolean equals(OiiiCompInstallID cid, boolean bIgnoreBuild)
    {
        // With bIgnoreBuild this falls back to name, version without build, and platforms. The
        // external dependency flag and dependee home are then not compared.
        return equals((Object) cid) || (bIgnoreBuild && cid != null && cid.getClass() == getClass()
               && sameName(cid) && sameVersion(cid, true)
               && m_plats.size() == cid.m_plats.size() && m_plats.containsAll(cid.m_plats));
    }

    public boolean equals(String name)
    {
        return m_name != null && m_name.equals(name);
    }

    @Override
    public boolean equals(Object obj)
    {
        // A String is compared with the name only.
        if (obj instanceof String)
            return equals((String) obj);
        if (obj == this)
            return true;
        // Exact class is required, so a patch ID never equals a plain component ID of the same
        // name and version.
        if (obj == null || obj.getClass() != getClass())
            return false;
        OiiiCompInstallID cid = (OiiiCompInstallID) obj;
        return sameName(cid) && sameVersion(cid, false)
               && m_plats.size() == cid.m_plats.size() && m_plats.containsAll(cid.m_plats)
               && m_bExtDep == cid.m_bExtDep
               && (m_depHome == null ? cid.m_depHome == null : m_depHome.equals(cid.m_depHome));
    }

    @Override
    public int hashCode()
    {
        // by name only: equal versions may be written differently
        return m_name == null ? 0 : m_name.hashCode();
    }

    @Override
    public String toString()
    {
        return m_name + ", " + m_version;
    }

    private boolean sameName(OiiiCompInstallID cid)
    {
        return m_name != null && m_name.equals(cid.getName());
    }

    private boolean sameVersion(OiiiCompInstallID cid, boolean bIgnoreBuild)
    {
        OiiiVersion v = cid.getVersion();
        // Two null versions count as equal; a null version equals nothing else.
        return m_version == null ? v == null : (v != null && m_version.equals(v, bIgnoreBuild));
    }

    /** An empty list stands for every platform. */
    static boolean supportsPlat(Vector plats, int nPlatform)
    {
        // Platform 0, or a null or empty list, supports every platform.
        return nPlatform == 0 || plats == null || plats.isEmpty()
               || OiixPlatform.platInVector(plats, nPlatform);
    }

    static boolean platsIntersect(Vector a, Vector b)
    {
        // An empty or null list stands for every platform, so it meets any other list.
        if (a == null || b == null || a.isEmpty() || b.isEmpty())
            return true;
        for (int i = 0; i < a.size(); i++)
        {
            // Elements must be Integer objects, or the cast fails.
            if (OiixPlatform.platInVector(b, ((Integer) a.elementAt(i)).intValue()))
                return true;
        }
        for (int j = 0; j < b.size(); j++)
        {
            if (OiixPlatform.platInVector(a, ((Integer) b.elementAt(j)).intValue()))
                return true;
        }
        return false;
    }
}
