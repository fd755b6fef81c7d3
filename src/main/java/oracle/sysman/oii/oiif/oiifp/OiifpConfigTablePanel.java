/*
 * Builds and drives a panel that lists configuration tools in a four-column grid, with a run
 * checkbox followed by name, status and type cells drawn from the same tool info object, plus Run
 * and Stop buttons beside it and a read-only details area below that collects each tool's output.
 * Two index spaces are kept in step: grid rows and tool positions. toolindexes maps a tool
 * position to its row and mapToolindexToToolCount does the reverse lookup; in the per-session
 * layout, rows holding a session wrapper have no tool position. The setStatus overloads find a
 * tool's row, update its status and checkbox, and store formatted output in m_results by tool
 * position. When the launcher reports completion through workCompleted, its result code becomes a
 * status, the buttons are reset and the event is forwarded to the work notifiable, which must be
 * set first.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import oracle.ewt.button.ButtonBar;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEditListener;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridRowSelectListener;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.NullItemSelection;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.TableScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigLauncher;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigResultListener;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfo;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfoPerSession;
import oracle.sysman.oii.oiif.oiifb.OiifbStackLayout;
import oracle.sysman.oii.oiif.oiifm.OiifmSpreadTable;
import oracle.sysman.oii.oiif.oiifm.OiifmStreamTextAreaListener;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixBufferOutputStream;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixWorkNotifiable;

/**
 * Panel listing the configuration tools in a table, with run/stop buttons
 * and a details area showing the tool output.
 */
public class OiifpConfigTablePanel extends LWContainer
  implements GridRowSelectListener, GridEditListener, OiixWorkNotifiable {

  private static final boolean s_debug = false;
  private static final int s_debugCategory = 256;

  private static final String LINE = "================================================================================================================";


    // Unique string identifiers of assigned actions for each of the tool buttons.
  public static final String COMMAND_RUN = "Run"; //NOT//$NON-NLS-1$
  public static final int RUN_BTN = 1;

  public static final String COMMAND_STOP = "Stop"; //NOT//$NON-NLS-1$
  public static final int STOP_BTN = 2;

    // Constants to space the component atoms
  private final int HGAP = 10;
  private final int VGAP = 5;

  /**
   * Launcher whose completion workCompleted reacts to; only a work object identical to it is
   * handled there.
   */
  private OiifbConfigLauncher m_configLauncher = null;

  /**
   * Grid model with four columns: 0 holds a Boolean run checkbox, and 1 to 3 hold the tool info
   * shown as name, status and type. Wrapper rows put the wrapper in column 1 and null elsewhere.
   */
  private ArrayTwoDDataSource m_dataSource = null;
  private ArrayOneDDataSource m_headerSource = null;

  private OiifmSpreadTable m_table = null;
  private LWButton m_run = null;
  private LWButton m_stop = null;
  private Vector   m_recTools = null;
  private Vector   m_optTools = null;


  /**
   * Formatted output of each tool's last final status, indexed by tool position rather than grid
   * row; every slot starts as an empty string.
   */
  private String[] m_results = null;

  /**
   * Remembered Run state; rowSelected re-applies it to the button, which can differ after
   * workCompleted enables Run directly.
   */
  private boolean m_runAllowed = true;

  /**
   * Remembered Stop state, re-applied to the button on each row change.
   */
  private boolean m_stopAllowed = false;

  private OiifbConfigResultListener m_cResultListener = null;

  /**
   * Shared output area whose scroll points are indexed by tool position.
   */
  private DetailsTextArea m_detailsArea = null;
  private LWTextField m_detailsField = null;

  /**
   * workCompleted stops this listener and reads this buffer only when they are non-null.
   */
  private OiifmStreamTextAreaListener m_stl=null;
  private OiixBufferOutputStream      m_output = null;

  /**
   * Receives forwarded work events; workStarted and workCompleted dereference it without a null
   * check, so it must be set before work runs.
   */
  private OiixWorkNotifiable m_workNotifiable;

  // keeps track of the old selected row index of the grid.
  private int  m_iOldTableRowIndex   = -1;
  /**
   * Non-null only when the panel is built from session wrappers; createToolPanel uses it to pick
   * the row layout.
   */
  private Vector m_vConfigTools = null; //Wrappers

  /**
   * Maps a tool position to its grid row. It is the identity in the flat layout, while in the
   * per-session layout it skips the wrapper rows.
   */
  private int[] toolindexes ;

  /**
   * Builds a flat table with recognized tools first and optional ones after, one row each, so tool
   * position and row coincide.
   */
  public OiifpConfigTablePanel(Vector recTools,Vector optTools){
    setLayout(new BorderLayout(HGAP,VGAP));
    m_recTools = recTools;
    m_optTools = optTools;
    // One result slot per tool, holding an empty string until a final status stores output.
    m_results = new String[m_recTools.size()+m_optTools.size()];
    for (int i=0; i<m_results.length; i++) {
      m_results[i] = ""; //NOT//$NON-NLS-1$
    }
    toolindexes = new int[m_results.length] ;

    // The tool panel must be created first, because it builds m_dataSource, whose row count the
    // DetailsTextArea constructor reads to size its scroll points.
    add(createToolPanel(),BorderLayout.CENTER);
    add(createDetailsPanel(), BorderLayout.SOUTH);

    // Starts with Run enabled and Stop disabled, storing the flags too so row selection keeps
    // them.
    setRunAllowed(true);
    setStopAllowed(false);
    validate();
  }

   /**
    * Builds the per-session table from OiifbConfigToolInfoPerSession wrappers, each contributing a
    * header row followed by its recognized and optional plugins.
    */
   public OiifpConfigTablePanel(Vector configTools)
   {
      setLayout(new BorderLayout(HGAP,VGAP));
      m_vConfigTools = configTools;
      if(m_vConfigTools.size() > 0)
      {
        // Counts tools only, not wrappers, and a null plugin list adds nothing; with no wrappers
        // the arrays are empty.
        int count = 0;
        for(int i=0; i < m_vConfigTools.size(); i++)
        {
          OiifbConfigToolInfoPerSession oConfigToolWrapper = (OiifbConfigToolInfoPerSession) m_vConfigTools.elementAt(i);
          if ( null != oConfigToolWrapper.getRecPluginList())
            count += oConfigToolWrapper.getRecPluginList().size();
          if ( null != oConfigToolWrapper.getOptPluginList())
            count += oConfigToolWrapper.getOptPluginList().size();
        }
        m_results = new String[count];
      }
      else
        m_results = new String[0];

      for (int i=0; i<m_results.length; i++)
      {
         m_results[i] = ""; //NOT//$NON-NLS-1$
      }

      toolindexes = new int[m_results.length] ;
      // Same ordering requirement as the flat constructor: the data source must exist before the
      // details area is built.
      add(createToolPanel(),BorderLayout.CENTER);
      add(createDetailsPanel(), BorderLayout.SOUTH);

      setRunAllowed(true);
      setStopAllowed(false);
      validate();
   }
  /**
   * Both buttons report to the same listener, told apart by the action commands COMMAND_RUN and
   * COMMAND_STOP. Call this after construction, since the constructor creates the buttons.
   */
  public void setActionListener(ActionListener actionListener) {

     m_run.addActionListener(actionListener);
     m_stop.addActionListener(actionListener);
  }

  /**
   * Create the tool panel.
   */
  private LWContainer createToolPanel() {
    LWContainer panel = new LWContainer();

    // A null wrapper vector means the flat constructor was used.
    if(null == m_vConfigTools)
      createDataSources();  //recognized and optional
    else
      createDataSourcesForCfw();

    // Selection and edit events from this grid come back to the panel through the listeners added
    // below.
    m_table = OiifmSpreadTable.createSpreadTable(m_dataSource, m_headerSource,null, 1) ;

    m_table.setScrollByRow(true);
    m_table.setScrollByColumn(false);

    // Add a row select listener to the grid
    Grid grid = m_table.getGrid();

    // add listener
    grid.addRowSelectListener(this);

    //when user perform some operation in the tool table.
    grid.addEditListener(this);

    // set the single row selection for  grid
    SingleRowSelection rowSelObj=new  SingleRowSelection();
    // Only one row can be selected, which getSelectedToolIndex relies on when it takes the first
    // selected row.
    rowSelObj.setParent(grid);
    grid.setGridSelection(rowSelObj);

    // set column width
    m_table.setColumnWidth(0, 20);
    // Widths follow the column layout: narrow checkbox, then name, status and type.
    m_table.setColumnWidth(1,315);
    m_table.setColumnWidth(2,125);
    m_table.setColumnWidth(3,125);

    // Prevent column movement within the grid
    Header header = m_table.getColumnHeader();
    // Headers cannot be selected or reordered, which keeps column indices fixed for the data
    // source; they can still be resized.
    header.setHeaderSelection(NullItemSelection.getHeaderSelection());
    header.setCanMoveItems(false);
    header.setCanResizeItems(true);

    // Labels come from the resource bundle, while the action commands are fixed strings, so
    // listeners need not depend on translated text.
    m_run = new LWButton(OiixResourceBundle.getString("S_RUN_BUTTON")); //NOT//$NON-NLS-1$
    m_run.setRightmost(true);
    m_run.setActionCommand(COMMAND_RUN);
    m_stop = new LWButton(OiixResourceBundle.getString("S_STOP_BUTTON")); //NOT//$NON-NLS-1$
    m_stop.setLeftmost(true);
    m_stop.setActionCommand(COMMAND_STOP);
    ButtonBar bBar = new ButtonBar();
    bBar.add(m_run);
    bBar.add(m_stop);

    // Use a stack layout for the components
    panel.setLayout(new BorderLayout());
    // The table takes the main stack slot and the button bar sits at its top right, as set by the
    // constraint strings below.
    LWContainer tmpPanel = new LWContainer(new OiifbStackLayout(1));
    panel.add(tmpPanel, BorderLayout.CENTER);

    // Create the scroll box and add the spreadsheet to it.
    TableScrollBox tableScroll = new TableScrollBox(m_table,
                                                    0,
                                                    0);

    // Constraint strings are uppercased with an English locale so the result does not depend on
    // the default locale.
    tmpPanel.add("Top Left Wide Tall".toUpperCase(Locale.ENGLISH),tableScroll); //NOT//$NON-NLS-1$
    tmpPanel.add("Top Right".toUpperCase(Locale.ENGLISH),bBar); //NOT//$NON-NLS-1$

    return panel;
  }


  /**
   * Create the details panel along with a locations field.
   */
  private LWContainer createDetailsPanel() {
    // Builds a read-only label naming the current log file, above a five-row, word-wrapped,
    // read-only details area inside a scroll box.
    LWContainer panel = new LWContainer(new BorderLayout());

    String prompt = OiixResourceBundle.getString("S_GENERIC_DETAILS_LABEL"); //NOT//$NON-NLS-1$
    // The localized label is a MessageFormat pattern filled with the current log file name.
    prompt = MessageFormat.format(prompt,OiiolTextLogger.getCurLogFileName());

    m_detailsField = new LWTextField(prompt);
    m_detailsField.setBorderPainter(NullPainter.getPainter());
    m_detailsField.setFill(NullPainter.getPainter());
    m_detailsField.setEditable(false);

    panel.add(m_detailsField, BorderLayout.NORTH);
    m_detailsArea = new DetailsTextArea(""); //NOT//$NON-NLS-1$
    m_detailsArea.setRows(5);
    m_detailsArea.setTextWrapper(WordWrapper.getTextWrapper());
    m_detailsArea.setEditable(false);

    // Create a scroll box and add the details area to it.
    ScrollBox scroll = new ScrollBox(m_detailsArea,  // the scrollable client
                                     2,
                                     1);
    // The text area keeps its scroll box so it can record and restore per-tool positions.
    m_detailsArea.setScrollBox(scroll);
    panel.add(scroll, BorderLayout.CENTER);

    return panel;
  }



  /**
   * Create the data sources for the table.
   */
  private void createDataSources() {

    // Column 0 gets a blank header since it holds the checkbox.
    String[] headerItems = {
                            "",  //NOT//$NON-NLS-1$
                             OiixResourceBundle.getString("S_TOOL_NAME"), //NOT//$NON-NLS-1$
                             OiixResourceBundle.getString("S_STATUS"), //NOT//$NON-NLS-1$
                             OiixResourceBundle.getString("S_TOOL_TYPE"), //NOT//$NON-NLS-1$
                           };
    m_headerSource = new ArrayOneDDataSource(headerItems);

    // Four columns and one row per tool; every tool starts with its checkbox ticked.
    m_dataSource = new ArrayTwoDDataSource(4, m_results.length);
    int nRecToolsCount = m_recTools.size();

    for (int i=0; i<nRecToolsCount; i++) {

      OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_recTools.elementAt(i);

      m_dataSource.setData(1,i, toolInfo);
      m_dataSource.setData(2,i, toolInfo);
      m_dataSource.setData(3,i, toolInfo);
      m_dataSource.setData(0,i,Boolean.TRUE);
      // Flat layout: the tool position equals the row.
      toolindexes[i] = i ;
    }
    for(int i=0; i<m_optTools.size(); i++)
    {
      OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_optTools.elementAt(i);
      // Optional tools follow the recognized ones, so with 3 recognized tools, optional tool 0
      // lands in row 3 and maps to position 3.
      m_dataSource.setData(1,nRecToolsCount+i, toolInfo);
      m_dataSource.setData(2,nRecToolsCount+i, toolInfo);
      m_dataSource.setData(3,nRecToolsCount+i, toolInfo);
      m_dataSource.setData(0,nRecToolsCount+i,Boolean.TRUE);
      toolindexes[nRecToolsCount+i] = nRecToolsCount+i;

    }
  }
   /**
    * Lays out each wrapper as a header row followed by its tools and fills toolindexes with each
    * tool's row. For example, wrapper A with two recognized tools and one optional tool, then
    * wrapper B with one recognized tool, uses row 0 for A, rows 1 to 3 for its tools, row 4 for B
    * and row 5 for its tool, giving toolindexes [1,2,3,5].
    */
   private void createDataSourcesForCfw()
   {
      String[] headerItems = {
                              "",  //NOT//$NON-NLS-1$
                               OiixResourceBundle.getString("S_TOOL_NAME"), //NOT//$NON-NLS-1$
                               OiixResourceBundle.getString("S_STATUS"), //NOT//$NON-NLS-1$
                               OiixResourceBundle.getString("S_TOOL_TYPE"), //NOT//$NON-NLS-1$
                             };
      m_headerSource = new ArrayOneDDataSource(headerItems);

      // Rows are tools plus one per wrapper, so 4 tools in 2 wrappers need 6 rows.
      int dataSourceCount = m_results.length + m_vConfigTools.size();
      m_dataSource = new ArrayTwoDDataSource(4,
                                             dataSourceCount);

      int p = 0; //toolindexes index
      int drow = 0; //data source row
      for(int i=0; i<m_vConfigTools.size(); i++)
      {
        OiifbConfigToolInfoPerSession wrapper = (OiifbConfigToolInfoPerSession) m_vConfigTools.elementAt(i);
        // Header row. The null checkbox makes isToolSelected return false, the null status lets
        // checkAllToolsSuccessful skip it, and lookups by tool info skip it because column 1 is
        // not a tool info.
        m_dataSource.setData(1,drow, wrapper);
        m_dataSource.setData(2,drow, null);
        m_dataSource.setData(0,drow,null);
        m_dataSource.setData(3,drow, null);
        drow++;
        int iRecToolCount = 0;
        if ( null != wrapper.getRecPluginList())
        {
          Vector reclist = wrapper.getRecPluginList();
          // The row after the wrapper is already advanced above, so tools never overwrite the
          // wrapper row.
          iRecToolCount = reclist.size();
          for (int j=0; j<reclist.size(); j++)
          {
            m_dataSource.setData(1,drow, (OiifbConfigToolInfo)reclist.elementAt(j));
            m_dataSource.setData(2,drow, (OiifbConfigToolInfo)reclist.elementAt(j));
            m_dataSource.setData(0,drow,Boolean.TRUE);
            m_dataSource.setData(3,drow, (OiifbConfigToolInfo)reclist.elementAt(j));
            // p advances only on tool rows, so tool positions stay contiguous while rows also
            // include wrappers.
            toolindexes[p++] = drow ;
            drow++;
          }
        }

        if ( null != wrapper.getOptPluginList())
        {
          Vector optlist = wrapper.getOptPluginList();
          for(int j=0; j<optlist.size(); j++)
          {
            m_dataSource.setData(1,drow,(OiifbConfigToolInfo)optlist.elementAt(j));
            m_dataSource.setData(2,drow, (OiifbConfigToolInfo)optlist.elementAt(j));
            m_dataSource.setData(0,drow,Boolean.TRUE);
            m_dataSource.setData(3,drow, (OiifbConfigToolInfo)optlist.elementAt(j));
            toolindexes[p++] = drow ;
            drow++;
          }
        }
      }

   }

  /**
   * Return the textarea that shows the details about the selected tool.
   */
  public DetailsTextArea getDetailsArea() {
    return m_detailsArea;
  }

  /**
   * Set whether or not the run button is enabled.
   */
  public void setRunAllowed(boolean enabled) {
    // Stores the flag and applies it to the button; cellEdited calls this whenever checkboxes
    // change.
    m_runAllowed = enabled;
    setEnabledButton(RUN_BTN, enabled);
  }

  /**
   * Check if the run button is enabled.
   */
  public final boolean getRunAllowed() {
    return m_runAllowed;
  }



  /**
   * Set whether or not the stop button is enabled
   */
  public void setStopAllowed(boolean enabled) {
    m_stopAllowed = enabled;
    setEnabledButton(STOP_BTN, enabled);
  }

  /**
   * Maps a button id to its button, using the ids RUN_BTN and STOP_BTN.
   */
  private void setEnabledButton(int p_iButton, boolean p_bEnabled)
  {

    switch(p_iButton)
    {
      case RUN_BTN: m_run.setEnabled(p_bEnabled);  break;
      case STOP_BTN: m_stop.setEnabled(p_bEnabled); break;
      default : new Exception("No Such Button ID ("+p_iButton+")"); break; //NOT//$NON-NLS-1$ //NOT//$NON-NLS-2$
    }
  }

  /**
   * Handles a status report for one tool identified by six fields; toplevelName is accepted but
   * not compared.
   */
  public void setStatus(String toolname, String oraHomeName, String toplevelName,
                        String compName, String actionName, String stepIdx,
                        String microStepIdx,
                        int status, String details,String sMsg) {

    boolean changeDetails = false;
    if (status == 2) {
      String[] msgs = {details};
    }
    else if (status == 4 || status == 5 || status == 3) {
      // Statuses 3, 4 and 5 are the final states workCompleted sets, so only they store details
      // into m_results.
      changeDetails = true;
    }
    else if (status == 1) {
      // Status 1 opens a new section in the details area with sMsg as the command line and records
      // where it starts. getToolIndex returns a tool position and maps row 0 when nothing matches.
      int toolIdx = getToolIndex(toolname, oraHomeName, toplevelName,
                                 compName, actionName, stepIdx, microStepIdx);
      m_detailsArea.startToolOutput(toolIdx, sMsg);
    }

    int row;
    // Wrapper rows fail the instanceof test and are skipped. The first matching row is updated,
    // whereas getToolIndex picks the last match.
    for (row=0; row<m_dataSource.getRowCount(); row++) {
      if (!(m_dataSource.getData(1, row) instanceof OiifbConfigToolInfo)) {
        continue;
      }
      OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_dataSource.getData(1, row);
      if (    toolname.equals(toolInfo.getToolName())
           && oraHomeName.equals(toolInfo.getOraHome())
           && compName.equals(toolInfo.getAggrName())
           && actionName.equals(toolInfo.getActionID())
           && stepIdx.equals(toolInfo.getStepIndex())
           && microStepIdx.equals(toolInfo.getMicroStepIndex()) ) {
        toolInfo.setToolStatus(status);
        toolInfo.setToolCommand(sMsg);
        // Column 2 is set again with the same object, then the checkbox is recomputed from the new
        // status.
        m_dataSource.setData(2, row, toolInfo);
        updateSelectionState(row);

        // we scroll to selected tool when actually it runs it go for execution.
        if (status == 1) {
          // A tool that starts running is selected and scrolled into view.
          GridSelection gridSelection = m_table.getGrid().getGridSelection();
          gridSelection.setRowSelected(row, true);     
          m_table.getGrid().scrollRowIntoView(row);
        }
        if (changeDetails) {
          // m_results is indexed by tool position, so the row is mapped first.
          m_results[mapToolindexToToolCount(row)] = formatDetails(details);
        }
        break;
      }
    }
    // Repaints immediately instead of waiting for a queued repaint.
    paintImmediate();
  }

  /**
   * Name-only variant used by workCompleted. Unlike the six-field overload, here the final
   * statuses 3, 4 and 5 open the tool's output section, and status 1 does not.
   */
  public void setStatus(String toolname, int status, String details) {
    boolean changeDetails = false;
    if (status == 2) {
      String[] msgs = {details};
    }
    else if (status == 4 || status == 5 || status == 3) {
      changeDetails = true;
      // Looks up the tool position by name, with the last match winning, to head the details
      // section.
      int toolIndex = getToolIndex(toolname);
      m_detailsArea.startToolOutput(toolIndex);
    }

    int row;
    for (row=0; row<m_dataSource.getRowCount(); row++) {
      if (!(m_dataSource.getData(1, row) instanceof OiifbConfigToolInfo)) {
        continue;
      }
      OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_dataSource.getData(1, row);
      // Only the tool name is compared, and the first row with that name is updated.
      if (toolname.equals(toolInfo.getToolName())) {
        toolInfo.setToolStatus(status);
        m_dataSource.setData(2, row, toolInfo);
        updateSelectionState(row);

        // we scroll to selected tool when actually it runs it go for execution.
        if (status == 1) {
          GridSelection gridSelection = m_table.getGrid().getGridSelection();
          gridSelection.setRowSelected(row, true);
          m_table.getGrid().scrollRowIntoView(row);
        }
        if (changeDetails) {
          m_results[mapToolindexToToolCount(row)] = formatDetails(details);
        }
        break;
      }
    }
    paintImmediate();
  }

  /**
   * Recomputes a row's checkbox from its status: statuses 0, 4, 5 and 6 leave it ticked, and any
   * other status clears it. After workCompleted, a result of 0 (status 3) unticks the tool, while
   * results 1 and -1 (statuses 4 and 5) keep it ticked for another run.
   */
  private void updateSelectionState(int toolIndex) {
    Boolean bSelected = Boolean.FALSE;;
    int nStatus = getToolStatus(toolIndex);
    if ((nStatus == 5) ||
        (nStatus == 4)||
        (nStatus == 6)||
        (nStatus == 0) ) {
      bSelected = Boolean.TRUE;
    }
    m_dataSource.setData(0, toolIndex, bSelected);
  }

  public void repaint() {
    super.repaint();
  }

  /**
   * Stores the launcher that getConfigListener returns and workCompleted compares against.
   */
  public void setConfigListener(OiifbConfigLauncher cLauncher) {
    m_configLauncher = cLauncher;
  }

  private OiifbConfigController m_configHandler ;
  private OiifbConfigController m_configListener ;

  public void setConfigListener(OiifbConfigController cHandler) {
    m_configHandler = cHandler ;
  }

  public void setConfigResultListener(OiifbConfigController cListener) {
    m_configListener = cListener ;
  }

  public OiifbConfigLauncher getConfigListener() {
    return m_configLauncher;
  }

  /**
   * Listener that checkAllToolsSuccessful notifies once every tool row has status 3.
   */
  public void setConfigResultListener(OiifbConfigResultListener cResultListener) {
    m_cResultListener = cResultListener;
  }

  /**
   * Returns the grid row of the selected row, not a tool position, or -1 with no selection;
   * callers map it with mapToolindexToToolCount.
   */
  int getSelectedToolIndex() {

     GridSelection sel = m_table.getGrid().getGridSelection();
     int selRows[] = sel.getSelectedRows();
     return (selRows != null && 0 < selRows.length) ? selRows[0] : -1;
  }

  /**
   * Takes a tool position, converts it to a row through toolindexes, and returns the tool info
   * there, or null if column 1 holds something else. A position outside toolindexes, such as -1,
   * makes the array lookup throw.
   */
  OiifbConfigToolInfo getToolInfo(int toolIndex) {
    OiifbConfigToolInfo toolInfo = null;
    toolIndex = getCorrectIndex(toolIndex);
    if ((m_dataSource.getData(1, toolIndex) instanceof OiifbConfigToolInfo)) {
      toolInfo = (OiifbConfigToolInfo)m_dataSource.getData(1, toolIndex);
    }
    return toolInfo;
  }

  /**
   * Returns the tool position of the last row matching the same six fields setStatus compares.
   * With no match it maps row 0, which gives 0 in the flat layout and -1 in the per-session
   * layout, where row 0 is a wrapper.
   */
  int getToolIndex(String toolName, String oraHomeName, String toplevelName,
                   String compName, String actionName, String stepIdx,
                   String microStepIdx) {
    int nIndex  = 0;
    for (int row=0; row<m_dataSource.getRowCount(); row++) {
      if (!(m_dataSource.getData(1, row) instanceof OiifbConfigToolInfo)) {
        continue;
      }
      OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_dataSource.getData(1, row);

      // the last row matching the tool wins
      if (    toolName.equals(toolInfo.getToolName())
           && oraHomeName.equals(toolInfo.getOraHome())
           && compName.equals(toolInfo.getAggrName())
           && actionName.equals(toolInfo.getActionID())
           && stepIdx.equals(toolInfo.getStepIndex())
           && microStepIdx.equals(toolInfo.getMicroStepIndex()) ) {
        nIndex = row;
      }
    }
    return mapToolindexToToolCount(nIndex);
  }

  /**
   * Name-only counterpart, with the same last-match and row-0 behaviour.
   */
  int getToolIndex(String toolName) {

    int nIndex  = 0;
    for (int row=0; row<m_dataSource.getRowCount(); row++) {
      if (!(m_dataSource.getData(1, row) instanceof OiifbConfigToolInfo)) {
        continue;
      }
      OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_dataSource.getData(1, row);

      // the last row matching the toolName wins
      if (toolName.equals(toolInfo.getToolName()) ){
        nIndex = row;
      }
    }
    return mapToolindexToToolCount(nIndex);
  }
  /**
   * Reverse of toolindexes: a linear search for the position whose row equals index. With
   * toolindexes [1,2,3,5], row 5 gives 3 and wrapper row 4 gives -1.
   */
  private int mapToolindexToToolCount(int index){

      for(int i = 0; i < toolindexes.length; i++) {
          if(toolindexes[i] == index ) {
             return i ;
         } else
            continue ;
      }
      return -1 ;
  }

  /**
   * Check if a given tool is selected.
   */
  boolean isToolSelected(int toolIndex) {
    // Column 0 is null on wrapper rows, which count as not selected.
    Boolean oSelected = (Boolean)(m_dataSource.getData(0, toolIndex));
    if (null != oSelected) {
      return oSelected.booleanValue();
    }
    return false;
  }

  public void setWorkNotifiable(OiixWorkNotifiable workNotifiable) {
    m_workNotifiable = workNotifiable;
  }

  public void workStarted(Object wurk) {
    // Forward the event to the listener of this panel.
    m_workNotifiable.workStarted(wurk);
  }

  /**
   * Handles the end of a work item; only the launcher's completion is processed, and the selected
   * row is taken as the tool that just ran.
   */
  public void workCompleted(Object wurk) {
    if (wurk == m_configLauncher) {
      int index = mapToolindexToToolCount(getSelectedToolIndex()) ;
      // getSelectedToolIndex gives a grid row, mapped here to the tool count that getToolInfo
      // expects.
      OiifbConfigToolInfo toolInfo = (index >= 0) ? getToolInfo(index) : null;
      // Nothing is recorded when no tool row is selected, but the launcher is still cleared and
      // Run re-enabled below.
      if ((index >= 0) && m_configLauncher != null) {
        String name = toolInfo.getToolName();
        if (m_stl != null) {
          m_stl.stopListening();
        }
        // The tool has ended, so Stop is disabled and that state stored.
        setStopAllowed(false);
        int result = m_configLauncher.getResultFromLastTool();
        String str = "" ; //NOT//$NON-NLS-1$
        if (m_output != null) {
          str = formatDetails(m_output.getContents());
        }
        // Result codes map to statuses: 0 to 3, 1 to 4 and -1 to 5, while any other code leaves
        // the status unchanged. The formatted output is stored together with the status.
        if(result == 0)
        {
          setStatus(name, 3, str);
          // Only a success can complete the set, so the check runs right after status 3 is
          // recorded.
          checkAllToolsSuccessful();
        }
        else
        {
          // In silent mode a failing tool's output is also written to the error log.
          if (OiicPullSession.isSilentMode() && str != null) {
              OiiolTextLogger.appendErrorText(str);
          }
          if(result == 1)
          {
              setStatus(name, 4, str);
          }
          else if (result == -1)
          {
            setStatus(name, 5, str);
          }
        }
      }
      // Runs whether or not a tool was matched. Run is then enabled directly without changing
      // m_runAllowed, and the event goes on to the outer notifiable.
      m_configLauncher.clearClient();
      setEnabledButton(RUN_BTN, true);
      m_workNotifiable.workCompleted(wurk);
    }
  }

  /**
   * Normalizes line endings to LF: a CRLF keeps only the LF and a lone CR becomes LF, so
   * "a\r\nb\rc" becomes "a\nb\nc". Null yields an empty string.
   */
  private String formatDetails(String s) {
    if (null != s) {
      StringBuffer sBuff = new StringBuffer(s.length());
      try
      {
        for (int i=0; i<s.length(); i++) {
          char c = s.charAt(i);
          if (c != '\r') {
            sBuff.append(c);
          } else if ((i+1 >= s.length()) || (s.charAt(i+1) != '\n')) {
            sBuff.append('\n');
          }
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      return sBuff.toString();
    }
    return ""; //NOT//$NON-NLS-1$
  }

  /**
   * Moves the details area to where the selected tool's output began; scrollToTool maps the row to
   * a tool position.
   */
  private void showDetails() {
    int index = getSelectedToolIndex() ;
    m_detailsArea.scrollToTool(index);
  }

  /**
   * Takes a grid row and reads the status from column 2. On a wrapper row that column is null and
   * the call throws, so callers pass only tool rows.
   */
  private int getToolStatus(int index) {
    OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_dataSource.getData(2, index);
    return toolInfo.getToolStatus();
  }

  /**
   * Notifies the result listener only when every row with a tool in column 2 has status 3; wrapper
   * rows are skipped, and the first other status ends the scan.
   */
  private void checkAllToolsSuccessful() {
    if (m_cResultListener != null) {
      int nSize = m_dataSource.getRowCount();
      for (int i=0; i<nSize; i++) {
        if (m_dataSource.getData(2, i) != null) {
          if (getToolStatus(i) != 3) {
            return;
          }
        }
      }
      m_cResultListener.onAllToolsSucceeded();
    }
  }

  /**
   * Converts a tool position to a grid row, the inverse of mapToolindexToToolCount.
   */
  private int getCorrectIndex(int indexorig){
    return (toolindexes[indexorig]);
  }

   /**
    * Callback from the Grid indicating which row has been selected.
    */
   public void rowSelected(GridEvent e) {

     // Ignored while the table is disabled, and repeated events for the same row do nothing.
     if (m_table.isEnabled()) {
        int v_iNewTableRowIndex = getSelectedToolIndex();
        if (v_iNewTableRowIndex != m_iOldTableRowIndex) {
           m_iOldTableRowIndex = v_iNewTableRowIndex;
           // Buttons are reset from the stored flags, since workCompleted may have changed the Run
           // button without updating m_runAllowed.
           setEnabledButton(RUN_BTN, m_runAllowed);
           setEnabledButton(STOP_BTN, m_stopAllowed);
           showDetails();
        }
     }
   }

   /**
    * The remaining selection and editing callbacks are required by the listener interfaces and do
    * nothing.
    */
   public void rowSelecting(GridEvent e) {
   }

   public void rowDeselecting(GridEvent e) {
   }

   public void rowDeselected(GridEvent e) {
   }

   public void cellEditing(GridEvent e) {
   }

   public void cellEdited(GridEvent e) {

      // run is allowed as long as at least one tool is selected
      if (m_table.isEnabled()) {
          // Scans every row, counting wrapper rows with a null checkbox as unticked, and stops at
          // the first ticked one.
          boolean v_bRetryButtonStatus = false;
          for(int i=0; i < m_dataSource.getRowCount() && (!v_bRetryButtonStatus); i++)
              v_bRetryButtonStatus = isToolSelected(i);
          setRunAllowed( v_bRetryButtonStatus );
      }
   }

  /**
   * Details area shared by all tools. For each tool position it remembers the scroll position
   * where that tool's output section started, and it serializes its own appends on m_lock.
   */
  public class DetailsTextArea extends LWTextArea {
    private ScrollBox m_scrollBox;
    private Vector m_scrollPoints;
    /**
     * Appends in this class lock on this object; other writers can use getLock to do the same.
     */
    private Object m_lock =  new Object();
    DetailsTextArea(String sText) {
      super(sText);
      // Sized to the row count, which is at least the number of tools, so every tool position has
      // a slot. Slots stay null until that tool's output starts, and m_dataSource must already be
      // built.
      m_scrollPoints = new Vector(m_dataSource.getRowCount());
      m_scrollPoints.setSize(m_dataSource.getRowCount());
    }

    public DetailsTextArea(String sText, int rows, int columns) {
      super(sText, rows, columns);
      m_scrollPoints = new Vector(m_dataSource.getRowCount());
      m_scrollPoints.setSize(m_dataSource.getRowCount());
    }

    public Object getLock() {
      return m_lock;
    }

    void setScrollBox(ScrollBox scrollBox) {
      m_scrollBox = scrollBox;
    }

    /**
     * Appends sToolMsg followed by a dashed separator line, only when the position holds a tool;
     * it records no scroll point.
     */
    public void updateOutputForConfig(int toolIndex, String sToolMsg) {
      OiifbConfigToolInfo toolInfo = getToolInfo(toolIndex);
      if (null != toolInfo) {
        append(""+sToolMsg+"\n"+"-----------------------------------------------------------------------------");  //NOT//$NON-NLS-1$ //NOT//$NON-NLS-2$
      }
    }

    /**
     * Writes a section header for the tool at this position and records the scroll position there.
     * The header uses the multi-attempt message, with external name and attempt count, when
     * getAttempts exceeds 1; otherwise it uses the single-run message with the name only.
     */
    void startToolOutput(int toolIndex) {
      OiifbConfigToolInfo toolInfo = getToolInfo(toolIndex);
      String sMsg = null;
      if(toolInfo.getAttempts() > 1){
          sMsg = OiixResourceBundle.getString("S_START_TOOL_OUTPUT_MULTI_ATTEMPTS"); //NOT//$NON-NLS-1$
          sMsg = MessageFormat.format(sMsg,
                                 new Object[] {toolInfo.getExternalName(),
                                               new Integer(toolInfo.getAttempts())});
      }else{
          sMsg = OiixResourceBundle.getString("S_START_TOOL_OUTPUT"); //NOT//$NON-NLS-1$
          sMsg = MessageFormat.format(sMsg,
                                 new Object[] {toolInfo.getExternalName()});
      }

      synchronized(getLock())
      {
        append(sMsg+"\n"); //NOT//$NON-NLS-1$
      }
      updateScrollPointForTool(toolIndex);
    }

    /**
     * Writes the same header as the other overload, then the command line on its own line,
     * recording the scroll point between the two appends.
     */
    void startToolOutput(int toolIndex, String sCmdArg) {
      OiifbConfigToolInfo toolInfo = getToolInfo(toolIndex);
      String sMsg = null;
      if(toolInfo.getAttempts() > 1){
          sMsg = OiixResourceBundle.getString("S_START_TOOL_OUTPUT_MULTI_ATTEMPTS"); //NOT//$NON-NLS-1$
          sMsg = MessageFormat.format(sMsg,
                                 new Object[] {toolInfo.getExternalName(),
                                               new Integer(toolInfo.getAttempts())});
      }else{
          sMsg = OiixResourceBundle.getString("S_START_TOOL_OUTPUT"); //NOT//$NON-NLS-1$
          sMsg = MessageFormat.format(sMsg,
                                 new Object[] {toolInfo.getExternalName()});
      }

      synchronized(getLock())
      {
        append(sMsg);
      }

      updateScrollPointForTool(toolIndex);
      synchronized(getLock())
      {
        append("\n"+sCmdArg); //NOT//$NON-NLS-1$
      }
    }

    /**
     * Stores the scroll box's current position in this tool position's slot, replacing any earlier
     * one, so a retried tool jumps to its latest section.
     */
    private void updateScrollPointForTool(int toolIndex) {
      Point p = m_scrollBox.getScrollPosition();
      m_scrollPoints.setElementAt(p, toolIndex);
    }

    /**
     * Takes a grid row, maps it to a tool position and restores that tool's recorded position; a
     * null slot means no output has started, and the view stays put.
     */
    void scrollToTool(int toolIndex) {
      toolIndex = mapToolindexToToolCount(toolIndex) ;
      // rows that are not tools (or no selection) have no scroll point
      if (toolIndex < 0) {
        return;
      }
      Point p = (Point)m_scrollPoints.elementAt(toolIndex);
      if (p != null) {
        m_scrollBox.setScrollPosition(p);
      }
    }
  }
}
