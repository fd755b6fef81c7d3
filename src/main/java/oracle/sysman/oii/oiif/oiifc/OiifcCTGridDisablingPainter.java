/*
 * Paints a wrapped painter grayed out when the row's tree object is disabled. A patch row counts
 * as enabled if either the component or its patch is enabled. Other tree objects use isEnabled
 * alone, and data that is not a tree object always paints enabled.
 */
package oracle.sysman.oii.oiif.oiifc;

import java.awt.Graphics;

import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;
import oracle.sysman.oii.oiif.oiifm.OiifmGridDisablingPainter;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepPatchObject;

public class OiifcCTGridDisablingPainter extends OiifmGridDisablingPainter
{
  public OiifcCTGridDisablingPainter(Painter painter)
  {
    super(painter);
  }

  public void paint(PaintContext context,Graphics g, int x, int y, int width, int height)
  {
    boolean enabled = true;
    Object  data    = context.getPaintData(null);

    if (data instanceof OiifcCompTreeObject)
    {
      OiifcCompTreeObject uiData  = (OiifcCompTreeObject)data;

      if (uiData.getInterfaceObject() instanceof OiiodIDepPatchObject)
        enabled = uiData.isEnabled() || uiData.isPatchEnabled();
      else
        enabled = uiData.isEnabled();
    }

    // The disabled flag goes on a fresh proxy context, so the caller's context is left untouched.
    OiifcCTPaintContext newContext = new OiifcCTPaintContext(context);
    newContext.setDisabled(!enabled);
    super.paint(newContext,g,x,y,width,height);
  }
}
