package oracle.sysman.oii.oiiz;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OptionalDataException;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifierPool;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * Verifies the contents of a stage area and provides component and
 * patch set installations from it.
 */
public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{
  /**
   * -1 sets every bit. The stage checks clear bits 0x10 and 0x20 after they run.
   */
  private int m_iOperationsPerformed = -1;
  private boolean m_bStageModified = false;
  private boolean m_bDisposed = false;
  private static boolean s_debug = false;
  private OiiiStageInventory m_stageInv;
  private String m_sourceRoot;
  private String m_sStageLoc;
  /**
   * Component installations cached by stage inventory entry.
   */
  private Hashtable m_IEsToComps;
  /**
   * Patch set installations cached by patch set install id.
   */
  private Hashtable m_IDsToPSets;
  private OiixProgressListener m_progListener;
  private OiiiStageAreaControl m_oiStageControl;
  private OiiiSourceAccess m_oiSourceAccess;
  private boolean m_bError = false;

  private void generatePreProcFilesMap(String sTLCompName, String installType, Hashtable oFilesMap) {
      try {
          // construct base path where files.map will start from
          // fastcopy/filemap point to this location
          String sFilesMapBaseDir = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + "filemap");
          File oFilesMapBaseDir = new File(sFilesMapBaseDir);
          // mkdir creates only the last directory. For the %ORACLE_HOME% target nothing else
          // creates fastcopy, so if fastcopy is missing the writer below fails and the exception
          // goes to callBack.
          oFilesMapBaseDir.mkdir();
          Vector vCreatedFilesMaps = new Vector(31);
          for(Enumeration dirKeys = oFilesMap.keys() ; dirKeys.hasMoreElements() ; )
          {
          // Initialization for creating files.map file
          // fastcopy/filemap/<TARGET>/files.map
          // if target is ORACLE_HOME then location is
          // fastcopy/filemap/files.map
              String sDir = (String) dirKeys.nextElement();
              String sFilesMapDir = null;
              if ( "%ORACLE_HOME%".equals(sDir) ) {
                  sFilesMapDir = sFilesMapBaseDir;
                  // The names stored here are both the jar entry names and paths relative to the
                  // filemap directory when they are read back below. The %ORACLE_HOME% map sits at
                  // the jar root.
                  vCreatedFilesMaps.addElement(OiixPathOps.getStandardForm("files.map"));
              } else {
                  sFilesMapDir = OiixPathOps.getNativeForm(OiixPathOps.getStandardForm(sFilesMapBaseDir + File.separator + sDir));
                  (new File(sFilesMapDir)).mkdirs();
                  vCreatedFilesMaps.addElement(sDir + File.separator + "files.map");
              }
              // The writer opens in append mode, so lines are added to any files.map already at
              // this path.
              PrintWriter oFilesMapWriter = new PrintWriter(new FileWriter(sFilesMapDir + File.separator + "files.map", true));
              // Construct files.map: extract the map of files
              // stored for this target
              HashMap oFilesMapFiles = (HashMap) oFilesMap.get(sDir);
              if ( oFilesMapFiles != null ) {
                  Set oFilesMapKeys = oFilesMapFiles.keySet();
                  Iterator oFilesMapEntries = oFilesMapKeys.iterator();
                  while ( oFilesMapEntries.hasNext() ) {
                      String sFileName = (String) oFilesMapEntries.next();
                      // Each line holds the map value, not the key. HashMap iteration order is not
                      // defined, so the line order may differ from run to run.
                      oFilesMapWriter.println((String)oFilesMapFiles.get(sFileName));
                  }
              }
              oFilesMapWriter.close();
          }
          // pack the created files.map files into
          // fastcopy/<Top Level Component>_<install type>_filemap.jar
          if ( vCreatedFilesMaps.size() > 0 ) {
              String sFileMapJar = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + sTLCompName + "_" + installType + "_filemap.jar");
              File oFileMapJarFile = new File(sFileMapJar);
              // Removes a jar left by an earlier run before the pool hands out a modifier for this
              // path.
              if ( oFileMapJarFile.exists() ) {
                  oFileMapJarFile.delete();
              }
              OiixJarModifierPool oJMPool = OiixJarModifierPool.getJarModifierPool();
              OiixJarModifier oJarModifier = oJMPool.get(sFileMapJar);
              oJarModifier.setState(1);
              for(Enumeration oCreatedFiles = vCreatedFilesMaps.elements() ; oCreatedFiles.hasMoreElements();)
              {
                  String sFilesMapFile = (String) oCreatedFiles.nextElement();
                  File oFile = new File(OiixPathOps.getNativeForm(sFilesMapBaseDir + File.separator + sFilesMapFile));
                  oJarModifier.insertEntryFromStream(oFile, sFilesMapFile);
              }
              // close
              oJarModifier.setState(2);
          }
          // delete files map dir
          OiixFileOps.recdelete(oFilesMapBaseDir);

      }
      catch (Exception e) {
          if ( s_debug ) {
              e.printStackTrace();
          }
          // Errors are reported through callBack and never reach the caller.
          callBack(e);
      }
  }

  /**
   * Each dependency element is an Object[] with the dependency node at index 0. A null list gives
   * an empty vector.
   */
  private Vector getCompsToInstallDepNodes(Vector vDepInfo) {
      Vector vCompsToInstallDepNodes = new Vector(10, 10);
      if ( vDepInfo != null ) {
          for (Enumeration oDeps = vDepInfo.elements() ; oDeps.hasMoreElements() ; ) {
              Object[] oaDepInfo = (Object[]) oDeps.nextElement();
              OiiodDepNode oDepNode = (OiiodDepNode) oaDepInfo[0];
              vCompsToInstallDepNodes.addElement(oDepNode);
          }
      }
      return vCompsToInstallDepNodes;
  }



  /**
   * Returns null for a null list.
   */
  private Vector getKnownComps (Vector vComps) {
      Vector vKnownComps = null;

      if (vComps != null) {
          int nSize = vComps.size();

          vKnownComps = new Vector(nSize);

          for (int i = 0 ; i < nSize ; i++) {
              OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry)vComps.elementAt(i);
              OiiiVersion[] aoVersions = scie.getInstVersionsArray();
              OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();

              if (aoVersions != null) {
                  OiiiVersion oVersion = getMinVersion(aoVersions);
                  // A component counts as known when its lowest required installer version is not
                  // later than the compatible installer version. Entries with no version list are
                  // always kept.
                  if (!oVersion.laterThan(oInstVer)) {
                      vKnownComps.addElement(scie);
                  }
              }
              else {
                  vKnownComps.addElement(scie);
              }
          }
      }

      return vKnownComps;
  }

  /**
   * A missing file is reported through processError with its absolute path. Nothing is returned,
   * so the caller carries on.
   */
  private void fileExists(String sFile) {
      File f = new File(OiixPathOps.getNativeForm(sFile));
      if (!f.exists()) {
          Object[] args = { f.getAbsolutePath() };
          processError(OiizResourceBundle.getString("S_FILE_NOT_FOUND", args), null);
      }
  }



  private void checkInstallDefnFileExistence(OiiiStageCompInvEntry scie) {
      String sName = scie.getName();
      // Falls back to the install id name when the entry has no name.
      sName = (sName == null? scie.getCompInstallID().getName():sName);
      Object[] args = { sName };
      callBack(OiizResourceBundle.getString("S_CHECKING_INSTALL_DEFN_FILES", args));

      // Stages before 2.0 keep compIns.jar and resources/CompRes.jar under the component location.
      // Later stages keep one jar under the install definition location. Both layouts resolve
      // against m_sStageLoc.
      if (scie.isStageVersionPreX("2.0")) {
          String compInsPath = OiixPathOps.concatPath(scie.getLocation(), "compIns.jar");
          compInsPath = OiixPathOps.concatPath(m_sStageLoc, compInsPath);

          fileExists(compInsPath);

          String compResPath = OiixPathOps.concatPath(scie.getLocation(), "resources/CompRes.jar");
          compResPath = OiixPathOps.concatPath(m_sStageLoc, compResPath);

          fileExists(compResPath);
      }
      else {
          String sJarName = scie.getJarName();
          String sJarPath = OiixPathOps.concatPath (m_sStageLoc,scie.getInstallDefnLoc());
          sJarPath = OiixPathOps.concatPath (sJarPath,sJarName);
          fileExists(sJarPath);
      }
  }


  private void checkFileGroupValidity(OiiiStageCompInvEntry scie) {
  }

  private void checkStageValidity() {
      // Both this guard and the one in checkForSuperfluousEntries test the operations mask against
      // -1, its all-bits starting value.
      if(((m_iOperationsPerformed & ~0x10) != -1))
      {
          Vector vComps = m_stageInv.getAllCompsVect(0);

          int nSize = vComps.size();

          for (int i = 0 ; i < nSize ; i++) {
              OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry)vComps.elementAt(i);
              checkInstallDefnFileExistence(scie);
              checkFileGroupValidity(scie);
          }
          // Clears bit 0x10 of the operations mask once every component's definition files have
          // been checked.
          m_iOperationsPerformed &= ~0x10;
      }
  }

  public void verifyStage() {
      checkStageValidity();
      checkForSuperfluousEntries();
  }

  private void checkForSuperfluousEntries() {

      if(((m_iOperationsPerformed & ~0x20) != -1)) {
          // The superfluous-component report is skipped once an error has been recorded.
          if (!m_bError) {
              Vector  vUnusedComps = getSuperfluousComps();

              Vector vKnownUnusedComps = getKnownComps(vUnusedComps);

              if (vUnusedComps != null) {
                  int nUnusedComps = vUnusedComps.size();
                  if (nUnusedComps > 0) {
                      Vector vTopComps = getTopLevelComps();
                      if (vTopComps == null || vTopComps.size() == 0) {
                        String sMsg = OiizResourceBundle.getString("S_TOP_LEVEL_COMPS_ABSENT");
                        processWarning(sMsg, null);
                      }

                      String sMsg = null;
                      // One unused component gets the singular message, and more get the counted
                      // one.
                      if (nUnusedComps > 1) {
                        String[] asElems = {String.valueOf(nUnusedComps)};
                        sMsg = MessageFormat.format(OiizResourceBundle.getString("S_UNUSED_COMPS_LIST"), asElems);
                        asElems = null;
                      }
                      else {
                        sMsg = OiizResourceBundle.getString("S_UNUSED_COMPONENT_LIST");
                      }

                      processWarning(sMsg, null);
                      int nSWDComps = 0;
                      final String sMarkSWDComps = OiizResourceBundle.getString("S_UNUSED_SWD_COMPS_MARK");
                      for (int i = 0 ; i < nUnusedComps ; i++) {
                          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vUnusedComps.elementAt(i);
                          OiiiCompInstallID oCID = invEntry.getCompInstallID();
                          String sName = oCID.getName();
                          // The SWD components are matched by install id name, not display name,
                          // and are listed with a marker plus a closing note.
                          if ((sName.equals("oracle.swd.jre") || sName.equals("oracle.swd.oui"))) {
                              callBack(invEntry.getFullDisplayName(false) + sMarkSWDComps);
                              nSWDComps++;
                          }
                          else {
                              callBack(invEntry.getFullDisplayName(false));
                          }
                      }
                      if (nSWDComps == 1) {
                          callBack(OiizResourceBundle.getString("S_UNUSED_SWD_COMP"));
                      }
                      else if (nSWDComps > 1) {
                          callBack(OiizResourceBundle.getString("S_UNUSED_SWD_COMPS"));
                      }
                  }
              }
          }
          else {
              callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_REPORT_SUPERFLUOUS_COMPS"));
          }
          // Clears bit 0x20 of the operations mask, whether or not the report ran.
          m_iOperationsPerformed &= ~0x20;
      }
  }

  private void loadComponentsToRead(String invLoc) throws IOException
  {
      IOException exp = null;
      String sInvLocation = invLoc;
      String sErrMsg;
      Vector vDeps = new Vector(2,2);

      sErrMsg = OiizResourceBundle.getString("S_ERROR");

      try {

          String sInvLoc = OiixPathOps.getStandardForm(invLoc);
          // If the property is not set, null is passed as the temporary location.
          String tempLoc = System.getProperty("oracle.installer.scratchPath");

          // Loading this way fills m_oiSourceAccess, and createCompInstall and getPSetInstall then
          // read through it instead of through m_sourceRoot.
          m_oiSourceAccess = new OiiiSourceAccess(sInvLoc, tempLoc, m_progListener,true);
          m_stageInv = m_oiSourceAccess.getStageInventory();

      }
      catch (StreamCorruptedException e) {
          callBack(e);
          exp = new IOException(e.getMessage());
          if (s_debug) {
              e.printStackTrace();
          }
      }
      catch (OptionalDataException e) {
          callBack(e);
          exp = new IOException(e.getMessage());
          if (s_debug) {
              e.printStackTrace();
          }
      }
      catch (IOException e) {
          callBack(e);
          exp = e;
          if (s_debug) {
              e.printStackTrace();
          }
      }
      catch (OiitTargetLockNotAvailableException e) {
          callBack(e);
          exp = new IOException(e.getMessage());
          if (s_debug) {
              e.printStackTrace();
          }
      }

      // This runs whether or not an exception was caught, so S_INVREAD_ERROR is reported before
      // any saved exception is rethrown.
      if(m_stageInv == null){
          String sMsg = OiizResourceBundle.getString("S_INVREAD_ERROR");
          processError(sMsg, null);
      }

      if (exp != null) {
          throw exp;
      }
  }

  private void loadComponents(String invLoc) throws IOException
  {
      IOException exp = null;
      String sInvLocation = invLoc;
      Vector vDeps = new Vector (2,2);

      try {
          // Loading this way fills m_oiStageControl, which updateStageInventory and dispose use.
          // The early return applies only when no exception was thrown.
          m_oiStageControl = new OiiiStageAreaControl(invLoc, m_progListener);
          m_stageInv = m_oiStageControl.getStageInventory ();
          if(m_stageInv == null){
              String sMsg = OiizResourceBundle.getString("S_INVREAD_ERROR");
              processError(sMsg, null);
              return;
          }
      }
      catch (StreamCorruptedException e) {
          callBack (e);
          exp = new IOException(e.getMessage ());
          if (s_debug) {
              e.printStackTrace ();
          }
      }
      catch (OptionalDataException e) {
          callBack (e);
          exp = new IOException(e.getMessage ());
          if (s_debug) {
              e.printStackTrace ();
          }
      }
      catch (IOException e) {
          callBack (e);
          exp = new IOException(e.getMessage ());
          if (s_debug) {
              e.printStackTrace ();
          }
      }
      catch (OiitTargetLockNotAvailableException e) {
          callBack (e);
          exp = new IOException(e.getMessage ());
          if (s_debug) {
              e.printStackTrace ();
          }
      }

      if (exp != null) {
          throw exp;
      }
  }

  private OiiiVersion getMaxVersion(OiiiVersion[] aoVersions) {
      OiiiVersion oVersion = null;

      if (aoVersions != null) {
          for (int i = 0 ;  i < aoVersions.length ; i++) {
              // The first element is taken even if it is null. Later null elements are skipped.
              // Gives null for a null or empty array.
              if (oVersion == null || (aoVersions[i] != null && aoVersions[i].laterThan(oVersion))) {
                  oVersion = aoVersions[i];
              }
          }
      }

      return oVersion;
  }

  private OiiiVersion getMinVersion(OiiiVersion[] aoVersions) {
      OiiiVersion oVersion = null;

      if (aoVersions != null) {
          for (int i = 0 ;  i < aoVersions.length ; i++) {
              // The first element is taken even if it is null. Gives null for a null or empty
              // array.
              if (oVersion == null || oVersion.laterThan(aoVersions[i])) {
                  oVersion = aoVersions[i];
              }
          }
      }

      return oVersion;
  }

  private OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie) {
      OiisCompInstallation ci = null;
      // The cache is keyed by the inventory entry. A failed creation is not cached, so the next
      // call tries again.
      if (!m_IEsToComps.containsKey(scie)) {
          try {
              if (m_oiSourceAccess == null) {
                  ci = OiisStagedCompHelper.createCompInstall(scie, m_sourceRoot, null);
              }
              else {
                  ci = OiisStagedCompHelper.createCompInstall(scie, m_oiSourceAccess,null);
              }
              if (ci != null) {
                  m_IEsToComps.put(scie, ci);
              }
          }
          catch (Exception exp) {
              System.err.println(exp.getMessage());
              if (s_debug) {
                  exp.printStackTrace();
              }
              ci = null;
          }
      }
      else {
          ci = (OiisCompInstallation)m_IEsToComps.get(scie);
      }

      if (ci == null) {
          String sMsg = "";
          OiiiCompInstallID cid = scie.getCompInstallID();
          OiiiVersion[] aoVersions = scie.getInstVersionsArray();
          OiiiVersion oVersion = getMinVersion(aoVersions);
          // The message says why creation failed. A minimum required installer version later than
          // the running installer comes first, then the pre-2.0 compIns layout, then the install
          // definition jar.
          if (oVersion != null && oVersion.laterThan(OiicInstaller.getInstallerVersion())) {
              String[] sArgs = { cid.getName(), cid.getVersion().toString(), oVersion.toString() };
              sMsg = OiizResourceBundle.getString("S_REQUIRE_HIGHER_INST_VER", sArgs);
          }
          else if (scie.isStageVersionPreX("2.0")) {
              String[] sArgs = { cid.getName(), cid.getVersion().toString() };
              sMsg = OiizResourceBundle.getString("S_CANNOT_ACCESS_COMPINS", sArgs);
          }
          else {
              String[] sArgs = { cid.getName(), cid.getVersion().toString() };
              sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CANNOT_ACCESS_INSTALL_DEFN"), sArgs);
          }

          processError(sMsg, null);
      }

      return ci;
  }

  /**
   * Returns the installation of the staged component with the given id,
   * reporting an error if it cannot be created.
   *
   * @param cid the component install id
   *
   * @return the component installation, or null if it is not available
   */
  @Override
  public OiisCompInstallation getCompInstall(OiiiCompInstallID cid) {
      OiisCompInstallation ci = null;

      String sName = null;
      String sVersion = null;
      OiiiStageCompInvEntry scie = m_stageInv.getStageCompInvEntry(cid, new Vector());

      ci = createCompInstall(scie);

      // Other failures were already reported by createCompInstall. This adds only the null-id
      // message.
      if (ci == null && cid == null) {
          String sMsg = OiizResourceBundle.getString("S_NULL_COMPID_PASSED");
          processError(sMsg, null);
      }

      return ci;
  }


  /**
   * Returns the installation of the staged patch set with the given id,
   * caching it, and reporting an error if it cannot be created.
   *
   * @param psid the patch set install id
   *
   * @return the patch set installation, or null if it is not available
   */
  @Override
  public synchronized OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid) {
      OiisPatchSetInstallation psi = null;

      // A null id skips both the cache and creation and ends in S_NULL_COMPID_PASSED.
      if (psid != null && !m_IDsToPSets.containsKey(psid)) {
          OiiiStageCompInvEntry scie = m_stageInv.getStageCompInvEntry(psid);
          if (scie != null) {
              try {
                  if (m_oiSourceAccess == null) {
                      psi = OiisStagedCompHelper.createPatchSetInstall(scie, m_sourceRoot);
                  }
                  else {
                      psi = OiisStagedCompHelper.createPatchSetInstall(scie, m_oiSourceAccess);
                  }
                  m_IDsToPSets.put(psid, psi);
              }
              catch (Exception exp) {
                  System.err.println(exp.getMessage());
                  if (s_debug) {
                      exp.printStackTrace();
                  }
                  psi = null;
              }
          }
      }
      else if (psid != null) {
          psi = (OiisPatchSetInstallation)m_IDsToPSets.get(psid);
      }

      if (psi == null) {
          String sMsg;
          if (psid != null) {
              String[] sArgs = { psid.getName(), psid.getVersion().toString() };
              sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CANNOT_ACCESS_COMPINS"), sArgs);
          }
          else {
              sMsg = OiizResourceBundle.getString("S_NULL_COMPID_PASSED");
          }
          processError(sMsg, null);
      }

      return psi;
  }


  /**
   * Returns the contents of an already loaded patch set.
   *
   * @param psid the patch set install id
   *
   * @return the patch set contents, or null if the patch set is not loaded
   * or has no contents
   */
  private synchronized OiisPatchSetContents getPSetContents(OiiiPatchSetInstallID psid) {
      // Only patch sets already in the cache are looked at. Others give null without an error.
      if (m_IDsToPSets.containsKey(psid)) {
          OiiiStageCompInvEntry scie = m_stageInv.getStageCompInvEntry(psid);
          if (scie == null) {
              return null;
          }
          else if (scie.getPatchSetContents() != null) {
              // getPSetInstall synchronizes on the same object. Java monitors are reentrant, so
              // this call does not block.
              OiisPatchSetInstallation oPSetInstall = getPSetInstall(psid);
              if (oPSetInstall != null) {
                  return (oPSetInstall.getContents());
              }
          }
      }
      return null;
  }


  public OiiiStageInventory getStageInv() {
      return m_stageInv;
  }

  public void updateStageInventory() {
      updateStageInventory(false);
  }

  public void updateStageInventory(boolean bMarkDirty) {
      // The flag is stored before the null check, so it keeps the new value even when no stage
      // inventory is loaded.
      m_bStageModified = bMarkDirty;
      try {
          if(m_stageInv == null){
              System.err.println("Stage inv. is null");
              return;
          }
          m_oiStageControl.updateInventory();
          if (m_bStageModified)
          {
              // The stage changed, so the recorded component order is no longer valid and must be
              // worked out again.
              m_stageInv.setCompsOrdered(false);
              // The stage has changed, so the stored fastcopy data is removed
              File oStageDir = new File(m_sourceRoot);
              // Fastcopy data is removed two levels above the source root. For a source root of
              // /a/b/c/stage this is getParentFile() = /a/b/c, then getParent() = /a/b. The source
              // root needs at least two levels above it.
              removeFastCopyMetaData(oStageDir.getParentFile().getParent());
          }
      }
      catch (OiifbCancelException e) {
          e.printStackTrace ();
      }
      catch (IOException e) {
          e.printStackTrace ();
      }
      catch(OiixJarModifyException e)
      {
          debug("Exception while staging component");
          debug(e.getMessage());
      }
  }

  public void dispose () {
      // Runs only once. Later calls do nothing.
      if (!m_bDisposed) {
          if (m_oiStageControl != null) {
              m_oiStageControl.cleanUpInvDir();
              m_oiStageControl.releaseWriterLock();
              m_oiStageControl.dispose();
          }

          if (m_oiSourceAccess != null) {
              m_oiSourceAccess.dispose();
          }

          m_bStageModified = false;
          m_bDisposed = true;
      }
  }

}
