package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwAddNodePhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwPrereqWCDE;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqProgress;

/**
 * Base class for UI programming model InterfaceManager. This class define the interface which enables various UI
 * Manager implementations to implement direct interactions with a UI component. The concrete implementation
 * (graphic, silent or API) is chosen from system properties.
 */

public abstract class OiicSessionInterfaceManager
{

    private OiicInstallTimeSession m_oSession = null;
    private static final int GRAPHIC_MODE = 1;
    private static final int SILENT_MODE = 2;
    private static final int API_MODE = 3;
    // Page navigation results
    protected static final int NEXT = 0;
    protected static final int BACK = 1;

    protected OiifwPrereqWCDE m_oPrereqWCDE;

    protected OiixProgressListener m_progressListener = null;

    private static Hashtable s_interfaceTable = null;
    private static OiicSessionInterfaceManager s_oSessionInterfaceManager = null;

    static
    {

        // This maps each operating mode to the fully qualified class name of its implementation.
        // Every mode constant must have an entry, or Class.forName receives null.
        s_interfaceTable = new Hashtable(5, 5);
        s_interfaceTable.put(new Integer(GRAPHIC_MODE),
                "oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager");
        s_interfaceTable.put(new Integer(SILENT_MODE),
                "oracle.sysman.oii.oiic.OiicSilentInterfaceManager");
        s_interfaceTable.put(new Integer(API_MODE),
                "oracle.sysman.oii.oiic.OiicAPISessionInterfaceManager");
    }

    public OiicInstallTimeSession getSession()
    {
        return m_oSession;
    }

    /**
     * @param oSession OiicInstallTimeSession
     */
    public void setSession(OiicInstallTimeSession oSession)
    {
        this.m_oSession = oSession;
    }


    private static void createInterfaceManager()
    {
        // Graphic mode is the default when neither the API property nor a silent/noGUI property
        // selects another mode.
        int operatingMode = GRAPHIC_MODE;


        if (System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true"))
        {
            operatingMode = API_MODE;
        }

        String noGUI = System.getProperty("oracle.installer.noGUI");

        // Silent mode is chosen when oracle.installer.silent is "true" or oracle.installer.noGUI
        // is "yes", ignoring case, but API mode always takes precedence because it is tested first
        // and then excluded here.
        if((Boolean.getBoolean("oracle.installer.silent") || (noGUI != null && noGUI.toLowerCase().equals("yes")))
            && operatingMode != API_MODE)
        {
            operatingMode = SILENT_MODE;
        }

        try
        {
            // The class is loaded reflectively, so a renamed or missing implementation class
            // surfaces only at run time as ClassNotFoundException. The class must be public, with
            // a public no-argument constructor, or newInstance fails.
            Class interfaceManagerClass = Class.forName((String) s_interfaceTable.get(new Integer(
                    operatingMode)));
            s_oSessionInterfaceManager = (OiicSessionInterfaceManager) interfaceManagerClass.newInstance();

        }
        catch (ClassNotFoundException e)
        {

            // Each failure is only logged. The singleton stays null, so getInterfaceManager
            // returns null and the next call tries to create it again.
            OiiolTextLogger.appendException(e);
        }
        catch (InstantiationException e)
        {
            OiiolTextLogger.appendException(e);
        }
        catch (IllegalAccessException e)
        {
            OiiolTextLogger.appendException(e);
        }
    }

    /**
     * Gets the InterfaceManager for the installer, creating it on first use
     *
     * @return InterfaceManager object
     */
    public static OiicSessionInterfaceManager getInterfaceManager()
    {
        // Creation is lazy and unsynchronized, so two threads calling this at the same time could
        // each build an instance, and the last one written wins.
        if (s_oSessionInterfaceManager == null)
        {
            createInterfaceManager();
        }

        return s_oSessionInterfaceManager;
    }


    /**
     * Performs the operation of a wizard page
     *
     * @param wizardElem The wizard chain element
     * @param isBack     Whether navigating back
     * @return The status of execution
     */
    public int doWizardPageOperation(OiifbWizChainDlgElem wizardElem, boolean isBack) throws
                                                                                      OiifbEndIterateException
    {
        // By default the wizard always advances; subclasses override this to run the page.
        return NEXT;
    }

    /**
     * Triggers an alert
     *
     * @param title         Title
     * @param msg           Message
     * @param iconType      Icon type
     * @param buttonType    Button type
     * @param defaultButton Default button
     * @param alertType     Alert type
     * @param bSelectable   Whether the message is selectable
     * @return The alert response
     */
    public int displayAlert(String title,
                            String msg,
                            int iconType,
                            int buttonType,
                            int defaultButton,
                            int alertType,
                            boolean bSelectable)
    {
        // These are default no-op responses. Implementations are expected to override them to show
        // a real alert.
        return 1;
    }
    public int displayAlert(String title,
                            String msg,
                            int iconType,
                            int buttonType,
                            int defaultButton,
                            int alertType)
    {
        return 1;
    }

    public void initialize()
    {
    }

    /**
     * @return oracle.sysman.oii.oiix.OiixProgressListener
     */
    public OiixProgressListener getProgressListener()
    {
        // This returns null even though m_progressListener may have been set; subclasses provide
        // the real listener.
        return null;
    }

    /**
     * @param progressListener oracle.sysman.oii.oiix.OiixProgressListener
     */
    public abstract void setProgressListener(OiixProgressListener progressListener);

    public void dispose()
    {
        // This clears only the static singleton, not the session or any listener. The next
        // getInterfaceManager call rereads the system properties and builds a fresh instance.
        s_oSessionInterfaceManager = null;
    }


    public void disposePreStateChangeElements()
    {
        // The null check makes repeated calls harmless, and the field is cleared afterward so the
        // element is disposed only once.
        if (m_oPrereqWCDE != null)
        {
            m_oPrereqWCDE.dispose();
        }

        m_oPrereqWCDE = null;
    }


    /**
     *
     * @param handlerType int
     * @param sTitle String
     * @param	nFlags int the operational flags
     * @return oracle.sysman.oii.oiic.OiicInstallCancelHandler
     */
    public abstract OiicInstallCancelHandler getInstallCancelHandler(int handlerType, String sTitle, int nFlags);

    /**
     * get hold of an initialise retry handler
     * @param title String
     * @param sMessage String
     * @param nRetryCount int
     * @param nFlags int
     * @param bTimer boolean
     * @return oracle.sysman.oii.oiif.oiifb.OiifbIRetry
     */
    public abstract OiifbIRetry getRetryHandler(String title, String sMessage, int nRetryCount, int nFlags, boolean bTimer);

    public abstract OiifbIRetry getRetryHandler(String sMessage, int nRetryCount, int nFlags);

    public abstract boolean processLicenceDialog() throws OiifbEndIterateException;

    /**
     * This returns null when the startup location property is unset, when LICENSE_LOCATION is
     * missing or empty, or when the resolved file does not exist. Only the last case is logged.
     */
    protected String getLicenceFileName()
    {
        String lic = null;
        String dir = System.getProperty("oracle.installer.startup_location");
        if (dir == null)
        {
            return lic;
        }

        lic = OiixOraparam.getOraparamProfileString("LICENSE_LOCATION", null);
        if (lic == null || lic.length() == 0)
        {
            return null;
        }

        // The LICENSE_LOCATION value is treated as relative to the startup directory.
        lic = OiixPathOps.concatPath(dir, lic);

        File l = new File(lic);

        if (!l.exists())
        {
            OiiolTextLogger.appendText(OiixResourceBundle.getString
                                                          ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_LICENSE_NOT_FOUND")
                                                          + lic);
            return null;
        }

        return lic;
    }

    public abstract String getRootSHMessage(Object sArgs[], boolean bTemp);

    public abstract void logMessage(String msg);

    public abstract String getDiskLocation(String sMsg, String sPref, int outNoMembers) throws
            OiiiDiskNotFoundException;

    public int doInvSetupOperations(String sInvLoc, String unixGroup) throws OiifbEndIterateException
    {
        // Updates the inventory location, sets the area controls and grabs the locks

        OiipgBootstrap pgb = new OiipgBootstrap();

        try
        {
            // The cast assumes the session is an OiicPullSession. Any other session type throws
            // ClassCastException, which the catch below turns into an alert and a BACK result.
            OiicPullSession pullSession = (OiicPullSession) getSession();

            // The order matters: the inventory location is updated before the area controls are
            // set from it, and the locks are grabbed last.
            pgb.updateInventoryLoc(this, sInvLoc, unixGroup);
            pullSession.setAreaControls(sInvLoc);
            pullSession.grabLocks();

            return NEXT;
        }
        catch (Exception ex)
        {
            String errString = ex.getMessage();
            // A non-empty exception message is used as a resource key, not shown as raw text. Only
            // a null or empty message falls back to the generic S_INV_SETUP_ERR text.
            if (errString == null || errString.length() == 0)
            {
                errString = OiixResourceBundle.getString
                            ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INV_SETUP_ERR");
            }
            else
            {
                errString = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", errString);
            }

            String sTitle = OiixResourceBundle.getString
                            ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INVENTORY_LOC");

            // These are the same icon, button, default and alert-type codes that showMessage
            // passes.
            displayAlert(sTitle, errString, 50, 1, 1, 20);

            // Returning BACK tells the wizard to stay on or return to the inventory page rather
            // than advance.
            return BACK;
        }
    }

    public abstract boolean performInvSetupRootOperations(String args[]) throws IOException;


    public void showMessage(String sMessage)
    {
        String sTitle = OiixResourceBundle.getString
                        ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INVENTORY_LOC");

        displayAlert(sTitle, sMessage, 50, 1, 1, 20);
    }

    public abstract int processConfigTools(OiifwAutoConfigWCDE oAutoConfigWCDE,
            boolean invokeConfigAssistants, OiicInstPostActionsPhase postActionsPhase,
            Vector runConfigList, Vector runInstAsRootCfgList)
            throws OiifbEndIterateException;

    /**
     * Processes the configuration tools
     *
     * @param oAutoConfigWCDE
     * @param invokeConfigAssistants
     * @param postActionsPhase
     * @param runConfigList
     * @throws OiifbEndIterateException
     */
    public abstract int processConfigTools(OiifwAutoConfigWCDE oAutoConfigWCDE,
            boolean invokeConfigAssistants, OiicInstPostActionsPhase postActionsPhase,
            Vector runConfigList) throws OiifbEndIterateException;

    public int doRebootOperations()
    {
        // By default this returns BACK, meaning no reboot step is performed.
        return BACK;
    }

    /**
     * This method checks whether OIIC variable RESTART_SYSTEM is set or not
     *
     * @return Returns true if RESTART_SYSTEM is set else false
     */
    protected boolean isRestartVariableSet()
    {
        OiicInstallTimeSession oSession = getSession();
        // A missing RESTART_SYSTEM variable would cause a NullPointerException here; there is no
        // null check.
        OiisVariable oRestartVar = oSession.getSessionContext()
                .getVariable("RESTART_SYSTEM");
        return oRestartVar.getAdvice();
    }

    protected boolean isRestartRemoteVariableSet()
    {
        OiicInstallTimeSession oSession = getSession();
        OiisVariable oRestartRemoteVar = oSession.getSessionContext()
                .getVariable("RESTART_REMOTE_SYSTEM");

        return oRestartRemoteVar.getAdvice();
    }

    /**
     * Returns the value of OIIC variable RESTART_SYSTEM
     *
     * @return Returns true if RESTART_SYSTEM is set to be true else false
     */
    protected boolean getRestartVarValue()
    {
        OiicInstallTimeSession oSession = getSession();

        OiisVariable oRestartVar = oSession.getSessionContext()
                .getVariable("RESTART_SYSTEM");

        // Unboxing throws NullPointerException if the variable's value is null, and
        // ClassCastException if the value is not a Boolean.
        return (Boolean) oRestartVar.getValue();
    }

    /**
     * Returns the value of OIIC variable RESTART_REMOTE_SYSTEM (used for the remote nodes)
     *
     * @return Returns true if RESTART_REMOTE_SYSTEM is set to be true else false
     */
    protected boolean getRestartRemoteVarValue()
    {
        OiicInstallTimeSession oSession = getSession();
        OiisVariable oRestartRemoteVar = oSession.getSessionContext()
                .getVariable("RESTART_REMOTE_SYSTEM");

        return (Boolean) oRestartRemoteVar.getValue();
    }

    public abstract void setupInstallProgress(OiifwActionsPhaseWCDE m_oActionsPhaseWCDE,
            int normalProd, int specialProd);

    public boolean isNextSessionSet()
    {

        OiicInstallTimeSession oSession = getSession();
        OiisVariable oNextSessionVar = oSession.getSessionContext()
                .getVariable("NEXT_SESSION");

        OiisVariable oEndSessionVar = oSession.getSessionContext()
                .getVariable("SHOW_END_SESSION_PAGE");

        boolean bRet = false;

        // This is true only when NEXT_SESSION is advised and true, and SHOW_END_SESSION_PAGE is
        // advised and false. In other words, a following session is chained and no end page is
        // shown.
        if (oNextSessionVar.getAdvice() && (Boolean) oNextSessionVar.getValue() &&
                oEndSessionVar.getAdvice() && !(Boolean) oEndSessionVar.getValue())
        {
            bRet = true;
        }
        return bRet;
    }

    /**
     * The bVarSet flag means the user supplied the host name. Without it, the method fails
     * whenever the machine has several network interfaces or the oraparam setting asks for the
     * host name to be shown.
     */
    public boolean validateHostName(String sHostName, boolean bVarSet) throws OiifbEndIterateException {
        boolean bMultipleNIC = OiinNetOps.getNetOps().hasMultipleNICs();
        int nShow = OiixOraparam.getShowHostNameValue();
        // A show-hostname value of 1 always counts. A value of 2 counts only when there are
        // multiple NICs or the name is not fully qualified; see canShowHostNameConditionally.
        boolean bOraparam = ((nShow == 1) || canShowHostNameConditionally(sHostName));

        try {
            if ((!bVarSet) && (bMultipleNIC || bOraparam)) {
                //fail if environment has multiple NICs or user specifically requested to show HOSTNAME value
                throw new Exception(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_HOSTNAME_ERROR_MULTIPLE_NIC"));
            } else if (bVarSet && (sHostName == null || sHostName.trim().equals(""))) {
                //fail if there is no hostname to validate
                throw new Exception(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_HOSTNAME_ERROR_EMPTY"));
            } else if (bVarSet && !OiinNetOps.isValidHostName(sHostName)) {
                //fail if hostname is invalid
                throw new Exception(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_HOSTNAME_ERROR_INVALID"));
            }

            //fail if we can't resolve hostname to IP address.
            String sHostAddress = OiinNetOps.getNetOps().ping(sHostName);

            if (bVarSet && (sHostAddress == null)) {
                throw new Exception(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_HOSTNAME_ERROR_CANNOT_LOOKUP"));
            }

        } catch (Exception e) {
            // All validation failures go through showError and return false. An
            // OiifbEndIterateException thrown by showError propagates to the caller.
            showError(e.getMessage());
            return false;
        }

        String sWarnMsg = null;

        // A name that is valid but not fully qualified yields only a warning. The result then
        // depends on the implementation's showWarning answer.
        if (bVarSet && !OiinNetOps.isFQDN(sHostName)) {
            sWarnMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_HOSTNAME_WARNING_NON_FQDN");
        }

        if (sWarnMsg != null) {
            return showHostNameWarning(sHostName, sWarnMsg);
        }

        return true;
    }

    public abstract void showError(String errorMsg) throws OiifbEndIterateException;

    public abstract boolean showWarning(String warningMsg);

    public boolean showHostNameWarning(String hostName, String warningMsg) {
        return showWarning(warningMsg);
    }

    protected boolean canShowHostNameConditionally(String sHostName) {
        int nShow = OiixOraparam.getShowHostNameValue();
        return  (nShow == 1) || ((nShow == 2) && (OiinNetOps.getNetOps().hasMultipleNICs() || !OiinNetOps.isFQDN(sHostName)));
    }

    public abstract OipcpPrereqProgress getPrereqProgress(OiifwPrereqWCDE m_oPrereqWCDE);

    public abstract void setupAddNodeProgress(OiifwAddNodePhaseWCDE m_oActionsPhaseWCDE,
            int normalProd, int specialProd);

    public abstract void setSkipAllConfigTools(boolean bSkipConfigTools);

    public abstract void showNextSessionProgress();

    public void hideSplashScr()
    {
    }


    /**
     * Returns whether the installer can navigate to the previous page.
     */
    public boolean canNavigateBack(){
        // Back navigation is disabled unless a subclass enables it.
        return false;
    }
}
