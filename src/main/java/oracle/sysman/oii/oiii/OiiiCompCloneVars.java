/*
 * Collects the clone variables of one component or patch ID and writes them as a COMP or PATCH
 * element. addVariable keeps at most one equal variable, and equality and hashing depend only on
 * the ID.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * The variables of one component (or patch) that a home records for cloning. It equals its
 * component's ID, so a home's list can be searched with the ID.
 */
public class OiiiCompCloneVars implements OixsXMLizable, Serializable
{
    private OiiiCompInstallID m_cid;
    private List m_vars = new ArrayList();

    public OiiiCompCloneVars(OiiiCompInstallID cid)
    {
        m_cid = cid;
    }

    public void addVariable(OiisVariable var)
    {
        // Removing first means an equal variable is replaced and moved to the end instead of being
        // listed twice.
        m_vars.remove(var);
        m_vars.add(var);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof OiiiCompCloneVars)
            return m_cid.equals(((OiiiCompCloneVars) obj).m_cid);
        // A bare OiiiCompInstallID is compared with the held ID as well.
        return obj instanceof OiiiCompInstallID && m_cid.equals(obj);
    }

    @Override
    public int hashCode()
    {
        return m_cid.hashCode();
    }

    public XMLElement toXML()
    {
        XMLElement elem;
        // A patch ID is written as PATCH with its base version; any other ID is written as COMP.
        if (m_cid instanceof OiiiPatchInstallID)
        {
            elem = new XMLElement("PATCH");
            elem.setAttribute("BASE_VER",
                ((OiiiPatchInstallID) m_cid).getBaseVersion().getVerString());
        }
        else
            elem = new XMLElement("COMP");
        elem.setAttribute("NAME", m_cid.getName());
        elem.setAttribute("VER", m_cid.getVersion().getVerString());
        OiiiSessionCloneVars.appendVars(elem, m_vars);
        return elem;
    }

    public void writeXML(PrintWriter out) throws IOException
    {
        toXML().print(out);
    }
}
