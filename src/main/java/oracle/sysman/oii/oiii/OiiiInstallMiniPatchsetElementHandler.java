/*
 * Reads the patchset-update section of an inventory XML document and turns each PATCHSET_UPDATE
 * element into an OiiiInstallMiniPatchsetInvEntry, appended to m_vMiniPatchsets in document order.
 * The outer handler registers one child handler for PATCHSET_UPDATE. That child wires up list
 * handlers and per-item grandchild handlers once in its constructor. At each element start it
 * resets their collections and captures attributes; the grandchildren fill the collections as
 * nested elements arrive; at element end it assembles the entry from them. The inner handlers
 * share the outer fields m_nHomeIndex, m_nCompHomeType, m_vInvPlat and
 * m_hUnknownMiniPatchsetElements, so setHomeIndex, setCompHomeType and setInventoryPlatform are
 * meant to be called before parsing starts.
 */
package oracle.sysman.oii.oiii;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.AttributeList;

/**
 * Accepts the PATCHSET_UPDATE children of the element it is registered for and collects the
 * resulting entries; callers read them back with getMiniPatchsets.
 */
class OiiiInstallMiniPatchsetElementHandler extends OixsElementHandler
{
    /**
     * Gains one entry each time a PATCHSET_UPDATE closes without an exception; getMiniPatchsets
     * hands out this same live vector.
     */
    private Vector /*<OiiiInstallMiniPatchsetInvEntry>*/ m_vMiniPatchsets;
    private Vector /*<OiiiCompIdVerPair>*/ m_vReferencers; // temp variable
    private Vector /*<String>*/ m_vBugList;                // temp variable
    private Vector /*<String>*/ m_vPrereqList;             // temp variable
    private Properties m_PropertyList;

    /**
     * Home index of the inventory being read. It is passed into every entry built here and
     * compared against each REFCOMP's HOME_IDX to pick a home type.
     */
    private int m_nHomeIndex;
    /**
     * Home type given to referenced components whose HOME_IDX equals m_nHomeIndex.
     */
    private int m_nCompHomeType;
    /**
     * One-element vector holding the inventory platform, passed to each OiiiCompInstallID created
     * in createCompIdVerPair.
     */
    private Vector m_vInvPlat;

    // Child Element Handlers in hierarchical order
    private OiiiMiniPatchsetChildElementHandler m_handlerMiniPatchset =
                 new OiiiMiniPatchsetChildElementHandler("PATCHSET_UPDATE");

    /**
     * Per-patchset table shared by the inner handlers. It is replaced at each PATCHSET_UPDATE
     * start and handed to that patchset's entry at its end. Keys are list names or the text of BUG
     * and PREREQID elements.
     */
    private Hashtable m_hUnknownMiniPatchsetElements;

    /**
     * Registers the PATCHSET_UPDATE handler under this handler's own name and starts with an empty
     * result vector.
     */
    public OiiiInstallMiniPatchsetElementHandler(String sName){
        super(sName);
        addChildHandler("PATCHSET_UPDATE", m_handlerMiniPatchset);
        m_vMiniPatchsets = new Vector();
    }

    public void setHomeIndex(int homeIndex)
    {
        this.m_nHomeIndex = homeIndex;
    }

    /**
     * Entries appear here only after their PATCHSET_UPDATE element has closed.
     */
    Vector getMiniPatchsets()
    {
        return m_vMiniPatchsets;
    }

    void setCompHomeType(int compHomeType)
    {
        m_nCompHomeType = compHomeType;
    }

    /**
     * Boxes the int into a new one-element vector, so each call replaces the vector used by later
     * components instead of appending to it.
     */
    void setInventoryPlatform(int invPlat) {

        m_vInvPlat = new Vector(1);
        m_vInvPlat.addElement(new Integer(invPlat));
    }

    private Vector getInventoryPlatform() {
        return m_vInvPlat;
    }

    /**
     * Builds the referenced-component record for one REFCOMP element from NAME, FROM_VER, TO_VER,
     * OPT_REQ and HOME_IDX. Any exception thrown here propagates out of the REFCOMP handler's
     * onStart.
     */
    private OiiiCompIdVerPair createCompIdVerPair(AttributeList atts)
    {

        OiiiCompIdVerPair cIdVerPair;
        OiiiCompInstallID cid;
        OiiiCompIdOhPair cIdOh;

        String sName;
        OiiiVersion from_version;
        OiiiVersion to_version;
        String opt_req;
        String sHomeIndex;
        int      nHomeIndex;

        sName = atts.getValue("NAME");
        from_version = new OiiiVersion(atts.getValue("FROM_VER"));
        to_version = new OiiiVersion(atts.getValue("TO_VER"));
        opt_req = atts.getValue("OPT_REQ");
        sHomeIndex = atts.getValue("HOME_IDX");

        // HOME_IDX must be a decimal integer; Integer.parseInt throws NumberFormatException for
        // null or non-numeric text. With m_nHomeIndex = 3, HOME_IDX 0 gives type 0, HOME_IDX 3
        // gives m_nCompHomeType, and HOME_IDX 5 gives type 2.
        nHomeIndex = Integer.parseInt(sHomeIndex);
        cid = new OiiiCompInstallID(sName, from_version, this.getInventoryPlatform());
        if (nHomeIndex == 0)
        {
               cid.setHomeType(0);
        }
        else if (nHomeIndex == this.m_nHomeIndex)
        {
               // If referencer comp has the same HOME_IDX as of its referencing comp
               // then its home type is the same as of its referencing comp
               cid.setHomeType(m_nCompHomeType);
        }
        else
        {
               cid.setHomeType(2);
        }

        // share a single pooled instance per component id
        cid = OiiiCompIDPool.getInstance().getElement(cid);

        // The pair keeps the numeric home index next to the pooled id. FROM_VER is used twice,
        // once inside the id and once as the pair's from-version.
        cIdOh = new OiiiCompIdOhPair(cid, nHomeIndex);
        cIdVerPair = new OiiiCompIdVerPair(cIdOh, from_version, to_version, opt_req);

        return cIdVerPair;
    }


/*************
 *  Child handlers 
 ************/
    private class OiiiMiniPatchsetChildElementHandler extends OixsElementHandler
    {
        /**
         * Entry under construction for the current PATCHSET_UPDATE; it is created in onEnd.
         */
        private OiiiInstallMiniPatchsetInvEntry m_curMiniPatchsetInvEntry;

        /**
         * The fields from here through m_instVer are filled from attributes in onStart and read
         * back in onEnd of the same element.
         */
        private String   m_sMiniPatchsetId;
        private String   m_uniqID;
        private String   m_langs;
        private boolean m_bRollback;
        private Date     m_dInstallTime;
        private String   m_sXMLInvLoc;
        private OiiiVersion m_instVer;

        // element handlers
        private OixsElementHandler     m_handlerRefList;
        private OixsElementHandler     m_handlerBugList;
        private OixsElementHandler     m_handlerPrereqIDList;
        private OixsElementHandler     m_handlerPropertyList;
        private OixsElementHandler     m_handlerFileList;

        private OiiiMiniPatchsetRefElementHandler      m_handlerRef;
        private OiiiMiniPatchsetBugElementHandler      m_handlerBug;
        private OiiiMiniPatchsetPrereqElementHandler  m_handlerPrereqID;
        private OiiiMiniPatchsetPropertyElementHandler m_handlerProperty;
        private OiiiOneoffFileElementHandler           m_handlerFile;

        /**
         * DESC text is collected without a name; its getText becomes the entry's description.
         */
        private OixsTextElementHandler m_handlerDesc;
        private OixsElementHandler m_handlerSupersedes; // SUPERSEDES child
        private OixsElementHandler m_handlerSupersededBy; // SUPERSEDED_BY child
        /**
         * Two separate REF_ID handlers keep superseded and superseded-by IDs in different lists,
         * even though both elements are named REF_ID.
         */
        private OiiiOneoffIDElementHandler m_handlerOneOffID_Supersedes; // SUPERSEDES child's child
        private OiiiOneoffIDElementHandler m_handlerOneOffID_SupersededBy; // SUPERSEDED_BY child's child




        /**
         * Builds the handler tree once. The same grandchild objects are reused for every
         * PATCHSET_UPDATE, which is why onStart must give them fresh collections.
         */
        public OiiiMiniPatchsetChildElementHandler(String sName)
        {
            super(sName);

            m_handlerDesc = new OixsTextElementHandler();

            // setup handlers
            m_handlerRefList = new OixsElementHandler("REFCOMP_LIST");
            m_handlerBugList = new OixsElementHandler("BUG_LIST");
            m_handlerPrereqIDList = new OixsElementHandler("PREREQID_LIST");
            m_handlerPropertyList = new OixsElementHandler("PROPERTY_LIST");
            m_handlerFileList = new OixsElementHandler("FILE_LIST");
            m_handlerSupersedes = new OixsElementHandler("SUPERSEDES");
            m_handlerSupersededBy = new OixsElementHandler("SUPERSEDED_BY");

            // grandchild handlers
            m_handlerRef = new OiiiMiniPatchsetRefElementHandler("REFCOMP");
            m_handlerBug = new OiiiMiniPatchsetBugElementHandler("BUG");
            m_handlerPrereqID = new OiiiMiniPatchsetPrereqElementHandler("PREREQID");
            m_handlerProperty = new OiiiMiniPatchsetPropertyElementHandler("PROPERTY");
            m_handlerFile = new OiiiOneoffFileElementHandler("FILE");
            m_handlerOneOffID_Supersedes = new OiiiOneoffIDElementHandler("REF_ID");
            m_handlerOneOffID_SupersededBy = new OiiiOneoffIDElementHandler("REF_ID");

            // Assemble the tree 
            // MiniPatchset -- RefCompList, BugList,  PrereqList, PropertyList, FilesList,  DESC,  SUPERSEDES, SUPERSEDED_BY
            addChildHandler("REFCOMP_LIST", m_handlerRefList);
            addChildHandler("BUG_LIST", m_handlerBugList);
            addChildHandler("PREREQID_LIST", m_handlerPrereqIDList);
            addChildHandler("PROPERTY_LIST", m_handlerPropertyList);
            addChildHandler("FILE_LIST", m_handlerFileList);
            addChildHandler("DESC", m_handlerDesc);
            addChildHandler("SUPERSEDES", m_handlerSupersedes);
            addChildHandler("SUPERSEDED_BY", m_handlerSupersededBy);

            /* Ref_comp_list -- ref_comp */
            m_handlerRefList.addChildHandler("REFCOMP", m_handlerRef);
            /* Bug_list -- bug */
            m_handlerBugList.addChildHandler("BUG", m_handlerBug);
            /* prereqid_list -- prereqid */
            m_handlerPrereqIDList.addChildHandler("PREREQID", m_handlerPrereqID);
            /* property_list -- property */
            m_handlerPropertyList.addChildHandler("PROPERTY", m_handlerProperty);
            /* file_list -- file */
            m_handlerFileList.addChildHandler("FILE", m_handlerFile);
            /* supersedes -- ref_id */
            m_handlerSupersedes.addChildHandler("REF_ID", m_handlerOneOffID_Supersedes);
            /* superseded_by --ref_id */
            m_handlerSupersededBy.addChildHandler("REF_ID", m_handlerOneOffID_SupersededBy);
        }

        /**
         * Runs at each PATCHSET_UPDATE start. Resetting the collections first stops IDs, bugs and
         * files from one patchset from leaking into the next.
         */
        public void onStart(String name, AttributeList atts)
        {
            m_handlerRef.setReferencers(new Vector());
            m_handlerBug.setBugList(new Vector());
            m_handlerPrereqID.setPrereqList(new Vector());
            m_handlerProperty.setPropertiesList(new Properties());
            m_handlerFile.setFiles(new Vector());
            m_handlerOneOffID_Supersedes.setOneOffList(new Vector());
            m_handlerOneOffID_SupersededBy.setOneOffList(new Vector());

            // A new table is needed per patchset because the finished entry keeps a reference to
            // the old one.
            m_hUnknownMiniPatchsetElements = new Hashtable();

            m_sMiniPatchsetId = atts.getValue("REF_ID");
            m_uniqID = atts.getValue("UNIQ_ID");
            String sBoolean = atts.getValue("ROLLBACK");
            // Only the exact value "T" means rollback; "t", "TRUE" or any other text gives false.
            m_bRollback = sBoolean.equals("T");

            m_sXMLInvLoc = atts.getValue("XML_INV_LOC");

            m_dInstallTime = null;
            String sInstallTime = atts.getValue("INSTALL_TIME");
            // A missing or empty INSTALL_TIME skips parsing, leaving the timestamp null. The
            // pattern expects year, month name and day separated by dots, then time and zone
            // separated by spaces.
            if (sInstallTime != null && sInstallTime.length() > 0) {
                try {
                    // The pattern is parsed with an English locale so month names like "Jan" match
                    // no matter the default locale. A value that fails to parse is reported and
                    // leaves m_dInstallTime null for this PATCHSET_UPDATE.
                    m_dInstallTime = (new SimpleDateFormat("yyyy.MMM.dd HH:mm:ss zzz", OiixLanguage.ENGLISH)).parse(sInstallTime);
                } catch (ParseException e) {
                    // The raw value is printed between > and < so leading or trailing spaces are
                    // visible.
                    System.err.println("sInstallTime = >" + sInstallTime + "<");
                    e.printStackTrace();
                }
            }

            // ACT_INST_VER is optional; when it is missing, m_instVer stays null for this
            // patchset.
            m_instVer = null;
            // The version is read only when present; an empty string would still be passed to
            // OiiiVersion.
            String sVersion = atts.getValue("ACT_INST_VER");
            if (sVersion != null) {
                m_instVer = new OiiiVersion(sVersion);
            }

            // Kept as the raw attribute string and converted to a vector with
            // OiixLanguage.strToVect in onEnd.
            m_langs = atts.getValue("LANGS");
        }

        /**
         * Assembles the entry once every nested element has been handled. Any exception, including
         * one from the entry constructor, is printed and skips the addElement at the end, so that
         * patchset is dropped from the results.
         */
        public void onEnd(String name)
        {
            try {
                Vector      languages = OiixLanguage.strToVect(m_langs);
                // The bug and prereq vectors given to the constructor are replaced further down by
                // setBugList and setPrereqList with the lists gathered by the grandchild handlers.
                m_curMiniPatchsetInvEntry = new OiiiInstallMiniPatchsetInvEntry(m_sMiniPatchsetId,
                                                                                m_vBugList,
                                                                                m_bRollback,
                                                                                m_nHomeIndex,
                                                                                "",
                                                                                m_vPrereqList,
                                                                                languages, m_uniqID);
                m_curMiniPatchsetInvEntry.setXmlInventoryLocation(m_sXMLInvLoc);

                // Base components are the REFCOMP records gathered during this element.
                m_curMiniPatchsetInvEntry.setBaseComps(m_handlerRef.getReferencers());

                /* A single BUG element may hold several space-separated bug numbers */
           Vector vBugList = m_handlerBug.getBugList();
           // Splitting happens only with exactly one BUG element. For example, text "123 456  789"
           // becomes "123", "456", "789" with no empty tokens. Two or more BUG elements, or none,
           // are stored as collected without splitting.
           if (vBugList.size() == 1) {
              String sBugsList = (String)vBugList.elementAt(0);
           StringTokenizer st = new StringTokenizer(sBugsList, " ");
           Vector vFixedBugList = new Vector();
           while(st.hasMoreTokens()) {
              String sBug = st.nextToken().trim();
              if (sBug.length() > 0) { vFixedBugList.addElement(sBug); }
           }
              m_curMiniPatchsetInvEntry.setBugList(vFixedBugList);
           } else {
              m_curMiniPatchsetInvEntry.setBugList(m_handlerBug.getBugList());
           }

            m_curMiniPatchsetInvEntry.setPrereqList(m_handlerPrereqID.getPrereqList());
            m_curMiniPatchsetInvEntry.setPropertyList(m_handlerProperty.getPropertiesList());
            m_curMiniPatchsetInvEntry.setDescription(m_handlerDesc.getText());
            m_curMiniPatchsetInvEntry.setInvFilesList(m_handlerFile.getFileList());
            m_curMiniPatchsetInvEntry.setTimestamp(m_dInstallTime);
            m_curMiniPatchsetInvEntry.setInstallerVersion(m_instVer);
            m_curMiniPatchsetInvEntry.setSupersededOneOffsList(m_handlerOneOffID_Supersedes.getOneOffList());
            m_curMiniPatchsetInvEntry.setSupersededByOneOffsList(m_handlerOneOffID_SupersededBy.getOneOffList());
            // Unknown content found directly under PATCHSET_UPDATE is attached only when
            // non-empty.
            XMLElement element = getUnknownXMLElement();
            if (!OixsXMLOps.isEmpty(element))
                m_curMiniPatchsetInvEntry.setUnknownXMLElement(element);

            // Each list handler keeps its own unknown content. It is stored under a fixed key, and
            // REFCOMP_LIST content goes under "REF_LIST" rather than its element name.
            XMLElement refListEl = m_handlerRefList.getUnknownXMLElement();
            XMLElement bugListEl = m_handlerBugList.getUnknownXMLElement();
            XMLElement prereqListEl = m_handlerPrereqIDList.getUnknownXMLElement();
            XMLElement propertyListEl = m_handlerPropertyList.getUnknownXMLElement();
            XMLElement fileListEl = m_handlerFileList.getUnknownXMLElement();

            if (!OixsXMLOps.isEmpty(refListEl)) {
                m_hUnknownMiniPatchsetElements.put( "REF_LIST", refListEl);
            }

            if (!OixsXMLOps.isEmpty(bugListEl)) {
                m_hUnknownMiniPatchsetElements.put( "BUG_LIST", bugListEl);
            }

            if (!OixsXMLOps.isEmpty(prereqListEl)) {
                m_hUnknownMiniPatchsetElements.put( "PREREQID_LIST", prereqListEl);
            }

            if (!OixsXMLOps.isEmpty(propertyListEl)) {
                m_hUnknownMiniPatchsetElements.put( "PROPERTY_LIST", propertyListEl);
            }

            if (!OixsXMLOps.isEmpty(fileListEl)) {
                m_hUnknownMiniPatchsetElements.put( "FILE_LIST", fileListEl);
            }

            // Besides the list entries put here, the table already holds whatever the BUG,
            // PREREQID and REF_ID handlers stored while the children were parsed.
            m_curMiniPatchsetInvEntry.setUnknownXMLElementTable(m_hUnknownMiniPatchsetElements);

            m_vMiniPatchsets.addElement(m_curMiniPatchsetInvEntry);
            }
                catch (Exception e) {
                e.printStackTrace();
                }
        }

    }  // class OiiiMiniPatchsetChildElementHandler



/*************
 *  Grandchild handlers
 ************/
    private class OiiiMiniPatchsetRefElementHandler extends OixsElementHandler
    {
        /**
         * Referencer vector of the current patchset, replaced by the parent's onStart through
         * setReferencers.
         */
        private Vector m_vReferencers; // temp variable
        private OiiiCompIdVerPair m_curRef;

        OiiiMiniPatchsetRefElementHandler(String name)
        {
            super(name);
        }

        /**
         * The record is created at element start so onEnd can attach unknown content to it. This
         * depends on the parent's onStart having set m_vReferencers.
         */
        public void onStart(String name, AttributeList atts)
        {
            m_curRef = createCompIdVerPair(atts);
            m_vReferencers.addElement(m_curRef);
        }

        public void onEnd(String name)
        {
            XMLElement element = getUnknownXMLElement();
            if (!OixsXMLOps.isEmpty(element))
                m_curRef.setUnknownXMLElement(element);
        }

        void setReferencers(Vector referencers)
        {
            m_vReferencers = referencers;
        }

        Vector getReferencers()
        {
            return m_vReferencers;
        }
    } //// class OiiiMiniPatchsetRefElementHandler


    private class OiiiMiniPatchsetBugElementHandler extends OixsTextElementHandler
    {
        /**
         * Raw BUG texts for the current patchset, one per BUG element, kept in document order.
         */
        private Vector m_vBugList;  // v; contains String elements

        OiiiMiniPatchsetBugElementHandler(String name)
        {
            super(name);
        }

        /**
         * super.onEnd runs first so getText returns this element's text. Unknown content is filed
         * in the shared table under that text, so a later BUG with the same text replaces the
         * earlier table entry.
         */
        public void onEnd(String name)
        {
            super.onEnd(name);   //  because, we assume this element has TEXT value
            String sId = getText();
            XMLElement element = getUnknownXMLElement();
            if (!OixsXMLOps.isEmpty(element))
                m_hUnknownMiniPatchsetElements.put( sId, element);
            m_vBugList.addElement(getText());
        }

        void setBugList(Vector bugList)
        {
            m_vBugList = bugList;
        }

        Vector getBugList()
        {
            return m_vBugList;
        }
    } // class OiiiMiniPatchsetBugElementHandler


    private class OiiiMiniPatchsetPrereqElementHandler extends OixsTextElementHandler
    {
        /**
         * Raw PREREQID texts for the current patchset, in document order.
         */
        private Vector m_vPrereqList;

        OiiiMiniPatchsetPrereqElementHandler(String name)
        {
            super(name);
        }

        /**
         * Works like the BUG handler: the text is the key for any unknown content in the shared
         * table, and the text is appended unchanged.
         */
        public void onEnd(String name)
        {
            super.onEnd(name);   //  because, we assume this element has TEXT value
            String sId = getText();
            XMLElement element = getUnknownXMLElement();
            if (!OixsXMLOps.isEmpty(element))
                m_hUnknownMiniPatchsetElements.put( sId, element);
            m_vPrereqList.addElement(getText());
        }

        void setPrereqList(Vector prereqList)
        {
            m_vPrereqList = prereqList;
        }

        Vector getPrereqList()
        {
            return m_vPrereqList;
        }
    } // class OiiiMiniPatchsetPrereqElementHandler

    private class OiiiMiniPatchsetPropertyElementHandler extends OixsTextElementHandler
    {
        private Properties m_vPropertyList;

        OiiiMiniPatchsetPropertyElementHandler(String name)
        {
            super(name);
        }

        /**
         * Properties come from attributes, not element text. A repeated NAME keeps the last VAL
         * seen.
         */
        public void onStart(String name, AttributeList atts)
        {
            String propName = atts.getValue("NAME");
            String propValue = atts.getValue("VAL");
            m_vPropertyList.setProperty(propName, propValue);
        }

        public void onEnd(String name)
        {
            XMLElement element = getUnknownXMLElement();
            if (!OixsXMLOps.isEmpty(element)) {
            }
        }

        void setPropertiesList(Properties propertyList)
        {
            m_vPropertyList = propertyList;
     }

        Properties getPropertiesList()
        {
            return m_vPropertyList;
        }
    } // class OiiiMiniPatchsetPropertyElementHandler


    private class OiiiOneoffFileElementHandler extends OixsElementHandler
    {
        /**
         * File list of the current patchset; the vector created in the constructor is replaced by
         * the parent's onStart before any FILE is read.
         */
        private Vector m_vFileList;
        private OiiiOneoffFile m_curFile;

        OiiiOneoffFileElementHandler(String name)
        {
            super(name);
            m_vFileList = new Vector(2);
        }

        public void onStart(String name, AttributeList atts)
        {
            String parentPath = atts.getValue("PARENT_PATH");
            String childFile = atts.getValue("CHILD_PATH");
            m_curFile = new OiiiOneoffFile(parentPath, childFile);
            // contains compares with OiiiOneoffFile's equals, so whether two FILE elements count
            // as the same depends on that method.
            if (!m_vFileList.contains(m_curFile)) {
                m_vFileList.addElement(m_curFile);
            }
        }

        public void onEnd(String name)
        {
            // Unknown content is attached to the file object created at this element's start.
            XMLElement element = getUnknownXMLElement();
            if (!OixsXMLOps.isEmpty(element))
                m_curFile.setUnknownXMLElement(element);
        }

        void setFiles(Vector files)
        {
            m_vFileList = files;
        }

        Vector getFileList()
        {
            return m_vFileList;
        }
    }//// class OiiiOneoffFileElementHandler


    private class OiiiOneoffIDElementHandler extends OixsTextElementHandler
    {
        /**
         * Builds a minimal entry for each REF_ID under SUPERSEDES or SUPERSEDED_BY.
         */
        private OiiiInstallMiniPatchsetInvEntry m_curMiniPSInvEntry;
        private Vector                         m_vLangs;
        private String                         m_uniqID;
        private String m_oId;
        private Vector m_vOneOffList; // Contains OiiiInstallMiniPatchsetInvEntry objects

        OiiiOneoffIDElementHandler(String name)
        {
            super(name);
        }

        /**
         * Captures attributes at start; the entry is built in onEnd from these values.
         */
        public void onStart(String name, AttributeList atts)
        {
            m_oId = atts.getValue("REF_ID");
            m_uniqID = atts.getValue("UNIQ_ID");
            m_vLangs = OiixLanguage.strToVect(atts.getValue("LANGS"));
        }

        public void onEnd(String name)
        {
           XMLElement element = getUnknownXMLElement();
           if (!OixsXMLOps.isEmpty(element))
              m_hUnknownMiniPatchsetElements.put("", element); // key an empty string to recognize obj remembered
           try {
              // The entry gets empty bug and prereq vectors, rollback false, and the outer home
              // index. Only OiiiOneoffException is caught here.
              m_curMiniPSInvEntry = new OiiiInstallMiniPatchsetInvEntry(m_oId,   new Vector(), false,
                                                                        m_nHomeIndex,  "",  new Vector(),
                                                                        m_vLangs, m_uniqID);
           } catch (OiiiOneoffException e) {
              e.printStackTrace();
           }
            m_vOneOffList.addElement(m_curMiniPSInvEntry);
        }

        /**
         * The parent's onStart calls this at each PATCHSET_UPDATE, giving each of the two
         * instances its own empty vector.
         */
        void setOneOffList(Vector vOneOffList)
        {
            m_vOneOffList = vOneOffList;
        }

        Vector getOneOffList()
        {
            return m_vOneOffList;
        }
    } // class OiiiOneoffIDElementHandler

} // class OiiiInstallMiniPatchsetElementHandler
