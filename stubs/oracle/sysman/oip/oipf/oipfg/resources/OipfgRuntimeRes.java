// Stand-in for the message bundle of the prerequisite checker's framework, written from this
// program's lookups: it holds the one text the installer's prerequisite progress page shows.
package oracle.sysman.oip.oipf.oipfg.resources;

import java.util.ListResourceBundle;

public class OipfgRuntimeRes extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents = {
        {"OIPFG0114", "The installer is checking that your system meets the minimum requirements for the installation."},
    };
}
