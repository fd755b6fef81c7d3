package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolXMLInstallLog;

/**
 * Finds the install logs of a component installed in a home, phase by phase, so that its
 * logged actions can be run again (on other nodes) or undone. Phase 1 and 8 are the two
 * install phases, 2 the linking phase.
 */
public class OiiiInstallLogManipulator
{
    /**
     * Deinstall runs the same three phases in reverse, so the last phase installed is undone
     * first.
     */
    private static final int[] s_installPhases   = { 1, 2, 8 };
    private static final int[] s_deinstallPhases = { 8, 2, 1 };

    /** Installers before this version logged everything in the first phase. */
    private static final String SINGLE_PHASE_VERSION = "2.1.0.0.0";

    private OiiiInstallCompInvEntry m_icie;
    private OiiiCompIdOhPair        m_idOh;
    private boolean                 m_bInstall;

    public OiiiInstallLogManipulator(OiiiInstallCompInvEntry icie, OiiiCompIdOhPair idOh,
                                     boolean bInstall)
    {
        m_icie = icie;
        m_idOh = idOh;
        m_bInstall = bInstall;
    }

    /** The phases, in the order they run for an install or a deinstall. */
    public static int[] getPhases(boolean bInstall)
    {
        // Cloned so that callers cannot change the shared order.
        return (int[]) (bInstall ? s_installPhases : s_deinstallPhases).clone();
    }

    public static OiiiVersion getSinglePhaseVersion()
    {
        return new OiiiVersion(SINGLE_PHASE_VERSION);
    }

    /**
     * The logs (OiiolLogManipulator) of the component for the phase, or null when it has none.
     * Undoing phase 8 also undoes the languages added to the component later.
     */
    public Vector getInstallLogManipulator(int nPhase)
    {
        // Only these three phases have logs; any other phase yields null, as does a log file that
        // is not there.
        if (nPhase != 1 && nPhase != 2 && nPhase != 8)
            return null;
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        int nHome = m_idOh.getOHIndex();
        // The location recorded in the XML inventory takes precedence over the plain location when
        // it is set.
        String sCompLoc = (m_icie.getLocationInXMLInventory() != null)
                          ? m_icie.getLocationInXMLInventory() : m_icie.getLocation();
        String sLog = iac.getXMLLogLoc(nHome, sCompLoc, nPhase);
        // For phase 1 only, fall back to the log location taken without a phase number.
        if (!new File(sLog).exists() && nPhase == 1)
            sLog = iac.getXMLLogLoc(nHome, sCompLoc);
        if (!new File(sLog).exists())
            return null;
        Vector vLogs = new Vector();
        vLogs.addElement(new OiiolXMLInstallLog(sLog));
        // Only a deinstall of phase 8 adds the language add-on logs, after the component's own
        // log; a null array adds none.
        if (!m_bInstall && nPhase == 8)
        {
            String[] asLangLogs = iac.getLangAddonXMLLogLocationsForDeinstall(nHome, sCompLoc);
            for (int i = 0; asLangLogs != null && i < asLangLogs.length; i++)
                vLogs.addElement(new OiiolXMLInstallLog(asLangLogs[i]));
        }
        return vLogs;
    }
}
