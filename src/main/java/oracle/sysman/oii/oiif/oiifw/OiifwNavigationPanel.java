package oracle.sysman.oii.oiif.oiifw;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifm.OiifmNavigationBarLayout;
import oracle.sysman.oii.oiif.oiifp.OiifpWizPanel;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Bottom bar of the wizard dialog holding Help, View, Back, Next, Install, Cancel and Done, and
 * forwarding each press to the dialog.
 */
public class OiifwNavigationPanel extends LWContainer implements ActionListener
{
    private static final int HGAP = 20; // Horizontal gap between components
    private static final int VGAP = 10; // Vertical gap between components
    private static final int BUTTON_GAP = 10; // Separates the buttons
    private OiifwWizDialog m_wizDlg = null;
    private PushButton m_exit = null;
    private PushButton m_done = null;
    private PushButton m_help = null;
    private PushButton m_view = null;
    private PushButton m_next = null;
    private PushButton m_back = null;
    private PushButton m_install = null;
    private boolean m_bBackBtnState = false;
    private boolean m_bNextBtnState = false;
    private boolean m_bExitBtnState = false;
    private boolean m_bViewBtnState = false;
    private boolean m_bInstallBtnState = false;
    private boolean m_bHelpBtnState = false;
    private boolean m_bNextBtnFocused = false;
    private boolean m_bBackBtnFocused = false;
    private boolean m_bViewBtnFocused = false;
    //	Nav bar button IDs
    public static final int HELP_BTN = 0;
    /**
     * These IDs are only matched as distinct values in the switches below. Any other value hits
     * the default case and does nothing.
     */
    public static final int VIEW_BTN = 1;
    public static final int BACK_BTN = 2;
    public static final int NEXT_BTN = 4;
    public static final int EXIT_BTN = 8;
    public static final int INSTALL_BTN = 16;

    /**
     * Constructor for the class
     * @param dlg Reference to the wizard dialog
     */
    public OiifwNavigationPanel(OiifwWizDialog dlg)
    {
        String str;

        m_wizDlg = dlg;
        str = OiixResourceBundle.getString("S_CANCEL_BUTTON");
        m_exit = new PushButton(str);
        m_exit.setLeftmost(true);
        m_exit.setRightmost(true);
        m_exit.addActionListener(this);
        m_exit.setFocusable(true);
        str = OiixResourceBundle.getString("S_DONE_BUTTON");
        m_done = new PushButton(str);
        m_done.setLeftmost(true);
        m_done.setRightmost(true);
        m_done.addActionListener(this);
        m_done.setFocusable(true);
        // Done stays hidden until updateExitLabel shows it in place of Cancel.
        m_done.setVisible(false);
        str = OiixResourceBundle.getString("S_HELP_NAV_BUTTON");
        m_help = new PushButton(str);
        m_help.setRightmost(true);
        m_help.setLeftmost(true);
        m_help.addActionListener(this);
        m_help.setFocusable(true);
        str = OiixResourceBundle.getString("S_INVENTORY_BUTTON");
        m_view = new PushButton(str);
        m_view.setLeftmost(true);
        m_view.setRightmost(true);
        m_view.addActionListener(this);
        m_view.setFocusable(true);
        str = OiixResourceBundle.getString("S_PREVIOUS_BUTTON");
        m_back = new PushButton(str);
        m_back.setLeftmost(true);
        m_back.addActionListener(this);
        m_back.setFocusable(true);
        str = OiixResourceBundle.getString("S_NEXT_BUTTON");
        m_next = new PushButton(str);
        m_next.setRightmost(true);
        m_next.addActionListener(this);
        m_next.setFocusable(true);
        str = OiixResourceBundle.getString("S_INSTALL_BUTTON");
        m_install = new PushButton(str);
        m_install.setRightmost(true);
        m_install.setLeftmost(true);
        m_install.addActionListener(this);
        m_install.setFocusable(true);
        // Install starts disabled. It is enabled only through setEnabledButton or restoreButtons.
        m_install.setEnabled(false);
        layoutButtons(); // Add the buttons to the layout

    }

    /**
     * Registers this panel and the Cancel and Help buttons with the key action converter
     * @param kac Key action converter, may be null
     */

    public void setKeyActionConverter(OiifmKeyActionConverter kac)
    {
        if (kac != null)
        {
            // Key actions converted by kac reach this panel's actionPerformed, so the Cancel and
            // Help keys follow the same path as button presses.
            kac.setActionListener(this);
            kac.setCancelButton(m_exit);
            kac.setHelpButton(m_help);
        }
    }

    /**
     * Sets the navigation bar layout and adds the buttons to it
     */

    private void layoutButtons()
    {
        // The layout places each button by the constraint name it is added with, so those names
        // must match what OiifmNavigationBarLayout expects.
        setLayout(new OiifmNavigationBarLayout(BUTTON_GAP)); // Set to the layout manager
        // Add the buttons to the layout
        add(m_help, "Help");
        add(m_view, "View");
        add(m_back, "Back");
        add(m_next, "Next");
        add(m_install, "Install");
        add(m_exit, "Cancel");
        add(m_done, "Done");
    }

    /**
     * Handler for the button actions.
     * @param event - Action event
     */
    public void actionPerformed(ActionEvent event)

    {

        Object oSrc = event.getSource();
        // Help is left out so that opening help does not disable the page components or the other
        // buttons.
        if(m_help != oSrc)
        {
          ((OiifpWizPanel)m_wizDlg.getWizardPanel()).updateEnabledComponentsStatus(false);
          m_wizDlg.disableButtons();
        }
        onActionPerformed(event);
    }

    private void onActionPerformed(ActionEvent event)
    {
        int mod;
        Object oSrc = event.getSource();
        mod = event.getModifiers();
        // Install and Next both advance the wizard through onNext.
        if (m_next == oSrc || m_install == oSrc)

        {
            m_wizDlg.onNext();
        }

        else if (m_back == oSrc)

        {
            m_wizDlg.onBack();
        }

        else if (m_exit == oSrc)

        {
            m_wizDlg.onExit();
        }

        else if (m_view == oSrc)

        {
            m_wizDlg.onView();
        }

        else if (oSrc == m_done)

        {
            // Done completes the installation directly
            m_wizDlg.onInstallCompletion();
        }

        else if (m_help == oSrc)
        {
            // On Ctrl+Shift+Help - Display About dialog
            if (((mod & InputEvent.CTRL_MASK) != 0) &&
                ((mod & InputEvent.SHIFT_MASK) != 0))
            {


                m_wizDlg.onAbout(true);
            }
            else
            {
                // A plain Help press, or one without both Ctrl and Shift, shows help.
                m_wizDlg.onHelp();
            }
        }
    }

    /**
     * Gives focus to the button corresponding to the button ID
     * @param p_iButton Button ID
     */
    public void setFocusToButton(int p_iButton)
    {
        // Unknown IDs leave focus unchanged.
        switch (p_iButton)
        {
        case HELP_BTN:
            m_help.requestFocus();
            break;
        case VIEW_BTN:
            m_view.requestFocus();
            break;
        case BACK_BTN:
            m_back.requestFocus();
            break;
        case NEXT_BTN:
            m_next.requestFocus();
            break;
        case EXIT_BTN:
            m_exit.requestFocus();
            break;
        case INSTALL_BTN:
            m_install.requestFocus();
            break;
        default:
            break;
        }
    }

    /**
     * Sets the button's enabled status
     * @param p_iButton Button ID of the button whose status is to be set
     * @param p_bEnabled Button status
     * @return Previous state of the button
     */
    public boolean setEnabledButton(int p_iButton, boolean p_bEnabled)
    {

        // For an unknown ID, this returns false and no button changes.
        boolean bPrevState = false;
        switch (p_iButton)
        {
        case HELP_BTN:
            bPrevState = m_help.isEnabled();
            m_help.setEnabled(p_bEnabled);
            break;
        case VIEW_BTN:
            bPrevState = m_view.isEnabled();
            m_view.setEnabled(p_bEnabled);
            break;
        case BACK_BTN:
            bPrevState = m_back.isEnabled();
            m_back.setEnabled(p_bEnabled);
            break;
        case NEXT_BTN:
            bPrevState = m_next.isEnabled();
            m_next.setEnabled(p_bEnabled);
            break;
        case EXIT_BTN:
            bPrevState = m_exit.isEnabled();
            m_exit.setEnabled(p_bEnabled);
            break;
        case INSTALL_BTN:
            bPrevState = m_install.isEnabled();
            m_install.setEnabled(p_bEnabled);
            break;
        default:
            break;
        }
        return bPrevState;
    }

    /**
     * Replaces the Cancel button with the Done button and sets the focus on to the Done button
     */
    public void updateExitLabel()
    {
        // Cancel is hidden rather than relabelled. Done is a separate button, so presses on it go
        // to onInstallCompletion instead of onExit.
        m_exit.setVisible(false);
        m_done.setVisible(true);
        m_done.requestFocus();
        m_done.setEnabled(true);
        OiifmMnemonicOps.processMnemonic(m_done);
    }

    /**
     * Updates the Cancel button label as Cancel
     */
    public void updateCancelLabel()
    {
        m_exit.setLabel(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
        // The mnemonic is cleared so that processMnemonic sets it again from the new label.
        m_exit.setMnemonicChar((char)0);
        OiifmMnemonicOps.processMnemonic(m_exit);
    }

    /**
     * Disables the following buttons: Help, View, Back, Install, Exit and Next
     */
    public void disableButtons()
    {
        // Focus is read before the buttons are disabled, because a disabled button can lose focus.
        // restoreButtons uses these flags to put focus back.
        m_bNextBtnFocused = m_next.hasGlobalFocus();
        m_bBackBtnFocused = m_back.hasGlobalFocus();
        m_bViewBtnFocused = m_view.hasGlobalFocus();
        m_help.setEnabled(false);
        m_view.setEnabled(false);
        m_install.setEnabled(false);
        m_exit.setEnabled(false);
        m_back.setEnabled(false);
        m_next.setEnabled(false);
    }

    /**
     * Enables the buttons: Help, View, Back, Install, Exit and Next based on the current page status
     */
    public void restoreButtons()
    {
        // Help is always enabled again. The other buttons take the states stored by
        // setNavButtonState, which are false until they are set.
        m_help.setEnabled(true);
        m_back.setEnabled(m_bBackBtnState);
        m_next.setEnabled(m_bNextBtnState);
        m_view.setEnabled(m_bViewBtnState);
        m_exit.setEnabled(m_bExitBtnState);
        m_install.setEnabled(m_bInstallBtnState);
        // Focus goes to Back only if Back had it before. Otherwise it goes to Next whenever Next
        // is enabled, even if Next did not have it. View gets focus only when neither of those
        // applies.
        if (m_bBackBtnFocused && m_back.isEnabled())
        {
            m_back.requestFocus();
        }
        else
        {
            if (m_next.isEnabled())
            {
                m_next.requestFocus();
            }
            else
            {
                if (m_bViewBtnFocused && m_view.isEnabled())
                {
                    m_view.requestFocus();
                }

            }
        }

    }

    /**
     * States of the Navigation Buttons are stored
     *@param p_iButton Button ID
     *@param p_bState Button's State
     *
     */

    public void setNavButtonState(int p_iButton, boolean p_bState)
    {
        switch (p_iButton)
        {
        case HELP_BTN:
            m_bHelpBtnState = true;
            break;
        case VIEW_BTN:
            m_bViewBtnState = p_bState;
            break;
        case BACK_BTN:
            m_bBackBtnState = p_bState;
            break;
        case NEXT_BTN:
            m_bNextBtnState = p_bState;
            break;
        case EXIT_BTN:
            m_bExitBtnState = p_bState;
            break;
        case INSTALL_BTN:
            m_bInstallBtnState = p_bState;
            break;
        default:
            break;
        }
    }

    /**
     * Sets whether the button can take the focus
     * @param p_iButton Button ID
     * @param p_bFocusable Focusable state
     */
    public void setFocusableButtonState(int p_iButton,boolean p_bFocusable)
    {
      switch (p_iButton)
       {
       case HELP_BTN:
           m_help.setFocusable(p_bFocusable);
           break;
       case VIEW_BTN:
           m_view.setFocusable(p_bFocusable);
           break;
       case BACK_BTN:
           m_back.setFocusable(p_bFocusable);
           break;
       case NEXT_BTN:
           m_next.setFocusable(p_bFocusable);
           break;
       case EXIT_BTN:
           m_exit.setFocusable(p_bFocusable);
           break;
       case INSTALL_BTN:
           m_install.setFocusable(p_bFocusable);
           break;
       default:
           break;
       }

    }


}
