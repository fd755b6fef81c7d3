/*
 * Holds one authentication category (a numeric id, a name, a description and a jar name) built
 * either from explicit values or from the attributes of a parsed XML element. writeXmlForm emits
 * it as a single empty Category element using the same four attribute names that the element
 * constructor reads back.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

public class OiigAuthCategory implements OixwIXmlWriter
{
    private long m_id;
    private String m_name, m_description, m_jarName;

    // Xml TAGS
    public final static String CATEGORY_TAG  = "Category";
    private final static String ID_ATTR      = "Id";
    private final static String NAME_ATTR    = "Name";
    private final static String DESC_ATTR    = "Description";
    private final static String JARNAME_ATTR = "JarName";

    public OiigAuthCategory(long id, String name, String description, String jarName)
    {
        m_name = m_description = "";
        m_jarName = " ";

        m_id          = id;
        m_name        = name;
        m_description = description;
        m_jarName     = jarName;
    }

    public OiigAuthCategory(OixpIElement el)
    {
        // Long.parseLong throws NumberFormatException when the Id attribute is absent (null) or
        // not a whole number, so a malformed element fails here before any field is set.
        this(Long.parseLong(el.getAttribValue(ID_ATTR)),
             el.getAttribValue(NAME_ATTR),
             el.getAttribValue(DESC_ATTR),
             el.getAttribValue(JARNAME_ATTR));
    }

    public long getId()
    {
        return m_id;
    }

    public void setId(long id)
    {
        m_id = id;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getJarName()
    {
        return m_jarName;
    }

    public void setJarName(String jarName)
    {
        m_jarName = jarName;
    }

    public String toString()
    {
        return new String("OiigAuthCategory");
    }

    /**
     * Two categories match when both id and name are equal; description and jar name are ignored.
     * Throws NullPointerException if category is null or this name is null.
     */
    public boolean equals(OiigAuthCategory category)
    {
        return (((m_id == category.getId()) && m_name.equals(category.getName())) ? true : false);
    }

    public void writeXmlForm(PrintWriter pw) throws IOException
    {
        // The id is written as a plain number while the three text attributes pass through
        // encodeSplChars, giving for example <Category Id="7" Name="..." Description="..."
        // JarName="..."></Category> on one line.
        pw.println("<" + CATEGORY_TAG +
                   " " + ID_ATTR + "=\""     + m_id + "\"" +
                   " " + NAME_ATTR + "=\""   + OixwXmlWriterOps.encodeSplChars(m_name) + "\"" +
                   " " + DESC_ATTR + "=\""   + OixwXmlWriterOps.encodeSplChars(m_description) + "\"" +
                   " " + JARNAME_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars(m_jarName) + "\"" +
                   "></" + CATEGORY_TAG + ">");
    }
}
