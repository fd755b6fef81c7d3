package oracle.sysman.oii.oiif.oiifc;

import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.painter.TruncatingTextPainter;
import oracle.sysman.oii.oiif.oiifm.OiifmGridDisablingPainter;

/**
 * Component column: enabled rows show the check box with toggling; disabled rows show truncated
 * text and ignore input.
 */
public class OiifcCTComponentHandler extends OiifcHCellHandlerJoiner
{
  // CONSTRUCTOR
  public OiifcCTComponentHandler()
  {
    // second painter and input handlers will be used if first is disabled
    super(new OiifmGridDisablingPainter(
            new OiifcCTCheckPainter(null)),
            OiifcCTCheckInputHandler.getCellInputHandler(),
          new OiifcCTGridDisablingPainter(new TruncatingTextPainter()),
          NullInputHandler.getCellInputHandler()
          );
  }

  // Returns true if we are displaying the first painter (enabled),
  // false if we are displaying the second painter (grayed out).
  //
  protected boolean displayEnabled(Object data, boolean forMainP)
  {
    if (data instanceof OiifcCompTreeObject)
    {
      OiifcCompTreeObject uiData    = (OiifcCompTreeObject)data;
      boolean             isEnabled = uiData.isEnabled();

      // With forMainP false, an enabled patch also counts as enabled; with true, only isEnabled
      // counts.
      if (!forMainP)
        isEnabled = isEnabled || uiData.isPatchEnabled();

      return isEnabled;
    }

    // Data that is not a tree object always shows as enabled.
    return true;
  }
}
