/*
 * Shows a modal yes/no dialog listing everything a deinstall will remove, and reports which button
 * closed it. Callers construct it with an inventory, call initialize with the chosen components
 * and homes, then call doModal, and afterwards read the getters. fillRemoveTree widens the chosen
 * components with their referrers and dependees through OiiodDepEngineHelper, collects one-offs
 * along the way, and hangs each item under the tree node of its home, with a separate node for
 * homes to unregister. The button handlers and windowClosing record the choice in m_buttonPressed
 * and hide the dialog, which lets the blocking setVisible(true) in doModal return.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngineHelper;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/* Confirmation dialog that asks whether the selected components, one-offs
** and homes should really be removed.
*/
public class OiifjConfirmRemoveDlg extends JDialog implements ActionListener, WindowListener
{

  //Button identifiers
  public final static int REMOVE         = 0;           
  public final static int CANCEL         = 1;            
  public final static int HELP           = 2;

  private final static int   WIDTH    = 350;   //preferred size
  private final static int   HEIGHT   = 300;
  private final static int   INSETS   = 10;

  private final static int   LIST_ITEM_GAP    = 10;
  private final static int   BUTTON_BUTTON_GAP      = 10;

  private OiifjInventoryTree m_rmTree;                // the tree
  /**
   * Set to REMOVE or CANCEL just before the dialog is hidden, and returned by doModal.
   */
  private int m_buttonPressed;                  // button user pressed

  /**
   * Returned unchanged by getPreferredSize, so pack always lays the dialog out at 350 by 300
   * pixels.
   */
  private Dimension m_prefSize;                    // user preference

  private JButton m_remove;
  private JButton m_cancel;
  private JButton m_help;


  /**
   * Holds the caller's vector as passed to initialize; fillRemoveTree appends referring components
   * to it in place.
   */
  private Vector  m_rmComps;				      // list of components to be deinstalled(OiiiCompIdOhPair)
  private List  m_rmHomes;				              // list of homes to be deinstalled (unregistered) (OiiiOracleHomeInfo)
                
  private OiiiAreaInventory m_inventory;

  private JScrollPane m_scrollbox;
  /**
   * Stays null until fillRemoveTree runs with both an inventory and a component list; after that
   * it holds the result of getDependeesToDeinstall on the widened list.
   */
  private Vector      m_allComps;		    	      // list of components to be deinstalled(OiiiCompIdOhPair)
  /**
   * Filled by the helper calls in fillRemoveTree, which receive it as an argument; stays null when
   * the inventory is null.
   */
  private Vector      m_allOneoffs;		    	      // list of one-offs to be deinstalled(OiiiOneoffIdOhPair)
  

  public OiifjConfirmRemoveDlg(Frame f, OiiiAreaInventory inventory)
  {
    // The third argument true makes the dialog modal, which doModal relies on to block until a
    // button hides it.
    super(f, OiixResourceBundle.getString("S_CONFIRMATION"), true);
    m_inventory = inventory;

    m_prefSize = new Dimension(WIDTH, HEIGHT);
    setBackground(Color.lightGray);
    getContentPane().setLayout(new BorderLayout());

    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout(INSETS, INSETS));
    centerPanel.setBorder(new EmptyBorder(INSETS, INSETS, INSETS, INSETS));
    getContentPane().add(centerPanel, "Center");

    //The message
    String prompt = OiixResourceBundle.getString("S_CONF_REMOVE_PROMPT");
    MultiLineLabel promptLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);
    promptLabel.setPreferredAspectRatio(0.0f);
    promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
    centerPanel.add(promptLabel, "North");

    m_rmTree = new OiifjInventoryTree();
    m_scrollbox = new JScrollPane(m_rmTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    centerPanel.add(m_scrollbox, "Center");

    JPanel buttonPanel = new JPanel();
    // One row of four equal cells, filled in order: help, a blank spacer, yes, no.
    buttonPanel.setLayout(new GridLayout(1, 4, BUTTON_BUTTON_GAP, 1));
    centerPanel.add(buttonPanel, "South");

    m_help = new JButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
    buttonPanel.add(m_help);
    m_help.addActionListener(this);

    //Put a blank panel in the empty bit to help justify buttons to the right
    JPanel dummy = new JPanel();
    buttonPanel.add(dummy);

    m_remove = new JButton(OiixResourceBundle.getString("S_YES_BUTTON"));
    buttonPanel.add(m_remove);
    m_remove.addActionListener(this);

    m_cancel = new JButton(OiixResourceBundle.getString("S_NO_BUTTON"));
    buttonPanel.add(m_cancel);
    m_cancel.addActionListener(this);

    OiifjKeyActionConverter keyActionConverter = new OiifjKeyActionConverter(m_cancel, m_help, this);
    addKeyListener(keyActionConverter);
    
    OiifmMnemonicOps.processMnemonic(centerPanel);
    
    addWindowListener(this);

    validate();
  }

  /* Fills the tree with the components, one-offs and homes to be removed,
  ** grouped under their Oracle home nodes.
  */
  private void fillRemoveTree()
  {
    // Add product parent node to the tree
    String iStr = OiixResourceBundle.getString("S_INDEP_PRODS_LABEL");
    // Parent for products not tied to a home; its ID is null, and getOHRoot maps home index 0 to
    // the first null-ID root, which is this node because it is added first.
    OiifjTreeItem treeItem = new OiifjTreeItem(iStr, null, null);
    m_rmTree.getSimpleRoot().addItem(treeItem);
    treeItem.setExpanded(true);
    // add children comp nodes
    if( null != m_inventory ) {
        // A stage inventory has no homes, so home nodes are added only for an install inventory.
        Vector OHs = (m_inventory instanceof OiiiInstallInventory) ? ((OiiiInstallInventory) m_inventory).getHomes() : new Vector();
        // One expanded root node per home, carrying its OiiiOracleHomeInfo as ID so getOHRoot can
        // match it by index.
        for(int i=0; i < OHs.size(); i++)
        {
          OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo) OHs.elementAt(i);
          OiifjTreeItem OHtreeItem = new OiifjTreeItem(currOH.getLocation(), null, currOH);
          m_rmTree.getSimpleRoot().addItem(OHtreeItem);
          OHtreeItem.setExpanded(true);
        }
        m_allOneoffs = new Vector();
        // Only passed to getDependeesToDeinstall; it is not read again here.
        Hashtable hOneoffs = new Hashtable();
        //Get list of references to components:
        if(m_rmComps != null)
        {
          // The bound is re-read on each pass, so references appended below are processed in turn,
          // giving the whole chain: if A is chosen, B refers to A and C refers to B, then B is
          // added on A's pass and C on B's.
          for(int j=0; j<m_rmComps.size(); j++)
          {
            OiiiCompIdOhPair currIdOhPair = (OiiiCompIdOhPair) m_rmComps.get(j);
            //Get the components that refer to this components
            Vector refComps = OiiodDepEngineHelper.getRefsToDeinstall(m_inventory, currIdOhPair, m_rmComps, m_allOneoffs);
            for (int i = 0; i < refComps.size(); i++)
            {
              // The contains check keeps each pair in the list once.
              if (!m_rmComps.contains(refComps.elementAt(i)))
                m_rmComps.add(refComps.elementAt(i));
            }
          }

          //Get list of dependee components:
          m_allComps = OiiodDepEngineHelper.getDependeesToDeinstall(m_inventory, m_rmComps, m_allOneoffs, hOneoffs);
          
          for(int i=0; i<m_allComps.size(); i++)
          {
            OiiiCompIdOhPair currIdOhPair = (OiiiCompIdOhPair) m_allComps.elementAt(i);
            OiiiCompInstallID currComp = currIdOhPair.getCompID();
            OiiiCompInvEntry entry;
            
            // Install inventories look up the entry by component and home index; any other
            // inventory is cast to a stage inventory, which needs only the component.
            if (m_inventory instanceof OiiiInstallInventory)
              entry = ((OiiiInstallInventory) m_inventory).getInstallCompInvEntry(currComp, currIdOhPair.getOHIndex());
            else
              entry = ((OiiiStageInventory) m_inventory).getStageCompInvEntry(currComp);

            String compLabel = " " + entry.getFullDisplayName();
            OiifjTreeItem currItem = new OiifjTreeItem(compLabel, null, entry);
            // The parent node is found from the pair's home index.
            getOHRoot(currIdOhPair).addItem(currItem);
            currItem.setExpanded(true);  
          }
          
          int iOneoffs = m_allOneoffs.size();
          
          for (int k = 0; k < iOneoffs; k++)
          {    
            // Add each one-off under its home node
            OiiiOneoffIdOhPair oPair = (OiiiOneoffIdOhPair) m_allOneoffs.get(k);
            String oneoffLabel = oPair.getOneoffID().getDisplayString();
            OiifjTreeItem currItem = new OiifjTreeItem(oneoffLabel, null, oPair);
            getOHRoot(oPair).addItem(currItem);
            currItem.setExpanded(true);
          }
          
        }

        boolean bHomesNodeExists = false;   // keep track of whether we added the "homes to be removed" parent node or not
        // add another fake parent node for the additional homes to be de-registered
        if( m_rmHomes != null && ! m_rmHomes.isEmpty() )
        {
          // At this point it is added as the last root node, which is why the label loop below can
          // skip it by shortening its count by one.
          OiifjTreeItem homesNode = new OiifjTreeItem(
                            OiixResourceBundle.getString("S_HOMES_TO_REMOVE_NODE"),
                            null, null);
          homesNode.setExpanded(true);
          m_rmTree.getSimpleRoot().addItem( homesNode );
          bHomesNodeExists = true;

          Iterator iter = m_rmHomes.iterator();
          //Format: "location (name)"
          String sHomeLabel;
          OiiiOracleHomeInfo homeInfo;
          while( iter.hasNext() )
          {

              homeInfo = (OiiiOracleHomeInfo) iter.next();
              // For example, a home at location loc named H gets the label "loc (H)".
              sHomeLabel = "{0} ({1})";
              sHomeLabel = MessageFormat.format(sHomeLabel, 
                homeInfo.getLocation(), homeInfo.getName());
                
              OiifjTreeItem homeItem = new OiifjTreeItem(sHomeLabel, null, null);
              homesNode.addItem(homeItem);
          }
        }

        // add " ( X Product(s)" to each of the child nodes
        m_rmTree.cleanupTree();
        DTreeSimpleParent treeroot = m_rmTree.getSimpleRoot();
        int rootCount = treeroot.getItemCount();
        // we just added another parent node to the product tree for the specified homes to be removed
        // don't append the (X products) to that one
        if( bHomesNodeExists )
          rootCount--;
        for(int i=0; i<rootCount; i++) 
        {
          DTreeSimpleParent ohroot = (DTreeSimpleParent) treeroot.getItem(i);
            String ohrootLabel = ohroot.getLabel();
            // Counts direct children, so a home with one component and two one-offs counts 3.
            int compCount = ohroot.getItemCount();
            // With exactly one child the singular text is appended as is; otherwise the plural
            // text is appended and the whole label is run through MessageFormat with the count as
            // argument 0, so four children fill that argument with "4".
            if(compCount == 1)
              ohrootLabel += OiixResourceBundle.getString("S_PRODUCT");
            else
            {
              ohrootLabel += OiixResourceBundle.getString("S_PRODUCTS");
              String[] arr = { "" + compCount };
              ohrootLabel = MessageFormat.format(ohrootLabel, arr);
            }
            ohroot.setLabel(ohrootLabel);
        }
    }
  }

  /**
   * Resolves a component's tree parent from its home index.
   */
  private OiifjTreeItem getOHRoot(OiiiCompIdOhPair idOhPair)
  {
    int OHIndex = idOhPair.getOHIndex();
    return getOHRoot(OHIndex);
  }
  /**
   * Same lookup for a one-off, which gives its home through getHomeIndex.
   */
  private OiifjTreeItem getOHRoot(OiiiOneoffIdOhPair idOhPair)
  {
    int OHIndex = idOhPair.getHomeIndex();
    return getOHRoot(OHIndex);
  }
  
  /**
   * Scans the root nodes in order and returns the first match: index 0 matches the first node
   * without an ID, any other index matches the home node whose info has that index, and null comes
   * back when nothing matches.
   */
  private OiifjTreeItem getOHRoot(int OHIndex)
  {
    DTreeSimpleRoot root = m_rmTree.getSimpleRoot();
    for(int i=0; i<root.getItemCount(); i++)
    {
      OiifjTreeItem currRoot = (OiifjTreeItem) root.getItem(i);
      if(currRoot.getID() == null)
      {      
        if(OHIndex == 0)
          return currRoot;
      }
      else
      {    
        Object id = currRoot.getID();
        if(id instanceof OiiiOracleHomeInfo)
          if( ((OiiiOracleHomeInfo)id).getIndex() == OHIndex)
          return currRoot;
      }
    }
    return null;
  }

  //call this to set up dialog before running
  public void initialize(Vector rmComps, ArrayList rmHomes)
  {
    // Stores the caller's collections by reference; the tree is filled only here, so this must run
    // before doModal.
    m_rmComps = rmComps;
    m_rmHomes = rmHomes;
    fillRemoveTree();
    try {
      // A zero-size rectangle at the origin asks the view to show its top-left corner; any
      // exception is printed and ignored.
      m_scrollbox.scrollRectToVisible(new java.awt.Rectangle(0,0));
    }
    catch (Exception e) { e.printStackTrace(); };
  }


  private void refreshTree()
  {
    m_rmTree.removeAll();
    refreshTree();
  }



  //Button handling
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    // Yes and No record the choice and hide the dialog, which returns control to doModal; Help
    // opens the help topic and leaves the dialog up.
    if (source == m_remove)
    {
      m_buttonPressed = REMOVE;
      setVisible(false);
    }
    else
      if (source == m_cancel)
      {
        m_buttonPressed = CANCEL;
        setVisible(false);
      }
      else
        if (source == m_help)
        { 
          OiixHelp.displayInstHelp("OiifdConfirmRemoveDlg", this);       
        }
    }



  //Run the thing
  public int doModal()
  {
    // pack sizes the window from getPreferredSize, that is 350 by 300.
    pack();
    WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
    // Focus starts on the No button.
    m_cancel.requestFocus();
    Toolkit.getDefaultToolkit().beep();     // alert user of new window

    // Because the dialog is modal, this call blocks until a button or a window close hides it.
    setVisible(true);

    //Log the fact that the user clicked on Remove or cancel
    if(m_buttonPressed == REMOVE)
    {
      // On Remove the confirmation is logged and then the tree contents are written at basic
      // level; any other result logs a cancellation.
      oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_CONFIRM_DEINSTALL"), oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_BASIC);
      m_rmTree.logTree(null, "", oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_BASIC);
    }
    else
    {
      oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_CANCEL_DEINSTALL"), oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_BASIC);
    }

    return m_buttonPressed;
  }


  public java.awt.Dimension getPreferredSize()
  {
    return m_prefSize;
  }

  /**
   * Releases the tree once, then the window.
   */
  public void dispose()
  {
    // Nulling the field makes a repeated dispose call skip the tree.
    if( m_rmTree != null )
    {
        m_rmTree.dispose();
        m_rmTree = null;
    }
    super.dispose();
  }

  /**
   * Null if initialize was never called, or if the tree was filled without an inventory or a
   * component list.
   */
  public Vector getCompsToDeinstall() {
    return m_allComps;
  }
  
  /**
   * The same list object the caller passed to initialize.
   */
  public List getHomesToRemove()  {
      return m_rmHomes;
  }

  /**
   * Null when the inventory was null at fill time.
   */
  public Vector getOneoffsToDeinstall() {
    return m_allOneoffs;
  }
  
//WindowListener methods
   public void windowActivated(WindowEvent e)
   {
   }

   public void windowClosed(WindowEvent e)
   {
   }

   public void windowClosing(WindowEvent e)
   {
     //This means the dialog is being asked to close.  Set the button pressed
     //to CANCEL
     m_buttonPressed = CANCEL;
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
  //End WindowListener methods

    public static void main(String[] args)
    {
        Frame f = new Frame("Testing");
        // A null inventory and no initialize call show the dialog with an empty tree.
        OiifjConfirmRemoveDlg dlg = new OiifjConfirmRemoveDlg(f, null);
        dlg.doModal();
    }

}
