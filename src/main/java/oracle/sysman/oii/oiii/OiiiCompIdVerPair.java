package oracle.sysman.oii.oiii;

import java.io.Serializable;

import oracle.xml.parser.v2.XMLElement;

/**
 * A base component of a patch with the range of its versions that the patch applies to, and
 * whether it is optional or required.
 */
public class OiiiCompIdVerPair implements Serializable
{
    static final long serialVersionUID = 3180548410227706623L;

    private OiiiCompIdOhPair m_cidOh;
    private OiiiVersion      m_fromVersion;
    private OiiiVersion      m_toVersion;
    private String           m_optReq;

    public OiiiCompIdVerPair(OiiiCompIdOhPair cidOh, OiiiVersion fromVer, OiiiVersion toVer,
                             String optReq)
    {
        m_cidOh = cidOh;
        m_fromVersion = fromVer;
        m_toVersion = toVer;
        m_optReq = optReq;
    }

    public OiiiCompIdOhPair getCompIdOhPair() { return m_cidOh; }
    public OiiiVersion getFromVersion()       { return m_fromVersion; }
    public OiiiVersion getToVersion()         { return m_toVersion; }
    public String getOptReq()                 { return m_optReq; }

    /** What was read with the reference; it is written back through the component pair. */
    public void setUnknownXMLElement(XMLElement element)
    {
        // Nothing is kept here: the element lands on the component pair and reads back through
        // getCompIdOhPair().getXMLElement().
        m_cidOh.setUnknownXMLElement(element);
    }
}
