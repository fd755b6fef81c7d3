/*
 * Installs one disk's fast-copy content into a target home. It stages the fast-copy list files and
 * scripts from the stage source into a scratch directory and pre-creates target directories. It
 * then extracts the listed default jars for selected components and then for patches, and copies
 * pre-expanded files. It finishes with RAC instantiation or RAC file deletion, a permissions
 * script and MSID processing. A bit mask in m_nMode decides which steps run, and jar extraction
 * runs inline with one thread or through an extract queue that is kept across calls and shut down
 * after the last disk. Callers should call initialize, setActionsWCDE and setSelectedComps before
 * doFastModeOperations, because thread count, interruption checks, component lookups and selection
 * depend on them.
 */
package oracle.sysman.oii.oiij;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoader;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoaderFactory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisMSIDData;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixMSIDUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;

/**
 * This class is responsible for conducting the operations required during
 * the FastCopy Mode.
 *
 */
public class OiijFastCopyPhase
{
    /**
     * Fast-copy metadata; it supplies the per-disk lists, the per dependency mode lists and the
     * fast-copy directory name used to build every scratch path.
     */
    private OiijFastCopyData m_oFastCopyData;
    /**
     * Disk being processed; doFastModeOperations overwrites it with its argument, so the
     * constructor value only matters before that call.
     */
    private int              m_nDisk;
    private String           m_sTargetOracleHome;
    /**
     * Root of the stage that relative jar and expanded-file names are resolved against;
     * setSourceStage also forwards a new value to an existing extract queue.
     */
    private String           m_sStageSource;
    /**
     * Key passed to getFCCompDetails to pick the directory list, the delete list and the files
     * staged to scratch.
     */
    private String           m_sTLDepMode;
    /**
     * Worker thread count from initialize, between 1 and 8 for usual input; readAndExtract can
     * lower it to 1 for short lists, and every inline-versus-queued choice tests it against 1.
     */
    private int              m_nThreads;
    /**
     * When false, initialize does not fetch a progress listener, so no status or byte counts are
     * reported.
     */
    private boolean          m_bUpdateProgress = true;
    private OiixProgressListener         m_progressListener;
    /**
     * Result of createDirs; jar extracters are told to create directories themselves only when
     * this is false.
     */
    private boolean          m_bIsDirsCreated;
    /**
     * Scratch path joined with the fast-copy directory; every list, script and jar location read
     * from fast-copy data is relative to it.
     */
    private String           m_sFastCopyRoot;
    /**
     * Read from the oracle.installer.scratchPath system property; the permissions error log is
     * also written here.
     */
    private String           m_sScratchPath;
    private boolean          m_bDone;
    private boolean          m_bRACInstall;
    /**
     * Source of the install session and of the interrupted and cancelled flags; it must be set
     * before any interruption check or MSID registration runs.
     */
    private OiifwActionsPhaseWCDE m_actionsWCDE;

    /**
     * Flags selecting the operations to be carried out.
     */
    public static final int CREATE_DIRS            = 0x001;
    /**
     * Each flag is a distinct bit, so flags combine with OR and are tested with (m_nMode & FLAG)
     * == FLAG.
     */
    public static final int EXTRACT_DEFAULT_JARS   = 0x002;
    public static final int SETPERMS               = 0x004;
    public static final int EXTRACT_FILEMAP        = 0x008;
    public static final int INSTANTIATE_RAC        = 0x010;
    public static final int APPLY_SHUTDOWN         = 0x020;
    public static final int COPY_TO_SCRATCH        = 0x040;
    public static final int COPY_EXPANDED_FILES    = 0x080;

    /**
     * Mode of FastCopy operation to be followed. The default mode is when all
     * operations except for filemap extraction, RAC instantiation and
     * shutdown have to be done.
     */
    private int                     m_nMode = EXTRACT_DEFAULT_JARS|CREATE_DIRS|
                                              COPY_TO_SCRATCH|
                                              COPY_EXPANDED_FILES|SETPERMS;

    /**
     * This instance of the class provides the operation of parallel jar
     * extraction.
     */
    private OiijJarExtractQueue     m_jarQueue = null;
    /**
     * Relative path of the expanded-files list left pending by doFileOperations; it is cleared
     * after each copy so the same list is not copied twice.
     */
    private String                  m_sExpandedFilesLoc = null;

    /**
     * HashMap of the selected components ( both Default and Patch components),
     * empty by default.
     */
    private HashMap          m_hmSelComps;

    /**
     * Number of expanded files copied since the last interruption check
     */
    private int              m_nExpInterruptCount = 0;

    /**
     * Size of the single shared copy buffer; it is handed to inline extracters and file loaders
     * only, never to queued work.
     */
    private int      BUFF_SIZE  = 512;
    /**
     * Reused by every inline extraction on the calling thread, so inline extractions must not
     * overlap.
     */
    private byte[]   _buffer    = new byte[BUFF_SIZE];
    
    /**
     * A directory-list path containing this text marks custom mode, in which createDirs skips
     * directory creation.
     */
    private String   CUSTOM     = "Custom";
    /**
     * Constructs an OiijFastCopyPhase
     *
     * @param ofcd - FastCopy data
     * @param nDisk - disk for which the fast operations have to be carried out.
     * @param sTargetOracleHome - target ORACLE_HOME
     * @param sStageSource - source of the staging area.
     * @param sTLDepMode - the dependency mode that is carried out at the TL level.
     * @param bInstantiateRAC - if true performs RAC operations, if false deletes RAC files
     *
     */
    public OiijFastCopyPhase(OiijFastCopyData ofcd,
                             int              nDisk,
                             String           sTargetOracleHome,
                             String           sStageSource,
                             String           sTLDepMode,
                             boolean          bInstantiateRAC)
    {
        m_oFastCopyData = ofcd;
        m_nDisk  = nDisk;
        m_sTargetOracleHome = sTargetOracleHome;
        m_sStageSource = sStageSource;
        m_sTLDepMode = sTLDepMode;
        // Can be null if the property is unset; concatPath then decides how the fast-copy root is
        // built.
        m_sScratchPath = System.getProperties().getProperty("oracle.installer.scratchPath");
        m_sFastCopyRoot = OiixPathOps.concatPath(m_sScratchPath,
                                            m_oFastCopyData.getFastCopyDir());
        // With RAC, the default mode 0x0C7 gains 0x010; m_bRACInstall also suppresses delRACFiles
        // later, even if setMode drops the flag.
        if (bInstantiateRAC) {
          m_nMode = m_nMode | INSTANTIATE_RAC;
          m_bRACInstall = true;
        }
        // A single-disk install is also the last disk, so extraction threads are shut down after
        // it; e.g. with RAC and one disk the mode becomes 0x0F7.
        if(ofcd.getDisks() == 1)
        {
          m_nMode|=APPLY_SHUTDOWN;
        }
        // Starts empty, so isSelected rejects every component until setSelectedComps supplies the
        // map.
        m_hmSelComps = new HashMap();
    }


    /**
     * Allows the overriding of the modes for carrying out the FastCopy operation.
     *
     * @param nMode - the new mode
     */
    public void setMode(int nMode)
    {
        // Replaces every bit, including INSTANTIATE_RAC and APPLY_SHUTDOWN set by the constructor,
        // while m_bRACInstall keeps its value.
        m_nMode = nMode;
    }

    public void addMode(int nMode)
    {
        // Adds bits without clearing any; main uses it to force shutdown of the threads after its
        // single disk.
        m_nMode |= nMode;
    }

    /* Sets the update progress flag */
    void setUpdateProgress(boolean bUpdateProgress)
    {
      m_bUpdateProgress = bUpdateProgress;
    }

    /**
     * Initializes the FastCopy Phase,
     * checks the maximum number of threads
     * and sets the progress status if progress is updated.
     *
     * @exception OiifbEndIterateException
     */
    public void initialize() throws OiifbEndIterateException
    {
        // Blank or missing means one thread, which makes every extraction run inline on this
        // thread with no queue.
        String sThreads = System.getProperties().getProperty("oracle.installer.copythreads");
        if (sThreads == null || sThreads.trim().length() == 0)
            m_nThreads = 1;
        else
          {
            try
            {
                // For example "12" is capped to 8, "4" stays 4 and "abc" falls back to 1 in the
                // catch below.
                m_nThreads = Integer.parseInt(sThreads);
                if (m_nThreads > 8)
                {
                  m_nThreads = 8;
                }
            }
            catch(NumberFormatException nfe)
            {
                m_nThreads = 1;
            }
        }

        // The listener fetched here also receives byte counts from extracters and expanded-file
        // copies; it stays null when progress is off or none is registered.
        if (m_bUpdateProgress)
        {
           OiicSessionInterfaceManager sessionInterfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
           m_progressListener = sessionInterfaceManager.getProgressListener();
           if (m_progressListener != null) {
                String sMsg;
                Object[] args = { m_sTargetOracleHome };
                sMsg = OiixResourceBundle.getString("S_FASTCOPY_PROGRESS",args);
                m_progressListener.setStatus(sMsg);
           }
        }
    }

    /**
     * Creates the queue lazily and then returns the same instance on later calls, so worker
     * threads survive across disks until shutdown.
     */
    private OiijJarExtractQueue getJarExtractQueue(int    nThreads,
                                                   String sStageSource)
       throws IOException
    {
       // The guard tests the field m_nThreads, not the argument, so the argument only sizes a
       // newly created pool; with m_nThreads at 1 this returns null and callers extract inline.
       if (m_jarQueue == null && m_nThreads != 1)
       {
         m_jarQueue = new OiijJarExtractQueue( nThreads,sStageSource );
         return m_jarQueue;
       }
       return m_jarQueue;
    }
    /**
     * Carrys out all the operations required for the FastCopy Mode.
     * It first copies the files to scratch, extracts the default files,
     * extracts the expanded files, performs RAC instantiation and runs
     * the set permissions depending upon the mode set.
     *
     * @param nDisk - disk for which the Fast operations are to be carried out.
     * @exception OiifbEndIterateException
     */
    public void doFastModeOperations(int nDisk) throws OiifbEndIterateException
    {
        // Clears MSID registrations from any earlier disk so processMSIDs at the end sees only
        // this disk's entries.
        OiixMSIDUtil.reset();
        this.m_nDisk = nDisk;
        boolean bShutdown = false;

        // Any of the three debug switches enables the timing messages at the start and end of each
        // phase.
        boolean isDebugTMD = OiixDebug.PRINT_TIME ||
                             OiixDebug.PRINT_MEMORY ||
                             OiixDebug.PRINT_DISKUSAGE;
        long lCurTime = 0;
        if(isDebugTMD)
        {
           lCurTime = System.currentTimeMillis();
           String  sDebugTMDMsg = "Start of FastCopy Phase for Disk :"+m_nDisk;
           OiixDebug.printDebugTMDMesages( sDebugTMDMsg,lCurTime,0,null);
        }

        try
        {
           // List files and scripts must be in scratch before any later step reads them from the
           // fast-copy root.
           if((m_nMode & COPY_TO_SCRATCH)==COPY_TO_SCRATCH)
               copyFilesToScratch();
        }
        catch(IOException ioe)
        {
           throw new OiifbEndIterateException(ioe);
        }
        catch(OiifbCancelException oce)
        {
          // check if user cancel install is set then set the return code as such
          if (System.getProperty("oracle.installer.exitOnStopInstall", "false")
              .equals("true"))
          {
             // Exit code -4 is recorded only when exitOnStopInstall is "true"; the cancel is
             // rethrown either way.
             OiicExitCode.setExitCode(-4);
          }
          throw new OiifbEndIterateException(oce);
        }

        try
        {
           if((m_nMode & CREATE_DIRS)==CREATE_DIRS)
               createDirs();

           // Gives a cancel request a chance to stop the run before any jar is extracted.
           handleInstallInterruption(); // check if user cancel install is set

           try
           {
                // First pass covers component jars; it also leaves the component expanded-files
                // list pending for the copy after the wait.
                doFileOperations(true);

                // check if filemap extraction is required then extract filemap
                if ((m_nMode & EXTRACT_FILEMAP) == EXTRACT_FILEMAP)
                {
                        // Uses the queue created by readAndExtract; in single-thread mode the jar
                        // is extracted inline instead.
                        extractFileMap(m_jarQueue);
                }

                //check if threads are executed
                if (m_nThreads != 1) waitForCompletion(false);
                // Elapsed time here spans scratch copy, directory creation and the component jar
                // extraction, all measured from lCurTime.
                if (isDebugTMD)
                {
                      long lTime = System.currentTimeMillis();
                      String  sDebugTMDMsg = "End of HAR EXTRACTION Phase for Disk :"+m_nDisk;
                      OiixDebug.printDebugTMDMesages( sDebugTMDMsg,lTime,lTime-lCurTime,null);
                }
               
                //copy expanded files
                if ((m_nMode & COPY_EXPANDED_FILES) == COPY_EXPANDED_FILES && m_sExpandedFilesLoc != null)
                {
                     // Runs after the wait above, so component jar extraction for this pass has
                     // drained before expanded files are written.
                     copyExpandedFiles(m_sExpandedFilesLoc);
                     setExpandedFilesLoc(null);
                } 
                // Second pass covers patch jars; when the disk has no patch lists it clears the
                // pending expanded-files location and extracts nothing.
                doFileOperations(false);
                
                // For example with 3 disks, disks 1 and 2 keep the threads alive for the next
                // call, while disk 3, the maximum, shuts them down.
                if ((m_nMode & APPLY_SHUTDOWN) == APPLY_SHUTDOWN ||
                    m_nDisk == m_oFastCopyData.getMaxDiskNumber())
                {
                   bShutdown = true;
                }

                // Second wait drains the patch jar requests and, if bShutdown is set, stops the
                // threads afterwards.
                if (m_nThreads != 1) waitForCompletion(bShutdown);
                // Copies the patch expanded files registered by the second pass, again only after
                // queued extraction has finished.
                if ((m_nMode & COPY_EXPANDED_FILES) == COPY_EXPANDED_FILES && m_sExpandedFilesLoc != null)
                {
                     copyExpandedFiles(m_sExpandedFilesLoc);
                     setExpandedFilesLoc(null);
                }
          }
            catch (OiifbEndIterateException eix)
            {
                // Stops the queue's threads before the exception leaves, so a failed or cancelled
                // disk does not leave workers running.
                if (m_jarQueue != null) m_jarQueue.shutdownThreads(true);
               throw eix;
            }
        }
        catch(IOException ioe)
        {
           throw new OiifbEndIterateException(ioe);
        }
        catch(OiifbCancelException oce)
        {
            // check if user cancel install is set then set the return code as such
            if (System.getProperty("oracle.installer.exitOnStopInstall", "false")
                .equals("true"))
            {
               OiicExitCode.setExitCode(-4);
            }
            throw new OiifbEndIterateException(oce);
        }
        catch (OiifbEndIterateException oeix) {
          // Rethrown unchanged so the general Exception handler below does not wrap it a second
          // time.
          throw oeix;
        }
        catch (Exception ex) {
          // Any other failure, including runtime exceptions from helpers, is wrapped so callers
          // see a single exception type.
          throw new OiifbEndIterateException(ex);
        }

       /* Should be done after all jars have been extracted */
       if((m_nMode & INSTANTIATE_RAC)==INSTANTIATE_RAC)
           instantiateRACList();

       // The permissions script runs only when OiixPlatform reports the current platform as part
       // of group -1.
       if( (m_nMode & SETPERMS)==SETPERMS &&
           (OiixPlatform.isPlatInGroup(-1,
                                OiixPlatform.getCurrentPlatform())) )
       {
            execPermissions();
       }

       try
       {
           // Processes the MSIDs registered during inline extraction since the reset at the start
           // of this method.
           OiixMSIDUtil.processMSIDs();
         }
       catch (IOException ex)
         {
             throw new OiifbEndIterateException(ex);
         }

       // Reached only when every earlier step returned normally; a cancel detected by the final
       // check below still leaves the disk marked done.
       m_oFastCopyData.setDoneFastCopy(m_nDisk,true);

       // RAC-only files are deleted from a non-RAC install only on the last disk, when no further
       // extraction can recreate them.
       if (!m_bRACInstall && bShutdown) delRACFiles();
       handleInstallInterruption();

       if (isDebugTMD)
        {
          long lTime = System.currentTimeMillis();
          String  sDebugTMDMsg =
              "End of FastCopy Phase for Disk :" + m_nDisk;
          OiixDebug.printDebugTMDMesages(sDebugTMDMsg, lTime,
                                         lTime - lCurTime, null);
        }
    }
    
    
    /**
     * Reads the disk's component lists (true) or patch lists (false), extracts the jar list if
     * enabled and stores the expanded-files list for the caller to copy.
     */
    private void doFileOperations(boolean bComponentFiles) throws IOException, OiifbCancelException, OiifbEndIterateException
    {
        String sDefaultFilesLoc = null;
        String sExpandedFilesLoc = null;
        OiijFastCopyPhaseDiskDetails ofcd;
        // When disk details are missing both locations stay null; for patches that means an early
        // return, for components readAndExtract just prepares the queue.
        if (!bComponentFiles)
        {   
            ofcd = m_oFastCopyData.getFCDiskDetails(m_nDisk);
            if (ofcd != null)
            {  
                sDefaultFilesLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getPatchDefaultJarList();
                sExpandedFilesLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getPatchExpandedFilesList(); 
            }
            // Clearing here keeps the caller's second copyExpandedFiles call from repeating the
            // component list already copied.
            if (sDefaultFilesLoc == null && sExpandedFilesLoc == null)
            {
                setExpandedFilesLoc(null);
                return;
            }
        }
        else
        {   
            ofcd = m_oFastCopyData.getFCDiskDetails(m_nDisk);
            if (ofcd != null)
            {  
                sDefaultFilesLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getDefaultJarList();
                sExpandedFilesLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getExpandedFilesList(); 
            }    
        }
        // check if default jar extraction is required then extract default jars
        if ((m_nMode & EXTRACT_DEFAULT_JARS) == EXTRACT_DEFAULT_JARS)
        {
             // A null location is accepted and only ensures the extract queue exists.
             readAndExtract(sDefaultFilesLoc);
        }
        
        /* remember the expanded files list to be copied later */          
        if ((m_nMode & COPY_EXPANDED_FILES) == COPY_EXPANDED_FILES)
        {
             // Only stores the location; copying happens in doFastModeOperations after the threads
             // are idle.
             setExpandedFilesLoc(sExpandedFilesLoc);
        }
    }
    
    private void setExpandedFilesLoc(String sLoc)
    {
        m_sExpandedFilesLoc = sLoc;
    }

    /**
     * Blocks until every queued extraction has finished, rethrowing a worker failure or a cancel,
     * and optionally shuts the pool down.
     */
    private void waitForCompletion(boolean bShutdown) throws OiifbEndIterateException
    {
        int curPriority = Thread.currentThread().getPriority();
        // Minimum priority lets worker threads get CPU time while this thread polls; every exit
        // path below restores the saved priority.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        // Sleeping for the Other Threads to start accepting the request
        try {
           // Fixed five-second pause so workers can take the queued requests before idleness is
           // polled; the pause happens even when no queue exists.
           Thread.sleep(5000);
        } catch (Exception e) {}
        // waits for all the threads to run out
        if (m_jarQueue != null)
        {
           // Polls every two seconds until all workers are waiting, checking for a user cancel on
           // each round.
           while (!m_jarQueue.areThreadsWaiting())
           {
             try {
                 // Thread is made to sleep for 2 seconds and then check if
                 // all threads are finished or not.
                 Thread.sleep(2000);
                 // check if user cancel install is set
                 handleInstallInterruption();
             } catch (InterruptedException e) {}
             catch (OiifbEndIterateException oe)
             {
                  Thread.currentThread().setPriority(curPriority);
                  throw oe;
             }
           }
           // A failure stored by any worker aborts the disk even though all threads have already
           // gone idle.
           if (m_jarQueue.getFailure() != null)
           {
              Thread.currentThread().setPriority(curPriority);
              throw new OiifbEndIterateException(m_jarQueue.getFailure());
           }
           // False asks for a normal shutdown here, while the error path in doFastModeOperations
           // passes true.
           if (bShutdown) m_jarQueue.shutdownThreads(false);
        }
        Thread.currentThread().setPriority(curPriority);
    }

    /**
     * Copies the pre-expanded files named in a list under the fast-copy root into the target home,
     * components first and then patches.
     */
    private void copyExpandedFiles(String sListLocation)
                   throws IOException, OiifbCancelException,
                          OiifbEndIterateException
    {
      // A null list only logs, so disks without expanded files pass through quietly.
      if (sListLocation == null)
      {
        OiiolTextLogger.appendText("No expanded files copied for disk " + m_nDisk);
        return;
      }
      sListLocation = OiixPathOps.concatPath(m_sFastCopyRoot,sListLocation);
      OiijFastCopyExpandedFiles ofce =
                         new OiijFastCopyExpandedFiles(sListLocation);
      OiiolTextLogger.appendText("The expanded list location :"+sListLocation);
      // One loader from stage to scratch serves every file in the list.
      OiiofFileLoader oFileLoader = OiiofFileLoaderFactory
              .createFileLoader(m_sStageSource,
                                System.getProperties().
              getProperty("oracle.installer.scratchPath"));
      // The counter restarts for each pass, so a cancel check happens after every fifth copied
      // file within components and again within patches.
      m_nExpInterruptCount = 0;
      Iterator compIterator = ofce.compIterator();
      while(compIterator.hasNext())
      {
        OiijFastCopyCompInfo oInfo =
                             (OiijFastCopyCompInfo)compIterator.next();
        processExpandedCompInfo(oInfo,oFileLoader);
      }
      m_nExpInterruptCount = 0;
      Iterator patchIterator = ofce.patchIterator();
      while(patchIterator.hasNext())
      {
        OiijFastCopyCompInfo oInfo =
                             (OiijFastCopyCompInfo)patchIterator.next();
        processExpandedCompInfo(oInfo,oFileLoader);
      }
      // check if user cancel install is set
      handleInstallInterruption(); 
    }

    /**
     * Copies one component's mapped files, or creates empty directories, when the component's name
     * and version are selected.
     */
    private void processExpandedCompInfo(OiijFastCopyCompInfo oInfo,
                                         OiiofFileLoader   oFileLoader)
                   throws IOException, OiifbEndIterateException,
                          OiifbCancelException
    {

      boolean bLog = OiiolTextLogger.getLogLevel() >=
              OiiolTextLogger.LOG_GENERAL;

      // Unselected components are logged and skipped, so only name:version pairs registered
      // through setSelectedComps are copied.
      if (!isSelected(oInfo.getCompName(),oInfo.getCompVersion()))
      {
       OiiolTextLogger.appendText(
                                     "FastCopy : The component info is " +
                                     "ignored :"+oInfo.getCompName()+":"+
                                     oInfo.getCompVersion());
        return;
      }     

      // Keys are stage-relative source paths and values are target-relative destinations, so each
      // source maps to one destination.
      HashMap hmFiles = oInfo.getExpandedFiles();
      Set sourceSet = hmFiles.keySet();
      Iterator itr = sourceSet.iterator();
      while(itr.hasNext())
      {
        String sSource = (String)itr.next();
        String sDest = (String)hmFiles.get(sSource);
        sDest = OiixPathOps.concatPath(m_sTargetOracleHome,
                                                   sDest);
        // Resolved against the stage only to test for a directory; the loader itself receives the
        // relative name.
        File source = new File(OiixPathOps.concatPath(m_sStageSource, sSource));
        // A missing source is not a directory, so it still goes to the loader, which decides how
        // to fail.
        if (!source.isDirectory())
        {
        oFileLoader.getLocalCopyToDest(sSource,sDest);
        if (m_progressListener != null) {
          File fdest = new File(sDest);  
          // Reports the copied size read back from the destination file.
          m_progressListener.addBytes((int)fdest.length());
        }
        if (bLog)
           OiiolTextLogger.appendText( "Copied Expanded File to :"+sDest,
                                                    OiiolTextLogger.LOG_GENERAL);
        // For example after the fifth copy the counter reaches 5, a cancel check runs and the
        // counter returns to 0.
        m_nExpInterruptCount++;
        if (m_nExpInterruptCount >= 5)
        {
          // check if user cancel install is set
          handleInstallInterruption();
          m_nExpInterruptCount = 0;
        }

        }
        // Empty directory, so create it
        else if (source.list() == null || source.list().length == 0)
        {
          // Only empty source directories are recreated here; directories with entries are
          // skipped, since their files appear as their own map entries.
          File destDir = new File(sDest);
          destDir.mkdirs();
          OiiolTextLogger.appendText(
                  "Created empty directory '" + sDest + "' corresponds to " +
                  OiixPathOps.concatPath(m_sStageSource, sSource));
        }
      }
    }

    public boolean isFastCopyDone()
    {
        return m_bDone;
    }

    /**
     * Updating the live queue keeps already-running worker threads reading from the new stage.
     */
    public void setSourceStage(String sSourceStage) throws IOException
    {
        this.m_sStageSource = sSourceStage;
        // A null queue, as in single-thread mode, needs no update because inline extraction reads
        // m_sStageSource directly.
        if (m_jarQueue != null) m_jarQueue.setSourceStage(sSourceStage);
    }


    /**
     * Reads a default jar list relative to the fast-copy root and extracts or queues each listed
     * jar of selected components, then of patches.
     */
    void readAndExtract(String sListLocation) throws
            OiifbCancelException, IOException,
            OiifbEndIterateException
    {

      boolean bLog = OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL;

      // No list still calls getJarExtractQueue; when m_nThreads is above 1 this creates a
      // one-thread queue so later filemap and wait steps have one.
      if (sListLocation == null)
      {
        // The return value is ignored; the queue is kept in m_jarQueue.
        getJarExtractQueue(1, m_sStageSource); //Default only Thread
        return;
      }

      // The list path in fast-copy data is relative, so it is joined with the fast-copy root built
      // from scratch.
      sListLocation = OiixPathOps.concatPath(m_sFastCopyRoot,sListLocation);

      OiijDefaultJarListReader reader =
                           new OiijDefaultJarListReader(sListLocation);
      reader.readList();

      //Check the size of the list and instantiate
      //only one thread if the list is too small.
      if(m_jarQueue == null)
      {
         // Checked only before a queue exists; e.g. 7 entries with copythreads 4 set m_nThreads to
         // 1, so no queue is built and every later step runs inline.
         int listSize = reader.getListSize();
         if(listSize < 10)
              m_nThreads = 1;
      }

      //Default files extraction
      OiiolTextLogger.appendText("Number of threads for fast copy :"+m_nThreads);
      Iterator compIterator = reader.compIterator();
      // Null in single-thread mode; processCompInfo then ignores it and extracts inline.
      OiijJarExtractQueue oje = getJarExtractQueue(m_nThreads, m_sStageSource);
      while(compIterator.hasNext())
      {
        OiijFastCopyCompInfo oInfo =
                             (OiijFastCopyCompInfo)compIterator.next();
        processCompInfo(oInfo,oje);
      }


      // Patch entries use the same extractor after all component entries have been handled or
      // queued.
      Iterator patchIterator = reader.patchIterator();
      while(patchIterator.hasNext())
      {
        OiijFastCopyCompInfo oInfo =
                             (OiijFastCopyCompInfo)patchIterator.next();
        processCompInfo(oInfo,oje);
      }
      if(bLog)
        OiiolTextLogger.writeLogWithTimeAndTrace("End of extraction",
            OiiolTextLogger.STR_LOG_GENERAL);
    }
    
    
    /**
     * Extracts each jar of one selected component, inline with MSID registration when
     * single-threaded, or by queuing it for the workers.
     */
    private void processCompInfo(OiijFastCopyCompInfo oInfo, OiijJarExtractQueue oje) throws 
    OiifbCancelException,
    IOException, OiifbEndIterateException
    {
       boolean bLog = OiiolTextLogger.getLogLevel() >=
            OiiolTextLogger.LOG_GENERAL;

            String _name = oInfo.getCompName();
            String _version = oInfo.getCompVersion();

            // Same name:version selection rule as for expanded files.
            if (!isSelected(_name,_version))
            {
                OiiolTextLogger.appendText(
                                     "FastCopy : The component info is " +
                                     "ignored :"+_name+":"+_version);
                return;
            }

        Iterator listIterator = oInfo.getFiles();
            while(listIterator.hasNext())
            {
                String _jar = (String)listIterator.next();
                // The MSID is looked up by the list's relative jar name, so the lookup must come
                // before the stage path is prepended.
                OiisMSIDData msid = oInfo.getMSID(_jar);
                _jar =  OiixPathOps.concatPath(m_sStageSource, _jar);
                if (bLog) OiiolTextLogger.writeLogWithTimeAndTrace(
                "Default Jar to be extracted :"+_jar,
                OiiolTextLogger.STR_LOG_GENERAL);
                // The last argument makes the extracter create directories only when createDirs
                // did not already build them.
                OiijFastJarExtracter ofje =
                        new OiijFastJarExtracter(_jar,
                        m_sTargetOracleHome,!m_bIsDirsCreated);
                ofje.setProgressListener(m_progressListener);

                // Inline extraction uses a fresh loader per jar and the shared buffer, then checks
                // for a cancel after each jar.
                if (m_nThreads == 1)
                {
                    OiiofFileLoader oFileLoader = OiiofFileLoaderFactory.
                    createFileLoader(m_sStageSource,
                    System.getProperties().
                    getProperty("oracle.installer.scratchPath"));
                    // Extracter and loader share the same 512-byte buffer, which is why inline
                    // extraction stays on this thread.
                    ofje.setBufferInfo(_buffer,BUFF_SIZE);
                    oFileLoader.setBufferInfo(_buffer,BUFF_SIZE);
                    ofje.setFileLoader(oFileLoader);

                    // The returned file list is what gets tied to the MSID and component context.
                    List files = ofje.extract();
                    if (msid != null)
                   {
                    OiixMSIDUtil.registerMSID( msid, files, getCompContext( _name,_version ) );
                   }
                    // check if user cancel install is set
                    handleInstallInterruption();
                    continue;
                }
                else
                {
                    // Queued requests run later on worker threads; waitForCompletion is what waits
                    // for them.
                    oje.addRequest(ofje);
                }
            }
    }


    /**
     * Finds the install-session entry for the name, version and current platform and returns its
     * context, or null when none matches.
     */
    private OiisCompContext getCompContext(String name, String version)
    {
        OiisCompInstallation comp
                = m_actionsWCDE.getInstallSession()
                .getCompInstall(new OiiiCompInstallID(name, new OiiiVersion(version), 
                               OiixPlatform.getCurrentPlatformVector()));

        if ( comp != null) return comp.getContext();
         
        return null;
    }


    /**
     * Pre-creates every directory listed for the dependency mode under the target home and records
     * in m_bIsDirsCreated whether that succeeded.
     */
    private void createDirs()
    {
        boolean isDebugTMD = OiixDebug.PRINT_TIME ||
                             OiixDebug.PRINT_MEMORY ||
                             OiixDebug.PRINT_DISKUSAGE;
        long lCurTime = 0;
        boolean bCustomMode = false;
        if(isDebugTMD)
        {
         lCurTime = System.currentTimeMillis();
        }

        // A null list leaves m_bIsDirsCreated unchanged, which is false unless an earlier call set
        // it.
        String sDirsLstLoc = m_oFastCopyData.getFCCompDetails(m_sTLDepMode).
                    getDirsList();
        if (sDirsLstLoc == null) return;
        
        // check if mode is custom, then directories should not be created
        if (sDirsLstLoc.indexOf(CUSTOM) != -1 )
        {
           // Only flagged here; the existence check below still runs first and can end the method.
           bCustomMode = true;
        }
        
        sDirsLstLoc = OiixPathOps.concatPath(m_sFastCopyRoot,sDirsLstLoc);
        sDirsLstLoc = OiixPathOps.getNativeForm(sDirsLstLoc);
        File fDirs = new File(sDirsLstLoc);
        // A missing list file makes extracters create their own directories.
        if (!fDirs.exists())
        {
           m_bIsDirsCreated = false;
           if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
            {
              OiiolTextLogger.writeLogWithTimeAndTrace(
                 "Directory List not present for fast mode at "+sDirsLstLoc,
                  OiiolTextLogger.STR_LOG_GENERAL);
            }
            return;
        }
        
        // if the mode is custom then do not create the directories
        if (bCustomMode)
        {
            // Custom mode also leaves directory creation to each extracter.
            m_bIsDirsCreated = false;
            OiiolTextLogger.appendText(
                     "Ignoring Directory List for Custom Mode");
            return;
        }

        String sInput;
        try
        {
            BufferedReader bis =
                    new BufferedReader(new FileReader(sDirsLstLoc));
            // Each line is a directory relative to the target home, e.g. a line "bin" becomes the
            // target home joined with bin in native form.
            while((sInput = bis.readLine()) != null)
            {
                String sTargetDir = OiixPathOps.concatPath(m_sTargetOracleHome,
                                                           sInput);
                sTargetDir = OiixPathOps.getNativeForm(sTargetDir);
                OiixFileOps.mkdirs(new File(sTargetDir));
            }
            bis.close();
            // Set only after every line was processed; an IOException part-way leaves it false, so
            // extracters still create directories.
            m_bIsDirsCreated = true;
        }
        catch(IOException ex)
        {
            m_bIsDirsCreated = false;
        }
        if (isDebugTMD)
        {
           long lTime = System.currentTimeMillis();
           OiixDebug.printDebugTMDMesages("FastCopy : Creating Directories ",
                                lTime,lTime-lCurTime,null);
        }
    }


    /**
     * Extracts the filemap jar from the fast-copy root into inventory/filemap under the target
     * home, inline or through the given queue.
     */
    private void extractFileMap(OiijJarExtractQueue oje) throws OiifbCancelException,
            IOException
    {
        boolean bLog = OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL;
        String sFileMapJarLoc = 
            OiixPathOps.concatPath(m_sFastCopyRoot,m_oFastCopyData.getFilemapJarLocation());
        sFileMapJarLoc = OiixPathOps.getNativeForm(sFileMapJarLoc);

        if (bLog) OiiolTextLogger.writeLogWithTimeAndTrace(
                    "Extracting filemap jar from :"+sFileMapJarLoc ,OiiolTextLogger.STR_LOG_GENERAL);
        File fFileMapJar = new File(sFileMapJarLoc);
        if(!fFileMapJar.exists())
        {
            if (bLog)
                OiiolTextLogger.appendText(
                     "WARNING : Fastcopy Filemap not present at :"+sFileMapJarLoc);
            return;
        }
        // Destination is <target home>/inventory/filemap, converted to native separators.
        String sTargetFileMapDir = 
       OiixPathOps.concatPath(m_sTargetOracleHome,"inventory");
        sTargetFileMapDir = OiixPathOps.concatPath(sTargetFileMapDir, "filemap");
        sTargetFileMapDir = OiixPathOps.getNativeForm(sTargetFileMapDir);

    if(bLog) OiiolTextLogger.writeLogWithTimeAndTrace(
        "Target filemap dir for extraction:"+sTargetFileMapDir , OiiolTextLogger.STR_LOG_GENERAL);

        // The true flag makes the extracter create its own directories, because createDirs does
        // not cover this directory.
        OiijFastJarExtracter ofje =
                new OiijFastJarExtracter(sFileMapJarLoc,sTargetFileMapDir,true);
        // In multi-thread mode the request joins the same queue the caller later waits on.
        if (m_nThreads == 1)
        {
           OiiofFileLoader oFileLoader = OiiofFileLoaderFactory.
                                     createFileLoader(m_sStageSource,
                                     System.getProperties().getProperty("oracle.installer.scratchPath"));
           ofje.setBufferInfo(_buffer,BUFF_SIZE);
           oFileLoader.setBufferInfo(_buffer,BUFF_SIZE);
           ofje.setFileLoader(oFileLoader);
           ofje.extract();
        }
        else {
           oje.addRequest(ofje);
          }
    }

    /**
     * Instantiates the RAC file list for the dependency mode using the lists under the fast-copy
     * root and the target home.
     */
    private void instantiateRACList()
    {
        OiijRACFileInstantiator orfi =
            new OiijRACFileInstantiator(m_sFastCopyRoot,
            m_sTLDepMode,m_sTargetOracleHome);
        orfi.instantiateList();
    }

    /**
     * Runs the disk's permissions shell script from the fast-copy root with the target home as
     * working directory, logging its chmod lines.
     */
    private void execPermissions()
    {
        boolean isDebugTMD = OiixDebug.PRINT_TIME ||
                             OiixDebug.PRINT_MEMORY ||
                             OiixDebug.PRINT_DISKUSAGE;
        long lCurTime = 0;
        if(isDebugTMD)
        {
         lCurTime = System.currentTimeMillis();
        }
        boolean bLog = OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL;
        String sLoc = null;
        // Missing disk details or a missing script name only log a warning; permissions are then
        // left as extracted.
        if(m_oFastCopyData.getFCDiskDetails(m_nDisk) != null)
        {
            sLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getPermsScript();
        }
        if(sLoc == null)
        {
            if (bLog)
                OiiolTextLogger.writeLogWithTimeAndTrace(
                "Warning : Permissions scripts were not generated :",
                OiiolTextLogger.STR_LOG_GENERAL);
            return;
        }
        // The script is the scratch copy written by copyFilesToScratch from the .org file.
        String sPermsLoc = OiixPathOps.concatPath(m_sFastCopyRoot,sLoc);
        sPermsLoc = OiixPathOps.getNativeForm(sPermsLoc);
        File fPerms = new File(sPermsLoc);
        if(!fPerms.exists())
        {
            if (bLog)
                OiiolTextLogger.appendText(
                     "WARNING :Permissions script does not exist :"+sPermsLoc);
            return;
        }
        OiiolTextLogger.appendText("Executing permissions file from :"+sPermsLoc);
        //Execute in Target Oracle Home
        String sCWD = OiixEnvironmentOps.getCurrentWorkingDir();
        // The working directory is switched so relative paths in the script resolve under the
        // target home, and is restored after the spawn.
        OiixEnvironmentOps.changeDir(m_sTargetOracleHome);
        try
        {
            // The spawned process's error stream goes to setpermslog.err in the scratch directory,
            // its output stream to System.out.
            BufferedOutputStream bos = 
            new BufferedOutputStream(new FileOutputStream(
            OiixPathOps.concatPath(m_sScratchPath,"setpermslog.err")));
            OiixSpawner oSpawn = new OiixSpawner(System.out, bos);
            oSpawn.setLogOutput(true);
            //Log the chmod statements of the script
            try {
              BufferedReader in = new BufferedReader(new
                    FileReader(sPermsLoc));
              String str;
              // Only lines starting with chmod are copied to the log, and a read error here does
              // not stop the script from running.
              while ((str = in.readLine()) != null) {
                if (str.startsWith("chmod"))
                  OiiolTextLogger.appendText(str);
              }
              in.close();
            }
            catch (IOException e) {
            }
            // Runs the script through sh; any exception is printed and the working directory is
            // still restored below.
            oSpawn.execute("sh "+sPermsLoc);
            bos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        OiixEnvironmentOps.changeDir(sCWD);
        OiiolTextLogger.appendText("DONE Executing permissions file from :"+sPermsLoc);
        if (isDebugTMD)
        {
          long lTime = System.currentTimeMillis();
          OiixDebug.printDebugTMDMesages("FastCopy : Executing Permissions script ",lTime,lTime-lCurTime,null);
        }
    }

    /**
     * Copies every fast-copy file for the dependency mode from the stage into the fast-copy root
     * in scratch; setperms files get a text copy.
     */
    private void copyFilesToScratch() throws IOException, OiifbCancelException
    {
       if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
       {
          OiiolTextLogger.writeLogWithTimeAndTrace(
            "Copying FastCopy related files to scratchPath",OiiolTextLogger.STR_LOG_GENERAL);
       }
       // Native form is stored back, so later path joins on the root use native separators.
       m_sFastCopyRoot = OiixPathOps.getNativeForm(m_sFastCopyRoot);
       File fFastCopyRoot = new File(m_sFastCopyRoot);
       fFastCopyRoot.mkdirs();
       OiiofFileLoader ofl = OiiofFileLoaderFactory.
                      createFileLoader(m_sStageSource,
                      m_sScratchPath);
       boolean bLog = OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL;
       String sLocalFile = null;
       OiijFastCopyCompDetails ofcc = m_oFastCopyData.getFCCompDetails(m_sTLDepMode);
       Object[] oArgs = new Object[1];
       // Plain files are copied under their own relative names.
       Iterator itr = ofcc.iteratorNonSetPermsFiles();
       while (itr.hasNext())
       {
           String sFile = (String) itr.next();
           oArgs[0]  =sFile;
           OiiolTextLogger.appendText(OiixResourceBundle.getString("S_FASTCOPY_FILE_USED",oArgs));
           sLocalFile = copyToScratch(ofl,sFile,sFile);
           
           if (bLog) OiiolTextLogger.writeLogWithTimeAndTrace(
               "Copying FastCopy file to scratchPath :"+sLocalFile,
               OiiolTextLogger.STR_LOG_GENERAL);
       }
       // Each setperms file is first fetched as name.org and then copied as text to the plain name
       // that execPermissions later runs.
       itr = ofcc.iteratorSetPermsFiles();
       while (itr.hasNext())
       {
           String sFile = (String) itr.next();
           oArgs[0]  =sFile;
           OiiolTextLogger.appendText(OiixResourceBundle.getString("S_FASTCOPY_FILE_USED",oArgs));
           //copy the permissions to a temp file
           String sSourcePerms =
                             copyToScratch(ofl, sFile, sFile+".org");
           sLocalFile = OiixPathOps.concatPath(m_sFastCopyRoot,sFile);
           sLocalFile = OiixPathOps.getNativeForm(sLocalFile);
           OiixFileOps.copyFileAsText(sSourcePerms,
                                      sLocalFile);
           if (bLog) OiiolTextLogger.writeLogWithTimeAndTrace(
               "Copying FastCopy SetPerms file to scratchPath :"+sLocalFile,
            OiiolTextLogger.STR_LOG_GENERAL);
       }
    }

    /**
     * Copies one file from <fast-copy dir>/<source> on the stage to <fast-copy root>/<dest> in
     * native form and returns the loader's local path.
     */
    private String copyToScratch(OiiofFileLoader ofl, String sSource,
                                 String sDest) throws IOException, OiifbCancelException
    {
        String sLocalFile;
        sLocalFile = OiixPathOps.concatPath(m_sFastCopyRoot,sDest);
        sLocalFile = OiixPathOps.getNativeForm(sLocalFile);
        // For example source "x.sh" with dest "x.sh.org" reads <fast-copy dir>/x.sh from the stage
        // and writes <scratch>/<fast-copy dir>/x.sh.org.
        String sStageFile = OiixPathOps.concatPath(
            m_oFastCopyData.getFastCopyDir(), sSource);
        return  ofl.getLocalCopyToDest(sStageFile,
                                sLocalFile);
    }

    /**
     * Deletes from the target home each file named in the dependency mode's delete list; used only
     * for non-RAC installs.
     */
    private void delRACFiles()
    {
        boolean isDebugTMD = OiixDebug.PRINT_TIME ||
                             OiixDebug.PRINT_MEMORY ||
                             OiixDebug.PRINT_DISKUSAGE;
        long lCurTime = 0;
        if(isDebugTMD)
        {
         lCurTime = System.currentTimeMillis();
        }
        // A null list or a missing list file ends the method without deleting anything.
        String sDelLstLoc =  m_oFastCopyData.getFCCompDetails(m_sTLDepMode).
                    getDelFilesList();
        if (sDelLstLoc == null) return;
        sDelLstLoc = OiixPathOps.concatPath(m_sFastCopyRoot,sDelLstLoc);
        sDelLstLoc = OiixPathOps.getNativeForm(sDelLstLoc);
        File fLoc = new File(sDelLstLoc);
        if (!fLoc.exists())
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
            {
              OiiolTextLogger.writeLogWithTimeAndTrace(
                 "Del files list not present for fast mode : "
                 +sDelLstLoc,OiiolTextLogger.STR_LOG_GENERAL);
            }
            return;
        }

        String sInput;
        try
        {
            BufferedReader bis =
                new BufferedReader(new FileReader(sDelLstLoc));
            // Each line is a path relative to the target home; a failed delete is logged and the
            // remaining lines are still processed.
            while((sInput = bis.readLine()) != null)
            {
                String sTargetFile = OiixPathOps.concatPath(m_sTargetOracleHome,
                                                           sInput);
                sTargetFile = OiixPathOps.getNativeForm(sTargetFile);
                File fTarget = new File(sTargetFile);
                boolean bDel = fTarget.delete();
                if (!bDel)
                    OiiolTextLogger.appendText(
            "Warning :  Fastcopy mode, unable to delete file :"+sTargetFile);
            }
            bis.close();
        }
        catch(IOException ex)
        {
            OiiolTextLogger.appendText("Exception in deleting files in " +
                                             "FastCopy Mode :"+ex.getMessage());
        }
        if (isDebugTMD)
        {
          long lTime = System.currentTimeMillis();
          OiixDebug.printDebugTMDMesages("FastCopy : deleting files in NON-RAC mode ",lTime,lTime-lCurTime,null);
        }
    }

    public void dispose()
    {
    }
    
    /**
     * Must be called before doFastModeOperations, since handleInstallInterruption and
     * getCompContext dereference this field.
     */
    public void setActionsWCDE(OiifwActionsPhaseWCDE actionsWCDE)
    {
        m_actionsWCDE = actionsWCDE;
    }
    
    /**
     * Checks whether the Install operation is interrupted by the user, if so throw 
     * an OiifbEndIterateException wrapping an OiifbCancelException.
     */
    void handleInstallInterruption()
        throws OiifbEndIterateException
    {
        // Both flags are required, so an interrupted install that is not cancelled keeps running.
        if (m_actionsWCDE.isInstallInterrupted() && m_actionsWCDE.isSessionCancelled()) {
          // check if user cancel install is set then set the return code as such
          if (System.getProperty("oracle.installer.exitOnStopInstall", "false")
              .equals("true"))
          {
             OiicExitCode.setExitCode(-4);
          }
          OiifbCancelException installException = 
                                new OiifbCancelException(OiixResourceBundle.getString("S_USER_CANCEL_INS"),
                                                         true);
          throw new OiifbEndIterateException(installException);
        }
    }

    /**
     * Keys must be "name:version" strings, matching the form isSelected builds.
     */
    public void setSelectedComps(HashMap hmSelComps)
    {
      m_hmSelComps = hmSelComps;
    }

    private boolean isSelected(String sName, String sVersion)
    {
      // For example name "comp" and version "1.0" give key "comp:1.0"; any non-null value marks
      // the component selected.
      String sKey = sName+":"+sVersion;

      Object oID = m_hmSelComps.get(sKey);
      if (oID == null)
        return false;
      else
        return true;
    }

    /**
     * Standalone run of disk 1: arguments are the fast-copy data location, target home, stage
     * source and top-level dependency mode.
     */
    public static void main(String[] args) throws Exception
    {
        if(args.length < 4)
        {
          System.out.println("Usage : OiijFastCopyPhase " +
                             "<FastCopyXMLLocation> <TargetOH> <StageSource> " +
                             "<TopLevel_DepMode>");
          return;
        }

        // The dependency mode is set on the data object and also passed to the phase, which uses
        // it for its own lookups.
        OiijFastCopyData ofcd = new OiijFastCopyData(args[0]);
        ofcd.setTLDepMode(args[3]);
        // Disk 1 and no RAC, so delRACFiles runs when the disk finishes with shutdown.
        OiijFastCopyPhase copier = new
                OiijFastCopyPhase(ofcd,1,args[1],
                                  args[2],args[3],false);

        // The selected components are those the default jars list of the top level and install type names
        OiijDefaultJarListReader reader = new OiijDefaultJarListReader(OiixPathOps.concatPath(
            OiixPathOps.concatPath(args[2], ofcd.getFastCopyDir()), ofcd.getFCDiskDetails(1).getDefaultJarList()));
        reader.readList();
        HashMap hmSelComps = new HashMap();
        // Only component entries are selected, so patch entries in the lists are skipped as
        // unselected.
        for (Iterator itr = reader.compIterator(); itr.hasNext(); )
        {
          OiijFastCopyCompInfo oInfo = (OiijFastCopyCompInfo)itr.next();
          hmSelComps.put(oInfo.getCompName()+":"+oInfo.getCompVersion(), oInfo);
        }
        copier.setSelectedComps(hmSelComps);
        // An actions object built with null is given so the cancel checks have something to query.
        copier.setActionsWCDE(new OiifwActionsPhaseWCDE(null));

        OiiolTextLogger.setEnabled(false);
        copier.setUpdateProgress(false);
        copier.initialize();
        // Forces thread shutdown after the only disk, whatever the disk count in the data.
        copier.addMode(OiijFastCopyPhase.APPLY_SHUTDOWN);
        copier.doFastModeOperations(1);
    }
}
