/*
 * Shows a modal dialog that lists attribute/value rows in a three-column spreadsheet: a running
 * number, the attribute and its value. The constructor fills the table's data and header sources
 * from the input array, sizes the columns from the longest strings, and lays out a prompt, the
 * scrolling table and a single OK button. doModal packs, centres and shows the dialog, and returns
 * once the OK button, Escape, Enter on OK or the window close box hides it. Every exit path only
 * hides the dialog, because dispose is overridden to do nothing.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/*  
    OiifdDetailsDlg is a dialog box that displays attribute/value pairs in a table.

*/

public class OiifdDetailsDlg extends BufferedDialog implements ActionListener, WindowListener, KeyListener
{
    // public member variables
    public static final int OK           = 0;

    // private member variables
    private int             m_buttonPressed;
    /**
     * Fixed 350x300 size returned by getPreferredSize, so pack in doModal always produces this
     * size whatever the table holds.
     */
    private Dimension       m_prefSize;

    private LWButton        m_ok;
    private ScrollBox       m_scrollbox;  

    // private constants
    private static final int WIDTH = 350;
    private static final int HEIGHT = 300;
    private static final int INSETS = 10;
    private static final int LIST_ITEM_GAP = 10;
    private static final int BUTTON_BUTTON_GAP = 10;
    private static final int ARRAY_INDEX_FOR_ATTRIBUTE = 0;
    private static final int ARRAY_INDEX_FOR_VALUE = 1;
    /**
     * Number, attribute and value; the input array supplies only the last two, from indices 0 and
     * 1 of each row.
     */
    private static final int TOTAL_NUMBER_OF_COLUMNS = 3;
    private static final String EMPTY_STRING = "";

    // Constructor
    public OiifdDetailsDlg(Frame f, String attrValPairs[][]) 
    {
      // The true argument asks for a modal dialog, which is what lets setVisible(true) in doModal
      // block until the dialog is hidden.
      super(f, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1001"), true);
      SpreadTable    detailsTable               = null;

      // set preferred size
      m_prefSize = new Dimension(WIDTH, HEIGHT);

      //
      // Load the data and header sources for detailsTable.
      ArrayTwoDDataSource gridDataSource = new ArrayTwoDDataSource(TOTAL_NUMBER_OF_COLUMNS, attrValPairs.length);
      ArrayOneDDataSource colHeader      = new ArrayOneDDataSource(TOTAL_NUMBER_OF_COLUMNS);
      ArrayOneDDataSource rowHeader      = new ArrayOneDDataSource(attrValPairs.length);

      // set values for row header
      for(int i=0; i<attrValPairs.length; i++)
      {
        // Row labels 1..n are built for the table but never appear, because the row header is
        // hidden once the table is created.
        rowHeader.setData(i, new Integer(i+1).toString());
      }

      // set values for column header
      String colHeaderStrings[] = 
      {
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1003"), // Number
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1004"), // Attribute
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1005")  // Value
      };

      // The loop bound and the header array length must stay equal, so adding a column means
      // adding a header string and raising TOTAL_NUMBER_OF_COLUMNS.
      for(int i=0; i<TOTAL_NUMBER_OF_COLUMNS; i++)
      {
        colHeader.setData(i, colHeaderStrings[i]);
      }

      //
      // Number for attributes.
      //
      int     serialCnt = 0;

      // Column 0 numbers only the rows whose attribute is non-empty, and rows with an empty
      // attribute get a blank number and do not advance the count. For attributes "Home", "",
      // "Path" the column reads 1, blank, 2. A null attribute would throw here, so every attribute
      // must be a non-null string.
      for(int i=0; i<attrValPairs.length; i++)
      {
        if(attrValPairs[i][ARRAY_INDEX_FOR_ATTRIBUTE].equals(EMPTY_STRING))
        {
          gridDataSource.setData(0, i, EMPTY_STRING);
        }
        else
        {
          gridDataSource.setData(0, i, new Integer(serialCnt+1).toString());
          serialCnt++;
        } 
            
      }

      //
      // fill in the data for the gridsource
      //
      for(int i=0; i<attrValPairs.length; i++)
      {
        // Only indices 0 and 1 of each inner array are read, into table columns 1 and 2. A shorter
        // inner array throws, and any extra elements are ignored.
        for(int j=0; j<2; j++)
        {
          int col                   = j+1;
          gridDataSource.setData(col, i, attrValPairs[i][j]);
        }
      }


      //
      // Create the spread table
      //
      detailsTable = new SpreadTable(gridDataSource, colHeader, rowHeader);

      // numbers should not be shown
      detailsTable.setRowHeaderVisible(false);

      // set up column width for attribute column

      // get the max width of attribute
      int maxAttrWidth = attrValPairs[0][0].length();

      // The scan starts from row 0, so attrValPairs needs at least one row; an empty array throws
      // ArrayIndexOutOfBoundsException before the dialog is built.
      for(int i=1; i<attrValPairs.length; i++)
      {
        if(attrValPairs[i][0].length() > maxAttrWidth)
          maxAttrWidth = attrValPairs[i][0].length();
      }

      // Widths are character counts times a fixed pixel factor, not measured from the font: if the
      // longest attribute has 12 characters, 12 * 7 = 84 pixels.
      int maxAttrWidthPixels = maxAttrWidth * 7;
      detailsTable.setColumnWidth(1, maxAttrWidthPixels);

      // set up column width for value column

      // get the max width for value
      int maxValWidth = attrValPairs[0][1].length();

      for(int j=1; j<attrValPairs.length; j++)
      {
        if(attrValPairs[j][1].length() > maxValWidth)
          maxValWidth = attrValPairs[j][1].length();
      }

      // Values use a wider 10 pixels per character, so a longest value of 30 characters sets
      // column 2 to 300 pixels.
      int maxValWidthPixels = maxValWidth * 10;
      detailsTable.setColumnWidth(2, maxValWidthPixels);

      // set up column width for number column
      detailsTable.setColumnWidth(0, 20);

      //== Main Panel =============================================
      setBackground(Color.lightGray);

      setLayout(new BorderLayout());

      LWContainer      centerPanel       = new LWContainer();

      // The horizontal gap INSETS and the vertical gap LIST_ITEM_GAP space out the prompt, table
      // and button row, while the border painter adds a 10-pixel margin on all four sides.
      centerPanel.setLayout(new BorderLayout(INSETS, LIST_ITEM_GAP));
      centerPanel.setBorderPainter(new FixedBorderPainter(INSETS, INSETS, INSETS, INSETS));
      add(centerPanel, "Center");

      // --- prompt panel ---
      String                 prompt        = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1002");
      MultiLineLabel         promptLabel   = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);

      promptLabel.setPreferredAspectRatio(0.0f);
      promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
      centerPanel.add(promptLabel, BorderLayout.NORTH);

      // --- the spread sheet ---
      m_scrollbox = new ScrollBox(detailsTable, 0, 0);
      centerPanel.add(m_scrollbox, BorderLayout.CENTER);
    
      // --- buttonPanel panel ---
      LWContainer    buttonPanel       = new LWContainer();

      // GridLayout ignores the column count when rows is non-zero, so the two children added below
      // get two equal cells: the empty placeholder on the left half and OK on the right half.
      buttonPanel.setLayout(new GridLayout(1, 4, BUTTON_BUTTON_GAP, 1));
      centerPanel.add(buttonPanel, BorderLayout.SOUTH);

      // --- Dummy placeholder left of the OK button ---
      LWContainer    dummy             = new LWContainer();

      buttonPanel.add(dummy);
  
      // --- OK button ---
      m_ok = new LWButton(OiixResourceBundle.getString("S_OK_BUTTON"));
      buttonPanel.add(m_ok);
      m_ok.addActionListener(this);
      m_ok.addPostKeyListener(this);
      m_ok.setLeftmost(true);
      m_ok.setRightmost(true);
      m_ok.requestFocus(); // Component is allowed to grab focus
    
      // --- locate the window ---
      int            maxWidth;
      int            maxHeight;
      int            x;
      int            y;
 
      maxWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
      maxHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
      // Centres the fixed size on the screen. On a 1024x768 screen x = 512 - 175 = 337 and y = 384
      // - 150 = 234. doModal later re-centres the dialog over its parent frame after pack.
      x = maxWidth / 2 - WIDTH/2;
      y = maxHeight / 2 - HEIGHT/2;

      setBounds(x, y, WIDTH, HEIGHT);

      // --- paint it ---
      setBackground(new Color(204, 204, 204));
      // The grey set just above replaces the earlier Color.lightGray (192,192,192). Mnemonics are
      // processed once the centre panel holds the prompt, the table and the button.
      OiifmMnemonicOps.processMnemonic(centerPanel);
      addWindowListener(this);
      validate();
    }

  // ActionListener implementation
  public void actionPerformed(ActionEvent event)
  {
      // --- which button was pressed? ---
      Object       source;

      source = event.getSource();

      // Only the OK button is registered with this listener, so events from any other source are
      // ignored.
      if(source == m_ok)
      {
        m_buttonPressed = OK;
        setVisible(false);
      }
  }


  //---- doModal ----
  public int doModal()
  {
    // pack uses the fixed preferred size, and the centring over the parent frame that follows
    // replaces the screen-centred bounds set in the constructor.
    pack();
    WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
    Toolkit.getDefaultToolkit().beep();
    // Focus is requested here and again on every window activation, so OK holds focus whenever the
    // dialog is shown.
    m_ok.requestFocus();
    setVisible(true); // blocking
    // Always returns OK, whichever way the dialog was closed.
    return(OK);
  }


  //---- getPreferredSize ----
  public Dimension getPreferredSize()
  {
      return(m_prefSize);
  }

  //---- dispose ----
  // -- Overrides dispose() and does nothing --
  public void dispose()
  {
  }

  /**
   * Registered as a post key listener on the OK button only. Escape hides the dialog whatever the
   * source, while Enter hides it only when OK is the source. Both cases consume the event.
   */
  public void keyReleased(KeyEvent event)
  {
      // --- handle <ESC> and <Enter> ---
      switch(event.getKeyCode())
      {
        case(KeyEvent.VK_ESCAPE):
          event.consume();
          setVisible(false);
          break;

        case(KeyEvent.VK_ENTER):
          if(event.getSource() == m_ok)
          {
            event.consume();
            setVisible(false);
          }
          break;

        default:
          break;
    }
  }

  public void keyTyped(KeyEvent event)
  {
  }

  public void keyPressed(KeyEvent event)
  {
  }

  /**
   * Puts keyboard focus back on OK each time the dialog becomes active, so Enter and Escape reach
   * the key listener on that button.
   */
  public void windowActivated(WindowEvent e)
  {
    m_ok.requestFocus();
  }

  public void windowClosed(WindowEvent e)
  {
  }

  /**
   * The close box counts as pressing OK and only hides the dialog, which lets the blocked
   * setVisible(true) in doModal return.
   */
  public void windowClosing(WindowEvent e)
  {
    m_buttonPressed = OK;
    setVisible(false);
  }

  public void windowDeactivated(WindowEvent e)
  {
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
  }

  public void windowOpened(WindowEvent e)
  {
  }
}
