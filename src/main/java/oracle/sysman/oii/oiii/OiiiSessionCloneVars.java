/*
 * Keeps session variables in insertion order, at most one per name when added through addVariable,
 * and turns them into a SESSION_VARS_INFO element with VAR children. Replacing a variable of the
 * same name keeps its position in the list, and lookups scan the list for an exact name.
 * appendVars is static and takes any parent element and list. getSessionCloneVars and iterator
 * expose the live list, so changes made through them skip the name check in addVariable.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

/**
 * The session variables a home records for cloning, written as SESSION_VARS_INFO in the home's
 * clone file and read back by OiiiCloneXMLHandler.
 */
public class OiiiSessionCloneVars implements OixsXMLizable, Serializable
{
    private List m_vars = new ArrayList();

    /** Adds a variable, in place of one of the same name. */
    public void addVariable(OiisVariable var)
    {
        for (int i = 0; i < m_vars.size(); i++)
        {
            if (((OiisVariable) m_vars.get(i)).getName().equals(var.getName()))
            {
                m_vars.set(i, var);
                return;
            }
        }
        // Reached only when no variable has this name.
        m_vars.add(var);
    }

    public Object getVariableValue(String sName)
    {
        for (int i = 0; i < m_vars.size(); i++)
        {
            OiisVariable var = (OiisVariable) m_vars.get(i);
            // Returns the first match's value; a missing name and a variable whose value is null
            // both give null.
            if (var.getName().equals(sName))
                return var.getValue();
        }
        return null;
    }

    public boolean isEmpty()           { return m_vars.isEmpty(); }
    public Iterator iterator()         { return m_vars.iterator(); }
    public List getSessionCloneVars()  { return m_vars; }

    public XMLElement toXML()
    {
        XMLElement elem = new XMLElement("SESSION_VARS_INFO");
        appendVars(elem, m_vars);
        return elem;
    }

    public void writeXML(PrintWriter out) throws IOException
    {
        // Builds a new element on each call, so the output reflects the list as it is at that
        // moment.
        toXML().print(out);
    }

    /** A VAR element per variable, as OiiiCloneXMLHandler reads them; secure values are left out. */
    static void appendVars(XMLElement elem, List vars)
    {
        for (int i = 0; i < vars.size(); i++)
        {
            OiisVariable var = (OiisVariable) vars.get(i);
            XMLElement elemVar = new XMLElement("VAR");
            elemVar.setAttribute("NAME", var.getName());
            elemVar.setAttribute("TYPE", OiisVariable.getTypeString(var.getType()));
            // Flags are written as T or F.
            elemVar.setAttribute("COMPUTE_AT_CLONE", var.isComputeAtClone() ? "T" : "F");
            // A secure variable gets SECURE=T and no VAL, so its value is not written; a
            // non-secure variable whose string value is null also gets no VAL.
            if (var.isSecure())
                elemVar.setAttribute("SECURE", "T");
            else if (var.getValueAsString() != null)
                elemVar.setAttribute("VAL", var.getValueAsString());
            // USER_INPUT is written only when set, so its absence means false.
            if (var.getUserInputFromCloneXML())
                elemVar.setAttribute("USER_INPUT", "T");
            // The description is always taken in English, whatever the session locale, and it
            // becomes a DESC child only when there is one.
            String sDesc = var.getCloneDescription(Locale.ENGLISH);
            if (sDesc != null)
            {
                XMLElement elemDesc = new XMLElement("DESC");
                elemDesc.appendChild(new XMLText(sDesc));
                elemVar.appendChild(elemDesc);
            }
            elem.appendChild(elemVar);
        }
    }
}
