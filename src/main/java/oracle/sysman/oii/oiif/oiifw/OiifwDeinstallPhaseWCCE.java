/*
 * Drives the deinstall phase of the wizard. It first asks the user about deleting home files and
 * stops if a home being removed is still referenced by other homes. It runs the components'
 * deinstall config tools, home by home. Then, for each home, it copies that home's properties into
 * System properties and replays the deinstall actions recorded in each component's install logs
 * over five phase passes. After that it relinks, updates the inventory entries, removes oneoffs
 * and homes, and saves the inventory. initialize must run after the constructor and before
 * doOperation, because every progress call uses the listener it sets; doOperation sets
 * m_sGenActionsLoc for each home just before doComponentDeinstalls reads it.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.oii.oiic.OiicDeinstallSession;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallLogManipulator;
import oracle.sysman.oii.oiii.OiiiInstallMiniPatchsetInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchSetInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiij.OiijFastCopyConstants;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilWinActionsDeinstall;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolConfigLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolDefaultCopyGroupLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLConfigLog;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterExecution;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisGenActionsReader;
import oracle.sysman.oii.oiis.OiisIdentifierOps;
import oracle.sysman.oii.oiis.OiisInstantiateInfo;
import oracle.sysman.oii.oiis.OiisMakeDeps;
import oracle.sysman.oii.oiis.OiisMakeDepsReader;
import oracle.sysman.oii.oiis.OiisPreRequisiteVar;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisRelinkActions;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixInstantiateOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.property.OUIPropertiesManager;

/**
 * Deinstall Phase operation for OUI wizard framework
 * This is the class that supervises deinstallation of components in the OUI framework.
 *
 */
public class OiifwDeinstallPhaseWCCE implements OiifbWizOperation {

    /* instance variables */
    private OiicInstallTimeSession m_instSession;
    /**
     * Source of the component, oneoff and home removal lists; deinstallUpdate also writes the
     * removed components' references, dependencies and top-level status back into it.
     */
    private OiicSessionPlan m_sessionPlan;
    /**
     * Null until initialize runs; doOperation and nearly every helper report status through it, so
     * calling doOperation first fails on the first status update.
     */
    private OiifrProgressActionListener m_progressListener;

    /**
     * Polled by doComponentDeinstalls around every replayed log entry, so a user cancel takes
     * effect between actions and never in the middle of one.
     */
    private OiifbProgressControl    m_progressControl;


    /**
     * Owning actions phase: it supplies the session and progress control, its current phase is
     * reset to 0 when doOperation starts, and its needLinkPhase decides whether relinking may run.
     */
    private OiifwActionsPhaseWCDE m_actionsPhase;
    private OiicSessionInterfaceManager m_interfaceManager;
    /**
     * Progress total shared across all components; the constructor sets it to the number of
     * component removals, not to a byte size, and updateProgressLog divides it per component.
     */
    private long m_lDeinstallProgressBytes = 0;
    /**
     * Path of the home's inventory/instantiate.xml, recomputed for each home just before
     * doComponentDeinstalls, which loads the global instantiates from it when the file exists.
     */
    private String m_sGenActionsLoc;

    /**
     * Constant false, so the debug logging in cleanCompDir depends only on the text logger's
     * level.
     */
    private static final boolean s_debug = false; 
    private static final int s_debugCategory = 1024;
    
    /**
     * Read once per instance; when the option is set, doOperation shows a blocking alert after the
     * component deinstall, after home removal and after the inventory save, so the run pauses
     * between these stages.
     */
    private final boolean m_bPauseBetweenDeinstallPhases = OiixInstallUtil.isOptionSet("oracle.installer.pauseBetweenDeinstallPhases");

    /**
     * constructor
     * */
    public OiifwDeinstallPhaseWCCE(OiifwActionsPhaseWCDE actionsPhase) {
        // Starts null; doOperation assigns the instantiate.xml path per home before any component
        // actions run.
        m_sGenActionsLoc = null;
        m_instSession = actionsPhase.getInstallSession();
        m_sessionPlan = m_instSession.getSessionPlan();
        m_progressControl = actionsPhase.getProgressControl();
        m_actionsPhase = actionsPhase;
        m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
        // The progress total is the count of component/home pairs to remove; for example, 6 pairs
        // set it to 6, and updateProgressLog later splits it per component.
        Vector vDeinstallList = m_sessionPlan.getRemoves(10);
        long lProgressBytes = vDeinstallList.size();
        setDeinstallProgressBytes(lProgressBytes);
    }
    
    /**
     * Gets called after the constructor
     */
    public void initialize() {
        // The interface manager's progress listener must be an OiifrProgressActionListener, or
        // this cast throws ClassCastException.
        m_progressListener = (OiifrProgressActionListener) m_interfaceManager.getProgressListener();
        m_progressListener.onStartDeinstall();
        // Phase 1 opened here is closed by onDonePhase(1) at the end of a doOperation that
        // completes without exception.
        m_progressListener.onStartPhase(1);
    }

    /**
     * operation work - behaves as method in the override for flows
     */

     public int doOperation(boolean isBack)
         throws OiifbEndIterateException {
         // The installer thread drops to minimum priority for the deinstall work; the saved
         // priority is restored just before the normal return.
         Thread main = Thread.currentThread();
         int priority = main.getPriority();
         main.setPriority(Thread.MIN_PRIORITY);

        // Resets the owning phase's current phase to 0 before any work.
        m_actionsPhase.setCurrentPhase(0);
        /*
         * check if we are in Deinstall mode - if we are bring up a window giving
         * users a possibility to say yes or no for deleting the directory or not
         * */
        if (m_instSession.isDeinstallMode()) {
            // Only a deinstall session gets the two confirmation steps; other sessions in
            // deinstall mode go straight to the removals.
            if (m_instSession instanceof OiicDeinstallSession) {
                OiicDeinstallSession deinstallSession = (OiicDeinstallSession) m_instSession;

                // Iterating through the homeList, to see if the user wants to remove all the
                // files in that directory.
                if (!warnRemoveAllFiles(deinstallSession)) {
                    // Returning 1 ends the operation before anything is removed, because the user
                    // chose to stop at the remove-files warning.
                    return 1;
                }
                                
                // before removing any home, forewarn the user of possible breakage of
                // other homes containing references to this home (ie. this home in inst.xml)
                if (! OiixInstallUtil.isOptionSet("oracle.installer.allDepHomes") && !warnHomesContainingReferences(deinstallSession)) {
                    // Reached when some home being removed is still referenced by another home;
                    // the check is skipped when the allDepHomes option is set.
                    return 1;
                }
            }
        }

        /*
         * get up the list of components to deinstall
         */
        Vector ohList = m_sessionPlan.getRemoves(10);

        // Groups the pairs by home index; Hashtable key enumeration has no defined order, so homes
        // are processed in no particular order.
        Hashtable homeVsComps = getHomeVsCompsTable(ohList);

        //get the list of oneoffs to deinstall
        Vector vDeinstallOneOffOhList = m_sessionPlan.getOneoffRemoves();

        // Encloses every step after the warnings, so the catch clauses at the end map a cancel and
        // checked failures to OiifbEndIterateException.
        try {
            /*
             * create the list of install entries corresponding to the deinstall list
             */
            OiiiInstallCompInvEntry []icies = getInstallInvEntriesForDeinstall(ohList);

            /*
             * This is to ensure that we pass global properties to config tools
             * at deinstall time.
             */
            if (m_instSession.isDeinstallMode() && ! OiixInstallUtil.isAPIMode()) {
                // Config tools run only in deinstall mode outside API mode, and before any home's
                // component actions are replayed.
                m_progressListener.setStatus(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_LOG_DEINSTALL_CONFIG_TOOLS_BEGIN"));
                doConfigDeinstallsByCF(ohList);
            }
            /*
             * A cancel raised while deinstalling the components is held back
             * and thrown only after the inventory has been saved.
             */            
            OiifbCancelException exCancel = null;
            // Holds any non-cancel failure from the per-home loop so that
            // OiisRelinkActions.removeAll still runs before the failure is thrown.
            OiifbEndIterateException exFailure = null;
            /*
             * now do the home specific work, like loading the system
             * properties with the values of each home
             * */
            try {
            	// The same inventory singleton is used by every helper, so entries read here
            	// reflect earlier updates in this run.
            	OiiiInstallInventory instInv = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();

            	// One backup set is reused for all homes; unloadHomeProperties empties it after
            	// each home, so every home starts from a clean backup.
            	Properties backUp = new Properties();
            	int intVal = 0;
            	Vector vComps = null;
            	Properties homeProps = null;
            	// Once any home sets relink, it stays true for the rest of the loop.
            	boolean relink = false;
            	
            	Enumeration homes = homeVsComps.keys();

            	while (homes.hasMoreElements()) {
            		Integer hIdx = (Integer) homes.nextElement();
            		intVal = hIdx.intValue();
            		vComps = (Vector) homeVsComps.get(hIdx);
            		// Session globals are set up for this home index before its components'
            		// actions run, so later actions resolve variables against this home.
            		m_instSession.getSessionContext().setupGlobalVars(intVal);

            		// read the windows actions of this home
            		OiilWinActionsDeinstall.readWinActions(instInv, intVal);
            		
            		// Relinking is flagged when the home still records at least as many components
            		// as are being removed; for example, 12 recorded and 3 removed sets relink.
            		if (instInv.getAllCompsVect(intVal).size() >= vComps.size()) {
            			relink = true;
            		}

            		// Built from this home's subset in vComps order, so index i of homeIcies
            		// matches element i of vComps, which doComponentDeinstalls relies on.
            		OiiiInstallCompInvEntry[] homeIcies = getInstallInvEntriesForDeinstall(vComps);
            		OiiiOracleHomeInfo ohInfo = instInv.getHomeInfo(intVal);
            		
            		homeProps = ohInfo.getHomeProperties();
            		// Only a non-empty property set is loaded; an empty one leaves backUp
            		// untouched, and the restore step below is skipped.
            		if (homeProps != null && homeProps.size() != 0) {
            			loadHomeProperties(homeProps, backUp);
            		}
            		
            		// Checks whether this home itself is among the homes the plan removes
            		// entirely.
            		List removeHomes = m_sessionPlan.getHomesToRemove();
            		int nIndex = -1;
            		
            		if (!OiixUtil.isEmpty(removeHomes)) {
            			nIndex = OiixVectorOps.vectIndexOf(removeHomes, ohInfo);
            		}
					
					// For a home that is not being removed, the removeallfiles option is cleared,
					// so processDeinstallAction does not add the noopForRemoveAll input to its
					// actions.
					if (nIndex == -1) {
						OiixInstallUtil.unsetOption("oracle.installer.removeallfiles");
					}										

                    if (m_instSession instanceof OiicDeinstallSession) {
                    	// Gives OiisRelinkActions the session for the component actions; it is
                    	// cleared again after the loop.
                    	OiisRelinkActions.setInstTimeSession(m_instSession);
                    }

                    // Reset for each home so that a home with no location does not use the
                    // previous home's instantiate.xml path.
                    m_sGenActionsLoc = null;
                    if ( instInv.getHomeLocation(intVal) != null) {
	                	m_sGenActionsLoc = OiixPathOps.concatPath(instInv.getHomeLocation(intVal), "inventory");
	                	m_sGenActionsLoc = OiixPathOps.concatPath(m_sGenActionsLoc, "instantiate.xml");
                    }
                    // A cancel thrown here leaves the loop and skips the remaining homes, the
                    // property restore and the relink.
                    doComponentDeinstalls(vComps, homeIcies);

                    // Restores System properties after each home, so one home's properties do not
                    // leak into the next home's actions.
                    if (backUp.size() != 0) {
                    	unloadHomeProperties(backUp);
                    }
            	}
            	
            	/**
            	 * Relinking at the end.
            	 */
            	if (relink && m_actionsPhase.needLinkPhase() && m_instSession.isDeinstallMode()) {
            		// Relinking runs once, after every home's files have been handled, and only in
            		// deinstall mode when the actions phase needs a link phase.
            		doRelink();
            	}
            	
                if (m_instSession instanceof OiicDeinstallSession) {
                    OiisRelinkActions.setInstTimeSession(null);
                }
            }
            catch (OiifbCancelException cancelEx) {
                // The cancel is held so the inventory update and save still happen before it is
                // thrown.
                exCancel = cancelEx;
            }
            catch (Exception ex) {
                // The stack trace is logged only at trace level; the exception itself is wrapped
                // and thrown after cleanup.
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE ) {
                    OiiolTextLogger.appendException(ex);
                }
                exFailure = new OiifbEndIterateException(ex);
            }

            /**
             * Clean up deinstall bookkeeping for the actions instance.
             */
            OiisRelinkActions.removeAll();
            // Any other failure ends the phase here, so the inventory keeps the entries of the
            // components whose deinstall did not complete.
            if (exFailure != null) {
                // Thrown before deinstallUpdate and saveInventory, so none of this run's removals
                // reach the saved inventory.
                throw exFailure;
            }
            
            /*
             * modify the inventory-resident data table
             * */
            deinstallUpdate(ohList, icies);
            // Reached on success or on a held cancel; deinstallUpdate has already removed the
            // entries of every pair that doComponentDeinstalls marked deinstalled, including those
            // visited before a cancel.
            if (true == m_bPauseBetweenDeinstallPhases)
                OiifmAlert.displayError("Deinstall of components on current node complete.");
            
            /**
             * Deinstall the oneoffs for each home.
             */ 
            if(exCancel == null) {
                // Oneoffs and whole homes are removed only when no cancel was raised.
                doOneoffDeinstalls(vDeinstallOneOffOhList);
                removeHomes();
            }
            
            // Second optional pause, after oneoffs and homes are gone.
            if(true == m_bPauseBetweenDeinstallPhases)
                OiifmAlert.displayError("Homes removed.");
            
            /*
             * now flush out current install inventory data
             * */
            if (m_instSession.isDeinstallMode()) {

                if (m_instSession instanceof OiicDeinstallSession) {
                    OiicDeinstallSession deinstallSession = (OiicDeinstallSession) m_instSession;
                    // The library loaders held by the deinstall session are released before the
                    // inventory is written.
                    deinstallSession.clearAllLibLoaders();
                }

                // The inventory is written only in deinstall mode; in other modes the in-memory
                // changes stay unsaved here.
                saveInventory();
            }

            // Third optional pause, after the inventory save.
            if(true == m_bPauseBetweenDeinstallPhases)
                OiifmAlert.displayError("Inventory saved on current node.");
            
            
            if(exCancel != null) {
            	// The held cancel is thrown only now, after the save; it is wrapped at the outer
            	// catch, so disposeHomeInvInfo and the done notifications are skipped.
            	throw exCancel;
            }
            
            
            // Drops the in-memory home inventory info once the deinstall has fully completed.
            disposeHomeInvInfo();
            
            // For an install session (an upgrade run), the dependency engine is disposed and the
            // session globals are set up for the upgrade that follows.
            if (m_instSession instanceof OiicInstallSession) {
                OiicInstallSession installSession = ((OiicInstallSession)m_instSession);
                OiiodDepEngine depEngine = installSession.getDepEngine();
                depEngine.dispose();
                
                m_instSession.getSessionContext().setupGlobalVarsForUpgrade();
            }
            // Pairs with onStartDeinstall and onStartPhase(1) from initialize.
            m_progressListener.onDoneDeinstall();            
            m_progressListener.onDonePhase(1);  
        } catch (OiifbEndIterateException endException) {
            // Already the operation's own failure type, so it is rethrown unchanged.
            throw endException;
        }  catch(OiifbCancelException oce) {
	    // Wraps a cancel, including the held one, so callers see a single exception type.
	    throw new OiifbEndIterateException(oce);
        }
        catch (Exception e) {
            // Any other exception is only printed, and the method falls through to restore the
            // priority and return 0.
            e.printStackTrace();
	}
        // Restores the priority saved at the start; this is reached on the normal return only.
        main.setPriority(priority);
        return 0;
    }
    
    /**
     * gets a Hashtable keyed by OraHome index that has a Vector of OiiiCompIdOhPair for each 
     * home
     * */
    private Hashtable getHomeVsCompsTable(Vector homes) {
        // Keeps the input order within each home; for example, pairs A@1, B@2, C@1 give {1: [A,
        // C], 2: [B]}.
        Hashtable homeVsComps = new Hashtable();
        for (int i = 0; i < homes.size(); i++) {
            OiiiCompIdOhPair oh = (OiiiCompIdOhPair) homes.elementAt(i);
            Integer homeIndex = new Integer(oh.getOHIndex());            
            Vector comps = (Vector) homeVsComps.get(homeIndex);
            if (comps == null) {
                comps = new Vector();
                homeVsComps.put(homeIndex, comps);
            }
            comps.add(oh);
        }
        return homeVsComps;
    }

    /**
     * warnRemoveAllFiles
     * @param deinstallSession
     * <ul>
     * <li> Retrieves the list of homes to remove from the installSession.
     * <li> <ul><li> if not null, then iterate over this list.
     *          <li> look at the OiiiOracleHomeInfo to figure out if they have the property 
     *               oracle.installer.removeallfiles set.
     *          <li> If it is present, then, add this location to the list of directories to
     *               remove all files from.
     *          </ul>
     * <li> Then, if the property is set, then have the user confirm the home deletion.
     * </ul>
     * */
    private boolean warnRemoveAllFiles(OiicDeinstallSession deinstallSession) {
        // A null plan list counts as zero homes, so the method stores an empty delete list and
        // returns true without asking.
        List removeHomes = m_sessionPlan.getHomesToRemove();
        int nHomes = removeHomes == null ? 0 : removeHomes.size();
        // Collects every home whose files are to be deleted; warnDeletion is the subset the user
        // must confirm.
        List homesToDelete = new ArrayList();
        List warnDeletion = new ArrayList();
        // A single message argument that grows into a comma-separated list of the homes to warn
        // about.
        String[] sArgs = new String[1];

        // When these properties have overridden defaults, each home's own property value replaces
        // the global option for that home; otherwise the global option applies to every home.
        boolean setRmFiles = OiixInstallUtil.isDefaultsOverriddenPropSet("oracle.installer.removeallfiles");
        boolean setWarnRmFiles = OiixInstallUtil.isDefaultsOverriddenPropSet("oracle.installer.warningonremovefiles");
        boolean rmFiles = OiixInstallUtil.isOptionSet("oracle.installer.removeallfiles");
        boolean warnRmfiles = OiixInstallUtil.isOptionSet("oracle.installer.warningonremovefiles");
        
        for (int i = 0; i < nHomes; i++) {
            OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) removeHomes.get(i);
            String location = oInfo.getLocation();
            
            if(setRmFiles){
                // Overwritten for each home when setRmFiles is true, so one home's value never
                // carries over to the next.
                rmFiles = oInfo.getBoolPropertyValue("oracle.installer.removeallfiles");
            }
            
            if (rmFiles) { // Put it in a list to remove all files
                // Added even when no warning is shown, so a home with removeallfiles but without
                // the warning option is deleted silently.
                homesToDelete.add(location);
            }

            if(setWarnRmFiles){
                warnRmfiles = oInfo.getBoolPropertyValue("oracle.installer.warningonremovefiles");
            }
            
            if (rmFiles && warnRmfiles) { // put in the list to remove warnings.
                if (warnDeletion.size() == 0) {
                    // Builds the list shown in the message; two homes give "/h1, /h2".
                    sArgs[0] = location;
                } else {
                    sArgs[0] = sArgs[0] + ", " + location;
                }

                warnDeletion.add(location);
            }
        }

        int nWarnDelHomes = warnDeletion.size();
        
        if (nWarnDelHomes > 0) {
            // Shown only when at least one home needs confirmation; the count picks the singular
            // or plural message.
            int result = displayWarningMsg(sArgs, nWarnDelHomes);

            // the deinstall stops here
            if (result == 4) {
                // Result 4 aborts: no home files are to be deleted, and doOperation returns 1
                // before any removal.
                deinstallSession.setHomesToDelete(null);
                return false;
            }

            // the deinstall goes on without removing the home files
            if (result == 2) {
                // Result 2 continues the deinstall, but with an empty delete list, so removeHomes
                // deletes no home directories.
                deinstallSession.setHomesToDelete(null);
                return true;
            }
        }

        // Any other answer, or no warning at all, keeps the full list; removeHomes deletes these
        // directories after the inventory removes each home.
        deinstallSession.setHomesToDelete(homesToDelete);
        return true;
    }

    /**
     * Displays the warning message.
     * */
    private static int displayWarningMsg(Object []sArgs, int nWarnDelHomes) {

        // Message {0} receives the comma-separated home list; the plural key is used when more
        // than one home is named.
        String sWarningTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_WARNING");
        String warnKey = nWarnDelHomes > 1? "OIIFW1018": "OIIFW1017";
        String warningMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", warnKey);
        warningMsg = MessageFormat.format(warningMsg, sArgs);
        // The icon and the three numeric arguments are passed to the alert as they stand; the
        // caller reads results 4 and 2.
        return OiifmAlert.displayAlert(sWarningTitle, warningMsg, OiifmAlert.ICON_CAUTION,
                7, 1,
                10);
    }

    /**
     * warn if deleting homes with references made to them from other homes 
     */
    private boolean warnHomesContainingReferences(OiicDeinstallSession deinstallSession)
    {
        // Homes that no other home references are counted in homesToDelete; every referenced home
        // is both reported and counted against the result.
        List removeHomes = m_sessionPlan.getHomesToRemove();
        int nHomes = removeHomes == null ? 0 : removeHomes.size();
        ArrayList homesToDelete = new ArrayList();
        ArrayList warnDeletion = new ArrayList();
        String[] sArgs = new String[2];
        String allRefHomes = null;

        for (int i = 0; i < nHomes; i++) {
            OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) removeHomes.get(i);
            String location = oInfo.getLocation();
            Vector refList = oInfo.getRefHomeList();
            
            // An empty or missing reference list means the home can go without a report.
            if(refList == null || refList.size() <=0) {
                homesToDelete.add(location);
                continue;
            } else {
                // Reference names accumulate across all referenced homes, so the message lists
                // them together.
                allRefHomes = getRefHomesName(refList, allRefHomes);
            }

            if (warnDeletion.size() == 0) {
                // Builds the comma-separated list of referenced homes for message argument {0}.
                sArgs[0] = location;
            } else {
                sArgs[0] = sArgs[0] + ", " + location;
            }

            warnDeletion.add(location);
        }

        int nWarnDelHomes = warnDeletion.size();

        // report the homes which hold references to the homes being removed
        if (nWarnDelHomes > 0) {
            // Argument {1} receives every referencing home name gathered above.
            sArgs[1] = allRefHomes;
            displayErrorMsg(sArgs, nWarnDelHomes);
        }
        // Returns false if any home is referenced; for example, 3 homes with 1 referenced leave 2
        // in homesToDelete, 2 < 3, and doOperation returns 1.
        if(removeHomes != null && homesToDelete.size() < removeHomes.size()) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Displays the error message only when some of the inst.xml homes
     * have reference to the homes that are being deleted.
     * */
    private static void displayErrorMsg(Object []sArgs, int nWarnDelHomes) {
        // Only an error is shown here; the user gets no choice, because the caller stops the
        // deinstall.
        String sErrorTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_ERROR");
        // Plural key when more than one referenced home is reported.
        String msgKey = nWarnDelHomes > 1 ? "S_ERR_HOME_HAS_REFERENCES2"
                : "S_ERR_HOME_HAS_REFERENCES1";
        String sErrorMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    msgKey);

        sErrorMsg = MessageFormat.format(sErrorMsg, sArgs);
        OiifmAlert.displayError(sErrorMsg, sErrorTitle);
    }
    
    /**
     * Concatenates home names references from a Vector.
     * @param refList
     * @return
     */
    private static String getRefHomesName(Vector refList, String baseString) {
        // Appends to the earlier accumulated names; for example, base " H1 " with refs [H2, H3]
        // gives "H1, H2, H3", and a blank base gives "H2, H3".
        String retVal = "";
        if (!OiixUtil.isNullOrBlank(baseString, true))
            retVal = baseString.trim(); 
        
        int numElems = refList.size();
        
        for (int i = 0; i < numElems; i++) {
            String refHome = (String)refList.elementAt(i);
            // A separator is added only once something is already collected, so no list starts
            // with a comma.
            if (!OiixUtil.isNullOrBlank(retVal, false)) {
                retVal += (", " + refHome);
            } else {
                retVal = refHome;
            }
        }
        
        return retVal;
    }
    /**
     * Load the home system properties into the system.
     * @param homeProps
     * @param backUp
     */
    private void loadHomeProperties(Properties homeProps, Properties backUp) {
        // Every home property is saved to backUp before it is overwritten, so unloadHomeProperties
        // can return System properties to their earlier state.
        Properties sysProps = System.getProperties();
        // Overridden defaults count as an earlier value when the property is absent from System
        // properties.
        Properties dProps = OiixInstallUtil.getDefaultsOverriddenProps();
        String propName;
        String propVal;
        String sysPropVal;

        Enumeration propNames = homeProps.propertyNames();

        while (propNames.hasMoreElements()) {
            propName = (String) propNames.nextElement();

            // For example, when X is absent from System properties and has no overridden default,
            // it is backed up as "" and unloadHomeProperties later removes it.
            sysPropVal = sysProps.getProperty(propName);

            // Every property is backed up. The system value wins over an overridden default; a
            // property with neither is recorded as empty, so unloadHomeProperties removes it.
            if (sysPropVal == null) {
                if ((dProps != null) && (dProps.getProperty(propName) != null)) {
                    propVal = dProps.getProperty(propName);

                    if (propVal == null) {
                        propVal = "";
                    }

                    backUp.put(propName, propVal);
                } else {
                    backUp.put(propName, "");
                }
            } else {
                // An existing System value is backed up as is, and it wins over any overridden
                // default.
                backUp.put(propName, sysPropVal);
            }

            propVal = homeProps.getProperty(propName);
            // The home's value replaces the System property for the duration of this home's
            // deinstall.
            System.setProperty(propName, propVal);
            OiiolTextLogger.appendText("Set " + propName + " to " + propVal,
                OiiolTextLogger.LOG_DETAILED);
        }
    }

    /**
     * Unload the home system properties from System.
     * @param backUp
     */
    private void unloadHomeProperties(Properties backUp) {
        // Reverses loadHomeProperties, using the same overridden defaults to decide between
        // removal and restore.
        Properties sysProps = System.getProperties();

        Properties dProps = OiixInstallUtil.getDefaultsOverriddenProps();
        Enumeration propNames = backUp.propertyNames();

        while (propNames.hasMoreElements()) {
            String name = (String) propNames.nextElement();
            String value = backUp.getProperty(name);

            // "" with no overridden default marks a property that did not exist before, so it is
            // removed instead of being set to an empty string.
            if (("".equals(value))
                    && ((dProps == null) || (dProps.getProperty(name) == null))) {
                sysProps.remove(name);
                OiiolTextLogger.appendText("Remove " + name + " from System",
                    OiiolTextLogger.LOG_DETAILED);
            } else {
                // Otherwise the saved value goes back; this includes an overridden default's value
                // saved when System properties had none.
                sysProps.put(name, value);
                OiiolTextLogger.appendText("Set " + name + " to " + value,
                    OiiolTextLogger.LOG_DETAILED);
            }
        }

        // Emptied so the next home's backup starts clean, and so doOperation's size check sees 0
        // for a home without properties.
        backUp.clear();
    }

    /**
     * dispose method for disposing off the object
     *
     * */
    public void dispose() {
    }

    
    /**
     * Removes the Home Inv info. in the in-memory library.
     * */
    private void disposeHomeInvInfo() {
        
        // Releases the in-memory inventory info for the listed home indices.
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    
        OiiiInstallInventory inv = iac.getInstallInventory();

        // Passes index 0, the session's home index and the appltop index to the inventory as they
        // stand.
        int idx[] = new int[3];
        idx[0] = 0; 
        idx[1] = m_instSession.getOHIndex();
        idx[2] = m_instSession.getAppltopIndex();
        inv.disposeHomeInvInfo(idx); 
    }
        
    
    /**
     * Relinking is moved to a later phase.
     * This is called after all the files are deleted.
     * @throws OiifbEndIterateException 
     */
    private void doRelink() throws OiifbEndIterateException {
    	// Runs the relink actions for every home through the session, reporting progress to the
    	// same listener.
    	try {
    		OiisRelinkActions oRelinkActions = new OiisRelinkActions();
    		oRelinkActions.init(m_instSession);
    		oRelinkActions.setCallBack(m_progressListener);
    		oRelinkActions.doReLinkGroupByOH();
    	}
    	catch (OiifbCancelException cancelEx) {
    		// Only a cancel that cancels the whole session stops the deinstall; any other cancel
    		// during relink is dropped and the deinstall goes on.
    		if (cancelEx.isCancelSession()) {
    			throw new OiifbEndIterateException(cancelEx.getMessage());
    		}
    	}
    }
    /**
     * saveInventory calls the save inventory api.
     * @throws OiifbEndIterateException 
     */
    private void saveInventory() throws OiifbEndIterateException
    {
        try
        {
    	    // The clone XML and deinstall flags are set only around the save and reset after it
    	    // succeeds.
    	    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
            
            iac.setSaveCloneXMLInfo(true);
            
            iac.setDeinstallMode(true);
            iac.saveInstallInventory();
            iac.setSaveCloneXMLInfo(false);

            // releases the writer lock after the inventory is saved,
            // only in API deinstall mode
            if (m_instSession.isDeinstallMode() && OiixInstallUtil.isAPIMode()) {
                // The writer lock is released only for an API-mode deinstall, after the inventory
                // is written.
                iac.releaseWriterLock();
                OiiolTextLogger.appendText("Released the writer lock in deinstall mode");
            }

            iac.setDeinstallMode(false);
	}
	catch (IOException ioe)
	{
	    // Save failures become the operation's failure type, carrying only the message.
	    throw new OiifbEndIterateException(ioe.getMessage());
	}
	catch (OiifbCancelException cancelException) {
	    throw new OiifbEndIterateException(cancelException.getMessage());
	}
    }
    
    /**
     * deinstallUpdate. Has resposibility for updating the install inventory table
     * that stores component info.
     *
     * */
    private void deinstallUpdate(Vector list, OiiiInstallCompInvEntry []icies)
    {
        // Walks the full removal list against its parallel entry array; icies[i] must be the entry
        // of list element i.
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        m_progressListener.setStatus(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REMOVING_DI_ENTRY"));
        OiiiCompIdOhPair deinstallIdOh;
        OiiiCompInstallID deinstallID;
        OiiiInstallPatchInvEntry ipie;
        OiiiCompIdOhPair ohID;
        int deinstOhIndex;
	Vector referencers;
	Vector dependees;
        
        // Homes list used by processPatchEntry to mark a patchset's home dirty.
        int numDeinstalls = list.size();
        Vector oracleHomes = instInv.getHomes();
        
        for (int i = 0; i < numDeinstalls; i++) 
	    {
            deinstallIdOh = (OiiiCompIdOhPair) list.elementAt(i);
            
            // Only pairs that doComponentDeinstalls marked are processed, so after a cancel,
            // components it never reached keep their entries.
            if (deinstallIdOh.isDeinstalled()) {
                /*
                 * clean up the files and directories of the component
                 * that are no longer needed after deinstall
                 */
                        
                cleanCompDir(icies[i], deinstallIdOh.getOHIndex());
            
                deinstallID = deinstallIdOh.getCompID();
                deinstOhIndex = deinstallIdOh.getOHIndex();
                
                /*
                 * clear all of the compIdOh pairs and overwrite with the list of
                 * pairs that are left after the deinstalled comp has been left out.
                 */
                referencers = icies[i].getReferencers();
                // Runs while the entry still holds its referencers, because it reads them to fix
                // up each referencer's dependee list.
                removeDependee(icies[i], instInv, deinstallID, deinstOhIndex,
                            referencers);
                
                referencers = icies[i].getReferencers();
                // The entry's referencers are emptied, and the plan records the old list without
                // the component itself.
                icies[i].setReferencers(new Vector());
                referencers.removeElement(deinstallIdOh);
                m_sessionPlan.noteRefs(deinstallID, referencers);
                    
                if (icies[i].isTopLevel()) {
                    // Top-level components are recorded in the plan's top-level list.
                    m_sessionPlan.addToTopLevelList(deinstallID);
                }
                
                dependees = icies[i].getDependees();
                // Every dependee drops this component from its referencers, and the plan records
                // the dependee list.
                removeReferencer(instInv, deinstallID, deinstOhIndex, dependees);
                
                // For component type 2 the entry is handled as a patch entry and detached from its
                // patchset.
                if (deinstallID.getCompType() == 2)
                    {
                        ipie = (OiiiInstallPatchInvEntry) icies[i];
                        ohID = ipie.getPSetIDOH();
                        processPatchEntry(ohID, instInv, oracleHomes, i, deinstallID);
                    }
                
                // The inventory entry and its clone variables go last, after every step above that
                // reads the entry.
                instInv.removeCompInvEntry(deinstallID, deinstOhIndex); 
                instInv.removeCompCloneVars(deinstallID, deinstOhIndex); 
            }
                
        }
    }

    /**
     * notes the dependees of the deinstalled component and removes the
     * component from the referencers of each of its dependees
     */
    private void removeReferencer(OiiiInstallInventory instInv, OiiiCompInstallID deinstallID, int deinstOhIndex,
            Vector dependees) {
        OiiiCompIdOhPair depIdOh;
        OiiiCompInstallID depID;
        OiiiCompInvEntry dCie;
        int depOhIndex;

        // The plan records the dependees before they are edited.
        m_sessionPlan.noteDeps(deinstallID, dependees);
        Enumeration depEn = dependees.elements();
        while (depEn.hasMoreElements()) {
            depIdOh = (OiiiCompIdOhPair) depEn.nextElement();
            depID = depIdOh.getCompID();
            depOhIndex = depIdOh.getOHIndex();
            // A dependee that is no longer in the inventory is skipped.
            dCie = instInv.getCompatCompEntry(depID, depOhIndex);
            if (dCie != null) {
                // The pair is rebuilt from the deinstalled component's id and home, so it can be
                // matched against the dependee's referencer list.
                dCie.removeReferencer(new OiiiCompIdOhPair(deinstallID, deinstOhIndex));
            }
        }
    }

    /**
     * removes the deinstalled component from the dependees of each of its
     * referencers, carrying the dependency type and group over to the referencer
     */
    private void removeDependee(OiiiInstallCompInvEntry icie, OiiiInstallInventory instInv,
            OiiiCompInstallID deinstallID, int deinstOhIndex, Vector referencers) {
        OiiiCompIdOhPair depIdOh;
        OiiiCompInstallID depID;
        OiiiCompInvEntry dCie;
        int depOhIndex;

        // For each referencer of the deinstalled component, the deinstalled component is removed
        // from that referencer's dependees.
        Enumeration depEn = referencers.elements();
        while (depEn.hasMoreElements()) {
            depIdOh = (OiiiCompIdOhPair) depEn.nextElement();
            depID = depIdOh.getCompID();
            depOhIndex = depIdOh.getOHIndex();
            // A referencer with no inventory entry is skipped.
            dCie = instInv.getCompatCompEntry(depID, depOhIndex);
            if (dCie != null) {
                OiiiCompIdOhPair cohpDep = new OiiiCompIdOhPair(deinstallID, deinstOhIndex);
                cohpDep = dCie.getDependee(cohpDep);
                OiiiCompIdOhPair cohpRef = icie.getReferencer(new OiiiCompIdOhPair(depID, depOhIndex));
                // When both records exist, the deinstalled entry's referencer pair takes the
                // dependency type and group, so the pairs noted later in deinstallUpdate carry
                // them.
                if (cohpDep != null && cohpRef != null) {
                    cohpRef.setDepType(cohpDep.getDepType());
                    cohpRef.setDepGroup(cohpDep.getDepGroup());
                    dCie.removeDependee(cohpDep);
                } else {
                    dCie.removeDependee(new OiiiCompIdOhPair(depID, depOhIndex));
                }
            }
        }
    }

    /**
     * removes the patch from its patchset entry; the patchset entry goes
     * too once it holds no more patches, and its home is marked dirty
     */
    private void processPatchEntry(OiiiCompIdOhPair ohID, OiiiInstallInventory instInv, Vector oracleHomes, int i,
            OiiiCompInstallID deinstallID) {
        // A patch with no patchset pair needs no patchset update.
        if (ohID != null) {
            OiiiInstallPatchSetInvEntry pCie = (OiiiInstallPatchSetInvEntry) instInv.getInstallCompInvEntry(
                    ohID.getCompID(), ohID.getOHIndex());
            if (pCie != null) {
                pCie.removePatch((OiiiPatchInstallID) deinstallID);
                // A patchset entry that no longer holds any patch is removed from the inventory
                // too.
                if (pCie.getPatches().size() == 0) {
                    instInv.removeCompInvEntry(ohID.getCompID(), ohID.getOHIndex());
                }

                // The patchset's home is looked up in the inventory's home list; if found, it is
                // marked dirty so the save writes it.
                int idx = OiixVectorOps.vectIndexOf(oracleHomes, new Integer(ohID.getOHIndex()));
                if (idx != -1) {
                    OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo) oracleHomes.elementAt(idx);
                    ohInfo.setDirty(true);
                }
            }
        }
    }
		
    /*
     * private method to do some cleanup for the component
     * i.e delete the resources directory and the log files
     * of the component
     */
    private void cleanCompDir(OiiiInstallCompInvEntry icie, int homeIndex) {
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        // First pass: deletes the resources directory under the component's generated log
        // location.
        String compLoc = iac.genLogLoc(icie.getLocation());
        String[] delDirNames = {"resources"};
        String[] delFileNames = {};

        // clean out the resources dir.
        cleanDir(compLoc, delFileNames, delDirNames);

        // clean up full workspace entries of the component
        compLoc = icie.getLocationInXMLInventory();
        String sInvDir = iac.getInventoryLocForHome(homeIndex);
        compLoc = OiixPathOps.concatPath(sInvDir, compLoc);
        // Each listed log is removed only on a local deinstall.
        delFileNames = new String[] { 
        		"installlog.xml", 
        		"installIP1Log.xml",
        		"installIP2Log.xml",
        		"installLinkLog.xml",
        		"context.xml", 
        		"configlog.xml",
        		OiijFastCopyConstants.FASTCOPY_LOG_NAME
        };
        
        /**
         * don't delete the component logs on each node
         * if the cluster node list is set.
         */
        
        OiicSessionContext oContext = m_instSession.getSessionContext();
        // A non-empty CLUSTER_NODES value means a cluster deinstall, and the component logs are
        // then kept.
        OiisVariable oNodeNames = oContext.getVariable("CLUSTER_NODES");        
        String[] nodeMsgArr = (String[]) oNodeNames.getValue();
        if(s_debug || OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText("node list:" + nodeMsgArr, OiiolTextLogger.LOG_DETAILED);
            if(nodeMsgArr != null) {
                OiiolTextLogger.appendText("node list:" + OiixFunctionOps.implodeList(nodeMsgArr, ","), OiiolTextLogger.LOG_DETAILED);
            }         
        }
        
        if (nodeMsgArr != null && nodeMsgArr.length > 0) {
            if(s_debug || OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                OiiolTextLogger.appendText("Component logs not deleted");
            }
        } else {
            if(s_debug || OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                OiiolTextLogger.appendText("Local node deinstall: Component logs deleted");
            }
            // Local-node deinstall: the log files and the resources directory under the inventory
            // location are removed.
            cleanDir(compLoc, delFileNames, delDirNames);
        }
        
    }
    
    /**
     * Deletes the listed subdirectories recursively and the listed files under sBaseDir, then
     * removes any empty parent directories.
     */
    private void cleanDir(String sBaseDir, String[] delFiles, String[] delDirs) {
    	
    	/*
    	 * ensure that the separators are in the native form of the platform
    	 */
    	sBaseDir = OiixPathOps.getNativeForm(sBaseDir);
    	File delFile = null;
    	
        // clean out the resources dir.
        for (int i = 0; i < delDirs.length; i++) {
	        delFile = new File(sBaseDir, delDirs[i]);
	        OiixFileOps.recdelete(delFile);
	    }
	    
        for (int i = 0; i < delFiles.length; i++) {
            delFile = new File(sBaseDir, delFiles[i]);
            // The result is ignored, so a missing or locked file does not stop the cleanup.
            delFile.delete();
        }
        
        // delete the parent directories as long as they are empty
        String parPath;
        // Climbs upward from the last deleted path; File.delete fails on a non-empty directory, so
        // the loop stops at the first parent that still has content. For example, an emptied
        // /inv/C/x/1.0 goes, then /inv/C/x if it is empty.
        do {
            parPath = delFile.getParent();
            delFile = new File(parPath);
        } while (delFile.delete());
    }
    
    /**
     * Get the component installation inv entries:
     * <ul>
     * <li> Get the install inventory instance. Foreach listElement
     * in passed list, get its OiiiInstallCompInvEntry and add this
     * to the list.
     **/
    private OiiiInstallCompInvEntry[] getInstallInvEntriesForDeinstall(Vector homes)
        throws IOException   {
        // The result array is parallel to the input: entry i belongs to pair i.
        int size = homes.size();
        OiiiInstallCompInvEntry[] icies = new OiiiInstallCompInvEntry[size];

        OiiiInstallInventory instInv = OiiiInstallAreaControl.getInstallAreaControl()
                .getInstallInventory();

        // The status is shown only while the inventory entries are read, then cleared.
        m_progressListener.setStatus(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_ACCESSING_LOGS"));
        for (int i = 0; i < size; i++) 	    {
            OiiiCompIdOhPair cIdOh = (OiiiCompIdOhPair) homes.elementAt(i);
            OiiiCompInstallID cid = cIdOh.getCompID();
            int compOhIndex = cIdOh.getOHIndex();
            icies[i] = instInv.getInstallCompInvEntry(cid, compOhIndex);
        }
        
        m_progressListener.setStatus("");
        return icies;
    }
    
    /**
     * passes the global properties to the config parameters of the components
     * */
    private void passComponentConfigParametersToCF(CfwSession m_cfwSession, OiiiInstallCompInvEntry []iciesCfw) {

        // Only components with a context, at least one config tool and a config aggregate named
        // after the component receive parameters.
        int numInstalls = iciesCfw.length;        
        for (int i = 0; i < numInstalls; i++) {
            OiiiInstallCompInvEntry icie = iciesCfw[i];
            OiisCompContext compContext = OiisCompContext.createContextFromInstallInv(icie, icie.getOHIndex()); 
            if (null != compContext) {
                if (icie.getCompProperties().getConfigToolCount() > 0) {
                    IAggregate cfwAggr = null;
                    OiiiCompInstallID cid = icie.getCompInstallID();
                    cfwAggr = OiixCFOps.getAggregate(m_cfwSession, cid.getName());

                    if (cfwAggr != null) {
                        IParameterReference [] paramRef = null;
                        try {
                            paramRef = cfwAggr.getParameterReferences();
                        } catch (CfwException exc) {
                          // A failure is only logged; paramRef stays null, and the component gets
                          // no parameters.
                          OiiolTextLogger.appendText(exc.getMessage());
                        }
                        if (paramRef != null) {
                            // Maps each parameter's id to its parameter, so variables can be
                            // matched by name.
                            HashMap ssnVarsHashMap = new HashMap(paramRef.length);
                            for (int j = 0; j < paramRef.length; j++) {
                                IParameter param = OiixCFOps.getParameter(cfwAggr, paramRef[j]);
                                ssnVarsHashMap.put(paramRef[j].getSelfID(), param);
                            }
                            // context variable
                            handlePassParameters(compContext.getROVariables(), ssnVarsHashMap);
                            
                            // session variable
                            OiicSessionContext ssnContext = m_instSession.getSessionContext();
                            handlePassParameters(ssnContext.getAllVariables(), ssnVarsHashMap);
                            // parent context variable
                            handlePassParameters(compContext.getAllVariables(), ssnVarsHashMap);
                        }
                    }
                }
            }
        }   
    }

    /**
     * @param varEnum
     * @param ssnVarsHashMap
     */
    private void handlePassParameters(Enumeration varEnum, HashMap ssnVarsHashMap) {
        Enumeration vars = varEnum;
        while (vars.hasMoreElements()) {
            Object obj  = vars.nextElement();
            OiisVariable variable = (OiisVariable)obj;    
            IParameter param = null;
                 
            // A variable is passed only when the aggregate has a parameter with the same name.
            param = (IParameter) ssnVarsHashMap.get(variable.getName());

            if (param != null) {
                // A variable with a null value is not passed.
                if (variable.getValue() == null) {
                    continue;
                }
                // Every element was already cast to OiisVariable, so the last branch covers any
                // variable not matched by the two special types, which pass types 1 and 3.
                if (obj instanceof OiisProdHomeVar) {
                    OiixCFOps.passParameter(param, variable.getValue(), 1);
                } else if (obj instanceof OiisPreRequisiteVar) {
                    OiixCFOps.passParameter(param, variable.getValue(), 3);
                } else if (obj instanceof OiisVariable) {
                    OiixCFOps.passParameter(param, variable.getValue(), variable.getType());
                }                   
            }
        }
    }
    

    /**
     * Get the component installation inv entries for the
     * given list of CompIDOHPairs
     */
    public OiiiInstallCompInvEntry[] getCompInvEntriesForDeinstall(Vector liste) {
        // Takes CompIDOHPair wrappers and keeps their order, so entry i belongs to wrapper i.
        OiiiInstallCompInvEntry[] vCompEntries = new OiiiInstallCompInvEntry[liste.size()];

        OiiiInstallCompInvEntry icie;
        OiiiCompInstallID cid;
        CompIDOHPair cidohp;
        OiiiInstallInventory instInv = OiiiInstallAreaControl.getInstallAreaControl()
                .getInstallInventory();

        for (int i = 0; i < liste.size(); i++) {
            cidohp = (CompIDOHPair) liste.elementAt(i);
            cid = cidohp.getCompID();
            icie = instInv.getInstallCompInvEntry(cid, cidohp.getOHIndex());
            vCompEntries[i] = icie;
        }
        
        return vCompEntries;        
    }
    
    /**
     * Runs the deinstall config tools of the components, home by home.
     */
    private void doConfigDeinstallsByCF(Vector vDeinstallIdOhList) {

        // Each group holds the pairs of one home, and every group has at least one element.
        Vector cidPairListGrpByHome = getDeinstCompIDOHPairListGrpByHome(vDeinstallIdOhList);
        OiiiInstallInventory instInv = OiiiInstallAreaControl.getInstallAreaControl()
                .getInstallInventory();

        for (int i = 0; i < cidPairListGrpByHome.size(); i++) {

            OiiiVersion compatibleVersion = OiicInstVersion.getCompatibleInstallerVersion();
            Vector list = (Vector) cidPairListGrpByHome.elementAt(i);
            // The first component of the group decides, by its installer version, which path the
            // whole home takes.
            CompIDOHPair cidohp = (CompIDOHPair) list.elementAt(0);
            int nOHIndex = cidohp.getOHIndex();
            OiiiCompInstallID cid = cidohp.getCompID();
            
            OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(cid, nOHIndex);
            // Components recorded by a compatible or later installer use the config framework;
            // older ones replay their config logs.
            if (icie.getInstallerVersion().laterThan(compatibleVersion)
                    || icie.getInstallerVersion().equals(compatibleVersion)) {
                // get the ORACLE HOME for this OH index
                String sOHLoc = instInv.getHomeLocation(nOHIndex);

                //get a list of all Toplevel component ID's for this ohIndex and put them into an array of Strings
                Vector topLevelCompIDs = getTLCompIDs(list);
                ArrayList TLAggrs = new ArrayList();
                //Iterate through topLevelCompIDs and get all the aggregates associated with the top level
                for (int j = 0; j < topLevelCompIDs.size(); j++) {
                    OiiiCompInstallID cidTL = (OiiiCompInstallID) topLevelCompIDs.elementAt(j);

                    // Components that are not in a home have no aggregate, so only a log line is
                    // written for them.
                    if (cidTL.isNOHComp()) {
                        OiiolTextLogger.writeToLogAndConsole("can't run plugIns for NOH component");
                    } else {
                        String topLevelAggregateName = cidTL.getName();
                        TLAggrs.add(topLevelAggregateName);
                    }
                }

                if (TLAggrs.size() != 0) {
                    List aggregatesToLoad = Arrays.asList(TLAggrs.toArray());
                    String sConfigXMLRltPath = OiiiInstallAreaControl.getConfigXMLDirRltPath();
                    sConfigXMLRltPath = OiixPathOps.getNativeForm(sConfigXMLRltPath);
                    boolean bDebug = OiixInstallUtil.isDebug();
                    
                    // The framework path needs the config XML directory under the home; without it
                    // the home's config tools are skipped.
                    if (OiixUtil.isFileExists(sOHLoc + File.separator + sConfigXMLRltPath)) {
                        
                        // delete the instance files of the top level aggregates
                        String configXMLDirName = sOHLoc.concat("/").concat(sConfigXMLRltPath);
                        configXMLDirName = OiixPathOps.getNativeForm(configXMLDirName);
                        
                        if (OiixUtil.isFileExists(configXMLDirName)) {
                            
                            // The instance files of every top-level aggregate are deleted before
                            // the framework client is created.
                            for (int ii = 0; ii < TLAggrs.size(); ii++) {
                                String aggrName = (String) TLAggrs.get(ii);
                                OiiolTextLogger.appendText("Deleting the Instance files for the aggregate " + aggrName);
                                OiixCFOps.deleteCFInstanceFiles(configXMLDirName, aggrName);
                            }                        
                        }
                        
                        // The client loads only the top-level aggregates collected above.
                        CfwClient cfwClient = OiixCFOps.getCfwClient(bDebug, sOHLoc, sConfigXMLRltPath, sConfigXMLRltPath, aggregatesToLoad);
                        
                        CfwSession   cfwSession = null;
                        if (cfwClient != null) {
                            cfwSession = OiixCFOps.getCfwSession(cfwClient);
                        }
                        
                        if (cfwSession != null) {
                            if (bDebug) {
                                OiiolTextLogger.appendText("OiifwDeinstallPhaseWCCE::not passing the session variables to cfw");
                            }
                            // Parameters are passed before the tools launch, so the deinstall
                            // tools receive the global values.
                            passComponentConfigParametersToCF(cfwSession, getCompInvEntriesForDeinstall(list));
                            for (int j = 0; j < topLevelCompIDs.size(); j++) {
                                OiiiCompInstallID cidTL = (OiiiCompInstallID)topLevelCompIDs.elementAt(j);
                                // A top-level component whose aggregate cannot be found is
                                // skipped.
                                IAggregate topLevelAggr = getAggregate(cfwSession,cidTL.getName());
                               	if(null != topLevelAggr){	
                                	// A new controller runs each top-level aggregate's deinstall
                                	// tools, in silent mode when the pull session is silent.
                                	OiifbConfigController controller = new OiifbConfigController();
                                	controller.initializeForDeinstall( OiicPullSession.isSilentMode(), topLevelAggr, cfwSession);
                                	controller.launchConfigToolsForDeinstall(m_progressListener);
	                            }
	                        }
                            
                        }
                    }
                }
            } else {
                // components installed by an older installer run the commands of their config log
                Vector vDeinstallIdOHList = new Vector();
                // Unwraps the pairs back to OiiiCompIdOhPair, in the same order as the entry array
                // built next.
                for (int j = 0; j < list.size(); j++) {
                    CompIDOHPair pair = (CompIDOHPair) list.elementAt(j);
                    vDeinstallIdOHList.addElement(pair.getCompIDOhPair());
                }
                OiiiInstallCompInvEntry[] icies = getInstallCompInvEntries(list);
                doConfigDeinstalls(vDeinstallIdOHList, icies);
            }
        }
        
        // Disconnects the framework clients after every home has been handled.
        OiixCFOps.disconnectCfwClients();
    }

    /**
     * gets the OiiiInstallCompInvEntry[] array corresponding to Vector of CompIDOHPairs
     * 
     * @param vCompIDOHPairs
     * @return
     */
    private OiiiInstallCompInvEntry[] getInstallCompInvEntries(Vector vCompIDOHPairs)
    {
        // Keeps the input order; entry i corresponds to wrapper i.
        OiiiInstallInventory instInv = OiiiInstallAreaControl.getInstallAreaControl()
                .getInstallInventory();
        ArrayList lst = new ArrayList();
        for (int i = 0 ; i < vCompIDOHPairs.size(); i++) {
            CompIDOHPair cidohp = (CompIDOHPair) vCompIDOHPairs.elementAt(i);
            OiiiCompInstallID cid = cidohp.getCompID();
            int nOhIndex = cidohp.getOHIndex();
            OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(cid, nOhIndex);
            lst.add(icie);
        }
        
        OiiiInstallCompInvEntry[] icies = new OiiiInstallCompInvEntry[lst.size()];
        lst.toArray(icies);
        
        return icies;
        
    }
    
    /**
     * Gets the IAggregate object of the given component name.
     * @param cfwSession
     * @param sCompName : component name
     * @return
     */
    private IAggregate getAggregate(CfwSession cfwSession, String sCompName) {
        IAggregateReference [] aggrRef = null;
        try {
         // Searches the aggregate references of the "common" type, as named, for an exact id match
         // with the component name.
         aggrRef = cfwSession.getAggregateReferences("common");
        } catch(CfwException excep) {
            // A failure is logged, and the method then returns null.
            OiiolTextLogger.appendText(excep.getMessage());            
        }
        if (aggrRef != null) {
            for (int i = 0; i < aggrRef.length; i++) {
                if (aggrRef[i].getSelfID().compareTo(sCompName) == 0) {
                  try {
                    // The first matching reference is used; a load failure returns null instead of
                    // trying later matches.
                    return cfwSession.getAggregate(aggrRef[i]);
                  } catch (CfwException e) {
                    OiiolTextLogger.appendText(e.getMessage());            
                    return null;
                  }
                }
            }
        }
        
    	return null;
    }
    

    
    /**
     * getTLCompIDs
     * 
     * @param vCompIDOHPair
     * @return
     * Will Iterate through vCompIDOHPair and get the Toplevel ComponentID's and place them in a Vector
     */
    private Vector getTLCompIDs(Vector vCompIDOHPair) {
        // Collects the component ids whose inventory entry is top level, keeping the input order.
        Vector topLevelComps = new Vector();
        OiiiCompInstallID cid;
        CompIDOHPair cidohp;
        OiiiInstallCompInvEntry icie;
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();

        for (int i = 0; i < vCompIDOHPair.size(); i++) {
            cidohp = (CompIDOHPair) vCompIDOHPair.elementAt(i);
            cid = cidohp.getCompID();
            icie = instInv.getInstallCompInvEntry(cid, cidohp.getOHIndex());
            if (icie.isTopLevel()) {
                topLevelComps.addElement(cidohp.getCompID());
            }
        }

        return topLevelComps;
    }


    /**
     * Creates a Vector of Vectors. Each subvector is list of CompIDOHPair corresponding to a home 
     * specified by OHIndex
     * 
     * @param vDeinstallIdOhList
     * @return
     */
    private Vector getDeinstCompIDOHPairListGrpByHome(Vector vDeinstallIdOhList)
    {
        // Wraps each pair so the list can be sorted by home index.
        ArrayList lst = new ArrayList();
        for (int i = 0; i < vDeinstallIdOhList.size(); i++) {
            OiiiCompIdOhPair cidohpair = (OiiiCompIdOhPair) vDeinstallIdOhList.elementAt(i);
            CompIDOHPair cidohp = new CompIDOHPair(cidohpair);
            lst.add(cidohp);
        }

        CompIDOHPair[] cidohpList = new CompIDOHPair[lst.size()];
        lst.toArray(cidohpList);

        // Arrays.sort on objects is stable, so pairs of the same home keep their input order.
        Arrays.sort(cidohpList);

        Vector ret = new Vector(); // to be returned
        Vector vCompsPerOH = new Vector();

        // An empty input gives an empty list, and a single element is handled on its own.
        if (cidohpList.length == 0) {
            // An empty input gives an empty list, so the caller's loop does not run.
            return ret;
        }
        if (cidohpList.length == 1) {
            vCompsPerOH.addElement(cidohpList[0]);
            ret.addElement(vCompsPerOH);

            return ret;
        }

        // The loop adds element i+1 on a match and starts a new group on a change; for example,
        // homes [1,2,2,3] give [[1],[2,2],[3]].
        vCompsPerOH.addElement(cidohpList[0]);

        for (int i = 0; i < cidohpList.length; i++) {
            if ((i < (cidohpList.length - 1))
                    && ((cidohpList[i].getOHIndex()) == (cidohpList[i + 1].getOHIndex()))) {
                vCompsPerOH.addElement(cidohpList[i + 1]);
                continue;
            } else if (i == (cidohpList.length - 1)) {
                // At the last index the open group is appended, which also covers a trailing run
                // of equal homes.
                ret.addElement(vCompsPerOH);
                break;
            } else {
                ret.addElement(vCompsPerOH);
                vCompsPerOH = new Vector();
                vCompsPerOH.addElement(cidohpList[i + 1]);
                continue;
            }

        }

        return ret;
    }
    /**
     * Keeps the component id, the home index and the original pair together, ordered by home index
     * alone.
     */
    private class CompIDOHPair implements java.lang.Comparable {
        private OiiiCompInstallID cid;
        private int nOHIndex;
        private OiiiCompIdOhPair cidohpair;

        /**
         * Constructor
         */
        public CompIDOHPair(OiiiCompIdOhPair cidohp) {
            this.cid = cidohp.getCompID();
            this.nOHIndex  = cidohp.getOHIndex();
            this.cidohpair  = cidohp;
        }

        // orders the pairs by their home index
        public int compareTo(Object cidohp) {
            // Pairs of the same home compare as 0, whatever their components.
            CompIDOHPair cidohpair = (CompIDOHPair) cidohp;

            if (nOHIndex < cidohpair.getOHIndex()) {
                return -1;
            }
            return nOHIndex == cidohpair.getOHIndex() ? 0 : 1;
        }

        public int getOHIndex() {
            return this.nOHIndex;
        }
        public OiiiCompInstallID getCompID() {
            return this.cid;
        }
        public OiiiCompIdOhPair getCompIDOhPair() {
            return this.cidohpair;
        }
    }
    
    
    /**
     * runs the config deinstall commands that are recorded in the
     * config log of each component in the inventory
     * @param ohList
     * @param icies
     */    
    private void doConfigDeinstalls(Vector ohList, OiiiInstallCompInvEntry []icies) {
	    OiiiCompIdOhPair oIdOhPair;
	    Vector vConfigEntries;
	    OiiolXMLConfigLog oXMLLog;
	    String sLogLoc, sCompLoc;
	    
	    OiiiInstallAreaControl oInstAreacontrol = OiiiInstallAreaControl.getInstallAreaControl();
	    
	    // ohList and icies are parallel; icies[i] gives the location of pair i's config log.
	    for (int i = 0; i < ohList.size(); i++) {
		    oIdOhPair = (OiiiCompIdOhPair) ohList.elementAt(i);
		    int nOhIndex = oIdOhPair.getOHIndex();
		    vConfigEntries = new Vector();
		    
		    //Get the XML log location here
		    sCompLoc = icies[i].getLocationInXMLInventory();
		    // The XML config log lives under the inventory of the component's home.
		    sLogLoc = oInstAreacontrol.getXMLConfigLogLoc(nOhIndex, sCompLoc);
		    sLogLoc = OiixPathOps.getNativeForm(sLogLoc);
		    // A component without a config log is skipped silently.
		    if(OiixUtil.isFileExists(sLogLoc)) {
            	oXMLLog = new OiiolXMLConfigLog(sLogLoc);
            	vConfigEntries = oXMLLog.readConfigLogEntries();
                
			    if (vConfigEntries != null && !OiixUtil.isEmpty(vConfigEntries)) {
			        executeConfigEntries(vConfigEntries);
			    }
			}
	        
	    }
	}

/**
 * runs the silent or interactive command line of each config log entry
 * @param configEntries
 */    
private void executeConfigEntries(Vector configEntries) {
    OiiolConfigLogEntry oConfigEntry;
    String commandLine = "";
    OiixSpawner process;
    String sMsg;
	// Nothing runs for a null or empty list.
	if (OiixUtil.isEmpty(configEntries))
	    return;
	    
	for (int j = 0; j < configEntries.size(); j++) 	{
	    commandLine = "";
	    oConfigEntry = (OiiolConfigLogEntry)configEntries.elementAt(j);
	    // In silent mode the silent command line is required; a blank one is logged as a config
	    // deinstall failure and that entry is skipped.
	    if (OiixInstallUtil.isSilent())	{
	        commandLine = oConfigEntry.getSilentCL();
	        if(OiixUtil.isNullOrBlank(commandLine, true)) {
                Object[] obj = {oConfigEntry.getName()};
                sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_CONFIG_DEINSTALL_FAILURE");
                sMsg = MessageFormat.format(sMsg, obj);
                OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
			    continue;
            }
	    }
	    else {//not silent
	        // In interactive mode the interactive command line is used without a blank check.
	        commandLine = oConfigEntry.getInteractiveCL();
	    }
	    
	    process = new OiixSpawner();
	    try {
	        sMsg = OiixResourceBundle
	        .getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	                "S_LOG_COMMAND_SPAWNED",
	                new Object[] { commandLine
	                        });
	        OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
	        // A spawn failure is logged, and the next entry is tried.
	        process.execute(commandLine);
	    }
	    catch (OiixSpawnException se) {
	        OiiolTextLogger.appendText("Command not executed due to exception :" + se.getMessage());
	        continue;
	    }
	}
}    

    /**
     * Takes the homes the session plan removes out of the inventory, and deletes the files of
     * those whose files are to go too (warnRemoveAllFiles). A home that cannot be taken out, as
     * one other homes still use, stays and is logged.
     */
    private void removeHomes() {
        // The plan's homes are unregistered from the inventory; the session's delete list, set by
        // warnRemoveAllFiles, decides whose files are also deleted.
        List removeHomes = m_sessionPlan.getHomesToRemove();
        List homesToDelete = (m_instSession instanceof OiicDeinstallSession)
            ? ((OiicDeinstallSession) m_instSession).getHomesToDelete() : null;
        OiiiInstallInventory instInv = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
        for (int i = 0; removeHomes != null && i < removeHomes.size(); i++) {
            OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) removeHomes.get(i);
            try {
                // Files are deleted only when the inventory removal succeeds and the home's
                // location is in the delete list.
                if (instInv.removeHome(oInfo) && homesToDelete != null
                    && homesToDelete.contains(oInfo.getLocation()))
                    OiixFileOps.recdelete(new File(oInfo.getLocation()));
            } catch (oracle.sysman.oii.oiii.OiiiInventoryUpdateException e) {
                // A home the inventory refuses to remove is logged, and the loop goes on with the
                // next home.
                OiiolTextLogger.appendText(e.getMessage());
            }
        }
    }

    /**
     * - Has the resposibility of removing the Oneoff entry from the inventory
     * - Deletes all the files for the corresponding oneoff from the inventory
     */
    public void doOneoffDeinstalls(Vector list) {
        OiiiOneoffIdOhPair oPair;
        OiiiInstallInventory instInv;
        OiiiInstallOneoffInvEntry oEntry;
        OiiiInstallMiniPatchsetInvEntry mEntry;
        
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        instInv = iac.getInstallInventory();

        // Each oneoff is handled on its own; any failure is printed and the next one is tried.
        for (int i = 0; i < list.size(); i++) {
	        try {
	            oPair = (OiiiOneoffIdOhPair) list.elementAt(i);
	            // A oneoff pair removes a oneoff entry; any other pair removes a mini patchset
	            // entry.
	            if (oPair.isOneoff()) {
	                oEntry = instInv.getOneoffInvEntry(oPair.getOneoffID().getID(),
	                        oPair.getHomeIndex());
	                instInv.removeOneoffInvEntry(oEntry);
	            } else {
	                mEntry = instInv.getMiniPatchsetInvEntry(oPair.getOneoffID().getID(),
	                        oPair.getHomeIndex());
	                instInv.removeMiniPatchsetInvEntry(mEntry);
	            }
	
	            // The oneoff's directory lives under the inventory location of its home.
	            String inventoryLocation = iac.getInventoryLocForHome(oPair.getHomeIndex());
	            String oneoffLocation = iac.getXMLOneoffFullLoc(oPair.getOneoffID(), oPair
	                    .getHomeIndex());
	            File oneoffDir = new File(OiixPathOps.concatPath(inventoryLocation, oneoffLocation));
	
	            OiixFileOps.recdelete(oneoffDir);
	            // A plain delete follows the recursive one, to remove the top directory if it is
	            // still there.
	            oneoffDir.delete();
	
	        } catch (Exception e) {
	            System.err.println("Error in oneoff deinstalls :" + e.getMessage());
	        }
        }
    }

    /**
     * This method does the deinstalls of all components.
     *
     * for each component in vDeinstallIdOhList :
     *
     *   create a context
     *   execute the winactions
     *      for each deploy/post/install action log entry
     *          execute deinstall methods
     *          process winactions
     */
    private void doComponentDeinstalls(Vector vDeinstallIdOhList, OiiiInstallCompInvEntry []icies)
            throws IOException, OiifbCancelException, ClassNotFoundException, InstantiationException,
            IllegalAccessException {

        // The outer loop runs these five phase codes in this order, and the inner loop visits
        // every component once per phase; code 32 takes the default copy group path, and code 8
        // also runs de-instantiation and Windows actions.
        int[] phases = {8, 2, 16, 1, 32};

        int numDeinstalls = vDeinstallIdOhList.size();
        // Computed once for the home and added again for each visit below.
        int nPerCompProgress = updateProgressLog(numDeinstalls);
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        OiiiLibraryID lid;
        
        // Components listed in the oraparam deinstall list enable the action replay during an
        // upgrade; once one matches, the flag stays true for the rest of the call.
        ArrayList deinstallCompsList =  OiixOraparam.getDeinstallComponents();
        boolean deinstallOnUpgrade = false;
        
        String[] remoteNodes = null;
        String localNode = null;
        HashMap parseTopLevel = new HashMap();
        
        // The shared CFS drive checker is dropped unless IGNORECLUSTER is set in oraparam.
        if(!OiixInstallUtil.isOptionSetInOraparam("IGNORECLUSTER")) {            
            OiipgCFSDriveCheck.dispose();
        }
        
        // load the global instantiates from installation inventory for de-instantiation
        ArrayList instantiates = null;
        // Global instantiates are loaded only when the home's instantiate.xml exists; otherwise
        // none are de-instantiated.
        if (OiixUtil.isFileExists(m_sGenActionsLoc)) {
        	// load up from file
        	OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOADING_GLOBAL_INSTANTIATES_FROM_INV"), OiiolTextLogger.LOG_BASIC);
        	OiisGenActionsReader genReader = new OiisGenActionsReader(m_sGenActionsLoc, false);
        	genReader.loadFromFile();
        	instantiates = genReader.getListInstantiates();
        }
        // Set once the OUI properties file has been deleted, so later visits skip the check.
        boolean fileDeleted = false;
        final String OUI_COMP = "oracle.swd.oui";
        for (int k = 0; k < phases.length; k++) {
	        for (int i = 0; i < numDeinstalls; i++) {
	            //Get the CompInstallID/OhIndex pair describing the component to be deinstalled
	            OiiiCompIdOhPair deinstallIdOh = (OiiiCompIdOhPair) vDeinstallIdOhList.elementAt(i);
	            // Marked on the first visit, before any action runs, so deinstallUpdate processes
	            // the component even after a later cancel or a skipped log.
	            deinstallIdOh.setDeinstalled(true);
                OiiiInstallCompInvEntry icie = icies[i];
                OiiiCompInstallID cid = icie.getCompInstallID();
                
                //Check if its the first oui being deleted for the home.
                //If the property file is still present, that means this is very first time the oui is getting deleted
	            if (!fileDeleted && OiixUtil.equals(cid.getIDAsCompID().getName(), OUI_COMP, true)
	                    && m_instSession instanceof OiicDeinstallSession) { 
	                m_instSession.getSessionContext();
	                OiiiOracleHomeInfo ohInfoObj = instInv.getHomeInfo(deinstallIdOh.getOHIndex());
	                String sOracleHomeLoc = ohInfoObj.getLocation();
	                File file = new File(sOracleHomeLoc + OUIPropertiesManager.PROPERTIES_LOCATION);
	                
	                if (file.exists()) {
	                    // A file that cannot be deleted is registered for deletion on reboot;
	                    // fileDeleted stays false, so a later visit tries again.
	                    if (!file.delete()) {
	                        OiiolTextLogger.appendText("Registering File at  " + file.getAbsolutePath() + " for delete on reboot");
	                        OiipgFileSystem.registerFileToDelete(file);
	                    } else {
	                        fileDeleted = true;
	                    }
	                }
	            }
	            
	            /*
	             * mark the modified homes of the component dirty
	             * in the inventory.
	             */
	            instInv.setModifiedHomesDirty(icie, deinstallIdOh.getOHIndex());
	            
                      
	            if ((deinstallCompsList != null) && (deinstallCompsList.contains(cid.getName().toLowerCase())))
	            	deinstallOnUpgrade = true;
	            
	            //If deinstalling or if the variable is set due to an upgrade run.
	            if (m_instSession.isDeinstallMode() || deinstallOnUpgrade) {	            	
	                parseMakeDepXML(iac, instInv, parseTopLevel, deinstallIdOh, icies[i]);
	                
	                // A component that is not in a home runs with clustering off and with session
	                // home index 0.
	                if (icies[i].getCompInstallID().isNOHComp()) {
	                    System.setProperty("oracle.installer.clusterSwitch", "OFF");
	                    System.setProperty("oracle.installer.clusterlist", "");     
	                    
	                    // set ohIndex to zero for NOH components
	                    if (m_instSession instanceof OiicDeinstallSession)
	                   		((OiicDeinstallSession)m_instSession).setOHIndex(0);
	                }
	                else {
	                    int iHomeIdx = deinstallIdOh.getOHIndex();
	                   	if (m_instSession instanceof OiicDeinstallSession)
	                   		((OiicDeinstallSession)m_instSession).setOHIndex(iHomeIdx);
	                    OiiiOracleHomeInfo ohInfoObj = instInv.getHomeInfo(iHomeIdx);
	                    Vector clusterNodes = ohInfoObj.getNodeList(); 
	                    OiicSessionContext oContext = m_instSession.getSessionContext();
	                    String[] clusterNodeList;
	                    // A home with a node list switches clustering on and sets ORACLE_HOME
	                    // before its actions run.
	                    if (!OiixUtil.isEmpty(clusterNodes)) {
	                        clusterNodeList = setClusterList(clusterNodes);	                         
	                        try {
	                            oContext.setVarValue("ORACLE_HOME", ohInfoObj.getLocation());
	                            // Cluster node variables and, for a deinstall session, the local
	                            // and remote node lists are set up until a local node is known;
	                            // later homes reuse them.
	                            if (localNode == null) {
	                                oContext.setVarValue("CLUSTER_NODES", clusterNodeList);
	                                if (m_instSession instanceof OiicDeinstallSession) {
	                                    localNode = ((OiicDeinstallSession)m_instSession).setLocalNode(ohInfoObj);
	                                    remoteNodes = ((OiicDeinstallSession)m_instSession).setRemoteNodes();
	                                }
	                                // Setting up a variable or the node lists may fail; the
	                                // failure is logged, and the actions still run.
	                                OiipgCFSDriveCheck.getCFSDriveChecker();
	                            }
	                        } catch (OiisVarSettingException ve) {
	                            OiiolTextLogger.appendException(ve);
	                        } catch (OiifbCancelException fb) {
	                            OiiolTextLogger.appendException(fb);
	                        }
                            // get the datastore setup for clustering.
                            // need to register the component list and icies needing to be deinstalled
                            OiipgClusterExecution.setComponentList(vDeinstallIdOhList);
                            OiipgClusterExecution.setDeinstallIcies(icies); 
	                    }
	                }
	                
	                //Update the progres in the Gui
	                updateProgressLog(nPerCompProgress, icie);
	                
	                OiisCompContext compContext = OiisCompContext.createContextFromInstallInv(icie, deinstallIdOh.getOHIndex());
	                // The component context sees the session variables through its parent context.
	                compContext.setParContext(m_instSession.getSessionContext());
	                
	                if (phases[k] == 32) {
	                    // Default copy group files are removed only for components in a home with
	                    // a positive index; remote nodes make it a cluster removal.
	                    if (deinstallIdOh.getOHIndex()>0) {
                            
                            boolean isCluster = (OiixUtil.isEmpty(remoteNodes))?false:true;                            
	                        doDefaultCopyGroupDeinstall(deinstallIdOh, compContext, isCluster);
                            
	                    }
	                }
	                else {
	                	if (phases[k] == 8) {
		                	if (instantiates != null && instantiates.size()>0) {
	                    		OiixInstantiateOps inst = new OiixInstantiateOps();
	                    		// de-instantiate in reverse order
		        			   for(int idx=instantiates.size()-1; idx>=0; idx--) {
		        				   OiisInstantiateInfo info = (OiisInstantiateInfo)instantiates.get(idx);
		        				   if (deinstallIdOh.getCompID().equals(info.getCompInstallId())) {
		        					   try {
			      	    				inst.deInstantiate(info, m_instSession,  compContext, deinstallIdOh);
			      	    			   }catch(OiilDeinstallException de) {
			        					String severity = String.valueOf(de.getExceptionSeverity());
			    				        String[] exargs = { "GlobalInstantiate", de.getExceptionName(),de.getExceptionString(), severity};
			    				        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",  "OUI-35900", exargs));
			                             if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
			                                 OiiolTextLogger.appendException(de);
			                             }
			        				   }
		        				   }
			      	    		}
		            		}
	                	}
	                	
		                OiiiInstallLogManipulator installLogManip = new OiiiInstallLogManipulator(icie, deinstallIdOh, false);
		                // Returns the install log manipulators of this phase for the component.
		                Vector installLogManips = installLogManip.getInstallLogManipulator(phases[k]);
		
		                if (installLogManips == null) {
		                    String logText = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_DEINSTALLING")
		                            + " "  + icie.getFullDisplayName() + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_INVALID_INSTALL_LOG");
		                    OiiolTextLogger.appendText(logText, OiiolTextLogger.LOG_BASIC);
		                    // Without usable logs the component is skipped for this phase,
		                    // including the Windows actions that phase 8 would run.
		                    continue;
		                }
		
		                int nManips = installLogManips.size();
		
		                for (int j = 0; j < nManips; j++) {
		                    OiiolLogManipulator oLog = (OiiolLogManipulator) installLogManips.elementAt(j);
		                    Enumeration entries = oLog.getEntriesForDeinstall();
		
		                    while (entries.hasMoreElements()) {
		                        OiiolActionLogEntry ale;
		                        Vector inputs = null;
		                        Vector logObjects = null;
		
		                        ale = (OiiolActionLogEntry) entries.nextElement();
		                        lid = ale.getLibraryID();
		
		                        OiisActionLibLoader lLoader = null;
                                String actionName = null;
		
		                        try {
		                            // An entry whose action library cannot be loaded is skipped.
		                            lLoader = m_instSession.getActionLibLoader(lid, deinstallIdOh.getOHIndex());
                                    actionName = ale.getActionName();                                    
		                        } catch (IOException ie) {
                                    if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {                                    
		                            OiiolTextLogger.appendException(ie);
                                    }
		                            continue;
		                        }
		
                                /*
                                 * finalClusterSetup of the fileActions library is not run at deinstall.
                                 */
                                if(actionName.equalsIgnoreCase("finalClusterSetup") && lid.getName().equalsIgnoreCase("fileActions")) {                                    
                                    continue;                                
                                } 
                                
		                        boolean deinstallFlag = ale.getDeinstallFlag();
                                int curPlatform = OiixPlatform.getCurrentPlatform();
                                // The action is resolved for the current platform from the library
                                // recorded in the log entry.
                                OiilAction action = lLoader.getAction(actionName, curPlatform);
                                //if flag set for deinstall, run its deinstall action
		
								if (!m_progressControl.canContinue()) {
									cancelSession();
									break;
								}

		                        try {
		                            // Only entries flagged for deinstall run their deinstall
		                            // action.
		                            if (deinstallFlag) {                                                                        
                                        processDeinstallAction(remoteNodes, deinstallIdOh, compContext, ale, actionName, action);
		                            } 
		                        } catch (OiilDeinstallException de) {
		                            String severity = String.valueOf(de.getExceptionSeverity());
		                            String[] exargs = {actionName, de.getExceptionName(), de.getExceptionString(), severity};
		                            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35900", exargs));
                                    if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {                                                                        
		                            OiiolTextLogger.appendException(de);
                                    }
		                            continue;
		                        } catch (Exception ie) {
		                            String[] exargs = {actionName};
		                            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35901", exargs));
                                    if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {                                                                        
		                            OiiolTextLogger.appendException(ie);
                                    }
		                            continue;
		                        }
		
		                        // An entry is marked only after its action has succeeded.
		                        oLog.markCurrentEntry();
								if (!m_progressControl.canContinue()) {
									cancelSession();
									break;
								}


		                    }//end of entries for log file
		                }//end of nManips
		                
	                }//end if copygroups
                // In phase 8, the component's Windows actions run after its logged actions.
                if (8 == phases[k])
				{
					// Windows Actions
					OiilWinActionsDeinstall winActionsDeinstall = new OiilWinActionsDeinstall();
					winActionsDeinstall.runActions(icie.getCompInstallID(), compContext);
				}
	            }
                
	        }//end of vDeinstallIdOhList
        }
    }    
    
    /**
     * @param nPerCompProgress
     * @param icie
     */
    private void updateProgressLog(
		int nPerCompProgress,
		OiiiInstallCompInvEntry icie) {
        // Each call names the component, adds its share of progress and logs the component being
        // deinstalled.
        m_progressListener.onCurrentComponent(icie.getFullDisplayName());
        m_progressListener.addBytes(nPerCompProgress);
        String logText = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_DEINSTALLING") + " " + icie.getFullDisplayName();
        OiiolTextLogger.appendText(logText, OiiolTextLogger.LOG_BASIC);
        m_progressListener.setStatus(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_DEINSTALL_ACTIONS"));
    }
    
    /**
     * @param clusterNodes
     */
    private String []setClusterList(Vector clusterNodes) {
        // Joins the nodes with "|"; for example, [n1, n2] gives the cluster list "n1|n2", with
        // clustering switched on.
        String[] clusterNodeList = OiixVectorOps.list2StrArr(clusterNodes);
        
        String nodeListStr = OiixFunctionOps.implodeList(clusterNodeList, "|");
        
        System.setProperty("oracle.installer.clusterSwitch", "ON");
        System.setProperty("oracle.installer.clusterlist", nodeListStr);
        return clusterNodeList;
    }
    
    /**
     * 
     * @throws OiifbCancelException
     */
    private void cancelSession() throws OiifbCancelException {
        // The progress control's cancel condition must be a Boolean; the exception is created with
        // its flag true.
        boolean cancelSession = ((Boolean)m_progressControl.getCancelCondition()).booleanValue();
        if (cancelSession) {
            throw new OiifbCancelException(
                    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_USER_CANCEL"), true);
        }
    }
    
    /**
     * @param remoteNodes
     * @param deinstallIdOh
     * @param compContext
     * @param ale
     * @param actionName
     * @param action
     * @throws OiilDeinstallException
     */
    private void processDeinstallAction(String[] remoteNodes, OiiiCompIdOhPair deinstallIdOh, OiisCompContext compContext, OiiolActionLogEntry ale, String actionName, OiilAction action) throws InterruptedException, InvocationTargetException, OiilDeinstallException {
        Vector inputs;
        Vector logObjects;
        
        // Inputs are resolved from the log entry against the component context.
        inputs = ale.getInputsForDeinstall(compContext);
                                    
        // the component id/home pair is passed as an implicit input
        OiilActionInputElement aie = new OiilActionInputElement("compIdOhPair", deinstallIdOh);
        // Implicit inputs give the action the component/home pair and its context.
        aie.setImplicit(true);
        inputs.addElement(aie);
        // this also gets passed as a part of inputs
        aie = new OiilActionInputElement("compContext", compContext);
        aie.setImplicit(true);
        inputs.addElement(aie);
                                        
        // Added only while removeallfiles is set; doOperation clears it for homes that are not
        // being removed.
        if (OiixInstallUtil.isOptionSet("oracle.installer.removeallfiles")) {
        	// tell the actions that all files are being removed
        	OiilActionInputElement noopActionInputElem = new OiilActionInputElement("noopForRemoveAll", "true");                             
        	noopActionInputElem.setImplicit(true);
        	inputs.addElement(noopActionInputElem);
		}
        
        // pass the remote nodes
        if (!OiixUtil.isEmpty(remoteNodes)) {
            // Remote nodes are added only for a cluster deinstall.
            inputs = OiilActionInputElement.addImplicitArg(inputs, remoteNodes, "remoteNodes");
        }
                                    
        logObjects = ale.getLogObjectsForDeinstall(compContext);
        OiisCompActions.toLog(ale.getLibraryID(), actionName, inputs);
        // Runs the action's deinstall with the inputs and the log objects recorded at install.
        action.deinstallAction(inputs, logObjects);        
    }
    
    /**
     * parses the make.xml files
     * @param iac 
     * @param instInv 
     * @param parseTopLevel 
     * @param deinstallIdOh 
     * @param icie 
     */
    private void parseMakeDepXML(OiiiInstallAreaControl iac, OiiiInstallInventory instInv, HashMap parseTopLevel, OiiiCompIdOhPair deinstallIdOh, OiiiInstallCompInvEntry icie)
    {
    	OiisMakeDepsReader mdr;
        // Only top-level components are parsed, and each pair at most once per
        // doComponentDeinstalls call, tracked by parseTopLevel.
        if (icie.isTopLevel() && !parseTopLevel.containsKey(deinstallIdOh))
        	            	
	    {	    
	        try
	        {
                int intVal = deinstallIdOh.getOHIndex();
	            String homeLoc = instInv.getHomeLocation(intVal);
	            String sDestLoc = iac.getXMLCompFullLoc(deinstallIdOh.getCompID(), intVal);
                String s_MakeDepsLoc = null;
	            

				// useractions.properties in the component's inventory directory may name the make
				// dependency XML under the key MakeEntryXML, relative to that directory.
				String Loc = OiixPathOps.concatPath(sDestLoc,"useractions.properties");
				if (OiixUtil.isFileExists(Loc))
	            {
					Properties properties = new Properties();
	                try
	                {
	                    properties.load(new FileInputStream(Loc));
	                    s_MakeDepsLoc  =  properties.getProperty("MakeEntryXML");

	                    if (s_MakeDepsLoc != null)
	                        s_MakeDepsLoc = OiixPathOps.concatPath(sDestLoc, s_MakeDepsLoc.trim());
	                }
					catch (FileNotFoundException e)
					{
						OiiolTextLogger.appendException(e);
					}

				if (s_MakeDepsLoc != null) {
	        		// Loads the make dependency entries resolved against the home location.
	        		mdr = new OiisMakeDepsReader(s_MakeDepsLoc, homeLoc, false);
	        		mdr.loadFromFile();
	        		}
				}
	            	// The dependency table is reversed, merged with any table stored for this
	            	// home, stored again under the home index, and the command table is cleared;
	            	// this also happens when no make dependency file was found.
	            	OiisMakeDeps.reverseTable();
	            	ArrayList res = OiisMakeDeps.getTable();
	            	ArrayList ret = OiisMakeDeps.retrieveFromHash(new Integer(intVal));
	            if (ret != null)
	               res.addAll(ret);
	                OiisMakeDeps.setTable(res);
	                
	                OiisMakeDeps.storeInHash(intVal);
	                OiisMakeDeps.clearCommandTable();
	                // Records the pair so later phases do not parse the same component again.
	                parseTopLevel.put(deinstallIdOh, new Boolean(true));
	            }
			catch (IOException e)
			{
				OiiolTextLogger.appendException(e);
	        }	            
	    } 
    }    

    private int updateProgressLog (int numDeinstalls)	{
    	m_progressListener.setStatus(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
    	        "S_STARTING_DEINSTALL"));
	    
	    if (numDeinstalls > 0 && m_instSession.isDeinstallMode()) {
	        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_INSTALLACTIONSPHASE_BEGIN_DI"), OiiolTextLogger.LOG_BASIC);
	    }
	    
	    // For example, 6 progress units and 3 components give 2 per component; with no components
	    // the divisor is 1.
	    int nPerCompProgress = (int) (getDeinstallProgressBytes() / ((numDeinstalls > 0)? numDeinstalls : (long) 1));
	    
	    return nPerCompProgress;
    }
	
    /**
     * set the progress bytes
     * @param lProgressBytes
     */
    public void setDeinstallProgressBytes(long lProgressBytes)
    {
        // Overwrites the total set by the constructor; updateProgressLog reads it on its next
        // call.
        m_lDeinstallProgressBytes = lProgressBytes;
    }

    /**
     * return the progress bytes
     */
    public long getDeinstallProgressBytes()
    {
	return m_lDeinstallProgressBytes;
    }
    
    
    private void doDefaultCopyGroupDeinstall(OiiiCompIdOhPair compIdOh, OiisCompContext oContext, boolean bCluster) {
        // Reads the component's default copy group entries; a null iterator means nothing to
        // remove.
        OiiolDefaultCopyGroupLogManipulator logManip = new OiiolDefaultCopyGroupLogManipulator(compIdOh);
        logManip.readEntries();
        
        Iterator entries = logManip.iterator();
        
        if(entries == null) {
            return;
        }
        
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        String sHomeLocation = instInv.getHomeLocation(compIdOh.getOHIndex());
        
        while(entries.hasNext()) {            
            String sEntry = (String)entries.next();
            // Entry paths may hold variables, which are resolved against the component context and
            // then put in native form.
            sEntry = OiisIdentifierOps.instantiateString(sEntry, oContext);
            sEntry = OiixPathOps.getNativeForm(sEntry);
            
            // deregister the file from node local inventory
            iac.deregisterFile(sHomeLocation, sEntry, compIdOh.getCompID());
            File fEntry = new File(sEntry);
            
            if(bCluster) {
                OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
                // On a cluster, a path that is not on a CFS drive is logged as an rmdir or rmfile
                // command through the cluster logger.
                if (!cfsDriveCheck.isDriveOnCFS(sEntry)) {
                    if(fEntry.isDirectory()) {
                        OiipgClusterLogger.logRmdirCommands(sEntry);
                    } else if(fEntry.isFile()) {
                        OiipgClusterLogger.logRmfileCommands(sEntry);
                    }
                }
            }
            // The local file is deleted, then its empty parent directories, with the cluster flag
            // passed along.
            fEntry.delete();
            OiixFileOps.deleteParentDirs(sEntry, bCluster);
        }        
    }
    
}
