/*
 * Pairs a library ID with the location of its archive and turns the pair into a LIB element whose
 * attributes OiiiLibsXMLHandler.createEntry reads back. Version and compatibility questions go to
 * the ID. Equality and hashing both rest on the ID, so a Vector of entries can be searched by ID
 * or by library name.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * An installed or staged library: its ID and the location of its archive. Written as a LIB
 * element of the libraries file, read back by OiiiLibsXMLHandler.
 */
public class OiiiLibInvEntry implements OiiiVersioned, OixsXMLizable, Serializable
{
    static final long serialVersionUID = 5214863011094433250L;

    private OiiiLibraryID m_lid;
    private String        m_loc;

    public OiiiLibInvEntry(OiiiLibraryID lid, String location)
    {
        m_lid = lid;
        m_loc = location;
    }

    public OiiiLibraryID getLibraryID()  { return m_lid; }
    public String getLocation()          { return m_loc; }
    public OiiiVersion getVersion()      { return m_lid.getVersion(); }

    /**
     * True when lid has the same name, its version lies between this ID's replace version and its
     * version, and the platform lists share a platform; for example 2.0 with replace version 1.0
     * accepts 1.5.
     */
    public boolean isCompatible(OiiiLibraryID lid)
    {
        return m_lid.isCompatible(lid);
    }

    public XMLElement toXML()
    {
        XMLElement elem = new XMLElement("LIB");
        elem.setAttribute("NAME", m_lid.getName());
        elem.setAttribute("VER", m_lid.getVersion().getVerString());
        elem.setAttribute("REP_VER", m_lid.getReplaceVersion().getVerString());
        // Platforms are joined with spaces because the reader splits PLAT on " ".
        elem.setAttribute("PLAT", OiilXMLHelper.platVect2String(m_lid.getPlatforms(), " "));
        // INST_VER is left out when unset, and reading it back with no attribute leaves it null
        // again.
        if (m_lid.getInstVer() != null)
            elem.setAttribute("INST_VER", m_lid.getInstVer().getVerString());
        elem.setAttribute("LOC", m_loc);
        return elem;
    }

    public void writeXML(PrintWriter out) throws IOException
    {
        toXML().print(out);
    }

    /** Matches a library ID or a library name. */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof OiiiLibInvEntry)
            return m_lid.equals(((OiiiLibInvEntry) obj).m_lid);
        // A String works here because OiiiLibraryID.equals compares it with the library name.
        return m_lid.equals(obj);
    }

    @Override
    public int hashCode()
    {
        // This is the name's hash, so it agrees with equals for both IDs and names.
        return m_lid.hashCode();
    }

    @Override
    public String toString()
    {
        return m_lid + " at " + m_loc;
    }
}
