/*
 * Builds the dependencies wizard page: a scrollable component tree built from the install
 * session's dependency engine, four buttons that expand, collapse, select or deselect all of its
 * rows, and an optional show-all checkbox and language button. createPanelElements must run first,
 * because it fetches the session and creates the buttons that init then lays out. init clears
 * mainPanel and dlgPanel and lays them out again on every call. The show-all flag in m_bshowAll is
 * passed to each new tree. Changing the checkbox, by mouse or by its W key, swaps in a new tree
 * and scroll box, and cmpTree always refers to the tree shown.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifc.OiifcCTTwoDDataSource;
import oracle.sysman.oii.oiif.oiifc.OiifcCTUtils;
import oracle.sysman.oii.oiif.oiifc.OiifcCompTree;
import oracle.sysman.oii.oiif.oiifc.OiifcCompTreeObject;
import oracle.sysman.oii.oiif.oiifd.OiifdLangsDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpDepTopLevelPanel extends OiifpWizPanel
                                implements ActionListener, ItemListener,  KeyListener
{
	private final int LEFT_GAP = 50;
	private final int WIDTH    = 500;
	private final int TOP_GAP  = 10;
	private final int LABEL_HEIGHT  = 20;

	private final int BUTTON_HEIGHT  = 30;

	private final int PANEL_WIDTH  = 500;
	private final int PANEL_HEIGHT = 180;

	private final int PANEL_TOP_GAP = 70;
	private final int BORDER_VGAP = 5;
	private final int BORDER_HGAP = 5;

	private MultiLineLabel m_promptLabel;

	private Dimension m_preferredSize;
	private LWButton m_buttonLang;
	private LWButton m_Expand;
	private LWButton m_Collapse;
	private LWButton m_SelectAll;
	private LWButton m_DeSelectAll;
	private ScrollBox m_scrollbox;
	private LWCheckbox m_showAll;

	private boolean m_bMessageDisplayed = false;
	private OiifcCompTree cmpTree;


	private OiicInstallSession m_instSession;

	private Boolean m_bShowTree;
	private boolean m_bshowAll;

	public OiifpDepTopLevelPanel()
	{
		super("");
	}

	public void createPanelElements()
	{
        m_instSession = (OiicInstallSession)m_wcde.getVarOwner().getSession();
		// getPreferredSize returns this fixed 10 by 10 size, not a size measured from the tree or
		// the buttons.
		m_preferredSize = new Dimension(10,10);

		m_buttonLang = new LWButton(OiixResourceBundle.getString("S_CHANGE_LANGUAGES_BUTTON"));
		m_buttonLang.addActionListener(this);
		m_buttonLang.setRightmost(true);
		m_buttonLang.setLeftmost(true);

		// expand button
		m_Expand = new LWButton(OiixResourceBundle.getString("S_EXPAND_ALL"));
		m_Expand.addActionListener(this);
		m_Expand.setRightmost(true);
		m_Expand.setLeftmost(true);
		// collapse-button
		m_Collapse = new LWButton(OiixResourceBundle.getString("S_COLLAPSE_ALL"));
		m_Collapse.addActionListener(this);
		m_Collapse.setRightmost(true);
		m_Collapse.setLeftmost(true);
		//select button
		m_SelectAll = new LWButton(OiixResourceBundle.getString("S_SELECT_ALL"));
		m_SelectAll.addActionListener(this);
		m_SelectAll.setRightmost(true);
		m_SelectAll.setLeftmost(true);
		//deselect button;
		m_DeSelectAll = new LWButton(OiixResourceBundle.getString("S_DESELECT_ALL"));
		m_DeSelectAll.addActionListener(this);
		m_DeSelectAll.setRightmost(true);
		m_DeSelectAll.setLeftmost(true);

		// m_bShowTree is only stored and returned by setShowCustomTree and getShowCustomTree;
		// nothing here reads it for layout.
		m_bShowTree = new Boolean(true);
		m_bshowAll = false;
		init();
	}
      public void init()
	{
	  ((BorderLayout)mainPanel.getLayout()).setVgap(5);

	  // Removing every component first lets init run again without the page getting a second copy
	  // of the tree, buttons or prompt.
	  mainPanel.removeAll();
	  
	  	dlgPanel.removeAll();
		dlgPanel.setLayout(new BorderLayout(BORDER_HGAP,BORDER_VGAP));
		mainPanel.add(dlgPanel,BorderLayout.CENTER);
		OiicSessionContext sessionContext = m_instSession.getSessionContext();

		// For a patch set reinstall the flag is forced on, and the checks below then leave out
		// both the show-all checkbox and the language button.
		if ( m_instSession.getDepEngine().isPatchSetReinstall() )
			m_bshowAll = true;
		cmpTree = new OiifcCompTree(m_instSession.getDepEngine(), m_bshowAll);
		// With an empty tree, init returns early: mainPanel holds only the empty dlgPanel, with no
		// scroll box, buttons, titles or prompt, and validate is not called.
		if ( cmpTree.hasItems() == false )
		{
			return;
		}

		m_scrollbox = new ScrollBox( cmpTree, 0, 0 );
		dlgPanel.add(m_scrollbox,BorderLayout.CENTER);
		LWContainer bottomPanel = new LWContainer();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		//make some display inset from the left and right 
        //window edge
        c.insets = new Insets(5, 5, 5, 5); 
        c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		bottomPanel.setLayout(gridbag);
		// Row 0 holds the four tree buttons in columns 0 to 3, and their equal weightx of 1.0 lets
		// them share the spare width.
		c.gridx = 0; c.gridy = 0;
		bottomPanel.add(m_Expand, c);
		c.gridx = 1; c.gridy = 0;
		bottomPanel.add(m_Collapse, c);
	c.gridx = 2; c.gridy = 0;
		bottomPanel.add(m_SelectAll, c);
		c.gridx = 3; c.gridy = 0;
		bottomPanel.add(m_DeSelectAll, c);


		OiisVariable oDepModeVar = sessionContext.getVariable("DEP_MODE");
		String depMode = (String) oDepModeVar.getValue();
		//Create the check box
		if ( depMode.equalsIgnoreCase("Custom") &&
			 !m_instSession.getDepEngine().isPatchSetReinstall() )
		{
			m_showAll = new LWCheckbox(OiixResourceBundle.getString("S_SHOWALL_DEPS"));
			m_showAll.addItemListener(this);
			m_showAll.addKeyListener(this);
			m_showAll.setFocusable(true);
			m_showAll.setMnemonicChar('w');

			// The checkbox takes three columns of row 1, starting at column 0, which leaves column
			// 3 free for the language button.
			c.gridx = 0; c.gridy = 1;
	    c.gridwidth = 3;
    	bottomPanel.add(m_showAll, c);

			// Sets the checkbox from the current flag, so when init runs again it shows the state
			// that doShowAll last saved.
			m_showAll.setState(m_bshowAll);
		}

		OiisVariable oLangs = sessionContext.getVariable("SELECTED_LANGUAGES");
		if(!oLangs.getAdvice() && !m_instSession.getDepEngine().isPatchSetReinstall() ) //dont show lang for patch set
		{
			c.gridx = 3; c.gridy = 1;
			bottomPanel.add(m_buttonLang, c);
		}

		dlgPanel.add(bottomPanel,BorderLayout.SOUTH);
		// set title and sub-title
		String prompt = "";
		OiiiCompInstallID [] compIDs = m_instSession.getSelTopLevelCompIDs();
		setTitleLabel(OiixResourceBundle.getString("S_DEPENDENCIES"));

		// With several top-level components a generic prompt is used and no subtitle is set. With
		// one, its staged name becomes the subtitle and also replaces {0} in S_DEP_PROMPT. compIDs
		// must not be empty, or compIDs[0] fails.
		if ( compIDs.length > 1 )
			prompt =  OiixResourceBundle.getString("S_DEPS_PROMPT");
		else
	  	{

			String [] arr =
			{
				m_instSession.getStgCompName(compIDs[0])
			};
			setSubTitleLabel(arr[0]);

			prompt =  OiixResourceBundle.getString("S_DEP_PROMPT");
			prompt = MessageFormat.format(prompt, arr);
    }
		//set up the multi-line label here
		m_promptLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);

		m_promptLabel.setPreferredAspectRatio(0.0f);
	  mainPanel.add(m_promptLabel,BorderLayout.NORTH);
		validate();
	}
    public Dimension getPreferredSize()
    {
        return m_preferredSize;
    }

	public OiiiCompInstallID getSelectedCompID()
	{
			// Comes from whichever tree is current: the one built by init, or the one that
			// doShowAll put in its place.
			return  cmpTree.getHilightedCompID();
	}

	public void setShowCustomTree(Boolean bVal)
	{
		   m_bShowTree = bVal;
	}

	public Boolean getShowCustomTree()
	{
		 return m_bShowTree;
	}

	public void actionPerformed(ActionEvent e)
	{
          if(e.getSource() == m_buttonLang)
        {

                //launch Language selection dlg


                OiifdLangsDlg dlg = new OiifdLangsDlg(m_instSession.getMainFrame(), m_instSession);
                dlg.doModal();


        }
			if(e.getSource() == m_Expand)
        {
			OiifcCTTwoDDataSource ds = cmpTree.getDataSource();
			// The count is read once, before the loop. Each index from 0 to nRows - 1 is then
			// passed to the data source in turn.
			int nRows = ds.getExpandedRowCount();

			for ( int i = 0; i < nRows; i++ )
			     ds.expandExpandedRow(i);
		}

		if(e.getSource() == m_Collapse)
		 {
			OiifcCTTwoDDataSource ds = cmpTree.getDataSource();
			int nRows = ds.getExpandedRowCount();

			for ( int i = 0; i < nRows; i++ )
			     ds.collapseExpandedRow(i);
		}
		 if(e.getSource() == m_SelectAll)
		 {
			OiifcCTTwoDDataSource ds = cmpTree.getDataSource();
			int nRows = ds.getExpandedRowCount();

			for ( int i = 0; i < nRows; i++ )
			{
				 // Each row's component object is read from column 0 of the tree's grid. Disabled
				 // components are skipped, so their selection stays as it was.
				 OiifcCompTreeObject ctobj =
					OiifcCTUtils.getExpandedCTObjectFromHGrid(cmpTree.getGrid(), 0 , i);

				 if ( ctobj.isEnabled() )
				     ctobj.setSelected(true);
			}
		}
		if(e.getSource() == m_DeSelectAll)
		{
			OiifcCTTwoDDataSource ds = cmpTree.getDataSource();
			int nRows = ds.getExpandedRowCount();

			for ( int i = 0; i < nRows; i++ )
			{
				 OiifcCompTreeObject ctobj =
					OiifcCTUtils.getExpandedCTObjectFromHGrid(cmpTree.getGrid(), 0 , i);

				 if ( ctobj.isEnabled() )
				     ctobj.setSelected(false);
			}

		}

	}

	public void itemStateChanged(ItemEvent e)
	{
		//show the tree depndent on the choice
		if(e.getSource()==m_showAll)
		{
			// The wait cursor is shown while the tree is rebuilt, and the default cursor is set
			// again once doShowAll returns.
			OiifmCursorUtil.setCursor(Frame.WAIT_CURSOR, this);
			doShowAll();
			OiifmCursorUtil.setCursor(Frame.DEFAULT_CURSOR, this);
		}
	}

  	public void doShowAll()
	{
	    // The checkbox must exist when this runs, and init creates it only for Custom mode when
	    // the install is not a patch set reinstall. The new tree is built with the checkbox's
	    // state, the old scroll box is taken out of the centre, and a new one is put in its place.
	    // cmpTree is updated only after that, so the buttons and getSelectedCompID act on the tree
	    // that is on screen.
	    m_bshowAll = m_showAll.getState();
    	OiifcCompTree cmpTree1 = new OiifcCompTree(m_instSession.getDepEngine(), m_bshowAll);

    	dlgPanel.remove(m_scrollbox);
    	m_scrollbox = new ScrollBox(cmpTree1, 0, 0);
    	dlgPanel.add(m_scrollbox,BorderLayout.CENTER);
			cmpTree = cmpTree1;
			validate();
	}

	public void keyPressed(KeyEvent e)
	{
    char c = Character.toUpperCase(e.getKeyChar());
		switch(c)
		{
			// 'W' matches the mnemonic set on the checkbox in init. doShowAll then rebuilds the
			// tree from the checkbox state as it is when the key is pressed.
			case 'W':
				// With setFocusable(false), we fix two things at once.
				// 1) a) Shift-tab to a checkbox; press up or down arrow key; then press space to
				//       toggle the checkbox label
				//    b) Shift-tab to a checkbox; press up or down arrow key; then press alt-<hotkey>
				//       to toggled the checkbox lebel
				// 2) Prevent focus traversal out of the checkbox with ENTER and ESC (just like Windows).
				m_showAll.setFocusable(false);
				doShowAll();
				m_showAll.setFocusable(true);
				break;
		}
	}

  public void keyReleased(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }

}
