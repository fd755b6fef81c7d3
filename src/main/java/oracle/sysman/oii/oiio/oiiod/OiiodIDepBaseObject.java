package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	An object of the dependency engine shown in the component tree.
 */
public interface OiiodIDepBaseObject
{
    /**
     * Listeners added here get the stateChanged codes of OiiodIDepEngCmpListener.
     */
    public Vector getAllChildren();

    public Vector getVisibleChildren();

    public OiiiCompInstallID getCompInstallID();

    public boolean isExpandedByDefault();

    public void addUIListener(OiiodIDepEngCmpListener listener);
}
