package oracle.sysman.oii.oiii;

import java.util.HashMap;

/**
 * The documentation a top level component of a ship home brings: where it is, the folder for
 * each install type, and the default folder.
 */
public class OiiiDocDetails
{
    private String  m_sTLCompName;
    private String  m_sDocLoc;
    /**
     * This starts as an empty map, so getDocDetails returns null only after setDocDetails(null).
     */
    private HashMap m_hDocDetails = new HashMap();
    private String  m_sDefaultDoc;

    public OiiiDocDetails(String sTLCompName, String sDocLoc)
    {
        m_sTLCompName = sTLCompName;
        m_sDocLoc = sDocLoc;
    }

    public String getTLDocCompName()              { return m_sTLCompName; }
    public String getDocLoc()                     { return m_sDocLoc; }
    /** Documentation folder by install type. */
    public HashMap getDocDetails()                { return m_hDocDetails; }
    /**
     * The map is held as given, not copied. Changes made through getDocDetails alter it.
     */
    public void setDocDetails(HashMap hDetails)   { m_hDocDetails = hDetails; }
    public String getDefaultDoc()                 { return m_sDefaultDoc; }
    public void setDefaultDoc(String sDoc)        { m_sDefaultDoc = sDoc; }
}
