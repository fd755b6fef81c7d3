/*
 * Declares the operations a cleanup implementation provides. It receives settings as Properties
 * through initialize and reports whether its inputs are valid. It prepares, cleans remote and
 * local targets through separate calls, and is disposed of at the end. It then reports an exit
 * code and message, optional help text, and a list of summary lines. The string constants give
 * fixed names for a home location and its name, skip options, base and inventory cleanup, and a
 * pointer location.
 */
package oracle.sysman.oui.clean;

import java.util.List;
import java.util.Properties;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;

public interface Cleanup
{
   public final static String HOME = "ORACLE_HOME";
   public final static String HOME_NAME = "ORACLE_HOME_NAME";
   public final static String SKIP_LOCAL_HOME_DELETION="oracle.installer.skipLocalHomeDeletion";
   public final static String SKIP_REMOTE_HOME_DELETION="oracle.installer.skipRemoteHomeDeletion";
   public final static String CLEANUP_BASE = "CLEANUP_ORACLE_BASE";
   // Property to mark the cleanup of the central inventory
   public final static String CLEANUP_INVENTORY = "CLEANUP_CENTRAL_INVENTORY";
   //property that specifies the location of the oracle_base pointer file
   public final static String OBASE_CLEANUP_PTR = "oracle.installer.OBaseCleanupPtrLoc";
   public final static String REGISTRY_CLEANUP_PTR="WindowsRegistryCleanupList";
   
   public void initialize(Properties p);

   public boolean validateInputs();

   /**
    * Only prepare, cleanRemote and cleanLocal are declared to throw OiifbEndIterateException, so
    * callers of these three must handle it.
    */
   public void prepare() throws OiifbEndIterateException;

   public boolean cleanRemote() throws OiifbEndIterateException;

   public boolean cleanLocal() throws OiifbEndIterateException;

   public void dispose();

   public int getExitCode();

   public String getExitMessage();   
   
   /**
    * Only a true result here would give the text from showHelp a use.
    */
   public boolean isDisplayHelp();
   
   public String showHelp();
   
   public List<String> getCleanSummary();
}
