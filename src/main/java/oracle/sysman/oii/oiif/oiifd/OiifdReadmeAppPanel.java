/*
 * Builds a panel that asks for a viewer application for a readme file. A word-wrapped prompt
 * naming the file sits above a row holding a text field and a Browse button. Browse opens a file
 * chooser seeded from the field and writes the chosen path back into it. An action from the text
 * field is passed on as a synthetic OK-style event to the one listener; OiifdReadmeDlg registers
 * its generic dialog there and reads the choice back with getSelApp.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmConstrainedMLLabel;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdReadmeAppPanel extends LWContainer implements
        ActionListener {

    private static final int INSETS = 15;

    private static final int TEXT_BUTTON_GAP = 10;

    private LWTextField m_appText;

    private LWButton m_browse;

    private ActionListener m_listener;

    /**
     * The editable flag is not used, so this builds exactly the same panel as the single-argument
     * form.
     */
    public OiifdReadmeAppPanel(boolean editable, String readmeFileName) {
        this(readmeFileName);
    }

    public OiifdReadmeAppPanel() {
        this("");
    }

    // Constructor for Alternate Viewer panel.
    public OiifdReadmeAppPanel(String readmeFileName) {

       // Set the layout
        setLayout(new BorderLayout());

        // Set the border painter
        setBorderPainter(new FixedBorderPainter(INSETS,
                                                INSETS,
                                                INSETS,
                                                INSETS));


        // add the center panel
        LWContainer centerPanel = new LWContainer();
        // A vertical gap of TEXT_BUTTON_GAP (10 px) separates the prompt in North from the field
        // row in Center.
        centerPanel.setLayout(new BorderLayout(0, TEXT_BUTTON_GAP));
        add(centerPanel, "Center");

        // add the prompt label
        String prompt = OiixResourceBundle.getString("S_README_VIEWER");
        String[] arr  = {readmeFileName};
        // MessageFormat fills argument 0 of the resource string with the readme file name.
        prompt = MessageFormat.format(prompt, arr);
        OiifmConstrainedMLLabel promptLabel = new
                OiifmConstrainedMLLabel(
                        WordWrapper.getTextWrapper(), prompt);
        promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN,12));
        centerPanel.add(promptLabel, "North");

        // add the text field/browse button
        LWContainer ePanel = new LWContainer();
        ePanel.setLayout(new BorderLayout(10, 1));
        centerPanel.add(ePanel, "Center");

        /* text field */
        LWContainer tPanel = new LWContainer(new BorderLayout());
        m_appText = new LWTextField();
        // Placing the field at North of its own BorderLayout wrapper keeps it at its preferred
        // height instead of stretching to the row's height. The button's wrapper does the same
        // below.
        tPanel.add(m_appText, "North");
        m_appText.addActionListener(this);
        ePanel.add(tPanel, "Center");

        /* browse button */
        LWContainer bPanel = new LWContainer(new BorderLayout());
        m_browse = new LWButton(OiixResourceBundle.getString(
                                        "S_BROWSE_BUTTON"));
        m_browse.setRightmost(true);
        m_browse.addActionListener(this);
        bPanel.add(m_browse, "North");
        ePanel.add(bPanel, "East");

        OiifmMnemonicOps.processMnemonic(ePanel);

        // validate
        validate();


        // Set default focus
        setDefaultFocus();
    }

    public void setSelApp(String sApp) {
        if (m_appText != null) {
            m_appText.setText(sApp);
        }
    }

    public String getSelApp() {
        return m_appText.getText();
    }

    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source == m_browse) {

            FileDialog fd = new FileDialog(
                    WindowUtils.parentFrame(this),
                    OiixResourceBundle.getString("S_PREDEF_INSTALL"),
                    FileDialog.LOAD);

            // start in the directory of the file currently in the field,
            // falling back to the user's home directory

            String sText = m_appText.getText();
            if (sText != null) {
                File f = new File(sText);
                // Only an existing path seeds the chooser, and then with its parent directory: an
                // existing "/usr/bin/less" gives "/usr/bin". A missing path, an empty field, or an
                // existing name with no parent component all leave sText null, so user.home is
                // used below.
                if (f.exists()) {
                    sText = f.getParent();
                }
                else {
                    sText = null;
                }
            }
            if (sText == null) {
                sText = System.getProperty("user.home");
            }

            fd.setDirectory(sText);

            // Show the file chooser, leave it to the FileDialog
            // to take care of file existence, etc

            fd.show();

            // we'll handle cancels right here

            if ((fd.getDirectory() != null) &&
                (fd.getFile() != null)) {
                // This runs only when both directory and file are non-null, so a cancelled chooser
                // leaves the field unchanged. The two parts are joined directly, with no separator
                // inserted.
                m_appText.setText(fd.getDirectory() +
                        fd.getFile());
            }
        }
        else if (source == m_appText) {
            // The new event has the panel, not the text field, as its source and goes to the
            // single registered listener.
            ActionEvent actEvent = new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED,
                    "simulate an OK button pressed event");
            m_listener.actionPerformed(actEvent);
        }
    }

    public void setDefaultFocus() {
        m_appText.requestFocus();
    }

    public void addActionListener(ActionListener a) {
        // Keeps one listener, replacing any earlier one. It must be set before the field fires an
        // action, since actionPerformed calls it without a null check.
        m_listener = a;
    }
}
