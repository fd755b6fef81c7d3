/*
 * Table data for root scripts that keeps a list of root-script info objects beside the grid's cell
 * array. setData takes the row's info object rather than a cell value and spreads it into that
 * row's cells.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.util.ArrayList;
import java.util.List;

import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.sysman.oii.oiix.OiixFunctionOps;

/**
 * Class which contains the definition of data for the Root Shell Table.
 */
public class OiifmRootShTwoDDataSource extends ArrayTwoDDataSource
{

   /**
    * updateDataSource replaces this list by reference; addToDataSource appends to whichever list
    * is current.
    */
   private List m_oRootShInfo = null;
  private String STRING_BLANK_VALUE = "";
  /**
   * @param col number of columns
   * @param row number of rows
   */
   public OiifmRootShTwoDDataSource(int col, int row)
   {
      super(col, row);
      m_oRootShInfo = new ArrayList();
   }


   public void updateDataSource(List rootshList)
   {
      m_oRootShInfo = rootshList;
   }


   public List getListFromDataSource()
   {
      return m_oRootShInfo;
   }


   public void setData(int column, int row, Object obj)
   {
      OiifmRootShInfo displayObj = (OiifmRootShInfo)obj;
      // Scripts already executed write no cells, so those cells keep their previous values.
      if (!displayObj.isRootShExecuted())
      {
        if (column == 0)
        {
          // Column 0 shows a one-based number, so row 0 shows "1".
          super.setData(column, row, new Integer(row + 1).toString());
        }
        else if (column == 1)
        {
          super.setData(column, row, displayObj.getRootShLocation());
        }
        else if (column == 2)
        {
          if (displayObj.isCluster())
          {
            // For a cluster, column 2 lists the nodes joined by commas; otherwise it is null.
            String sNodeList = OiixFunctionOps.implodeList(displayObj.getNodeList(), ",");
            super.setData(column, row, sNodeList);
          }
          else
          {
            super.setData(column, row, null);
          }
        }
      }
   }
   public void addToDataSource(OiifmRootShInfo oRootshInfo)
   {
      m_oRootShInfo.add(oRootshInfo);
   }
}
