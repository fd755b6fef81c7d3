/*
 * Shows a confirmation before a deinstall and lists everything the removal will touch in a tree
 * grouped by home. A caller builds the dialog with an inventory, calls initialize with the
 * selected components and homes, then calls doModal. doModal waits until Yes, No or the window
 * close hides the dialog, and returns REMOVE or CANCEL. initialize grows the selection through the
 * dependency helper and puts each component and one-off under the branch for its home. It also
 * adds a branch for homes to remove and labels each home branch with its item count. After that,
 * the getters return the expanded lists that the deinstall itself uses.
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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSimpleRoot;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifm.OiifmTreeItem;
import oracle.sysman.oii.oiif.oiifp.OiifpInventoryTree;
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

public class OiifdConfirmRemoveDlg
extends BufferedDialog
implements ActionListener, WindowListener
{
  // public button constants
  public static final int REMOVE = 0;
  public static final int CANCEL = 1;
  public static final int HELP = 2;

  // member controls

  private OiifpInventoryTree m_rmTree;

  /**
   * Set by actionPerformed or windowClosing just before the dialog hides; doModal returns it once
   * the wait ends.
   */
  private int                m_buttonPressed;
  private Dimension          m_prefSize;

  private LWButton           m_remove;
  private LWButton           m_cancel;
  private LWButton           m_help;
  /**
   * This is the caller's vector, kept by reference. fillRemoveTree appends referenced components
   * to this same object, so the caller sees the grown list.
   */
  private Vector             m_rmComps;
  private List               m_rmHomes;
  private OiiiAreaInventory  m_inventory;

  private ScrollBox          m_scrollbox;

  /**
   * Holds the result of getDependeesToDeinstall. It stays null until initialize runs with a
   * non-null component vector.
   */
  private Vector             m_allComps;
  /**
   * Created afresh by each fillRemoveTree call and passed into both dependency helpers; whatever
   * they leave in it is listed in the tree.
   */
  private Vector             m_allOneoffs;

  // constants
  private static final int   WIDTH  = 350;
  private static final int   HEIGHT = 300;
  private static final int   INSETS = 10;
  private static final int   LIST_ITEM_GAP = 10;
  private static final int   BUTTON_BUTTON_GAP = 10;

  public OiifdConfirmRemoveDlg(Frame f, OiiiAreaInventory inventory)
  {
    super(f, OiixResourceBundle.getString("S_CONFIRMATION"), true);

    m_inventory = inventory;

    m_prefSize = new Dimension(WIDTH, HEIGHT);

    setBackground(Color.lightGray);

    setLayout(new BorderLayout());

    // this is a container for the prompt, the tree and the buttons
    LWContainer centerPanel = new LWContainer();
    centerPanel.setLayout(new BorderLayout(INSETS, LIST_ITEM_GAP));
    centerPanel.setBorderPainter(new FixedBorderPainter(INSETS,
        INSETS, INSETS, INSETS));
    add(centerPanel, BorderLayout.CENTER);

    String prompt = OiixResourceBundle.getString("S_CONF_REMOVE_PROMPT");
    MultiLineLabel promptLabel = new MultiLineLabel(WordWrapper.
        getTextWrapper(), prompt);
    promptLabel.setPreferredAspectRatio(0);
    promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
    centerPanel.add(promptLabel, BorderLayout.NORTH);

    m_rmTree = new OiifpInventoryTree();
    // The tree sits in a scroll box so a long removal list stays inside the fixed 350 by 300
    // preferred size.
    m_scrollbox = new ScrollBox(m_rmTree, 0, 0);
    centerPanel.add(m_scrollbox, BorderLayout.CENTER);

    // this is a container for the buttons
    LWContainer buttonPanel = new LWContainer();
    // One row of four equal cells holds Help, an empty spacer, Yes and No, so Help sits apart from
    // the answer pair.
    buttonPanel.setLayout(new GridLayout(1, 4, BUTTON_BUTTON_GAP, 1));
    centerPanel.add(buttonPanel, BorderLayout.SOUTH);

    // add the three button controls
    m_help = new LWButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
    buttonPanel.add(m_help);
    m_help.addActionListener(this);
    m_help.setLeftmost(true);
    m_help.setRightmost(true);

    LWContainer dummy = new LWContainer();
    buttonPanel.add(dummy);

    m_remove = new LWButton(OiixResourceBundle.getString("S_YES_BUTTON"));
    buttonPanel.add(m_remove);
    m_remove.addActionListener(this);
    m_remove.setLeftmost(true);

    m_cancel = new LWButton(OiixResourceBundle.getString("S_NO_BUTTON"));
    buttonPanel.add(m_cancel);
    m_cancel.addActionListener(this);
    m_cancel.setRightmost(true);

    // Setup our keyboard accelerators
    OiifmKeyActionConverter keyActionConverter = new OiifmKeyActionConverter(
        m_cancel, m_help, this);
    addKeyListener(keyActionConverter);
    // This runs after every button has been added to centerPanel, so all their labels are covered.
    OiifmMnemonicOps.processMnemonic(centerPanel);

    addWindowListener(this);

    validate();
  }

  /**
   * Builds the whole tree in one pass and never clears m_rmTree first, so it must run only once
   * per dialog. Root order matters: first the independent-products branch with a null ID, then one
   * branch per home, and last the homes-to-remove node. getOHRoot and the count loop at the end
   * both depend on that order.
   */
  private void fillRemoveTree()
  {
    String iStr = OiixResourceBundle.getString("S_INDEP_PRODS_LABEL");
    OiifmTreeItem treeItem = new OiifmTreeItem(iStr, null,null);
    m_rmTree.getSimpleRoot().addItem(treeItem);
    treeItem.setExpanded(true);

    // Only an install inventory has homes. For a stage inventory this list is empty, so the
    // independent-products branch is the only one getOHRoot can return.
    Vector OHs = (m_inventory instanceof OiiiInstallInventory) ?
        ((OiiiInstallInventory)m_inventory).getHomes() : new Vector();
    for (int i = 0; i < OHs.size(); i++)
    {
      OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo)OHs.elementAt(i);
      OiifmTreeItem OHtreeItem = new OiifmTreeItem(currOH.getLocation(), null, currOH);
      m_rmTree.getSimpleRoot().addItem(OHtreeItem);
      OHtreeItem.setExpanded(true);
    }

    OiiiCompIdOhPair currIdOhPair;
    m_allOneoffs = new Vector();
    Hashtable hOneoffs = new Hashtable();

    if (m_rmComps != null)
    {
      // size() is re-read on every pass, so components appended inside the loop are also expanded
      // for their own references. For example, selecting A whose refs include B appends B, and the
      // loop later reaches B and adds B's refs. contains() keeps duplicates out.
      for (int j = 0; j < m_rmComps.size(); j++)
      {
        currIdOhPair = (OiiiCompIdOhPair)m_rmComps.get(j);
        Vector refComps =
            OiiodDepEngineHelper.
            getRefsToDeinstall(m_inventory,
                                  currIdOhPair,
                                  m_rmComps,
                                  m_allOneoffs);
        for (int i = 0; i < refComps.size(); i++)
          if (!m_rmComps.contains(refComps.elementAt(i)))
            m_rmComps.add(refComps.elementAt(i));
      }

      // The enlarged selection goes to getDependeesToDeinstall. The tree and getCompsToDeinstall
      // use that result, not m_rmComps.
      m_allComps = OiiodDepEngineHelper.
                      getDependeesToDeinstall(m_inventory,
                                              m_rmComps,
                                              m_allOneoffs,
                                              hOneoffs);

      for (int i = 0; i < m_allComps.size(); i++)
      {
        currIdOhPair = (OiiiCompIdOhPair)m_allComps.elementAt(i);
        OiiiCompInstallID currComp = currIdOhPair.getCompID();
        // An install lookup also needs the pair's home index, while a stage lookup uses the
        // component ID alone.
        OiiiCompInvEntry entry = null;

        // look up actual component entry in inventory
        if (m_inventory instanceof OiiiInstallInventory)
            entry = ((OiiiInstallInventory)m_inventory).getInstallCompInvEntry(currComp, currIdOhPair.getOHIndex());
        else
            entry = ((OiiiStageInventory)m_inventory).getStageCompInvEntry(currComp);

        // The leading space is part of the label text of every component item.
        String compLabel = " " + entry.getFullDisplayName();
        OiifmTreeItem currItem = new OiifmTreeItem(compLabel, null, entry);

        // add this item into the right home branch
        getOHRoot(currIdOhPair).addItem(currItem);
        currItem.setExpanded(true);
      }

      // now do oneoffs
      int iOneoffs = m_allOneoffs.size();
      // Each one-off the helpers collected is placed under the branch that matches its home index,
      // just like components.
      for (int k = 0; k < iOneoffs; k++)
      {
          OiiiOneoffIdOhPair oPair = (OiiiOneoffIdOhPair)m_allOneoffs.get(k);
          String oneoffLabel = oPair.getOneoffID().getDisplayString();

          OiifmTreeItem currItem = new OiifmTreeItem(oneoffLabel, null, oPair);
          // add this item into the right home branch
          getOHRoot(oPair).addItem(currItem);
          currItem.setExpanded(true);
      }
    }   // if (m_rmComps != null)

    // if any homes to be removed, add branch for it..
    boolean bHomesNodeExists = false;
    // This node is added only after every component and one-off has been placed, so getOHRoot
    // never meets it.
    if (m_rmHomes != null && !m_rmHomes.isEmpty())
    {
        OiifmTreeItem homesNode =
            new OiifmTreeItem(OiixResourceBundle.getString("S_HOMES_TO_REMOVE_NODE"), null, null);
        homesNode.setExpanded(true);
        m_rmTree.getSimpleRoot().addItem(homesNode);
        bHomesNodeExists = true;

        Iterator iter = m_rmHomes.iterator();
        while (iter.hasNext())
        {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)iter.next();
            // Each home shows as "location (name)". These entries carry a null ID, unlike the home
            // branches, which hold their OiiiOracleHomeInfo.
            String sHomeLabel = "{0} ({1})";
            sHomeLabel = MessageFormat.format(sHomeLabel,
                                              homeInfo.getLocation(),
                                              homeInfo.getName());
            OiifmTreeItem homeItem = new OiifmTreeItem(sHomeLabel, null, null);
            homesNode.addItem(homeItem);
        }
    }

    // do clean-up work on tree
    // 1. remove empty branches
    m_rmTree.cleanupTree();
    // 2. go through the tree, get the counts under each branch, and
    // add to the label
    DTreeSimpleParent treeroot = m_rmTree.getSimpleRoot();

    // The homes-to-remove node was added after every home branch. Taking one off the count keeps
    // the product-count suffix off that node.
    int rootCount = treeroot.getItemCount();
    if (bHomesNodeExists)
        rootCount--;

    for (int i=0 ; i < rootCount; i++)
    {
        DTreeSimpleParent ohroot = (DTreeSimpleParent)treeroot.getItem(i);
        String ohrootLabel = ohroot.getLabel();
        int compCount = ohroot.getItemCount();
        // A branch with exactly one child gets the S_PRODUCT text appended as is. For any other
        // count, S_PRODUCTS is appended and the combined label goes through MessageFormat with the
        // count as argument 0, so with 3 children "{0}" becomes "3". Braces or single quotes
        // already in the home location are parsed by MessageFormat as well.
        if (compCount == 1)
            ohrootLabel += OiixResourceBundle.getString("S_PRODUCT");
        else
        {
            ohrootLabel += OiixResourceBundle.getString("S_PRODUCTS");
            String [] arr = {"" + compCount};
            ohrootLabel = MessageFormat.format(ohrootLabel, (Object[])arr);
        }
        ohroot.setLabel(ohrootLabel);
    }
  }

  /**
   * Both overloads read the home index from their pair (getOHIndex for components, getHomeIndex
   * for one-offs) and delegate to the int version.
   */
  private OiifmTreeItem getOHRoot(OiiiCompIdOhPair idOhPair)
  {
      int OHIndex = idOhPair.getOHIndex();
      return getOHRoot(OHIndex);
  }

  private OiifmTreeItem getOHRoot(OiiiOneoffIdOhPair idOhPair)
  {
      int OHIndex = idOhPair.getHomeIndex();
      return getOHRoot(OHIndex);
  }

  /**
   * Scans the root branches in order. A null ID marks the independent-products branch, which
   * stands for home index 0. Any other branch matches when its OiiiOracleHomeInfo index equals
   * OHIndex.
   */
  private OiifmTreeItem getOHRoot(int OHIndex)
  {
      DTreeSimpleRoot root = m_rmTree.getSimpleRoot();

      for (int i = 0; i< root.getItemCount(); i++)
      {
          OiifmTreeItem currRoot = (OiifmTreeItem)root.getItem(i);
          // if it's the independent products branch
          if (currRoot.getID() == null)
          {
              if (OHIndex == 0)
                  return currRoot;
          }
          else
          {
            // if indices match
              Object id = currRoot.getID();
              if (id instanceof OiiiOracleHomeInfo &&
                 ((OiiiOracleHomeInfo)id).getIndex() == OHIndex)
                  return currRoot;
          }
      }
      // no branch matches the given home index
      return null;
  }


  /**
   * Must run before doModal and before the getters. If rmComps is null, only the
   * independent-products branch, the home branches and any homes-to-remove node are built, and
   * getCompsToDeinstall returns null.
   */
  public void initialize(Vector rmComps, ArrayList rmHomes)
  {
      m_rmComps  = rmComps;
      m_rmHomes = rmHomes;

      fillRemoveTree();

      try
      {
          // Scrolls back to the top after filling. Any exception is printed and ignored, so the
          // dialog can still be shown.
          m_scrollbox.setScrollPosition(0, 0);
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
  }

  private void refreshTree()
  {
    m_rmTree.removeAll();
    refreshTree();
  }

  /**
   * Yes and No record the choice and hide the dialog, which ends the wait in doModal. Help opens
   * its topic and leaves the dialog up.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    if (source == m_remove)
    {
        m_buttonPressed = REMOVE;
        setVisible(false);
    }
    else if (source == m_cancel)
    {
        m_buttonPressed = CANCEL;
        setVisible(false);
    }
    else if (source == m_help)
    {
      OiixHelp.displayInstHelp("OiifdConfirmRemoveDlg");
    }
  }

  public int doModal()
  {
    // pack() sizes the dialog from getPreferredSize, and the dialog is then centred on its parent
    // frame.
    pack();
    WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
    m_cancel.requestFocus(); //Setting the focus so that the user gets
                             //the seamless Key experience
    Toolkit.getDefaultToolkit().beep();
    // The dialog was created with the modal flag, and m_buttonPressed is read right after this
    // call returns, that is, once a button or the close box has hidden the dialog.
    setVisible(true);

    // On Remove, the confirmation message and the whole tree are written to the log at basic
    // level. Any other result logs the cancel message.
    if (m_buttonPressed == REMOVE)
    {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_CONFIRM_DEINSTALL"),  OiiolTextLogger.LOG_BASIC);
        m_rmTree.logTree(null, "", OiiolTextLogger.LOG_BASIC);
    }
    else
    {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_CANCEL_DEINSTALL"),  OiiolTextLogger.LOG_BASIC);
    }

    return m_buttonPressed;
  }

  public Dimension getPreferredSize()
  {
    // The fixed size set in the constructor, so the dialog does not grow with the tree content.
    return m_prefSize;
  }

  /**
   * Releases the tree once, then the window. The null check keeps later calls from releasing the
   * tree again.
   */
  public void dispose()
  {
    if (m_rmTree != null)
    {
      m_rmTree.dispose();
      m_rmTree = null;
    }
    super.dispose();
  }

  public Vector getCompsToDeinstall()
  {
      // Valid after initialize. It returns the helper's full list, or null if initialize got a
      // null component vector.
      return m_allComps;
  }

  public List getHomesToRemove()
  {
      // The same list object that was passed to initialize.
      return m_rmHomes;
  }

  public Vector getOneoffsToDeinstall()
  {
      // Created in fillRemoveTree, so it is null until initialize runs.
      return m_allOneoffs;
  }

  // WindowListener interface follows...

    public void windowClosing(WindowEvent e)
    {
        // Closing the window counts as No, so doModal returns CANCEL and logs a cancel.
        m_buttonPressed = CANCEL;
        setVisible(false);
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }
}
