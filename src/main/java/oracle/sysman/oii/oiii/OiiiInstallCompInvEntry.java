/*
 * Adds home-specific state to the base inventory entry. The patch lookups reach the home's install
 * inventory through the area control, then keep only the one-offs or mini patchsets that have this
 * component among their base components. buildDOMTree adds its attributes and its DEP_GRP_LIST,
 * DEP_LIST and REF_LIST children to the superclass element. Where the reader kept an element it
 * did not understand, under the same tag, a deep copy of that element is the starting point, so
 * its unknown content survives a rewrite.
 */
package oracle.sysman.oii.oiii;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.xml.parser.v2.XMLElement;

/**
 * The inventory entry of a component installed in a home: besides what every entry holds, the
 * home it is in, the installer versions that installed it and can remove it, when it was
 * installed, where it keeps its product files, and the components it depends on and that
 * depend on it. Its COMP element in the home's comps.xml is read back by OiiiCompsXMLHandler.
 */
public class OiiiInstallCompInvEntry extends OiiiCompInvEntry
{
    /**
     * Fixed so that serialized entries stay readable. The two transient fields are null again
     * after deserialization.
     */
    static final long serialVersionUID = 7408841032417612310L;

    /** The form of INSTALL_TIME, read with an English locale. */
    static final String INSTALL_TIME_FORMAT = "yyyy.MMM.dd HH:mm:ss zzz";

    private int         m_ohIndex;
    private String      m_prodHomeLoc;
    private OiiiVersion m_instVersion;
    private OiiiVersion m_deinstVersion;
    private Date        m_installTime;
    private String      m_sXMLLoc;
    private Vector      m_upgradeLangs;
    private boolean     m_bNotifRequested = false;
    private transient OiiiInstallPatchInvEntry m_patchInvEntry;
    private transient Hashtable m_unknownElements;

    public OiiiInstallCompInvEntry(OiiiCompInstallID cid, String installLoc, Vector langVect,
                                   Vector dependees, String prodHomeLoc)
    {
        super(cid, installLoc, langVect);
        // A null dependee vector becomes an empty one, and the referencers always start empty, so
        // getPairsXML always receives vectors.
        m_dependees = (dependees == null) ? new Vector() : dependees;
        m_referencers = new Vector();
        m_prodHomeLoc = prodHomeLoc;
    }

    public int getOHIndex()                               { return m_ohIndex; }
    public void setOHIndex(int ohIndex)                   { m_ohIndex = ohIndex; }
    public String getProdHomeLoc()                        { return m_prodHomeLoc; }
    public void setProdHomeLoc(String sLoc)               { m_prodHomeLoc = sLoc; }
    public OiiiVersion getInstallerVersion()              { return m_instVersion; }
    public void setInstallerVersion(OiiiVersion ver)      { m_instVersion = ver; }
    public OiiiVersion getDeinstallVersion()              { return m_deinstVersion; }
    public void setDeinstallVersion(OiiiVersion ver)      { m_deinstVersion = ver; }
    public Date getInstallTime()                          { return m_installTime; }
    public void setInstallTime(Date time)                 { m_installTime = time; }
    public String getLocationInXMLInventory()             { return m_sXMLLoc; }
    public void setLocationInXMLInventory(String sLoc)    { m_sXMLLoc = sLoc; }
    public Vector getUpgradeLangs()                       { return m_upgradeLangs; }
    public void setUpgradeLangs(Vector langs)             { m_upgradeLangs = langs; }

    /** Adds the languages that a language add-on installed to those of the component. */
    public void updateLanguages(Vector vLangs)
    {
        super.updateLanguages(vLangs);
    }
    public boolean isNotifRequested()                     { return m_bNotifRequested; }
    public void setNotifRequested(boolean b)              { m_bNotifRequested = b; }
    public OiiiInstallPatchInvEntry getPatchInvEntry()    { return m_patchInvEntry; }
    public void setPatchInvEntry(OiiiInstallPatchInvEntry e) { m_patchInvEntry = e; }

    /** Elements of this entry's XML that the reader did not know, keyed by their tag. */
    public void setUnknownXMLElementsTable(Hashtable table)
    {
        m_unknownElements = table;
    }

    public XMLElement getUnknownXMLElement(String sTag)
    {
        return (m_unknownElements == null) ? null : (XMLElement) m_unknownElements.get(sTag);
    }

    private OiiiInstallInventory getInstallInventory()
    {
        // Null when there is no area control, or when its inventory is not an install inventory.
        // The callers then return null or an empty vector.
        OiiiTargetAreaControl tac = getAreaControl();
        if (tac != null && tac.getAreaInventory() instanceof OiiiInstallInventory)
            return (OiiiInstallInventory) tac.getAreaInventory();
        return null;
    }

    /** The clone variables kept in the home's clone information for this component. */
    public OiiiCompCloneVars getCompCloneVars()
    {
        OiiiInstallInventory inv = getInstallInventory();
        return (inv == null) ? null : inv.getCompCloneVars(getCompInstallID(), m_ohIndex);
    }

    /** The one-offs of this entry's home that patch this component. */
    public Vector getOneoffsVect()
    {
        OiiiInstallInventory inv = getInstallInventory();
        return (inv == null) ? new Vector() : patchesOf(inv.getAllOneoffInvEntries(m_ohIndex, false));
    }

    /** The mini patchsets of this entry's home that patch this component. */
    public Vector getMiniPatchsetsList()
    {
        OiiiInstallInventory inv = getInstallInventory();
        return (inv == null) ? new Vector() : patchesOf(inv.getAllMiniPatchsetInvEntries(m_ohIndex));
    }

    private Vector patchesOf(Vector vEntries)
    {
        Vector vRet = new Vector();
        for (int i = 0; vEntries != null && i < vEntries.size(); i++)
        {
            Object entry = vEntries.elementAt(i);
            // Any entry that is not a one-off is cast as a mini patchset, so each vector passed in
            // must hold only those two types.
            Vector vBase = (entry instanceof OiiiOneoffInvEntry)
                           ? ((OiiiOneoffInvEntry) entry).getBaseComps()
                           : ((OiiiMiniPatchsetInvEntry) entry).getBaseComps();
            for (int j = 0; vBase != null && j < vBase.size(); j++)
            {
                Object base = vBase.elementAt(j);
                // A base component is either a version pair, which wraps a home pair, or a home
                // pair itself.
                OiiiCompIdOhPair pair = (base instanceof OiiiCompIdVerPair)
                                        ? ((OiiiCompIdVerPair) base).getCompIdOhPair()
                                        : (OiiiCompIdOhPair) base;
                // Components are compared with equalsWithPlatInt. The break makes sure an entry is
                // added once even when several of its base components match.
                if (pair != null && pair.getCompID().equalsWithPlatInt(getCompInstallID()))
                {
                    vRet.addElement(entry);
                    break;
                }
            }
        }
        return vRet;
    }

    @Override
    protected XMLElement createXMLElement()
    {
        XMLElement element = getUnknownXMLElement("COMP");
        // Deep-cloned so that the stored element stays unchanged across repeated writes while its
        // unknown children and attributes carry over.
        return (element == null) ? new XMLElement("COMP") : (XMLElement) element.cloneNode(true);
    }

    @Override
    protected XMLElement buildDOMTree()
    {
        XMLElement elem = super.buildDOMTree();
        if (m_instVersion != null)
            elem.setAttribute("ACT_INST_VER", m_instVersion.getVerString());
        if (m_deinstVersion != null)
            elem.setAttribute("DEINST_VER", m_deinstVersion.getVerString());
        if (m_installTime != null)
            elem.setAttribute("INSTALL_TIME",
                new SimpleDateFormat(INSTALL_TIME_FORMAT, OiixLanguage.ENGLISH).format(m_installTime));
        if (m_prodHomeLoc != null)
            elem.setAttribute("INST_LOC", m_prodHomeLoc);
        if (m_sXMLLoc != null)
            elem.setAttribute("XML_INV_LOC", m_sXMLLoc);
        if (getCompInstallID().getHomeType() == 1)
            elem.setAttribute("SOH", "T");

        // DEP_GRP_LIST is written only when groups exist. DEP_LIST and REF_LIST are always
        // appended, empty if there are no pairs.
        if (getDeps() != null)
        {
            XMLElement elemGrps = getUnknownXMLElement("DEP_GRP_LIST");
            elemGrps = (elemGrps == null) ? new XMLElement("DEP_GRP_LIST")
                                          : (XMLElement) elemGrps.cloneNode(true);
            elem.appendChild(OiiiInventoryHelper.getDepGroupsXML(getDeps(), elemGrps));
        }
        elem.appendChild(getPairsXML("DEP_LIST", "DEP", m_dependees));
        elem.appendChild(getPairsXML("REF_LIST", "REF", m_referencers));
        return elem;
    }

    private XMLElement getPairsXML(String sListTag, String sTag, Vector vPairs)
    {
        XMLElement elemList = getUnknownXMLElement(sListTag);
        elemList = (elemList == null) ? new XMLElement(sListTag)
                                      : (XMLElement) elemList.cloneNode(true);
        for (int i = 0; vPairs != null && i < vPairs.size(); i++)
        {
            OiiiCompIdOhPair pair = (OiiiCompIdOhPair) vPairs.elementAt(i);
            XMLElement el = pair.getXMLElement();
            // Each pair's own kept element is cloned, so its extra attributes stay, while NAME,
            // VER and HOME_IDX are overwritten.
            el = (el == null) ? new XMLElement(sTag) : (XMLElement) el.cloneNode(true);
            el.setAttribute("NAME", pair.getCompID().getName());
            el.setAttribute("VER", pair.getCompID().getVersion().getVerString());
            el.setAttribute("HOME_IDX", Integer.toString(pair.getOHIndex()));
            if (sTag.equals("DEP"))
            {
                // Type 0 is written as "O", and any other value as "M".
                el.setAttribute("TYPE", pair.getDepType() == 0 ? "O" : "M");
                if (pair.getDepGroup() != null)
                    el.setAttribute("DEP_GRP_NAME", pair.getDepGroup());
            }
            elemList.appendChild(el);
        }
        return elemList;
    }
}
