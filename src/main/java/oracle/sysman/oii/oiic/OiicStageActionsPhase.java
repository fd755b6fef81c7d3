/*
 * Removes and adds components in a staging area according to a session plan, with the work done on
 * a separate daemon thread while a wizard panel or remove dialog shows progress and handles cancel
 * requests. doOperation loads the plan if needed and calls doOperationInner, which wires the
 * progress listeners and starts OiStageThread. It then joins that thread and turns an interrupt
 * flag or a stored exception into an OiifbEndIterateException. The thread runs doDestages, then
 * doStages, then endProgress, which writes the inventory. m_progCtrl, m_stgException and
 * m_interruptedInstall are shared between the UI callbacks, the staging thread and the caller of
 * doOperation.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifd.OiifdRemoveDlg;
import oracle.sysman.oii.oiif.oiifp.OiifpWizInstallPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageArchiveInfo;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiStagePatchInvEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisCompStaging;
import oracle.sysman.oii.oiis.OiisFileEntry;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileMap;
import oracle.sysman.oii.oiis.OiisPatchDeps;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixResourceVariants;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiicStageActionsPhase implements OiifbWizOperation,
		                             OiifrProgressUIListener {

    private static final boolean s_debug = false;

    private static final int s_debugCategory = 4;


    /**
     * Session that supplies the plan, stage area control, source access and wizard dialog; the
     * staging code casts it to OiicStageSession.
     */
    private OiicStageTimeSession m_stgTimeSession;

    /**
     * Fixed at 2 in the code shown and only reported through getActionMode.
     */
    private int m_actionMode = 2;

    /**
     * Cached from the session at construction; doOperation replaces it when it is empty and no
     * remove dialog is set.
     */
    private OiicSessionPlan m_sessionPlan;

    /**
     * Created and started by doOperationInner and joined by doOperation, so doOperationInner must
     * run before the join.
     */
    private Thread m_stageThread;

    /**
     * Replaced only by non-null values, so checkCancel and the cancel callbacks can dereference it
     * without a null check.
     */
    private OiifbProgressControl m_progCtrl = null;

    /**
     * Optional observer of each removal and addition; every use is null-checked.
     */
    private OiicStagingProgressListener m_stgProgListener;

    /**
     * Written on the staging thread, either by run or by endProgress. It is cleared before each
     * start and read by doOperation after the join.
     */
    private Exception m_stgException = null;

    /**
     * When non-null, progress comes from this dialog and doOperation does not reread the plan.
     */
    OiifdRemoveDlg m_remDlg;

    /**
     * Drives the progress bar and status text; may be null, in which case the staging steps skip
     * reporting.
     */
    private OiifrProgressActionListener m_actnLstn;

	/**
	 * Sum of the plan sizes of the additions whose component type is not 4, computed by doStages
	 * before any copying. It is the denominator for the percentages in stageDataFiles.
	 */
	private long m_totSize;

	/**
	 * Bytes reported so far, added up across every component staged in this phase.
	 */
	private long m_sizeSoFar;

    /**
     * Last percentage sent, so only the difference is passed to addPercentage.
     */
    private int m_pctSoFar;

    /**
     * Set by onCancelConfirm on the UI side and cleared in doOperationInner before the thread
     * starts.
     */
    private boolean m_interruptedInstall;

    /**
     * Body of the staging thread; it runs on the outer instance's plan, listeners and progress
     * control.
     */
    class OiStageThread implements Runnable {

        private OiifbProgressControl m_progCtrl = null;

        public OiStageThread (OiifbProgressControl progCtrl) {
            m_progCtrl = progCtrl;
        }

        public void run () {

            try {

                // Removals are processed before additions. An exception in either step skips the
                // remaining steps, including endProgress.
                Vector remInfos = m_sessionPlan.getRemoves(10);
                Vector addInfos = m_sessionPlan.getAdditions(10);
    
                if (remInfos.size() > 0) {
    
                    doDestages (remInfos);
                }
    
                if (addInfos.size() > 0) {
    
                    doStages (addInfos);
                }

                // Reached only when both steps finish without throwing, so the inventory is
                // written and onDoneProgress is called only on that path.
                endProgress ();
    
            } catch (Exception e) {
    
                // Recorded so that doOperation rethrows it after the join. This includes the
                // OiifbCancelException raised by checkCancel and the OiifbUserEndException from
                // stageCompInPlan.
                m_stgException = e;
    
                e.printStackTrace ();
            }

        }
    }

    /**
     * No remove dialog, so the progress UI is chosen from the session type.
     */
    public OiicStageActionsPhase(OiicStageTimeSession stgTimeSession) {
        this (stgTimeSession, null);
    }

    /**
     * Installs a default progress control so that cancel checks work before any caller supplies
     * one.
     */
    public OiicStageActionsPhase(OiicStageTimeSession stgTimeSession, OiifdRemoveDlg remDlg) {

        this.m_stgTimeSession = stgTimeSession;

        this.m_sessionPlan = stgTimeSession.getSessionPlan();

        this.m_remDlg = remDlg;

        setProgressControl (new OiifbProgressControl ());

    }


    // public methods

    public void setProgressControl(OiifbProgressControl progCtrl) {
        // A null argument is ignored and the current control is kept.
        if (progCtrl != null) {
            m_progCtrl = progCtrl;
        }
    }

    public OiifbProgressControl getProgressControl () {
        return (m_progCtrl);
    }


    public void setProgressActionListener (OiifrProgressActionListener actnLstn) {

        m_actnLstn = actnLstn;
    }

    public OiifrProgressActionListener getProgressActionListener () {

        return (m_actnLstn);
    }

    public void dispose() {}

    public void setStagingProgressListener (OiicStagingProgressListener lstnr) {

        m_stgProgListener = lstnr;
    }


    // methods overriding base class context methods

    public int doOperation(boolean isBack)
    throws OiifbEndIterateException {

        try {

            // Lazily reads the context and the plan. This path needs the session to be an
            // OiicPullSession; a failed cast lands in the catch below like any other failure.
            if (m_sessionPlan.isEmpty() && m_remDlg == null) {

                m_stgTimeSession.getSessionContext().readContext();
    
                m_sessionPlan = OiicSessionPlan.readPlan((OiicPullSession) m_stgTimeSession);

                m_stgTimeSession.setSessionPlan (m_sessionPlan);
            }

        } catch (Exception e) {
        	e.printStackTrace();
            // Any failure while reading ends the wizard iteration with the exception's message.
            throw new OiifbEndIterateException(e.getMessage());
        }
        
        // Starts the staging thread and returns at once; the join below blocks until staging has
        // ended.
        doOperationInner ();

        try {
            m_stageThread.join();

        } catch (InterruptedException ie) {
        	// An interrupted join is only printed, and the checks below still run.
        	ie.printStackTrace();
        }

        // A confirmed cancel takes precedence over a stored exception, so the user sees the
        // localized interrupt message instead of the cancel exception.
        if (m_interruptedInstall) {
            System.out.println("Thread was interrupted");
            throw new OiifbEndIterateException(OiixResourceBundle.getString("S_INSTALL_INTRRUPT"));
        }

        if (m_stgException != null) {

            throw new OiifbEndIterateException(m_stgException);
        }

        // 0 means the staging finished without an interrupt or a stored error.
        return (0);
    }


    /**
     * Runs on the staging thread after both steps. A cancel during the inventory update is only
     * printed, while IO and jar errors are recorded for doOperation. onDoneProgress is called in
     * every case.
     */
    private void endProgress () {

    	try {
	        OiiiStageAreaControl stgAreaCtrl = m_stgTimeSession.getStageAreaControl();
	
	        stgAreaCtrl.updateInventory ();

    	} catch (OiifbCancelException ioe) {
    		ioe.printStackTrace();
    	} catch (IOException ioe) {
    		ioe.printStackTrace();
    		m_stgException = ioe;
    	} catch (OiixJarModifyException jme) {
    		jme.printStackTrace();
    		m_stgException = jme;
    	}

        if (m_actnLstn != null) {

            m_actnLstn.onDoneProgress ();

        }
    }



    public void doOperationInner() {

        // Picks the progress source: a wizard install panel for stage sessions without a remove
        // dialog, otherwise the remove dialog. Either way this object becomes a progress UI
        // listener so that cancel and resume reach m_progCtrl.
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText ("OiicStageActionsPhase::Before setting up listeners");
        }

        OiisVariable oShowProgress = null;
        if (m_remDlg == null) {
            // Other session types without a remove dialog get no new action listener, and the
            // previous m_actnLstn is kept.
            if (m_stgTimeSession instanceof OiicStageSession) {

                OiicStageSession stgSession = (OiicStageSession) m_stgTimeSession;
                boolean bShowProgress = true;
                oShowProgress = stgSession.getSessionContext().getVariable ("SHOW_INSTALL_PROGRESS_PAGE");
                // A variable without a value leaves the default of showing progress; a value is
                // expected to be a Boolean.
                if(oShowProgress.getValue() != null)
                {
                   Boolean oShow = (Boolean) oShowProgress.getValue();
                   bShowProgress = oShow.booleanValue();
                }

                // set it to false if silent mode
                if(stgSession.isSilentMode())
                   bShowProgress = false;

                // The panel is created and registered in all cases, so its action listener
                // receives progress even when it is not added to the wizard.
                OiifpWizInstallPanel m_wizPanel = new OiifpWizInstallPanel(stgSession);
                m_wizPanel.addProgressUIListener(this);

                OiifwWizDialog wd = m_stgTimeSession.getWizardDialog ();

                // Ensure the frame is showing when proccessing the progress panel
                if (bShowProgress) {
                    // Hides the splash screen and shows the main frame only if it is not already
                    // visible, so the panel has a frame to appear in.
                    if(!stgSession.getMainFrame ().isVisible()) {
		       wd.hideSplashScr ();
                       stgSession.getMainFrame ().show();
		    }
                    wd.addWizardPanel(m_wizPanel);
                    // Disables the wizard buttons at indices 4 and 2 while the panel runs.
                    wd.setEnabledButton(4,false);
                    wd.setEnabledButton(2,false);
                }

                setProgressActionListener (m_wizPanel.getProgressActionListener());

           }


        } else {

            setProgressActionListener (m_remDlg.getProgressActionListener());

            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText ("OiicStageActionsPhase::Adding self as listener");
            }

            m_remDlg.addProgressUIListener (this);
        }


        // Run the staging on a separate daemon thread.

        m_stageThread = new Thread (new OiStageThread(m_progCtrl));

        // As a daemon, the thread does not keep the JVM alive on its own.
        m_stageThread.setDaemon(true);

        // Clears the results of any earlier run so that doOperation reads only this run's outcome.
        m_interruptedInstall = false;

        m_stgException = null;
        m_stageThread.start();
    }

    public void initialize() {

    }



    /**
     * Processes each removal entry in plan order. The action listener gets an equal integer share
     * per entry: 3 entries give 100 / 3 = 33 each, 99 in total. After entry i, the staging
     * listener is told 100 * i / n, so 3 entries report 0, 33 and 66.
     */
    public void doDestages (Vector remInfos) throws IOException,
                        ClassNotFoundException, InstantiationException,
                        IllegalAccessException, OiifbCancelException {

        int numPlanInfos = remInfos.size();
        OiiiStageAreaControl stgAreaCtrl = m_stgTimeSession.getStageAreaControl();

        // Cancellation is checked before the first entry and after each entry.
        checkCancel();

        if (m_actnLstn != null) {

            m_actnLstn.setStatus(OiixResourceBundle.getString("S_START_DESTAGE"));
            
            m_actnLstn.onStartDeinstall();
        }

        // The divisions happen only inside the loop, so an empty vector divides by nothing.
        System.out.println("In doDestages : #planInfos = " + numPlanInfos);

        for (int i = 0; i < numPlanInfos; i++) {

            OiicStagingPlanInfo remInfo = (OiicStagingPlanInfo) remInfos.elementAt(i);

            OiiiStageCompInvEntry locscie = remInfo.getInvEntry();

            OiiiCompInstallID delID = locscie.getCompInstallID();

            if (m_actnLstn != null) {

                m_actnLstn.onCurrentComponent(delID.getName() + ", " + delID.getVersion().toString());

                m_actnLstn.addPercentage(100 / numPlanInfos);
            }

            if (m_stgProgListener != null) {

                m_stgProgListener.onStageRemoval (remInfo);
            }


            // The whole component is deleted only when the entry is not preserved and every
            // platform is being removed. Otherwise the entry stays and only its platform list
            // shrinks.
            if (!remInfo.shouldPreserveEntry() && remInfo.isRemovingAllPlats()) {

                removeCompFromTarget (stgAreaCtrl, locscie);
            } else {

                // keep the entry, dropping only the removed platforms
                Vector curPlats = locscie.getPlatforms();
                Vector remPlats = remInfo.getPlatforms();

                locscie.setPlatforms (OiixVectorOps.subtract (curPlats, remPlats));
            }

            if (m_stgProgListener != null) {

                m_stgProgListener.setPercent (100 * i / numPlanInfos);
            }

            checkCancel();
        }

    }

    /**
     * Deletes the component's data-files directory and component directory, prunes empty ancestor
     * directories, drops the component as a referencer of each dependee, and finally removes its
     * inventory entry for its platforms.
     */
    private void removeCompFromTarget (OiiiStageAreaControl stgAreaCtrl, OiiiStageCompInvEntry locscie) {

        OiiiStageInventory stgInv = stgAreaCtrl.getStageInventory ();
        OiiiCompInstallID delID = locscie.getCompInstallID();

        // get rid of data files dir
        String dfLoc = stgAreaCtrl.genFileSysLoc (locscie.getGroupFilesLoc());
        File dfDir = new File (OiixPathOps.getNativeForm(dfLoc));

        // Both locations go through genFileSysLoc and native path form before deletion.
        OiixFileOps.recdelete(dfDir);

        // get rid of compjar dir
        String cjLoc = stgAreaCtrl.genFileSysLoc (locscie.getLocation());
        File cjDir = new File (OiixPathOps.getNativeForm(cjLoc));

        OiixFileOps.recdelete(cjDir);

        File delFile = new File(cjDir.getParent());
        // Starting from the component directory's parent, each pass moves up one level and then
        // tries to delete that directory. The first directory tried is therefore the grandparent.
        // File.delete fails on a non-empty directory, so the walk stops at the first ancestor that
        // still has content.
        do {
        	String parPath = delFile.getParent();
        	delFile = new File(parPath);
        } while (delFile.delete());

        Vector dependees = locscie.getDependees();
        Enumeration depEn = dependees.elements();

        while (depEn.hasMoreElements()) {
            OiiiCompInstallID depID = (OiiiCompInstallID)depEn.nextElement();

            // A dependee that is not in the stage inventory is skipped.
            OiiiCompInvEntry dCie = stgInv.getCompatCompEntry(depID, 0);

            // drop the removed component as a referencer of its dependees
            if (dCie != null) {
                dCie.removeReferencer(new OiiiCompIdOhPair(delID, 0));
            }
        }

        // Removes the entry only for the platforms recorded on it.
        stgInv.removeCompInvEntry(delID, 0, locscie.getPlatforms());

    }


    /**
     * First pass: sums the sizes for the progress denominator. Second pass: stages each addition.
     * Both passes see the same platforms per entry, and components of type 4 are left out of the
     * total.
     */
    public void doStages (Vector addInfos) throws IOException, OiifbCancelException, OiifbUserEndException {

        int numAdditions = addInfos.size();
        OiicStageSession stgSession = (OiicStageSession) m_stgTimeSession;

        checkCancel();

        if (m_actnLstn != null) {

            m_actnLstn.setStatus(OiixResourceBundle.getString("S_START_STAGE"));
            
            // Tells the action listener that the staging phase, numbered 2, has begun.
            m_actnLstn.onStartPhase(2);
        }

    	// Reset on every call. For example, additions of 300 and 700 bytes give 1000, so a
    	// 250-byte subset later counts as 25 percent.
    	m_totSize = 0;
        for (int i = 0; i < numAdditions; i++) {

            OiicStagingPlanInfo addInfo = (OiicStagingPlanInfo) addInfos.elementAt(i);
            OiiiStageCompInvEntry remscie = addInfo.getInvEntry();

            // sum the sizes of the components of type other than 4
            if (remscie.getCompInstallID().getCompType() != 4) {
                Vector plats = addInfo.getPlatforms();
		        long compSize = remscie.getFileSizeInfoEx().getSizeEx(null, plats);
		        m_totSize += compSize;
            }
        }


        // stage the additions in reverse order of the plan

        for (int i = numAdditions - 1; i >= 0; i--) {

            OiicStagingPlanInfo addInfo = (OiicStagingPlanInfo) addInfos.elementAt(i);
            stageCompInPlan (addInfo);

        }

    }

    /**
     * Stages one addition. An existing matching entry is reused; otherwise a new target entry is
     * built, missing libraries are staged and the definition jars are fetched. Data files for the
     * requested platforms are then copied. IOExceptions are handled per component, while cancel
     * exceptions propagate to the thread.
     */
    private void stageCompInPlan (OiicStagingPlanInfo addInfo) throws OiifbUserEndException, IOException, OiifbCancelException {

        OiicStageSession stgSession = (OiicStageSession) m_stgTimeSession;

        OiiiStageAreaControl stgAreaCtrl = stgSession.getStageAreaControl();
        OiiiStageInventory stgInv = stgAreaCtrl.getStageInventory();
        OiiiSourceAccess srcAcc = stgSession.getSourceAccess();

        try {

            OiiiStageCompInvEntry remscie = addInfo.getInvEntry();
            Vector plats = addInfo.getPlatforms();
            OiiiCompInstallID cid = remscie.getCompInstallID();

            if (m_actnLstn != null) {

                m_actnLstn.onCurrentComponent(cid.getName() + ", " + cid.getVersion().toString());
            }

            OiisCompStaging cs = stgSession.getCompStage(remscie);

            // check if the component is already in the stage area
            OiiiStageCompInvEntry locscie = stgInv.getMatchCompInvEntry(remscie);

            // Only components absent from the stage area get libraries and definition jars; an
            // existing one receives only data files for its new platforms.
            if (locscie == null) {

                // populate a separate OiiiStageCompInvEntry for the target area
                // based on the source entry.

                locscie = makeTrgtSCIE (stgAreaCtrl, remscie);

                checkLibraries (srcAcc, stgAreaCtrl, cs);

                // get all the component definition jars
                fetchCompDefnJars (srcAcc, stgAreaCtrl, remscie, locscie, plats);
            }

            // The entry number comes from the directory name in the entry's location, before the
            // listener is told of the addition.
            addInfo.setEntryNum (getCIEEntryNum (locscie));

            if (m_stgProgListener != null) {

                m_stgProgListener.onStageAddition (addInfo);
            }


            // Components of type 4 get no data files, and their platform list is not changed.
            if (cid.getCompType() != 4) {

                stageDataFiles (stgAreaCtrl, srcAcc, cs, remscie, locscie, plats);

                // The platforms are updated only after stageDataFiles, because that method treats
                // the entry's current platforms as already staged and copies only the new platform
                // sets.
                Vector curPlats = OiixVectorOps.union (locscie.getPlatforms(), plats);

                // update the platforms
                locscie.setPlatforms (curPlats);

            }

            // An entry reporting isNewEntry is added to the inventory only after its files are in
            // place.
            if (locscie.isNewEntry()) {
	            stgInv.addCompInvEntry(locscie, 0);
            }

            checkCancel();
        } catch (IOException ioe) {

        	// With no staging listener, an IOException is printed and staging moves on to the next
        	// component.
        	boolean cont = true;
            ioe.printStackTrace();

            if (m_stgProgListener != null) {
                cont = m_stgProgListener.continueOnException (addInfo, ioe);
            }

            if (!cont) {

                // Propagates out of doStages into the thread's catch, ending the session with this
                // exception stored.
                throw new OiifbUserEndException ("Session cancelled");
            }

        }

    }

    /**
     * Returns the name of the directory between the last two slashes of the entry location as an
     * int. For "a/b/17/", the last slash is at 6 and the one before at 3, so "17" is parsed. With
     * fewer than two slashes it returns -1, and a non-numeric segment throws
     * NumberFormatException.
     */
    private int getCIEEntryNum (OiiiCompInvEntry cie) {

        int num = -1;
        String loc = OiixPathOps.getStandardForm(cie.getLocation());


        // get the penultimate slash pos - entry num is in the group before the last one

        int lastSlashPos = loc.lastIndexOf('/');

        int penulSlashPos = -1;

        if (lastSlashPos != -1) {

            penulSlashPos = loc.lastIndexOf('/', lastSlashPos - 1);
        }

        if (penulSlashPos != -1) {

            String numStr = loc.substring(penulSlashPos + 1, lastSlashPos);

            System.out.println("In getCIEEntryNum : loc = " + loc + ", LSP = " + lastSlashPos + ", PSP = " + penulSlashPos + ", numStr = " + numStr);

            num = Integer.parseInt(numStr);
        }

        return (num);
    }

    /**
     * Builds the stage-area entry for a component that is not staged yet. It goes at a location
     * generated from the component ID, with data files under DataFiles and an empty platform list.
     * Patch entries keep the source's patch dependencies, and other entries keep its dependencies.
     */
    private OiiiStageCompInvEntry makeTrgtSCIE (OiiiStageAreaControl stgAreaCtrl, OiiiStageCompInvEntry remscie)  throws IOException {


        OiiiCompInstallID cid = remscie.getCompInstallID();
        String localLoc = stgAreaCtrl.genCompInstallLocation (cid);
        Vector langs = remscie.getLanguages();
        // platforms are added as they get staged
        Vector plats = new Vector();

        OiiiStageCompInvEntry locscie;

        if (remscie instanceof OiiiStagePatchInvEntry) {
            locscie = new OiiiStagePatchInvEntry ((OiiiPatchInstallID) cid, localLoc, genDataFileLoc(localLoc), langs, plats,  localLoc, remscie.getStageArchiveInfo());
            OiisPatchDeps patchDeps = ((OiiiStagePatchInvEntry)remscie).getPatchDeps();
            ((OiiiStagePatchInvEntry)locscie).setPatchDeps(patchDeps);
        } else {
            locscie = new OiiiStageCompInvEntry (cid, localLoc, genDataFileLoc(localLoc), langs, plats,  localLoc, remscie.getStageArchiveInfo());
            locscie.setDeps(remscie.getDeps());
        }

        // copy the relevant source entry values
        locscie.setFileSizeInfoEx (remscie.getFileSizeInfoEx());
        locscie.setInstVersions(remscie.getInstVersions());
        locscie.setTopLevel(remscie.isTopLevel());
        locscie.setNoPreReq(remscie.isNoPreReq());
        locscie.setNoProdHome(remscie.isNoProdHome());
        locscie.setSaveTimeTag (remscie.getSaveTimeTag());
        locscie.setUnsavedChanges (remscie.getUnsavedChanges());
        locscie.setStageTimeTag (remscie.getStageTimeTag());

        locscie.setSizeInfo (remscie.getSizeInfo());

        return (locscie);
    }

    private String genDataFileLoc (String compLoc) {

        return (OiixPathOps.directorify(OiixPathOps.concatPath(compLoc, "DataFiles")));
    }

    /**
     * Goes through the component's library dependencies for the three library types 0 to 2,
     * staging each one that is not already present.
     */
    private void checkLibraries (OiiiSourceAccess srcAcc, OiiiStageAreaControl stgAreaCtrl, OiisCompStaging cs) throws OiifbCancelException {

        OiisCompProperties cp = cs.getProperties();

	    // check each library type of the component and stage the
	    // libraries that are missing from the staging area.

        for (int j = 0; j < 3; j++) {

            Vector libDeps = cp.getLibraryDeps(j);

            Enumeration libs = libDeps.elements();

            while (libs.hasMoreElements()) {

                OiiiLibraryID lid = (OiiiLibraryID) libs.nextElement();

                checkStageLibrary (srcAcc, stgAreaCtrl, lid, j);
            }
        }
    }

    /**
     * Looks in the local inventory first, then in the source's inventory. A library found in
     * neither is skipped silently. A failed copy is only printed and logged, and staging of the
     * component continues.
     */
    private void checkStageLibrary (OiiiSourceAccess srcAcc, OiiiStageAreaControl stgAreaCtrl, OiiiLibraryID lid, int libType) throws OiifbCancelException {

        // this may be a long-running process, so check that the
        // session hasn't been cancelled.
        checkCancel();

        // check the local stage area for a matching library entry.
        // if found, useit else stage it from the source location.

        OiiiLibInvEntry lie = null;
        OiiiStageInventory stgInv = stgAreaCtrl.getStageInventory();

        lie = stgInv.getCompatLibEntry (lid, libType);

        if (lie == null) {

            // nothing locally. get a matching entry from where
            // it used to be.
            OiiiStageInventory remStgInv = srcAcc.getStageInventory();
            OiiiLibInvEntry remLie = remStgInv.getCompatLibEntry (lid, libType);

            if (remLie != null) {

                try {

                    // set the status if driving the progress bar
                    lid = remLie.getLibraryID();

                    if (m_actnLstn != null) {
                        m_actnLstn.setStatus ("Staging library : " + lid.getName());
                    }

                    // make up a path and copy the library file into the staging area

                    String remLoc = remLie.getLocation();
                    String localLoc = stgAreaCtrl.genLibLocation (lid, libType);
                    String libName = OiixPathOps.getFileName(remLoc);

                    String copyLoc = stgAreaCtrl.genLibLoc(OiixPathOps.concatPath(localLoc, libName));

                    copyLoc = srcAcc.fetchLibJar (lid, copyLoc, libType);

                    // Recorded with the generated library location plus the file name, which is
                    // not the file-system path used for the copy.
                    lie = new OiiiLibInvEntry (lid, localLoc + libName);
                    stgInv.addLibInvEntry (lie, libType);

                } catch (IOException ioe) {
                    // log warnings and keep going
					ioe.printStackTrace();
                    if (OiixInstallUtil.isDebug()) {
                        OiixDebug.debug ("OiicStageActionsPhase", "Unable to stage " + lid);
                    }
                }
            }
        }
    }


    /**
     * Fetches compIns.jar and resources/CompRes.jar into the component's location; a failure of
     * either throws an IOException. It then tries one help jar per resource variant of the
     * supported languages.
     */
    private void fetchCompDefnJars (OiiiSourceAccess srcAcc, OiiiStageAreaControl stgAreaCtrl, OiiiStageCompInvEntry remscie, OiiiStageCompInvEntry locscie, Vector plats) throws IOException, OiifbCancelException {


        // this may be a long-running process, so check that the
        // session hasn't been cancelled.
        checkCancel();

        // get the comp instal jar

        OiiiCompInstallID cid = remscie.getCompInstallID();
        String localLoc = locscie.getLocation();
        String compJarLoc = stgAreaCtrl.genFileSysLoc(OiixPathOps.concatPath(localLoc, "compIns.jar"));

        compJarLoc = srcAcc.fetchCompInsJar(cid, plats, compJarLoc);
        
        // get the comp resources jar
        String compResLoc = stgAreaCtrl.genFileSysLoc(OiixPathOps.concatPath(localLoc, "resources/CompRes.jar"));


        compResLoc = srcAcc.fetchCompResJar(cid, plats, compResLoc);

       
        // we try to get all of the help jars; the ones that can't be
        // fetched are skipped
        String remHelpPath = OiixPathOps.concatPath(remscie.getLocation(), "help");
        String locHelpPath = stgAreaCtrl.genFileSysLoc(OiixPathOps.concatPath(localLoc, "help"));

        Locale[] langs = OiixLanguage.getLanguages();

		Enumeration vars = OiixResourceVariants.genResourceVariants (langs);
        while (vars.hasMoreElements()) {
            // The help jar name is "CompHelp" followed by the variant string and ".jar".
            String helpFile = "CompHelp" + (String) vars.nextElement() + ".jar";
            String remHelpLoc = OiixPathOps.concatPath(remHelpPath, helpFile);
            String locHelpLoc = OiixPathOps.concatPath(locHelpPath, helpFile);
            try {

              // Any exception is swallowed, so a missing help jar never stops the component from
              // staging.
              srcAcc.fetchSourceFile(remHelpLoc, locHelpLoc);
              
            } catch (Exception  e) {
            }
        }


    }

    /**
     * Creates the data-files directory and decides whether expanded files are needed. For every
     * file group it stages each pair of a language set and a new platform set, and it advances the
     * progress bar by the size of each subset.
     */
    private void stageDataFiles (OiiiStageAreaControl stgAreaCtrl, OiiiSourceAccess srcAcc, OiisCompStaging cs, OiiiStageCompInvEntry remscie, OiiiStageCompInvEntry locscie, Vector plats) throws IOException, OiifbCancelException {

        checkCancel();

        String localDFLoc = stgAreaCtrl.genFileSysLoc (locscie.getGroupFilesLoc());
        File dataFilesDir = new File (OiixPathOps.getNativeForm(localDFLoc));

        // make sure that a data file dir exists for this component
        dataFilesDir.mkdir();

        OiisFileMap fm = cs.getFileMap();

        OiiiCompInstallID cid = remscie.getCompInstallID();

        Vector oldPlats = locscie.getPlatforms();
        Vector curPlats = OiixVectorOps.union(oldPlats, plats);
        
        // stage expanded files if any of the platforms being staged
        // has no archive
        boolean expandedStage = false;
        // Expanded staging is forced when archive information exists and any platform being staged
        // has no archive. Without archive information the flag stays false, and each group's
        // archived flag decides.
        OiiiStageArchiveInfo archInfo = remscie.getStageArchiveInfo();
        if (archInfo != null) {
            int numPlats = plats.size();
            for (int i = 0; i < numPlats; i++) {
                int platI = ((Integer) plats.elementAt(i)).intValue();

                if (!archInfo.isArchiveForPlat (platI)) {
                    expandedStage = true;
                }
            }
        }

        // for each file group in the component staging object, stage the
        // new platform sets for every language set

        Enumeration fgs = fm.getFileGroupNames();

        while (fgs.hasMoreElements()) {

            String gpName = (String) fgs.nextElement();

            if (m_actnLstn != null) {

                m_actnLstn.setStatus("Copying files for group : " + gpName);
            }

            OiisFileGroup fg = fm.getFileGroup(gpName);

            // get all the platsets for this fg
            Vector unionPlatSets = fg.getRelevantPlatSetList (curPlats);

            // get the platsets that were already there
            Vector oldPlatSets = fg.getRelevantPlatSetList(oldPlats);

            // Platform sets already covered by the old platforms are removed, so a component
            // staged before gets only the sets its new platforms add.
            Vector newPlatSets = OiixVectorOps.subtract(unionPlatSets, oldPlatSets);

            // A null filter asks for every language set of the group.
            Vector langSets = fg.getRelevantLangSetList ((Vector) null);

            int numLS = langSets.size();
            int numPS = newPlatSets.size();


            for (int l = 0; l < numLS; l++) {

                int lsInd = ((Integer)langSets.elementAt(l)).intValue();


                for (int j = 0; j < numPS; j++) {

                    int psInd = ((Integer)newPlatSets.elementAt(j)).intValue();

                    // do something for language, platform set
                    stageFileGpSubset(srcAcc, cid, plats, localDFLoc, fg, lsInd, psInd, expandedStage);

                    // set the percentage based on (sizeSoFar/totSize) for the subset
                    // of files for the gp/lang/plat

                    if (m_actnLstn != null) {

                        long fgSubsetSize = fg.getSizeForLPSetVals(lsInd, psInd);

                        m_sizeSoFar += fgSubsetSize;

                        // The running size is turned into a rounded total percentage, and the
                        // listener gets only the increase. For example, with a total of 1000, a
                        // running size of 250 and 20 percent already sent, 5 is added. Math.rint
                        // rounds exact halves to the nearest even value.
                        int curPercent = (int)Math.rint(((double)(m_sizeSoFar * 100)) / m_totSize);

                        int perAdd = curPercent - m_pctSoFar;

                        m_actnLstn.addPercentage(perAdd);

                        if (m_stgProgListener != null) {

                            m_stgProgListener.setPercent (curPercent);
                        }

                        m_pctSoFar = curPercent;
                    }
                }
            }
        }


    }

    /**
     * Fetches one group subset as a jar named "<group>.<lang set>.<plat set>.jar", for example
     * "bin.0.3.jar". It also copies the subset's files one by one into the Expanded tree when
     * expanded staging is requested, the group is not archived, or the jar fetch failed.
     */
    private void stageFileGpSubset(OiiiSourceAccess srcAcc, OiiiCompInstallID cid, Vector plats, String localDFLoc, OiisFileGroup fg, int lsInd, int psInd, boolean expandedStage) throws IOException, OiifbCancelException {


        checkCancel();

        String fgName = fg.getName() + "." + lsInd + "." + psInd + ".jar";

        Vector gpEntries = fg.getEntriesForLangPlatSet (lsInd, psInd);
        int numGpEntries = gpEntries.size();

        // skip over empty groups
        if (numGpEntries <= 0) {
            // A subset with no entries fetches nothing, not even a jar.
            return;
        }

        boolean fetchExpandedFiles = expandedStage || (!fg.isGroupArchived());
        boolean jarFetched = true;

        try {

            // get a jar of all the files in the group based on the plats
            String localGpLoc = OiixPathOps.concatPath(localDFLoc, fgName);

            srcAcc.fetchCompFilesJar (cid, plats, fgName, localGpLoc);

        } catch (IOException ioe) {

            // Without the jar, the files must come expanded, and a later expanded failure can no
            // longer be tolerated.
            fetchExpandedFiles = true;
            jarFetched = false;
        }

        if (fetchExpandedFiles) {

            String localGpPath = OiixPathOps.concatPath(localDFLoc, "Expanded");

            String gpRelLoc = fg.getGroupLocation();

            // A group location of "." puts the files directly under Expanded.
            if (!gpRelLoc.equals(".")) {

                localGpPath = OiixPathOps.concatPath(localGpPath, gpRelLoc);

            }


            try {

                for (int f = 0; f < numGpEntries; f++) {
                    OiisFileEntry fEntry = (OiisFileEntry) gpEntries.elementAt(f);

                    String fileLoc = OiixPathOps.getStandardForm(fEntry.getSource());
                    String localGpFile = OiixPathOps.concatPath(localGpPath, fileLoc);
                    localGpFile = OiixPathOps.getNativeForm(localGpFile);

                    srcAcc.fetchCompFileForExpandedGroup(cid, plats, gpRelLoc, fileLoc, localGpFile);

                }

            } catch (IOException ioe) { 

                // an archived group was already fetched as a jar

                if (!fg.isGroupArchived() || !jarFetched) {

                    // The IOException reaches the handler in stageCompInPlan, where the staging
                    // listener decides whether to go on.
                    throw ioe;
                }
            }
        }
    }


    // methods implementing the progress UI listener interfaces

    public int getActionMode () {
        // Always 2 in the code shown.
        return (m_actionMode);
    }

    /**
     * @see oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener#onInstall()
     */
    public void onInstall () {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText ("OiicStageActionsPhase::Call to onInstall");
        }

    }

    /**
     * @see oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener#onCancel()
     */
    public void onCancel () {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText ("OiicStageActionsPhase::Call to onCancel");
        }
        // Staging is not ended here; it pauses until a confirm or resume call.
        m_progCtrl.suspend();   // suspend the staging until the user
                                // confirms or resumes
    }

    /**
     * @see oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener#onCancelConfirm()
     */
    public void onCancelConfirm (boolean cancelSession) {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText ("OiicStageActionsPhase::Call to onCancelConfirm");
        }
        // Set whatever cancelSession is, so after any confirmation doOperation throws the
        // interrupt message once the thread ends.
        m_interruptedInstall = true;
        m_progCtrl.confirmCancel(new Boolean(cancelSession));
    }

    /**
     * @see oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener#onResume()
     */
    public void onResume () {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText ("OiicStageActionsPhase::Call to onResume");
        }
        // Lets the staging thread continue after a pause.
        m_progCtrl.resume();   // continue after a suspend call.
    }

    /**
     * Throws as soon as the progress control reports that staging cannot continue. It is called at
     * the start of each long step, and the exception travels up to the thread's catch, where it is
     * stored.
     */
    private void checkCancel() throws OiifbCancelException {

       if (!m_progCtrl.canContinue()) {
       
           String exMsg = OiixResourceBundle.getString("S_USER_CANCEL");
           throw new OiifbCancelException(exMsg, true);
       }
       
    }

}
