/*
 * Adapts an OiiiOracleHomeInfo inventory record to the Home interface, passing most getters
 * straight through to the wrapped record. Two answers do not come from the record: the platform id
 * is that of the running process, and isNextGen is fixed at false.
 */
package oracle.sysman.oui.inventory.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.glcm.common.inventory.api.Home;
import oracle.glcm.common.inventory.api.InventoryException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixUtil;

/**.
 * HomeImpl :
 * Implementation class for managing Oracle Homes from inventory
 */
public class HomeImpl implements Home
{
    private OiiiOracleHomeInfo _home = null;

    /**.
    * Home Constructor
    *
    * @param home
    *            OiiiOracleHomeInfo instance of an Oracle Home
     * @throws InventoryException
    */
    public HomeImpl(final OiiiOracleHomeInfo home) throws InventoryException {
        // Rejecting null here lets every getter dereference _home without checking.
        if (home == null) {
            throw new InventoryException("Home can't be null");
        }
        this._home = home;
    }

    public String getARUIDDescription() {
        return this._home.getARUIDDescription();
    }

    public String getHomeProperty(final String name) {
        return this._home.getAdditionalOracleHomeProperty(name);
    }

    public int getIndex() {
        return this._home.getIndex();
    }

    public String getLocalNode() {
        return this._home.getLocalNode();
    }

    @Override
    public String getLocation() {
        return this._home.getLocation();
    }

    public String getName() {
        return this._home.getName();
    }

    public List<String> getNodes() {
        final Vector<String> nodes = this._home.getNodeList();
        // An empty node vector gives a new empty list; otherwise the nodes are copied into a new
        // ArrayList, so callers can change the result without altering the record's vector.
        if (OiixUtil.isEmpty(nodes)) {
            return new ArrayList<String>(0);
        }

        return new ArrayList<String>(nodes);
    }

    public int getPlatformId() {
        // The wrapped record is not consulted, so every instance returns the same value.
        return OiixPlatform.getCurrentPlatform();
    }

    public boolean isCRSHome() {
        return this._home.isCRSHome();
    }

    public boolean isNextGen() {
        return false;
    }
}
