/*
 * Picks the input handler for a component tree cell from the type of the row's interface object.
 * Component, rule and patch objects get the matching handlers given to the constructor. Any other
 * dependency object gets the rule handler. Anything else, including a missing object, goes to the
 * default handler held by the superclass.
 */
package oracle.sysman.oii.oiif.oiifc;

import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.ProxyInputHandler;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepBaseObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepCompObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepPatchObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepRuleObject;

public class OiifcCTProxyInputHandler extends ProxyInputHandler
{
  // ************************************************
  // PUBLIC METHODS
  // ************************************************

  // constructor

  public OiifcCTProxyInputHandler(CellInputHandler defaultInput, CellInputHandler compHandler,
                                  CellInputHandler ruleHandler, CellInputHandler patchHandler)
  {
    // call the superclass constructor
    super(defaultInput);

    // store input handlers
    _compHandler    = compHandler;
    _ruleHandler    = ruleHandler;
    _patchHandler   = patchHandler;
  }

  // getCellInputHandler() method

  public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
  {
    CellInputHandler handler = null;
    Object           oiObject = OiifcCTUtils.getIObjectFromHGrid(grid, column, row);

    if (oiObject instanceof OiiodIDepCompObject)
      handler = _compHandler;

    if (oiObject instanceof OiiodIDepRuleObject)
      handler = _ruleHandler;

    // The checks do not exclude one another, so an object matching several types gets the last
    // match: patch beats rule, and rule beats component.
    if (oiObject instanceof OiiodIDepPatchObject)
      handler = _patchHandler;

    if (handler == null)
    {
      // Other dependency objects fall back to the rule handler
      if (oiObject instanceof OiiodIDepBaseObject)
        handler = _ruleHandler;
      else
        handler = super.getCellInputHandler(grid, column, row);
    }

    return handler;
  }

  // ************************************************
  // PRIVATE MEMBERS
  // ************************************************

  // handlers used for calls to getCellInputHandler()
  private CellInputHandler _patchHandler;
  private CellInputHandler _compHandler;
  private CellInputHandler _ruleHandler;


}

// END CLASS DEFINITION: OiifcCTProxyInputHandler
