/*
 * Builds a SAX element-handler tree for DESKTOP_ACTIONS: each Component element sets the current
 * component ID, and each Registry, Shortcut or Service child under it registers one action for
 * that ID. The action type is the tag's position in s_actionTags: 0 for Registry, 1 for Shortcut,
 * 2 for Service. The two handler levels share the current ID, so an action is recorded for the
 * Component element it sits inside. Each component ID is swapped for the matching inventory
 * entry's ID when one exists, so the actions attach to that object.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilWinActionInputs;
import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Reads a desktopactions.xml: per Component (NAME, VERSION, PLATFORMS) its Registry, Shortcut
 * and Service actions, each with its inputs as attributes. The actions are recorded for the
 * component's ID as the inventory (home nIdx) holds it.
 */
public class OiiiWinActionsXMLHandler extends OixsDefaultHandler
{
    /**
     * Order matters: each tag's index is the type number given to OiilWinActionInputs.
     */
    private static final String[] s_actionTags = { "Registry", "Shortcut", "Service" };

    private OiiiAreaInventory m_inventory;
    private int               m_nIdx;
    private OiiiCompInstallID m_curCid;

    public OiiiWinActionsXMLHandler(OiiiAreaInventory inv, int nIdx) throws SAXException
    {
        m_inventory = inv;
        m_nIdx = nIdx;
    }

    protected OixsElementHandler createElementHandlers()
    {
        OixsElementHandler root = new OixsElementHandler("DESKTOP_ACTIONS");
        OixsElementHandler comp = new OixsElementHandler("Component")
        {
            public void onStart(String name, AttributeList atts)
            {
                m_curCid = getCompID(atts.getValue("NAME"), atts.getValue("VERSION"),
                                     atts.getValue("PLATFORMS"));
            }
        };
        for (int i = 0; i < s_actionTags.length; i++)
        {
            // A final copy of the index, so each anonymous handler keeps its own type.
            final int nType = i;
            comp.addChildHandler(s_actionTags[i], new OixsElementHandler(s_actionTags[i])
            {
                public void onStart(String name, AttributeList atts)
                {
                    OiilWinActionInputs inputs = new OiilWinActionInputs(nType);
                    // Every attribute of the action element becomes an input under its own name.
                    for (int j = 0; j < atts.getLength(); j++)
                        inputs.addInputElement(atts.getName(j), atts.getValue(j));
                    OiilWinActionInputs.addCompAction(m_curCid, inputs);
                }
            });
        }
        root.addChildHandler("Component", comp);
        return root;
    }

    /** The ID the inventory holds for the component, or one made from the attributes. */
    private OiiiCompInstallID getCompID(String sName, String sVersion, String sPlats)
    {
        // A missing PLATFORMS attribute gives an empty platform list; otherwise the
        // space-separated common names become platform numbers.
        Vector vPlats = (sPlats == null) ? new Vector()
                                         : OiilXMLHelper.platCommonNames2IntVector(sPlats, " ", null);
        OiiiCompInstallID cid = new OiiiCompInstallID(sName, new OiiiVersion(sVersion), vPlats);
        // With no inventory, or no compatible entry in home nIdx, the ID built from the attributes
        // is used as it is.
        OiiiCompInvEntry entry = (m_inventory == null) ? null
                                                       : m_inventory.getCompatCompEntry(cid, m_nIdx, 0);
        return (entry == null) ? cid : entry.getCompInstallID();
    }
}
