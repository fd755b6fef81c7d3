package oracle.sysman.oii.oiii;

import java.util.HashMap;

/**
 * The release notes a top level component of a ship home brings: where they are, the readme
 * for each install type, the default readme, and which one the end of the session shows.
 */
public class OiiiReleaseNotesInfo
{
    private String  m_sTLCompName;
    private String  m_sReadmeLoc;
    /**
     * Keys are install types and values readme files. It starts empty, so readmes can be added
     * without setting a map first.
     */
    private HashMap m_hReadmeDetails = new HashMap();
    private String  m_sDefaultReadme;
    private String  m_sReadmeToBeShown;
    /**
     * No readme is shown until setShowReadme(true) is called.
     */
    private boolean m_bShowReadme = false;

    public OiiiReleaseNotesInfo(String sTLCompName, String sReadmeLoc)
    {
        m_sTLCompName = sTLCompName;
        m_sReadmeLoc = sReadmeLoc;
    }

    public String getTLReadmeCmpName()                 { return m_sTLCompName; }
    public String getReadmeLoc()                       { return m_sReadmeLoc; }
    /** Readme file by install type. */
    public HashMap getReadmeDetails()                  { return m_hReadmeDetails; }
    /**
     * The map is kept and returned by reference, so later changes made through either side are
     * shared.
     */
    public void setReadmeDetails(HashMap hDetails)     { m_hReadmeDetails = hDetails; }
    public String getDefaultReadme()                   { return m_sDefaultReadme; }
    public void setDefaultReadme(String sReadme)       { m_sDefaultReadme = sReadme; }
    public boolean isReadmeTobeShown()                 { return m_bShowReadme; }
    public void setShowReadme(boolean bShow)           { m_bShowReadme = bShow; }
    public String getReadmeFileToBeShown()             { return m_sReadmeToBeShown; }
    public void setReadmeFileTobeShown(String sFile)   { m_sReadmeToBeShown = sFile; }
}
