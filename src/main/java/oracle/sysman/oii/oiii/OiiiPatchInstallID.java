/*
 * Gives a patch an install ID that takes its base component's name, home type and release level
 * but carries the patch's own version. It keeps the base ID object, and several getters and
 * setters forward to it, so the patch shares that object's platforms, home type and version. With
 * the compat flag set, a compatibility check can treat the patch as covering its component at any
 * version from the base version up to the patch version. Equality adds the base version to the
 * superclass's check.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.xml.parser.v2.XMLElement;

/**
 * Identifies a patch: it carries the patched component's name, the patch's own version, and the
 * ID of the base component it patches.
 */
public class OiiiPatchInstallID extends OiiiCompInstallID
{
    static final long serialVersionUID = -3316744617219548921L;

    private OiiiCompInstallID m_baseCid;
    private OiiiVersion       m_baseVersion;
    private transient XMLElement m_unknownElement;

    public OiiiPatchInstallID(OiiiCompInstallID baseCid, OiiiVersion version, Vector plats)
    {
        super(baseCid.getName(), version, plats, baseCid.getVersion(), 2, baseCid.getHomeType(),
              baseCid.getReleaseLevel());
        m_baseCid = baseCid;
        // m_baseVersion starts as the base ID's version, and setBaseVersion can later change it on
        // its own.
        m_baseVersion = baseCid.getVersion();
    }

    /** The patched component. */
    public OiiiCompInstallID getCompInstallID()       { return m_baseCid; }
    public OiiiCompInstallID getIDAsCompID()          { return m_baseCid; }
    /**
     * These read through the base ID, not this ID's own fields, so they follow later changes to
     * that object.
     */
    public Vector getCompPlatforms()                  { return m_baseCid.getPlatforms(); }
    public OiiiVersion getBaseVersion()               { return m_baseVersion; }
    public void setBaseVersion(OiiiVersion ver)       { m_baseVersion = ver; }
    /**
     * Changes the version on the shared base ID object itself, so every holder of that object sees
     * the new version.
     */
    public void setCompVersion(OiiiVersion ver)       { m_baseCid.setVersion(ver); }
    public int getHomeType()                          { return m_baseCid.getHomeType(); }
    public boolean isNOHComp()                        { return m_baseCid.isNOHComp(); }
    public XMLElement getUnknownXMLElement()          { return m_unknownElement; }
    public void setUnknownXMLElement(XMLElement elem) { m_unknownElement = elem; }

    /**
     * With bCompatPatch, the patch also stands for its component at any version from the base
     * version up to the patch version.
     */
    public boolean isCompatible(OiiiCompInstallID cid, boolean bIgnoreBuild, boolean bCompatPatch)
    {
        // Without the compat flag, or when the other ID is itself a patch, the plain two-argument
        // check decides.
        if (!bCompatPatch || cid instanceof OiiiPatchInstallID)
            return isCompatible(cid, bIgnoreBuild);
        OiiiVersion v = cid.getVersion();
        // Example: base 1.0, patch 1.2; a same-named component at 1.1 that shares a platform
        // matches, while 1.3 (later than the patch) or 0.9 (before the base) does not. A null name
        // or version never matches.
        return cid.getName() != null && cid.getName().equals(getName()) && v != null
               && !v.laterThan(getVersion(), bIgnoreBuild)
               && !m_baseVersion.laterThan(v, bIgnoreBuild)
               && platsIntersect(getPlatforms(), cid.getPlatforms());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;
        // A non-patch object that passes the superclass check counts as equal, so the base version
        // matters only between two patch IDs.
        if (!(obj instanceof OiiiPatchInstallID))
            return true;
        OiiiPatchInstallID pid = (OiiiPatchInstallID) obj;
        return m_baseVersion == null ? pid.m_baseVersion == null
                                     : m_baseVersion.equals(pid.m_baseVersion);
    }

    @Override
    public int hashCode()
    {
        // The base version stays out of the hash, and equality always needs super.equals first.
        return super.hashCode();
    }

    @Override
    public String toString()
    {
        return super.toString() + " (patch of " + m_baseCid + ")";
    }
}
