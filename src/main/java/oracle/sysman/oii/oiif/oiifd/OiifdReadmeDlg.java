package oracle.sysman.oii.oiif.oiifd;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * A general text file display dialog appropriate for readme's. The default
 * behavior is just like its base class for most ok (back) cases. However, an
 * additional button which allows you to specify a viewer is provided.
 */
public class OiifdReadmeDlg extends OiifdTextFileDlg {

    /**
     * Status values returned by doModal. These are mutable statics, so reassigning them changes
     * the result for every dialog.
     */
    public static int FILE_VIEWED = 0;

    public static int SPAWN_VIEWER = 1;

    private int m_status;

    private LWButton m_viewer;

    /**
     * Static, so the last chosen viewer is shared by every instance and survives between dialogs.
     */
    private static String m_app;

    // -- Constructors ------------------------------------------------------

    /**
     * Constructor expecting an owner frame and the readme file
     * 
     * @param f
     *            the parent frame
     * @param textfile
     *            the text to display
     */
    public OiifdReadmeDlg(Frame f, File textfile) {
        // The OK button is taken out here and added back below so that it sits after the viewer
        // button.
        super(f, textfile, OiixResourceBundle.getString("S_README_TITLE"), "");

        // get rid of Done button in default textfile dlg

        m_buttonPanel.remove(m_ok);

        // buttons are managed differently to help with international issues
        // by adding in some different button classes

        m_viewer = new LWButton(OiixResourceBundle.getString("S_PICKAPP_BUTTON"));
        m_viewer.setRightmost(true);
        m_viewer.setLeftmost(true);
        // Viewer button goes on the left and Done on the right; both are marked leftmost and
        // rightmost because each stands alone in its slot.
        m_buttonPanel.add("Top Left", m_viewer);
        m_viewer.addActionListener(this);

        m_ok.setLabel(OiixResourceBundle.getString("S_DONE_BUTTON"));
        m_ok.setRightmost(true);
        m_ok.setLeftmost(true);
        m_buttonPanel.add("Top Right", m_ok);

        OiifmMnemonicOps.processMnemonic(m_buttonPanel);

    }

    // -- Public Methods ----------------------------------------------------

    /**
     * Start a modal dialog
     * 
     * @returns the user's response
     */
    public int doModal() {
        // Reset on every call, so a dialog shown again does not return a stale SPAWN_VIEWER.
        m_status = FILE_VIEWED;
        pack();
        WindowUtils.centerWindow(this,
                WindowUtils.parentFrame(this));

        m_ok.requestFocus();
        Toolkit.getDefaultToolkit().beep();
        setVisible(true);

        // Reached only after the dialog is hidden, either by the base class or by a confirmed
        // viewer choice.
        return m_status;
    }

    /**
     * handle events from the buttons and other components in this window.
     * 
     * @param event
     *            the event to be handled
     */
    public void actionPerformed(ActionEvent event) {

        // assume all is well

        m_status = FILE_VIEWED;

        // note we call our parent here.
        //
        // the parent may conclude the dialog with the FILE_VIEWED
        // status, which we will change just below in the case of
        // the viewer button event
        //
        super.actionPerformed(event);

        Object source = event.getSource();
        if (source == m_viewer) {

            // pick up the viewer from the user in a separate dialog

            OiifdReadmeAppPanel rPanel = new OiifdReadmeAppPanel(m_file
                    .getName());

            // Modal dialog holding the viewer panel; Enter in its text field reaches this dialog
            // through rPanel's listener.
            OiifdGenericDlg gDlg = new OiifdGenericDlg(WindowUtils
                    .parentFrame(this), rPanel, true,
                    3);

            gDlg.setTitle(OiixResourceBundle
                    .getString("S_SPECIFY_VIEWER_TITLE"));
            gDlg.setHelpID("OiifdSpecifyViewerDlg");
            gDlg.setPrefSize(300, 200);

            rPanel.addActionListener(gDlg);

            // preserve the last choice of application default

            if (m_app != null) {
                // Pre-fills the field with the previous choice.
                rPanel.setSelApp(m_app);
            }

            int result = gDlg.runDialog();

            // if the OK button was pushed, tell the user of
            // the viewer request that we're good to go

            if (result == 1) {
                // Saved only on OK, so cancelling keeps the earlier application.
                m_app = rPanel.getSelApp();
                m_status = SPAWN_VIEWER;
                // Hiding the dialog makes the pending doModal return SPAWN_VIEWER.
                setVisible(false);
            }
        }
    }

    /**
     * Accessor for viewing application preference
     * 
     * @returns the viewer application
     */
    public String getApp() {
        return m_app;
    }

    /**
     * Method for setting viewing application preference
     * 
     * @param app
     *            the viewer application to set
     */
    public void setApp(String app) {
        m_app = app;
    }

    /**
     * Intentionally does nothing.
     */
    public void dispose() {
    }
}
