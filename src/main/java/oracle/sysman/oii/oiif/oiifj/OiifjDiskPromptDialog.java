/*
 * Modal prompt asking where to find a numbered disk, with a path field and a Browse button. The
 * constructor hands a placeholder panel to OiifjGenericDlg, and initDlg then builds the real
 * content and installs it with setPanel. Browse opens an OiifjDirectoryDlg that starts from the
 * field's current text and writes the chosen directory back into the field. After runDialog
 * returns, the caller reads the answer with getDiskLocation.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifjDiskPromptDialog extends OiifjGenericDlg
{

    private String m_sPrompt;
    private JPanel m_pBrowsePanel;
    private String m_sDefLocation;
    private JButton m_fromBrowse;
    private OiifjDirectoryDlg m_fromDlg;
    private JTextField m_fromField;
    private String m_sLabel;
    private int m_nDiskNum;

    public OiifjDiskPromptDialog(Frame f, String defLoc, int nDiskNum, String sLabel)
    {
        super(f, (new JPanel()), true, 3, true);
        m_sDefLocation = defLoc;
        m_nDiskNum = nDiskNum;
        m_sLabel = sLabel;
        initDlg();
    }

    /**
     * Must run after the super constructor because it replaces the placeholder panel passed there.
     * The help ID and the 390 by 170 preferred size are set on the inherited dialog.
     */
    private void initDlg()
    {
        setTitle(OiixResourceBundle.getString("S_MULTI_DISK_TITLE"));
        Object mArr[] = {
            m_sLabel, (new Integer(m_nDiskNum)).toString()
        };
        String mStr = OiixResourceBundle.getString("S_MULTI_DISK_PROMPT");
        // The label fills argument {0} and the disk number fills {1}. For label "SDFDS" and disk 1
        // the arguments are "SDFDS" and "1".
        m_sPrompt = MessageFormat.format(mStr, mArr);
        m_pBrowsePanel = createFromPanel(m_sPrompt);
        setHelpID("OiifdDiskPromptDlg");
        setPanel(m_pBrowsePanel);
        setPrefSize(390, 170);
    }

    private JPanel createFromPanel(String prompt)
    {
        JPanel pPanel = new JPanel();
        pPanel.setLayout(new BorderLayout());
        MultiLineLabel promptLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);
        promptLabel.setPreferredAspectRatio(0.0F);
        pPanel.add(promptLabel, "North");
        JPanel dPanel = new JPanel();
        pPanel.add(dPanel, "Center");
        GridBagLayout gridbag = new GridBagLayout();
        dPanel.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(10, 0, 10, 10);
        // Anchor 18 is NORTHWEST and fill 2 is HORIZONTAL. These hold for all three cells; only
        // weightx and gridwidth change between them.
        c.anchor = 18;
        c.weightx = 0.01D;
        c.weighty = 0.98D;
        c.gridwidth = 1;
        c.fill = 2;
        String locStr = OiixResourceBundle.getString("S_PATH_LABEL");
        JLabel locLabel = new JLabel(locStr);
        gridbag.setConstraints(locLabel, c);
        dPanel.add(locLabel);
        // The field takes nearly all extra width (0.98 against 0.01 for its neighbours). gridwidth
        // -1 (RELATIVE) makes it the next-to-last cell in the row.
        c.weightx = 0.98D;
        c.gridwidth = -1;
        m_fromField = new JTextField(m_sDefLocation);
        locLabel.setLabelFor(m_fromField);
        gridbag.setConstraints(m_fromField, c);
        dPanel.add(m_fromField);
        JButton m_browse = new JButton(OiixResourceBundle.getString("S_BROWSE_BUTTON"));
        m_browse.addActionListener(this);
        c.weightx = 0.01D;
        // gridwidth 0 is REMAINDER, which ends the row with the Browse button.
        c.gridwidth = 0;
        m_fromBrowse = new JButton(OiixResourceBundle.getString("S_BROWSE_BUTTON"));
        m_fromBrowse.addActionListener(this);
        gridbag.setConstraints(m_fromBrowse, c);
        dPanel.add(m_fromBrowse);
        return pPanel;
    }

    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        if(source == m_fromBrowse)
            onBrowse();
        // Browse events are handled above and then still passed on, so the generic handler sees
        // every event this listener receives.
        super.actionPerformed(event);
    }

    private void onBrowse()
    {
        OiipgFileSystem pgFS = new OiipgFileSystem();
        m_fromDlg = new OiifjDirectoryDlg(WindowUtils.parentFrame(this), OiixResourceBundle.getString("S_CHOOSE_DIR"));
        Object mArr[] = {
            m_sLabel, (new Integer(m_nDiskNum)).toString()
        };
        OiixResourceBundle.getString("S_MULTI_DISK_BROWSE_PROMPT", mArr);
        pgFS.getDirectoryDrives();
        String selItem = m_fromField.getText();
        if(selItem != null)
            selItem = selItem.trim();
        else
            selItem = "";
        // Start browsing from the entered directory, or the working directory if none usable
        File curDir;
        // An empty field or a nonexistent path falls back to the working directory. An existing
        // path is canonicalised; if that throws IOException, the File built from the raw text is
        // kept.
        if(selItem.length() == 0)
        {
            curDir = new File(System.getProperty("user.dir"));
        } else
        {
            curDir = new File(selItem);
            if(!curDir.exists())
                curDir = new File(System.getProperty("user.dir"));
            else
                try
                {
                    String sFileName = OiixPathOps.getFileCanonicalPath(selItem);
                    curDir = new File(sFileName);
                }
                catch(IOException ioe) { }
        }
        File chosenDir = m_fromDlg.runDialog(curDir);
        // A cancelled chooser returns null, which leaves the field unchanged.
        if(chosenDir != null)
        {
            String dirStr = chosenDir.getAbsolutePath();
            m_fromField.setText(dirStr);
        }
        // The directory dialog is created anew on each browse, so the NO_BROWSE list is reread
        // every time.
        m_fromDlg = null;
    }

    public String getDiskLocation()
    {
        // Returns the field text exactly as typed, untrimmed, whether or not it came from
        // browsing.
        return m_fromField.getText();
    }

    public static void main(String arg[])
    {
        OiifjDiskPromptDialog dpd = new OiifjDiskPromptDialog(new Frame("Testing"), "/scratch/test", 1, "SDFDS");
        dpd.runDialog();
    }
}
