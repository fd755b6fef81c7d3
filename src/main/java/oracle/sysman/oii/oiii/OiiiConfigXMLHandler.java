/*
 * Parses a home's CONFIG_TOOLS document with a handler tree: a COMP handler under the root, and
 * TOOL and SUPPRESS handlers under COMP. Each COMP start looks up the matching entry of the
 * inventory in the given home and keeps its ID and properties in fields. The TOOL and SUPPRESS
 * handlers that follow read those fields, so they rely on their COMP having started first. Tools
 * and suppressions are appended to vectors that the entry's properties already hold.
 */
package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Reads a home's config.xml, as OiiiConfigXMLWriter writes it, into the properties of the
 * home's component entries: their configuration tools and the tools they suppress.
 */
class OiiiConfigXMLHandler extends OixsDefaultHandler
{
    private OiiiInstallInventory m_inventory;
    private int                  m_nHomeIndex;
    /**
     * Null while the current COMP has no entry in this home; its TOOL and SUPPRESS children are
     * then dropped.
     */
    private OiisCompProperties   m_curProps;
    private OiiiCompInstallID    m_curCid;

    OiiiConfigXMLHandler(OiiiInstallInventory inventory, int homeIndex) throws SAXException
    {
        m_inventory = inventory;
        m_nHomeIndex = homeIndex;
    }

    protected OixsElementHandler createElementHandlers()
    {
        OixsElementHandler root = new OixsElementHandler("CONFIG_TOOLS");
        OixsElementHandler comp = new OixsElementHandler("COMP")
        {
            public void onStart(String name, AttributeList atts)
            {
                // The file stores only NAME and VER, so the ID gets the current platform vector
                // rather than one read from the document.
                m_curCid = new OiiiCompInstallID(atts.getValue("NAME"),
                    new OiiiVersion(atts.getValue("VER")), OiixPlatform.getCurrentPlatformVector());
                OiiiCompInvEntry entry = m_inventory.getCompInvEntry(m_curCid, m_nHomeIndex);
                m_curProps = (entry == null) ? null : entry.getCompProperties();
            }
        };
        comp.addChildHandler("TOOL", new OixsElementHandler("TOOL")
        {
            public void onStart(String name, AttributeList atts)
            {
                // A tool under a COMP that has no inventory entry is skipped, not kept for later.
                if (m_curProps == null)
                    return;
                OiisConfigToolDetails tool = new OiisConfigToolDetails(
                    new OiiiConfigToolID(m_curCid, atts.getValue("NAME")),
                    atts.getValue("EXT_NAME"), atts.getValue("DESC"),
                    atts.getValue("LOC"), atts.getValue("PARAMS"));
                tool.setToolClassName(atts.getValue("CLASS"));
                tool.setAggregateName(atts.getValue("AGGREGATE"));
                m_curProps.getConfigToolDetails().addElement(tool);
            }
        });
        comp.addChildHandler("SUPPRESS", new OixsElementHandler("SUPPRESS")
        {
            public void onStart(String name, AttributeList atts)
            {
                if (m_curProps == null)
                    return;
                // The suppressed tool's component is built the same way as the COMP's own ID:
                // COMP_NAME, COMP_VER and the current platform vector.
                OiiiCompInstallID cid = new OiiiCompInstallID(atts.getValue("COMP_NAME"),
                    new OiiiVersion(atts.getValue("COMP_VER")), OiixPlatform.getCurrentPlatformVector());
                m_curProps.getConfigToolsToSuppress().addElement(
                    new OiiiConfigToolID(cid, atts.getValue("NAME")));
            }
        });
        root.addChildHandler("COMP", comp);
        return root;
    }
}
