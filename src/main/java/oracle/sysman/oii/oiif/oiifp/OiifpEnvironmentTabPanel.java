/*
 * Builds a Swing tab that lists the homes from an install inventory in a three-column grid (check
 * box, home, path). It lets the user move the selected row up or down, and on Apply writes the
 * data source's computed path into the system PATH variable and then runs the script the data
 * source names. The constructor must call init before initControls: init creates the data source,
 * grid, selection model and buttons, and initControls only lays them out, or shows a message
 * instead when there are no rows or no central inventory location. Row moves go through the shared
 * model in m_HSDS, and the single-row selection is kept in step by hand. Row selection, cell
 * selection and the up/down actions end by recomputing which move buttons are enabled.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.text.WordWrapper;
import oracle.ewt.button.PushButton;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.grid.BooleanInputHandler;
import oracle.ewt.grid.Cell;
import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.CheckPainter;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridCellSelectListener;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableEvent;
import oracle.ewt.table.TableRowSelectListener;
import oracle.ewt.table.TableScrollBox;
import oracle.sysman.oii.oiif.oiifj.OiifjConstrainedMLLabel;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmImage;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiip.oiipg.OiipgEnvironment;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawner;

public class OiifpEnvironmentTabPanel extends JPanel implements
        ActionListener, TableRowSelectListener, GridCellSelectListener
{

    /**
     * Grid model holding the home rows; created in init, it also supplies the PATH text, the path
     * to set and the script location, and is nulled by dispose.
     */
    private OiifpHomeSelectorGridDataSource m_HSDS;

    private SpreadTable m_oGrid;

    private PushButton m_btnUp, m_btnDown, m_apply;

    /**
     * Initial pixel widths of the select, home and path columns, applied in init by column index.
     */
    private int[] colSize ={ 40, 130, 182 };

    /**
     * Column indices into the grid; SELECT is compared in shiftHome to detect a pending check-box
     * edit.
     */
    private static final int SELECT = 0;

    private static final int HOMES = 1;

    private static final int PATH = 2;

    private static final boolean[] ENABLE_COLUMNS =
    { true, false };

    private SingleRowSelection m_oRowSelection;

    private CellInputHandler m_oSelectCellInputHandler;

    /**
     * Direction codes for shiftHome; any value other than SHIFT_DOWN moves the row up.
     */
    private static int SHIFT_UP = 0;

    private static int SHIFT_DOWN = 1;

    private JPanel m_detailPanel;

    private JTextArea m_txtPath;

    private TableScrollBox m_sScrollPanel;

    private OneDDataSource m_cds;

    private Dimension m_gridSize;

    /**
     * Used as the Apply button's size and as the width of the test frame in main.
     */
    private static final int WIDTH = 450;

    private static final int HEIGHT = 480;

    /**
     * Name of the system variable written by setPath.
     */
    private static final String S_PATH = "PATH";

    private OiiiInstallInventory m_inventory;
    
    private boolean bUnixPlat=false;
    



    /**
     * main passes null here; the inventory goes straight to the data source. init must run before
     * initControls, because the layout code reads the buttons, grid and row count that init
     * creates.
     */
    public OiifpEnvironmentTabPanel(OiiiInstallInventory inv)
    {

        m_inventory = inv;

        init();
        initControls();
    }

    private void initControls()
    {
        JPanel gridPanel = new JPanel();
       
        // The central inventory location, when known, becomes a label prefix used by both branches
        // below; when it is null the prefix stays empty and the grid is not shown.
        String sInvLoc = OiifpHomeSelectorGridDataSource.getCentralInv();
        String sCentInv = "";
        if (sInvLoc != null)
        {
            sCentInv = OiixResourceBundle
                    .getString("S_CENTRAL_INV_LABEL", new String[]
                    { sInvLoc });
        }
        // The full layout is built only when there is at least one home and a central inventory
        // location; otherwise the else branch shows just a message.
        if (m_HSDS.getRowCount() != 0 && sInvLoc != null)
        {
       
             String prompt = sCentInv + OiixResourceBundle
            .getString("S_HOME_SELECTOR_GRID_LABEL");
           
            OiifjConstrainedMLLabel label = new OiifjConstrainedMLLabel(
                    WordWrapper.getTextWrapper(), prompt);
            label.setPreferredAspectRatio(0.0f);

            JPanel topGrid = new JPanel();
            topGrid.setLayout(new BorderLayout());
            topGrid.add(label, BorderLayout.NORTH);

            gridPanel.setLayout(new BorderLayout());

            m_oGrid.setScrollByColumn(true);
            m_oGrid.setScrollByRow(true);

            gridPanel.add("Center", m_sScrollPanel);

            // Two equal rows: the label, grid and move buttons on top, the PATH text and Apply
            // button below.
            setLayout(new GridLayout(2, 1, 10, 0));
            GridBagLayout gridbag = new GridBagLayout();

            GridBagConstraints constraints = new GridBagConstraints();
            m_detailPanel = new JPanel();
            m_detailPanel.setLayout(gridbag);
            EmptyBorder tenPixelMargin = new EmptyBorder(10, 10, 0, 10);
            topGrid.setBorder(tenPixelMargin);

            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weighty = 1.0D;
           
            constraints.weightx = 1.0D;

            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.BOTH;
            gridbag.setConstraints(gridPanel, constraints);
            m_detailPanel.add(gridPanel);

            JPanel btnUDPanel = new JPanel();

            btnUDPanel.setLayout(new GridLayout(2, 1, 5, 5));
            btnUDPanel.add(m_btnUp);
            btnUDPanel.add(m_btnDown);

            constraints.gridx = 1;
            constraints.weighty = 1.0D;
            constraints.weightx = 0.05D;
            // A gridwidth of 0 equals GridBagConstraints.REMAINDER, making the button column the
            // last cell of its row; its small weightx leaves most extra width to the grid.
            constraints.gridwidth = 0;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            gridbag.setConstraints(btnUDPanel, constraints);
            m_detailPanel.add(btnUDPanel);
            topGrid.add(m_detailPanel, BorderLayout.CENTER);
            add(topGrid);

            JPanel btnPanel = new JPanel();
            btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 5));
            
            // Shows the current system PATH with environment references expanded, 5 rows by 56
            // columns; setPath later re-reads it with getSystemPath(true).
            m_txtPath = new JTextArea(OiipwWin32NativeCalls
                    .expandEnvironmentStrings(m_HSDS.getSystemPath(false)),
                    5,56);        

            // Read-only display, changed only by setPath.
            m_txtPath.setEditable(false);            
            m_txtPath.setFocusable(false);

            ScrollBox scrolldesc = new ScrollBox(m_txtPath, 0, 1);

            JPanel txtPanel = new JPanel();
            LWLabel lblPath = new LWLabel(OiixResourceBundle.getString("S_ENV_PATH_LABEL"), 1);
            txtPanel.setLayout(new BorderLayout());
            txtPanel.add(lblPath, BorderLayout.NORTH);
            txtPanel.add(scrolldesc, BorderLayout.CENTER);
            btnPanel.add(m_apply);
            txtPanel.add(btnPanel, BorderLayout.SOUTH);

            JPanel txtBtnPanel = new JPanel();
            txtBtnPanel.setBorder(tenPixelMargin);
            txtBtnPanel.setLayout(new BorderLayout());
            txtBtnPanel.add(txtPanel, BorderLayout.CENTER);
            add(txtBtnPanel);

            // Runs again after layout, so the move buttons reflect the row selected in init.
            setBtnStates();
        }
        else
        {
            // Clears anything added before, which matters when refresh calls this after the last
            // home is gone.
            removeAll();

            String sLabel = OiixResourceBundle.getString("S_NO_HOMES_LABEL");

            setLayout(new FlowLayout(FlowLayout.LEFT));

            OiifjConstrainedMLLabel mlb = new OiifjConstrainedMLLabel(
                    WordWrapper.getTextWrapper(), sCentInv + sLabel);
            add(mlb);

        }    
       
    }

    public OiifpHomeSelectorGridDataSource getDataSource()
    {
        return m_HSDS;
    }

    public void saveAs(PrintWriter writer)
    {

        m_HSDS.saveAs(writer);

    }

    private void init()
    {
        // The header data source is built once and kept if already set.
        if (m_cds == null)
            m_cds = initColumnHeaderDataSource();


        Image imageDown = null;
        boolean bImageLoaded = true;



        // The up image is loaded first; the down image is tried only if the up one loaded.
        OiifmImage imgBundle = new OiifmImage(this, "Oiir");
        Image imageUp = imgBundle.getImage("6000");
       if (imageUp != null)
         m_btnUp = new PushButton(imageUp);
       else 
           bImageLoaded = false; //One load has failed.
        
        if (bImageLoaded)
        {
          imageDown = imgBundle.getImage("6001");
          if (imageDown != null)
            m_btnDown = new PushButton(imageDown);
          else
              bImageLoaded = false; //One load has failed.
        }
            
        
	    // If either load failed, both buttons are rebuilt from whatever images were obtained,
	    // either of which may be null, so neither field is left unset.
	    if (!bImageLoaded)
        {
	       m_btnUp = new PushButton(imageUp);
           m_btnDown = new PushButton(imageDown);
        }
        
        m_apply = new PushButton(OiixResourceBundle
                .getString("S_APPLY_BTN"));
        m_apply.setSize(WIDTH, HEIGHT);

        m_HSDS = new OiifpHomeSelectorGridDataSource(m_inventory);

        m_oGrid = new SpreadTable(m_HSDS, m_cds, null);

        // Column 0 draws its booleans as check boxes and below gets a boolean input handler;
        // columns 1 and 2 get a null input handler so their cells cannot be edited.
        m_oGrid.getGrid().setColumnPainter(0, CheckPainter.getPainter());
        Component cGrid = (Component) m_oGrid;
        m_sScrollPanel = new TableScrollBox(cGrid, 0, 0);
        m_oGrid.setDefaultColumnWidth(100);
        m_oGrid.setHorizontalSeparatorsVisible(true);
        m_oGrid.setVerticalSeparatorsVisible(true);

        m_oGrid.setColumnWidth(0, colSize[0]);
        m_oGrid.setColumnWidth(1, colSize[1]);
        m_oGrid.setColumnWidth(2, colSize[2]);

        Grid grid = m_oGrid.getGrid();

        // Single-row selection, so getSelectedRows is read by its first element throughout this
        // class.
        m_oRowSelection = new SingleRowSelection();
        m_oRowSelection.setParent(grid);
        grid.setGridSelection(m_oRowSelection);

        m_oSelectCellInputHandler = BooleanInputHandler.getCellInputHandler();

        grid.setColumnCellInputHandler(0, m_oSelectCellInputHandler);
        grid.setColumnCellInputHandler(1, NullInputHandler
                .getCellInputHandler());
        grid.setColumnCellInputHandler(2, NullInputHandler
                .getCellInputHandler());

        // get initial grid size
        m_gridSize = m_oGrid.getSize();

        // With any rows, row 0 starts selected so the move buttons have a target; the getFocusCell
        // result is discarded.
        if (m_oGrid.getGrid().getRowCount() > 0)
        {
            m_oGrid.getGrid().getFocusCell();
            m_oRowSelection.setRowSelected(0, true);
        }
        setListeners();

        setBtnStates();
    }

    private void setListeners()
    {
        m_oGrid.addRowSelectListener(this);
        m_oGrid.setEnabled(true); // This must be enabled to cell edit
        m_btnUp.addActionListener(this);
        m_btnDown.addActionListener(this);
        m_apply.addActionListener(this);

    }

    private OneDDataSource initColumnHeaderDataSource()
    {
        // Header labels in column order, matching SELECT, HOMES and PATH.
        String[] items =
        { 
            OiixResourceBundle.getString("S_SELECT"),
            OiixResourceBundle.getString("S_HOME"), OiixResourceBundle.getString("S_PATH") };
        return new ArrayOneDDataSource(items);
    }

    /**
     * Apply is disabled while PATH is written and the script runs, then re-enabled; it returns
     * before setBtnStates because row order does not change.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getSource() == m_apply)
        {
            m_apply.setEnabled(false);
            setPath();
            executeScript();
            m_apply.setEnabled(true);

            return;
        }

        if (evt.getSource() == m_btnUp)
        {
            shiftHome(SHIFT_UP);

        }
        if (evt.getSource() == m_btnDown)
        {
            shiftHome(SHIFT_DOWN);

        }
        setBtnStates();
    }

    /**
     * Example: with 3 rows and row 2 selected both buttons are enabled, then Down is disabled
     * because 2 equals 3 - 1; with row 0 Up is disabled. With no rows, no selection or a single
     * row both stay off. These limits keep shiftHome's target index inside the grid.
     */
    private void setBtnStates()
    {
        if (m_HSDS.getRowCount() == 0)
        {
            m_btnUp.setEnabled(false);
            m_btnDown.setEnabled(false);
            return;
        }

        int[] nSelItems = m_oRowSelection.getSelectedRows();
        if (nSelItems == null || m_oGrid.getGrid().getRowCount() == 1)
        {
            m_btnUp.setEnabled(false);
            m_btnDown.setEnabled(false);
        }
        else
        {
            m_btnUp.setEnabled(true);
            m_btnDown.setEnabled(true);

            if (nSelItems[0] == 0)
            {
                m_btnUp.setEnabled(false);
            }
            else if (nSelItems[0] == m_oGrid.getGrid().getRowCount() - 1)
            {
                m_btnDown.setEnabled(false);
            }
        }
    }

    private void executeScript()
    {
        // Nothing runs when the location is null, empty, or names a file that does not exist.
        String sScriptLoc = m_HSDS.getScriptLoc();
        if (sScriptLoc != null && sScriptLoc.length() > 0)
        {
            File f = new File(sScriptLoc);
            if (f.exists())
            {
                try
                {
                    // The current directory is saved, the process moves to the script's folder for
                    // the run, and moves back once execute returns.
                    String cwd = OiixEnvironmentOps.getCurrentWorkingDir();
                    String sDir = f.getParent();

                    OiixEnvironmentOps.changeDir(sDir);
                    OiixSpawner spawner = new OiixSpawner();
                    spawner.execute(sScriptLoc);
                    OiixEnvironmentOps.changeDir(cwd);

                }
                catch (OiixSpawnException e)
                {
                    
                    // The script path fills the OUI-5000 message from the runtime resource bundle.
                    String[] args =
                    { sScriptLoc };
                    OiifmAlert.displayError(OiixResourceBundle
                            .getString(
                                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                    "OUI-5000", args));

                }
            }
        }
    }

    private void setPath()
    {
        // Writes the data source's path string to the system PATH; any failure is only printed,
        // and the text area is refreshed either way from getSystemPath(true) with references
        // expanded.
        String path = m_HSDS.getPathToSet();

        try
        {
            OiipgEnvironment .setSystemEnvironment(S_PATH, path);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        path = m_HSDS.getSystemPath(true);
        m_txtPath.removeAll();     
        m_txtPath.setText(OiipwWin32NativeCalls
                .expandEnvironmentStrings(path));
    }

    /**
     * Returns the first selected row, or 0 when there is no selection model or nothing is
     * selected, so 0 is also the answer for an empty grid.
     */
    public int getCurrentSelection()
    {
        if (m_oRowSelection != null && m_oRowSelection.getSelectedRows() != null)
        {
            return m_oRowSelection.getSelectedRows()[0];
        }
        else
            return 0;
    }

    /**
     * Does nothing without a selection; relies on setBtnStates having disabled the button for the
     * top or bottom edge, since no bounds check is made here.
     */
    private void shiftHome(int direction)
    {

        int[] nSelItems = m_oRowSelection.getSelectedRows();
        if (nSelItems != null)
        {
            Cell cell = m_oGrid.getGrid().getFocusCell();
            Object data = null;
            // A check-box edit still open in the focused cell is committed into the data source
            // first, so the checked value moves with its row.
            if (cell.column == SELECT)
            {
                data = m_oSelectCellInputHandler.commitEdit(m_oGrid.getGrid(),
                        cell.column, cell.row);
                m_HSDS.setData(cell.column, cell.row, data);
            }
            // Example: selected row 2 becomes row 1 when moved up and row 3 when moved down; the
            // old row is deselected so the single selection follows the moved home.
            int iSelectedRow = nSelItems[0];
            if (direction == SHIFT_DOWN)
            {
                m_HSDS.moveRowDown(nSelItems[0]);
                m_oRowSelection.setRowSelected(nSelItems[0], false);
                iSelectedRow = nSelItems[0] + 1;
                m_oRowSelection.setRowSelected(nSelItems[0] + 1, true);
            }
            else
            {
                m_HSDS.moveRowUp(nSelItems[0]);
                m_oRowSelection.setRowSelected(nSelItems[0], false);
                iSelectedRow = nSelItems[0] - 1;

            }
            m_oRowSelection.setRowSelected(iSelectedRow, true);
            // Keeps the moved row visible when it crosses the scrolled edge.
            m_oGrid.getGrid().scrollRowIntoView(iSelectedRow);
        }
    }

    /**
     * The deselect and selecting phases for cells need no action.
     */
    public void cellDeselected(GridEvent e)
    {
    }

    public void cellDeselecting(GridEvent e)
    {
    }

    /**
     * Selection changes re-run setBtnStates so the edge buttons match the newly selected row.
     */
    public void cellSelected(GridEvent evt)
    {
        setBtnStates();
    }

    public void cellSelecting(GridEvent e)
    {
    }

    public void rowSelected(TableEvent evt)
    {
        setBtnStates();
    }

    public void rowSelecting(TableEvent evt)
    {
        setBtnStates();
    }

    public void rowDeselecting(TableEvent evt)
    {
        setBtnStates();
    }

    public void rowDeselected(TableEvent evt)
    {
        setBtnStates();
    }

    /**
     * Reloads the homes; if none remain the panel is rebuilt into the no-homes message, otherwise
     * only the button states change.
     */
    public void refresh()
    {
        m_HSDS.setHomes();
        if (m_HSDS.getRowCount() == 0)
        {
            initControls();
        }
        else
        {
            setBtnStates();
        }
    }
    
    
    /**
     * Drops the grid and data source and removes all children; later calls that reach m_HSDS, such
     * as setBtnStates or refresh, would then hit null, so the panel must not be used afterwards.
     */
    public void dispose()
            
    {
            m_oGrid = null ;
        this.removeAll();
        m_HSDS = null;
    
    }

    /**
     * Shows the panel alone in a plain AWT frame, 450 by 418 pixels, with a null inventory.
     */
    public static void main(String[] s)
    {

        Frame f = new Frame("Environment");
        OiifpEnvironmentTabPanel grid = new OiifpEnvironmentTabPanel(null);
        f.setBounds(0, 0, WIDTH, 418);
        f.add(grid);
        f.show();

    }

}
