/*
 * Asks the user where a numbered installation disk is, with a formatted prompt, a path field
 * prefilled with a default location and a Browse button. The panel it builds is handed to the
 * generic dialog base class, whose actionPerformed still receives every button event. Browse opens
 * a directory chooser that starts from the field's current path and writes the chosen directory
 * back into the field. Callers read the result with getDiskLocation.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import oracle.ewt.dialog.directory.DirectoryDrive;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmDirectoryDlg;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdDiskPromptDialog extends OiifdGenericDlg
{
  private String m_sPrompt;
  private oracle.ewt.lwAWT.LWContainer m_pBrowsePanel;
  private String m_sDefLocation;

  private LWButton      m_fromBrowse;
  private OiifmDirectoryDlg m_fromDlg;
  private LWTextField   m_fromField;

  private String m_sLabel;
  private int m_nDiskNum;

  public OiifdDiskPromptDialog(Frame f, String defLoc, int nDiskNum, String sLabel)
  {
    super(f, new oracle.ewt.lwAWT.LWContainer(), true, 3, true);

    m_sDefLocation = defLoc;
    m_nDiskNum = nDiskNum;
    m_sLabel = sLabel;


    // The three fields must be set before this call, because initDlg reads all of them to format
    // the prompt and prefill the path field.
    initDlg();
  }

  private void initDlg()
  {
    setTitle(OiixResourceBundle.getString("S_MULTI_DISK_TITLE"));

    // The disk number is passed as a String so that MessageFormat inserts its digits as they are,
    // with no locale number formatting (1000 would otherwise become 1,000). The label fills {0}
    // and the number fills {1}.
    String[] mArr = new String[] { m_sLabel,  new Integer(m_nDiskNum).toString() };

    String mStr = OiixResourceBundle.getString("S_MULTI_DISK_PROMPT");

    m_sPrompt = MessageFormat.format(mStr, mArr);

    m_pBrowsePanel = createFromPanel(m_sPrompt);

    setHelpID("OiifdDiskPromptDlg");
    setPanel(m_pBrowsePanel);
    setPrefSize(390, 170);
  }

  private oracle.ewt.lwAWT.LWContainer createFromPanel(String prompt)
  {
    LWContainer         pPanel;
    MultiLineLabel      promptLabel;
    LWContainer         dPanel;
    GridBagLayout       gridbag;
    GridBagConstraints  c;

    pPanel = new LWContainer();
    pPanel.setLayout(new BorderLayout());

    promptLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);
    promptLabel.setPreferredAspectRatio(0.0f);

    pPanel.add(promptLabel, BorderLayout.NORTH);

    dPanel = new LWContainer();
    pPanel.add(dPanel, BorderLayout.CENTER);

    gridbag = new GridBagLayout();
    dPanel.setLayout(gridbag);

    c = new GridBagConstraints();
    // Each cell gets 10 pixels above, below and to its right, and none on the left. The same
    // constraint object is reused, so each change made later carries over to the components that
    // follow.
    c.insets = new Insets(10, 0, 10, 10);
    c.anchor = GridBagConstraints.NORTHWEST;
    c.weightx = 0.01d;
    c.weighty = 0.98d;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;

    String locStr = OiixResourceBundle.getString("S_PATH_LABEL");

    LWLabel locLabel = new LWLabel(locStr);

    gridbag.setConstraints(locLabel, c);
    dPanel.add(locLabel);

    // A field weight of 0.98 against 0.01 for the label and the button gives the field nearly all
    // spare width.
    c.weightx = 0.98d;
    // RELATIVE makes the field next-to-last in its row and REMAINDER makes the browse button end
    // the row, so all three share one row.
    c.gridwidth = GridBagConstraints.RELATIVE;

    m_fromField = new LWTextField(m_sDefLocation);
    locLabel.setLabelFor(m_fromField);
    gridbag.setConstraints(m_fromField, c);
    dPanel.add(m_fromField);

    LWButton m_browse = new LWButton(OiixResourceBundle.getString("S_BROWSE_BUTTON"));
    m_browse.addActionListener(this);
    c.weightx = 0.01d;
    c.gridwidth = GridBagConstraints.REMAINDER;
    m_fromBrowse = new LWButton(OiixResourceBundle.getString("S_BROWSE_BUTTON"));
    m_fromBrowse.addActionListener(this);
    m_fromBrowse.setRightmost(true);
    gridbag.setConstraints(m_fromBrowse, c);
    dPanel.add(m_fromBrowse);


    return pPanel;
  }


  // ActionListener
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();

    if (source == m_fromBrowse)
      onBrowse();

    //
    // Event should continue to propagate, so invoke default implementation.

    super.actionPerformed(event);
  }

  private void onBrowse()
  {
    // --- browse button pressed ---
    String         sFileName;

    // A directory dialog still on screen is brought to the front instead of opening a second one;
    // otherwise a new chooser is built on each click.
    if (m_fromDlg != null && m_fromDlg.isVisible())
      m_fromDlg.toFront();
    else
    {
      File           chosenDir;
      String         selItem;
      File           curDir;
      DirectoryDrive volumes[];
      OiipgFileSystem pgFS = new OiipgFileSystem();

      // --- create directory dialog ---
      m_fromDlg = new OiifmDirectoryDlg(WindowUtils.parentFrame(this),
        OiixResourceBundle.getString("S_CHOOSE_DIR"));

      String[] mArr = new String[] { m_sLabel,  new Integer(m_nDiskNum).toString() };

      // This browse prompt takes the same label and disk-number arguments as the main prompt.
      String sPrompt = OiixResourceBundle.getString("S_MULTI_DISK_BROWSE_PROMPT", mArr);

      m_fromDlg.setMessage(sPrompt);
      m_fromDlg.setCreateAllowed(false);
      m_fromDlg.setCenterOver(this);

      // --- volumes? ---
      volumes = pgFS.getDirectoryDrives();
      // The drive list is set only when the file system returns one; a null result leaves it
      // unset.
      if (volumes != null)
        m_fromDlg.setDrives(volumes);

      // --- start from the location in the text field ---
      selItem = m_fromField.getText();

      // Choice of start directory: a blank field or a path that does not exist falls back to the
      // working directory in user.dir. An existing path is made canonical, and if that throws
      // IOException the non-canonical File is kept.
      if (selItem != null)
        selItem = selItem.trim();
      else
        selItem = "";

      if (selItem.length() == 0)
        curDir = new File(System.getProperty("user.dir"));
      else
      {
        curDir = new File(selItem);
        if (!curDir.exists())
          curDir = new File(System.getProperty("user.dir"));
        else
        {
          // resolve the canonical path
          try
          {
            sFileName = OiixPathOps.getFileCanonicalPath(selItem);
            curDir = new File(sFileName);
          }
          catch (IOException e){}
        }

      }

      // --- run the dialog ---
      chosenDir = m_fromDlg.runDialog(curDir);

      // --- any directory selected? ---
      if (chosenDir != null)
      {
        // --- get dir name ---
        String         dirStr;

        // Only a confirmed choice overwrites the field; a null result leaves the typed text
        // unchanged.
        dirStr = chosenDir.getAbsolutePath();
        m_fromField.setText(dirStr);
      }

      // --- clear dialog reference ---
      m_fromDlg = null;
    }
  }

  /**
   * Returns the field text untrimmed, whether it came from the default, the keyboard or Browse.
   */
  public String getDiskLocation()
  {
    return m_fromField.getText();
  }
}
