/*
 * Reads an inventory XML document into a list of home records. It does this by building a tree of
 * tag handlers rooted at INVENTORY and returning that root to the base handler. startDocument
 * clears the home list and the name table. Each HOME or COMPOSITEHOME start then creates an
 * OiiiOracleHomeInfo and appends it to m_homes. The NODE, SUITE, DEPHOME and REFHOME handlers hold
 * the HOME handler and write into whichever home it last created, so they depend on sitting inside
 * a HOME element. After parsing, callers read getHomes, getMinOUIVersion and the unknown-element
 * getters.
 */
package oracle.sysman.oii.oiii;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

class OiiiInventoryXMLHandler extends OixsDefaultHandler
{

    public OiiiInventoryXMLHandler() throws SAXException
    {
    }

    /**
     * Returns the same vector that parsing fills, not a copy; it is null until startDocument has
     * run.
     */
    public Vector getHomes()
    {
        return m_homes;
    }

    /**
     * Builds the version from the text gathered for MINIMUM_VER; createElementHandlers must have
     * run first, or the handler field is still null.
     */
    public OiiiVersion getMinOUIVersion()
    {
        OiiiVersion retVal = new OiiiVersion(m_handlerMinOUIVersion.getText());
        return retVal;
    }

    /**
     * Both collections are recreated on each document, so a reused handler starts with no homes
     * and no remembered names for duplicate detection.
     */
    public void startDocument() throws SAXException
    {
        m_homes = new Vector();
        m_oHomeNames = new Hashtable();
    }

    protected OixsElementHandler createElementHandlers()
    {
        //create the element handlers themselves
        m_handlerInventory = new OixsElementHandler("INVENTORY");
        m_handlerHomeList = new OixsElementHandler("HOME_LIST");
        m_handlerCompositeHomeList = new OixsElementHandler("COMPOSITEHOME_LIST");
        OixsElementHandler handlerVersionInfo = new OixsElementHandler("VERSION_INFO");
        m_handlerMinOUIVersion = new OixsTextElementHandler("MINIMUM_VER");
        m_handlerHome = new OiiiHomeElementHandler("HOME");
        m_handlerCompositeHome = new OiiiCompositeHomeElementHandler("COMPOSITEHOME");
        m_handlerNodeList = new OixsElementHandler("NODE_LIST");
        // The per-item handlers receive the HOME handler so they can ask it for the current home;
        // their constructors cast it to OiiiHomeElementHandler, which is why m_handlerHome is
        // created before them.
        m_handlerNode = new OiiiNodeElementHandler("NODE", m_handlerHome);
        m_handlerSuiteList = new OixsElementHandler("SUITE_LIST");
        m_handlerSuite = new OiiiSuiteElementHandler("SUITE", m_handlerHome);
        m_handlerDepHomeList = new OixsElementHandler("DEPHOMELIST");
        m_handlerDepHome = new OiiiDepElementHandler("DEPHOME", m_handlerHome);
        m_handlerRefHomeList = new OixsElementHandler("REFHOMELIST");
        m_handlerRefHome = new OiiiRefElementHandler("REFHOME", m_handlerHome);

        //link the element handlers up into a tree
        m_handlerInventory.addChildHandler("VERSION_INFO", handlerVersionInfo);
        handlerVersionInfo.addChildHandler("MINIMUM_VER", m_handlerMinOUIVersion);

        // A handler only receives a tag that is registered under its parent, so HOME is handled
        // only inside HOME_LIST, and COMPOSITEHOME is given no child handlers at all.
        m_handlerInventory.addChildHandler("HOME_LIST", m_handlerHomeList);
        m_handlerHomeList.addChildHandler("HOME", m_handlerHome);

        m_handlerInventory.addChildHandler("COMPOSITEHOME_LIST", m_handlerCompositeHomeList);
        m_handlerCompositeHomeList.addChildHandler("COMPOSITEHOME", m_handlerCompositeHome);

        //add node & suites to the home
        m_handlerHome.addChildHandler("NODE_LIST", m_handlerNodeList);
        m_handlerHome.addChildHandler("SUITE_LIST", m_handlerSuiteList);
        //add dependent & reference home lists to the home
        m_handlerHome.addChildHandler("DEPHOMELIST", m_handlerDepHomeList);
        m_handlerHome.addChildHandler("REFHOMELIST", m_handlerRefHomeList);

        // The list handlers only group; the item handlers hang beneath them, so a NODE outside
        // NODE_LIST inside a HOME never reaches m_handlerNode.
        m_handlerNodeList.addChildHandler("NODE", m_handlerNode);
        m_handlerSuiteList.addChildHandler("SUITE", m_handlerSuite);
        m_handlerDepHomeList.addChildHandler("DEPHOME", m_handlerDepHome);
        m_handlerRefHomeList.addChildHandler("REFHOME", m_handlerRefHome);

        return m_handlerInventory;
    }

    /**
     * Returns the leftover element only when OixsXMLOps.isEmpty says it has content, otherwise
     * null, so callers need only a null check.
     */
    XMLElement getUnknownInventoryElement()
    {
        XMLElement element = m_handlerInventory.getUnknownXMLElement();
        if(!OixsXMLOps.isEmpty(element)) {
            return element;
        }
        return null;
    }

    XMLElement getUnknownHomeListElement()
    {
        XMLElement element = m_handlerHomeList.getUnknownXMLElement();
        if(!OixsXMLOps.isEmpty(element)) {
            return element;
        }
        return null;
    }

    /**
     * Creates a home record for each HOME element and keeps it as the current home for the nested
     * node, suite and dependency handlers.
     */
    private class OiiiHomeElementHandler extends OixsElementHandler
    {

        /**
         * Last home started; it is replaced on the next HOME start, not cleared at the end.
         */
        OiiiOracleHomeInfo     m_curHomeInfo;

        public OiiiHomeElementHandler(String sTagName)
        {
            super(sTagName);
        }

        public void onStart(String name, AttributeList atts)
        {
            String sHomeName = atts.getValue("NAME");
            String sHomeLoc = atts.getValue("LOC");
            String sHomeType = atts.getValue("TYPE");
            // TYPE maps "A" to 1, "V" to 2 and any other value to 0; a missing TYPE throws
            // NullPointerException at equals.
            int nHomeType = 0;
            String sCRSHome = atts.getValue("CRS") ;
            if(sHomeType.equals("A"))
            {
                nHomeType = 1;
            } 
            else if(sHomeType.equals("V"))
            {
                nHomeType = 2;
            }
            String sHomeIndex = atts.getValue("IDX");
            // A missing or non-numeric IDX prints the stack trace and leaves the index at -1, so
            // IDX="3" gives 3 but IDX="x" gives -1.
            int nHomeIndex = -1;
            try
            {
                nHomeIndex = Integer.parseInt(sHomeIndex);
            }
            catch(NumberFormatException e)
            {
                e.printStackTrace();
            }
            boolean clearNodes = true;
            m_curHomeInfo = new OiiiOracleHomeInfo(nHomeIndex, sHomeLoc, nHomeType, clearNodes);
            m_curHomeInfo.setName(sHomeName);
            // Only when the system property is "true" in any case does this replace the
            // big-cluster node list with the array form of its own current value.
            if (System.getProperty("oracle.installer.setCustomNodelist", "false").equalsIgnoreCase("true"))
            {
                m_curHomeInfo.setNodeListBigCluster(OiixVectorOps.vect2StrArr(m_curHomeInfo.getNodeListBigCluster()));
            }
            // Without CRS the home keeps its default flag; "true" in any case sets it, and any
            // other value clears it.
            if(sCRSHome != null)
            {
            	if (sCRSHome.equalsIgnoreCase("true"))
                {
                    // set the CRS Mark
                	m_curHomeInfo.setCRSHome(true) ;
                }
            	else
            	{
                    // set the CRS Mark
                	m_curHomeInfo.setCRSHome(false) ;
            	}
            }
            // Duplicate names are matched case-insensitively, so after "DbHome" a later "dbhome"
            // is flagged as a duplicate while the table keeps the first; a missing NAME throws
            // here.
            String sHomeNameLowerCase = sHomeName.toLowerCase();
            if(m_oHomeNames.containsKey(sHomeNameLowerCase))
            {
                m_curHomeInfo.setDuplicateHomeName(true);
            } else
            {
                m_oHomeNames.put(sHomeNameLowerCase, m_curHomeInfo);
            }
            // REMOVED and PLUGIN count only when equal to "T" in any case; absence leaves the
            // flags as constructed.
            String sRemoved = atts.getValue("REMOVED");
            if(sRemoved != null && sRemoved.equalsIgnoreCase("T"))
            {
                m_curHomeInfo.setRemoved(true);
            }
            String sPluginHome = atts.getValue("PLUGIN");
            if(sPluginHome != null && sPluginHome.equalsIgnoreCase("T"))
            {
                m_curHomeInfo.setPluginHome(true);
            }
            // Every home is appended in document order, duplicates and removed homes included.
            OiiiInventoryXMLHandler.this.m_homes.addElement(m_curHomeInfo);
            m_curHomeInfo.setStoredInInv(true);
            new XMLElement("HOME");
        }

        /**
         * Attaches the child elements this handler did not recognise to the current home, skipping
         * empty ones.
         */
        public void onEnd(String name)
        {
            if(m_curHomeInfo != null)
            {
                XMLElement el = getUnknownXMLElement();
                if(!OixsXMLOps.isEmpty(el))
                {
                    m_curHomeInfo.setUnknownXMLElement(el);
                }
            }
        }

        public OiiiOracleHomeInfo getCurrentHome()
        {
            return m_curHomeInfo;
        } 
    }
    
    /**
     * Composite homes use fixed type 4 and index -1, take their name from TYPE, and are not
     * entered in the name table, so they are never marked as duplicates.
     */
    private class OiiiCompositeHomeElementHandler extends OixsElementHandler
    {

        OiiiOracleHomeInfo     m_curHomeInfo;

        public OiiiCompositeHomeElementHandler(String sTagName)
        {
            super(sTagName);
        }

        public void onStart(String name, AttributeList atts)
        {
            String sHomeLoc = atts.getValue("LOC");
            String sHomeTypeName = atts.getValue("TYPE");
            int nHomeType = 4;
            int nHomeIndex = -1;
            m_curHomeInfo = new OiiiOracleHomeInfo(nHomeIndex, sHomeLoc, nHomeType);
            m_curHomeInfo.setName(sHomeTypeName) ; // Set Name , Composite Home Type and name in inventory are same.
            
            m_curHomeInfo.setCompositeHomeTypeName(sHomeTypeName) ;
            
            String sRemoved = atts.getValue("REMOVED");
            if(sRemoved != null && sRemoved.equalsIgnoreCase("T"))
            {
                m_curHomeInfo.setRemoved(true);
            }
            OiiiInventoryXMLHandler.this.m_homes.addElement(m_curHomeInfo);
            m_curHomeInfo.setStoredInInv(true);
            new XMLElement("COMPOSITEHOME");
        }

        public void onEnd(String name)
        {
            if(m_curHomeInfo != null)
            {
                XMLElement el = getUnknownXMLElement();
                if(!OixsXMLOps.isEmpty(el))
                {
                    m_curHomeInfo.setUnknownXMLElement(el);
                }
            }
        }

        public OiiiOracleHomeInfo getCurrentHome()
        {
            return m_curHomeInfo;
        } 
    }

    /**
     * Adds the NAME of each NODE to the enclosing HOME's record; the home is found through the
     * HOME handler because NODE is only registered beneath that handler's NODE_LIST.
     */
    private class OiiiNodeElementHandler extends OixsElementHandler
    {

        OiiiHomeElementHandler m_homeElementHandler;

        public OiiiNodeElementHandler(String sTagName, OixsElementHandler homeElementHandler)
        {
            super(sTagName);
            m_homeElementHandler = (OiiiHomeElementHandler)homeElementHandler;
        }

        public void onStart(String name, AttributeList atts)
        {
            String clusterNode = atts.getValue("NAME");
            OiiiOracleHomeInfo curHome = m_homeElementHandler.getCurrentHome();
            curHome.addNode(clusterNode);
        }
    }

    /**
     * Records each DEPHOME LOC on the current home, found the same way as for nodes.
     */
    private class OiiiDepElementHandler extends OixsElementHandler
    {

        OiiiHomeElementHandler m_homeElementHandler;

        public OiiiDepElementHandler(String sTagName, OixsElementHandler homeElementHandler)
        {
            super(sTagName);
            m_homeElementHandler = (OiiiHomeElementHandler)homeElementHandler;
        }

        public void onStart(String name, AttributeList atts)
        {
            String homeLoc = atts.getValue("LOC");
            OiiiOracleHomeInfo curHome = m_homeElementHandler.getCurrentHome();
            curHome.addDepHome(homeLoc);
        }
    }

    /**
     * Records each REFHOME LOC on the current home.
     */
    private class OiiiRefElementHandler extends OixsElementHandler
    {

        OiiiHomeElementHandler m_homeElementHandler;

        public OiiiRefElementHandler(String sTagName, OixsElementHandler homeElementHandler)
        {
            super(sTagName);
            m_homeElementHandler = (OiiiHomeElementHandler)homeElementHandler;
        }

        public void onStart(String name, AttributeList atts)
        {
            String homeLoc = atts.getValue("LOC");
            OiiiOracleHomeInfo curHome = m_homeElementHandler.getCurrentHome();
            curHome.addRefHome(homeLoc);
        }
    }

    /**
     * Records each SUITE NAME on the current home.
     */
    private class OiiiSuiteElementHandler extends OixsElementHandler
    {

        OiiiHomeElementHandler m_homeElementHandler;

        public OiiiSuiteElementHandler(String sTagName, OixsElementHandler homeElementHandler)
        {
            super(sTagName);
            m_homeElementHandler = (OiiiHomeElementHandler)homeElementHandler;
        }

        public void onStart(String name, AttributeList atts)
        {
            String suite = atts.getValue("NAME");
            OiiiOracleHomeInfo curHome = m_homeElementHandler.getCurrentHome();
            curHome.addSuite(suite);
        }
    }

    /**
     * Homes in document order, shared by both home handlers through the outer instance.
     */
    private Vector m_homes;
    /**
     * Maps a lowercased home name to the first home that used it.
     */
    private Hashtable m_oHomeNames;
    private OixsTextElementHandler m_handlerMinOUIVersion;
    private OixsElementHandler m_handlerInventory;
    private OixsElementHandler m_handlerHomeList;
    private OixsElementHandler m_handlerCompositeHomeList;
    private OixsElementHandler m_handlerVersionInfo;
    private OixsElementHandler m_handlerHome;
    private OixsElementHandler m_handlerCompositeHome;
    private OixsElementHandler m_handlerNodeList;
    private OixsElementHandler m_handlerSuiteList;
    private OixsElementHandler m_handlerNode;
    private OixsElementHandler m_handlerSuite;
    private OixsElementHandler m_handlerDepHomeList;
    private OixsElementHandler m_handlerDepHome;
    private OixsElementHandler m_handlerRefHomeList;
    private OixsElementHandler m_handlerRefHome;
}
