/*
 * Patch record of a central inventory: PatchUtil derives the XML path from the given location, and
 * getInventoryLoc returns that location.
 */
package oracle.sysman.oui.patch.xmlHandler;

import oracle.sysman.oui.patch.util.PatchUtil;

public class CentralInventoryPatchXML extends PatchXML
{
    private String _invLoc;

    public CentralInventoryPatchXML(String invLoc)
    {
        super(PatchUtil.getCentralInvPatchXML(invLoc));
        _invLoc = invLoc;
    }

    public String getInventoryLoc()
    {
        return _invLoc;
    }

}
