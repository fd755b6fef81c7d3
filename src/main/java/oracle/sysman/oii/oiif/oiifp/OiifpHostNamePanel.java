/*
 * Builds the wizard page where the user confirms or edits this machine's host name.
 * createPanelElements checks through the network helper whether the machine has more than one
 * network interface. If it does, the page shows a combo box of interface names above a text field
 * that starts with the detected host name. The prompt wording also depends on that check.
 * getHostName and setHostName read and write that text field, so they work only after
 * createPanelElements has run.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiif.oiifw.OiifwHostNameWCDE;
import oracle.sysman.oii.oiin.OiinNICInfo;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpHostNamePanel extends OiifpWizPanel
{
    private MultiLineLabel	 m_prompt;

    OiifpTextHintPanel		    m_textPanel;

    private OiifwHostNameWCDE m_hostWCDE;

    public OiifpHostNamePanel()
    {
	super(OiixResourceBundle.getString("S_HOSTNAME_TITLE"));
    }

    // -------------------------------------------------------------------------
    /**
     * createPanelElements
     */
    @Override
    public void createPanelElements()
    {
	m_hostWCDE = (OiifwHostNameWCDE) getWizChainDlgElem();

	OiinNetOps oNetOps = OiinNetOps.getNetOps();
	// bMultiple decides three things below: which prompt key is loaded, whether the interface list
	// is added, and the last argument passed to the text panel.
	boolean bMultiple = oNetOps.hasMultipleNICs();
	String sHostName = oNetOps.getHostName();
	String sHint = OiixResourceBundle.getString("S_HOSTNAME_HINT");

	String sPrompt = OiixResourceBundle.getString
	(
	    bMultiple ? "S_HOSTNAME_PANEL_MULTIPLE_HOST_PROMPT" : "S_HOSTNAME_PANEL_SINGLE_HOST_PROMPT"
	);

	m_prompt = new MultiLineLabel(WordWrapper.getTextWrapper(), sPrompt);

	// add the things in panel
	mainPanel.add(m_prompt, BorderLayout.NORTH);
	// The grid has three equal rows. With several interfaces they hold the list, the text panel
	// and an empty filler. With one interface the list is skipped, so the text panel takes the
	// first row.
	dlgPanel.setLayout(new GridLayout(3, 1));

	String sTextLabel = OiixResourceBundle
		.getString("S_HOSTNAME_PANEL_TEXT_LABEL");
	String sNICInfoLabel = OiixResourceBundle
		.getString("S_HOSTNAME_NICINFO_LABEL");
	if (bMultiple)
	    dlgPanel.add(getNICListPanel());

	m_textPanel = new OiifpTextHintPanel(sHostName, OiixResourceBundle
		.getString("S_HOSTNAME_PANEL_TEXT_LABEL"), sHint, bMultiple);
	dlgPanel.add(m_textPanel);
	LWContainer lwc = new LWContainer();
	dlgPanel.add(lwc);

	validate();

    } // createPanelElements

    private LWContainer getNICListPanel()
    {
	OiinNetOps netOps = OiinNetOps.getNetOps();
	ArrayList al = netOps.getAllNICInfo();
	// Holds one display string per interface, in the order the helper returns them, as the combo
	// box entries.
	ArrayList alElems = new ArrayList(al.size());
	for (int i = 0; i < al.size(); i++)
	{
	    OiinNICInfo oInfo = (OiinNICInfo) al.get(i);
	    alElems.add(oInfo.getDisplayName());
	}
	OiifpComboBoxPanel cbPanel = new OiifpComboBoxPanel(
		alElems, OiixResourceBundle.getString("S_HOSTNAME_NICINFO_LABEL"), false);

	return cbPanel;
    }

    public String getHostName()
    {
	// Returns the field's current text, which starts as the detected host name.
	return m_textPanel.getText();
    }

    public void setHostName(String sHostName)
    {
	m_textPanel.setText(sHostName);
    }

    // -----------------------------------------------------------------------
    /**
     * getDisplayName returns the title for this panel
     * 
     * @return String
     */
    public String getDisplayName()
    {
	return OiixResourceBundle.getString("S_HOSTNAME_TITLE");
    } // getDisplayName

}
