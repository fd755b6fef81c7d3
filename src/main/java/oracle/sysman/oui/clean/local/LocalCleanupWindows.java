/*
 * Supplies the Windows steps of local cleanup on top of the shared home, inventory and base logic:
 * it stops and deletes the home's services, removes its registry key, Start-menu folder and Path
 * entries, and, after central-inventory cleanup, strips leftover inventory registry values and
 * directories. Each step catches and logs its own failures, so cleanServices and cleanReference
 * always return true and only cleanInventory can return false. The context must be a
 * CleanupContextWindows, since getContext casts it.
 */
package oracle.sysman.oui.clean.local;

import java.io.File;
import java.util.List;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixRegistryOps;
import oracle.sysman.oii.oiix.OiixServiceOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.clean.CleanupContextWindows;
import oracle.sysman.oui.clean.WindowsRegistry;
import oracle.sysman.oui.clean.util.CleanupLogging;
import oracle.sysman.oui.clean.util.CleanupWindowsUtil;

public class LocalCleanupWindows extends LocalCleanupGeneric implements WindowsRegistry
{
  /**
   * Name of the system environment value under the Session Manager Environment key that
   * cleanupPath rewrites.
   */
  private static final String PATH_VAR = "Path";
  /**
   * Status from queryService that marks a running service, which is stopped before it is deleted.
   */
  private static final int SERVICE_RUNNING = 0x4;

	public boolean cleanServices()
	{
	    OiiolTextLogger.appendText("OUI Cleanup : Cleaning oracle home services on windows ");
      cleanupServices();
	
	   return true;
	}
	
	public boolean cleanReference()
	{
	    OiiolTextLogger.appendText("OUI Cleanup : Removing oracle home references on windows ");

      // A blank home name would give only a bare KEY_ key and an "Oracle - " folder, so both
      // home-specific steps are skipped; the Path is still cleaned below.
      if (!OiixUtil.isNullOrBlank(context.getHomeName(), true))
      {
         // Skip deleting registry for detach home
         if(!context.isDetached()){
            // detachHome sets this flag after it removes the home and saves the inventory.
            deleteRegistry();
         }
         
         // The same option makes cleanHome keep the home directory; when it is set, the Start-menu
         // folder is kept as well.
         if (!OiixInstallUtil.isOptionSet("oracle.installer.skipLocalHomeDeletion"))
         {
            deleteRegistryDir();
         }
      }

      cleanupPath();

      return true;
	}

  public boolean cleanInventory()
  {
      // The extra removals run only when the shared step was allowed and returned true;
      // removeOracleKeys goes last, so it checks Software\Oracle for subkeys after the other
      // registry removals.
      if(super.cleanInventory()){
          cleanProgramFiles();
          removeInstLocKeys();
          cleanupMiscRegistriesLocal();
          removeOracleKeys();
          return true;
      }
      return false;

  }
	/**
	 * Clean services associated with current home.
	 */
	private void cleanupServices()
	{
	    List<String> services = getContext().getServices();
       
       if(!OiixUtil.isEmpty(services)){
           for(String service : services){
               // Stays 0 when the query throws, so a service whose state cannot be read is not
               // stopped but is still removed.
               int status= 0;
               try{
                   status = OiixServiceOps.queryService(service);  
               }catch(Exception e){
                   // ignore error
               }
               if (status == SERVICE_RUNNING)
               {
                   // A failed stop is only logged; removal below is still attempted.
                   stopService(service);
               }
               removeService(service);
           }
       }
   }
   
   /**
    * Stop service
    * @param service  service to stop
    */
   private void stopService(String service)
   {
       try
       {
           OiixServiceOps.ntStopService(service);
           CleanupLogging.logStopServiceSuccess(service);
       }
       catch (Exception e)
       {
           // ignore
           CleanupLogging.logStopServiceFailure(service);
           
       }
   }

   /**
    * Remove service
    * @param service  service to remove
    */
   private void removeService(String service)
   {
       try
       {
           OiixServiceOps.ntDeleteService(service);
           CleanupLogging.logRemoveServiceSuccess(service);
          
       }
       catch (Exception e)
       {
           // ignore
           CleanupLogging.logRemoveServiceFailure(service);
       }
   }
   
   private void deleteRegistry()
   {
      // Delete SOFTWARE\ORACLE\KEY_<homeName>
      String subKey = "SOFTWARE\\ORACLE\\KEY_" + context.getHomeName();
      try
      {
         // Only an existing key is deleted and logged, so a home without the key leaves no log
         // entry; native errors are logged, not thrown.
         if (OiipwWin32NativeCalls.RegKeyExists("HKEY_LOCAL_MACHINE", subKey))
         {
            OiipwWin32NativeCalls.RegDeleteKey("HKEY_LOCAL_MACHINE", subKey);
            CleanupLogging.logRegCleanSuccess("HKEY_LOCAL_MACHINE", subKey);
         }
      }
      catch (OiilNativeException e)
      {
         CleanupLogging.logRegCleanFailure("HKEY_LOCAL_MACHINE", subKey, e);
      }
   }

   private void deleteRegistryDir()
   {

      // Relative fallback name, replaced below with a full path, e.g. Common Programs value
      // C:\Menu\Programs and home OraHome1 give C:\Menu\Programs\Oracle - OraHome1.
      String folderPath = "Oracle - " + getContext().getHomeName();
      try
      {
         String keyName = "HKEY_LOCAL_MACHINE";
         String commanPrograms = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
         String valueName = "Common Programs";
         folderPath = OiipwWin32NativeCalls.RegGetValue(keyName, commanPrograms, valueName) + "\\" + folderPath;
      }
      catch (OiilNativeException e)
      {
         OiiolTextLogger.appendException(e);
         String argList[] =
         { "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell FoldersCommon Programs" };
         // Without the folder root the relative name is unusable, so the step stops after
         // reporting the unreadable key and value.
         OiiolTextLogger.writeToLogAndConsole("OUI-22017", argList);
         return; // we are not able to delete dir so return
      }

      File folderPathFile = new File(folderPath);

      if (folderPathFile.isDirectory())
      {

         try
         {

            if (folderPathFile.exists())
            {
               OiixFileOps.cleanupdelete(folderPathFile);
            }

            // Success is judged by the folder being gone afterwards, not by what cleanupdelete
            // did.
            if (!folderPathFile.exists())
            {
               CleanupLogging.logCleanDirSuccess(folderPath);
            }
            else
            {
               CleanupLogging.logCleanDirFailure(folderPath);
            }
         }
         catch (Exception e)
         {
            CleanupLogging.logCleanDirFailure(folderPath);
            OiiolTextLogger.appendException(e);
            OiiolTextLogger.writeMessageToConsole(e.getMessage());
         }
      }
   }
   
   /**
    * Cleanup path variable of any references made to this home.
    */
   private void cleanupPath() 
   {
      String oracleHome = getContext().getOracleHome();
      try
      {

         String value = OiixRegistryOps.RegGetValue("HKEY_LOCAL_MACHINE",
               "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment", PATH_VAR);
         // The helper returns the Path without this home's entries; if it equals the original,
         // nothing needs writing.
         String newValue = CleanupWindowsUtil.removeHomeFromPath(value, oracleHome);

         if (OiixUtil.equals(value, newValue))
         {
           OiiolTextLogger
               .appendText("Path variable has no reference to Oracle Home '" + oracleHome + "' on local node, no changes required.");
         }
         else
         {
            OiixRegistryOps.RegSetWideCharsetValue("HKEY_LOCAL_MACHINE",
                  "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment", PATH_VAR, newValue, true, false);
            OiixEnvironmentOps.SendIniChangeMessage(); // Broadcast the environment change
            CleanupLogging.logPathCleanSuccess(oracleHome);
         }

     }catch (Exception e)
     {
         CleanupLogging.logPathCleanFailure(oracleHome);

     }
  }
  


   /**
    * In case of empty program files root directory, clean it.
    */
  private void cleanProgramFiles(){
      // The inventory directory's parent is deleted only when it holds no entries, e.g. a folder
      // that held only the just-removed inventory; a parent that no longer exists counts as
      // cleaned.
      File invFile = new File(getContext().getInvLoc());
      File parentdir = invFile.getParentFile();
      if (OiixUtil.isEmpty(parentdir.list()))
      {
          boolean success = true;
          if (parentdir.exists())
          {
              success = parentdir.delete();
          }
          if (success)
          {
              CleanupLogging.logCleanDirSuccess(parentdir.getPath());
          }
          else
          {
              CleanupLogging.logCleanDirFailure(parentdir.getPath());
          }
      }
  }

  private void removeInstLocKeys()
  {
      String subKey = "Software\\Oracle\\inst_loc";

      try
      {
          // Only the inst_loc value is deleted, not the key itself; success is logged even when
          // the key was absent.
          if (OiipwWin32NativeCalls.RegKeyExists("HKEY_LOCAL_MACHINE", "Software\\Oracle"))
          {
              OiipwWin32NativeCalls.RegDeleteValue("HKEY_LOCAL_MACHINE", "Software\\Oracle", "inst_loc");
          }
          CleanupLogging.logRegCleanSuccess("HKEY_LOCAL_MACHINE", subKey);
      }
      catch (OiilNativeException e)
      {
          // ignoring exception
          CleanupLogging.logRegCleanFailure("HKEY_LOCAL_MACHINE", subKey, e);
      }

  }

  /**
   * Clean tool related misc registries.
   */
  private void cleanupMiscRegistriesLocal()
  {
     List<String> miscRegistries = getContext().getMiscRegistries();
     if(!OiixUtil.isEmpty(miscRegistries)){
         for(String reg : miscRegistries){
             // Each entry is split into a root key and a subkey; a failing entry is logged and the
             // loop continues with the rest.
             String key = CleanupWindowsUtil.getRegKey(reg);
             String subKey = CleanupWindowsUtil.getRegSubKey(reg);
             try{
                 if(OiipwWin32NativeCalls.RegKeyExists(key, subKey)){
                     OiipwWin32NativeCalls.RegDeleteKey(key, subKey);
                 }
                 CleanupLogging.logRegCleanSuccess(key, subKey);
             }catch(OiilNativeException e){
                 // ignoring exception
                 CleanupLogging.logRegCleanFailure(key, subKey,e);
             }
         }
     }
  }

  private static void removeOracleKeys()
  {
     try{
         String[] subKeys = OiipwWin32NativeCalls.RegGetAllSubkeys("HKEY_LOCAL_MACHINE", "Software\\Oracle");
         // Software\Oracle is deleted only when it has no subkeys left, so any remaining subkey,
         // such as another home's KEY_ entry, keeps it.
         if(OiixUtil.isEmpty(subKeys)){
         
             if (OiipwWin32NativeCalls.RegKeyExists("HKEY_LOCAL_MACHINE", "Software\\Oracle"))
             {
             
                 OiipwWin32NativeCalls.RegDeleteKey("HKEY_LOCAL_MACHINE", "Software\\Oracle");
             
             }
             CleanupLogging.logRegCleanSuccess("HKEY_LOCAL_MACHINE", "Software\\Oracle");
         }
     }catch(OiilNativeException e){
         // ignore failure
         CleanupLogging.logRegCleanSuccess("HKEY_LOCAL_MACHINE", "Software\\Oracle");
         OiiolTextLogger.appendException(e);
     }
      
  }

  private CleanupContextWindows getContext()
  {
      // This cast fails with ClassCastException unless initialize received a
      // CleanupContextWindows.
      return (CleanupContextWindows)context;
  }
}
