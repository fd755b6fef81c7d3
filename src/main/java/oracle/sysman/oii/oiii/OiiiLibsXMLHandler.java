/*
 * Builds the handler tree for a libraries file and, while it is parsed, collects one Vector of
 * OiiiLibInvEntry per library type. createElementHandlers must run before getLibraries or
 * getUnknownElementsTable, because it allocates both the lists and the handlers they read. Each
 * LIB start event turns its attributes into an entry through createEntry. The handler for LIB_LIST
 * and each list handler keep the content they did not recognise, so that it can be written back.
 */
package oracle.sysman.oii.oiii;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Reads a libraries file: LIB_LIST holding ACTION_LIST, QUERY_LIST and DIALOG_LIST, each a list
 * of LIB elements as OiiiLibInvEntry writes them. A LIB without PLAT is for the inventory's
 * platform.
 */
class OiiiLibsXMLHandler extends OixsDefaultHandler
{
    /**
     * A tag's index is its library type (0 actions, 1 queries, 2 dialogs), matching the slots of
     * OiiiLibrariesInfo.
     */
    private static final String[] s_listTags = { "ACTION_LIST", "QUERY_LIST", "DIALOG_LIST" };

    private int m_nPlatform;
    private Vector[] m_libs;
    private OixsElementHandler m_handlerLibList;
    private OixsElementHandler[] m_handlerLists;

    OiiiLibsXMLHandler(int nPlatform) throws SAXException
    {
        m_nPlatform = nPlatform;
    }

    protected OixsElementHandler createElementHandlers()
    {
        // The lists are reset here, so every handler tree that is built starts with empty lists.
        m_libs = new Vector[] { new Vector(), new Vector(), new Vector() };
        m_handlerLibList = new OixsElementHandler("LIB_LIST");
        m_handlerLists = new OixsElementHandler[s_listTags.length];
        for (int i = 0; i < s_listTags.length; i++)
        {
            // The anonymous LIB handler needs a final copy of the loop index to know which list it
            // fills.
            final int libType = i;
            m_handlerLists[i] = new OixsElementHandler(s_listTags[i]);
            m_handlerLists[i].addChildHandler("LIB", new OixsElementHandler("LIB")
            {
                public void onStart(String name, AttributeList atts)
                {
                    m_libs[libType].addElement(createEntry(atts));
                }
            });
            m_handlerLibList.addChildHandler(s_listTags[i], m_handlerLists[i]);
        }
        return m_handlerLibList;
    }

    private OiiiLibInvEntry createEntry(AttributeList atts)
    {
        OiiiVersion ver = new OiiiVersion(atts.getValue("VER"));
        String sRepVer = atts.getValue("REP_VER");
        String sPlats = atts.getValue("PLAT");
        Vector vPlats;
        // A missing or blank PLAT falls back to the inventory's platform; PLAT="  " gives a
        // one-element list holding m_nPlatform.
        if (sPlats != null && sPlats.trim().length() > 0)
            vPlats = OiilXMLHelper.platCommonNames2IntVector(sPlats, " ", null);
        else
        {
            vPlats = new Vector();
            vPlats.addElement(Integer.valueOf(m_nPlatform));
        }
        // With no REP_VER, the library can replace only its own version.
        OiiiLibraryID lid = new OiiiLibraryID(atts.getValue("NAME"), ver, vPlats,
                                              sRepVer == null ? ver : new OiiiVersion(sRepVer));
        lid.setInstVer(atts.getValue("INST_VER"));
        return new OiiiLibInvEntry(lid, atts.getValue("LOC"));
    }

    /** The libraries read, one Vector per library type. */
    Vector[] getLibraries()
    {
        return m_libs;
    }

    /** Unknown content of the list elements, keyed by their tags, to be written back. */
    Hashtable getUnknownElementsTable()
    {
        Hashtable table = new Hashtable();
        put(table, m_handlerLibList);
        for (int i = 0; i < m_handlerLists.length; i++)
            put(table, m_handlerLists[i]);
        return table;
    }

    private static void put(Hashtable table, OixsElementHandler handler)
    {
        XMLElement el = handler.getUnknownXMLElement();
        // Missing or empty unknown content is left out, so the table holds only tags with
        // something to write back.
        if (el != null && !OixsXMLOps.isEmpty(el))
            table.put(handler.getName(), el);
    }
}
