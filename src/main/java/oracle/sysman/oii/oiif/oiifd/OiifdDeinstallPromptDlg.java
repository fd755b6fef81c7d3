/*
 * Asks the user for one value during a deinstall, showing a fixed prompt, a description of the
 * value and an edit control chosen by the value's type name. A boolean gets a two-item choice, and
 * every other type gets a masked text field. A caller builds the dialog, calls runDialog, which
 * packs, centres, focuses the control and shows it, and then reads getTextValue. The returned
 * button code is the m_buttonPressed field from OiifdGenericDlg. main shows the dialog on its own
 * for a type code and description taken from the command line.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmConstrainedMLLabel;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdDeinstallPromptDlg extends OiifdGenericDlg
{
    private Frame m_oFrame;
    private String m_sDescription;
    private String m_sType;
    LWComponent m_oEditComp;
    
    protected final int DEFAULT_HEIGHT = 300;
    protected final int DEFAULT_WIDTH  = 350;

    public OiifdDeinstallPromptDlg(Frame oFrame, String sType, String sVarDesc)
    {
        // The container passed here is an empty one; initControls later hands the real panel to
        // setPanel.
        super(oFrame, new LWContainer(), true, 3);
        m_sType = sType;
        m_sDescription = sVarDesc;
        setBackground(Color.lightGray);
        setResizable(true);
        initControls();
    }

    private void initControls()
    {
        LWContainer oMainPanel = new LWContainer();
        oMainPanel.setBorderPainter(new FixedBorderPainter(15, 0, 15, 0));
        oMainPanel.setLayout(new BorderLayout(5, 5));

        LWContainer oPromptPanel = new LWContainer();
        oPromptPanel.setLayout(new BorderLayout(5, 5));

        String sPrompt = OiixResourceBundle.getString("S_USER_INPUT_PROMPT");
        OiifmConstrainedMLLabel lblPrompt = new OiifmConstrainedMLLabel(WordWrapper.getTextWrapper(), sPrompt);
        lblPrompt.setPreferredAspectRatio(0);
        oPromptPanel.add(lblPrompt, BorderLayout.NORTH);
        oMainPanel.add(oPromptPanel, BorderLayout.NORTH);

        LWContainer oEditPanel = new LWContainer();
        oEditPanel.setLayout(new BorderLayout(5, 5));

        OiifmConstrainedMLLabel lblVarDesc = new OiifmConstrainedMLLabel(WordWrapper.getTextWrapper(), m_sDescription);
        lblVarDesc.setPreferredAspectRatio(0);
        oEditPanel.add(lblVarDesc, BorderLayout.NORTH);

        // sType must be non-null, because getEditControl calls equalsIgnoreCase on it.
        m_oEditComp = getEditControl(m_sType);

        // Putting the control at NORTH of its own BorderLayout panel keeps it at its preferred
        // height inside the SOUTH slot.
        LWContainer fillPanel = new LWContainer(new BorderLayout());
        fillPanel.add(m_oEditComp, BorderLayout.NORTH);

        oEditPanel.add(fillPanel, BorderLayout.SOUTH);
        oMainPanel.add(oEditPanel, BorderLayout.SOUTH);

        setPanel(oMainPanel);
        setTitle(OiixResourceBundle.getString("S_USER_INPUT_PROMPT_DLG"));
        setHelpID("OiifdDeinstallPromptDlg");
    }

    private LWComponent getEditControl(String sType)
    {
        Component comp = null;

        // Type names are compared ignoring case against the OiisDataTypes names. The choice lists
        // the localized S_TRUE text first, then S_FALSE.
        if (sType.equalsIgnoreCase(OiisDataTypes.BOOL.getName()))
        {
            LWChoice choice = new LWChoice();
            choice.addItem(OiixResourceBundle.getString("S_TRUE"));
            choice.addItem(OiixResourceBundle.getString("S_FALSE"));
            comp = choice;
        }
        else if (sType.equalsIgnoreCase(OiisDataTypes.NUMBER.getName()))
        {
            comp = new LWPasswordField();
        }
        else
        {
            comp = new LWPasswordField();
        }

        return (LWComponent)comp;
    }

    public String getTextValue()
    {
        // The casts go through Object so these instanceof checks compile whatever the declared
        // relation between LWComponent and these classes. For a choice, the result is the
        // localized true or false text, not a boolean.
        if ((Object)m_oEditComp instanceof LWPasswordField)
            return ((LWPasswordField)(Object)m_oEditComp).getText();
        else if ((Object)m_oEditComp instanceof LWChoice)
            return ((LWChoice)(Object)m_oEditComp).getSelectedItem();
        return "";
    }

    public int runDialog()
    {
        pack();
        WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
        // Focus is requested before showing and again in windowOpened, so the control has it once
        // the window is actually open.
        m_oEditComp.requestFocus();
        setVisible(true);
        return m_buttonPressed;
    }

    public void windowOpened(WindowEvent e)
    {
       m_oEditComp.requestFocus();
    }

    public static void main(String [] args) throws Exception
    {
        // Expects args[0] as an integer type code and args[1] as the description. Missing or
        // non-numeric arguments throw before any window appears.
        int type = Integer.parseInt(args[0]);
        String sDesc = args[1];
        System.err.println("type = " + type);
        String sType = OiisVariable.getTypeString(type);
        Frame f = new java.awt.Frame();
        OiifdDeinstallPromptDlg oDlg = new OiifdDeinstallPromptDlg(f, sType, sDesc);
        oDlg.runDialog();
        // Exits explicitly once runDialog returns, so the AWT threads started for the frame do not
        // keep the VM running.
        System.exit(0);
    }
}
