/*
 * Defines a two-page property sheet whose pages are built on demand by createPageAt, each given
 * the install session passed to the constructor. Pressing OK first asks every page to validate,
 * and only then lets the base class complete.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.Dimension;

import oracle.ewt.button.PushButton;
import oracle.ewt.tabPanel.TabPanel;
import oracle.sysman.oii.oiic.OiicInstallSession;

public class OiifdRegPS extends OiifdPropertySheet {
    private PushButton m_detailsBtn = null;

    private PushButton m_pubBtn = null;

    private OiicInstallSession m_insSession = null;

    public OiifdRegPS(OiicInstallSession insSession) {
        super();
        this.m_insSession = insSession;
    }

    /**
     * Adds OK, Cancel, and Help buttons to the dialog.
     */
    protected void addButtons() {
        addOKButton();
        addCancelButton();
        addHelpButton();
    }

    public int getNumPages() {
        return 2;
    }

    protected String getFullDisplayName() {
        return "Updates and Support";
    }

    public String getDisplayName() {
        return "Updates and Support";
    }

    public java.awt.Dimension getPreferredPageSize() {
        return new Dimension(520, 440);
    }

    public OiifdPropertyPage createPageAt(int nIndex) {
        OiifdPropertyPage page = null;
        // Index 0 is the update page and 1 is the support page; any other index returns null.
        switch (nIndex) {
        case 0:
            page = new OiifdUpdatePg(m_insSession);
            break;
        case 1:
            page = new OiifdSupportPg(m_insSession);
            break;
        }

        return page;

    }

    public void onOK() {
        boolean bOK = true;

        TabPanel tabPanel = getTabPanel();

        // every page must validate before the sheet is accepted
        for (int i = 0; i < tabPanel.getPageCount(); i++) {
            // validateControls is called before && bOK, so short-circuiting never skips a page. If
            // page 0 fails, page 1 still runs its validation.
            bOK = ((OiifdPropertyPage) tabPanel.getPage(i)
                    .getContent()).validateControls() && bOK;
        }

        if (bOK) {
            super.onOK();
        }
    }
}
