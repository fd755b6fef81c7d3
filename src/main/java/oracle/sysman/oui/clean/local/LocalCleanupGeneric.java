package oracle.sysman.oui.clean.local;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.clean.CleanupContext;
import oracle.sysman.oui.clean.CleanupTask;
import oracle.sysman.oui.clean.util.CleanupLogging;
import oracle.sysman.oui.clean.util.CleanupUtil;

/**

* The Generic OUI cleanup implementation which will be invoke on both windows
* and unix platform.
* 
*/
public abstract class LocalCleanupGeneric implements CleanupTask
{

  protected CleanupContext context              = null;


  
  /**
   * Stores the context that every cleanup step reads; it must be called before any other method
   * here, since none of them check for null.
   */
  public void initialize(CleanupContext _context) throws OiifbEndIterateException
  {
      // Holds the context for every later call; no step checks it for null, so this must run
      // before any of them.
      context = _context;
      
  }

  /**
   * Detach oracle home from local inventory
   * @return True or false
   * @throws OiifbEndIterateException in case detach fails.
   */
  public boolean detachHome() throws OiifbEndIterateException
  {
      OiiolTextLogger.appendText("OUI Cleanup : Detaching oracle home from local inventory");
      OiiolTextLogger.appendText("--------------------------------------------------------");

      try {
          // Returns false without touching the inventory when inventory operations are not allowed
          // or no home info is known.
          if (!context.isInvOpAllowed()) {
              return false;
          }

          OiiiOracleHomeInfo ohi = context.getOracleHomeInfo();
          if (ohi == null) {
              return false;
          }
          // Loads the local node for this home before detaching.
          context.loadLocalNode(ohi);

          return detachHome(context.getCentralInventory(),ohi);
      } catch (IOException e) {
          // IO and lock failures become OiifbEndIterateException, the one checked type this method
          // declares.
          throw new OiifbEndIterateException(e);
      } catch (OiitTargetLockNotAvailableException e) {
          throw new OiifbEndIterateException(e);
      }
  }

  /**
   * Detach oracle home from central inventory manager
   * @param iac   central inventory manager
   * @param ohi   oracle home to detach
   * @return      true or false
   */
  private boolean detachHome(OiiiInstallAreaControl iac, OiiiOracleHomeInfo ohi){
      try {
          OiiolTextLogger.appendText("OUI Cleanup : Removing the home forcefully");
          // Only once removeHomeForce and the save have both returned is the home marked detached;
          // a failure in either leaves the flag unset and returns false.
          iac.getInstallInventory().removeHomeForce(ohi,true,false);
          OiiolTextLogger.appendText("OUI Cleanup : Saving the inventory");
          iac.saveInstallInventory();
          // The Windows cleanReference reads this flag to skip deleting the home's registry key.
          context.setDetached(true);
          CleanupLogging.logDetachSuccess(ohi.getName());

      }catch(Exception e){
          CleanupLogging.logDetachFailure(ohi.getName(), e);
          return false;
      }
      return true;
  }

  /**
   * Clean oracle home
   * @return true or false
   */
  public boolean cleanHome()
  {
      String skipHomeDelLocal = "oracle.installer.skipLocalHomeDeletion";      
      CleanupLogging.logProperty(skipHomeDelLocal);
      // When the skip option is set, nothing is deleted and false is returned, the same value as a
      // thrown failure.
      if (OiixInstallUtil.isOptionSet(skipHomeDelLocal))
      {
          OiiolTextLogger.appendText("OUI Cleanup : Not deleting oracle home");
          return false;
      }

      OiiolTextLogger.appendText("OUI Cleanup : Deleting oracle home");
      OiiolTextLogger.appendText("----------------------------------");
      try
      {
          File homeDir = new File(context.getOracleHome());

          // If home directory is not present, we can consider this to be
          // successful
          boolean retVal = true;

          if (homeDir.exists())
          {
              // Paths returned by getExclude are passed on so that delete can keep them.
              retVal = CleanupUtil.delete(homeDir, context.getExclude());
          }

          // A false result from delete is only logged; the method still returns true, and only an
          // exception gives false.
          if (retVal)
          {
              CleanupLogging.logCleanHomeSuccess(context.getOracleHome());
          }
          else
          {
              CleanupLogging.logCleanHomeFailure(context.getOracleHome(), null);
          }
      }
      catch (Exception e)
      {
          CleanupLogging.logCleanHomeFailure(context.getOracleHome(), e);
          return false;
      }
      return true;
  }

  /**
   * Clean central inventory
   * @return true or false
   */
  public boolean cleanInventory()
  {
      OiiolTextLogger.appendText("OUI Cleanup : Clean central inventory");
      OiiolTextLogger.appendText("-------------------------------------");

      // Both checks must pass; otherwise neither the logs nor the inventory are touched.
      if (!context.isInvOpAllowed() || !context.canCleanCentralInventory())
      {
          return false;
      }
      
      // Logs are moved before the inventory directory is deleted.
      CleanupLogging.moveLogs(context.getLogLoc());
      // Failures in removal are only logged, so this method returns true whenever the checks pass.
      removeCentralInventory();
      
      return true;
  }

  /**
   * Remove central inventory
   *
   */
  private void removeCentralInventory()
  {
      File invFile = new File(context.getInvLoc());

      try
      {
          if (invFile.exists())
          {
              OiixFileOps.cleanupdelete(invFile);
          }

          // Success is judged by whether the directory is gone afterwards, not by what
          // cleanupdelete reports.
          if (!invFile.exists())
          {
              CleanupLogging.logCleanDirSuccess(context.getInvLoc());
          }
          else
          {
              CleanupLogging.logCleanDirFailure(context.getInvLoc());
          }
      }
      catch (Exception e)
      {
          CleanupLogging.logCleanDirFailure(context.getInvLoc());
      }

      // Runs even when the delete failed or threw.
      context.setLastNode();
  }

  /**
  * Clean local oracle base
  * @return true or false
  */
  public boolean cleanBase()
  {
      OiiolTextLogger.appendText("OUI Cleanup : Cleaning oracle base");
      OiiolTextLogger.appendText("----------------------------------");
      if (context.canCleanLocalBase())
      {
          return removeOracleBase();
      }
      return false;
  }

  /**
   * Remove oracle base
   * @return true or false
   */
  private boolean removeOracleBase()
  {
      File baseFile = new File(context.getOracleBase());
             
      // A missing base directory counts as success.
      boolean retVal = true;

      // If oracle base directory is not present, we can consider this to be
      // successful
      if (baseFile.exists())
      {
          OiiolTextLogger.appendText("OUI Cleanup : Cleaning empty folders under oracle base "
                                                   + baseFile.getAbsolutePath() + " on local node");
          // Empty folders are pruned first, so a base left holding only empty folders counts as
          // empty below.
          CleanupUtil.cleanEmptyFolders(baseFile, false);

          File[] subFiles = baseFile.listFiles();

          // Check the base folder is safe for delete
          boolean emptyBase = false;

          // If oracle base is not empty, delete subfolders if they match any of
          // the delete
          // patterns
          if (context.isForceBase() || OiixUtil.isEmpty(subFiles))
          {
              emptyBase = true;
          }
          else
          {
              emptyBase = cleanBaseSubDirs(subFiles);
          }

          if (!emptyBase)
          {
              CleanupLogging.logBaseNotEmpty(context.getOracleBase());

              // Returns before logging success or failure; only the not-empty message is written.
              return false;
          }

          retVal = CleanupUtil.delete(baseFile, context.getExclude());
      }

      if (retVal)
      {
          CleanupLogging.logCleanDirSuccess(context.getOracleBase());
      }
      else
      {
          CleanupLogging.logCleanDirFailure(context.getOracleBase());
      }
      return retVal;
  }

  /**
   * Clean subdirs of base using delete patterns
   * @param files files/subdir of base
   * @return true or false
   */
  private boolean cleanBaseSubDirs(File[] files)
  {
      boolean emptyBase = true;

      for (File subFile : files)
      {
          // Entries matching a delete pattern are removed; the result of that delete is ignored,
          // so a failed delete still leaves the base counted as empty.
          if (context.canBaseDirDelete(subFile.getName()))
          {
              CleanupUtil.delete(subFile, context.getExclude());
          }
          else
          {
              // If the oracle home exists under the base, don't consider the base as Safe
              // for cleanup

              String _path= "",_home = "";
              try   
              {   
                 // If the entry's path cannot be resolved, both stay "" and the entry never
                 // blocks base deletion.
                 _path = OiixPathOps.getStandardForm(subFile.getCanonicalPath());
                 _home = OiixPathOps.getStandardCanonicalPath(context.getOracleHome());
              }
              catch (Exception e)
              {
                  // ignore, paths that cannot be resolved are left as they are
              }

              // An entry that is the home itself or one of its parent folders does not count
              // against the base; any other entry makes the base not empty.
              if (!(_path.length() == 0 || _home.equals(_path)
                    || _home.startsWith(_path + "/")
                    || _home.startsWith(_path + File.separator)))
              {
                  emptyBase = false;
              }
          }
      }
      return emptyBase;
  }

  public String getName()
  {
     return "Local";
  }
}
