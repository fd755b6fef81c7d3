package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * Describes one action of a library: its entry point (generic or per platform), arguments,
 * exceptions, platforms and visibility, and writes itself out as an XML element.
 */
public class OiilActionInfo extends OiilLibElemInfo implements Serializable
{
    static final long serialVersionUID = -5473066474625915216L;
    Class  m_returnType;

    // true if the action is hidden
    private boolean m_invisible;

    // description ID into the resource bundle
    String m_descID;

    // List of action arguments
    Vector m_arguments = new Vector(2, 2);

    // List of exceptions
    Vector m_exceptions = new Vector(2, 2);

    /**
     * Holds one OiilPlatInfo per setActionClassName(name, platform, ...) call; consulted only
     * while m_bGenericName is false.
     */
    Vector m_platSpecInfo = new Vector(2, 2);

    // contains the entry point of the action as a generic name if true
    // or if false, platform dependant mapping is held by m_platSpecInfo
    boolean m_bGenericName = false;
    String m_genericClassName;

    /**
     * Platform support modes kept in m_supportedOnPlatforms; with OiTHESE_PLATFORMS the list comes
     * from m_platforms.
     */
    public static int OiALL_PLATFORMS = 100;
    public static int OiTHESE_PLATFORMS = 101;
    public static int OiNOT_THESE_PLATFORMS = 102;
    /**
     * Stays null until setPlatforms is called, yet OiTHESE_PLATFORMS can also be set by
     * setActionClassName or setSupportedOnPlatforms, so readers of this array must allow for null.
     */
    int[] m_platforms;
    int m_supportedOnPlatforms = OiALL_PLATFORMS;

    // platform specific array indices for xml string array
    private static int METHOD = 0;
    private static int  NAT_LIB = 1;
    private static int  NAT_CLASS = 2;
    private static int  PLAT = 3;

     /**
      *
      * Constructs an OiilActionInfo object with the specified name and
      * specified visibility.
      */
    public OiilActionInfo(String name, boolean visible)
    {
        super(name);
        // Stored inverted, so the default field value false means visible.
        m_invisible = !visible;

    }
     /**
      *
      * Constructs an OiilActionInfo object with the specified name.
      */
    public OiilActionInfo(String name)
    {
        this(name, true);

    }
     /**
      *
      * Returns the return type of the action.
      */
    public Class getReturnType()
    {
        return m_returnType;
    }

     /**
      *
      * Sets the return type of the action.
      */
    public void setReturnType(Class c)
    {
        m_returnType = c;

    }

     /**
      *
      * Returns visibility state of the action.
      */
    public boolean isVisible()
    {
        return !m_invisible;
    }

     /**
      *
      * Sets visibility state of the action.
      */
    public void setVisible(boolean visible)
    {
        m_invisible = !visible;
    }

    /**
     *
     * Sets the description identifier of the action.
     * @param desc The resource bundle key of the description.
     */
    public void setDescription(String desc)
    {
        m_descID = desc;
    }

     /**
      *
      * Returns the description of the action from the resource bundle.
      */
    public String getDescription() throws MissingResourceException
    {
        // Throws MissingResourceException when m_descID is not a key of the bundle set through
        // setBundle.
        return getBundle().getString(m_descID);
    }


     /**
      *
      * Returns the name of the class that contains the method that is the entry point
      * the to action on the given platform.
      */
    public String getInternalActionClassName(int platform)

    {
        // use the generic class name if set, else look up the platform specific one
        if (m_bGenericName)
        {
            // A generic name wins over any platform entries added earlier, because
            // setActionClassName(String) never clears m_platSpecInfo.
            return m_genericClassName;
        }

        // check platform specific array
        int size = m_platSpecInfo.size();
        for (int i = 0; i < size; i++)
        {
            OiilPlatInfo mp = (OiilPlatInfo)m_platSpecInfo.elementAt(i);
            if (mp.getPlatform() == platform)
            {
                 // The first entry for the platform wins; later entries for the same platform are
                 // never returned here.
                 return mp.getMethodName();
            }
        }
        // Returns null when no entry exists for the platform.
        return null;
    }

     /**
      *
      * Retrieve the entry point to the action i.e. the class for executing
      * the command. This is either a generic name common across all
      * platforms, or a platform specific name.
      * @param platform the platform
      */
    public String getActionClassName(int platform)

    {
        // use the generic class name if set, else look up the platform specific one
        if (m_bGenericName)
        {
            return m_genericClassName;
        }

        // check platform specific array
        int size = m_platSpecInfo.size();
        for (int i = 0; i < size; i++)
        {
            OiilPlatInfo mp = (OiilPlatInfo)m_platSpecInfo.elementAt(i);
            if (mp.getPlatform() == platform)
            {
                 return mp.getMethodName();
            }
        }
        return null;
    }


    /**
     * Returns the native library names of the first entry for the platform, or null if there is
     * none; the generic name is not considered.
     */
    public String[] getNativeLibraryNames(int platform)
    {
        // check platform specific array
        int size = m_platSpecInfo.size();
        for (int i = 0; i < size; i++)
        {
            OiilPlatInfo mp = (OiilPlatInfo)m_platSpecInfo.elementAt(i);
            if (mp.getPlatform() == platform)
            {
                 return mp.getNativeLibraryNames();
            }
        }

        return null;
    }

    public String[] getNativeClassNames(int platform)
    {
        // check platform specific array
        int size = m_platSpecInfo.size();
        for (int i = 0; i < size; i++)
        {
            OiilPlatInfo mp = (OiilPlatInfo)m_platSpecInfo.elementAt(i);
            if (mp.getPlatform() == platform)
            {
                 return mp.getNativeClassNames();
            }
        }

        return null;
    }

     /**
      *
      * Sets the name of the class that contains the method that is the entry point
      * to the action. This method is used when the class name is generic
      * across all platforms. Use
      * setActionClassName(String, int, String[], String[]) to set
      * platform specific names and native libraries.
      * @param name The name of the class containing the method that is the entry
      * point to the action.
      */
    public void setActionClassName(String name)
    {
        // After this, every lookup by platform returns the same name, whatever entries
        // m_platSpecInfo holds.
        m_bGenericName = true;
        m_genericClassName = name;
    }

     /**
      *
      * Sets the name of the class that contains the method that is the entry point
      * to the action for the specified platform.
      * @param name The name of the class containing the method that is the
      * entry point.
      * @param platform The platform this class/method is used on.
      * @param nativeLibraryNames a list of native libraries to load
      * @param nativeLoaderClassNames the classes that load the native libraries
      */
    public void setActionClassName(String name, int platform,
        String[] nativeLibraryNames, String[] nativeLoaderClassNames)
    {
        OiilPlatInfo mp = new OiilPlatInfo(name, platform,
            nativeLibraryNames, nativeLoaderClassNames);

        m_platSpecInfo.addElement(mp);
        // Changes the mode but does not add the platform to m_platforms.
        m_supportedOnPlatforms = OiTHESE_PLATFORMS;
    }

     
    /**
     *
     * Retrieves a specific argument belonging to the argument list of the action.
     * @param i The index to the argument you want.
     * @return The argument at the given index.
     */
    public OiilActionArg getArgument(int i)
    {
        // Throws ArrayIndexOutOfBoundsException when i is outside 0 to getNumberOfArguments() - 1.
        return (OiilActionArg)m_arguments.elementAt(i);
    }
    
     /**
      *
      * Adds an argument to the action
      * @param actionArg The argument being added.
      */
    public void addArgument(OiilActionArg actionArg)
    {
        m_arguments.addElement(actionArg);
    }

     /**
      *
      * Adds an exception to the action.
      * @param exception The exception being added.
      */
    public void addException(OiilExceptionInfo exception)
    {
        m_exceptions.addElement(exception);

    }

    
     /**
      *
      * Returns an enumeration containing all the action's arguments.
      */
    public Enumeration getAllArguments()
    {
        return m_arguments.elements();

    }

     /**
      *
      * Returns an enumeration containing all exceptions.
      */
    public Enumeration getAllExceptions()
    {
        return m_exceptions.elements();
    }

     /**
      *
      * Returns the number of arguments in the action.
      */
    public int getNumberOfArguments()
    {
        return m_arguments.size();
    }

     /**
      *
      * Returns the number of exceptions in the action.
      */
    public int getNumberOfExceptions()
    {
        return m_exceptions.size();
    }

     /**
      *
      * Gets a particular exception
      * @param i The index that refers to exception you want.
      */
    public OiilExceptionInfo getException(int i)
    {
        return (OiilExceptionInfo)m_exceptions.elementAt(i);
    }

    /**
     * Retrieve the platform support mode
     * @return the platform support mode
     */
    private int getSupportedOnPlatforms()
    {
        return m_supportedOnPlatforms;
    }

    public boolean isActionSupportedOnAllPlatforms()
    {
        // Only the OiALL_PLATFORMS mode counts; a list that happens to name every platform does
        // not.
        if (m_supportedOnPlatforms == OiALL_PLATFORMS)
        {
            return true;
        }
        return false;
    }

    public boolean isActionSupportedOnPlatform(int platform)
    {
        if (getSupportedOnPlatforms() ==  OiTHESE_PLATFORMS)
        {
            // No platform matches if the mode is OiTHESE_PLATFORMS while m_platforms is
            // still null.
            for (int i = 0, j = (m_platforms == null ? 0 : m_platforms.length); i < j; i++)
            {
               if (m_platforms[i] == platform)
               {
                   return true;
               }
            }
        }
        else if (getSupportedOnPlatforms() ==  OiALL_PLATFORMS)
        {
                  return true;
        }

        // OiNOT_THESE_PLATFORMS and any other mode value give false for every platform.
        return false;
    }

    public int[] getPlatforms()
    {
        if (m_supportedOnPlatforms == OiALL_PLATFORMS)
        {
            return OiixPlatform.getPlatforms();
        }
        else if  (m_supportedOnPlatforms == OiTHESE_PLATFORMS)
        {
            return m_platforms;
        }
        else
        {
           // Any mode other than the two above yields an empty array, never null.
           return new int[0];
        }
    }

    /**
     * Accepts any int; only OiALL_PLATFORMS and OiTHESE_PLATFORMS are treated specially by the
     * other methods.
     */
    public void setSupportedOnPlatforms(int pt)
    {
      m_supportedOnPlatforms = pt;
    }

    public void setPlatforms(int[] pts)
    {
         // Keeps the caller's array as given, so later changes to it also change this action's
         // platforms.
         m_platforms = pts;
         m_supportedOnPlatforms = OiTHESE_PLATFORMS;
    }

    /**
     * Sets the bundle for use in the action. This allows
     * translated string descriptions to be displayed.
     * @param bundle The resource bundle to be used to display
     * translated strings.
     */
    @Override
    public void setBundle(OiixJarResourceBundle bundle)
    {
        // Passes the bundle on to the arguments and exceptions as well, so their descriptions
        // resolve against the same bundle.
        super.setBundle(bundle);

        // also set the bundle for any child elements that might need it
        Enumeration enum1 = getAllArguments();
        while (enum1.hasMoreElements())
        {
            OiilActionArg arg = (OiilActionArg) enum1.nextElement();
            arg.setBundle(bundle);
        }

        Enumeration enum2 = getAllExceptions();
        while (enum2.hasMoreElements())
        {
            OiilExceptionInfo ex = (OiilExceptionInfo) enum2.nextElement();
            ex.setBundle(bundle);
        }
    }

    /**
     * Writes the action as an element named sLibType. The PLATS attribute is left out when the
     * action's platforms match libPlats, the library's own list.
     */
    void writeXMLElement(PrintWriter out, String sLibType,
        int[] libPlats) throws IOException
    {
        // ACTION_INFO element subelements
        XMLElement xmlActionInfo = new XMLElement(sLibType);
        xmlActionInfo.setAttribute("EXT_NAME_ID", m_name);
        xmlActionInfo.setAttribute("DESC_ID", m_descID);

        // Add either the ENTRY_POINT attrib if generic is set
        if (m_bGenericName)
        {
            xmlActionInfo.setAttribute("ENTRY_POINT", m_genericClassName);
        }
        // If action is not supported on all plats and its plats differ
        // from the library's, list them
        else if (!isActionSupportedOnAllPlatforms())
        {
            // Here m_platforms may still be null when the mode came from setActionClassName.
            if  (!OiilXMLHelper.arePlatsSame(libPlats, m_platforms))
            {
                xmlActionInfo.setAttribute("PLATS",
                    OiilXMLHelper.platArrToString(m_platforms));
            }
        }

        xmlActionInfo.setAttribute("VISIBLE", (isVisible() ? "TRUE" : "FALSE"));
        if (getReturnType() != null)
            xmlActionInfo.setAttribute("RETURN_TYPE", getReturnType().getName());

        // Handle the case where there are deprecated attributes
        if (isDeprecated())
        {
            xmlActionInfo.setAttribute("DEPR", "TRUE");
            if (getDeprecatedDescription() != null)
            {
                xmlActionInfo.setAttribute("DEPR_ID", getDeprecatedDescription());
            }
        }

        // insert platform specific information if not generic
        boolean bPlatInfoGenerated = false;
        Vector uniquePlatInfo = null;
        if (m_bGenericName == false && m_platSpecInfo.size() > 0)
        {
            uniquePlatInfo = getUniquePlatInfo();
            // When every platform shares one entry point and has no native libraries or loader
            // classes, a single ENTRY_POINT attribute replaces the PLAT_SPECIFIC block.
            if (uniquePlatInfo.size() == 1) // only one set works on all plats
            {
                String[] pInfo = (String[])uniquePlatInfo.elementAt(0);
                // Relies on strArrToStr returning an empty or blank string for missing names.
                if     (pInfo[NAT_LIB].trim().length() == 0 &&
                        pInfo[NAT_CLASS].trim().length() == 0 )
                {
                            xmlActionInfo.setAttribute("ENTRY_POINT", pInfo[METHOD]);
                            bPlatInfoGenerated = true;
                }
            }
        }

        // Build the argument list
        out.println(OixsXMLOps.getStartTag(xmlActionInfo));
        XMLElement xmlArgList = new XMLElement("ARGUMENT_LIST");
        out.println(OixsXMLOps.getStartTag(xmlArgList));
        for (Enumeration enum1 = getAllArguments(); enum1 != null &&
                enum1.hasMoreElements();)
        {
            OiilActionArg arg = (OiilActionArg) enum1.nextElement();
            arg.writeXMLElement(out, m_bGenericName, m_platforms);
        }
        out.println(OixsXMLOps.getEndTag(xmlArgList));

        // Build the exception list
        XMLElement xmlExcList = new XMLElement("EXCEPTION_LIST");
        out.println(OixsXMLOps.getStartTag(xmlExcList));
        for (Enumeration enum1 = getAllExceptions(); enum1 != null &&
                enum1.hasMoreElements(); )
        {
            OiilExceptionInfo exc = (OiilExceptionInfo) enum1.nextElement();
            exc.writeXMLElement(out);
        }
        out.println(OixsXMLOps.getEndTag(xmlExcList));

        // Now write the unique setup
        if (uniquePlatInfo != null)
        {
            XMLElement xmlPlatSp = new XMLElement("PLAT_SPECIFIC");
            out.println(OixsXMLOps.getStartTag(xmlPlatSp));
            // When bPlatInfoGenerated is true, the loop never runs and an empty PLAT_SPECIFIC
            // element is written.
            for (int i = 0; !bPlatInfoGenerated && i < uniquePlatInfo.size(); i++)
            {
                String[] pInfo = (String[])uniquePlatInfo.elementAt(i);

                XMLElement xmlPlats = new XMLElement("PLATS");
                xmlPlats.setAttribute("ID", pInfo[PLAT]);
                out.println(OixsXMLOps.getStartTag(xmlPlats));

                XMLElement xmlEP = new XMLElement("ENTRY_POINT");
                xmlEP.setAttribute("FILE", pInfo[METHOD]);
                xmlEP.print(out);

                XMLElement xmlNatLib = new XMLElement("NATIVE_LIBRARIES");
                xmlNatLib.setAttribute("FILE", pInfo[NAT_LIB]);
                xmlNatLib.print(out);

                XMLElement xmlLC = new XMLElement("LIBRARY_CLASS");
                xmlLC.setAttribute("FILE", pInfo[NAT_CLASS]);
                xmlLC.print(out);

                out.println(OixsXMLOps.getEndTag(xmlPlats));
            }
            out.println(OixsXMLOps.getEndTag(xmlPlatSp));
        }

        // End of action info
        out.println(OixsXMLOps.getEndTag(xmlActionInfo));
    }

    // This method removes all duplicate method/lib/lc
    // combinations and consolidates into platform list
    private Vector getUniquePlatInfo()
    {
        Vector uniquePlatInfo = new Vector();

        for (int i = 0; i < m_platSpecInfo.size(); i++)
        {
            OiilPlatInfo pInfo = (OiilPlatInfo) m_platSpecInfo.elementAt(i);
            String[]    platSpInfo = new String[4];
            platSpInfo[METHOD] = pInfo.getMethodName();
            platSpInfo[NAT_LIB] =
                OiilXMLHelper.strArrToStr(pInfo.getNativeLibraryNames());
            platSpInfo[NAT_CLASS] =
                OiilXMLHelper.strArrToStr(pInfo.getNativeClassNames());
            platSpInfo[PLAT] =
                OiixPlatform.getPlatformCommonName(pInfo.getPlatform());

            boolean bFound = false;
            for (int j = 0; j < uniquePlatInfo.size(); j++)
            {
                 String[] savedPlatInfo = (String[])uniquePlatInfo.elementAt(j);
                 // A null method name from an entry throws NullPointerException here.
                 if (platSpInfo[METHOD].equals(savedPlatInfo[METHOD]) &&
                     platSpInfo[NAT_LIB].equals(savedPlatInfo[NAT_LIB]) &&
                     platSpInfo[NAT_CLASS].equals(savedPlatInfo[NAT_CLASS]))
                 {
                     // Appends to the saved row in place, so the first row keeps its position in
                     // the output.
                     savedPlatInfo[PLAT] += (" " + platSpInfo[PLAT]);
                     bFound = true;
                     break;
                 }
            }
            if (!bFound)
            {
                 uniquePlatInfo.addElement(platSpInfo);
            }
        }

        return uniquePlatInfo;
    }
}
