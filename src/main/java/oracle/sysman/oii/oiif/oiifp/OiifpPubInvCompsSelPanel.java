/*
 * Shows the products a publishing server offers so the user can pick which ones to pull. init asks
 * the session's publisher client for the available software and filters it against the stage
 * inventory and the target area inventory, adding the home index when the session is an install
 * session. It then wraps that software in a navigator, placed under a prompt that names the
 * publisher URL. The hide-existing-products flag is kept here and pushed into each navigator that
 * init creates. getTopLevelComps reads the selection back from the same available-software object,
 * so it needs a successful init first.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifm.OiifmPubInvNavigator;
import oracle.sysman.oii.oiig.OiigAvailSoftware;
import oracle.sysman.oii.oiig.OiigCompInfo;
import oracle.sysman.oii.oiig.OiigPubClient;
import oracle.sysman.oii.oiig.OiigRemoteException;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpPubInvCompsSelPanel extends OiifpWizPanel
{
	/**
	 * Used both as the vertical gap of mainPanel's BorderLayout and as the right inset of the
	 * navigator.
	 */
	private final int BORDER_VGAP = 5;
	private MultiLineLabel m_promptLabel;
	/**
	 * Fixed at 10x10 in the constructor and returned by getPreferredSize, so the panel asks for
	 * almost no space and its size comes from its container.
	 */
	private Dimension m_preferredSize;
	private LWButton m_buttonLang;
	private boolean m_bMessageDisplayed = false;
	private OiicPullSession m_pullSession;
	private GridBagLayout m_gbLayout = new GridBagLayout();
	private OiifmPubInvNavigator m_navigator = null;
	private OiigAvailSoftware m_availSoftware = null;
	/**
	 * Starts true; init copies it into every navigator it creates, so a value set before init
	 * still applies.
	 */
	private boolean m_bHideExistProds = true;

	public OiifpPubInvCompsSelPanel(OiicPullSession pullSession)
	{
		super("");
		m_preferredSize = new Dimension(10,10);
	
		m_pullSession = pullSession;
	}

    /**
     * Rebuilds the panel from scratch on each call, so entering the page again never stacks a
     * second label or navigator. A failure to load the available software is thrown to the caller.
     */
    public void init() throws IOException, OiigRemoteException
	{
		((BorderLayout)mainPanel.getLayout()).setVgap(BORDER_VGAP);
		

		mainPanel.removeAll();

		dlgPanel.removeAll();
		dlgPanel.setLayout(m_gbLayout);
		mainPanel.add(dlgPanel, BorderLayout.CENTER);

		OiigPubClient pubClient = m_pullSession.getPubClient();

        // If loading the available software fails, the panel is left empty, m_availSoftware is
        // cleared and m_navigator keeps its previous value, which is null on the first call.
        try
		{
            m_availSoftware = pubClient.getAvailSoftware();
			// initialize the software available to the navigator
            OiiiSourceAccess sacc   	= m_pullSession.getSourceAccess();
			OiiiStageInventory si   	= sacc.getStageInventory();
			OiiiAreaInventory filterInv = m_pullSession.getTargetAreaControl().getAreaInventory();
            // Stays -1 for sessions that are not install sessions, where no home index is looked
            // up.
            int lkHmInd					= -1;
			if(m_pullSession instanceof OiicInstallSession)
				lkHmInd = ((OiicInstallSession)m_pullSession).getOHIndex();

			m_availSoftware.initialize(pubClient,si,filterInv,lkHmInd);
		}
		catch(Exception e)
		{
			m_availSoftware = null;
			throw e;
        }

		// Reached only when initialize returned normally, so m_navigator is replaced only on a
		// successful init.
		m_navigator = new OiifmPubInvNavigator(pubClient.getPubURL(),m_availSoftware);
        m_navigator.init();
        m_navigator.setHideExistProds(m_bHideExistProds);

		String title = OiixResourceBundle.getString("S_PUBINV_AVAIL_PRODS");
		setTitleLabel(title);
		setSubTitleLabel(null);

		// The single argument fills the {0} placeholder of the prompt text with the publisher URL
		// through MessageFormat.
		Object[] arr = new Object[1];
		arr[0] = pubClient.getPubURL();

        String prompt = OiixResourceBundle.getString("S_PUBINV_CHOOSE_PROD_PROMPT");
		prompt = MessageFormat.format(prompt,arr);

		m_promptLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);

		GridBagConstraints c = new GridBagConstraints();


		// Row 0: the prompt stretches horizontally but gets no extra height (weighty 0), with an
		// 8-pixel right inset.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets(0, 0, 0, 8);
		c.ipadx = 0;
		c.ipady = 0;
		m_gbLayout.setConstraints(m_promptLabel, c);
		dlgPanel.add(m_promptLabel);

		// Row 1 reuses the same constraints object, so gridx, gridwidth, gridheight and padding
		// keep row 0's values; weighty 1 with fill BOTH gives the navigator all spare vertical
		// space.
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(0, 0, 0, BORDER_VGAP);
		m_gbLayout.setConstraints(m_navigator, c);
		dlgPanel.add(m_navigator);

		// Lays out the components just removed and added so the rebuilt page shows at once.
		validate();
    }

    @Override
	public Dimension getPreferredSize()
	{
		return m_preferredSize;
	}

    private boolean isHideExistProds()
	{
		return m_bHideExistProds;
	}

    /**
     * Stores the flag and forwards it at once when a navigator exists; before the first init, only
     * the field changes.
     */
    private void setHideExistProds(boolean bHideExistProds)
	{
		m_bHideExistProds = bHideExistProds;

        if(m_navigator != null)
		{
			m_navigator.setHideExistProds(m_bHideExistProds);
        }
    }

    /**
     * Looks the install ID up in the stage inventory of the session's current source access.
     */
    private OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid)
	{
		OiiiSourceAccess sacc = m_pullSession.getSourceAccess();
		OiiiStageInventory si = sacc.getStageInventory();
        return	si.getStageCompInvEntry(cid);
    }

    /**
     * Collects the install ID of every selected component, in the order getAllCompIDs returns
     * them, and skips IDs for which getComp returns null. With no selection the result is an empty
     * array, not null. Reads m_availSoftware, which only a successful init sets.
     */
    public OiiiCompInstallID[] getTopLevelComps()
	{
		Vector vAllSelCompIDs = new Vector();

		long availCompIDS[] = m_availSoftware.getAllCompIDs();
		int length    = availCompIDS.length;
		StringBuffer sAllCompID = new StringBuffer();

		if (length > 0)
		{
			// The banner and one "Selected Comp" line per selection go to standard output, and the
			// banner is printed only when at least one ID is available.
			System.out.println("*****************************************");
			for(int i = 0; i < length; i++)
			{
				OiigCompInfo comp = m_availSoftware.getComp(availCompIDS[i]);

				if(comp != null && comp.isSelected())
				{
					OiiiStageCompInvEntry stgCompInvEntry = comp.getStageCompInvEntry();
					OiiiCompInstallID cid =  stgCompInvEntry.getCompInstallID();

					System.out.println("Selected Comp: " + cid.getName());
					sAllCompID.append(cid.getName() + "\n");
					vAllSelCompIDs.addElement(cid);
                }
			}
		}

        int numSelIDs = vAllSelCompIDs.size();
        OiiiCompInstallID selIDs[] = new OiiiCompInstallID[numSelIDs];
		vAllSelCompIDs.copyInto(selIDs);

        return selIDs;
    }
}
