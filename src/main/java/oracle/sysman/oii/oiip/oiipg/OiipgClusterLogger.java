package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 * Records the file operations reported by plugins into the list files used for cluster installs.
 */
public class OiipgClusterLogger
{
  private PrintWriter m_pwFile = null;
  private PrintWriter m_pwDir = null;
  private PrintWriter m_pwRem = null;
  private PrintWriter m_pwRemDir = null;
  private PrintWriter m_pwEx = null;


  private static OiipgClusterLogger s_clusterLogger = null;

  private static final String       SEPARATOR = "|";
  private static final String       SESSION_SEPARATOR =
            "*******  "+OiixUtilityOps.getSessionTimeStamp()+"  *******";


  private String m_sCopyListFile = null;
  private String m_sRmListFile = null;
  private String m_sRmDirListFile = null;
  private String m_sDirListFile = null;
  private String m_sExcludeListFile = null;

  private String m_sFileToExclude = null;

  public final static String  COPY_FILE_NAME = "installCopyFile.lst";
  public final static String  DIR_FILE_NAME = "installDirFile.lst";
  public final static String  RM_FILE_NAME = "installRemoveFile.lst";
  public final static String  RMDIR_FILE_NAME = "installRemoveDirFile.lst";
  public final static String  EXCLUDE_FILE_NAME = "installExcludeFile.lst";

  /**
   * Read once when the class loads; the list file paths below are built from it.
   */
  public static final String scratchPath = 
         System.getProperty("oracle.installer.scratchPath");

  private static final int S_DEFAULT_STACK_TRACE_LINES = 5;


  private OiipgClusterLogger()
  {
    OiipgFileSystem fileSystem = new OiipgFileSystem();

    String tmpScratchPath = fileSystem.directorify(scratchPath);

    // All five list files live directly under the scratch path, which is given a trailing
    // separator first.
    m_sCopyListFile = tmpScratchPath + COPY_FILE_NAME;
    m_sRmListFile = tmpScratchPath + RM_FILE_NAME;
    m_sRmDirListFile = tmpScratchPath + RMDIR_FILE_NAME;
    m_sDirListFile = tmpScratchPath + DIR_FILE_NAME;
    m_sExcludeListFile = tmpScratchPath + EXCLUDE_FILE_NAME;

    // The writers are opened in append mode, so entries left from an earlier logger in the same
    // scratch path are kept.
    initWriters();
  }


  /**
   * Lazily creates the single shared instance; after dispose a new instance reopens the same files
   * in append mode.
   */
  public static OiipgClusterLogger getClusterLogger()
  {
    if (s_clusterLogger == null)
      s_clusterLogger = new OiipgClusterLogger();
    return s_clusterLogger;
  }

  public String getRmdirListFile()
  {
    return m_sRmDirListFile;
  }

  public String getCopyListFile()
  {
    return m_sCopyListFile;
  }

  public String getRemoveListFile()
  {
    return m_sRmListFile;
  }

  public String getDirListFile()
  {
    return m_sDirListFile;
  }

  public String getExcludeListFile()
  {
    return m_sExcludeListFile;
  }

  /**
   * This method changes the relative filenames in the given list file
   * into absolute filenames by adding the OH as prefix.
   */
  private void changeRelToAbs(String filename, String ohPath)
  {

    File file = null;
    String rmfileName = null;
    String filenameBackup = filename + ".bak";

    PrintWriter rmWriter = null;
    BufferedReader rmReader = null;

    // A failed rename leaves the list file as it was, with relative entries kept unchanged.
    if (!backupListFiles(filename, filenameBackup)) return;

    try
    {
      rmWriter = new PrintWriter(new BufferedWriter(new FileWriter(filename)),
                                 true);
      rmReader = new BufferedReader(new FileReader(filenameBackup));
    }
    catch (IOException ioEx)
    {
      OiiolTextLogger.appendException(ioEx);
      return;
    }
    try
    {

      while ((rmfileName = rmReader.readLine()) != null)
      {
        file = new File(rmfileName);
        // Unlike the copy and dir lists, these entries are not checked for existence; a remove or
        // exclude entry may name something absent on this node.
        if (file.isAbsolute()) // absolute filenames
        {
          /* Removing trailing dots if they exist */
          String newrmfileName = removeTrailingDots(rmfileName);

          // An entry that was only "." reduces to an empty string and is dropped.
          if (newrmfileName != null && !newrmfileName.equals(""))
            rmWriter.println(newrmfileName);
        }
        else // filename is relative
        {
          // A relative entry is taken as relative to the home path, so "bin/x" under home
          // "/u01/oh" becomes "/u01/oh/bin/x" in native form.
          String standardOHPath = OiixPathOps.getStandardForm(ohPath);
          standardOHPath = OiixPathOps.directorify(standardOHPath) +
                           OiixPathOps.getStandardForm(rmfileName);
          rmfileName = OiixPathOps.getNativeForm(standardOHPath);

          /* Removing trailing dots if they exist */
          String newrmfileName = removeTrailingDots(rmfileName);

          if (newrmfileName != null && !newrmfileName.equals(""))
            rmWriter.println(newrmfileName);
        }
      }
    }
    catch (IOException ioEx)
    {
      OiiolTextLogger.appendException(ioEx);
    }
    finally
    {
      // If the writer close comes first and the reader close throws, that error is only logged.
      try{
        rmWriter.close();
        rmReader.close();
      }
      catch (IOException ioEx)
      {
        OiiolTextLogger.appendException(ioEx);
      }
    }

    // The backup is deleted even after a read error, so lines not yet rewritten are lost.
    deleteFile(filenameBackup);
  }


  /**
   * This method filters the command files to remove non-existent files and directories
   * from them, makes the remaining entries absolute and appends the list files to the
   * cluster location.
   */
  public void updateListFiles(String path)
  {

    // The writers must be closed before the list files are renamed to their backups and rewritten,
    // otherwise buffered lines would be lost or land in the renamed file.
    closeWriters();
    // Filtering runs before the remove lists are made absolute and before anything is appended to
    // the cluster location, so only existing entries are appended.
    filterListFiles(getCopyListFile(), getDirListFile(), path);

    changeRelToAbs(getRemoveListFile(), path);
    changeRelToAbs(getRmdirListFile(), path);
    changeRelToAbs(getExcludeListFile(), path);

    // Use the RAC files location if it is set, otherwise the oracle home's cluster location
    String racFilesLoc = System.getProperty("oracle.installer.racFilesLoc");
    // When the system property is set it is used as given and the directory is not created here.
    if(racFilesLoc != null)
      appendFilesToOH(racFilesLoc);
    else
    {
      OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
      String clusterDirPath = iac.getOHClusterLoc(path);
      File clusterDir = new File(clusterDirPath);
      // The result of mkdirs is not checked; if it fails, the appends below fail and are only
      // logged.
      if(!clusterDir.exists())
        clusterDir.mkdirs();

      appendFilesToOH(clusterDirPath);
    }
  }


  public void copyFilesToCentralInv()
  {
    try
    {
      String sLogDir = OiiolTextLogger.getLogDir();
      String[] dstFileNames = { COPY_FILE_NAME,
                             DIR_FILE_NAME,
                             RM_FILE_NAME,
                             RMDIR_FILE_NAME,
                             EXCLUDE_FILE_NAME };

      String[] srcFileNames = { getCopyListFile(),
                             getDirListFile(),
                             getRemoveListFile(),
                             getRmdirListFile(),
                             getExcludeListFile() };

      String sTimestamp = "." + OiixUtilityOps.getSessionTimeStamp();
         // Each copy gets the session time stamp as a suffix, so a later session never overwrites
         // an earlier copy; for example "installCopyFile.lst.<stamp>" in the log directory.
         for (int i = 0; i < dstFileNames.length; i++)
         {
            String  sDestFile = OiixPathOps.concatPath(sLogDir,
                                                         dstFileNames[i]+sTimestamp);
            OiixFileOps.copyFile(srcFileNames[i], sDestFile,
                                 true, true);
         }
    }
   catch (IOException eo)
   {
    String[] args=
        {    eo.getMessage()};
    OiiolTextLogger.appendText(OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes",
        "OUI-5006", args));
   }catch (OiifbCancelException eo)
   {
    String[] args =
        {    eo.getMessage()};
    OiiolTextLogger.appendText(OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes",
        "OUI-5006", args));
   }
  }

  /**
   * Closes the writers and deletes the list files.
   */
  public void resetListFiles()
  {
    // close the writers to free the files

    closeWriters();

    // Closing first releases the files so they can be deleted; the result of each delete is
    // ignored.
    deleteFile(getCopyListFile());
    deleteFile(getRemoveListFile());
    deleteFile(getRmdirListFile());
    deleteFile(getDirListFile());
    deleteFile(getExcludeListFile());
  }



  private void deleteFile(String fileName)
  {
    File file = new File(fileName);
    file.delete();
  }


  /**
   * This method adds the Oracle Home Properties file to the exclude list file.
   */
  public void updateExcludeListFileForHomeInv(String homeLoc)
  {
    new File(getExcludeListFile());

    String ohPropFileLoc =
    OiixPathOps.getNativeForm(OiiiInstallAreaControl.getOHPropertiesFileLoc(homeLoc));


    String sRow = ohPropFileLoc;
    // The writer is used without a null check, so this throws if the exclude list file cannot be
    // opened.
    getExclListWriter().println(sRow);
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      OiiolTextLogger.appendText(" Updated exclude list file "+getExcludeListFile()+" with oraclehomeproperties.xml",
                                 OiiolTextLogger.LOG_DETAILED);
  }

  /**
   * This method adds the config tool logs directory to the exclude list file.
   */
  public void updateExcludeListFileForConfig(String homeLoc)
  {
    new File(getExcludeListFile());

    String configLogsLoc =
        OiixPathOps.getNativeForm(OiiiInstallAreaControl.getConfigToolLogsLoc(homeLoc));

    String sRow = configLogsLoc;

    // The writer is used without a null check, so this throws if the exclude list file cannot be
    // opened.
    getExclListWriter().println(sRow);
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      OiiolTextLogger.appendText(" Updated exclude list file "+getExcludeListFile()+" with configtoollogs/cfgfw directory",
                                 OiiolTextLogger.LOG_DETAILED);
  }

  private boolean backupListFiles(String fileName, String fileNameBackup)
  {
    // The list file is moved aside so it can be rewritten under its own name while the old content
    // is read from the backup.
    boolean couldRename = OiixFileOps.rename(fileName,fileNameBackup);

    String[] args = {fileName, fileNameBackup};

    if(!couldRename)
    {
      OiiolTextLogger.appendText(OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes","OUI-35070",
          args),OiiolTextLogger.LOG_WARNING);
      return false;
    }
    return true;
  }

  /**
   * This method filters the copy and dir files to remove non-existent files and directories
   */
  private void filterListFiles(String copyFileName, String dirFileName,
                               String ohPath)
  {

    File file = null;

    String copyFileNameBackup = copyFileName + ".bak";
    // If a rename fails the method returns with that list file untouched; a failure on the dir
    // file comes after the copy file was already renamed to its backup, so the copy list is then
    // left only in its backup.
    if (!backupListFiles(copyFileName, copyFileNameBackup)) return;

    String dirFileNameBackup = dirFileName + ".bak";
    if (!backupListFiles(dirFileName, dirFileNameBackup)) return;

    String fileName = null;

    PrintWriter copyWriter = null;
    BufferedReader copyReader = null;
    PrintWriter dirWriter = null;
    BufferedReader dirReader = null;

    try
    {
      copyWriter = new PrintWriter(new BufferedWriter(new FileWriter(copyFileName)),
                                 true);
      copyReader = new BufferedReader(new FileReader(copyFileNameBackup));
      dirWriter = new PrintWriter(new BufferedWriter(new FileWriter(dirFileName)),
                                 true);
      dirReader = new BufferedReader(new FileReader(dirFileNameBackup));
    }
    catch (IOException ioEx)
    {
      OiiolTextLogger.appendException(ioEx);
      return;
    }

    try
    {
      // filter the file commands
      while ((fileName = copyReader.readLine()) != null)
      {
        // Each entry is routed by what it is on disk now: a file goes to the copy list and a
        // directory to the dir list, whichever list it came from; an entry that exists as neither
        // is dropped.
        file = new File(fileName);
        if (file.isAbsolute()) // absolute filenames
        {
          if (file.isFile())
            copyWriter.println(fileName);
          else if(file.isDirectory())
            dirWriter.println(fileName);
        }
        else // filename is relative
        {
          // Relative entries are resolved against the home path before the disk check, and the
          // resolved absolute form is what is written.
          String standardOHPath = OiixPathOps.getStandardForm(ohPath);
          standardOHPath = OiixPathOps.directorify(standardOHPath) +
                           OiixPathOps.getStandardForm(fileName);
          fileName = OiixPathOps.getNativeForm(standardOHPath);
          file = new File(fileName);
          if (file.isFile())
            copyWriter.println(fileName);
          else if(file.isDirectory())
            dirWriter.println(fileName);
        }
      }

      // filter the directory commands
      while ((fileName = dirReader.readLine()) != null)
      {
        file = new File(fileName);
        if (file.isAbsolute()) // absolute filenames
        {
          if (file.isDirectory())
            dirWriter.println(fileName);
          else if(file.isFile())
            copyWriter.println(fileName);
        }
        else // filename is relative
        {

          String standardOHPath = OiixPathOps.getStandardForm(ohPath);
          standardOHPath = OiixPathOps.directorify(standardOHPath) +
                           OiixPathOps.getStandardForm(fileName);
          fileName = OiixPathOps.getNativeForm(standardOHPath);
           file = new File(fileName);
          if (file.isDirectory())
            dirWriter.println(fileName);
          else if(file.isFile())
            copyWriter.println(fileName);
        }
      }
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        OiiolTextLogger.appendText(" Filtered list files " + copyFileName + " and " + dirFileName +
                                   "  to remove non-existing files and directories",
                                   OiiolTextLogger.LOG_DETAILED);
    }
    catch (IOException ioEx)
    {
      OiiolTextLogger.appendException(ioEx);
    }
    finally
    {
      try {
      copyWriter.close();
      copyReader.close();
      dirWriter.close();
      dirReader.close();
      }catch (IOException ioEx)
      {
        OiiolTextLogger.appendException(ioEx);
      }
    }

    // The backups are deleted even when reading failed part way, so the rewritten files then hold
    // only the lines read so far.
    deleteFile(copyFileNameBackup);
    deleteFile(dirFileNameBackup);
  }


  private void appendFilesToOH(String path)
  {
    appendFilesToOH(getRemoveListFile(),path);
    appendFilesToOH(getRmdirListFile(),path);
    appendFilesToOH(getDirListFile(),path);
    appendFilesToOH(getCopyListFile(),path);
    appendFilesToOH(getExcludeListFile(),path);
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      OiiolTextLogger.appendText(" Appended list files to OH",
                                 OiiolTextLogger.LOG_DETAILED);
  }

  private void appendFilesToOH(String appendFile, String path)
  {
    String appendFileCanonicalPath = null;

    try
    {
      appendFileCanonicalPath =
          OiixPathOps.getCanonicalPath(appendFile);
    }
    catch (IOException ioEx)
    {
      OiiolTextLogger.appendException(ioEx);
      return;
    }

    String appendFileName = OiixPathOps.getFileName(appendFileCanonicalPath);

    OiipgFileSystem filesystem = new OiipgFileSystem();

    // The target keeps the list file's own name, so each list is appended to the file of the same
    // name in the target directory and sessions accumulate there.
    String origFile = filesystem.directorify(path) + appendFileName;

    try
    {
      // The separator line, built once from the session time stamp, marks where this session's
      // entries start in the accumulated file.
      OiixFileOps.appendLine(origFile,SESSION_SEPARATOR);
      OiixFileOps.appendFile(origFile,appendFile);
    }
    catch (IOException ioEx)
    {
      OiiolTextLogger.appendException(ioEx);
    }
  }

  /**
   * This method copies the content of the file, specified in the argument, to the file
   * holding copy commands.
   * @param listFile name of the file to be copied to the installCopyFile
   */
  public void logCopyListFile(String listFile) throws IOException
  {

    PrintWriter pw = getCopyFileWriter();
    // The content is appended only when the source file exists and the writer could be opened;
    // otherwise nothing is written and no error is raised.
    if (listFile != null
        && new File(listFile).exists()
        && pw != null )
      OiixFileOps.appendFilePw(pw,listFile);
  }

  /**
   * This method writes out a list of files to installCopyFile
   * Obviously, they are going to be ones that need to be copied to the RAC area
   * @param fileNames list of destination file names
   */
  public static void logCopyFiles(String[] fileNames)
  {
    getClusterLogger().logCopyFilesImpl(fileNames);
  }

  private void logCopyFilesImpl(String[] fileNames)
  {
    // The message and stack trace are built only when detailed logging is on, and are logged at
    // trace level.
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
    {
      String msg = "logCopyFilesImpl::";
      for (int i = 0; i < fileNames.length; i++)
      {
        msg = msg + fileNames[i] + ", ";
      }
      writeStackTraceToLog(msg, OiiolTextLogger.LOG_TRACE);
    }

    PrintWriter pw = getCopyFileWriter();

    // A null writer means the list file could not be opened, and the names are then silently not
    // recorded.
    if (pw != null)
    {
      for (int j = 0; j < fileNames.length; j++)
      {
        pw.println(fileNames[j]);
      }
    }
  }

  /**
   * This method writes out the destination file of a command copyFile
   * Obviously, they are going to be ones that need to be copied to the RAC area
   * @param fileName destination file name
   */
  public static void logCopyFile(String fileName)
  {
    getClusterLogger().logCopyFileImpl(fileName);
  }

  private void logCopyFileImpl(String fileName)
  {
    // The stack trace is written only at trace level; note the list methods above test the
    // detailed level instead.
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
    {
      String msg = "logCopyFileImpl::";
      msg = msg + fileName;
      writeStackTraceToLog(msg, OiiolTextLogger.LOG_TRACE);
    }

    PrintWriter pw = getCopyFileWriter();

    if (pw != null)
    {
      pw.println(fileName);
    }
  }

  /**
   * This method writes out a list of jar files to installCopyFile
   * Obviously, they are going to be ones that need to be copied to the RAC area
   * @param destRoot prefix added to each file name
   * @param fileNames list of destination file names
   */
  public static void logJarFiles(String destRoot, String[] fileNames)
  {
    getClusterLogger().logJarFilesImpl(destRoot, fileNames);
  }

  private void logJarFilesImpl(String destRoot, String[] fileNames)
  {
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
    {
      String msg = "logJarFilesImpl::destRoot = " + destRoot + " fileNames=";
      for (int i = 0; i < fileNames.length; i++)
      {
        msg = msg + fileNames[i] + ", ";
      }
      writeStackTraceToLog(msg, OiiolTextLogger.LOG_TRACE);
    }

    PrintWriter pw = getCopyFileWriter();

    if (pw != null)
    {
      for (int j = 0; j < fileNames.length; j++)
      {
        // Each entry of the caller's array is overwritten with its prefixed name, so the caller
        // sees the prefixed names after this returns; with destRoot "/u01/app/" and entry
        // "lib/x.jar" both the array and the copy list get "/u01/app/lib/x.jar".
        fileNames[j] = destRoot+fileNames[j];
        pw.println(fileNames[j]);
      }
    }

  }


  /**
   * This method writes the name of the directory to the installDirFile to indicate
   * that it should be created on the other nodes.
   * @param dirName directory to be created for cluster install
   */
  public static void logDirCommands(String dirName)
  {
    getClusterLogger().logDirCommandsImpl(dirName);
  }

  private void logDirCommandsImpl(String dirName)
  {
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
    {
      String msg = "logDirCommandsImpl::";
      msg = msg + dirName;
      writeStackTraceToLog(msg, OiiolTextLogger.LOG_TRACE);
    }

    PrintWriter pw = getDirListWriter();
    if (pw != null)
    {
      pw.println(dirName);
    }
  }

  public static void logRecursiveDirCommands(String dirName)
  {
    getClusterLogger().logRecursiveDirCommandsImpl(dirName);
  }

  private void logRecursiveDirCommandsImpl(String dirName)
  {
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
    {
      String msg = "logRecursiveDirCommandsImpl::";
      msg = msg + dirName;
      writeStackTraceToLog(msg, OiiolTextLogger.LOG_TRACE);
    }

    // Recursive creation is recorded exactly like a plain directory entry.
    PrintWriter pw = getDirListWriter();
    if (pw != null)
    {
      pw.println(dirName);
    }
  }

  public static void logRmdirCommands(String dirName)
  {
    getClusterLogger().logRmdirCommandsImpl(dirName);
  }

  private void logRmdirCommandsImpl(String dirName)
  {
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
    {
      String msg = "logRmdirCommandsImpl::";
      msg = msg + dirName;
      writeStackTraceToLog(msg, OiiolTextLogger.LOG_TRACE);
    }

    PrintWriter pw = getRemDirWriter();
    if (pw != null)
    {
      pw.println(dirName);
    }
  }


  /**
   * This method is called to inform the RAC logger of file movements, that is
   * when the source file is going to be moved to the destination on the disk.
   * It logs a copy of the destination, a removal of the source and a copy of the source.
   *
   * @param source the source file that will get moved to destination
   * @param destination the destination of the move
   */
  public static void logMoveFiles(String source, String destination)
  {
    // A move is recorded as copy of the destination, removal of the source and copy of the source,
    // in this order.
    getClusterLogger().logCopyFileImpl(destination);
    getClusterLogger().logRmfileCommandsImpl(source);
    getClusterLogger().logCopyFileImpl(source);

  }


  /**
   * This method copies the content of the file, specified in the argument, to the file
   * holding the RM commands.
   * @param listFile name of the file to be copied to the installRemFile
   */
  public void logRmListFile(String listFile) throws IOException
  {
    PrintWriter pw = getRemListWriter();
    if (listFile != null
        && new File(listFile).exists()
        && pw != null )
      OiixFileOps.appendFilePw(pw,listFile);
  }

  /**
   * This method copies the content of the specified listFile, to the file
   * holding the RmDir commands.
   * @param listFile name of the file to be copied to the installRemDirFile
   */
  public void logRmdirListFile(String listFile) throws IOException
  {
    PrintWriter pw = getRemDirWriter();
    if (listFile != null
        && new File(listFile).exists()
        && pw != null )
      OiixFileOps.appendFilePw(pw,listFile);
  }


 /**
   * Logs a directory list file.
   * @param listFile file to be logged to the installDirFile
   * @param excludeFile file containing files to be excluded.
   */
  public void logDirListFile(String listFile, String excludeFile)
          throws IOException
  {

    PrintWriter pw = getDirListWriter();
    if ( listFile != null
        && new File(listFile).exists()
        && pw != null
      )
      OiixFileOps.appendFilePw(pw,listFile);
    // The exclude file is processed even when the list file is missing or the writer is null.
    updateExcludeListFromFile(excludeFile);
  }

  /**
   * Updates the exclude list file from another file
   * @param sFile file to be logged to the installExcludeFile
   */
  public void updateExcludeListFromFile(String sFile)
          throws IOException
  {
    if(sFile != null) {
      File oFile = new File(sFile);
      // A missing path, a directory or null is ignored.
      if(oFile.exists() && oFile.isFile()) {
        OiixFileOps.appendFilePw(getExclListWriter(),sFile);
      }
    }
  }

  /**
   * This method writes out the directory that is to be removed recursively.
   * @param dirName directory to be removed recursively
   */
  public static void logRecursiveRmdirCommands(String dirName)
  {
    getClusterLogger().logRecursiveRmdirCommandsImpl(dirName);
  }

  private void logRecursiveRmdirCommandsImpl(String dirName)
  {
    // Recursive removal is recorded exactly like a plain rmdir entry; the list does not
    // distinguish them.
    logRmdirCommandsImpl(dirName);
  }

  /**
   * This method writes out the file that is to be removed.
   * @param fileName file to be removed
   */
  public static void logRmfileCommands(String fileName)
  {
    getClusterLogger().logRmfileCommandsImpl(fileName);
  }

  private void logRmfileCommandsImpl(String fileName)
  {
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
    {
      String msg = "logRmfileCommandsImpl::";
      msg = msg + fileName;
      writeStackTraceToLog(msg, OiiolTextLogger.LOG_TRACE);
    }

    PrintWriter pw = getRemListWriter();
    if (pw != null)
    {
      pw.println(fileName);
    }
  }

  /**
   * This method removes a trailing "/." from the path; a path of only "." becomes empty.
   */
  private String removeTrailingDots(String path)
  {
    // Only a trailing "/." is handled; for example "/a/b/." becomes "/a/b" and "/." or "." become
    // empty.
    if ( !path.endsWith("/.") && !path.equals(".") )
      return path;
    else
    {
      // Paths of length two or less here are "." or "/.", which reduce to the empty string.
      if ( path.length() <= 2 )
        return "";
      String newPath = path.substring(0,path.length()-2);
      return newPath;
    }

  }


  /**
   * Logs the message followed by the first lines of the current stack trace.
   */
  private static void writeStackTraceToLog(String msg, int logLevel)
  {
    // The Throwable is built only to capture the current call stack and is never thrown.
    Throwable t  = new Throwable(msg);

    OiiolTextLogger.appendText(msg, logLevel);

    StackTraceElement[] stack  = t.getStackTrace();
    // The line count comes from a system property, defaulting to five, and is capped at the stack
    // depth.
    int                       noOfOutLines  = Integer.getInteger("oracle.installer.stackTraceLines", S_DEFAULT_STACK_TRACE_LINES).intValue();
    noOfOutLines = Math.min(noOfOutLines, stack.length);
    for (int i  = 0; i < noOfOutLines; i++) {
      OiiolTextLogger.appendText(stack[i].toString(), logLevel);
    }
  }

 /**
   * Cleanup module <code>dispose</code> method.
   */
  public static void dispose()
  {
    // Only drops the shared reference; the writers stay open until closeWriters runs through
    // updateListFiles, resetListFiles or finalization.
    s_clusterLogger = null;
  }

  /**
   * Finalizer <code>finalize</code> method.
   */
  @Override
  public void finalize()
  {
    closeWriters();
  }

  /**
   * Each writer is nulled after closing, so the getters reopen it in append mode on next use.
   */
  private void closeWriters()
  {
    if (m_pwFile != null)
    {
      m_pwFile.close();
      m_pwFile=null;
    }

    if (m_pwDir != null)
    {
      m_pwDir.close();
      m_pwDir=null;
    }

    if (m_pwRem != null)
    {
      m_pwRem.close();
      m_pwRem=null;
    }

    if (m_pwRemDir != null)
    {
      m_pwRemDir.close();
      m_pwRemDir=null;
    }

    if (m_pwEx != null)
    {
      m_pwEx.close();
      m_pwEx = null;
    }
  }

  /**
   * Each getter opens its writer lazily in append mode with auto flush, so every println reaches
   * the file at once; an open failure leaves the field null and is retried on the next call.
   */
  private PrintWriter getCopyFileWriter()
  {
    if (m_pwFile == null)
    {
      try
      {
        m_pwFile =
            new PrintWriter(new BufferedWriter(new FileWriter(getCopyListFile(), true)),
                            true);
      }
      catch (IOException ioEx)
      {
        m_pwFile = null;
      }
    }
    return m_pwFile;
  }

  private PrintWriter getDirListWriter()
  {
    if (m_pwDir == null)
    {
      try
      {
        m_pwDir =
            new PrintWriter(new BufferedWriter(new FileWriter(getDirListFile(), true)),
                            true);
      }
      catch (IOException ioEx)
      {
        m_pwDir = null;
      }
    }
    return m_pwDir;
  }

  private PrintWriter getRemListWriter()
  {
    if (m_pwRem == null)
    {
      try
      {
        m_pwRem =
            new PrintWriter(new BufferedWriter(new FileWriter(getRemoveListFile(), true)),
                            true);
      }
      catch (IOException ioEx)
      {
        m_pwRem = null;
      }
    }
    return m_pwRem;
  }

  private PrintWriter getRemDirWriter()
  {
    if (m_pwRemDir == null)
    {
      try
      {
        m_pwRemDir =
            new PrintWriter(new BufferedWriter(new FileWriter(getRmdirListFile(), true)),
                            true);
      }
      catch (IOException ioEx)
      {
        m_pwRemDir = null;
      }
    }
    return m_pwRemDir;
  }

  private PrintWriter getExclListWriter()
  {
    if (m_pwEx == null)
    {
      try
      {
        m_pwEx =
            new PrintWriter(new BufferedWriter(new FileWriter(getExcludeListFile(), true)),
                            true);
      }
      catch (IOException ioEx)
      {
        m_pwEx = null;
      }
    }
    return m_pwEx;
  }

  private void initWriters()
  {
    getCopyFileWriter();
    getDirListWriter();
    getRemListWriter();
    getRemDirWriter();
    getExclListWriter();

    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
    {
      OiiolTextLogger
      .appendText("installCopyFile is " + getCopyListFile(),
                  OiiolTextLogger.LOG_DETAILED);
      OiiolTextLogger
      .appendText("installDirFile is " + getDirListFile(),
                  OiiolTextLogger.LOG_DETAILED);
      OiiolTextLogger
      .appendText("installRemFile is " + getRemoveListFile(),
                  OiiolTextLogger.LOG_DETAILED);
      OiiolTextLogger
      .appendText("installRmdirFile is " + getRmdirListFile(),
                  OiiolTextLogger.LOG_DETAILED);
      OiiolTextLogger
      .appendText("installExFile is " + getExcludeListFile(),
                  OiiolTextLogger.LOG_DETAILED);
    }
  }

}
