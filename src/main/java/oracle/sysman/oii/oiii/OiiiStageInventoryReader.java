package oracle.sysman.oii.oiii;

import java.io.IOException;

import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * Reads the inventory of a staging area from its description file.
 */
public interface OiiiStageInventoryReader
{
    /**
     * @param sInvLoc the stage's description file (products.xml)
     * @param listener told of the progress, or null
     * @param areaCtrl the area control the entries read belong to
     */
    public OiiiStageInventory readInventory(String sInvLoc, OiixProgressListener listener,
                                            OiiiTargetAreaControl areaCtrl) throws IOException;
}
