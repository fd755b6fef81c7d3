package oracle.sysman.oii.oiif.oiifc;

import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.grid.hGrid.HArrayTwoDDataSource;
import oracle.ewt.grid.hGrid.HDataObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepBaseObject;

/**
 * Two dimensional data source for the Oiif component tree Grid
 */
public class OiifcCTTwoDDataSource extends HArrayTwoDDataSource
{
  public OiifcCTTwoDDataSource(int columns, int rows)
  {
    super(columns, rows);
  }

  /**
   * Must be called before expandExpandedRow, which adds children through m_oTree.
   */
  public void setTreeObject(OiifcCompTree oTree)
  {
    m_oTree = oTree;
  }

  /** get Row for an object
   */
  public int getRow(OiifcCompTreeObject oCompHandleObject)
  {
    // To get the row for a Expanded row based on the object
    int nRow = -1;

    // Linear scan of expanded rows, matching column 0 by identity; stays -1 when the object is not
    // visible.
    int nTotalRows = getExpandedRowCount();
    for ( int i=0; i < nTotalRows; i++)
    {
      Object oObject = getExpandedData(0, i);

      if(oObject instanceof HDataObject)
      {
        HDataObject oHObject = (HDataObject) oObject;

        oObject = oHObject.getData();
        if (oObject == oCompHandleObject)
        {
          nRow = i;
          break;
        }
      }
    }
    return nRow;
  }


  /** expandExpandedRow is used to expand the rows
   */

  public void expandExpandedRow(int nRow)
  {

    // Invoke the super
    super.expandExpandedRow(nRow);

    // Read after the superclass expands the row; nRow still indexes the expanded parent row.
    Object oObject = getExpandedData(0, nRow);

    if(oObject instanceof HDataObject)
    {
      HDataObject oHObject = (HDataObject) oObject;

      oObject = oHObject.getData();
      if (oObject instanceof OiifcCompTreeObject)
      {
        OiifcCompTreeObject oCTObject = (OiifcCompTreeObject) oObject;
        oObject = oCTObject.getInterfaceObject();

        // Enable the check button for children if the parent check button is selected.
        boolean bEnableGC = OiifcCTUtils.allowChildrenEnabled(oCTObject);

        // Children are added under nRow, enabled only when allowChildrenEnabled permits it for
        // this parent.
        m_oTree.addChildrenToTree(nRow, (OiiodIDepBaseObject)oObject, bEnableGC, 0);

      }
    }
  }

  /** invalidateVisibleCell method
   */
  public void invalidateVisibleCell(int nRow, int nColumn)
  {
    /* Change event (2007); each start index is followed by the number
          of cells, so exactly one cell is covered */

    TwoDDataSourceEvent      oCellEvent = new TwoDDataSourceEvent(this, 2007, nColumn, 1, nRow, 1);

    // The parameters take row first, but the event takes column first.
    processTwoDDataSourceEvent(oCellEvent);

  }

  /** invalidateVisibleRow method
   */
  public void invalidateVisibleRow(int nRow)
  {
    // Invalidates the row one cell at a time, sending one event per column.
    int nColCount = getColumnCount();

    for(int i = 0; i < nColCount; i++)
    {
      invalidateVisibleCell(nRow,i);
    }

  }

  private OiifcCompTree        m_oTree;

}
