package oracle.sysman.oii.oiif.oiifc;

import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.TruncatingTextPainter;

/**
 * Paints the install status of a tree node (new install, upgrade, installed version, ...).
 */
public class OiifcCTInstallStatusPainter extends TruncatingTextPainter
{
  protected String getStringData(PaintContext context)
  {
    // The grid hands over its HDataObject; unwrapping reaches the tree object behind the cell.
    Object data = OiifcCTUtils.unwrap(getData(context));
    if (data instanceof OiifcCompTreeObject)
      return ((OiifcCompTreeObject)data).getCompStatusDisplayString();
    // Any other data paints no text.
    return null;
  }
}
