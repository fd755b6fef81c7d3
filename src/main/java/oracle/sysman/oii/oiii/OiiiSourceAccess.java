package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ssl.SSLHandshakeException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoader;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoaderFactory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompJarLoader;
import oracle.sysman.oii.oiit.OiitConflictResolver;
import oracle.sysman.oii.oiit.OiitDefaultConflictResolver;
import oracle.sysman.oii.oiit.OiitLockHeartbeat;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiit.OiitTargetLocker;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixResourceVariants;

/**     
 *  Access to a stage location, including its Stage Inventory and Shiphome info properties file.
 *  When the stage is writeable, a reader lock is held on it until <code>dispose</code> is called.
 */
public class OiiiSourceAccess implements OiiiSourceStageProvider
{
    private OiiiStageInventory m_stageInv;  // Local copy of Stage Inventory
  private String m_tempLoc;             // location where the local jars are copied.
    private String m_sourceRoot;          // Root directory of the stage.
    private OiiofFileLoader m_fileLoader; // FileLoader for accessing stage.
    private Hashtable m_dataFileLoaders;
  private OiiiStageInvLoader m_stgLoader;
  private String m_stgLoc;  // local copy of stage inventory
  private String m_sourceInvLoc;  // Stage inventory jar path
  private OiixProgressListener m_progressListener;

  private OiitLockHeartbeat m_lockHb;

  private boolean m_bHomeStageMode;  // Set if we are just copying Stage Location into OUI Home

  private Hashtable m_installJarCache; // on demand comp install jar cache (compJarLoc, compJarLoader)
  public static final boolean S_KEEP_INSTALL_JAR_OPEN = true;
  public static final boolean S_DONOT_KEEP_INSTALL_JAR_OPEN = false;
  private boolean m_bKeepInstallJarOpen = false;

  private static final String LOCKS_DIR_NAME = "locks";

  // Source root of each additional disk, keyed by disk number.
  private Hashtable m_hDiskSources;

  private static final String s_sDefaultExtn = ".txt";
  private static final String s_sConnector = "_";
  private boolean m_bSecure = false;
  /**
   * Read once, when the class loads.
   */
  private static boolean debug = Boolean.getBoolean("oracle.installer.debug");
  
//In-place cloning check
  private static boolean inPlaceCloningMode = false;
  
  public OiiiSourceAccess(String sourceInvLoc, String tempLoc) throws IOException, OiitTargetLockNotAvailableException {
    this(sourceInvLoc, tempLoc, null);
  }

  public OiiiSourceAccess(String sourceInvLoc, String tempLoc, OiixProgressListener l) throws IOException, OiitTargetLockNotAvailableException {
    this(sourceInvLoc, tempLoc, l, false);
  }

  public OiiiSourceAccess(String sourceInvLoc, String tempLoc, boolean bRetainPerm) throws IOException, OiitTargetLockNotAvailableException {
    this(sourceInvLoc, tempLoc, bRetainPerm, null, false);
  }

  public OiiiSourceAccess(String sourceInvLoc, String tempLoc, OiixProgressListener l, boolean bKeepJarsOpen) throws IOException, OiitTargetLockNotAvailableException {
    this(sourceInvLoc, tempLoc, true, l, bKeepJarsOpen);
  }

  public OiiiSourceAccess(String sourceInvLoc, String tempLoc, boolean bRetainPerm, OiixProgressListener l, boolean bKeepJarsOpen) throws IOException, OiitTargetLockNotAvailableException{
    this(sourceInvLoc, tempLoc, bRetainPerm, l, bKeepJarsOpen, true);
  }

  public OiiiSourceAccess(String sourceInvLoc, String tempLoc, boolean bRetainPerm, OiixProgressListener l, boolean bKeepJarsOpen, boolean bLockSource) throws IOException, OiitTargetLockNotAvailableException{
    this(sourceInvLoc, tempLoc, bRetainPerm, l, bKeepJarsOpen, bLockSource, false);
  }

  public OiiiSourceAccess(String sourceInvLoc, String tempLoc, boolean bRetainPerm, OiixProgressListener l, boolean bKeepJarsOpen, boolean bLockSource, boolean bSecure) throws IOException, OiitTargetLockNotAvailableException{
        m_sourceRoot = OiixPathOps.getParentDir(sourceInvLoc);
        m_sourceInvLoc = sourceInvLoc;
        m_progressListener = l;
        m_bKeepInstallJarOpen = bKeepJarsOpen;
        m_bSecure = bSecure;

        // Locking needs the stage to be writeable. If the "locks" subdirectory is missing,
        // writeability is tested on the stage root instead. Either way, the reader lock is always
        // taken on m_sourceRoot.
        String targetLocksDir = OiixPathOps.concatPath(m_sourceRoot, LOCKS_DIR_NAME);
        String targetLocksRoot = targetLocksDir;
        File fTargetLocks = new File(targetLocksDir);
        if(!fTargetLocks.exists())
            targetLocksRoot = m_sourceRoot;

        if(bLockSource &&
            OiiofFileLoaderFactory.isWriteableSource(targetLocksRoot))
        {
            OiitConflictResolver cl = new OiitDefaultConflictResolver();
            OiitTargetLocker tl = new OiitTargetLocker(m_sourceRoot, cl);

            // Held until dispose() releases it. finalize() is empty, so an instance that is never
            // disposed keeps the lock.
            m_lockHb = tl.getReaderLock();
        }
        m_fileLoader = OiiofFileLoaderFactory.createFileLoader(m_sourceRoot, tempLoc, bRetainPerm);
        m_stageInv = null;

        m_tempLoc = tempLoc;
        
        m_dataFileLoaders = new Hashtable(10);
        // Add the fileLoader that contains the inventory to the data loaders list as disk 1.
        m_dataFileLoaders.put(new Integer(1), m_fileLoader);

        m_installJarCache = new Hashtable(5);
        m_hDiskSources = new Hashtable(3);
        
      // Static, so every constructor overwrites it and the most recent instance decides cloning
      // mode for all. It is true only when oracle.installer.cleanUpOnExit is "false" and the temp
      // dir's parent is also the stage root's parent. For example, temp "/a/tmp" and inventory
      // "/a/stage/products.xml" both give "/a". The paths are compared only when that property is
      // "false" and tempLoc is non-null. Then tempLoc must have a parent, and sourceInvLoc must have
      // a grandparent, or a NullPointerException is thrown.
      inPlaceCloningMode = 
      		(System.getProperty("oracle.installer.cleanUpOnExit","true").equalsIgnoreCase("false") && m_tempLoc != null &&
      			(new File(m_tempLoc)).getParentFile().compareTo((new File(m_sourceInvLoc)).getParentFile().getParentFile())==0);
  }

  /** Set to true, if we are just copying selected Stage Location entries
   *  into OUI home.
   */
  public void setHomeStageMode(boolean bHomeStageMode) {
    m_bHomeStageMode = bHomeStageMode;
  }

  boolean isHomeStageMode() {
    return m_bHomeStageMode;
  }


  /** Static method that returns true if a stage area exists
   *  at the specified location.
   */
  public static boolean stgAreaExists(String path) {
    path = OiixPathOps.getStandardForm(path);

    // Accepts either the stage directory or its products.xml. For example, "/stage" is checked as
    // "/stage/products.xml".
    if (!path.endsWith("products.xml")) {
      path = OiixPathOps.concatPath(path, "products.xml");
    }
    return OiiofFileLoaderFactory.pathExists(path);
  }

  public static String getCanonicalForm(String path) {
      String testStr = path.trim();
      String retStr = null;
      try {
          File f = new File (testStr);
          // Only existing paths are canonicalized. Anything else, including http and https URLs,
          // comes back trimmed but otherwise unchanged. A null path throws.
          if(f.exists()) {
              // if we reached here, then looks like a valid path
              retStr = OiixPathOps.getFileCanonicalPath(testStr);
          }
      } catch (Exception e) {
          // don't need anything here
      }
      // check if the str is http string
      if (retStr == null && testStr.startsWith("http:"))
        retStr = testStr;
      if (retStr == null) retStr = testStr; // something got messed up, cannot do much now
      return retStr;
  }


  public static String getAbsoluteForm(String path) {
      String testStr = path.trim();
      String retStr = null;
      try {
          File f = new File (testStr);
          // Same rules as getCanonicalForm, but the path is made canonical without expanding it.
          if(f.exists()) {
              // if we reached here, then looks like a valid path
              retStr = OiixPathOps.getUnexpandedCanonicalPath(testStr);
          }
      } catch (Exception e) {
          // don't need anything here
      }
      // check if the str is http string
      if (retStr == null && testStr.startsWith("http:"))
        retStr = testStr;
      if (retStr == null) retStr = testStr; // something got messed up, cannot do much now
      return retStr;
  }

  /**
   * Releases nothing, so callers must call dispose() themselves.
   */
  protected void finalize() {
  }

  /**
    Disposes Stage Inventory but not the Source itself.
  */
  public void disposeStageInventory() {
    if (m_stgLoader != null) {
      m_stgLoader.dispose();
      m_stgLoader = null;
    }
    m_stageInv = null;
  }

  /**
   * Safe to call twice because each field is null-checked and nulled. After this,
   * m_dataFileLoaders is null, so createFileLoader and the disk-based fetches must not be called.
   * Order: file loaders, then the reader lock, then the cached install-jar loaders, then the stage
   * inventory.
   */
  public void dispose() {
    // Clean up
    if(m_fileLoader != null) {
      m_fileLoader.dispose();
      m_fileLoader = null;
    }

    if (m_dataFileLoaders != null) {
        Enumeration loaders = m_dataFileLoaders.elements();
        while (loaders.hasMoreElements()) {
            OiiofFileLoader fileLoader = (OiiofFileLoader)loaders.nextElement();

            fileLoader.dispose();
        }
        m_dataFileLoaders.clear();
        m_dataFileLoaders = null;
    }

    if(m_lockHb != null)
    {
        m_lockHb.releaseLock();
        m_lockHb = null;
    }

    if (m_installJarCache != null) {
        Enumeration oCompJarLoaders = m_installJarCache.elements();
        while (oCompJarLoaders.hasMoreElements()) {
            OiisCompJarLoader oCompJarLoader = (OiisCompJarLoader)oCompJarLoaders.nextElement();
            if (oCompJarLoader != null) {
                // Drops the class loader kept for each cached install jar, keyed by its local jar
                // location.
                OiixJarClassLoader.forgetLoader(oCompJarLoader.getJarLoc());
            }
        }
        m_installJarCache.clear();
        m_installJarCache = null;

        // Help is not disposed in silent mode.
        if(!Boolean.getBoolean("oracle.installer.silent"))
            OiixHelp.dispose();
    }

    disposeStageInventory();
  }

  public String getSourceRoot() {
      // m_sourceRoot is stored as given and canonicalized on every call.
      return getCanonicalForm(m_sourceRoot);
  }

  public String getAbsoluteSourceRoot() {
      return getAbsoluteForm(m_sourceRoot);
  }

  // Adds a new disk to us. We maintain as many files loaders as disks.
  public void createFileLoader(String sourceRoot, int nDisk) throws IOException {
      // Registers a disk only once. A later call for the same disk number, including 1, is
      // ignored. The new loader is created without the retain-permission flag given to the
      // constructor.
      if (m_dataFileLoaders.get(new Integer(nDisk)) == null) {
         OiiofFileLoader fileLoader =
             OiiofFileLoaderFactory.createFileLoader(sourceRoot, m_tempLoc);
          Integer iDisk = new Integer(nDisk);

          m_dataFileLoaders.put(iDisk, fileLoader);
          m_hDiskSources.put(iDisk, sourceRoot);
      }
  }

  public String getDiskSourceRoot(int nDisk) {
      String sSourceRoot = (String)m_hDiskSources.get(new Integer(nDisk));
      // Disks never registered, and disk 1, fall back to the main stage root.
      if (sSourceRoot == null) {
          return m_sourceRoot;
      } else {
          return sSourceRoot;
      }
  }


  /** Copy a file from the source location to a local location.
   *  In secure mode on Unix, the copied file gets permission 0770.
   *  @return Returns the path to the newly created file.
   *  @throws IOException If there was problem copying the file
   */
  public String getLocalCopyToDest(String jarName, String localLoc) throws IOException, OiifbCancelException{
    String retLoc = m_fileLoader.getLocalCopyToDest(jarName, localLoc);
    // In secure mode on Unix a failed permission change is only printed, and the copy is still
    // returned.
    if (m_bSecure && OiixInstallUtil.isUnix()) {
      try {
        OiipuUnixOps.changePermission(retLoc, 0770);
      } catch (OiilNativeException natEx) {
        natEx.printStackTrace();
      }
    }
    return retLoc;
  }
    /** Loads Stage Inventory from the source location
     */
    private OiiiStageInventory loadStageInventory(String invPath, OiixProgressListener l) throws IOException {
      try {
        // Get the invetory file jar from server and copy to temp loc.
        // Extract the jar name from the URL
        String jarName = OiixPathOps.getFileName(invPath);
        String localLoc = null;
        if (m_tempLoc != null) {
          localLoc = OiixPathOps.concatPath(m_tempLoc, jarName);
          // Ensure no such file exists, except in cloning mode.
          if (!inPlaceCloningMode) {
          	File fLocal = new File(localLoc);
          	fLocal.delete();
          }
        }
        String localInv = getLocalCopyToDest(jarName, localLoc);
        // fetch shipHomeProp.xml file and store the local tmp location
        String sSHPropTmpLoc = null;
  
          // Fetch pre-requesite xml files for stage.
        if (OiiiStageInventory.isXMLStage(invPath) && m_tempLoc != null) {
          String parDir = OiixPathOps.getParentDir(invPath);
          String filePath = OiiiStageXMLReader.getReleaseNotesFileName(parDir);
          fetchStageFile(filePath);
          parDir = OiixPathOps.getParentDir(invPath);
          filePath = OiiiStageXMLReader.getTopLevelUserActionsPropsName(parDir);
          
          if(debug)
          	OiiolTextLogger.appendText("copying Top Level Properties to :"+filePath);
          
          fetchStageFile(filePath);
          String fileName=OiixPathOps.getFileName(filePath);
          String localFile=OiixPathOps.concatPath(m_tempLoc,fileName);
          Properties properties=new Properties();
          File fFileIntemp = new File(localFile);
          if(fFileIntemp.exists())
          {
              try
                 {
                     properties.load(new FileInputStream(fFileIntemp));
                     OiiolTextLogger.appendText("Loading Properties From File" + fFileIntemp);
                     for(Enumeration e=properties.propertyNames();e.hasMoreElements();)
                     {
                          String ret=(String)e.nextElement();
                          String uaprops_loc=properties.getProperty(ret).trim();
                          // Each property value is a path relative to the stage dir. The local
                          // copy keeps that relative path under m_tempLoc, and its MakeActionsXML
                          // entry is read from the local copy.
                          ret=fetchUserActions(parDir,uaprops_loc);
                          String s_MakeDepsLoc=readMakeDepsLoc(ret);
                          File f=new File(uaprops_loc);
                           if(s_MakeDepsLoc!=null)
                           {
                             StringTokenizer parser=new StringTokenizer(s_MakeDepsLoc,",");
                             String xmlLoc;
                             while(parser.hasMoreTokens())
	                     {
	                       xmlLoc=parser.nextToken().trim();
	                       if(debug)
	                       	OiiolTextLogger.appendText("copying Make Dependencies File From :"+xmlLoc); 
	                        // Entries are comma separated and resolved against the directory of
	                        // the property value. For example, value "ua/c/ua.properties" with
	                        // MakeActionsXML "a.xml, b.xml" fetches "ua/c/a.xml" and "ua/c/b.xml".
	                        ret=fetchUserActions(parDir,OiixPathOps.concatPath(f.getParent(),xmlLoc));
	                     }
	                   }
                   
                     }// loop closure for enumeration
                  } 
             	  catch(Exception e)
             	   {
                     // Any failure here ends the whole loop. The remaining user-action files are
                     // skipped, and the error is logged only in debug mode.
                     if(debug)
	                 OiiolTextLogger.appendException(e);
                 
                   }
          }

            // Copy the config.xml aggregator
          parDir = OiixPathOps.getParentDir(invPath);
          filePath = OiiiStageXMLReader.getConfigFileName(parDir);
          fetchStageFile(filePath);
  
            // fetch libs aggregator
          parDir = OiixPathOps.getParentDir(invPath);
          filePath = OiiiStageXMLReader.getLibsFileName(parDir);
          fetchStageFile(filePath);
  
            // fetch OUIConfigVar aggregator
          parDir = OiixPathOps.getParentDir(invPath);
          filePath = OiiiStageXMLReader.getOUIConfigVarFileName(parDir);
          fetchStageFile(filePath);
          
            // fetch Inventory Details aggregator
          parDir = OiixPathOps.getParentDir(invPath);
          filePath = OiiiStageXMLReader.getInvDetailsFileName(parDir);
          fetchStageFile(filePath);

            // fetch ShiphomeProps aggregator.
          parDir = OiixPathOps.getParentDir(invPath);
          String sSHPropLoc = OiiiStageXMLReader.getSHPropsFileName(parDir);
          sSHPropTmpLoc = fetchShiphomePropXML(sSHPropLoc);

            // fetch any bugs,sub bugs info
          parDir = OiixPathOps.getParentDir(invPath);
          parDir = OiixPathOps.concatPath(parDir,"buglist");
          // Checked on the local file system only, so an HTTP stage never yields bug lists here.
          File bugDir = new File(parDir);
          if(bugDir.exists()) {
              File[] xmlfiles = bugDir.listFiles();
              if(xmlfiles != null) {
                  for(int i=0;i<xmlfiles.length;i++) {
                      filePath = xmlfiles[i].getPath();
                      fetchBugListXML(filePath);
                  }
              }
          }

          parDir = OiixPathOps.getParentDir(invPath);
          filePath = OiixPathOps.concatPath("globalvariables", "variable.properties");
          String localfile = fetchUserActions(parDir,filePath);
          File fVar=new File(localfile);
          if(fVar.exists()) {
              Properties props =new Properties();
              props.load(new FileInputStream(localfile));			  
              // The value is a comma-separated list of file names, each taken from the
              // globalvariables directory of the stage.
              String sVarFiles=props.getProperty("variables_xmls");
              String[] saVarFile = OiixFunctionOps.explodeString(sVarFiles, ",");
              for(int i=0;i<saVarFile.length;i++) {
                  filePath = OiixPathOps.concatPath("globalvariables", saVarFile[i].trim());
                  OiiolTextLogger.appendText("Going to copy file " + filePath, OiiolTextLogger.LOG_DETAILED);
                  fetchUserActions(parDir,filePath);
              }
          }

            // fetch the instantiate file.
          parDir = OiixPathOps.getParentDir(invPath);
          filePath = OiixPathOps.concatPath(parDir, "instantiate.xml");
          fetchStageFile(filePath);

            // fetch the desktop actions file.
          parDir = OiixPathOps.getParentDir(invPath);
          filePath = OiixPathOps.concatPath(parDir, "desktopactions.xml");
          fetchStageFile(filePath);
  
        }
  
          // m_stgLoc is returned by getLocalStgInvLoc().
        m_stgLoc = localInv;
        // load the inventory through the stagecompinvloader
        if (m_stgLoader == null) {
              m_stgLoader = new OiiiStageInvLoader(m_stgLoc, l, this);
        }
  
        OiiiStageInventory stageInv = m_stgLoader.getStageInventory();
        stageInv.setSHPropLoc(sSHPropTmpLoc);
  
        // Must run after the inventory is read, because the aggregate names come from its
        // top-level components.
        if (OiiiStageInventory.isXMLStage(invPath) && m_tempLoc != null) {
          fetchConfigAggregates(invPath, stageInv);
        }
  
        return stageInv;
  
      } catch (Exception e) {
        // Rethrown as a new exception with the same message, so callers can still tell handshake
        // failures apart from other I/O errors.
        if (e instanceof SSLHandshakeException)
          throw new SSLHandshakeException(e.getMessage());

        IOException ioe = null;
        if (!(e instanceof IOException)) {
          ioe = new IOException(e.getMessage());
        } else {
          // The message key depends on the stage inventory path itself, not on the local copy. An
          // HTTP path never exists as a File, so it always maps to S_ERROR_JARFILE_NOT_FOUND.
          String[] args = new String[] {invPath};
          File f = new File(invPath);

          String msgID = "";
          if (!f.exists())
            msgID = "S_ERROR_JARFILE_NOT_FOUND";
          else if (f.isDirectory()) {
              msgID = "S_ERROR_JARFILE_DIRECTORY";
          } else {
            msgID = "S_ERROR_JARFILE_CORRUPT";
          }

          ioe = new IOException(OiixResourceBundle.getString(msgID, args));
        }
        throw ioe;
      }
    }

    private void fetchConfigAggregates(String invPath, OiiiStageInventory oStageInv)
                            throws IOException, OiifbCancelException
    {
      // Copy the config aggregate of each top level component,
      // named <name>.<version with '.' replaced by '_'>.xml.
      Vector vTopLevelComps = oStageInv.getTopLevelComps();
      String sParDir = OiixPathOps.getParentDir(invPath);
      String sTopAggXML = "";

      for(int iCompCnt = 0; iCompCnt < vTopLevelComps.size(); iCompCnt++)
      {
        OiiiCompInstallID oCompID = (OiiiCompInstallID)vTopLevelComps.elementAt(iCompCnt);
        String sCompVersion = oCompID.getVersion().getVerString();
        sCompVersion = sCompVersion.replace('.', '_');
        // Example: name "comp.a" with version "1.2.0" gives "comp.a.1_2_0.xml" in the stage
        // directory.
        sTopAggXML = oCompID.getName().concat(".").concat(sCompVersion).concat(".xml");
        sTopAggXML = OiixPathOps.concatPath(sParDir, sTopAggXML);
        fetchStageFile(sTopAggXML);
      }
    }

    private String readMakeDepsLoc(String sFilePath)
    {
      Properties properties=new Properties();
      String ret=null;
      try
      {
           properties.load(new FileInputStream(sFilePath));
           OiiolTextLogger.appendText("Loading Properties From File :"+sFilePath);
           ret = properties.getProperty("MakeActionsXML");
      }
      catch (FileNotFoundException e)
      {
         OiiolTextLogger.appendException(e);
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendException(e);
      }
       return ret;
    }
  
  
    private String fetchUserActions(String InvLoc,String sFilePath) throws IOException, OiifbCancelException {
  
     String localFile=null;
     try
     {
       String completePath=OiixPathOps.concatPath(InvLoc,sFilePath);
	   completePath=completePath.trim();
       // The local copy keeps the relative path. For example,
       // "globalvariables/variable.properties" lands in
       // "<temp>/globalvariables/variable.properties".
       localFile=OiixPathOps.concatPath(m_tempLoc,sFilePath);
	   localFile=localFile.trim();
   
	   File fFileIntemp = new File(localFile);
       if(fFileIntemp.exists()) {
         fFileIntemp.delete();
       }

       // HTTP stages are copied through getLocalCopyToDest, so secure mode applies its permission
       // change. Local stages go straight to the file loader and are copied only if the source
       // exists.
       boolean bHttpStage = isHttpStage();
       if (bHttpStage) {
         try {
    	   getLocalCopyToDest(sFilePath, localFile);
           OiiolTextLogger.appendText("User Action File copied to:"+localFile);
         } catch (IOException ioe) {
           OiiolTextLogger.appendText("Source file not copied :" + completePath);
           if (debug)
              OiiolTextLogger.appendText(ioe.getMessage());
         } catch (OiifbCancelException ex) {
           OiiolTextLogger.appendText("Source file not copied :" + completePath);
           if (debug)
              OiiolTextLogger.appendText(ex.getMessage());
         }
       } else {    //source is CD/Hard Disk etc
         File srcFile = new File(completePath);
         if (srcFile.exists()) {
           m_fileLoader.getLocalCopyToDest(sFilePath, localFile);
           OiiolTextLogger.appendText("User Action File copied to:"+localFile);
         }
       }
    }
       catch(Exception ex)
         {
           OiiolTextLogger.appendException(ex);
         }
       // Returned even when nothing was copied, because every exception is swallowed. Callers must
       // check that the file exists.
       return localFile;
    }

    private String fetchFileFromStage(String sFilePath) throws IOException, OiifbCancelException {

     String fileName = OiixPathOps.getFileName(sFilePath);
     String localFile=OiixPathOps.concatPath(m_tempLoc, fileName);
     String fullPath = OiixPathOps.concatPath(getSourceRoot(), sFilePath);

       File fFileIntemp = new File(localFile);
       if(fFileIntemp.exists()) {
         fFileIntemp.delete();
       }

       OiiolTextLogger.appendText("trying to fetch file : " + sFilePath,OiiolTextLogger.LOG_DETAILED);

       boolean bHttpStage = isHttpStage();
       if (bHttpStage) {
         try {
           return getLocalCopyToDest(sFilePath, localFile);
         } catch (IOException ioe) {
           OiiolTextLogger.appendText("Source file not copied :" + fileName);
           if (debug) 
              OiiolTextLogger.appendText(ioe.getMessage());
         } catch (OiifbCancelException ex) {
           OiiolTextLogger.appendText("Source file not copied :" + fileName);
           if (debug) 
              OiiolTextLogger.appendText(ex.getMessage());
        }
       } else {   // source is CD /.HD
        File srcFile = new File(fullPath);
        if (srcFile.exists()) {
          return getLocalCopyToDest(sFilePath, localFile);
        }
       }
       // An empty string means nothing was copied. Copy failures on HTTP are only logged.
       return "";
  }

    private void fetchStageFile(String sFilePath) throws IOException, OiifbCancelException {

    String fileName = OiixPathOps.getFileName(sFilePath);
    String localFile=OiixPathOps.concatPath(m_tempLoc, fileName);

    File fFileIntemp = new File(localFile);
    if(fFileIntemp.exists()) {
    	// In cloning mode an existing local copy is kept as is and no fetch happens. Otherwise it
    	// is deleted so a stale copy cannot be mistaken for a fresh one.
    	if(inPlaceCloningMode) return ;
        fFileIntemp.delete();
    }

    boolean bHttpStage = isHttpStage();
    if (bHttpStage) {
      try {
        OiiolTextLogger.appendText("fetching stage file " + sFilePath, OiiolTextLogger.LOG_DETAILED);
        // Only the file name reaches the file loader, so the file is fetched from the stage root
        // whatever directory sFilePath names. The local copy is flattened into m_tempLoc under
        // that name.
        getLocalCopyToDest(fileName, localFile);
      } catch (IOException ioe) {
        OiiolTextLogger.appendText("Source file not copied :" + fileName);
        if (debug)
          OiiolTextLogger.appendText(ioe.getMessage());
      } catch (OiifbCancelException ex) {
        OiiolTextLogger.appendText("Source file not copied :" + fileName);
        if(debug)
          OiiolTextLogger.appendText(ex.getMessage());
      }
    } else {    //source is CD/Hard Disk etc
      // On a local stage a missing source file is skipped silently. Over HTTP, copy failures are
      // only logged. Callers therefore cannot rely on the file being present afterwards.
      File srcFile = new File(sFilePath);
      if (srcFile.exists()) {
        getLocalCopyToDest(fileName, localFile);
      }
    }

  }

  public String fetchFastCopyXML()
  {
    String localLoc = null;
    try {
      if (m_tempLoc != null) {
        localLoc = OiixPathOps.concatPath(m_tempLoc, "fastcopy.xml");
        // Ensure no such file exists, except in cloning mode.
        if (!inPlaceCloningMode) {
          File fLocal = new File(localLoc);
          fLocal.delete();
        }

      }

      // On failure the planned local path, or null without a temp location, is returned. Callers
      // must check the file exists.
      localLoc = getLocalCopyToDest("fastcopy.xml", localLoc);
    }
    catch(Exception ex) {
      if (debug)
        ex.printStackTrace();
    }

    return localLoc;
  }

    public String fetchShiphomePropXML(String sFilePath) {

        String localLoc = null;
        try {

            String fileName = OiixPathOps.getFileName(sFilePath);
            String localFile=OiixPathOps.concatPath(m_tempLoc, fileName);

            File fFileIntemp = new File(localFile);
            // Deleting first means the cloning-mode shortcut in fetchStageFile never applies to
            // this file.
            if(fFileIntemp.exists()) {
                fFileIntemp.delete();
            }

            fetchStageFile(sFilePath);
            // Set to the expected local path even when fetchStageFile copied nothing.
            localLoc = localFile;
        }catch(Exception e) {}

        return localLoc;
    }


    public String fetchBugListXML(String sFilePath) {

        String localLoc = null;
        try {
            String fileName = OiixPathOps.getFileName(sFilePath);
            // The local copy goes under "<temp>/buglist". The same relative name is what the file
            // loader is asked for.
            fileName = OiixPathOps.concatPath("buglist",fileName);
            String localFile=OiixPathOps.concatPath(m_tempLoc,fileName);

            File fFileIntemp = new File(localFile);
            if(fFileIntemp.exists())
            {
                fFileIntemp.delete();
            }
            File srcFile = new File(sFilePath);
            if(srcFile.exists())
                localLoc = m_fileLoader.getLocalCopyToDest(fileName,localFile);
        }catch(Exception e) {}

        return localLoc;
    }
    
    /*
     Fetch the shiphome info properties file from stage location.
    */
    public void fetchSHInfoProps() {
        try {
          // The properties file is copied flat into the temp dir, which is where the script
          // lookups below read it from.
          String filePath =  OiiiStageXMLReader.getShipHomeInfoPropertiesFileName(getSourceRoot());
          OiiolTextLogger.appendText("fetch the file: " + filePath);
          fetchStageFile(filePath);
          String fileName=OiixPathOps.getFileName(filePath);
          String localFile=OiixPathOps.concatPath(m_tempLoc,fileName);
          OiiolTextLogger.appendText("fetching the pre copy and post copy script files if they exist");
          fetchPreCopyScript(localFile);
          fetchPostCopyScript(localFile);
          OiiolTextLogger.appendText("Done fetching the ship home info properties");
        }catch(Exception err)
        {
        	err.printStackTrace(System.out);
          OiiolTextLogger.appendText(err.getMessage());
          
        }
    }

    // pathToPropsFile is where the shiphome info properties locally.
   private void fetchPreCopyScript(String pathToPropsFile)
   {
    
     // Setting this system property to true skips the script entirely, leaving the location
     // property unchanged.
     if(Boolean.getBoolean("oracle.installer.suppressPreCopyScript"))
        return; //We are suppressing the script if the argument is set to true.

     OiiolTextLogger.appendText("Is the file " + pathToPropsFile + " exists?", OiiolTextLogger.LOG_DETAILED);
    
     if(!(new File(pathToPropsFile)).exists()) {
         OiiolTextLogger.appendText("the " + pathToPropsFile + " doesnt exists");
         // A missing properties file clears the location property. An absent script entry returns
         // without touching it, so an earlier value stays.
         System.setProperty("preCopyScript.install.loc", "");
         return;
     }
      
     try {
        Properties props = new Properties();
        FileInputStream fos = new FileInputStream(pathToPropsFile);
        props.load(fos);
         
        // get the filename from the file.
        String sPreCopyScriptName = props.getProperty("preCopyScript.install.loc");
        
        if (null == sPreCopyScriptName) {
          // no pre-copy script...so just return.
          return;
        }
        
        // Each of these is copied only when present, so values from an earlier shiphome file
        // remain when a later one omits them.
        String sRunAsRoot = props.getProperty("preCopyScript.install.runAsRoot");
        if (sRunAsRoot!=null)
          System.setProperty("preCopyScript.install.runAsRoot", sRunAsRoot);
        String sInstantiate = props.getProperty("preCopyScript.install.instantiate");
        if (sInstantiate!=null)
          System.setProperty("preCopyScript.install.instantiate", sInstantiate);
        String sShellPath = props.getProperty("preCopyScript.install.shellPath");
	if (sShellPath!=null)
          System.setProperty("preCopyScript.install.shellPath", sShellPath);    
 
        // Used only for logging. The script is fetched by its stage-relative name.
        String filePath = OiixPathOps.concatPath(getSourceRoot(), sPreCopyScriptName);
       
        OiiolTextLogger.appendText("fetching file: " + filePath);
       
        // The script is flattened into the temp dir under its file name, and that local path is
        // published in the system property.
        String localfile = OiixPathOps.concatPath(m_tempLoc, OiixPathOps.getFileName(sPreCopyScriptName));
        
        OiiolTextLogger.appendText("fetching file: " + sPreCopyScriptName + " to " + localfile, OiiolTextLogger.LOG_DETAILED);
        getLocalCopyToDest(sPreCopyScriptName, localfile);
        System.setProperty("preCopyScript.install.loc", localfile);  
     } catch (java.io.FileNotFoundException e) {
        e.printStackTrace();
     } catch (java.io.IOException e) {
       OiiolTextLogger.appendText(e.getMessage());
     } catch (OiifbCancelException e) {
       OiiolTextLogger.appendText(e.getMessage());
     }
     
   }

   //Fetch the post copy script file is specified by the postCopyScript.install.loc property in the shiphome properties
   private void fetchPostCopyScript(String pathToPropsFile)
   {
     if(Boolean.getBoolean("oracle.installer.suppressPostCopyScript")) {
        OiiolTextLogger.appendText("suppress Post copy script set to true ");
        return; //We are suppressing the script if the argument is set to true.
     }

     OiiolTextLogger.appendText("Is the file " + pathToPropsFile + " exists?", OiiolTextLogger.LOG_DETAILED);
    
     if(!(new File(pathToPropsFile)).exists()) {
         OiiolTextLogger.appendText("the " + pathToPropsFile + " doesnt exists");
         // Same contract as the pre-copy script. A missing properties file clears the location,
         // and an absent entry leaves it unchanged.
         System.setProperty("postCopyScript.install.loc", "");
         return;
     }
      
     try {
        Properties props = new Properties();
        FileInputStream fos = new FileInputStream(pathToPropsFile);
        props.load(fos);
         
        // get the filename from the file.
        String sPostCopyScriptName = props.getProperty("postCopyScript.install.loc");
        
        if (null == sPostCopyScriptName) {
            // no post-copy script...so just return.
            return;
        }
        
        String sRunAsRoot = props.getProperty("postCopyScript.install.runAsRoot");
        if (sRunAsRoot!=null)
          System.setProperty("postCopyScript.install.runAsRoot", sRunAsRoot);
        String sInstantiate = props.getProperty("postCopyScript.install.instantiate");
        if (sInstantiate!=null)
          System.setProperty("postCopyScript.install.instantiate", sInstantiate);
        String sShellPath = props.getProperty("postCopyScript.install.shellPath");
	if (sShellPath!=null)
          System.setProperty("postCopyScript.install.shellPath", sShellPath);
          
        String localfile = OiixPathOps.concatPath(m_tempLoc, OiixPathOps.getFileName(sPostCopyScriptName));
        
        OiiolTextLogger.appendText("fetching file: " + sPostCopyScriptName + " to " + localfile, OiiolTextLogger.LOG_DETAILED);
        getLocalCopyToDest(sPostCopyScriptName, localfile);
        System.setProperty("postCopyScript.install.loc", localfile);  
        OiiolTextLogger.appendText("postCopyScript.install.loc is set to " + localfile);

     } catch (java.io.FileNotFoundException e) {
        e.printStackTrace();
     } catch (java.io.IOException e) {
       OiiolTextLogger.appendText(e.getMessage());
     } catch (OiifbCancelException e) {
       OiiolTextLogger.appendText(e.getMessage());
     }
   }
   

   public String fetchShiphomeProperties(String sPathVar, String sPathVal)
   {
     try {

       sPathVal = sPathVal.trim();

       String invPath = getSourceRoot();
       String filePath = OiixPathOps.concatPath( invPath, sPathVal );

       // sPathVar must contain "_properties", or null is returned. The local name is the prefix
       // plus ".properties". For example, "sh_properties" becomes "<temp>/sh.properties".
       int index = sPathVar.indexOf("_properties");
       if ( index == -1 ) return null;

       String localFile = sPathVar.substring(0,index);
       localFile = localFile + ".properties";
	   localFile=OiixPathOps.concatPath(m_tempLoc,localFile);
       
       if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
         OiiolTextLogger.appendText("copy " + filePath + " to " + localFile, OiiolTextLogger.LOG_DETAILED);
       }

       File fFileIntemp = new File(localFile);
       if(fFileIntemp.exists()) {
               fFileIntemp.delete();
       }

       boolean bHttpStage = isHttpStage();
       if (bHttpStage) {
         OiiolTextLogger.appendText("shiphome properties file " + sPathVal, OiiolTextLogger.LOG_DETAILED);
         try {
           getLocalCopyToDest(sPathVal, localFile);
         } catch (IOException ioe) {
           OiiolTextLogger.appendText("Source file not copied :" + filePath);
           if (debug)
              OiiolTextLogger.appendText(ioe.getMessage());
         } catch (OiifbCancelException ex) {
           OiiolTextLogger.appendText("Source file not copied :" + filePath);
           if(debug)
              OiiolTextLogger.appendText(ex.getMessage());
         }
       } else {    //source is CD/Hard Disk etc
         OiiolTextLogger.appendText("non http file copy " + filePath + " to " + localFile, OiiolTextLogger.LOG_DETAILED);
         // A local stage is copied directly, not through the file loader. A failure here reaches
         // the catch and returns null, whereas HTTP failures still return the local path.
         OiixFileOps.copyFile(filePath, localFile, true, true);
       }

       OiiolTextLogger.appendText("Going to copy both pre copy and post copy files " + localFile);
       // The pre-copy and post-copy scripts are then looked up in this downloaded file.
       fetchPreCopyScript(localFile);
       fetchPostCopyScript(localFile);

       return localFile;
       
     } catch(Exception err) {
         OiiolTextLogger.appendText(err.getMessage());
     }

     return null;

  }
    /* takes the location of a mapping file, coming from the shiphome properties. fetches it
     */
    public void fetchDeletionFile(String sFilePath) {
        String fullPath = OiixPathOps.concatPath(getSourceRoot(), sFilePath);

        try {
          fetchFileFromStage(sFilePath);
        } catch (IOException ioe) {
          OiiolTextLogger.appendText("The file " + fullPath + " was not found");
          if (debug)
            OiiolTextLogger.appendText(ioe.getMessage());
        } catch (OiifbCancelException e) {
          OiiolTextLogger.appendText("The file " + fullPath + " was not found");
          if (debug)
            OiiolTextLogger.appendText(e.getMessage());
        }
    }

    public String fetchSummaryFile(String dir, String file, String extn) {
      try {
        // Null or empty file names yield null. A null dir means the stage root, and a null
        // extension means ".txt".
        if (file == null || file.length() == 0)
           return null;
        if (dir == null) dir = "";
        if (extn == null) extn = s_sDefaultExtn;
        dir = dir.trim();
        file = file.trim();
        extn = extn.trim();
        String destDir = OiixPathOps.concatPath(getSourceRoot() ,dir);
        
        Locale locale=OiixLanguage.getDefaultLocale();       
        String lang = locale.getLanguage();           
        String country = locale.getCountry();         

        //create the file name
        String filename = file + s_sConnector + lang + s_sConnector + country + extn;

        // With no language, only the bare name is tried.
        if (lang.equals("")) {
            filename = file + extn;
        } else {
            // The lookups use the local file system under the stage root, so an HTTP stage
            // normally yields null.
            File srcFile = new File(OiixPathOps.concatPath(destDir,filename));
            if (!srcFile.exists()) {
                filename = file + s_sConnector + lang + extn;
                srcFile = new File(OiixPathOps.concatPath(destDir,filename));
                if (!srcFile.exists()) {
                    filename = file + extn;
                }
            }
        }
        //srcFile should be valid now if it exists.        
        File srcFile = new File(OiixPathOps.concatPath(destDir,filename));
        if (!srcFile.exists()) {
            return null;
        }
  
        String localFile=OiixPathOps.concatPath(m_tempLoc,filename);
        filename=OiixPathOps.concatPath(destDir, filename);
       
        OiiolTextLogger.appendText("copying " +filename+ " to " + localFile );
        OiixFileOps.copyFile(filename,localFile,true,true);
         
        return localFile;
      }
      catch(Exception err)
      {
        OiiolTextLogger.appendText(err.getMessage());
      }
      return null;
  }

    /**
     Get Stage Inventory.

     @return
     May be <code>null</code>.
     */
    @Override
    public OiiiStageInventory getStageInventory() {
      OiiiStageInventory stageInv  = null;
            try
            {
                // Null on load failure. Callers in this class dereference the result directly, so
                // they fail with a NullPointerException if the inventory cannot be read.
                stageInv = getStageInventory(false);
            }
            catch(IOException e){}

      return stageInv;
    }


    /**
     Get Stage Inventory.

     @throws IOException if <code>bThrow</code> is <code>true</code>
     */
    public OiiiStageInventory getStageInventory(boolean bThrow) throws IOException {
      OiiiStageInventory stageInv  = null;
            try
            {
                stageInv = getStageInventoryImpl();
            }
            catch(IOException ioe)
            {
                // Without bThrow the error goes only to stderr, and null is returned.
                if(bThrow) throw ioe;
                else System.err.println(ioe.getMessage());
            }

      return stageInv;
    }

    public OiiiStageInventory getStageInventoryImpl() throws IOException {
        // Loaded lazily and cached. A failed load leaves it null, so the next call tries again.
        // disposeStageInventory() also forces a reload.
        if(m_stageInv == null) {
            m_stageInv = loadStageInventory(m_sourceInvLoc, m_progressListener);
        }

        return m_stageInv;
    }


    /** Get OiisCompJarLoader object for this Comp Install ID.
     *  For 2.x entries the loader comes from the install jar cache; for 1.x
     *  entries the comp install, comp res and comp help jars are fetched.
     *
     *  @param scie Stage Comp Inventory Entry object for which the caller needs
     *              to the jars.
     */
    public OiisCompJarLoader getCompJarLoader(OiiiStageCompInvEntry scie)
        throws IOException, OiifbCancelException {
      OiisCompJarLoader compJarLoader = null;
      // Entries whose minimum installer version is not before 2.0 get a cached loader. Older
      // entries get a fresh loader with their install, res and help jars fetched on every call.
      if (!scie.isMinInstVersionPreX("2.0")) {
         // The minInstallVersion is 2.x
        compJarLoader = getLoaderFromCache(scie);
        if (OiixInstallUtil.isDebug()) {
          OiiolTextLogger.appendText("OiiiSourceAccess::This is 2.x entry : " + scie.toString());
        }
      } else {
        if (OiixInstallUtil.isDebug()) {
          OiiolTextLogger.appendText("OiiiSourceAccess::This is 1.x entry : " + scie.toString());
        }
        // Passing null lets the file loader choose each local location.
        String compJarLoc = fetchCompInsJar(scie, null);
        String compResLoc = fetchCompResJar(scie, null);
        String compHelpLoc = fetchCompHelpJar(scie, null);
        
        compJarLoader = new OiisCompJarLoader(compJarLoc);
        compJarLoader.initResHelpLocs(compResLoc, compHelpLoc);
      }

      return compJarLoader;
    }


    private OiisCompJarLoader getLoaderFromCache(OiiiStageCompInvEntry scie)
                throws IOException, OiifbCancelException {
      OiisCompJarLoader compJarLoader = null;
      String compJarLoc = OiixPathOps.concatPath(
                          scie.getInstallDefnLoc(),
                          scie.getJarName());
      // The cache key is the stage-relative jar location. The local copy, however, is flattened to
      // the jar name, so two entries whose jars share a name also share one local file.
      if (m_installJarCache.containsKey(compJarLoc)) {
        if (OiixInstallUtil.isDebug()) {
          OiiolTextLogger.appendText("OiiiSourceAccess::found the loader from cache");
        }
        compJarLoader = (OiisCompJarLoader)m_installJarCache.get(compJarLoc);
      } else {
        // Need to fetch comp jar
        String sLocalLoc = null;
        if (m_tempLoc != null) {
          sLocalLoc = OiixPathOps.concatPath(m_tempLoc, scie.getJarName());
          // Ensure no such file exists, except in cloning mode.
          if (!inPlaceCloningMode) {
          	File fLocal = new File(sLocalLoc);
          	fLocal.delete();
        	}
        }

        // In cloning mode the jar is not fetched. It must already sit at "<temp>/<jar name>".
        String compJarTempLoc = inPlaceCloningMode?sLocalLoc:fetchCompInstallJar(scie, sLocalLoc);
        compJarLoader = new OiisCompJarLoader(compJarTempLoc, m_bKeepInstallJarOpen);
        // for now initialize the resLoc and helpLoc with the same comJarLocLoc.
        compJarLoader.initResHelpLocs(compJarTempLoc, compJarTempLoc);
        m_installJarCache.put(compJarLoc, compJarLoader);
      }

      // update the loader with the jar info
      OiisCompJarInfo cji = scie.getCompProperties().getCompJarInfo();
      // Refreshed on every call, so a cached loader carries the jar info of the entry most
      // recently asked for.
      if (cji != null)
        compJarLoader.setCompJarInfo(cji);

      return compJarLoader;
    }


    private String fetchCompInstallJar(OiiiStageCompInvEntry scie, String localLoc)
                throws IOException, OiifbCancelException {
        String compJarLoc = OiixPathOps.concatPath(
                            scie.getInstallDefnLoc(),
                            scie.getJarName());
            // Retain permission is disabled when an osp properties file is set.
            if(System.getProperty("osp.properties.file") != null)
                m_fileLoader.setRetainPermission(false); 

        return getLocalCopyToDest(compJarLoc, localLoc);
    }


    /** Returns the location of compIns.jar, also copies the
     *  jar into localLoc.
     *
     *  @param localLoc Location where the jar should be copied.
     */
    public String fetchCompInsJar(OiiiCompInstallID cid, String localLoc)
                                  throws IOException, OiifbCancelException {
      return fetchCompInsJar(cid, OiiiAreaInventory.getCurPlatVect(), localLoc);
    }

    public String fetchCompInsJar(OiiiCompInstallID cid, Vector plats, String localLoc)
                                  throws IOException, OiifbCancelException {
      // Throws a NullPointerException when the stage inventory cannot be loaded.
      OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(cid, plats);
      return fetchCompInsJar(scie, localLoc);
    }


    public String fetchCompInsJar(OiiiStageCompInvEntry scie, String localLoc)
                                  throws IOException, OiifbCancelException {
      String compLoc = scie.getLocation();
      String compJarLoc = OiixPathOps.concatPath(compLoc, "compIns.jar");
      return m_fileLoader.getLocalCopyToDest(compJarLoc, localLoc);
    }

    public void releaseCompInsJar(String localLoc) {
      m_fileLoader.releaseTempFile(localLoc);
    }


  /** Fetches the comp-help Jar for the component mentioned
   *  by the comp-install ID.
   *
   *  @param cid Component ID for which Help jar is required. 
   *  @param localLoc Location where the jar should be copied.
   *  @return <CODE>null</CODE> if there is no help jar for this
   *          component.
   *  @throws IOException If there was problem copying the jar.
   */
  public String fetchCompHelpJar(OiiiCompInstallID cid, String localLoc)
                                 throws IOException {
    OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(cid);
    return fetchCompHelpJar(scie, localLoc);
  }


    /** Fetches the Comp help jar based locale.
     *
     *  @param scie The Stage Component Inventory Entry for which CompHelp jar
     *              to be fetched.
     *  @param localLoc Location where the jar should be copied.
     *
     *  @return null if there is no help jar for this component.
     */
    public String fetchCompHelpJar(OiiiStageCompInvEntry scie, String localLoc)
                                   throws IOException {

      String helpLoc = null;
      String retLoc = null;
      String helpPath = OiixPathOps.concatPath(scie.getLocation(), "help");

      // Get language variants
      Enumeration vars = OiixResourceVariants.genResourceVariants();

      // Variants are tried in the order genResourceVariants gives them. The first one whose local
      // copy exists wins, and copy errors just move on to the next.
      while (vars.hasMoreElements()) {
        helpLoc = "CompHelp" + (String)vars.nextElement() + ".jar";
        helpLoc = OiixPathOps.concatPath(helpPath, helpLoc);
        try
        {
            retLoc = m_fileLoader.getLocalCopyToDest(helpLoc, localLoc);
            if(!(new File(retLoc)).exists())
                continue;

            if (OiixInstallUtil.isDebug())
             OiiolTextLogger.appendText("OiiiSourceAccess::fetchCompHelpJar(): " +
                  "Found " + helpLoc + ". Fetching to " + retLoc + ". localLoc: " +
                  localLoc);
            return retLoc;
        }
        catch(Exception e)
        {
            retLoc = null;
            continue;
        }
      }

      if (OiixInstallUtil.isDebug())
        OiiolTextLogger.appendText("OiiiSourceAccess::fetchCompHelpJar(): " +
                "for " + scie.getCompInstallID().toString() +
                (retLoc != null? "fetched " + helpLoc + " to " + retLoc: "no help found"));
      return retLoc;
    }

    public void releaseCompHelpJar(String localLoc) {
        m_fileLoader.releaseTempFile(localLoc);
    }


    /** Fetches the Comp res Jar for the component mentioned
     *  by the comp-install ID.
     *
     *  @param cid Component ID for which the res jar is required.
     *  @param localLoc Location where the jar should be copied.
     *  @return <CODE>null</CODE> if there is no res jar for this
     *          component.
     *  @throws IOException If there was problem getting the stage inventory.
     */
    public String fetchCompResJar(OiiiCompInstallID cid, String localLoc)
                                 throws IOException {
      return fetchCompResJar(cid, OiiiAreaInventory.getCurPlatVect(), localLoc);
    }

	public String fetchCompResJar(OiiiCompInstallID cid, Vector plats,
                      String localLoc) throws IOException {
      OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(cid, plats);
      return fetchCompResJar(scie, localLoc);
    }

     public String fetchCompResJar(OiiiStageCompInvEntry scie, String localLoc) 
     {
       String loc=null;
       String compResLoc = OiixPathOps.concatPath(scie.getLocation(), "resources");
       compResLoc = OiixPathOps.concatPath(compResLoc,"CompRes.jar");
       try {
         loc= m_fileLoader.getLocalCopyToDest(compResLoc, localLoc);
       }
       catch(Exception ioe) {loc=null;} 
       return loc;
     }

     public void releaseCompResJar(String localLoc) 
     {
        m_fileLoader.releaseTempFile(localLoc);
     }

    /** Copies the group files jar of the specified component-install
     *  from the disk holding it to localLoc.
     * 
     * @param cid 
     * @param groupJarName 
     * @param localLoc 
     * @return the local location of the copied jar.
     * @exception IOException
     * @exception OiifbCancelException
     */
     public String fetchCompFilesJar(OiiiCompInstallID cid, String groupJarName, String localLoc) throws IOException,OiifbCancelException
     {
       return fetchCompFilesJar(cid, OiiiAreaInventory.getCurPlatVect(), groupJarName, localLoc);
     }

      public String fetchCompFilesJar(OiiiCompInstallID cid, Vector plats,
                                        String groupJarName, String localLoc) 
          throws IOException, OiifbCancelException {
        OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(cid, plats);
            int nDisk = scie.getDiskNumber();
            // Files come from the loader of the entry's disk. A disk not registered through
            // createFileLoader raises the localized S_LOADER_NOT_FOUND error.
            OiiofFileLoader fileLoader = (OiiofFileLoader) m_dataFileLoaders.get(new Integer(nDisk));
            if (fileLoader == null) {
                 String sMsg = OiixResourceBundle.getString("S_LOADER_NOT_FOUND");
                 throw new IOException(sMsg);
            }

            String groupsLoc = scie.getGroupFilesLoc();
            String groupJarLoc = OiixPathOps.concatPath(groupsLoc,groupJarName);
            return fileLoader.getLocalCopyToDest(groupJarLoc, localLoc);
     }

    public String fetchCompFileForExpandedGroup(OiiiCompInstallID cid, String groupRelLoc, 
                               String fileLocWithinGrp, String localLoc) throws IOException
    {
        return fetchCompFileForExpandedGroup(
            cid, 
            OiiiAreaInventory.getCurPlatVect(), 
            groupRelLoc, 
            fileLocWithinGrp, 
            localLoc);
    }


    public String fetchCompFileForExpandedGroup(OiiiCompInstallID cid, Vector plats, 
                    String groupRelLoc, String fileLocWithinGrp, String localLoc) 
                    throws IOException
    {
    	 String sLoc="";
     	try
       {
         sLoc=  fetchCompFileForExpandedGroup(cid, plats, groupRelLoc, fileLocWithinGrp, localLoc, true);
         return sLoc;
       }   
    	catch(OiifbCancelException ie)
       {
          // Cancellation is reported as an IOException carrying only the message.
          throw (new IOException(ie.getMessage()));
       }
   }  
    // Copies a file from the expanded group dir of the component to localLoc.
    public String fetchCompFileForExpandedGroup(OiiiCompInstallID cid, Vector plats, 
                    String groupRelLoc, String fileLocWithinGrp, String localLoc, boolean bThrow) 
                    throws IOException,OiifbCancelException{


        OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(cid, plats);
            int nDisk = scie.getDiskNumber();
            OiiofFileLoader fileLoader = 
                (OiiofFileLoader)m_dataFileLoaders.get(new Integer(nDisk));
            if (fileLoader == null) {
                String sMsg = OiixResourceBundle.getString("S_LOADER_NOT_FOUND");
                throw new IOException(sMsg);
            }
		
			String groupsLoc = scie.getGroupFilesLoc();
			// The path is built as <group files>/Expanded/<groupRelLoc>/<fileLocWithinGrp>.
			String groupAbsoLoc =OiixPathOps.concatPath(groupsLoc,"Expanded");
        
            groupAbsoLoc = OiixPathOps.concatPath(groupAbsoLoc, groupRelLoc);

            String fileAbsoLoc = OiixPathOps.concatPath(groupAbsoLoc, fileLocWithinGrp);

            return fileLoader.getLocalCopyToDest(fileAbsoLoc, localLoc);
	}	

    /** Fetches the particular dll file from the expanded group dir.
     *
     * @param cid 
     * @param groupRelLoc 
     * @param dllFileLocWithinGrp 
     * @return the fetched file location.
     */
    public String fetchCompDllFileForExpandedGroup(OiiiCompInstallID cid, String groupRelLoc, 
                               String dllFileLocWithinGrp) throws IOException{
        String retFile = null;
        try {
            Vector plats = OiiiAreaInventory.getCurPlatVect();
            OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(cid, plats);
            int nDisk = scie.getDiskNumber();
            OiiofFileLoader fileLoader = 
                    (OiiofFileLoader)m_dataFileLoaders.get(new Integer(nDisk));

            if (fileLoader == null) {
                String sMsg = OiixResourceBundle.getString("S_LOADER_NOT_FOUND");
                throw new IOException(sMsg);
             }

             String groupsLoc = scie.getGroupFilesLoc();
             String groupAbsoLoc =OiixPathOps.concatPath(groupsLoc,"Expanded");
        
            groupAbsoLoc = OiixPathOps.concatPath(groupAbsoLoc, groupRelLoc);

            retFile = fileLoader.fetchDllFile(groupAbsoLoc, dllFileLocWithinGrp);
       } catch(OiifbCancelException  oce) {
            // Cancellation becomes an IOException carrying only the message.
            throw new IOException(oce.getMessage());
       }
        return retFile;
    }


  public void releaseCompFilesJar(String localLoc)
  {
      // Always releases through the disk-1 loader. Use the overload taking an ID for files from
      // other disks.
      m_fileLoader.releaseTempFile(localLoc);
  }

  public void releaseCompFilesJar(OiiiCompInstallID id, String localLoc)
  {
      OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(id);

      int nDisk = scie.getDiskNumber();
      OiiofFileLoader fileLoader =
          (OiiofFileLoader)m_dataFileLoaders.get(new Integer(nDisk));

      // Nothing is released if the entry's disk has no loader.
      if(fileLoader != null)
        fileLoader.releaseTempFile(localLoc);
  }

  public String fetchLibJar(OiiiLibraryID lid, String localLoc, int libType) throws IOException, OiifbCancelException{
    OiiiLibInvEntry lie = getStageInventory().getLibInvEntry(lid, libType);
    String libJarLoc = lie.getLocation();
    // Library jars are always read through the disk-1 loader.
    return m_fileLoader.getLocalCopyToDest(libJarLoc, localLoc);
  }
   
    /** Returns Actual File from Stage
     *
     *  @param remFile Path to file relative to Stage Location
     *  @param localLoc Location where the jar should be copied, local Location
     */
    public String fetchSourceFile(String remFile, String localLoc) throws IOException, OiifbCancelException
    {
        return m_fileLoader.getLocalCopyToDest(remFile, localLoc);
    }
  
    /** Return the local copy of the Stage Inventory
     *  jar. Should be called only after <code>getStageInventory</code>
     *  is called.
     */
    public String getLocalStgInvLoc() {
      // Empty until the stage inventory has been loaded.
      if (m_stgLoc != null)
        return m_stgLoc;
      else
        return "";
    }

  
    /** Does nothing.
     */
    public void backupStageInventory() throws IOException {
    }

    /** Re-reads the Stage Inventory from its local copy
     *  when it is an XML stage.
     */
    public void restoreStageInventory() throws IOException {
      // Only an XML stage is re-read, from its local copy and with the existing loader. Otherwise
      // the cached inventory is left unchanged.
      if (OiiiStageInventory.isXMLStage(m_stgLoc)) {


        String sFileLoc = OiixPathOps.getStandardForm(m_stgLoc);
        OiiiStageXMLReader reader = OiiiStageXMLReader.getReader();
  
        m_stageInv = reader.readInventory(
                  sFileLoc,
                  null,
                  m_stgLoader);
        return;
    }
    }

  /**
  *  Tells whether the current source location is HTTP or not
  *
  *  @return bool value, true if the source is http location else false
  */
  public boolean isHttpStage() {
    // Case-sensitive, so only lower-case "http:" and "https:" count as web stages.
    if(!m_sourceRoot.startsWith("http:") && !m_sourceRoot.startsWith("https:")) // not the Web Mode
        return false;
    else
        return true;
   }

}
