/*
 * Patch record of a home: PatchUtil derives the XML path from that home, and getHome returns the
 * home unchanged.
 */
package oracle.sysman.oui.patch.xmlHandler;

import oracle.sysman.oui.patch.util.PatchUtil;

public class HomePatchXML extends PatchXML
{
    private String _home;

    public HomePatchXML(String home)
    {
        super(PatchUtil.getHomePatchXML(home));
        _home = home;
    }

    public String getHome()
    {
        return _home;
    }
}
