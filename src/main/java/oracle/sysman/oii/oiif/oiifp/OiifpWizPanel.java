package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;

import oracle.ewt.button.PushButton;
import oracle.ewt.comboBox.ComboBox;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Base of the wizard's pages: a title and subtitle above mainPanel, which holds the page's own
 * elements in dlgPanel (centre) and an optional description (south). The wizard dialog shows the
 * page, asks it to validate its input before leaving it, and disables its buttons while it works.
 */
public class OiifpWizPanel extends LWContainer
{
  private static final int INSET = 5;

  /** The page's own elements, in the centre of mainPanel. */
  protected LWContainer dlgPanel;
  /** Holds dlgPanel and the description label. */
  protected LWContainer mainPanel;
  protected MultiLineLabel m_descLabel;
  /** The wizard chain element whose page this is. */
  protected OiifbWizChainDlgElem m_wcde;

  /** Optional buttons of the pages; disabled with the page while it works. */
  protected PushButton m_aboutButton;
  protected PushButton m_accessButton;
  protected PushButton m_deinstallButton;
  protected PushButton m_languageButton;

  protected Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
  protected Cursor defCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

  private String m_sTitle;
  private String m_sSubTitle = "";
  private LWLabel m_titleLabel;
  private LWLabel m_subTitleLabel;
  private OiifmKeyActionConverter m_keyActionConverter;

  public OiifpWizPanel()
  {
    // A page with no title shows an empty title line.
    this("");
  }

  public OiifpWizPanel(String sTitle)
  {
    super(new BorderLayout(INSET, INSET));
    setBorderPainter(new FixedBorderPainter(INSET, INSET, INSET, INSET));

    m_titleLabel = new LWLabel();
    m_titleLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.BOLD, 16));
    m_subTitleLabel = new LWLabel();
    // Hidden until a non-empty subtitle is set, so an unset subtitle leaves no blank line.
    m_subTitleLabel.setVisible(false);
    LWContainer titlePanel = new LWContainer(new BorderLayout(0, 2));
    titlePanel.add(m_titleLabel, BorderLayout.NORTH);
    titlePanel.add(m_subTitleLabel, BorderLayout.SOUTH);
    add(titlePanel, BorderLayout.NORTH);

    mainPanel = new LWContainer(new BorderLayout(INSET, INSET));
    dlgPanel = new LWContainer();
    mainPanel.add(dlgPanel, BorderLayout.CENTER);
    m_descLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), "");
    mainPanel.add(m_descLabel, BorderLayout.SOUTH);
    add(mainPanel, BorderLayout.CENTER);

    setTitleLabel(sTitle);
  }

  /** Builds the page's elements once its chain element is set; pages that need it override. */
  public void createPanelElements()
  {
  }

  /** Checks the user's input before the wizard leaves the page. */
  public boolean validateInput()
  {
    return true;
  }

  public void setWizChainDlgElem(OiifbWizChainDlgElem wcde)
  {
    m_wcde = wcde;
  }

  public OiifbWizChainDlgElem getWizChainDlgElem()
  {
    return m_wcde;
  }

  /** The wizard dialog that shows the page: an enclosing one, else the interface manager's. */
  public OiifwWizDialog getWizDialog()
  {
    // The nearest enclosing wizard dialog wins. The interface manager's dialog is used only when
    // the page is not inside one. The result is null when that manager is not a graphical one.
    for (Container c = getParent(); c != null; c = c.getParent())
    {
      if (c instanceof OiifwWizDialog)
        return (OiifwWizDialog)c;
    }
    Object im = OiicSessionInterfaceManager.getInterfaceManager();
    if (im instanceof OiifmGraphicInterfaceManager)
      return ((OiifmGraphicInterfaceManager)im).getWizardDialog();
    return null;
  }

  public String getTitleLabel()
  {
    return m_sTitle;
  }

  public void setTitleLabel(String sTitle)
  {
    m_sTitle = (sTitle == null) ? "" : sTitle;
    m_titleLabel.setText(m_sTitle);
  }

  public String getSubTitleLabel()
  {
    return m_sSubTitle;
  }

  public void setSubTitleLabel(String sSubTitle)
  {
    m_sSubTitle = (sSubTitle == null) ? "" : sSubTitle;
    m_subTitleLabel.setText(m_sSubTitle);
    // An empty or null subtitle hides the label again.
    m_subTitleLabel.setVisible(m_sSubTitle.length() > 0);
  }

  /** Shows the given panel as the page's elements, in place of what dlgPanel held. */
  public void addDialogPanel(LWContainer panel)
  {
    dlgPanel.removeAll();
    // The default layout is replaced so the single panel fills dlgPanel.
    dlgPanel.setLayout(new BorderLayout());
    dlgPanel.add(panel, BorderLayout.CENTER);
    // Needed because the panel may be swapped while the page is shown.
    dlgPanel.revalidate();
  }

  /** Sets the description shown below the page's elements. */
  public void setDescription(String sDesc)
  {
    m_descLabel.setText((sDesc == null) ? "" : sDesc);
  }

  /** Enables or disables the page's buttons, as the wizard does while it works. */
  public void updateEnabledComponentsStatus(boolean bStatus)
  {
    PushButton[] buttons = { m_aboutButton, m_accessButton, m_deinstallButton, m_languageButton };
    for (int i = 0; i < buttons.length; i++)
    {
      // Pages create only the buttons they use; the others stay null.
      if (buttons[i] != null)
      {
        buttons[i].setEnabled(bStatus);
        // Focusability follows the enabled state, so a disabled button is no tab stop.
        buttons[i].setFocusable(bStatus);
      }
    }
  }

  /** Lets the page's components pass the cancel and help keys on to the wizard's buttons. */
  public void setKeyActionConverter(OiifmKeyActionConverter kac)
  {
    // Setting the same converter again would add its listener a second time to each component.
    if (kac == m_keyActionConverter)
      return;
    // The old converter is taken off before the new one is attached.
    if (m_keyActionConverter != null)
      setKeyListener(this, m_keyActionConverter, false);
    m_keyActionConverter = kac;
    if (kac != null)
      setKeyListener(this, kac, true);
  }

  private static void setKeyListener(Component c, OiifmKeyActionConverter kac, boolean bAdd)
  {
    if (bAdd)
      c.addKeyListener(kac);
    else
      c.removeKeyListener(kac);
    // Walks the whole component tree, since keys go to the focused component and not to the page.
    if (c instanceof Container)
    {
      Component[] children = ((Container)c).getComponents();
      for (int i = 0; i < children.length; i++)
        setKeyListener(children[i], kac, bAdd);
    }
  }

  /** Selects the text in the combo box, appending it as the last item when it is not there. */
  public void comboSelect(ComboBox combo, String sItem)
  {
    if (combo == null || sItem == null)
      return;
    String[] items = combo.getItems();
    for (int i = 0; i < items.length; i++)
    {
      if (sItem.equals(items[i]))
      {
        combo.select(i);
        return;
      }
    }
    // The item is appended at the end. Its index is then the old item count: with 3 items it is
    // inserted and selected at 2.
    combo.insert(sItem, items.length);
    combo.select(items.length);
  }

  public void comboSelect(ComboBox combo, int index)
  {
    // An out-of-range index or a null combo is ignored.
    if (combo != null && index >= 0 && index < combo.getItemCount())
      combo.select(index);
  }

  /** Lets go of the page's elements when its chain element is done with it. */
  public void dispose()
  {
    // Detached before removeAll; afterwards the walk could no longer reach the removed children.
    if (m_keyActionConverter != null)
      setKeyActionConverter(null);
    removeAll();
    m_wcde = null;
  }
}
