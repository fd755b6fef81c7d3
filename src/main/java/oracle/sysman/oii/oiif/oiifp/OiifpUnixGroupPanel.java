/*
 * Shows a wizard page where the user picks the Unix group for the install from a combo box.
 * getGroups gathers candidate names from the session variable UNIX_GROUP_NAME, any group handed in
 * by setUnixInstallGroup, the user's current and active groups, and the system's group list,
 * skipping repeats. createPanelElements builds the combo box, so it must run before
 * getUnixInstallGroup or setUnixInstallGroup are called.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;

import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpUnixGroupPanel extends OiifpWizPanel
{

    private static final boolean    s_debug                   = false;
    private static final int        s_debugCategory           = 256;


    /**
     * Created in getGroupListPanel, so it stays null until createPanelElements has run.
     */
    private OiifpComboBoxPanel      m_cbPanel;

    /**
     * Only read by getGroups, which puts it second in the list, right after the session's group.
     */
    private String                  m_sUserSpecifiedGroup;

    public OiifpUnixGroupPanel()
    {

        super(OiixResourceBundle.getString("S_UNIX_GROUP")
              );

        if (OiixInstallUtil.isDebug())
        {
            OiiolTextLogger.appendText("OiifpUnixGroupPanel::In constructor");
        }

    }

    public String getUnixInstallGroup()
    {

        // Whatever entry the combo box currently shows, not necessarily the group passed to
        // setUnixInstallGroup.
        return m_cbPanel.getSelectedItem();

    }

    public void setUnixInstallGroup(String sGrp)
    {

        // The new group must be stored before getGroups is called again, so the rebuilt list
        // includes it.
        m_sUserSpecifiedGroup = sGrp;
        m_cbPanel.setItems(getGroups());
        validate();

    }

    public void createPanelElements()
    {

        String sPrompt =
            OiixResourceBundle.getString("S_UNIX_GROUP_PROMPT");
        mainPanel.add(new MultiLineLabel(
                WordWrapper.getTextWrapper(), sPrompt), BorderLayout.NORTH);

        dlgPanel.setLayout(new BorderLayout());

        // The combo box fills the center, below the wrapped prompt placed at the top of the main
        // panel.
        dlgPanel.add(getGroupListPanel(), BorderLayout.CENTER);

    }

    private LWContainer getGroupListPanel()
    {

        m_cbPanel =
            new OiifpComboBoxPanel(
                getGroups(),
                OiixResourceBundle.getString("S_UNIX_GROUP_LABEL"),
                true);
        return m_cbPanel;

    }

    /**
     * Order decides where each name appears in the combo box: session group, user-specified group,
     * current group, active group, then all system groups.
     */
    private ArrayList getGroups()
    {

        ArrayList saGroup = new ArrayList(3);
        OiicInstallSession oSession =
            (OiicInstallSession) OiicSessionInterfaceManager.getInterfaceManager()
                    .getSession();
        OiisVariable oUnixGroup =
            oSession.getSessionContext()
                    .getVariable("UNIX_GROUP_NAME");

        String sUnixGroup = (String) oUnixGroup.getValue();

        if (sUnixGroup != null)
        {
            // An empty session value is left out, so the list can start with another source
            // instead.
            if(sUnixGroup.length()>0)
            {
                saGroup.add(sUnixGroup);
            }
        }

        if (m_sUserSpecifiedGroup != null)
        {
            // Skipped when empty or already present, so a group equal to the session value isn't
            // listed twice.
            if (m_sUserSpecifiedGroup.length() > 0
                && ! saGroup.contains(m_sUserSpecifiedGroup))
            {
                saGroup.add(m_sUserSpecifiedGroup);
            }
        }

        String sCurGrp =
            OiixEnvironmentOps.ssgetCurrentGroupOfUserux(System
                    .getProperty("user.name"));

        // A result equal to the string "ErrorException" is treated as no group and left out.
        if (sCurGrp != null && !sCurGrp.equals("ErrorException"))
        {
            if ( ! saGroup.contains(sCurGrp))
            {

                saGroup.add(sCurGrp);

            }
        }

        String sActiveGrp =
            OiixEnvironmentOps.ssgetCurrentActiveUserGroupux(System
                    .getProperty("user.name"));

        if (sActiveGrp != null && !sActiveGrp.equals("ErrorException"))
        {
            if ( ! saGroup.contains(sActiveGrp))
            {
                saGroup.add(sActiveGrp);
            }
        }

        String[] sGroups = OiixEnvironmentOps.getUnixGroups();
        int nLength = sGroups.length;

        if (nLength > 0)
        {
            for (int i = 0; i < nLength; i++)
            {
                String sGrp = sGroups[i];

                // Each system group is added once, after every earlier source, keeping their
                // relative order.
                if ( !saGroup.contains(sGrp))
                {
                    saGroup.add(sGrp);
                }
            }
        }

        return saGroup;

    }

    /**
     * Test routine
     * 
     * @param args
     */
    public static void main(String[] args)
    {

        // Puts a new panel in a 300 by 300 frame and shows it.
        Frame f = new Frame();

        OiifpUnixGroupPanel p = new OiifpUnixGroupPanel();
        f.add(p);
        f.setSize(300, 300);
        f.setVisible(true);

    }

}
