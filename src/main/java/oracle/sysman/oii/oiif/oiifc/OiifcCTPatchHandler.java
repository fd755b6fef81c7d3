package oracle.sysman.oii.oiif.oiifc;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

import oracle.ewt.grid.Grid;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepBaseObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepCompObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepPatchObject;

/**
 * Patch column: the main painter and input come from the component handler. The second painter is
 * a choice editor or plain version text, depending on the number of patch levels.
 */
public class OiifcCTPatchHandler extends OiifcHCellHandlerJoiner
{
  // CONSTRUCTOR
  public OiifcCTPatchHandler(OiifcCTComponentHandler compHandler, Grid grid)
  {
    // set up a choice for the patch column
    super(compHandler, compHandler,
           OiifcCTPatchChoicePainter.getChoicePainter(),
           new OiifcCTChoiceInputHandler(grid));
    // Keeps the choice painter so that paint can swap m_secondPainter back to it.
    m_choicePainter = m_secondPainter;
    m_textPainter = new OiifcCTGridDisablingPainter(
                      new OiifcCTVersionPainter());
  }


  // We override this method because choice input handling for patch
  // is enabled only if there is more than one choice.
  // The alternative is disabled and presence of another painter.
  //
  public Component getEditControl(Grid grid,int column,int row)
  {
    OiifcCompTreeObject ctobj   = OiifcCTUtils.getCTObjectFromHGrid(grid, column, row);

    // An editor needs the patch dimension enabled, at least two levels and a selected component;
    // otherwise null means no editor. A null ctobj counts as 0 levels, which stops the check
    // before the cast.
    if (displayEnabled(grid, column, row, false) &&
        getNumPatchLevels(ctobj) > 1 &&
        ((OiiodIDepCompObject)ctobj.getInterfaceObject()).isSelected())
    {
      return super.getEditControl(grid, column, row);
    }
    else
    {
      return (null);
    }
  }


  // Heuristic to control what our handlers are doing:
  // If there are at least 2 levels, we can use the choice painter and
  // input handling. Otherwise, we display a simple text painter.
  //
  public void paint(PaintContext context,Graphics g, int x, int y, int width, int height)
  {
    Object data = context.getPaintData(null);

    if (data instanceof OiifcCompTreeObject)
    {
      OiifcCompTreeObject ctobj = (OiifcCompTreeObject)data;
      boolean displayChoice = getNumPatchLevels(ctobj) > 1;
      if (displayChoice)
      {
        // The painter is shared state reset on each tree-row paint; other data reuse whatever
        // painter the last tree row left.
        m_secondPainter = m_choicePainter;
      }
      else
      {
        m_secondPainter = m_textPainter;
      }
    }
    super.paint(context,g,x,y,width,height);
  }


  // If data is CompTreeObject, check whether the patch dimension is
  // enabled, otherwise return true.
  //
  protected boolean displayEnabled(Object data, boolean forMainP)
  {
    if (!forMainP && data instanceof OiifcCompTreeObject)
    {
      OiifcCompTreeObject uiData = (OiifcCompTreeObject)data;
      // Only the second painter depends on the patch being enabled.
      return uiData.isPatchEnabled();
    }
    return true;
  }


  // Finds the number of patches available for the object.
  //
  protected int getNumPatchLevels(OiifcCompTreeObject ctobj)
  {
    if (ctobj != null)
    {
      OiiodIDepBaseObject iObject  = ctobj.getInterfaceObject();

      if (iObject instanceof OiiodIDepPatchObject)
      {
        OiiodIDepPatchObject  pObject     = (OiiodIDepPatchObject) iObject;
        Vector                oVersions   = pObject.getPatchLevels();

        // A null level list counts as zero levels.
        if (oVersions != null) return oVersions.size();
      }
    }

    return 0;
  }


  protected Painter m_choicePainter;
  protected Painter m_textPainter;
}
