/*
 * A one-page property sheet titled "Change Settings" that shows a login page built from the given
 * source configs. It offers OK and Cancel buttons. OK runs the page's control validation and
 * closes only when it passes. A deletion flag is stored for callers to set and read.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.Dimension;

import oracle.ewt.button.PushButton;
import oracle.ewt.tabPanel.TabPanel;
import oracle.sysman.oii.oiig.OiigSourceConfigs;

public class OiifdPubPS extends OiifdPropertySheet
{
    private PushButton m_detailsBtn  = null;
    private PushButton m_pubBtn      = null;

    private OiigSourceConfigs m_srcConfigs = null;

    /**
     * Defaults to false and is touched only through setHasDeletion and hasDeletion.
     */
    private boolean   m_bHasDeletion = false;
    
    public OiifdPubPS(OiigSourceConfigs srcConfigs)
    {
        m_srcConfigs = srcConfigs;
    }

    @Override
    protected void addButtons()
    {
        addOKButton();
        addCancelButton();
        addHelpButton();
    }

    @Override
    public int getNumPages()
    {
        // The base launchDialog opens a dialog only when this is above zero; 1 matches the single
        // case in createPageAt.
        return 1;
    }

    @Override
    protected String getFullDisplayName()
    {
        return "Change Settings";
    }

    @Override
    public String getDisplayName()
    {
        return "Change Settings";
    }

    @Override
    public Dimension getPreferredPageSize()
    {
        // The base setSize still clamps this to the minimum and maximum page sizes.
        return new Dimension(560, 460);
    }

    @Override
    public OiifdPropertyPage createPageAt(int nIndex)
    {
        OiifdPropertyPage page = null;

        switch(nIndex)
        {
            // Any other index returns null.
            case 0: page = new OiifdLoginPage(m_srcConfigs); break;
        }

        return page;
    }

    @Override
    public void onOK()
    {
        boolean bOK = true;
        TabPanel tabPanel = getTabPanel();

        for (int i = 0; i < tabPanel.getPageCount(); i++)
        {
            // With the single page, bOK ends up as that page's validateControls result.
            bOK = ((OiifdPropertyPage)tabPanel.getPage(i).getContent()).validateControls();
        }

        // When validation fails the dialog stays open; otherwise the base onOK cleans up.
        if (bOK) super.onOK();	
    }

    public void setHasDeletion(boolean bHasDeletion)
    {
        m_bHasDeletion = bHasDeletion;
    }

    public boolean hasDeletion()
    {
        return m_bHasDeletion;
    }
}
