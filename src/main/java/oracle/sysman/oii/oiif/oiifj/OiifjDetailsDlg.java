package oracle.sysman.oii.oiif.oiifj;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/** This class implements the functionality to display a dialog with details
  * for a setting of key-value pairs.
  */

public class OiifjDetailsDlg extends JDialog implements ActionListener,WindowListener, KeyListener
{
  //  ---------------------------------------------------------------------------
  public static final int	OK = 0;

  /**
   * Only ever set to OK.
   */
  private int			m_buttonPressed;

  private Dimension		m_prefSize;

  private JButton		m_ok;

  private JScrollPane		m_scrollbox;

  private static final int	WIDTH = 350;
  private static final int	HEIGHT = 300;
  private static final int	INSETS = 10;
  private static final int	LIST_ITEM_GAP = 10;
  private static final int	BUTTON_BUTTON_GAP = 10;
  private static final int	ARRAY_INDEX_FOR_ATTRIBUTE = 0;
  private static final int	ARRAY_INDEX_FOR_VALUE = 1;
  /**
   * Column 0 holds the order number, so attribute and value sit at their array index plus one.
   */
  private static final int	TOTAL_NUMBER_OF_COLUMNS = 3; // Order,Attribute,Value

  private static final String	EMPTY_STRING = "";



  /** Construct a dialog to display the supplied attribute-value pairs.
  * @param attrValPairs An array of {attribute, value} pairs.
  */
  public OiifjDetailsDlg ( Frame f, String[][] attrValPairs)
  {
    // True makes the dialog modal, so setVisible(true) in doModal blocks until it is hidden.
    super(f, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1001"), true );
    SpreadTable		detailsTable = null;

    m_prefSize = new Dimension( WIDTH, HEIGHT );

    // Prepare the grid data for display in the SpreadSheet table.
    ArrayTwoDModel gridDataSource = new ArrayTwoDModel(TOTAL_NUMBER_OF_COLUMNS, attrValPairs.length);
    ArrayOneDModel colHeader = new ArrayOneDModel(TOTAL_NUMBER_OF_COLUMNS);
    ArrayOneDModel rowHeader = new ArrayOneDModel(attrValPairs.length);
    for (int i=0; i < attrValPairs.length; i++) // set rowHeader--i.e. row numbers
      rowHeader.setData(i, (new Integer(i+1)).toString());
    String[] colHeaderStrings = {OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1003"),
				 OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1004"),
				 OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1005")};
    for (int i=0; i < TOTAL_NUMBER_OF_COLUMNS; i++)
      colHeader.setData(i, colHeaderStrings[i]);

    // Number only the rows that have a non-empty attribute.
    int serialCnt = 0;
    // Only rows with a non-empty attribute get a serial number. For example, attributes
    // {"A","","B"} give 1, blank, 2. A null attribute throws.
    for (int i=0; i < attrValPairs.length; i++)
      if (attrValPairs[i][0].equals(EMPTY_STRING))
	gridDataSource.setData(0,i,EMPTY_STRING);
      else
	{
	  gridDataSource.setData(0,i,(new Integer(serialCnt+1)).toString());
	  serialCnt = serialCnt+1;
	}

    // Copies entries 0 and 1 of each pair into columns 1 and 2. Every row needs at least two
    // entries, and extra entries are ignored.
    for (int i=0; i < attrValPairs.length; i++)
      for (int j=0; j < TOTAL_NUMBER_OF_COLUMNS-1; j++)
	gridDataSource.setData(j+1, i, attrValPairs[i][j]);

    detailsTable = new SpreadTable(gridDataSource, colHeader, rowHeader);
    // The order column stands in for the row numbers built above.
    detailsTable.setRowHeaderVisible(false);

    // Set the width of each column. It should be the width precisely of its largest column data.
    int maxAttrWidth = attrValPairs[0][0].length();
    // The scan starts at row 1 because row 0 seeded the maximum. So attrValPairs must hold at
    // least one row.
    for (int i=1; i < attrValPairs.length; i++)
      if (attrValPairs[i][0].length() > maxAttrWidth)
	maxAttrWidth = attrValPairs[i][0].length();
    // Width is estimated from character count, e.g. a 12-character longest attribute gives 84
    // pixels.
    int maxAttrWidthPixels = maxAttrWidth*7; // its about the width of a character, in pixels.
    detailsTable.setColumnWidth(ARRAY_INDEX_FOR_ATTRIBUTE+1, maxAttrWidthPixels);

    int maxValWidth = attrValPairs[0][1].length();
    for (int j=1; j < attrValPairs.length; j++)
      if (attrValPairs[j][1].length() > maxValWidth)
	maxValWidth = attrValPairs[j][1].length();
    // Values are allowed 10 pixels per character, e.g. 20 characters gives 200.
    int maxValWidthPixels = maxValWidth*10;
    detailsTable.setColumnWidth(ARRAY_INDEX_FOR_VALUE+1, maxValWidthPixels);
    
    // The order column has a fixed narrow width.
    detailsTable.setColumnWidth(0, 20);

    getContentPane().setBackground( Color.lightGray );
    getContentPane().setLayout( new BorderLayout() );
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout( new BorderLayout( INSETS, INSETS ) );
    centerPanel.setBorder( new EmptyBorder(INSETS, INSETS, INSETS, INSETS ) );
    getContentPane().add( centerPanel, BorderLayout.CENTER );
    String prompt
      = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFD1002");
    MultiLineLabel promptLabel
	= new MultiLineLabel( WordWrapper.getTextWrapper(), prompt );
    promptLabel.setPreferredAspectRatio((float)0.0);
    promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
    centerPanel.add(promptLabel, BorderLayout.NORTH);
    m_scrollbox = new JScrollPane(detailsTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		       ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    centerPanel.add(m_scrollbox, BorderLayout.CENTER);
    JPanel buttonPanel = new JPanel();
    // With one row fixed, GridLayout ignores the 4 and splits the row between the added
    // components. The empty dummy takes the left cell, so OK sits on the right.
    buttonPanel.setLayout( new GridLayout( 1, 4, BUTTON_BUTTON_GAP, 1 ) );
    centerPanel.add( buttonPanel, BorderLayout.SOUTH );

    JPanel dummy = new JPanel();
    buttonPanel.add(dummy);
    
    m_ok = new JButton(OiixResourceBundle.getString("S_OK_BUTTON"));
    buttonPanel.add( m_ok );
    m_ok.addActionListener( this );
    m_ok.requestFocus();

    // Position in the middle of the screen.
    int maxWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
    int maxHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

    // center within the screen
    int x = maxWidth / 2 - 175;
    // 175 and 150 are half of WIDTH and HEIGHT. On a 1024x768 screen the origin is (337, 234).
    // doModal re-centers over the parent.
    int y = maxHeight / 2 - 150;

    setBounds( x, y, WIDTH, HEIGHT );
    setBackground( new Color( 204, 204, 204 ) );

    OiifmMnemonicOps.processMnemonic(centerPanel);

    addWindowListener( this );

    validate();
  }



  /** Actions performed by the dialog.*/
  public void actionPerformed(ActionEvent event)
  {
    Object	source = event.getSource();

    if( source == m_ok )
    {
      m_buttonPressed = OK;
      // Hiding ends the modal wait in doModal. The window is kept because dispose does nothing.
      setVisible(false);
    }
  }



  /**
  * Display the dialog in a modal fashion.
  * @return Always OK.
  */
  public int doModal()
  {
    // Just in case they resize the dialog.
    pack();

    // pack uses getPreferredSize, which always returns WIDTH x HEIGHT, so any resizing is undone
    // before centering on the parent frame.
    WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));

    Toolkit.getDefaultToolkit().beep();
    m_ok.requestFocus();
    // Blocks until the OK button, Enter, Escape or the close box hides the dialog.
    setVisible(true);

    // Every way of closing counts as OK.
    return OK;
  }


  /** Does nothing; the dialog is only hidden. */
  public void dispose()
  {
  }

  /** Get the preferred size of the dialog. */
  public Dimension getPreferredSize()
  {
    // Fixed size, so pack always gives 350x300.
    return(m_prefSize);
  }

  /**
  * Handle the key event to check for specified keyboard interactions such as
  * if someone presses the carriage return or escape.
  */
  public void keyReleased(KeyEvent event)
  {
    switch (event.getKeyCode()) {

    case KeyEvent.VK_ENTER:
	// Enter closes the dialog only when released on the OK button.
	if (event.getSource() == m_ok)
	{
	    event.consume();
	    setVisible(false);
	}
	break;

    // Escape closes the dialog from any source.
    case KeyEvent.VK_ESCAPE:
	event.consume();
	setVisible(false);
	break;
    }
  }

   /** Required by the KeyListener interface. */
  public void keyTyped(KeyEvent e) { }


   /** Required by the KeyListener interface. */
  public void keyPressed(KeyEvent e)  { }


  /** Required keyboard focus on the OK button. */
  public void windowActivated(WindowEvent e)
  {
    // Focus goes back to OK on every activation, so Enter keeps acting on it.
    m_ok.requestFocus();
  }

  /** Required by the WindowListener interface. */
  public void windowClosed(WindowEvent e)  { }

  /** Required by the WindowListener interface. */
  public void windowClosing(WindowEvent e)
  {
      //Intercept the window close event - which has the same effect as hitting
      //"OK"
    m_buttonPressed = OK;		// Define closure command
    // The close box is treated as OK. The window is hidden, not disposed.
    setVisible(false);

  }

  /** Required by the WindowListener interface. */
  public void windowDeactivated(WindowEvent e)  { }

  /** Required by the WindowListener interface. */
  public void windowDeiconified(WindowEvent e)  { }

  /** Required by the WindowListener interface. */
  public void windowIconified(WindowEvent e)    { }

  /** Required by the WindowListener interface. */
  public void windowOpened(WindowEvent e)       { }

  public static void main(String [] args)
  {
    JFrame fr = new JFrame("testing");
    // Two pairs, each {"value 0","value 1"}.
    String[][] val = new String[2][2];
    for (int i=0; i < 2; i++)
      for (int j=0; j < 2; j++)
	val[i][j] = "value "+j;
    
    OiifjDetailsDlg dlg = new OiifjDetailsDlg(fr, val);
    dlg.doModal();

  }

	
}
