package oracle.sysman.oii.oiii;

import java.io.Serializable;

import oracle.xml.parser.v2.XMLElement;

/**
 * A file a one-off patches: a path in the home, and for a file inside an archive of the home
 * (a composite file) the archive's path and the file's path inside it.
 */
public class OiiiOneoffFile implements Serializable
{
    private String m_sParentPath;
    private String m_sChildFile;
    private transient XMLElement m_unknownElement;

    public OiiiOneoffFile(String sParentPath)
    {
        this(sParentPath, null);
    }

    public OiiiOneoffFile(String sParentPath, String sChildFile)
    {
        m_sParentPath = sParentPath;
        // An empty child path is stored as null. Thus "" and null compare equal, and neither makes
        // a composite file.
        m_sChildFile = (sChildFile == null || sChildFile.length() == 0) ? null : sChildFile;
    }

    public String getParentPath()    { return m_sParentPath; }
    public String getChildFile()     { return m_sChildFile; }
    public boolean isCompositeFile() { return m_sChildFile != null; }

    public void setUnknownXMLElement(XMLElement element)
    {
        m_unknownElement = element;
    }

    /** A FILE element, keeping what was read with it. */
    public XMLElement toXML()
    {
        // The read element is deep-copied so that repeated calls never alter it. Being transient,
        // it is lost across serialization.
        XMLElement elem = (m_unknownElement == null) ? new XMLElement("FILE")
                                                     : (XMLElement) m_unknownElement.cloneNode(true);
        elem.setAttribute("PARENT_PATH", m_sParentPath);
        // CHILD_PATH is written only for a composite file.
        if (isCompositeFile())
            elem.setAttribute("CHILD_PATH", m_sChildFile);
        return elem;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof OiiiOneoffFile))
            return false;
        OiiiOneoffFile f = (OiiiOneoffFile) obj;
        // Either path may be null; null equals only null.
        return same(m_sParentPath, f.m_sParentPath) && same(m_sChildFile, f.m_sChildFile);
    }

    private static boolean same(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode()
    {
        // This sums the same two fields that equals compares, null counting as 0.
        return (m_sParentPath == null ? 0 : m_sParentPath.hashCode())
               + (m_sChildFile == null ? 0 : m_sChildFile.hashCode());
    }
}
