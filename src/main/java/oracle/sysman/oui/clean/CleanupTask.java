/*
 * Defines the steps of one cleanup pass; CleanupGeneric calls initialize first, then
 * cleanServices, detachHome, cleanReference, cleanHome, cleanInventory and cleanBase in that
 * order.
 */
package oracle.sysman.oui.clean;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;

public interface CleanupTask
{

    void initialize(CleanupContext context) throws OiifbEndIterateException;

    boolean cleanServices();

    boolean detachHome() throws OiifbEndIterateException;

    boolean cleanReference();

    boolean cleanHome();

    boolean cleanInventory();

    boolean cleanBase();

    String getName();
}
