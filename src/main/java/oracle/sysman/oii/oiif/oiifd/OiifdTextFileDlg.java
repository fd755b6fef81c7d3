package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;

import javax.accessibility.AccessibleContext;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifb.OiifbStackLayout;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Modal dialog that shows a text file read-only, with a description above it and a single OK
 * button.
 */
public class OiifdTextFileDlg extends BufferedDialog implements ActionListener, WindowListener {
    private static final boolean s_debug = false;

    private static final int s_debugCategory = 32;

    public static final int OK = 0;

    public static final int HELP = 2;

    protected static final int BUTTON_BUTTON_GAP = 5;

    protected static final int INSETS = 10;

    protected int m_buttonPressed;

    protected LWButton m_ok;

    protected LWContainer m_buttonPanel;

    protected OiifbStackLayout m_buttonLayout;

    protected LWTextArea m_textfile;

    private MultiLineLabel m_description;

    private ScrollBox m_scroll;

    protected File m_file;

    private Dimension m_prefSize;

    private static final int WIDTH = 450;

    private static final int HEIGHT = 400;

    /**
     * Constructor
     */
    public OiifdTextFileDlg(Frame f, File textfile, String label, String description) {
        // modal dialog
        super(f, label, true);
        m_file = textfile;

        setBackground(Color.lightGray);

        setLayout(new BorderLayout());

        setResizable(true);

        LWContainer basePanel = new LWContainer();
        basePanel.setLayout(new BorderLayout(BUTTON_BUTTON_GAP, BUTTON_BUTTON_GAP));
        basePanel.setBorderPainter(new FixedBorderPainter(INSETS, INSETS, 0, INSETS));
        add(basePanel, BorderLayout.CENTER);

        m_description = (new MultiLineLabel(WordWrapper.getTextWrapper(), description));
        m_description.setPreferredAspectRatio(0.0f);
        basePanel.add(m_description, BorderLayout.NORTH);

        m_textfile = new LWTextArea();
        m_textfile.setToolTipValue(description);
        m_textfile.setTextWrapper(WordWrapper.getTextWrapper());

        m_scroll = new ScrollBox(m_textfile, 2, 0);

        basePanel.add(m_scroll, BorderLayout.CENTER);

        LWContainer bottomPanel = new LWContainer();
        bottomPanel.setLayout(new BorderLayout());
        basePanel.add(bottomPanel, BorderLayout.SOUTH);

        // create a button panel that stacks up the buttons on the right hand
        // side
        m_buttonLayout = new OiifbStackLayout(0, BUTTON_BUTTON_GAP);
        m_buttonPanel = new LWContainer();
        m_buttonPanel.setLayout(m_buttonLayout);
        bottomPanel.add(m_buttonPanel, BorderLayout.CENTER);

        m_ok = new LWButton(OiixResourceBundle.getString("S_OK_BUTTON"));
        m_buttonPanel.add("Top Right", m_ok);
        m_ok.addActionListener(this);
        
        // Fixed 450 by 400 size, which getPreferredSize returns and pack uses.
        m_prefSize = new Dimension(WIDTH, HEIGHT);

        loadTextFile();

        OiifmMnemonicOps.processMnemonic(basePanel);

        addWindowListener(this);
    }

    /**
     * getAccessibleContext
     * 
     * @return AccessibleContext
     */
    public AccessibleContext getAccessibleContext() {
        // The description text also serves as the accessible description.
        AccessibleContext oAccessibleContext = super.getAccessibleContext();
        oAccessibleContext.setAccessibleDescription(m_description.getText());
        return oAccessibleContext;
    }

    /**
     * Get Preferred Size.
     * 
     * @return dimension - preferred size of the dialog.
     */
    public Dimension getPreferredSize() {
        // Always the fixed size, whatever the file length.
        return m_prefSize;
    }

    /**
     * Process events
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        if (source == m_ok) {
            setVisible(false);
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiifdTextFileDlg::Pressed OK");
            }
            m_buttonPressed = OK;
        }

    }

    /**
     * Shows the dialog and waits until it closes, then returns the button code.
     */
    public int doModal() 

{

        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiifdTextFileDlg::In Modal Dialog");
        }

        // pack sizes the dialog from getPreferredSize, so it opens at 450 by 400.
        pack();

        WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));

        Toolkit.getDefaultToolkit().beep();

        m_textfile.requestFocus();

        // The dialog is modal, so this call does not return until it is hidden.
        setVisible(true);

        // setVisible should block until the dialog is closed, either by the
        // OK button or by closing the window.
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiifdTextFileDlg::Modal Dialog show returned right away");
        }

        // Both the OK button and closing the window set OK, and the field starts at 0, so this
        // returns OK.
        return m_buttonPressed;
    }
    
    
    /**
     * Fills the text area with the file, or with an error message when no file is given.
     */
    private void loadTextFile() {
        

        try {
        if (m_file == null) {
            // The dialog title is the only argument passed to the error message format.
            String[] arr = { getTitle() };
            String prompt = OiixResourceBundle.getString("S_ERR_LOAD_FILE");
            m_textfile.setText(MessageFormat.format(prompt, arr));
        } else {
            StringBuffer sbuf = new StringBuffer();
            String str;
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiifdTextFileDlg::Loading file:" + m_file.getName());
            }
            BufferedReader br = new BufferedReader(new FileReader(m_file));
            System.getProperty("line.separator");
            // Lines are joined with '\n' whatever the platform, and the last line also ends with
            // one.
            while ((str = br.readLine()) != null) {
                sbuf.append(str);
                sbuf.append('\n');
            }
            m_textfile.setText(sbuf.toString());
            // If the description is not set for the file dialog,
            // label the edit area with the contents of the file.
            if (m_description.getText().equalsIgnoreCase("")) {
                // Use a temporary LWLabel so that the label does not show
                // on the panel.
                (new LWLabel(sbuf.toString())).setLabelFor(m_textfile);
            }
            // Read-only is set only after a successful load, so a failed read leaves the area
            // editable.
            m_textfile.setEditable(false);
            br.close();        
        }
        } catch (Exception e) {
        e.printStackTrace(System.err);
        }
    }

    /******************************************************************************
     * Purpose: This method callback called when window is activated Arguments :
     * WindowEvent Return code : void Side effects : void Exceptions : none
     *  
     *****************************************************************************/

    public void windowActivated(WindowEvent e) {
    }

    /******************************************************************************
     * Purpose: This method callback called when window is closed Arguments :
     * WindowEvent Return code : void Side effects : void Exceptions : none
     *  
     *****************************************************************************/

    public void windowClosed(WindowEvent e) {
    }

    /******************************************************************************
     * Purpose: This method callback called when window is closing Arguments :
     * WindowEvent Return code : void Side effects : void Exceptions : none
     *  
     *****************************************************************************/

    public void windowClosing(WindowEvent e) {
        // Closing the window counts as OK, so callers cannot tell it from pressing the button.
        setVisible(false);
        m_buttonPressed = OK;
        
    }

    /******************************************************************************
     * Purpose: This method callback called when window is Deactivated Arguments :
     * WindowEvent Return code : void Side effects : void Exceptions : none
     *  
     *****************************************************************************/

    public void windowDeactivated(WindowEvent e) {
    }

    /******************************************************************************
     * Purpose: This method callback called when window is Deiconified Arguments :
     * WindowEvent Return code : void Side effects : void Exceptions : none
     *  
     *****************************************************************************/

    public void windowDeiconified(WindowEvent e) {
    }

    /******************************************************************************
     * Purpose: This method callback called when window is Iconified Arguments :
     * WindowEvent Return code : void Side effects : void Exceptions : none
     *  
     *****************************************************************************/

    public void windowIconified(WindowEvent e) {
    }

    /******************************************************************************
     * Purpose: This method callback called when window is Opened Arguments :
     * WindowEvent Return code : void Side effects : void Exceptions : none
     *  
     *****************************************************************************/

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Test entry point; argv[0] must name the file to show.
     */
    public static void main(String[] argv) throws Exception {
        Frame f = new Frame();
        OiifdTextFileDlg tfd = new OiifdTextFileDlg(f, new File(argv[0]), "Test", "Test desrption");
        tfd.doModal();
        // Exit explicitly, since the frame created for the dialog would otherwise keep the AWT
        // thread alive.
        System.exit(0);
    }
}
