package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiir.OiirRuntimeRes;

/**
 * The base message bundle. A component's jar brings its own class of this name with the
 * component's texts, which the jar class loader loads in place of this one; the installer's own
 * copy holds the installer's runtime texts.
 */
public class OiixBaseResourceBundle extends OiirRuntimeRes
{
}
