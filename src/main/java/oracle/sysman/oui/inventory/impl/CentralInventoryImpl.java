/*
 * Loads the homes recorded in the central inventory into an in-memory list of HomeImpl wrappers,
 * then serves lookups from that list and lets callers attach or detach a home. The constructor
 * sets the JVM-wide oracle.installer.invPtrLoc property before the first load when a non-blank
 * pointer is given. Each successful attach or detach reruns init, so the list reflects the
 * inventory after the change; getHome and getHomes never re-read the inventory themselves.
 */
package oracle.sysman.oui.inventory.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.glcm.common.inventory.api.CentralInventory;
import oracle.glcm.common.inventory.api.Home;
import oracle.glcm.common.inventory.api.InventoryException;
import oracle.sysman.oii.oiic.OiicInventoryOperationHelper;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiix.OiixUtil;

public class CentralInventoryImpl implements CentralInventory
{
    private String       _invPtr = null;
    /**
     * init replaces this list with a new one rather than filling it, so a list returned by
     * getHomes earlier is not updated by a later reload.
     */
    private List<Home>   _homes  = new ArrayList<Home>(0);

    public CentralInventoryImpl(final String invPtr) throws InventoryException {
        this._invPtr = invPtr;

        // A null or blank pointer leaves any value already set for the property unchanged.
        if (!OiixUtil.isNullOrBlank(this._invPtr, true)) {
            System.setProperty("oracle.installer.invPtrLoc", this._invPtr);
        }

        init();
    }

    private void init() throws InventoryException {
        final OiicStandardInventorySession _session =
                                                      new OiicStandardInventorySession("InventoryHandler", "1.0");

        try {
            _session.initSession(2);

            final Vector<OiiiOracleHomeInfo> homes =
                                                     _session.getInstallAreaControl().getInstallInventory().getHomes();

            // The list is reset first so an inventory with no homes yields an empty list instead
            // of keeping entries from the previous load.
            this._homes = new ArrayList<Home>(0);
            if (!OiixUtil.isEmpty(homes)) {
                this._homes = new ArrayList<Home>(homes.size());
                for (final OiiiOracleHomeInfo home: homes) {
                    this._homes.add(new HomeImpl(home));
                }
            }
        }
        catch (final Throwable e) {
            // Every Throwable, errors included, is wrapped, so callers only need to handle
            // InventoryException.
            throw new InventoryException(e);
        }

        _session.endSession();
    }

    public Home getHome(final String location) throws InventoryException {
        if (!OiixUtil.isEmpty(this._homes)) {
            for (final Home home: this._homes) {
                // Locations are compared with pathEqual rather than string equality; the first
                // match wins, and null is returned when nothing matches.
                if (OiixUtil.pathEqual(location, home.getLocation())) {
                    return home;
                }
            }
        }

        return null;
    }

    public List<Home> getHomes() throws InventoryException {
        return this._homes;
    }

    public void attachHome(final String location,
            final String name,
            final String[] params) throws InventoryException {
        try {
            OiicInventoryOperationHelper.attachOracleHome(location, name, params);

            // The reload runs only after the helper succeeds; if it throws, the cached homes stay
            // as they were.
            init();
        }
        catch (final OiiiInventoryUpdateException e) {
            throw new InventoryException(e);
        }
    }

    public void detachHome(final String location, final String[] params) throws InventoryException {
        try {
            OiicInventoryOperationHelper.detachOracleHome(location, null, params);

            init();
        }
        catch (final OiiiInventoryUpdateException e) {
            throw new InventoryException(e);
        }
    }
}
