/*
 * Builds the content panel for choosing a driver file, in one of two modes fixed at construction.
 * Editable mode shows a prompt, a text field and a Browse button that fills the field from a file
 * dialog. Read-only mode shows a different prompt and a label with the text from getCurrentDriver.
 * getSelDriver and setDefaultFocus check the same mode flag, because the text field exists only in
 * editable mode.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmDummyPanel;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdDriverPanel extends LWContainer implements ActionListener
{
  // --- private constants --
  private static final int      INSETS             = 15;
  private static final int      TEXT_BUTTON_GAP    = 10;
  private LWTextField		m_driverText;
  private boolean		m_editable;
  private LWButton 		m_browse;

  public OiifdDriverPanel(boolean editable)
  {
    m_editable = editable;
    setLayout(new BorderLayout());
    // Empty 15-pixel margins on every side.
    add(new OiifmDummyPanel(INSETS, INSETS), BorderLayout.NORTH);
    add(new OiifmDummyPanel(INSETS, INSETS), BorderLayout.SOUTH);
    add(new OiifmDummyPanel(INSETS, INSETS), BorderLayout.EAST);
    add(new OiifmDummyPanel(INSETS, INSETS), BorderLayout.WEST);

    LWContainer centerPanel = new LWContainer();
    centerPanel.setLayout(new BorderLayout());
    add(centerPanel, BorderLayout.CENTER);

    // --- prompt panel ---
    String         prompt;

    if (m_editable)
      prompt = OiixResourceBundle.getString("S_DRIVER_PROMPT");
    else
      prompt = OiixResourceBundle.getString("S_DRIVER_PROMPT_STATIC");

    MultiLineLabel promptLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);

    promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
    centerPanel.add(promptLabel, BorderLayout.NORTH);

    // ---  main panel ---
    LWContainer    ePanel = new LWContainer();
    // A vertical gap of 10 pixels separates the field or label above from the button row below.
    // The horizontal gap of 1 has no effect, because only NORTH and CENTER are used.
    ePanel.setLayout(new BorderLayout(1, TEXT_BUTTON_GAP));
    centerPanel.add(ePanel, BorderLayout.CENTER);

    if ( m_editable )
    {
      m_driverText = new LWTextField();
      ePanel.add(m_driverText, BorderLayout.NORTH);

      LWContainer    tmpPanel;
      tmpPanel = new LWContainer();
      tmpPanel.setLayout(new BorderLayout());

      // The button sits WEST inside this panel, which sits NORTH inside tmpPanel, so BorderLayout
      // gives it only its preferred width and height instead of stretching it across the panel.
      LWContainer    bPanel = new LWContainer();
      bPanel.setLayout(new BorderLayout());

      m_browse = new LWButton(OiixResourceBundle.getString("S_BROWSE_BUTTON"));
      m_browse.addActionListener(this);
      bPanel.add(m_browse, BorderLayout.WEST);

      tmpPanel.add(bPanel, BorderLayout.NORTH);

      ePanel.add(tmpPanel, BorderLayout.CENTER);
    }
    else
    {
      String driver = getCurrentDriver();
      ePanel.add(new LWLabel(driver), BorderLayout.NORTH);
    }

    // --- paint it ---
    validate();
  }

  private String getCurrentDriver()
  {
    return "Current Driver goes here";
  }

  /**
   * Defaults to editable mode.
   */
  public OiifdDriverPanel()
  {
    this(true);
  }

  public String getSelDriver()
  {
    // Read-only mode has no text field, so it returns an empty string. Editable mode returns the
    // field text untrimmed, possibly empty.
    if ( m_editable )
      return m_driverText.getText();
    else
      return "";
  }

  // ActionListener
  public void actionPerformed(ActionEvent event)
  {
    // --- which button was pressed? ---
    Object       source;

    source = event.getSource();

    if (source == m_browse)
    {
      // A FileDialog is modal, so show blocks until the user picks a file or cancels. A cancel
      // leaves the file null and the field unchanged. The directory and file name are joined
      // directly, with no separator added.
      FileDialog fd = new FileDialog(WindowUtils.parentFrame(this), OiixResourceBundle.getString("S_DRIVER"), FileDialog.LOAD);
      fd.show();

      if ( fd.getDirectory() != null && fd.getFile() != null )
      {
        m_driverText.setText(fd.getDirectory() + fd.getFile());
      }
    }
  }

  public void setDefaultFocus()
  {
    // Does nothing in read-only mode, which has no text field to focus.
    if ( m_editable )
      m_driverText.requestFocus();
  }
}
