/*
 * Edits a patch-level cell in the component tree grid as a drop-down choice. When the choice gains
 * selection, it is filled with the patch levels of the row's patch object. startEdit seeds the
 * control with the text of the currently selected level. commitEdit parses the chosen text back
 * into a version and applies it to the row's tree object. The grid given to the constructor is
 * used for the row lookup in selectionGained.
 */
package oracle.sysman.oii.oiif.oiifc;

import java.util.Vector;

import oracle.ewt.grid.ChoiceInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.lwAWT.LWChoice;
import oracle.sysman.oii.oiif.oiifm.OiifmChoiceSelectListener;
import oracle.sysman.oii.oiif.oiifm.OiifmDynamicChoiceInputHandler;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepBaseObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepPatchObject;

public class OiifcCTChoiceInputHandler extends OiifmDynamicChoiceInputHandler
                             implements OiifmChoiceSelectListener
{
  public OiifcCTChoiceInputHandler(Grid grid)
  {
    m_oGrid = grid;
    addSelectListener(this);
  }

  public  void selectionGained(ChoiceInputHandler oChoiceHandler, int nRow, int nColumn)
  {
    OiiodIDepBaseObject oObject = OiifcCTUtils.getIObjectFromHGrid(m_oGrid, nColumn, nRow);

    if (oObject != null && oObject instanceof OiiodIDepPatchObject)
    {
      OiiodIDepPatchObject oPatch = (OiiodIDepPatchObject) oObject;

      //Get the patch available levels for the control
      Vector  patchesList = oPatch.getPatchLevels();
      int     nSize       = patchesList.size();

      // The items are rebuilt on every selection, one string per version in patch-level order; for
      // rows that are not patch objects the old items are kept.
      String sList[] = new String[nSize];

      for (int i=0; i<nSize; i++)
      {
        OiiiVersion oVersion  = (OiiiVersion)patchesList.elementAt(i);
        sList[i]              = oVersion.toString();
      }

      oChoiceHandler.setItems(sList);
    }
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    if (data!=null && data instanceof OiifcCompTreeObject)
    {
      // A tree object whose interface object is not a patch is passed on as that interface object.
      data = ((OiifcCompTreeObject)data).getInterfaceObject();
      
      if (data instanceof OiiodIDepPatchObject)
        data = ((OiiodIDepPatchObject)data).getSelectedPatchLevel().toString();
    }

    super.startEdit(grid, column, row, data);
  }


  public synchronized Object commitEdit(Grid grid, int column, int row)
  {
    // Apply the chosen patch level to the tree object, if there is one
    LWChoice choice         = (LWChoice)getEditControl(grid, column, row);
    Object   oSelection     = choice.getSelectedItem();
    Object   oCompObject    = OiifcCTUtils.getDataFromHGrid(grid, column, row);

    if (oCompObject instanceof OiifcCompTreeObject)
    {
      // The selection is cast to String, which holds because the items were set from a String
      // array.
      OiiiVersion oSelectedVer  = new OiiiVersion((String)oSelection);
      OiifcCompTreeObject oUIObj  = (OiifcCompTreeObject) oCompObject;

      oUIObj.selectPatchLevel(oSelectedVer);

      // Returning the tree object rather than the string keeps the same object in the grid cell.
      return oUIObj;
    }


    return oSelection;
  }

  private Grid   m_oGrid;
}
