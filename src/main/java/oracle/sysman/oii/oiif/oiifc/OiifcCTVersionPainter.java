package oracle.sysman.oii.oiif.oiifc;

import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.TextPainter;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepBaseObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepPatchObject;

/**
 * Paints the selected patch level of a patch node as plain text, for a patch with no other level
 * to choose.
 */
public class OiifcCTVersionPainter extends TextPainter
{
  protected String getStringData(PaintContext context)
  {
    return getVersionString(OiifcCTUtils.unwrap(getData(context)));
  }

  /** The selected patch level of the tree object's patch, or null. */
  static String getVersionString(Object data)
  {
    // Null for anything other than a tree object holding a patch.
    if (data instanceof OiifcCompTreeObject)
    {
      OiiodIDepBaseObject iObj = ((OiifcCompTreeObject)data).getInterfaceObject();
      if (iObj instanceof OiiodIDepPatchObject)
      {
        OiiiVersion level = ((OiiodIDepPatchObject)iObj).getSelectedPatchLevel();
        // Null as well when the patch has no selected level.
        return (level != null) ? level.toString() : null;
      }
    }
    return null;
  }
}
