package oracle.sysman.oii.oiii;

import oracle.sysman.oix.oixs.OixsElementHandler;

public abstract class OiiiCompBaseElementHandler extends OixsElementHandler
{
}
