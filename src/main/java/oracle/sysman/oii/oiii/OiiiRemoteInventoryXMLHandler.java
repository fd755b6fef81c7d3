package oracle.sysman.oii.oiii;

import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * Reads the inventory.xml of another node of a cluster; its homes are given as OiiiRemoteHome.
 */
class OiiiRemoteInventoryXMLHandler extends OiiiInventoryXMLHandler
{
    OiiiRemoteInventoryXMLHandler() throws SAXException
    {
    }

    /** The homes the node's inventory lists and has not removed. */
    Vector getAllHomes()
    {
        Vector vRemote = new Vector();
        Vector vHomes = getHomes();
        for (int i = 0; vHomes != null && i < vHomes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            // Removed homes are skipped. The rest are copied as remote homes carrying only index,
            // location, name and type.
            if (!home.isRemoved())
                vRemote.addElement(new OiiiRemoteHome(home.getIndex(), home.getLocation(),
                                                      home.getName(), home.getHomeType()));
        }
        return vRemote;
    }

    /** True when the node has at least one home attached to its inventory. */
    boolean isAttached()
    {
        // Builds the full home list on every call. A null home list counts as not attached.
        return !getAllHomes().isEmpty();
    }
}
