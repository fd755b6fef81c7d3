/*
 * Wizard panel where the user enters a staging source, a products.xml file, and a destination
 * directory. The constructor keeps the install inventory when the INVENTORY_LOCATION variable
 * advises it. It then builds a From section (text field and file browser), a To section (combo box
 * and directory browser) and a column holding an About button. actionPerformed sends each button
 * click to its handler and disables that button while the handler runs. It shows a wait cursor
 * only after setWizDialog has supplied the dialog. The getters turn the entries into a source
 * path, a destination products.xml path and an Oracle home index in the kept inventory.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import oracle.ewt.button.PushButton;
import oracle.ewt.comboBox.ComboBox;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifd.OiifdDriverDlg;
import oracle.sysman.oii.oiif.oiifj.OiifjDirectoryDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

//
//Panel to input From and To installation locations
//

public class OiifpStgWizLocPanel extends OiifpWizPanel
 implements ActionListener, FilenameFilter
{
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 256;

    /**
     * Pixel gaps: CONTENT_GAP separates the pieces inside each section, and BUTTON_VGAP is the
     * bottom inset under each option button.
     */
    private final int CONTENT_GAP = 3;
    private final int PANEL_GAP = 10;
    private final int BUTTON_VGAP = 10;

    // UI elements
    private PushButton m_fromBrowse = null;
    private LWTextField m_fromText = null;
    private PushButton m_toBrowse = null;
    private ComboBox   m_toCombo = null;

    // Dialog/panel this panel is a part of
    private transient OiifwWizDialog m_wd;

    /**
     * Stays null unless the inventory area holds an OiiiInstallInventory. In that case
     * getToLocationIndex always returns -1.
     */
    private OiiiInstallInventory m_inventory = null;
    
    private OiifdDriverDlg m_dDlg = null;

    private Font font_bold = null;
    private TextWrapper twrap = null;

    public OiifpStgWizLocPanel(String from, String to,
                               OiisVariableOwner vo)
    {
        super(OiixResourceBundle.getString("S_FILE_LOC"));

	m_dDlg = null;

        OiisVariable invLoc = vo.getVariable("INVENTORY_LOCATION");
        //
        // Keep the install inventory, if there is one, so the Oracle home
        // index of the To location can be looked up later
        //
        if (invLoc.getAdvice())
        {
          OiiiTargetAreaControl invAreaControl = 
                        OiiiInstallAreaControl.getInventoryAreaControl();
  
          if (invAreaControl != null)
          {
            OiiiAreaInventory areaInventory = invAreaControl.getAreaInventory();
            // Any other kind of area inventory is ignored and leaves m_inventory null. The outcome
            // is logged only in debug mode.
            if (areaInventory instanceof OiiiInstallInventory)
            {
               m_inventory = (OiiiInstallInventory)areaInventory;
              if (OiixInstallUtil.isDebug())
                OiiolTextLogger.appendText("OiifpStgWizLocPanel::**Is instance of InstallInventory");
            }
            else if (OiixInstallUtil.isDebug())
              OiiolTextLogger.appendText("OiifpStgWizLocPanel::**Is not InstallInventory");
             
          }
        }
 
        // The wrapper and the bold font must exist before createFromPanel and createToPanel run,
        // because both read them.
        twrap = WordWrapper.getTextWrapper(); 

	font_bold = new Font(OiixResourceBundle.getFont(), Font.BOLD, 14);

	dlgPanel.setLayout(new BorderLayout(10, 10));

	dlgPanel.add(createOptionsPanel(), BorderLayout.EAST);

        //
        //From/To panels
        //
	LWContainer locPanel = new LWContainer();
	// Two rows of one column give the From and To sections equal height in the centre area.
	locPanel.setLayout(new GridLayout(2,1));
	locPanel.add(createFromPanel(from));
	locPanel.add(createToPanel(to));

	dlgPanel.add(locPanel);

	validate();
    }

    public OiifpStgWizLocPanel(OiisVariableOwner vo)
    {
      // Starts with an empty From field.
      this("", "", vo);
    }


    private LWContainer createFromPanel(String from){
      //outermost container layout
      LWContainer aPanel = new LWContainer();
      aPanel.setLayout(new BorderLayout(CONTENT_GAP, CONTENT_GAP));

      String prompt = OiixResourceBundle.getString("S_FROM");
      LWLabel bodyLabel1 = new LWLabel(prompt);
      bodyLabel1.setFont(font_bold);

      aPanel.add(bodyLabel1, "North");

      LWContainer pPanel = new LWContainer();
      pPanel.setLayout(new BorderLayout(CONTENT_GAP, CONTENT_GAP));

      // Language add-on mode uses different prompt keys. Both keys are looked up in the same
      // runtime resource bundle.
      String sPromptTag = 
           OiicPullSession.isLangAddonMode()?"OIIFP1009":"S_FROM_PROMPT";
      prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                             sPromptTag);
      MultiLineLabel bodyLabel2 = new MultiLineLabel(twrap,prompt);
      bodyLabel2.setPreferredAspectRatio((float)0.0);
      pPanel.add(bodyLabel2, "North");

      //the panel that holds the browse button:
      LWContainer bPanel = new LWContainer();
      bPanel.setLayout(new BorderLayout(CONTENT_GAP, CONTENT_GAP));
      m_fromBrowse = new PushButton(OiixResourceBundle.getString("S_BROWSE_BUTTON"));
      m_fromBrowse.setEnabled(true);
      m_fromBrowse.addActionListener(this);
      m_fromBrowse.setRightmost(true);
      m_fromBrowse.setVisible(true);
      bPanel.add(m_fromBrowse, "East");

      LWContainer iPanel = new LWContainer();
      iPanel.setLayout(new BorderLayout(3, 3));
      // The field starts out holding the constructor's from value, and getFromLocation reads it
      // back unchanged.
      m_fromText = new LWTextField(from);

      iPanel.add(m_fromText, "South");

      bPanel.add(iPanel, "Center");

      LWContainer xPanel = new LWContainer();
      xPanel.setLayout(new BorderLayout(3, 3));
      xPanel.add(bPanel, "North");

      pPanel.add(xPanel, "Center");
      aPanel.add(pPanel, "Center");
      return aPanel;
    }


    private LWContainer createToPanel(String to){
      //outermost container layout
      LWContainer aPanel = new LWContainer();
      aPanel.setLayout(new BorderLayout(CONTENT_GAP,CONTENT_GAP));

      String prompt = OiixResourceBundle.getString("S_TO");
      LWLabel bodyLabel3 = new LWLabel(prompt);
      bodyLabel3.setFont(font_bold);

      aPanel.add(bodyLabel3, "North");

      LWContainer pPanel = new LWContainer();
      pPanel.setLayout(new BorderLayout(CONTENT_GAP, CONTENT_GAP));

      String sPromptTag = 
          OiicPullSession.isLangAddonMode()? "OIIFP1010":"S_TO_PROMPT";
      prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                             sPromptTag);
      MultiLineLabel bodyLabel4 = new MultiLineLabel(twrap, prompt);
      bodyLabel4.setPreferredAspectRatio((float)0.0);
      pPanel.add(bodyLabel4, "North");

      LWContainer iPanel = new LWContainer();
      iPanel.setLayout(new BorderLayout(CONTENT_GAP,CONTENT_GAP));

      // The combo starts out empty. onToBrowse adds each newly chosen directory, and setToLocation
      // selects entries by their text.
      m_toCombo = new ComboBox(true);

      iPanel.add(m_toCombo, "South");

      LWContainer bPanel = new LWContainer();
      bPanel.setLayout(new BorderLayout(CONTENT_GAP, CONTENT_GAP));

      m_toBrowse = new PushButton(OiixResourceBundle.getString("S_BROWSE_BUTTON"));
      m_toBrowse.addActionListener(this);
      m_toBrowse.setRightmost(true);

      bPanel.add(m_toBrowse, "East");
      bPanel.add(iPanel, "Center");

      LWContainer xPanel = new LWContainer();
      xPanel.setLayout(new BorderLayout(3, 3));
      xPanel.add(bPanel, "North");

      pPanel.add(xPanel, "Center");
      aPanel.add(pPanel, "Center");
      return aPanel;
    }


    private LWContainer createOptionsPanel(){
      LWContainer bPanel = new LWContainer();

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      //
      // Set gap between the panel and the buttons
      //
      c.insets.bottom = BUTTON_VGAP;

      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      bPanel.setLayout(gridbag);

      // Create about button (common).
      String aboutLabel =
        OiixResourceBundle.getString("S_ABOUT_BUTTON");
      // Clicks on this button reach this panel's actionPerformed, which asks the wizard dialog to
      // show its About box.
      m_aboutButton = new PushButton(aboutLabel);
      m_aboutButton.setEnabled(true);
      m_aboutButton.setFocusable(true);
      m_aboutButton.setLeftmost(true);
      m_aboutButton.setRightmost(true);
      // This row takes most of the extra vertical space, and the southwest anchor places the
      // button at the bottom left of it.
      c.weighty = 0.9;
      c.anchor = GridBagConstraints.SOUTHWEST;
      gridbag.setConstraints(m_aboutButton, c);
      m_aboutButton.addActionListener(this);
      m_aboutButton.setVisible(true);
      bPanel.add(m_aboutButton);

      return bPanel;
    }


    public void setWizDialog(OiifwWizDialog wd)
    {
      m_wd = wd;
    }

    public void actionPerformed(ActionEvent event)
    {
      Object source = event.getSource();

      //
      // Only change the cursor while the wizard is running.
      //
      if (m_wd != null)
      {
        // This wait cursor stays on until the handler below returns. The browse handlers switch
        // back to the default cursor before opening their dialogs, so the user does not see a busy
        // cursor while choosing.
        OiifmCursorUtil.setCursor(waitCursor,this);
      }

      if (source == m_fromBrowse)
      {
        // The button is disabled for as long as its handler runs and is re-enabled once the
        // handler returns.
        m_fromBrowse.setEnabled(false);
        onFromBrowse();
        m_fromBrowse.setEnabled(true);
      }
      else if (source == m_toBrowse)
      {
        m_toBrowse.setEnabled(false);
        onToBrowse();
        m_toBrowse.setEnabled(true);
      }
      else if (source == m_aboutButton)
      {
        m_aboutButton.setEnabled(false);
        getWizDialog().onAbout (false);
        m_aboutButton.setEnabled(true);
      }

      //
      // Only change the cursor while the wizard is running.
      //
      if (m_wd != null)
      {
        OiifmCursorUtil.setCursor(defCursor,this);
      }

      // Shift focus to the clicked on control
      if (source instanceof Component)
      {
        ((Component) source).requestFocus();
      }
    }

    private void onFromBrowse()
    {
       // LOAD mode opens the dialog for choosing an existing file, titled with the From label.
       FileDialog fd = new FileDialog(WindowUtils.parentFrame(this),
                                     OiixResourceBundle.getString("S_FROM"),
				     FileDialog.LOAD);

        WindowUtils.centerWindow(fd, WindowUtils.parentFrame(this));

        // accept admits only products.xml, and that name is also prefilled as the file to open.
        fd.setFilenameFilter(this);
	fd.setFile("products.xml");
	// The dialog opens in the field's path if that path is a directory, otherwise in its parent.
	// For example, /stage/Disk1/products.xml opens in /stage/Disk1. A bare name with no parent
	// leaves the dialog's directory unset.
	File curFile = new File(m_fromText.getText());
	String dirLoc = null;
	if (curFile.isDirectory())
	    dirLoc = curFile.getPath();
	else dirLoc = curFile.getParent();
	if (dirLoc != null)
	    fd.setDirectory(dirLoc);
	
	// Resets to the default cursor before show(), which blocks until the dialog closes.
	if (m_wd != null)
	{
	    OiifmCursorUtil.setCursor(defCursor, this);
	}
	
	fd.show();

	// If the dialog returns no directory or no file, the field keeps its previous text.
	if ( (fd.getDirectory() != null) &&
	     (fd.getFile() != null) )
	{
	    m_fromText.setText(fd.getDirectory() + fd.getFile());
	}

	fd.dispose();

	return;
    }

    private void onToBrowse()
    {
	new OiipgFileSystem();
	OiifjDirectoryDlg dirDlg = new OiifjDirectoryDlg(
	    WindowUtils.parentFrame(this),
	    OiixResourceBundle.getString("S_CHOOSE_DIR"));

	// The starting directory is the trimmed combo selection if it names an existing path,
	// otherwise the JVM working directory from user.dir.
	String selItem = m_toCombo.getSelectedItem();

	selItem = null != selItem ? selItem.trim() : "";

	File curDir = null;
	if (0 < selItem.length())
	{
	    curDir = new File(selItem);
	}

	if (null == curDir || !curDir.exists())
	{
	    curDir = new File(System.getProperty("user.dir"));
	}

	if (m_wd != null)
	{
	    OiifmCursorUtil.setCursor(defCursor, this);
	}

	// A null result leaves the combo unchanged.
	File chosenDir = dirDlg.runDialog(curDir);

	if (chosenDir != null)
	{
	  String dirStr = chosenDir.getAbsolutePath();
	  String[] oHomes = m_toCombo.getItems();
	  // Selects any existing item that exactly matches the chosen absolute path. If nothing
	  // matches, the previous selection stays, and the comparison below detects that.
	  for (int i = 0; i < oHomes.length; i++)
	  {
	    if (oHomes[i].equals(dirStr))
	    {
	       m_toCombo.select(i);
	    }
	  }
	  String selectedStr = m_toCombo.getSelectedItem();
	  selectedStr = (selectedStr == null) ? "" : selectedStr;
	  // Example: with items [/u01/a] and chosen /u02/b, no item matches and /u01/a is still
	  // selected, so /u02/b is inserted at index 1 and selected. Choosing /u01/a instead selects
	  // index 0 and inserts nothing, which keeps duplicates out.
	  if (!selectedStr.equals(dirStr))
	  {
           /*
            * The chosen directory is not in the list yet: append it
            * after the existing items and select it.
            */
            m_toCombo.insert(dirStr, oHomes.length);
            m_toCombo.select(dirStr);
	  }
	}
	return;
    }

    public boolean accept(File dir, String name)
    {
      // The match is exact and case-sensitive, and the directory argument is ignored.
      return name.equals("products.xml");
    }

    public String getFromLocation()
    {
        // Returns the raw text without trimming, unlike getToLocation.
        return  m_fromText.getText();
    }

    public String getToLocation()
    {
        // The selection is trimmed. A value already ending in .xml is returned as is; otherwise
        // products.xml is placed inside it, so /u01/stage becomes /u01/stage/products.xml with the
        // platform separator.
        String toDir = m_toCombo.getSelectedItem();
	toDir = null != toDir ? toDir.trim() : "";

	return toDir.endsWith(".xml") ? toDir :
	    new File(toDir , "products.xml").getPath(); 
    }


    //
    // Returns the inventory index of the Oracle home selected as the
    // To location, or -1 if it cannot be determined
    //
    public int getToLocationIndex()
    {
       // Returns -1 when no install inventory was kept or it has no home list. Otherwise the
       // lookup uses the untrimmed combo selection, whereas getToLocation trims it.
       if (m_inventory != null)
       {
         Vector OHs = m_inventory.getHomes ();
         if (OHs != null)
         {
           return OiiiOracleHomeInfo.getOHIndex(OHs,  
                                        m_toCombo.getSelectedItem());
         }
       }
       return -1;
    }

    public void setFromLocation(String from)
    {
        m_fromText.setText(from);
        // Repaints so the new text shows at once.
        m_fromText.repaint();
    }

    public void setToLocation(String newLoc)
    {
       // A null location is ignored and keeps the current selection.
       if (newLoc != null)
         m_toCombo.select(newLoc);
    }

}
