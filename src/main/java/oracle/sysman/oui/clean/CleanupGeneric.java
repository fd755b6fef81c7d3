package oracle.sysman.oui.clean;

import java.util.List;
import java.util.Properties;

import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oui.clean.util.CleanupLogging;

/**
 * Abstract class acts as a base class for various platform(UNIX, Windows) specific implementations
 * 
 *
 */
public abstract class CleanupGeneric extends OiicBaseApp implements Cleanup
{
    private static final String APP_PREFIX = "oui";

    protected CleanupContext context = null;

    private String endMsg;

    /**
     * CleanupGeneric Constructor
     * 
     * @param _context
     */
    public CleanupGeneric(CleanupContext _context)
    {
        // APP_PREFIX names the application to the base installer app.
        super(APP_PREFIX);
        this.context = _context;
    }

    /**
     * Initialize the cleanup engine
     * 
     * @param props input properties
     */
    public void initialize(Properties props)
    {
        OiiolTextLogger.appendText("OUI Cleanup : Initiaizing cleanup eninge");
        OiiolTextLogger.appendText("----------------------------------------");
        // The order matters: the properties must be set up before the command line is parsed from
        // the context, and init runs last so it can see the parsed options.
        context.setup(props);
        processCmdLine(context.getCmdArgs());
        setAdditionalProperties();
        context.init();
    }

    /**
     * Validates the mandatory inputs
     * 
     * @return boolean 
     */
    public boolean validateInputs()
    {
        OiiolTextLogger.appendText("OUI Cleanup : Validating mandatory inputs");
        OiiolTextLogger.appendText("-----------------------------------------");
        return context.validateInputs();
    }

    /**
     * Prepare the platform specific session for clean up
     * 
     * @throws OiifbEndIterateException 
     */
    public void prepare() throws OiifbEndIterateException
    {
        OiiolTextLogger.appendText("OUI Cleanup : Preparing cleanup engine");
        OiiolTextLogger.appendText("--------------------------------------");
        // Session variables and Oracle home validation come before the platform step, which needs
        // the home, for example for the Windows registry lookup.
        prepareSession();
        preparePlatform();
        context.prepareCleanupList();
    }

    /**
     * Prepare the session for clean up
     * 
     * @throws OiifbEndIterateException 
     */
    private void prepareSession() throws OiifbEndIterateException
    {
        // init sessions
        context.initSessions(this);
        CleanupLogging.logStartMsg();
        // if running in interactive mode and not in API mode, prompt for the session variables
        if ((!OiixInstallUtil.isSilent()) && (!context.isAPIMode())) {
            context.promptSessionVariables();
        }
        context.initVars();
        // An invalid home aborts the whole run through OiifbEndIterateException.
        if (!context.validate("ORACLE_HOME", context.getOracleHome())) {
            throw new OiifbEndIterateException("Invalid oracle home");
        }
    }

    /**
     * Prepare the platform specific operations for clean up
     * 
     * @throws OiifbEndIterateException 
     */
    protected abstract void preparePlatform() throws OiifbEndIterateException;

    /**
     * Cleans up the remote cluster nodes
     * 
     * @return boolean
     * @throws OiifbEndIterateException 
     */
    public boolean cleanRemote() throws OiifbEndIterateException
    {
        OiiolTextLogger.appendText("");

        // Skipping remote cleanup still counts as success.
        if (!context.isRemoteCleanRequired()) {

            OiiolTextLogger.appendText("****************************************************");
            OiiolTextLogger.appendText("OUI Cleanup : Remote cleanup NOT needed");
            OiiolTextLogger.appendText("****************************************************\n");
            return true;
        }

        CleanupTask remote = CleanupFactory.getRemoteCleanupTask();

        return clean(remote);

    }

    /**
     * Cleanup the local node
     * 
     * @return boolean
     * @throws OiifbEndIterateException 
     */
    public boolean cleanLocal() throws OiifbEndIterateException
    {
        OiiolTextLogger.appendText("");

        if (!context.isLocalCleanRequired()) {
            OiiolTextLogger.appendText("****************************************************");
            OiiolTextLogger.appendText("OUI Cleanup : Local cleanup NOT needed");
            OiiolTextLogger.appendText("****************************************************\n");
            return true;
        }

        CleanupTask local = CleanupFactory.getLocalCleanupTask();

        return clean(local);
    }

    /**
     * Performs the clean operations
     * 
     * @param task
     * @return boolean
     * @throws OiifbEndIterateException 
     */
    private boolean clean(CleanupTask task) throws OiifbEndIterateException
    {

        OiiolTextLogger.appendText("****************************************************");
        OiiolTextLogger.appendText("OUI Cleanup : " + task.getName() + " cleanup starts");
        OiiolTextLogger.appendText("****************************************************\n");

        // The steps run in a fixed order: services are stopped and the home detached before its
        // files, the inventory and the base are removed. Each step's boolean result is ignored,
        // and this method always returns true unless an exception is thrown.
        task.initialize(context);

        task.cleanServices();

        task.detachHome();

        task.cleanReference();

        task.cleanHome();

        task.cleanInventory();

        task.cleanBase();

        OiiolTextLogger.appendText("");
        OiiolTextLogger.appendText("****************************************************");
        OiiolTextLogger.appendText("OUI Cleanup : " + task.getName() + " cleanup completes");
        OiiolTextLogger.appendText("****************************************************\n");

        return true;
    }

    /**
     * Ends the clean up
     */
    public void dispose()
    {
        OiiolTextLogger.appendText("OUI Cleanup : Ending the session");
        OiiolTextLogger.appendText("--------------------------------");

        // perform platform specific operations i.e. Windows - pause before leaving
        disposePlatform();

        // Platform disposal runs before the session ends, because the Unix version reads node
        // state from the context.
        context.endSession();

        //prints end msg
        CleanupLogging.logEndMessage(context.isAPIMode(), context.getLogLoc());

        // The context is nulled, so any further call on this object that needs it will throw a
        // NullPointerException.
        context = null;
    }

    /**
     * Perform platform specific cleanup operations i.e. Windows - pause before leaving
     * 
     */
    protected abstract void disposePlatform();

    /**
     * Returns the list of messages summarizing the actions that were taken during deinstallation.
     *
     * @return a list of messages summarizing the actions that were taken during deinstallation.
     */
    public List<String> getCleanSummary()
    {
        return CleanupLogging.getCleanSummary();
    }

    /**
     * Returns the exit code for the deinstall session. This is the equivalent of a program/script exit code.
     *
     * @return the exit code for the deinstall session.
     */
    public int getExitCode()
    {
        return OiicExitCode.getExitCode();
    }

    /**
     * Returns an exit message associated with the deinstall session. This can be the user-displayable
     * equivalent of a program/script exit message.
     *
     * @return an exit message associated with the deinstall session.
     */
    public String getExitMessage()
    {
        // endMsg is never assigned here, so this returns null.
        return endMsg;
    }

    public boolean isDisplayHelp()
    {
        return isHelpOptionSpecified();
    }

    public String showHelp()
    {
        return displayHelp();
    }
}
