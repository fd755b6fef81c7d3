package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.sysman.oii.oiic.OiicDeinstallSession;
import oracle.sysman.oii.oiif.oiifd.OiifdCompInfoDlg;
import oracle.sysman.oii.oiif.oiifd.OiifdConfirmRemoveDlg;
import oracle.sysman.oii.oiif.oiifd.OiifdInvInfoPanel;
import oracle.sysman.oii.oiif.oiifd.OiifdInventoryDialog;
import oracle.sysman.oii.oiif.oiifm.OiifmCheckTreeItem;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmImage;
import oracle.sysman.oii.oiif.oiifm.OiifmInfo;
import oracle.sysman.oii.oiif.oiifm.OiifmTreeItem;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The Contents tab of the inventory dialog: the homes of the inventory with the top-level
 * components installed in each (and, as they are expanded, the components these depend on),
 * the product information of the selected entry, and Details and Remove buttons. The checked
 * components are removed after confirmation: through the deinstall session when there is one,
 * else they are handed back to the wizard, which asked for them, by closing the dialog.
 */
public class OiifpContentsTabPanel extends LWContainer implements ActionListener
{
  private static final int INSETS = 5;

  private Frame m_parentFrame;
  private OiifdInventoryDialog m_invDlg;
  private boolean m_viewOnly;
  private boolean m_bDeinstallSession;
  private boolean m_bShowConfirmation;
  private boolean m_bShowProgress;

  private OiifpInventoryTree m_tree;
  private OiifdInvInfoPanel m_infoPanel;
  private PushButton m_detailsBtn;
  private PushButton m_removeBtn;
  /**
   * Four images for the check states of the tree items, loaded once per panel.
   */
  private Image[] m_checkImages;

  private OiiiInstallInventory m_inventory;
  private OiiiCompIdOhPair m_curComp;
  private boolean m_curIsHome;
  private OiicDeinstallSession m_delSession;
  private OiifdConfirmRemoveDlg m_confirmDlg;
  private Vector m_deinstallComps = new Vector();

  public OiifpContentsTabPanel(Frame parentFrame, OiifdInventoryDialog invDlg, boolean viewOnly,
                               boolean bDeinstallSession, boolean bShowConfirmation,
                               boolean bShowProgress)
  {
    super(new BorderLayout(INSETS, INSETS));
    m_parentFrame = parentFrame;
    m_invDlg = invDlg;
    m_viewOnly = viewOnly;
    m_bDeinstallSession = bDeinstallSession;
    m_bShowConfirmation = bShowConfirmation;
    m_bShowProgress = bShowProgress;
    setBorderPainter(new FixedBorderPainter(INSETS, INSETS, INSETS, INSETS));

    m_tree = new OiifpInventoryTree();
    m_tree.setInvDlg(this);
    add(new ScrollBox(m_tree, ScrollBox.BAR_AS_NEEDED, ScrollBox.BAR_AS_NEEDED),
        BorderLayout.CENTER);

    OiifmImage imgBundle = new OiifmImage(this, "Oiir");
    m_checkImages = new Image[] { imgBundle.getImage("2300"), imgBundle.getImage("2301"),
                                  imgBundle.getImage("2302"), imgBundle.getImage("2303") };

    LWContainer south = new LWContainer(new BorderLayout(INSETS, INSETS));
    m_infoPanel = new OiifdInvInfoPanel(new OiifmInfo());
    south.add(m_infoPanel, BorderLayout.CENTER);
    LWContainer buttons = new LWContainer(new GridLayout(1, 2, INSETS * 2, 0));
    m_detailsBtn = new PushButton("Details...");
    m_detailsBtn.addActionListener(this);
    m_detailsBtn.setEnabled(false);
    buttons.add(m_detailsBtn);
    m_removeBtn = new PushButton(OiixResourceBundle.getString("S_REMOVE") + "...");
    m_removeBtn.addActionListener(this);
    m_removeBtn.setEnabled(false);
    // In view-only mode the Remove button is made but never added, and setRemoveEnabled keeps it
    // off.
    if (!m_viewOnly)
      buttons.add(m_removeBtn);
    LWContainer buttonRow = new LWContainer(new BorderLayout());
    buttonRow.add(buttons, BorderLayout.EAST);
    south.add(buttonRow, BorderLayout.SOUTH);
    add(south, BorderLayout.SOUTH);

    // Read once here; prepareInvTree reads it again before each fill.
    m_inventory = loadInventory();
  }

  private static OiiiInstallInventory loadInventory()
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    // null when there is no install area control, and so no inventory to show.
    return (iac != null) ? iac.getInstallInventory() : null;
  }

  /** The central inventory shown, or null when none is set up. */
  public OiiiInstallInventory getInventory()
  {
    return m_inventory;
  }

  /**
   * Fills the tree afresh from the inventory: a node for each home, and under it a check item for
   * each top-level component installed there.
   */
  public void prepareInvTree()
  {
    // Read again so that removals made since the last fill show in the tree.
    m_inventory = loadInventory();
    m_tree.removeAll();
    // Buttons and product information are reset, since nothing is selected in the new tree.
    setRemoveEnabled(false);
    enableDetailsButton(false);
    setInfo(null);
    // With no inventory the tree stays empty.
    if (m_inventory == null)
      return;
    Vector homes = m_inventory.getHomes();
    // A null home list counts as no homes.
    for (int i = 0; homes != null && i < homes.size(); i++)
    {
      OiiiOracleHomeInfo home = (OiiiOracleHomeInfo)homes.elementAt(i);
      // Removed homes stay in the inventory but are not shown.
      if (home.isRemoved())
        continue;
      OiifmTreeItem homeItem = new OiifmTreeItem(home.getName(), null, home);
      homeItem.setToolTipText(home.getLocation());
      homeItem.setSelectable(true);
      m_tree.getSimpleRoot().addItem(homeItem);
      Vector comps = m_inventory.getTopLevelComps(home.getIndex());
      for (int j = 0; j < comps.size(); j++)
        addCompItem(homeItem, new OiiiCompIdOhPair((OiiiCompInstallID)comps.elementAt(j),
                                                   home.getIndex()));
      // Expanded so the top-level components show at once; their dependees come later through
      // addChildren.
      homeItem.setExpanded(true);
    }
  }

  private void addCompItem(OiifmTreeItem parent, OiiiCompIdOhPair pair)
  {
    OiiiInstallCompInvEntry entry =
        m_inventory.getInstallCompInvEntry(pair.getCompID(), pair.getOHIndex());
    // A component missing from the inventory is labelled with the name of its ID.
    String label = (entry != null) ? entry.getFullDisplayName() : pair.getCompID().getName();
    // View-only items are made DISABLED and get no check listener, so they cannot be checked.
    OiifmCheckTreeItem item = new OiifmCheckTreeItem(label, m_checkImages, pair,
                                                     m_viewOnly ? OiifmCheckTreeItem.DISABLED
                                                                : OiifmCheckTreeItem.NONE);
    item.setOnState(OiifmCheckTreeItem.OK);
    item.setSelectable(true);
    if (!m_viewOnly)
      item.setCheckListener(m_tree);
    parent.addItem(item);
  }

  /**
   * Adds under the item the components it depends on, once, down to the given number of levels
   * (each added level is filled in turn when it is expanded).
   */
  public void addChildren(OiifmCheckTreeItem item, int levels)
  {
    // Stops at zero levels, for items that already have children (so expanding twice adds nothing
    // twice), for items that are not components, such as homes, and when there is no inventory.
    if (levels <= 0 || item.getItemCount() > 0 || !(item.getID() instanceof OiiiCompIdOhPair)
        || m_inventory == null)
      return;
    OiiiCompIdOhPair pair = (OiiiCompIdOhPair)item.getID();
    OiiiInstallCompInvEntry entry =
        m_inventory.getInstallCompInvEntry(pair.getCompID(), pair.getOHIndex());
    if (entry == null)
      return;
    Vector deps = entry.getDependees();
    for (int i = 0; deps != null && i < deps.size(); i++)
      addCompItem(item, (OiiiCompIdOhPair)deps.elementAt(i));
    // Example: levels 1 adds only the direct dependees; levels 2 adds theirs as well.
    for (int i = 0; i < item.getItemCount(); i++)
      addChildren((OiifmCheckTreeItem)item.getItem(i), levels - 1);
  }

  /** Shows the product information of the component. */
  public void setCompInfoDisplay(OiiiCompIdOhPair pair)
  {
    OiifmInfo info = new OiifmInfo();
    // For a component or home not in the inventory, its fields stay unset.
    OiiiInstallCompInvEntry entry = (m_inventory != null)
        ? m_inventory.getInstallCompInvEntry(pair.getCompID(), pair.getOHIndex()) : null;
    if (entry != null)
    {
      info.name = entry.getFullDisplayName();
      info.ver = String.valueOf(entry.getVersion());
      info.desc = entry.getDescription();
    }
    OiiiOracleHomeInfo home = (m_inventory != null) ? m_inventory.getHomeInfo(pair.getOHIndex())
                                                    : null;
    if (home != null)
      info.loc = home.getLocation();
    setInfo(info);
  }

  public void setInfo(OiifmInfo info)
  {
    m_infoPanel.setInfo(info);
  }

  public void setCurrentSelectedComponent(OiiiCompIdOhPair pair)
  {
    m_curComp = pair;
  }

  public void setCurrentComponentIsHome(boolean bIsHome)
  {
    m_curIsHome = bIsHome;
  }

  public void enableDetailsButton(boolean bEnable)
  {
    // Details stays off for a home whatever is asked, so setCurrentComponentIsHome must be called
    // first.
    m_detailsBtn.setEnabled(bEnable && !m_curIsHome);
  }

  /** Remove is enabled while some component is checked, unless the dialog only shows. */
  public void setRemoveEnabled(boolean bEnable)
  {
    m_removeBtn.setEnabled(bEnable && !m_viewOnly);
  }

  public void setDelSession(OiicDeinstallSession delSession)
  {
    m_delSession = delSession;
  }

  /** The components (OiiiCompIdOhPair) the user chose to remove. */
  public Vector getDeinstallComps()
  {
    // Empty until a removal is confirmed; the wizard reads it after the dialog is hidden.
    return m_deinstallComps;
  }

  /** Writes the tree, as shown, for the Save As of the dialog. */
  public void saveAs(PrintWriter writer) throws IOException
  {
    writer.println(OiixResourceBundle.getString("S_CONTENTS_TAB_TITLE"));
    m_tree.logTree(null, "", OiiolTextLogger.LOG_BASIC, writer);
  }

  public void disposeRemoveDlg()
  {
    if (m_confirmDlg != null)
    {
      m_confirmDlg.dispose();
      m_confirmDlg = null;
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    // A Details click with no current component does nothing.
    if (e.getSource() == m_detailsBtn && m_curComp != null)
      new OiifdCompInfoDlg(m_parentFrame, m_inventory, m_curComp).doModal();
    else if (e.getSource() == m_removeBtn)
      onRemove();
  }

  /**
   * Confirms the removal of the checked components (and of the components that depend on them);
   * then removes them through the deinstall session, or hands them to the wizard.
   */
  private void onRemove()
  {
    Vector rmComps = new Vector();
    ArrayList rmHomes = new ArrayList();
    List items = m_tree.getItemsToRemove();
    for (int i = 0; i < items.size(); i++)
    {
      Object id = ((OiifmCheckTreeItem)items.get(i)).getID();
      // A component checked in several places is removed once; items that are not components are
      // skipped.
      if (id instanceof OiiiCompIdOhPair && !rmComps.contains(id))
        rmComps.addElement(id);
    }
    // Nothing happens when no component is checked.
    if (rmComps.isEmpty())
      return;

    Vector comps = rmComps;
    Vector oneoffs = new Vector();
    if (m_bShowConfirmation)
    {
      // A dialog left from an earlier Remove is disposed before a new one is made.
      disposeRemoveDlg();
      m_confirmDlg = new OiifdConfirmRemoveDlg(m_parentFrame, m_inventory);
      m_confirmDlg.initialize(rmComps, rmHomes);
      // Any answer but REMOVE cancels and leaves m_deinstallComps as it was.
      if (m_confirmDlg.doModal() != OiifdConfirmRemoveDlg.REMOVE)
        return;
      // A null list from the dialog keeps the checked components as they are.
      if (m_confirmDlg.getCompsToDeinstall() != null)
        comps = m_confirmDlg.getCompsToDeinstall();
      if (m_confirmDlg.getOneoffsToDeinstall() != null)
        oneoffs = m_confirmDlg.getOneoffsToDeinstall();
    }
    // Set before the wizard branch, which hides the dialog and relies on this list being ready.
    m_deinstallComps = comps;

    // Without a session, or outside a deinstall session, the removal is left to the wizard.
    if (m_delSession == null || !m_bDeinstallSession)
    {
      // The wizard asked for the components: it takes them once the dialog is closed.
      m_invDlg.setVisible(false);
      return;
    }
    runDeinstall(comps, oneoffs);
  }

  /** Removes the components through the deinstall session, away from the window's thread. */
  private void runDeinstall(final Vector comps, final Vector oneoffs)
  {
    // Remove stays off while the deinstall runs; the refresh afterwards keeps it off until
    // something is checked again.
    setRemoveEnabled(false);
    if (m_bShowProgress)
      OiifmCursorUtil.setCursor(Cursor.WAIT_CURSOR, m_invDlg);
    // The deinstall runs on its own thread so the window's thread is not held while it works.
    Thread t = new Thread("deinstall")
    {
      public void run()
      {
        try
        {
          m_delSession.silentDeinstall(comps, oneoffs, m_inventory,
                                       OiiiInstallAreaControl.getInstallAreaControl());
        }
        catch (Exception ex)
        {
          // A failure is only logged; the tree is still refreshed to show what is left.
          OiiolTextLogger.appendException(ex);
        }
        // The cursor and tree are touched only on the event thread, after the deinstall ends or
        // fails.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // Reset even when no wait cursor was set because progress is off.
            OiifmCursorUtil.setCursor(Cursor.DEFAULT_CURSOR, m_invDlg);
            prepareInvTree();
          }
        });
      }
    };
    t.start();
  }
}
