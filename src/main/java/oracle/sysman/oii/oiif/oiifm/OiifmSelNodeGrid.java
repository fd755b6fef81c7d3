package oracle.sysman.oii.oiif.oiifm;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.grid.BooleanInputHandler;
import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.CheckPainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.ProxyInputHandler;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.TextPainter;

/**
 *  A grid that lists nodes with a selection check box, the node name
 *  and an optional status column.
 */
public class OiifmSelNodeGrid extends Grid
  {
    public static final int PREF_ROWS = 8;
    public static final int NODE_SELECTION_COL = 0;
    public static final int NODE_NAME_COL = 1;
    public static final int NODE_STATUS_COL = 2;
    public static final int NUM_COLS_WITH_STATUS = 3;
    public static final int NUM_COLS_WITHOUT_STATUS = 2;

    /**
     *  Constructor.
     */
    public OiifmSelNodeGrid()
    {
    } // constructor


    /**
     *  Constructor taking a data source.
     */
    public OiifmSelNodeGrid(TwoDDataSource dataSource)
    {
        super(dataSource);

        // Applies to every column not given its own painter below.
        setDefaultPainter(new TextPainter());
        // Create a checkbox in 1st column and embed it in it.
        setColumnPainter(NODE_SELECTION_COL, CheckPainter.getPainter());
        // The wrapper keeps disabled check box cells from being edited.
        setColumnCellInputHandler(NODE_SELECTION_COL, new OiifmNodeSelectionInputHandler
                                                     (
                                                         BooleanInputHandler.getCellInputHandler()
                                                     ));
        // Create a Painter for displaying the node name.
        setColumnPainter(NODE_NAME_COL, new OiifmNodeNamePainter());

        // The status painter is installed only when the data source has a third column.
        if (NODE_STATUS_COL < dataSource.getColumnCount())
        {
            // Create a Painter for displaying the node status.
            setColumnPainter(NODE_STATUS_COL, new OiifmNodeStatusPainter());
        } // if

       // Cells in other columns get the null handler, so only the check box column takes input.
       setDefaultInputHandler(NullInputHandler.getCellInputHandler());
       setVerticalSeparatorsVisible(false);
       setPreferredRowsOnScreen(PREF_ROWS);

       setHorizontalSeparatorsVisible(false);

       setDrawFocusCellHighlite(false);

       setScrollByColumn(true);
       setScrollByRow(true);
       setEnabled(true);

       ComplexAppearanceManager am = new ComplexAppearanceManager();
       setAppearanceManager(am);

       // The 1st or check box col is center aligned, we want it at left.
       Appearance appearance = am.getColumnAppearance(NODE_SELECTION_COL);
       appearance.setHorizontalJustify(3);
       am.setColumnAppearance(NODE_SELECTION_COL, appearance);

        // The selection object is given this grid as its parent before it is installed.
        SingleRowSelection rowSelObj = new SingleRowSelection();
        rowSelObj.setParent(this);
        setGridSelection(rowSelObj);

    } // 2-param constructor


    /**
     *  Specialized method which allows us to determine the state of the
     *  current cell.
     */
    protected int getCellPaintState(int baseState, int column, int row)
    {
        // Only the disabled flag is added, and the other bits of baseState are kept.
        if (false == isCellEnabled(column, row))
        {
            // mark the cell as disabled
            baseState |= 1;
        } // if
        return baseState;
    } // getCellPaintState()


    /**
     *  Sets the selector that decides the state of each cell and
     *  reinstalls the check box column.
     */
    public void setCellStateSelector(OiifmICellStateSelector oCellStateSelector)
    {
      // The input handler asks this selector for each cell whenever it is consulted. The check box
      // painter and handler are installed again here.
      m_oCellStateSelector = oCellStateSelector;
      // Create a checkbox in 1st column and embed it in it.
      setColumnPainter(NODE_SELECTION_COL, CheckPainter.getPainter());
      setColumnCellInputHandler(NODE_SELECTION_COL, new OiifmNodeSelectionInputHandler
                                                   (
                                                       BooleanInputHandler.getCellInputHandler()
                                                   ));
    } // setCellStateSelector()


    /**
     *  Asks the cell state selector whether the given cell is an error
     *  cell; true when no selector is set.
     */
    public final boolean isErrorCell(int column, int row)
    {
        boolean bErrorCell = true;
        if (null != m_oCellStateSelector)
        {
           bErrorCell = m_oCellStateSelector.isErrorCell(column, row);
        }
        return bErrorCell;
    } // isErrorCell()


    /**
     *  Asks the cell state selector whether the given cell is enabled;
     *  true when no selector is set.
     */
    public final boolean isCellEnabled(int column, int row)
    {
      boolean bCellEnabled = true;
        if (null != m_oCellStateSelector)
        {
           bCellEnabled = m_oCellStateSelector.isCellEnabled(column, row);
        }
        return bCellEnabled;
    } // isCellEnabled()


    /**
     *  Method which allows us to determine if the node
     *  in a particular row is selected or not.
     */
    public final boolean isNodeSelected(int p_iNodeIndex)
    {
        // get the data source
        Boolean oSelected = (Boolean)getDataSource().getData(NODE_SELECTION_COL, p_iNodeIndex);
        // The selection cell must hold a non-null Boolean, or this line throws.
        return oSelected.booleanValue();
    } // isNodeSelected()


    /**
     *  Class definition of the painting for the Node Name Column.
     */
    private class OiifmNodeNamePainter extends TextPainter
    {
      protected String getStringData(PaintContext context)
      {
        // The cell data must not be null.
        return getData(context).toString();
      } 
    } // OiifmNodeNamePainter


    /**
     *  Class definition of the painting for the Node Status Column.
     */
    private class OiifmNodeStatusPainter extends TextPainter
    {

        protected String getStringData(PaintContext context)
        {
            return getData(context).toString();
        } // getStringData()


        /**
         *  Specialized painting routine for the Status Cell.
         */
        protected int paintText(PaintContext context,
                                Graphics g,
                                FontMetrics metrics,
                                String text,
                                int x,
                                int y,
                                int availableWidth,
                                float alignmentX,
                                int mnemonicIndex)
        {
            // Save the current color - before rendering the cell.
            Color currentColor = g.getColor();
            // Reset the current color to the relative color of warning /
            // error state.
            g.setColor(Color.red);

            // Render the cell information.
            int iRet = super.paintText(context,
                                       g, metrics, text, x, y, availableWidth,
                                       alignmentX, mnemonicIndex);
            // Reset the current color back to its original state.
            g.setColor(currentColor);

            return iRet;
        } // paintText()

    } // OiifmNodeStatusPainter


  private class OiifmNodeSelectionInputHandler extends ProxyInputHandler
    {
      public OiifmNodeSelectionInputHandler(CellInputHandler defaultHandler)
      {
        super(defaultHandler);
      } // constructor

      /**
       * Enabled cells get the wrapped check box handler. Disabled cells get the null handler,
       * which takes no input.
       */
      public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
      {
        return
          OiifmSelNodeGrid.this.isCellEnabled(column, row)
            ? super.getCellInputHandler(grid, column, row)
            : NullInputHandler.getCellInputHandler();
      } // getCellInputHandler()

    } // OiifmNodeSelectionInputHandler


    // ------------ FIELDS ----------------
    private OiifmICellStateSelector m_oCellStateSelector = null;
  
} // OiifmSelNodeGrid
