/*
 * Reads one component element's attributes and nested texts into fields that subclasses read
 * through the protected getters. The constructor registers three text child handlers; each stores
 * its child's trimmed text into the matching field when that child ends. onStart fills every
 * attribute field and clears the three text fields, so the text getters are meaningful only once
 * the element's children have been handled.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;

import org.xml.sax.AttributeList;

/**
 * Reads what every component element (COMP, PATCH, PATCHSET) of a comps or products file
 * holds, as OiiiCompInvEntry writes it: the attributes NAME, VER, BUILD_NUMBER, REP_VER,
 * RELEASE, BUILD_TIME, PATCH_LEVEL, REF_COUNT, INV_LOC and LANGS, and the texts EXT_NAME, DESC
 * and DESCID. The attributes are there from onStart on, the texts once the element ends.
 */
class OiiiCompBaseElementHandler extends OixsElementHandler
{
    private String      m_sCompName;
    private OiiiVersion m_version;
    private OiiiVersion m_replaceVersion;
    private int         m_nReleaseLevel;
    private String      m_sBuildTime;
    private String      m_sPatchLevel;
    private int         m_nRefCount;
    private String      m_sInvLoc;
    private Vector      m_vLangs;
    private String      m_sExtName;
    private String      m_sDescription;
    private String      m_sDescriptionID;

    OiiiCompBaseElementHandler(String sName)
    {
        super(sName);
        // Each anonymous handler writes straight into the enclosing instance's field; trim() drops
        // the whitespace around the text, so a DESC of "  Core files \n" is stored as "Core
        // files".
        addChildHandler("EXT_NAME", new OixsTextElementHandler("EXT_NAME")
        {
            public void onEnd(String name) { m_sExtName = getText().trim(); }
        });
        addChildHandler("DESC", new OixsTextElementHandler("DESC")
        {
            public void onEnd(String name) { m_sDescription = getText().trim(); }
        });
        addChildHandler("DESCID", new OixsTextElementHandler("DESCID")
        {
            public void onEnd(String name) { m_sDescriptionID = getText().trim(); }
        });
    }

    public void onStart(String name, AttributeList atts)
    {
        m_sCompName = atts.getValue("NAME");
        m_version = new OiiiVersion(atts.getValue("VER"));
        String sBuild = atts.getValue("BUILD_NUMBER");
        // A build number is applied only when the version string parsed to something and the
        // number is positive: "12" sets build 12, while "0", "-3" or "abc" leave the version
        // without one.
        if (sBuild != null && m_version.getVerString() != null)
        {
            try
            {
                int nBuild = Integer.parseInt(sBuild);
                if (nBuild > 0)
                    m_version.setBuildNumber(nBuild);
            }
            catch (NumberFormatException | OiiiVersionFormatException e)
            {
                // a bad build number leaves the version without one
            }
        }
        String sRepVer = atts.getValue("REP_VER");
        // Without REP_VER the replace version is the same object as m_version, so a build number
        // set above shows in both.
        m_replaceVersion = (sRepVer == null) ? m_version : new OiiiVersion(sRepVer);
        m_nReleaseLevel = OiiiReleaseLevels.getReleaseLevelID(atts.getValue("RELEASE"));
        m_sBuildTime = atts.getValue("BUILD_TIME");
        m_sPatchLevel = atts.getValue("PATCH_LEVEL");
        String sRefCount = atts.getValue("REF_COUNT");
        try
        {
            // A missing or non-numeric REF_COUNT gives 0; "3" gives 3, "x3" gives 0.
            m_nRefCount = (sRefCount == null) ? 0 : Integer.parseInt(sRefCount);
        }
        catch (NumberFormatException e)
        {
            m_nRefCount = 0;
        }
        m_sInvLoc = atts.getValue("INV_LOC");
        String sLangs = atts.getValue("LANGS");
        // A missing LANGS gives an empty Vector rather than null.
        m_vLangs = (sLangs == null) ? new Vector() : OiixLanguage.strToVect(sLangs);
        // Cleared so that an element lacking EXT_NAME, DESC or DESCID reports null instead of text
        // left from an earlier element handled by this instance.
        m_sExtName = null;
        m_sDescription = null;
        m_sDescriptionID = null;
    }

    protected String getCompName()              { return m_sCompName; }
    protected OiiiVersion getVersion()          { return m_version; }
    protected OiiiVersion getReplaceVersion()   { return m_replaceVersion; }
    protected int getReleaseLevel()             { return m_nReleaseLevel; }
    protected String getBuildTime()             { return m_sBuildTime; }
    protected String getPatchLevel()            { return m_sPatchLevel; }
    protected int getRefCount()                 { return m_nRefCount; }
    protected String getLocationInInventory()   { return m_sInvLoc; }
    protected Vector getLanguages()             { return m_vLangs; }
    protected String getExternalName()          { return m_sExtName; }
    protected String getDescription()           { return m_sDescription; }
    protected String getDescriptionID()         { return m_sDescriptionID; }
}
