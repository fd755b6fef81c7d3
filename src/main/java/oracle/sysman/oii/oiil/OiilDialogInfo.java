package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * Describes a dialog of a library: its name, description key, implementing class and ordered
 * property list, with XML output.
 */
public class OiilDialogInfo extends OiilLibElemInfo implements Serializable
{
    static final long serialVersionUID = -7102734261553304789L;
    String description;
    Vector propertyInfo = new Vector(2);
    String className;

    /**
     * Constructs an OiilDialogInfo object with one property.
     * @param nm The name of the dialog.
     * @param desc The description identifier of the dialog.
     * @param clName The class name of the dialog.
     * @param oi The property to add.
     */
    public OiilDialogInfo(String nm, String desc, String clName, OiilDlgPropertyInfo oi)
    {
        super(nm);
        description = desc;
        className = clName;
        addProperty( oi );
    }

    /**
    *
    * Constructs an OiilDialogInfo object.
    *
    * @param nm The name of the dialog.
    * @param desc The description identifier of the dialog.
    * @param clName The class name of the dialog.
    */
    public OiilDialogInfo(String nm, String desc, String clName)
    {
        super(nm);
        description = desc;
        className = clName;
    }

    /**
    *
    * Adds a property to the dialog's set of properties.
    *
    * @param oi The property to add.
    */
    public void addProperty(OiilDlgPropertyInfo oi)
    {
      propertyInfo.addElement(oi);
    }

    /**
    *
    * Returns Enumeration that holds all objects in the set.
    */
    public Enumeration getPropertyInfoList()
    {
      return propertyInfo.elements(); //return the Enumeration
    }

    /**
     *
     * Returns number of properties in the list.
    */
    public int getNumberOfProperties()
    {
      return propertyInfo.size();
    }

    /**
     *
     * Returns the property with the given name, or null if none.
    */
    public OiilDlgPropertyInfo getProperty(String name)
    {
         Enumeration e = propertyInfo.elements();
         while (e.hasMoreElements())
         {
           OiilDlgPropertyInfo a = (OiilDlgPropertyInfo) e.nextElement();
           // A null name throws NullPointerException on the first element; with no properties,
           // null is returned.
           if (name.equals(a.getName()))
           {                          // check if names match
             return (a);
           }
         }
         return ((OiilDlgPropertyInfo) null);
    }

    /**
     * Returns the description of this object from the resource bundle
     */

    public String getDescription() throws MissingResourceException
    {
        // Throws MissingResourceException when the description key is not in the bundle.
        return getBundle().getString(description);
    }

    /**
     * Return the class name of this dialog
     */
    public String getDialogClassName()
    {
        return className;
    }

    /**
     * Sets the bundle for use in the dialog and its properties. This allows
     * translated string descriptions to be displayed.
     */
    @Override
    public synchronized void setBundle(OiixJarResourceBundle bundle)
    {
        // Passes the bundle on so each property resolves its text against the same bundle.
        super.setBundle(bundle);

        // also set the bundle for any child elements that might need it
        int numProps = propertyInfo.size();

        for (int i = 0; i < numProps; i++)
            ((OiilDlgPropertyInfo)propertyInfo.elementAt(i)).setBundle(bundle);
    }

    /**
     * Properties are written inside ARGUMENT_LIST in the order they were added.
     */
    void writeXMLElement(PrintWriter out) throws IOException
    {
        XMLElement xmlDlgInfo = new XMLElement("DIALOG");
        xmlDlgInfo.setAttribute("EXT_NAME_ID", m_name);
        xmlDlgInfo.setAttribute("DESC_ID", description);
        xmlDlgInfo.setAttribute("ENTRY_POINT", className);

        // Handle the case where the dialog is deprecated
        if (isDeprecated())
        {
            xmlDlgInfo.setAttribute("DEPR", "TRUE");
            if (getDeprecatedDescription() != null)
            {
                xmlDlgInfo.setAttribute("DEPR_ID", getDeprecatedDescription());
            }
        }

        int nPropSize = propertyInfo.size();
        out.println(OixsXMLOps.getStartTag(xmlDlgInfo));

        XMLElement xmlArgList = new XMLElement("ARGUMENT_LIST");
        out.println(OixsXMLOps.getStartTag(xmlArgList));

        for (int i = 0; i < nPropSize; i++)
        {
            OiilDlgPropertyInfo pInfo = (OiilDlgPropertyInfo)propertyInfo.elementAt(i);
            pInfo.writeXMLElement(out);
        }
        out.println(OixsXMLOps.getEndTag(xmlArgList));
        out.println(OixsXMLOps.getEndTag(xmlDlgInfo));
    }
}
