package oracle.sysman.oii.oiit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.nioutil.NioFileWrapper;

/**
 * OiitTargetLocker is a simple Reader/Writer locker manager for file based home areas. The lockable areas support one write lock and multiple read
 * locks, kept as files in a directory named 'locks' at the top level of the area.
 * <p>
 * Writing: The writer holds the file 'writer.lock' (or '&lt;home&gt;_writer.lock' when a home is given) in the 'locks' directory. If the locks
 * directory cannot be found, it is created. <br>
 * Reading: Same as above, except the file names are of the form 'reader&lt;n&gt;.lock', using the lowest n for which the file 'reader&lt;n&gt;.lock'
 * does not currently exist. <br>
 * Lock files are kept alive by OiitLockHeartbeat, while OiitLockMonitor is used for monitoring a writer lock. Stale locks are detected by comparing
 * the modification times of the lock files.
 * </p>
 * <p>
 * Overview of how the different locking methods are implemented.
 * </p>
 *
 * <pre>
 * <code>
 * getWriterLock(hb,bool,home) : Checks for home write locks with a call to checkHomeWriteLock,
 * or for read and write locks with a call to checkReadWriteLocks when a home is given.
 * After that it attempts to get a write lock or a write lock monitor.
 * If this fails, handleActiveWriter or handleInactiveWriter is used to resolve the same.
 * If successful, handleActiveReader and handleInactiveReader resolve any registered reader locks.
 * getReaderLock() : Checks for a write lock. After that it attempts to get a read lock.
 * If this fails , handleActiveWriterInRL or handleInactiveWriter to resolve the same.
 * upgradeToWriterLock(hb,bool) : Routed to getWriterLock, which releases the passed in read lock
 * once the write lock has been created.
 * downgradeToReaderLock() : Attempts to get a read lock.
 * Eventually it releases the write lock object it had passed in.
 * No read locks need to be resolved.
 * getWriterLockMonitor() : Attempts to get a write lock monitor.
 * The call is routed to the getWriterLock method with appropriate boolean value.
 * </code>
 * </pre>
 *
 * @see OiitLockHeartbeat
 * @see OiitLockMonitor
 */
public class OiitTargetLocker
{

    private static final boolean s_debug = false;

    /**
     * Status constants to indicate the starting status of target area
     */
    public static final int READY = 0;

    public static final int WRITING_IN_PROGRESS = 1;

    public static final int READING_IN_PROGRESS = 2;

    public static final int WRITING_CANCELLED = 3;

    private static final String TARGET_LOCKS_DIR = "locks";

    private static final String WRITER_LOCK_NAME = "writer.lock";

    private static final String READER_LOCKS_START = "reader";

    private static final String READER_LOCKS_EXT = ".lock";

    // Constants for writer state
    private static final int ACTIVE_WRITER = 0;

    private static final int INACTIVE_WRITER = 1;

    private static final int FREED_WRITER = 2;

    // Store the maximum number of retry before we decide the locks are not current
    private int m_nMaxRetries = 10;

    // Store the root of our area
    private String m_targetAreaRoot;

    // Store the File Object for the locks directory
    private NioFileWrapper m_locksDir;

    // store reference to conflict resolver object.
    private OiitConflictResolver m_resolver;

    // File Filter for reader lock files
    private class ReaderLockFileFilter implements DirectoryStream.Filter<Path>
    {
        @Override
        public boolean accept(Path name)
        {
            String fileName = name.getFileName().toString();
            return fileName.startsWith(READER_LOCKS_START) && fileName.endsWith(READER_LOCKS_EXT);
        }
    }

    // File Filter for homeWriter lock files
    private class HomeWriteLockFileFilter implements DirectoryStream.Filter<Path>
    {
        @Override
        public boolean accept(Path name)
        {
            return name.getFileName().toString().endsWith(("_" + WRITER_LOCK_NAME));
        }
    }

    /**
     * Constructor - Computes values for fields of the object. The locks dir is not created here.
     *
     * @param { @link String} targetAreaRoot
     *
     * @param { @link OiitConflictResolver} resolver
     *
     * @throws IOException
     *
     */
    public OiitTargetLocker(String targetAreaRoot, OiitConflictResolver resolver) throws IOException
    {
        this.m_targetAreaRoot = OiixPathOps.getNativeForm(targetAreaRoot);
        this.m_locksDir = new NioFileWrapper(this.m_targetAreaRoot, TARGET_LOCKS_DIR);
        this.m_resolver = resolver;
    }

    /**
     * Method to acquire writer lock : It invokes the getWriterLock(boolean) method which routes to the method doing most of the relevant work as part
     * of writerlock acquisition. The method takes in no arguments and returns a lock object.
     *
     * @return { @link OiitLockHeartbeat}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized public OiitLockHeartbeat getWriterLock() throws OiitTargetLockNotAvailableException
    {
        return getWriterLock(false);
    }

    /**
     * Method to acquire a writer lock : takes in a boolean value input and invokes the lower level getWriterLock method with appropriate arguments. The
     * return is the lock object.
     *
     * @param {@link Boolean} bWriteDateInFile
     *
     * @return { @link OiitLockHeartbeat}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized public OiitLockHeartbeat getWriterLock(boolean bWriteDateInFile) throws OiitTargetLockNotAvailableException
    {
        return getWriterLock((OiitLockHeartbeat) null, false);
    }

    synchronized private OiitLockHeartbeat getWriterLock(OiitLockHeartbeat readHb,
                                                         boolean bMonitor) throws OiitTargetLockNotAvailableException
    {
        return getWriterLock(readHb, bMonitor, null);
    }

    /**
     * Method to acquire a writer lock for the given home.
     *
     * @param {@link String} oracleHome
     *
     * @return {@link OiitLockHeartbeat}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized public OiitLockHeartbeat getWriterLock(String oracleHome) throws OiitTargetLockNotAvailableException
    {
        return getWriterLock(null, false, oracleHome);
    }

    /**
     * Method to acquire a writer lock. The core working of the method is below.
     * <ul>
     * <li>Verify if there are any active write locks, or with a home given, any active read or write locks present</li>
     * <li>Create the lock directory if it does not exist</li>
     * <li>Check if there is a valid writelock</li>
     * <li>If a lock exists, resolve it through the conflict resolver. If an inactive lock cannot be resolved and the bMonitor boolean is not set to
     * true, throw exception OiitTargetLockNotAvailableException</li>
     * <li>If there are no locks, then check for reader locks. If there are registered reader locks , then wait for all those reader sessions to get over
     * and then return the lock to the caller.</li>
     * </ul>
     *
     *
     * @param {@link OiitLockHeartbeat} readHb
     *
     * @param {@link boolean} bMonitor
     *
     * @param {@link String} oracleHome
     *
     * @return {@link OiitLockHeartbeat}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized private OiitLockHeartbeat getWriterLock(OiitLockHeartbeat readHb, boolean bMonitor,
                                                         String oracleHome) throws OiitTargetLockNotAvailableException
    {
        // Set at the top of every pass, so a pass that hits a default case of the switch (or an
        // unhandled state) ends the loop instead of spinning.
        boolean retryWritersLock = false;
        OiitLockHeartbeat lhb = null;

        // With no home, only homes' write locks are checked here; the plain writer lock is handled
        // in the loop below. With a home, any active reader or plain writer lock makes the call
        // fail at once with reason 4.
        if (OiixUtil.isNullOrBlank(oracleHome, true))
        {
            // No home given: only check for write locks of other homes.
            checkHomeWriteLock();
        }
        else
        {
            // Home given: we check if any current Read/Write sessions are
            // present. If any then exit out.
            checkReadWriteLocks();
        }

        // A monitor only watches an existing writer lock file, so it does not need the locks
        // directory to exist.
        if (!bMonitor)
        {
            createLocksDir(); // Throws if the directory cannot be created.
        }

        do
        {
            retryWritersLock = false; // init
            // Recomputed on each pass; with a home the name is derived from the home path, so
            // writers of different homes use different files.
            String lockFile = getWriteLockFile(oracleHome);
            NioFileWrapper writeLockFile = new NioFileWrapper(m_locksDir, lockFile);
            String writerLockPath = writeLockFile.getPath();

            // Check if file exists
            if (writeLockFile.exists())
            {
                // This call blocks for about 2 seconds per check, up to getMaxRetries() checks
                // while the writer looks inactive, so one pass can take 20 seconds with the default
                // of 10.
                int writerState = isWriterCurrent(writerLockPath); // Check to determine if current writer is
                // active, inactive, or has been removed.

                // Ready the flag for exiting out if writers lock
                switch (writerState)
                {
                  case ACTIVE_WRITER:
                      retryWritersLock = handleActiveWriter();
                      break;
                  case INACTIVE_WRITER:
                      // A monitor attaches to the stale writer file. The code then still goes on
                      // to handleInactiveWriter, whose result overwrites the false set here.
                      if (bMonitor)
                      {
                          lhb = new OiitLockMonitor(writerLockPath);
                          lhb.startHeartbeat();
                          retryWritersLock = false;
                      }

                      try
                      {
                          retryWritersLock = handleInactiveWriter(writerLockPath);
                      }
                      catch (OiitTargetLockNotAvailableException e)
                      {
                          // Without a monitor, an unresolved stale writer makes the call fail.
                          // With a monitor, the exception is dropped and the monitor created above
                          // is returned.
                          if (!bMonitor)
                          {
                              throw e;
                          }
                      }
                      break;

                  // The file went away between exists() and the timestamp check, so loop and look
                  // again. The missing break falls through to default, which only breaks.
                  case FREED_WRITER:
                  {
                      retryWritersLock = true;
                  }
                  default:
                      break;
                }
            }
            else
            {
                try
                {
                    if (bMonitor)
                    {
                        lhb = new OiitLockMonitor(writerLockPath);
                    }
                    else
                    {
                        // Only getWriterLockMonitor sets bMonitor, so every other caller gets a
                        // real heartbeat here.
                        lhb = new OiitLockHeartbeat(writerLockPath);
                    }

                    // Create lock file & store my timestamp
                    lhb.startHeartbeat();

                    // Release the lock in case of having already hold reader lock
                    if (readHb != null)
                    {
                        // The reader lock is released only after the writer file exists. Otherwise
                        // another writer could slip in between the two steps during an upgrade.
                        readHb.releaseLock();
                    }

                    if (OiixInstallUtil.isDebug())
                    {
                        OiiolTextLogger.appendText("OiitTargetLocker::" + Thread.currentThread().getName()
                            + " : Grabbing writer lock waiting for readers to exit");
                    }
                }
                catch (IOException ioe)
                {
                    // The error code -1 is used for I/O failures while creating the lock file; the
                    // other callers use the same code.
                    throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_IO_ERROR, m_targetAreaRoot);
                }

                // Having obtained the write lock, check for any readers
                // If any, wait for them to get over and then proceed.
                if (!bMonitor)
                {
                    boolean retryReaders = false;
                    // This table takes a first snapshot of reader file times, and each 2-second
                    // round compares against it. A reader counts as alive only if its file changed
                    // by 1 second or more since the last round.
                    Hashtable readerDates = initReaderDatesTable();

                    // Wait for all the readers to go away - if there are any
                    try
                    {
                        do
                        {
                            retryReaders = false;

                            // Wait for sometime and update timestamp table
                            // handlers may sleep longer
                            try
                            {
                                Thread.currentThread();
                                // The 2-second wait is long enough for each reader heartbeat to
                                // touch its file once between snapshots, which is what tells alive
                                // readers from stale ones.
                                Thread.sleep(2000);
                            }
                            catch (InterruptedException ie)
                            {
                                ie.printStackTrace();
                            }
                            // The result reflects only the last reader file checked, so the loop
                            // ends when that file was stale and its lock was not removed, or when
                            // there are no reader files left.
                            retryReaders = updateReaderDatesTable(readerDates);
                        } while (retryReaders);
                    }
                    catch (OiitTargetLockNotAvailableException tlnae)
                    {
                        // Something went wrong. So release the writer lock that was created.
                        lhb.stopHeartbeat();
                        // The writer file is taken down before rethrowing so a failed acquisition
                        // leaves no lock behind for others to treat as active.
                        lhb.releaseLock();

                        if (OiixInstallUtil.isDebug())
                        {
                            OiiolTextLogger.appendText("OiitTargetLocker::" + Thread.currentThread().getName()
                                + " : Releasing writer lock since readers are still present");
                        }

                        lhb = null; // reset

                        // rethrow the exception to propagate it further
                        throw tlnae;
                    }
                }
                // We are REALLY done
                retryWritersLock = false;
            }
        } while (retryWritersLock);

        return lhb;
    }

    /**
     * The home path goes to standard form, then '/' and ':' become '_'. For example, "/u01/app/db"
     * becomes "_u01_app_db_writer.lock". A trailing separator does not double the '_'.
     */
    synchronized private String getWriteLockFile(String oracleHome)
    {
        String writeLockFile = WRITER_LOCK_NAME;
        if (!OiixUtil.isNullOrBlank(oracleHome, true))
        {
            String home_key = OiixPathOps.getStandardForm(oracleHome).replace("/", "_");
            home_key = home_key.replace(":", "_");
            // Every home lock ends in "_writer.lock", which is the suffix HomeWriteLockFileFilter
            // matches. The plain "writer.lock" does not match it.
            writeLockFile = home_key + (home_key.endsWith("_") ? "" : "_") + WRITER_LOCK_NAME;
        }

        return writeLockFile;

    }

    /**
     * Method that invokes the writeLock method again with the appropriate arguments.
     *
     * @return { @link OiitLockHeartbeat}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized public OiitLockHeartbeat getWriterLockMonitor() throws OiitTargetLockNotAvailableException
    {
        // Passing true routes to the monitor path, which skips creating the locks directory and
        // waiting for readers.
        return getWriterLock(null, true);
    }

    /**
     * Method to acquire a reader lock. The core working of the method is below.
     * <ul>
     * <li>Create the lock directory if it does not exist</li>
     * <li>Verify if there are home writelocks present</li>
     * <li>Check if there is a valid writelock</li>
     * <li>If invalid lock exists, resolve it.</li>
     * <li>If valid and non expired lock exists, resolve it through the conflict resolver.</li>
     * </ul>
     *
     * @return {@link OiitLockHeartbeat}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized public OiitLockHeartbeat getReaderLock() throws OiitTargetLockNotAvailableException
    {
        boolean retryWritersLock = false;
        OiitLockHeartbeat lhb = null;

        createLocksDir(); // Throws if the directory cannot be created.

        do
        {
            retryWritersLock = false; // init
            // Rechecked on every pass. A home write lock that is active makes a reader fail with
            // reason 4 and does not make it wait.
            checkHomeWriteLock();
            // Readers always test the plain writer file and never a home one; home writers are
            // covered by the check above.
            NioFileWrapper writeLockFile = new NioFileWrapper(m_locksDir, WRITER_LOCK_NAME);
            String writerLockPath = writeLockFile.getPath();

            // Check if file exists
            if (writeLockFile.exists())
            {
                int writerState = isWriterCurrent(writerLockPath); // Check to determine if current writer is
                // active, inactive, or has been removed.

                // Ready the flag for exiting out if writers lock
                switch (writerState)
                {
                    case ACTIVE_WRITER:
                        retryWritersLock = handleActiveWriterInRL();
                        break;

                    case INACTIVE_WRITER:
                        retryWritersLock = handleInactiveWriter(writerLockPath);
                        break;

                    case FREED_WRITER:
                        {
                            // Fall-through into default is harmless; the flag is already set to
                            // retry.
                            retryWritersLock = true;
                        }
                    default:
                        break;
                }
            }
            else
            {
                // Getting list of all the reader files that are currently present
                String fileList[] = listLockFiles(new OiitTargetLocker.ReaderLockFileFilter());
                int numFiles = 0;
                if (fileList != null)
                {
                    numFiles = fileList.length;
                }

                // Loop to find the earliest reader sequence number not currently in use
                int readerNum = numFiles;
                if (numFiles > 0)
                {
                    Vector fileVect = new Vector();
                    int i;
                    String readerName;

                    // Add all the file names to a vector
                    for (i = 0; i < numFiles; i++)
                    {
                        fileVect.addElement(fileList[i]);
                    }
                    for (i = 0; i < numFiles; i++)
                    {
                        readerName = READER_LOCKS_START + i + READER_LOCKS_EXT;
                        // The matching is by exact name, so stray files that only match the prefix
                        // and suffix count toward numFiles but never fill a slot.
                        if (!fileVect.contains(readerName))
                        {
                            readerNum = i;
                            break;
                        }
                    }
                }

                String readerName = READER_LOCKS_START + readerNum + READER_LOCKS_EXT;
                String readerPath = new NioFileWrapper(m_locksDir, readerName).getPath();
                try
                {
                    // Picking a number and creating the file are separate steps; the synchronized
                    // keyword only orders threads using this one locker object.
                    lhb = new OiitLockHeartbeat(readerPath);
                    // Create lock file & store my timestamp
                    lhb.startHeartbeat();
                }
                catch (IOException ioe)
                {
                    throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_IO_ERROR, m_targetAreaRoot);
                }

                // We are REALLY done
                retryWritersLock = false;
            }
        } while (retryWritersLock);

        return lhb;

    }

    /**
     * The names of the lock files the filter accepts. NioFileWrapper.list gives full paths, while
     * the lock files are named and opened relative to the locks directory.
     */
    private String[] listLockFiles(DirectoryStream.Filter<Path> filter)
    {
        String[] paths = m_locksDir.list(filter);
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            paths[i] = new NioFileWrapper(paths[i]).getName();
        }
        return paths;
    }

    /**
     * Method that invokes the checkLocks method again with the appropriate arguments.
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    private void checkHomeWriteLock() throws OiitTargetLockNotAvailableException
    {
        checkLocks(new HomeWriteLockFileFilter());
    }

    /**
     * Method that invokes check Locks method again with the appropriate arguments.
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    private void checkReadWriteLocks() throws OiitTargetLockNotAvailableException
    {

        // An active reader counts as a conflict here, and so does the plain writer file, which
        // checkLocks' filters would not match.
        checkLocks(new ReaderLockFileFilter());

        // Check for writer lock too
        handleActiveLock(WRITER_LOCK_NAME);
    }

    /**
     * Method that invokes handleActiveLock (String) method with the file name from the filter.
     *
     *
     * @param { @link DirectoryStream.Filter}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    private void checkLocks(DirectoryStream.Filter<Path> filter) throws OiitTargetLockNotAvailableException
    {
        String[] files = listLockFiles(filter);
        if (!OiixUtil.isEmpty(files))
        {
            for (int i = 0; i < files.length; i++)
            {
                // Each file is checked in turn, about 2 seconds or more each. The first active one
                // aborts the call.
                handleActiveLock(files[i]);
            }
        }
    }

    /**
     * Method that invokes isWriterCurrent(String). Throws if the lock is active.
     *
     * @param { @link String}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    private void handleActiveLock(String file) throws OiitTargetLockNotAvailableException
    {
        String lock = new NioFileWrapper(m_locksDir, file).getAbsolutePath();
        // Inactive or missing files are passed over here; they are not deleted.
        if (ACTIVE_WRITER == isWriterCurrent(lock))
        {
            throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_AREA_BUSY, m_targetAreaRoot);
        }
    }

    /**
     * Method to upgrade a reader lock to a writer lock. The passed in reader lock is released once the writer lock file has been created.
     *
     * @param {@link OiitLockHeartbeat} readHb
     *
     * @param {@link boolean} bWriteDateInFile
     *
     * @return {@link OiitLockHeartbeat}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized public OiitLockHeartbeat upgradeToWriterLock(OiitLockHeartbeat readHb,
                                                              boolean bWriteDateInFile) throws OiitTargetLockNotAvailableException
    {
        return getWriterLock(readHb, false);
    }

    /**
     * Method to downgrade to reader lock.
     *
     * @param {@link OiitLockHeartbeat}
     *
     * @return {@link OiitLockHeartbeat}
     *
     * @throws OiitTargetLockNotAvailableException
     *
     * @remarks The method creates a reader lock, and then releases the invoker's heartbeat.
     *
     */
    synchronized public OiitLockHeartbeat downgradeToReaderLock(OiitLockHeartbeat writeHb) throws OiitTargetLockNotAvailableException
    {
        // The reader number is chosen the same way as in getReaderLock. Active writers are not
        // checked, because the caller is expected to hold the writer lock being given up.
        OiitLockHeartbeat lhb = null;

        // Getting list of all the reader files that are currently present
        String fileList[] = listLockFiles(new OiitTargetLocker.ReaderLockFileFilter());
        int numFiles = 0;
        if (fileList != null)
        {
            numFiles = fileList.length;
        }

        // Loop to find the earliest reader sequence number not currently in use
        int readerNum = numFiles;
        if (numFiles > 0)
        {
            Vector fileVect = new Vector();
            int i;
            String readerName;

            // Add all the file names to the vector
            for (i = 0; i < numFiles; i++)
            {
                fileVect.addElement(fileList[i]);
            }
            for (i = 0; i < numFiles; i++)
            {
                readerName = READER_LOCKS_START + i + READER_LOCKS_EXT;
                if (!fileVect.contains(readerName))
                {
                    readerNum = i;
                    break;
                }
            }
        }

        String readerName = READER_LOCKS_START + readerNum + READER_LOCKS_EXT;
        String readerPath = new NioFileWrapper(m_locksDir, readerName).getPath();
        try
        {
            lhb = new OiitLockHeartbeat(readerPath);

            // Create lock file & store my timestamp
            lhb.startHeartbeat();

            // Once done, release the writer lock
            if (writeHb != null)
            {
                // Released only after the reader file exists, so the area is never left with
                // neither lock held during a downgrade.
                writeHb.releaseLock();
            }
        }
        catch (IOException ioe)
        {
            throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_IO_ERROR, m_targetAreaRoot);
        }

        return lhb;
    }

    /**
     * Method to determine whether the writer holding a lock file is active, inactive, or has removed the file. The number of checks is a tuneable
     * parameter.
     *
     * @param {@link String}
     *
     * @return {@link int}
     *
     */
    private int isWriterCurrent(String filePath)
    {
        long timeStamp1;
        long timeStamp2;
        // Starts as the inactive result, so with getMaxRetries() of 0 or less the file is always
        // reported inactive without being read.
        int retVal = INACTIVE_WRITER;

        // Walk the getMaxRetries to determine if the writers lock is valid or not
        for (int i = 0; i < getMaxRetries(); i++)
        {
            try
            {
                // Get the last time the file was accessed.
                timeStamp1 = getLastModifiedTime(filePath);

                //
                // Sleep for sometime & get the timestamp of the file again
                //
                try
                {
                    Thread.currentThread();
                    int sleepInt = 2000;
                    // The check expects the file's heartbeat to fire about once a second.
                    Thread.sleep(sleepInt);
                }
                catch (InterruptedException ie)
                {
                    ie.printStackTrace();
                }

                // Get the timestamp again to compare.
                timeStamp2 = getLastModifiedTime(filePath);

                // If the difference between the time stamps lies within the heartbeat range then there is an active
                // writer lock
                if (timeStamp2 - timeStamp1 >= 1000L
                    && timeStamp2 - timeStamp1 < 3000L)
                    retVal = ACTIVE_WRITER;
            }
            catch (FileNotFoundException fnfe)
            {
                // File not found : Lock has been removed
                retVal = FREED_WRITER;
            }
            catch (IOException ioe)
            {

                // Unable to access the file for some reason
                // Treat it as an inactive writer
                retVal = INACTIVE_WRITER;
            }
            // Any result other than inactive ends the loop at once, so only a writer that looks
            // inactive is sampled again. The result is that of the last check made.
            if (retVal != INACTIVE_WRITER)
            {
                break;
            }
        }

        return retVal;
    }

    /**
     * Method to handle active writer when getting a write lock. Resolver is used to resolve. <br>
     * Returns true if the caller should retry to get the lock, or throws an exception if the resolver cancels.
     *
     * @return
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized private boolean handleActiveWriter() throws OiitTargetLockNotAvailableException
    {
        boolean retryWritersLock = false;
        // Resolver codes: 0 means retry at once, 1 means wait 2 seconds and retry, 2 means give up
        // with reason 2. Any other value ends the writer loop and returns a null lock.
        int wwl = m_resolver.checkWaitForWriterForWL();

        // Ready the flag for exiting out if writers lock
        switch (wwl)
        {
            case 0:
                retryWritersLock = true;
                break;
            case 1:
                try
                {
                    // Sleep for sometime before checking again

                    Thread.currentThread();
                    int sleepInt = 2000;
                    Thread.sleep(sleepInt);
                }
                catch (InterruptedException ie)
                {
                    ie.printStackTrace();
                }
                retryWritersLock = true;
                break;

            case 2:
                {
                    throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_ACTIVE_WRITER, m_targetAreaRoot);
                }
            default:
                break;
        }
        return retryWritersLock;
    }

    /**
     * Method to handle active write lock when getting a read lock. Resolver is used to resolve. <br>
     * Returns true if the caller should retry to get the lock, or throws an exception if the resolver cancels.
     *
     * @return
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized private boolean handleActiveWriterInRL() throws OiitTargetLockNotAvailableException
    {
        boolean retryWritersLock = false;
        // Same codes as for writers, but cancelling gives reason 4. Any other value returns a null
        // lock to the reader.
        int wrl = m_resolver.checkWaitForWriterForRL();

        // Ready the flag for exiting out if writers lock
        switch (wrl)
        {
            case 0:
                retryWritersLock = true;
                break;

            case 1:
                try
                {
                    // Sleep for sometime before checking again
                    Thread.currentThread();
                    int sleepInt = 2000;
                    Thread.sleep(sleepInt);
                }
                catch (InterruptedException ie)
                {
                    ie.printStackTrace();
                }
                retryWritersLock = true;
                break;

            case 2:
                {
                    throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_AREA_BUSY, m_targetAreaRoot);
                }

            default:
                break;
        }
        return retryWritersLock;

    }

    /**
     * Method to handle active reader while getting a Write lock. Resolver is used to resolve. <br>
     * Returns true if the caller should check the readers again, or throws an exception if the resolver cancels.
     *
     *
     * @param { @link String} file path
     *
     * @return
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized private boolean handleActiveReader(String filePath) throws OiitTargetLockNotAvailableException
    {
        boolean retryReaders = false;
        // Cancelling gives reason 3. The write lock file is then released by the caller's catch.
        int wrl = m_resolver.checkWaitForReadersForWL();

        // Ready the flag for exiting out if writers lock
        switch (wrl)
        {
            case 0:
                retryReaders = true;
                break;
            case 1:
                try
                {
                    // Sleep for sometime before checking again
                    Thread.currentThread();
                    int sleepInt = 2000;
                    Thread.sleep(sleepInt);
                }
                catch (InterruptedException ie)
                {
                    ie.printStackTrace();
                }
                retryReaders = true;
                break;

            case 2:
                {
                    throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_ACTIVE_READERS, m_targetAreaRoot);
                }
            default:
                break;
        }
        return retryReaders;
    }

    /**
     * This is used for both writers and readers facing a stale writer file. A refusal from the
     * resolver gives reason 0, and a failed delete gives reason 5.
     */
    synchronized private boolean handleInactiveWriter(String filePath) throws OiitTargetLockNotAvailableException
    {
        boolean retryWritersLock = false;

        // Remove the lock file if the resolver allows ignoring the cancelled write session
        boolean iwl = m_resolver.checkIgnoreCancelledWriteSession();

        if (iwl)
        {
            // Returning true retries the whole acquisition, so a deleted lock is re-created by
            // this caller on the next pass.
            boolean bDelete = new NioFileWrapper(filePath).delete();
            if (bDelete)
            {
                retryWritersLock = true;
            }
            else
            {
                throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_STALE_LOCK_NOT_REMOVED, m_targetAreaRoot);
            }
        }
        else
        {
            throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_CANCELLED_WRITER, m_targetAreaRoot);
        }

        return retryWritersLock;
    }

    /**
     * Method to handle an inactive reader while getting a write lock. Called when the reader lock file has not been updated by its heartbeat.
     *
     *
     * @param { @link String}
     *
     * @return true if the readers should be checked again
     *
     * @throws OiitTargetLockNotAvailableException
     *
     */
    synchronized private boolean handleInactiveReader(String filePath) throws OiitTargetLockNotAvailableException
    {
        boolean retryReaders = false;

        // Remove the lock file if the resolver allows ignoring the cancelled read session
        boolean irl = m_resolver.checkIgnoreCancelledReadSession();

        // A refusal gives reason 1. As in the writer case, a failed delete gives reason 5.
        if (!irl)
        {
            throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_CANCELLED_READER, m_targetAreaRoot);
        }
        else
        {
            if (!new NioFileWrapper(filePath).delete())
            {
                throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_STALE_LOCK_NOT_REMOVED, m_targetAreaRoot);
            }
            retryReaders = true;
        }

        return retryReaders;
    }

    private long getLastModifiedTime(String filePath) throws IOException
    {
        NioFileWrapper f = new NioFileWrapper(filePath);
        return f.lastModified();
    }

    private Hashtable initReaderDatesTable()
    {
        Hashtable readerDates = new Hashtable();
        long timeStamp;

        // Reader files are seen only here and in later rounds; readers that appear later are first
        // recorded and judged on the round after.
        String fileList[] = listLockFiles(new OiitTargetLocker.ReaderLockFileFilter());
        int numFiles = 0;
        if (fileList != null)
        {
            numFiles = fileList.length;
        }

        for (int i = 0; i < numFiles; i++)
        {
            String fileLoc = new NioFileWrapper(m_locksDir, fileList[i]).getPath();
            try
            {
                // Get the last time the file was accessed.
                timeStamp = getLastModifiedTime(fileLoc);
                readerDates.put(fileLoc, new Long(timeStamp));
            }
            catch (IOException ioe)
            {
                // Remove a reader lock file that cannot be accessed
                new NioFileWrapper(fileLoc).delete();

            }
        } // for
        return readerDates;
    }

    private boolean updateReaderDatesTable(Hashtable readerDates) throws OiitTargetLockNotAvailableException
    {
        boolean retryReaders = false;
        Long timeStamp;
        Long lastTimeStamp;

        String fileList[] = listLockFiles(new OiitTargetLocker.ReaderLockFileFilter());
        int numFiles = 0;
        if (fileList != null)
        {
            numFiles = fileList.length;
        }

        for (int i = 0; i < numFiles; i++)
        {
            String fileLoc = new NioFileWrapper(m_locksDir, fileList[i]).getPath();

            // Compare the time stamp of each reader session with the one stored in the table.
            // Readers not seen before are only recorded.
            try
            {
                // Get the last time the reader file changed.
                timeStamp = new Long(getLastModifiedTime(fileLoc));

                lastTimeStamp = (Long) readerDates.get(fileLoc);

                // Files first seen this round only get recorded. Because there is no brace, the
                // put below runs for every file.
                if (lastTimeStamp != null)
                    if (timeStamp.longValue() - lastTimeStamp.longValue() < 1000L)
                    {
                        retryReaders = handleInactiveReader(fileLoc);
                    }
                    else
                    {
                        retryReaders = handleActiveReader(fileLoc);
                    }

                // put with the time stamp
                readerDates.put(fileLoc, timeStamp);
            }
            catch (IOException ioe)
            {
                // Something went wrong accessing the file, remove it.
                new NioFileWrapper(fileLoc).delete();
            }
        }
        return retryReaders;
    }

    /**
     * Set the maximum limit on retries of lock file checks.
     *
     * @param {@link int} maximum retries
     *
     */
    public void setMaxRetries(int maxRetries)
    {
        this.m_nMaxRetries = maxRetries;
    }

    /**
     * Return value of maximum retries
     *
     * @return {@link int} maximum retries
     *
     */
    public int getMaxRetries()
    {
        return this.m_nMaxRetries;
    }

    /**
     * Method to create lock directories for a target area if they do not exist.
     *
     * @throws OiitTargetLockNotAvailableException if the method is unable to create the lock dir.
     *
     */
    synchronized private void createLocksDir() throws OiitTargetLockNotAvailableException
    {
        // The whole block, chmod included, runs only when this call creates the directory; an
        // existing directory keeps its permissions.
        if (!this.m_locksDir.exists())
        {

            // Create targetArea. If other threads are creating
            // one failure to create is permitted
            if (!OiixFileOps.mkdirs(m_locksDir))
            {
                // mkdirs can fail when another process creates the directory first. Only a
                // directory that still does not exist is an error.
                if (!this.m_locksDir.exists())
                {
                    throw new OiitTargetLockNotAvailableException(OiitTargetLockNotAvailableException.REASON_IO_ERROR, this.m_targetAreaRoot);
                }

            }

            OiixFileOps.changePermissions(this.m_locksDir.getPath(), "0770");
        }
    }
}
