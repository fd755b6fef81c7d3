// Stand-in for the message bundle of the prerequisite checker's command layer, written from this
// program's lookups: it holds the one text the installer logs when the checks are turned off.
package oracle.sysman.oip.oipc.oipcp.resources;

import java.util.ListResourceBundle;

public class OipcpRuntimeRes extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents = {
        {"OIPCP0011", "The prerequisite checks are disabled for this session."},
    };
}
