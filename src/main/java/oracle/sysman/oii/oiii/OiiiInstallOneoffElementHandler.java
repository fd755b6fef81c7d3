/*
 * Turns the ONEOFF elements of an inventory XML document into one-off inventory entries and
 * collects them in m_vOneoffs for getOneoffs. The outer handler registers one ONEOFF child
 * handler. That handler wires list handlers (REF_LIST, BUG_LIST, PREREQID_LIST, PROPERTY_LIST,
 * FILE_LIST, SUPERSEDES, SUPERSEDED_BY) to item handlers that fill the collections it hands them
 * at each ONEOFF start, then assembles those collections into a pooled entry at the ONEOFF end.
 * setHomeIndex, setCompHomeType and setInventoryPlatform must be called before parsing, because
 * REF handling reads them when it builds component IDs. Unknown XML found under lists and items
 * goes into a table shared by all inner handlers and recreated per ONEOFF.
 */
package oracle.sysman.oii.oiii;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.dao.Patch;
import oracle.sysman.oui.patch.util.DaoUtil;
import oracle.sysman.oui.patch.util.ObjectPool;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.AttributeList;

class OiiiInstallOneoffElementHandler extends OixsElementHandler
{

    /**
     * One instance handles every ONEOFF element in turn, so its per-oneoff state must be reset in
     * its onStart rather than its constructor.
     */
    private OiiiOneoffChildElementHandler m_handlerOneoff;
    /**
     * Accumulates entries across all ONEOFF elements this handler parses; nothing here clears it,
     * so getOneoffs sees every entry added since construction.
     */
    private Vector                        m_vOneoffs;
    private Vector                        m_vBugList;                                                 // List of bugs in a oneoff
    private Vector                        m_vPrereqList;                                              // List of Pre-reqs in a oneoff
    /**
     * Compared with each REF's HOME_IDX to choose that component's home type, and stored on every
     * entry built.
     */
    private int                           m_nHomeIndex;                                               //Index of the home
    /**
     * Home type given to a referenced component whose HOME_IDX equals m_nHomeIndex.
     */
    private int                           m_nCompHomeType;
    /**
     * One-element vector holding the inventory platform; it stays null until setInventoryPlatform
     * is called.
     */
    private Vector                        m_vInvPlat;
    /**
     * Unknown XML collected while parsing one ONEOFF, keyed by list name or by a bug or prereq
     * text; shared by the inner handlers.
     */
    private Hashtable                     m_hUnknownOneoffElements;



    public OiiiInstallOneoffElementHandler(String sName)
    {
        super(sName);
        m_handlerOneoff = new OiiiOneoffChildElementHandler("ONEOFF");
        addChildHandler("ONEOFF", m_handlerOneoff);

        m_vOneoffs = new Vector();
    }

    public void setHomeIndex(int homeIndex)
    {
        m_nHomeIndex = homeIndex;
    }

    /**
     * Converts the accumulated inventory entries into their DAO objects through
     * ObjectPool.getDAOs.
     */
    List<OneOff> getOneoffs()
    {
        return ObjectPool.getDAOs(m_vOneoffs);
    }

    void setCompHomeType(int compHomeType)
    {
        m_nCompHomeType = compHomeType;
    }

    void setInventoryPlatform(int invPlat)
    {
        // Each call builds a new one-element vector, replacing any earlier one; the vector is
        // passed to every component ID created afterwards.
        m_vInvPlat = new Vector(1);
        m_vInvPlat.addElement(new Integer(invPlat));
    }

    private Vector getInventoryPlatform()
    {
        return m_vInvPlat;
    }

    /**
     * Builds a component/home pair from a REF element's NAME, VER and HOME_IDX attributes, then
     * replaces the new ID with the pooled one if the pool already holds it.
     */
    private OiiiCompIdOhPair createCompIdOhPair(AttributeList atts)
    {
        String sName = atts.getValue("NAME");
        OiiiVersion version = new OiiiVersion(atts.getValue("VER"));
        String sHomeIndex = atts.getValue("HOME_IDX");
        int nHomeIndex = Integer.parseInt(sHomeIndex); //hmmm sHomeIndex can be not integer

        //Create CompInstallID, but its home type depending on what we got as arguments
        OiiiCompInstallID cid = new OiiiCompInstallID(sName, version, getInventoryPlatform());
        // Home type rule: HOME_IDX 0 gives type 0, a match with m_nHomeIndex gives
        // m_nCompHomeType, anything else gives 2. For example, with m_nHomeIndex 3, "3" yields
        // m_nCompHomeType and "5" yields 2.
        if (nHomeIndex == 0)
        {
            cid.setHomeType(0);
        }
        else if (nHomeIndex == m_nHomeIndex)
        {
            cid.setHomeType(m_nCompHomeType);
        }
        else
        {
            cid.setHomeType(2);
        }

        //we need to see if the component is in the CompID pool, if yes, then
        //use the one from the pool instead of the newly created one.
        cid = OiiiCompIDPool.getInstance().getElement(cid);

        // The pair keeps the raw HOME_IDX next to the pooled ID, so the index is still available
        // after the ID may have been swapped for a shared instance.
        OiiiCompIdOhPair cidOh = new OiiiCompIdOhPair(cid, nHomeIndex);

        return cidOh;
    }

    /**
     * Handles one ONEOFF element. onStart resets the item collections and reads the oneoff's
     * attributes, child handlers fill the collections, and onEnd copies everything into an entry
     * and appends it to m_vOneoffs.
     */
    private class OiiiOneoffChildElementHandler extends OixsElementHandler
    {

        private OixsElementHandler       m_handlerRefList;
        private OixsElementHandler       m_handlerBugList;
        private OixsElementHandler       m_handlerFileList;
        private OixsElementHandler       m_handlerPrereqIDList;
        private OixsElementHandler       m_handlerPropertyList;
        private OiiiOneoffRefElementHandler   m_handlerRef;
        private OiiiOneoffBugElementHandler   m_handlerBug;
        private OiiiOneoffPrereqElementHandler m_handlerPrereqID;
        private OiiiOneoffPropertyElementHandler m_handlerProperty;
        private OiiiOneoffFileElementHandler  m_handlerFile;
        private OixsElementHandler  m_handlerSupersedes;
        private OixsElementHandler  m_handlerSupersededBy;
        private OiiiOneoffIDElementHandler _supersedes;
        private OiiiOneoffIDElementHandler _supersededBy;
        private OixsTextElementHandler   m_handlerDesc;

        /**
         * Entry filled in onEnd for the ONEOFF currently being closed.
         */
        private OiiiInstallOneoffInvEntry m_curOneoffInvEntry;

        private String              m_sOneoffId;
        private String              m_uniqID;
        private String              m_langs;
        private boolean             m_bRollback; //true if rolled back, else false
        private Date                m_dInstallTime; //Installation time
        private String              m_sXMLInvLoc;
        private OiiiVersion         m_instVer; //Oneoff's installer version

        /**
         * List handlers are registered under ONEOFF and item handlers under their lists.
         * SUPERSEDES and SUPERSEDED_BY each get their own REF_ID handler, so the two sets of
         * referenced patches are filled separately.
         */
        public OiiiOneoffChildElementHandler(String sName)
        {
            super(sName);
            m_handlerDesc = new OixsTextElementHandler();
            m_handlerRefList = new OixsElementHandler("REF_LIST");
            m_handlerBugList = new OixsElementHandler("BUG_LIST");
            m_handlerPrereqIDList = new OixsElementHandler("PREREQID_LIST");
            m_handlerPropertyList = new OixsElementHandler("PROPERTY_LIST");
            m_handlerFileList = new OixsElementHandler("FILE_LIST");
            m_handlerSupersedes = new OixsElementHandler("SUPERSEDES");
            m_handlerSupersededBy = new OixsElementHandler("SUPERSEDED_BY");

            m_handlerRef = new OiiiOneoffRefElementHandler("REF");
            m_handlerBug = new OiiiOneoffBugElementHandler("BUG");
            m_handlerPrereqID = new OiiiOneoffPrereqElementHandler("PREREQID");
            m_handlerProperty = new OiiiOneoffPropertyElementHandler("PROPERTY");
            m_handlerFile = new OiiiOneoffFileElementHandler("FILE");
            _supersedes = new OiiiOneoffIDElementHandler("REF_ID");
            _supersededBy = new OiiiOneoffIDElementHandler("REF_ID");
            
            addChildHandler("REF_LIST", m_handlerRefList);
            addChildHandler("BUG_LIST", m_handlerBugList);
            addChildHandler("PREREQID_LIST", m_handlerPrereqIDList);
            addChildHandler("PROPERTY_LIST", m_handlerPropertyList);
            addChildHandler("FILE_LIST", m_handlerFileList);
            addChildHandler("DESC", m_handlerDesc);
            addChildHandler("SUPERSEDES", m_handlerSupersedes);
            addChildHandler("SUPERSEDED_BY", m_handlerSupersededBy);

            m_handlerRefList.addChildHandler("REF", m_handlerRef);
            m_handlerBugList.addChildHandler("BUG", m_handlerBug);
            m_handlerPrereqIDList.addChildHandler("PREREQID", m_handlerPrereqID);
            m_handlerPropertyList.addChildHandler("PROPERTY", m_handlerProperty);
            m_handlerFileList.addChildHandler("FILE", m_handlerFile);
            m_handlerSupersedes.addChildHandler("REF_ID", _supersedes);
            m_handlerSupersededBy.addChildHandler("REF_ID", _supersededBy);

        }



        /**
         * Each item handler gets a fresh collection, so items from one ONEOFF never mix with the
         * previous one. The same collection objects are later handed to the entry, so they must be
         * new each time.
         */
        public void onStart(String name, AttributeList atts)
        {
            m_handlerRef.setReferencers(new Vector());
            m_handlerBug.setBugList(new Vector());
            m_handlerPrereqID.setPrereqList(new Vector());
            m_handlerProperty.setPropertiesList(new Properties());
            m_handlerFile.setFiles(new Vector());
            
            _supersedes.setOneOffList(new HashSet<Patch>());
            _supersededBy.setOneOffList(new HashSet<Patch>());

            // Recreated per ONEOFF, so bug and prereq handlers record unknown XML only for the
            // oneoff being parsed.
            m_hUnknownOneoffElements = new Hashtable();

            m_sOneoffId = atts.getValue("REF_ID");  //hmmm, what if this is null?
            m_uniqID = atts.getValue("UNIQ_ID");
            
            String sBoolean = atts.getValue("ROLLBACK"); // If it is rolled-back.
            // Only the exact string "T" marks the oneoff as rolled back; any other value, such as
            // "t" or "Y", gives false.
            m_bRollback = sBoolean.equals("T");
            m_sXMLInvLoc = atts.getValue("XML_INV_LOC");
            String sInstallTime = atts.getValue("INSTALL_TIME");
            // Reset first, so a previous ONEOFF's time never carries over when INSTALL_TIME is
            // absent or empty.
            m_dInstallTime = null;
            if (sInstallTime != null && sInstallTime.length() > 0)
            {
                try
                {
                    // The install time must be in English form, for example "2010.Jan.05 13:45:10
                    // GMT"; if parsing fails, an error is printed and m_dInstallTime stays
                    // null.
                    m_dInstallTime = new SimpleDateFormat("yyyy.MMM.dd HH:mm:ss zzz", OiixLanguage.ENGLISH).parse(sInstallTime);
                }
                catch (ParseException e)
                {
                    System.err.println("sInstallTime = >" + sInstallTime + "<");
                    e.printStackTrace();
                }
            }
            String sVersion = atts.getValue("ACT_INST_VER");
            // With no ACT_INST_VER, m_instVer stays null.
            m_instVer = null;
            if (sVersion != null)
                m_instVer = new OiiiVersion(sVersion);
            
            // Kept as the raw string here; onEnd converts it into a language vector.
            m_langs = atts.getValue("LANGS");
        }

        /**
         * Runs after all children have been parsed. It takes the pooled entry for this oneoff's
         * REF_ID and UNIQ_ID, sets its flags, home index, languages, location, base components,
         * bugs, prereqs, properties, description, files, timestamp and supersession sets, then
         * appends it to m_vOneoffs.
         */
        public void onEnd(String name)
        {
            // Any exception is printed and swallowed; in that case this ONEOFF is not appended to
            // m_vOneoffs and parsing goes on.
            try
            {
                Vector languages = OiixLanguage.strToVect(m_langs);
                m_curOneoffInvEntry = ObjectPool.getOneOffInv(m_sOneoffId, m_uniqID);
                m_curOneoffInvEntry.setBugList(m_vBugList);
                m_curOneoffInvEntry.getOneOff().setRollback(m_bRollback);
                m_curOneoffInvEntry.setHomeIndex(m_nHomeIndex);
                m_curOneoffInvEntry.setPrereqList(m_vPrereqList);
                m_curOneoffInvEntry.setLangs(languages);
                m_curOneoffInvEntry.setXmlInventoryLocation(m_sXMLInvLoc);
                // The REF pairs collected by m_handlerRef become the entry's base components.
                m_curOneoffInvEntry.setBaseComps(m_handlerRef.getReferencers());

                Vector vBugList = m_handlerBug.getBugList();
                // A single entry may hold several space-separated bug numbers
                if (vBugList.size() == 1)
                {
                    // A single BUG element is split on spaces, dropping empty tokens; for example
                    // "123 456  789" becomes "123", "456", "789". With zero or several BUG
                    // elements, the texts are kept as given.
                    String sBugsList = (String) vBugList.elementAt(0);
                    StringTokenizer st = new StringTokenizer(sBugsList, " ");
                    Vector vFixedBugList = new Vector();
                    while (st.hasMoreTokens())
                    {
                        String sBug = st.nextToken().trim();
                        if (sBug.length() > 0)
                        {
                            vFixedBugList.addElement(sBug);
                        }
                    }
                    m_curOneoffInvEntry.setBugList(vFixedBugList);
                }
                else
                {
                    m_curOneoffInvEntry.setBugList(m_handlerBug.getBugList()); // simple case
                }

                // This later call is what leaves the prereq list set to the PREREQID texts
                // collected for this oneoff.
                m_curOneoffInvEntry.setPrereqList(m_handlerPrereqID.getPrereqList());
                m_curOneoffInvEntry.setPropertyList(m_handlerProperty.getPropertiesList());
                m_curOneoffInvEntry.setDescription(m_handlerDesc.getText());
                m_curOneoffInvEntry.setInvFilesList(m_handlerFile.getFileList());
                m_curOneoffInvEntry.setTimestamp(m_dInstallTime);
                // The supersedes and superseded-by sets come from the two separate REF_ID handlers
                // registered in the constructor.
                m_curOneoffInvEntry.getOneOff().setSuperseds(_supersedes.getOneOffList());
                m_curOneoffInvEntry.getOneOff().setSupersededBy(_supersededBy.getOneOffList());
                // The installer version is set only when ACT_INST_VER was present; otherwise the
                // entry keeps whatever version it already had.
                if (m_instVer != null)
                    m_curOneoffInvEntry.setInstallerVersion(m_instVer);

                // Unknown children of each list container are recorded under the list's element
                // name, and only when they are non-empty.
                XMLElement refListEl =
                    m_handlerRefList.getUnknownXMLElement();
                XMLElement bugListEl =
                    m_handlerBugList.getUnknownXMLElement();
                XMLElement prereqListEl =
                    m_handlerPrereqIDList.getUnknownXMLElement();
                XMLElement propertyListEl =
                    m_handlerPropertyList.getUnknownXMLElement();
                XMLElement fileListEl =
                    m_handlerFileList.getUnknownXMLElement();
                if (!OixsXMLOps.isEmpty(refListEl))
                    m_hUnknownOneoffElements.put("REF_LIST", refListEl);
                if (!OixsXMLOps.isEmpty(bugListEl))
                    m_hUnknownOneoffElements.put("BUG_LIST", bugListEl);
                if (!OixsXMLOps.isEmpty(prereqListEl))
                    m_hUnknownOneoffElements.put("PREREQID_LIST", prereqListEl);
                if (!OixsXMLOps.isEmpty(propertyListEl))
                    m_hUnknownOneoffElements.put("PROPERTY_LIST", propertyListEl);
                if (!OixsXMLOps.isEmpty(fileListEl))
                    m_hUnknownOneoffElements.put("FILE_LIST", fileListEl);

                m_vOneoffs.addElement(m_curOneoffInvEntry);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    } //OiiiOneoffChildElementHandler  


    /**
     * Turns each REF element into a component/home pair and appends it to the vector given by
     * setReferencers, which must be called before the first REF.
     */
    private class OiiiOneoffRefElementHandler extends OixsElementHandler
    {
        private Vector            m_vReferencers;
        private OiiiCompIdOhPair m_curRef;

        OiiiOneoffRefElementHandler(String name)
        {
            super(name);
        }

        public void onStart(String name, AttributeList atts)
        {
            m_curRef = createCompIdOhPair(atts);
            m_vReferencers.addElement(m_curRef);
        }

        /**
         * Unknown XML inside a REF is attached to the pair made in the matching onStart, which
         * m_curRef still holds here.
         */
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

    } //OiiiOneoffRefElementHandler

    /**
     * Collects the text of each BUG element into the vector given by setBugList.
     */
    private class OiiiOneoffBugElementHandler extends OixsTextElementHandler
    {
        private Vector m_vBugList;

        OiiiOneoffBugElementHandler(String name)
        {
            super(name);
        }

        public void onEnd(String name)
        {
            // Calling the superclass first completes this element's text, so getText returns it.
            super.onEnd(name);

            String sId = getText();

            XMLElement element = getUnknownXMLElement();
            // Unknown XML under a BUG goes into the shared table, keyed by that bug's text.
            if (!OixsXMLOps.isEmpty(element))
                m_hUnknownOneoffElements.put(sId, element);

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

    } //OiiiOneoffBugElementHandler

    /**
     * Collects the text of each PREREQID element into the vector given by setPrereqList, recording
     * unknown XML by that text in the shared table.
     */
    private class OiiiOneoffPrereqElementHandler extends OixsTextElementHandler
    {
        private Vector m_vPrereqList;

        OiiiOneoffPrereqElementHandler(String name)
        {
            super(name);
        }

        public void onEnd(String name)
        {
            // The superclass call completes the text before getText is used.
            super.onEnd(name);

            String sId = getText();

            XMLElement element = getUnknownXMLElement();
            if (!OixsXMLOps.isEmpty(element))
                m_hUnknownOneoffElements.put(sId, element);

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

    } //OiiiOneoffPrereqElementHandler

    /**
     * Stores each PROPERTY element's NAME and VAL attributes into the Properties object given by
     * setPropertiesList; a repeated NAME keeps the last value.
     */
    private class OiiiOneoffPropertyElementHandler extends OixsTextElementHandler
    {
        private Properties m_vPropertyList;

        OiiiOneoffPropertyElementHandler(String name)
        {
            super(name);
        }


        public void onStart(String name, org.xml.sax.AttributeList atts)
        {
            String propName = atts.getValue("NAME");
            String propValue = atts.getValue("VAL");
            m_vPropertyList.setProperty(propName, propValue);
        }


        public void onEnd(String name)
        {
            XMLElement element = getUnknownXMLElement();
            if (!OixsXMLOps.isEmpty(element))
            {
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

    } //OiiiOneoffPropertyElementHandler

    
    /**
     * Turns each REF_ID element into a Patch from ObjectPool and adds it to the set given by
     * setOneOffList. One instance serves SUPERSEDES and another serves SUPERSEDED_BY.
     */
    private class OiiiOneoffIDElementHandler extends OixsTextElementHandler
    {
        private String m_oId;
        private String m_uniqID;
        private Vector m_vLangs;
        private Patch patchRef;
        private Set<Patch> _patchRefs;
        
        OiiiOneoffIDElementHandler(String name) 
        {
            super(name);
        }

        /**
         * Attributes are saved here and used in onEnd, after the element's content has been seen.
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
            {
                m_hUnknownOneoffElements.put("", element);
            }
            // The pooled patch for REF_ID and UNIQ_ID gets its languages replaced by this
            // element's LANGS before it is added to the set.
            patchRef = ObjectPool.getOneOff(m_oId, m_uniqID);
            patchRef.setLangs(DaoUtil.toSet(m_vLangs));
            _patchRefs.add(patchRef);
        }
        
        
        void setOneOffList(Set<Patch> patchRefs)
        {
            _patchRefs = patchRefs;
        }

        
        Set<Patch> getOneOffList()
        {
            return _patchRefs;
        }
    }
    
    
    /**
     * Turns each FILE element into an OiiiOneoffFile built from PARENT_PATH and CHILD_PATH and
     * adds it to the file vector.
     */
    private class OiiiOneoffFileElementHandler extends OixsElementHandler
    {
        private Vector           m_vFileList;
        private OiiiOneoffFile  m_curFile;

        OiiiOneoffFileElementHandler(String name)
        {
            super(name);
            // This initial vector is replaced through setFiles at every ONEOFF start.
            m_vFileList = new Vector(2);
        }


        public void onStart(String name, AttributeList atts)
        {
            String parentPath = atts.getValue("PARENT_PATH");
            String childFile = atts.getValue("CHILD_PATH");
            m_curFile = new OiiiOneoffFile(parentPath, childFile);
            // contains compares by equals, so a FILE equal to one already listed is not added a
            // second time.
            if (!m_vFileList.contains(m_curFile))
            {
                m_vFileList.addElement(m_curFile);
            }
        }


        public void onEnd(String name)
        {
            XMLElement element = getUnknownXMLElement();
            // Unknown XML inside a FILE is attached to the file object made in the matching
            // onStart.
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

    } //OiiiOneoffFileElementHandler

} //OiiiInstallOneoffElementHandler
