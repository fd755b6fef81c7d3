package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.List;

/**
 * What a ship home's properties file says about the home it installs: besides what every home
 * has, the release notes and documentation of its top level components and its accessibility
 * file.
 */
public class OiiiShipHomeInfo extends OiiiOracleHomeInfo
{
    /**
     * Both lists start empty, so the getters return a list even before any set call.
     */
    private List   m_readmeInfo = new ArrayList();
    private List   m_docInfo = new ArrayList();
    private String m_sAccessFileName;
    private String m_sAccessLoc;

    public OiiiShipHomeInfo(int index, String location)
    {
        // Every ship home is given the home name S_ORACLE_HOME.
        super(index, location, S_ORACLE_HOME);
    }

    /** OiiiReleaseNotesInfo per top level component. */
    public List getReadmeInfoOfTLcomps()               { return m_readmeInfo; }
    /**
     * The setters keep the passed list itself, and the getters return it unchanged, so later edits
     * on either side are shared.
     */
    public void setReadmeInfoOfTLcomps(ArrayList list) { m_readmeInfo = list; }
    /** OiiiDocDetails per top level component. */
    public List getDocInfoOfTLComps()                  { return m_docInfo; }
    public void setDocInfoOfTLComps(ArrayList list)    { m_docInfo = list; }
    public String getAccessFileName()                  { return m_sAccessFileName; }
    public void setAccessFileName(String sName)        { m_sAccessFileName = sName; }
    public String getAccessLoc()                       { return m_sAccessLoc; }
    public void setAccessLoc(String sLoc)              { m_sAccessLoc = sLoc; }
}
