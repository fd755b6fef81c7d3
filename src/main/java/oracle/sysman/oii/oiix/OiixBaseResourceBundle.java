package oracle.sysman.oii.oiix;

import java.util.ListResourceBundle;

/**
 * The base message bundle of a component. A component's jar brings its own class of this name
 * with the component's texts, which the jar class loader loads in place of this one; the
 * installer's copy holds no texts, so lookups go on to the installer's own bundles.
 */
public class OiixBaseResourceBundle extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents = {
    };
}
