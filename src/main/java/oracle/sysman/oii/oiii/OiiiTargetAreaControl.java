package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiit.OiitConflictResolver;
import oracle.sysman.oii.oiit.OiitDefaultConflictResolver;
import oracle.sysman.oii.oiit.OiitLockHeartbeat;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiit.OiitTargetLocker;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifierPool;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.nioutil.NioFileWrapper;

public abstract class OiiiTargetAreaControl
{

   private static final int s_debugCategory = 4096;

   // Globals ---------------------------------------------------------------

   // Location literal for main component areas.
   public static final String COMPONENTS_LOC = "Components";
   public static final String PATCHES_LOC = "Patches";
   public static final String PATCHSETS_LOC = "PatchSets";

   public static final String DATAFILES_LOC = "DataFiles";
   public static final String EXPANDED_LOC = "Expanded";
   public static final String DISK_LOC = "Disk";
   public static final String STAGE_LOC = "stage";
   public static final String HELP_LOC = "help";

   public static final String SCRIPTS_DIR = "Scripts";

   // Location literals for library areas.
   public static final String[] LIBS_LOC =
   {
      "Actions", "Queries", "Dialogs"
   };

   // Stage Locations Array
   // -- component install location
   public static final int STAGE_COMP_INSTALL_LOC = 0;

   // -- install jar name
   public static final int STAGE_INSTALL_JAR_NAME = 1;

   // -- component package location
   public static final int STAGE_COMP_PACKAGE_NAME = 2;

   // -- component script location
   public static final int STAGE_COMP_SCRIPT_LOC = 3;

   // -- component data files location
   public static final int STAGE_COMP_DATAFILES_LOC = 4;

   // -- component groups location
   public static final int STAGE_COMP_GROUPS_LOC = 5;

   // -- component expanded location
   public static final int STAGE_COMP_EXPANDED_LOC = 6;

   // -- component script base location
   public static final int STAGE_COMP_SCRIPTS_BASE = 7;

   // -- component disk number
   public static final int STAGE_COMP_DISK_NUM_STRING = 8;

   // -- locations count
   public static final int STAGE_LOCATIONS_COUNT = 9;

   // name of the install jar
   public static final String INSTALL_JAR_PREFIX = "install";

   private OiiiAreaInventory m_areaInv;
   private String m_areaRoot;

   private OiitLockHeartbeat m_lockHb;
   private OiitLockHeartbeat m_readHb;

   // -----------------------------------------------------------------------
   public OiiiTargetAreaControl(String areaRoot)
   {
      m_areaRoot = areaRoot;
      m_areaInv = null;

      m_lockHb = null;
      m_readHb = null;

   }

   // Locking methods -------------------------------------------------------
   public void grabWriterLock() throws OiitTargetLockNotAvailableException,
      IOException
   {

      grabWriterLock(false);

   }

   // -----------------------------------------------------------------------
   public void grabWriterLock(boolean bMonitor) throws
      OiitTargetLockNotAvailableException,
      IOException
   {

      try
      {

         // Create the lock object.
         OiitConflictResolver conflictResolver = new
            OiitDefaultConflictResolver();

         OiitTargetLocker targetLocker = new OiitTargetLocker(m_areaRoot,
            conflictResolver);

         // Upgrades the reader lock held in m_readHb, which may be null. The finally block clears
         // m_readHb even if the upgrade fails, so the reader heartbeat is never released twice.
         m_lockHb = targetLocker.upgradeToWriterLock(m_readHb, false);

      }
      finally
      {

         m_readHb = null;

      }

   }

   // -----------------------------------------------------------------------
   public void releaseWriterLock()
   {

      try
      {

         // Ensure we have a writer lock first.
         if (null != m_lockHb)
         {

            // Release the lock.
            OiitConflictResolver conflictResolver = new
               OiitDefaultConflictResolver();

            OiitTargetLocker targetLocker = new OiitTargetLocker(m_areaRoot,
               conflictResolver);

            // Downgrading turns the writer lock back into a reader lock, so after a release
            // m_readHb is set again and needs releaseReaderLock. On any failure only the writer
            // handle is dropped.
            m_readHb = targetLocker.downgradeToReaderLock(m_lockHb);

            m_lockHb = null;

         }

      }
      catch (Exception e)
      {

         m_lockHb = null;

      }

   }

   // -----------------------------------------------------------------------
   public void grabReaderLock() throws OiitTargetLockNotAvailableException,
      IOException
   {

      // Calling this again while a reader lock is held does nothing, so the lock is taken only
      // once.
      if (null == m_readHb)
      {

         OiitConflictResolver conflictResolver = new
            OiitDefaultConflictResolver();

         OiitTargetLocker targetLocker = new OiitTargetLocker(m_areaRoot,
            conflictResolver);

         m_readHb = targetLocker.getReaderLock();

      }

   }

   // -----------------------------------------------------------------------
   public void releaseReaderLock()
   {

      if (null != m_readHb)
      {

         m_readHb.releaseLock();
         m_readHb = null;

      }

   }

   // Resource strings ------------------------------------------------------
   public ResourceBundle getResourceBundle(OiiiCompInvEntry ie, Locale loc)
   {

      return null;

   }

   // -----------------------------------------------------------------------
   public ResourceBundle getResourceBundle(OiiiCompInvEntry ie)
   {

      return (getResourceBundle(ie, null));

   }

   // Area inventory routines -----------------------------------------------
   protected void setAreaInventory(OiiiAreaInventory areaInv)
   {

      m_areaInv = areaInv;

   }

   // -----------------------------------------------------------------------
   public OiiiAreaInventory getAreaInventory()
   {

      return (m_areaInv);

   }

   // Routines that generate (and reclaim) area locations -------------------
   public String getAreaRoot()
   {

      return m_areaRoot;

   }

   // -----------------------------------------------------------------------
   public String genFileSysLoc(String relLoc)
   {

      return OiixPathOps.concatPath(m_areaRoot, relLoc);

   }

   // -----------------------------------------------------------------------
   public String genLogLoc(String relLoc)
   {

      Properties props = System.getProperties();

      // The system property overrides the area root as the base for log locations.
      String logLoc = props.getProperty("oracle.installer.log_loc", m_areaRoot);

      return OiixPathOps.concatPath(logLoc, relLoc);

   }

   // -----------------------------------------------------------------------
   public String genLibLoc(String relLoc)
   {

      Properties props = System.getProperties();

      // The system property overrides the area root as the base for library locations.
      String libLoc = props.getProperty("oracle.installer.lib_loc", m_areaRoot);

      return OiixPathOps.concatPath(libLoc, relLoc);

   }

   // Routine to remove all but selected dirs from the inventory
   // ----------------------------------------------------------------------------

   public void cleanUpInvDir()
   {

      cleanUpInvDir(true);

   }

   // -----------------------------------------------------------------------
   public void cleanUpInvDir(boolean bCleanComps)
   {

      OiiiTargetAreaMap tam = new OiiiTargetAreaMap();

      tam.setStageLoc(m_areaRoot);

      tam.buildInternal(m_areaInv, bCleanComps);

      if (bCleanComps)
      {

         // Disk 1's component directories are cleaned under the log location, which defaults to
         // the area root unless oracle.installer.log_loc is set.
         tam.removeExtraCompDirs(genLogLoc(""));

         tam.removeExtraInstallDefnJars();

         tam.removeExtraLibDirs(genLibLoc(""));

         int nDisk = getTotalDisks(m_areaInv);

         // Disk1 has already been handled above, so the extra disks start at 2.
         for (int i = 2; i <= nDisk; i++)
         {

            String sDiskLoc = getDefaultDiskLocation(m_areaRoot, i);
            tam.removeExtraCompDirs(sDiskLoc);

         }

         // Now remove extras under the Scripts dir.
         tam.removeScriptsDirs(OiixPathOps.concatPath(m_areaRoot, "Scripts"));

      }

   }

   // -----------------------------------------------------------------------
   private String genLocation(String hierName)
   {

      return (hierName);

   }

   // -----------------------------------------------------------------------
   public String genCompInstallLocation(OiiiCompInstallID cid) throws
      IOException
   {

      return genCompInstallLocation(cid, new Vector());

   }

   // Returns true when a stage entry's platforms are not a subset match of the
   // given platforms, so the component needs a location of its own.
   // -----------------------------------------------------------------------
   protected boolean genSeparateLoc(OiiiCompInvEntry cie, Vector platforms)
   {

      if (cie instanceof OiiiStageCompInvEntry)
      {

         Vector existPlats = ((OiiiStageCompInvEntry) cie).getPlatforms();

         // An entry covers the request only when vectorSubset holds for its platforms against the
         // requested ones. Entries that are not stage entries never need a separate location.
         if (OiixVectorOps.vectorSubset(existPlats, platforms))
         {

            return false;

         }
         else
         {

            return true;

         }

      }

      return false;

   }

   // -----------------------------------------------------------------------
   public String[] genCompLocations(OiiiCompInstallID cid, Vector plats) throws
      IOException
   {

      // This function retuns the location where component will be installed, archive jar name,
      // and location of scripts and component location in expanded area.

      String jarName = null;
      String compInstallLoc = null;

      Vector usedDirs = new Vector(5); // A list of Integers.
      Hashtable unUsableJars = new Hashtable(5); // List of unusable jar filenames
      OiiiStageCompInvEntry cie = (OiiiStageCompInvEntry) findMatchingEntry(cid,
         plats,
         usedDirs,
         unUsableJars);

      if (null != cie)
      {

         // Use a usable jar name
         if (null != cie.getJarName())
         {

            jarName = cie.getJarName();

         }

         // Use the component installation location
         compInstallLoc = cie.getLocation();

      }
      else
      {

         // Attempt to get next available component installation location
         compInstallLoc = getNextAvailableCompLoc(cid, usedDirs);

      }

      if (null == jarName)
      {

         // Generate a new jar name
         jarName = getNextAvailableInstallJarName(unUsableJars);

      }

      // The array is indexed by the STAGE_* constants and always holds STAGE_LOCATIONS_COUNT
      // elements. Every slot is filled, and the disk number is stored as text.
      String[] retLocs = new String[STAGE_LOCATIONS_COUNT];

      // Locations :
      retLocs[STAGE_COMP_INSTALL_LOC] = compInstallLoc;

      retLocs[STAGE_INSTALL_JAR_NAME] = jarName;

      retLocs[STAGE_COMP_PACKAGE_NAME] = genPackageName(cid);

      retLocs[STAGE_COMP_SCRIPT_LOC] = genScriptLocation(jarName,
         retLocs[STAGE_COMP_PACKAGE_NAME]);

      // Figure the disk
      int diskNum = getDiskNumber(cid, plats);

      retLocs[STAGE_COMP_DATAFILES_LOC] = genDataFilesLocation(compInstallLoc,
         diskNum);

      retLocs[STAGE_COMP_GROUPS_LOC] = genGropsLocation(compInstallLoc);

      retLocs[STAGE_COMP_EXPANDED_LOC] = genExpandedDataFilesLocation(
         compInstallLoc,
         diskNum);

      retLocs[STAGE_COMP_SCRIPTS_BASE] = genScriptBase(jarName);

      retLocs[STAGE_COMP_DISK_NUM_STRING] = Integer.toString(diskNum);

      return (retLocs);

   }

   // -----------------------------------------------------------------------
   private String getNextAvailableCompLoc(OiiiCompInstallID cid, Vector usedDirs) throws
      IOException
   {

      // Generate the initial component location string.
      String initLoc = getCollectionDir(cid.getCompType()) +
         '/' + genLocation(cid.getName()) +
         '/' + cid.getVersion().toString() +
         '/';

      // Connect to target area, and create corresponding sys loc.
      int num = 1;

      // Numbering starts at 1 and skips numbers recorded in usedDirs as well as directories that
      // already exist on disk. The loop ends only by returning or by throwing when mkdirs fails.
      while (true)
      {

         // Check if this label has been used already.
         if (!usedDirs.contains(new Integer(num)))
         {

            // Generate the component loc and file sys dir.
            String compLoc = initLoc + num + '/';

            NioFileWrapper dirFile = new NioFileWrapper(OiixPathOps.
               getNativeForm(OiixPathOps.concatPath(m_areaRoot,
               compLoc)));

            if (!dirFile.exists())
            {

               // Create the directory.
               OiixFileOps.mkdirs(dirFile);

               if (dirFile.exists())
               {

                  return (compLoc);

               }
               else
               {
                  String[] msgArr =
                  {
                     dirFile.getPath()
                  };

                  throw (new IOException(MessageFormat.format(
                     OiixResourceBundle.getString(
                        "S_ERROR_CREAT_DIR"), msgArr)));

               }

            }

         }

         num++;

      }

   }

   // -----------------------------------------------------------------------

   public Hashtable getAllInstallJarNames()
   {

      Hashtable usedJars = new Hashtable(5);

      if (m_areaInv instanceof OiiiStageInventory)
      {

         OiiiStageInventory stageInv = (OiiiStageInventory) m_areaInv;

         // Collect the jar names registered by the stage components.
         Enumeration compEnum = stageInv.getAllComps(0);

         while (compEnum.hasMoreElements())
         {

           	OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) compEnum.nextElement();
            String jarName = scie.getJarName();
            if (null != jarName)
            {
               usedJars.put(jarName, jarName);
            }
         }

      }

      return (usedJars);

   }

   // -----------------------------------------------------------------------

   private String getNextAvailableInstallJarName(Hashtable unusableJars) throws
      IOException
   {

      // Figure out the next available install jar name
      // We reuse jars which have been registered if they have less than 2000 jar file entries.

      String installJar = null;
      String jarName = null;

      // Maintains an array of open JarModifiers.
      OiixJarModifierPool jarPool = OiixJarModifierPool.getJarModifierPool();

      Hashtable usedJars = getAllInstallJarNames();

      Enumeration modifierEnum = jarPool.getJarModifiers();
      OiixJarModifier jarModifier;

      while (modifierEnum.hasMoreElements())
      {

         jarModifier = (OiixJarModifier) modifierEnum.nextElement();

         String sJarStdPath = OiixPathOps.getStandardForm(jarModifier.getJarName());
         jarName = OiixPathOps.getFileName(sJarStdPath);

         if (unusableJars.containsKey(jarName))
         {

            continue;

         }

         // Only re-use this jar if it is the install jar format and it is not too big.
         int entry = 2000;
         // A pooled jar is reused only if its file name starts with "install" and it has fewer
         // than 2000 entries. Every other pooled jar is added to unusableJars, which the caller
         // owns and sees change.
         if (jarName.startsWith(INSTALL_JAR_PREFIX) &&
            (jarModifier.getEntryCount() < entry))
         {

            // Usable jar.
            installJar = jarName;

            break;

         }
         else
         {

            // Unusable jar.
            unusableJars.put(jarName, jarName);

         }

      }

      if (null == installJar)
      {

         String installJarPath = null;

         // Attempt to find a jar file name which isn't used.
         int runCount = 1;

         // Probes install1.jar, install2.jar and so on. A name is accepted when it is registered
         // in the inventory and still under 2000 entries, or when no file by that name exists yet.
         // Unusable names are always skipped.
         while (true)
         {

            // Generate the install jar name.
            installJar = INSTALL_JAR_PREFIX + runCount + ".jar";

            installJarPath = OiixPathOps.concatPath(m_areaRoot, installJar);

            if (!unusableJars.containsKey(installJar))
            {

               NioFileWrapper jarFile = new NioFileWrapper(installJarPath);

               if (usedJars.containsKey(installJar))
               {

                  // Double check the installJar
                  jarModifier = jarPool.get(installJarPath);

                  int entry = 2000;
				  
                  if (jarModifier.getEntryCount() < entry)
                  {

                     break;

                  }

               }
               else if (!jarFile.exists())
               {

                  break;

               }

            }

            runCount++;

         }

      }

      return (installJar);

   }

   // -----------------------------------------------------------------------
   public static String genPackageName(OiiiCompInstallID cid)
   {

      // Now the package name.
      String compName = cid.getName();

      String versionString = cid.getVersion().toString();

      // Replace '.' with '_'.
      versionString = versionString.replace('.', '_');

      return getCollectionDir(cid.getCompType()) + "." + compName + ".v" +
         versionString;

   }

   // -----------------------------------------------------------------------
   public static String genPackageNameDir(OiiiCompInstallID cid)
   {

      String packageName = genPackageName(cid);
      // Turns every '.' into '/', including any dots in the component name, so
      // "Components.foo.v1_2_3" becomes "Components/foo/v1_2_3".
      return packageName.replace('.', '/');

   }

   // Script locations ------------------------------------------------------
   public String genScriptLocation(String installJarName, String packageName)
   {

      // The string returned must have forward slashes not back slashes.

      // Extract the Scripts location sans the package name location.
      int runCount = extractRunCount(installJarName);

      String compPath = packageName.replace('.', '/');

      String scriptLoc = SCRIPTS_DIR + "/" + runCount + "/" + compPath;

      return (scriptLoc);

   }

   //-----------------------------------
   private String genScriptBase(String installJarName)
   {

      // Extract the Scripts location sans the package name location.
      int runCount = extractRunCount(installJarName);
      return SCRIPTS_DIR + "/" + runCount;

   }

   //----------------------------------
   private int extractRunCount(String installJarName)
   {

      int runCount = -1;

      // Extract the Scripts location sans the package name location.
      int i = installJarName.lastIndexOf('.');

      // Takes the text between the "install" prefix and the last '.', so "install12.jar" yields
      // 12. A name that has no '.' gives an index of -1, and substring then throws
      // StringIndexOutOfBoundsException, which the catch below does not handle.
      String strNum = installJarName.substring(
         INSTALL_JAR_PREFIX.length(),
         i);

      try
      {

         runCount = Integer.parseInt(strNum);

      }
      catch (NumberFormatException e)
      {

         // If no number from install jar name then use default count of zero.
         runCount = 0;

      }

      return (runCount);

   }

   // -----------------------------------------------------------------------
   public String genScriptLocation(OiiiCompInstallID cid, Vector platforms) throws
      IOException
   {

      // The string returned must have forward slashes not back slashes.

      // First determine the name of the install jar which will be used by this component.
      String installJarName = genInstallJarName(cid, platforms);

      // Extract the Scripts location sans the package name location.
      int runCount = -1;
      int i = installJarName.lastIndexOf('.');

      // Get the string between the prefix and the suffix.
      String strNum = installJarName.substring(
         INSTALL_JAR_PREFIX.length(),
         i);

      try
      {

         runCount = Integer.parseInt(strNum);

      }
      catch (NumberFormatException e)
      {

         // If no number from install jar name then use default count of zero.
         runCount = 0;

      }

      String compPath = genPackageName(cid).replace('.', '/');

      // As in the two-argument overload, a '/' separates SCRIPTS_DIR and the run count, so run
      // count 3 gives "Scripts/3/..." in both.
      String scriptLoc = SCRIPTS_DIR + "/" + runCount + "/" + compPath;

      return (scriptLoc);

   }

   // -----------------------------------------------------------------------
   private String genInstallJarName(OiiiCompInstallID cid, Vector platforms) throws
      IOException
   {

      Vector usedDirs = new Vector();
      Hashtable unUsableJars = new Hashtable();
      OiixJarModifierPool jarPool = OiixJarModifierPool.getJarModifierPool();
      OiixJarModifier installJarModifier;

      OiiiStageCompInvEntry cie = (OiiiStageCompInvEntry) findMatchingEntry(cid,
         platforms,
         usedDirs,
         unUsableJars);

      if (null != cie)
      {

         // Use the existing install jar file.
         String jarName = cie.getJarName();

         if (null != jarName)
         {

            String jarPath = m_areaRoot + "/" + jarName;

            // Double check the installJar
            installJarModifier = jarPool.get(jarPath);

            int entry = 2000;
            if (installJarModifier.getEntryCount() < entry)
            {

               return (jarName);

            }

         }

      }

      int startCount = 1;

      String installJar = "";

      String installJarPrefix = INSTALL_JAR_PREFIX;

      String installJarPath = installJar;

      int runCount = 0;

      while (true)
      {

         // Generate the next available install jar name.
         installJar = installJarPrefix + runCount + ".jar";

         installJarPath = m_areaRoot + "/" + installJar;

         // Skip jars which exist on disk but are not held by the pool.
         if ((!jarPool.containsJar(installJarPath)) &&
            ((new NioFileWrapper(installJarPath)).exists()))
         {

            // Increment the count and get the next install jar name.
            runCount++;

            continue;

         }

         // Double check the installJar
         installJarModifier = jarPool.get(installJarPath);

         int entry = 2000;
		 
         // An install jar is reused only while it has fewer than 2000 entries. Otherwise the loop
         // moves on to the next number.
         if (installJarModifier.getEntryCount() < entry)
         {

            break;

         }

         // Another notch up the scale.
         runCount++;

      }

      return (installJar);

   }

   // -----------------------------------------------------------------------
   private OiiiCompInvEntry findMatchingEntry(OiiiCompInstallID cid,
      Vector platforms,
      Vector usedDirs,
      Hashtable unUsableJars)
   {

      OiiiCompInvEntry matchingEntry = null;

      // Obtain the inventory entries with the same name and version.
      String compName = cid.getName();

      OiiiVersion version = cid.getVersion();

      Vector compEntries = m_areaInv.getCompInvEntries(compName, version, 0);

      // Found existing entry for this component.
      // Want to reuse both its install jar name and same dir location.
      Enumeration enumerator = compEntries.elements();

      while (enumerator.hasMoreElements())
      {

         OiiiCompInvEntry cie = (OiiiCompInvEntry) enumerator.nextElement();

         String location = cie.getLocation();

         // Check whether this entry has the same comp install ID and covers the platforms.
         if (cie.getCompInstallID().equals(cid) &&
            (!genSeparateLoc(cie, platforms)))
         {

            // Grab this as the matching entry.
            matchingEntry = cie;

         }

         if ((null == matchingEntry) &&
            (cie instanceof OiiiStageCompInvEntry))
         {

            String jarName = ((OiiiStageCompInvEntry) cie).getJarName();

            if (null != jarName)
            {

               unUsableJars.put(jarName, jarName);

            }

         }

         // Otherwise extract the actual number of location.
         String dir = OiixPathOps.getFileName(OiixPathOps.getParentDir(
            location));

         // We expect all directories to be of the number form (but this isn't enforced in the comps.xml
         // could have written anything... in the location string). So don't be too annoyed on parsing
         // failure.
         int dirNum;

         try
         {

            dirNum = Integer.parseInt(dir);

         }
         catch (NumberFormatException nfe)
         {

            dirNum = 0;
            continue;

         }

         if (dirNum != 0)
         {

            usedDirs.addElement(new Integer(dirNum));

         }

      }

      return (matchingEntry);

   }

   // -----------------------------------------------------------------------
   public String genCompInstallLocation(OiiiCompInstallID cid, Vector platforms) throws
      IOException
   {

      return genCompInstallLocation(cid, platforms, true);

   }

   // -----------------------------------------------------------------------
   public String genCompInstallLocation(OiiiCompInstallID cid,
      Vector platforms,
      boolean bCreateDirs) throws IOException
   {

      // Obtain the inventory entries with the same name and version.
      String compName = cid.getName();

      OiiiVersion version = cid.getVersion();

      Vector compEntries = m_areaInv.getCompInvEntries(compName, version, 0);

      Vector usedDirs = new Vector();

      // Found existing entry for this component.
      // Want to reuse the same dir location.
      Enumeration enumerator = compEntries.elements();

      while (enumerator.hasMoreElements())
      {

         OiiiCompInvEntry cie = (OiiiCompInvEntry) enumerator.nextElement();

         String location = cie.getLocation();

         // Check whether this entry has the same comp install ID and covers the platforms.
         if (cie.getCompInstallID().equals(cid) &&
            (!genSeparateLoc(cie, platforms)))
         {

            // Always return same path name if component install IDs are equal.
            return (location);

         }

         // Otherwise extract the actual number of location.
         String dir = OiixPathOps.getFileName(OiixPathOps.getParentDir(
            location));

         // We expect all directories to be of the number form (but this isn't enforced in the comps.xml
         // could have written anything... in the location string). So don't be too annoyed on parsing
         // failure.
         int dirNum;

         try
         {

            dirNum = Integer.parseInt(dir);

            if (OiixInstallUtil.isDebug())
            {
               OiiolTextLogger.appendText(
                  "OiiiTargetAreaControl::Dir = " + dir + ", dirNum = " + dirNum);

            }

         }
         catch (NumberFormatException nfe)
         {

            dirNum = 0;

            continue;

         }

         if (dirNum != 0)
         {

            usedDirs.addElement(new Integer(dirNum));

         }

      }

      // Generate the initial component location string.
      String initLoc = getCollectionDir(cid.getCompType()) +
         '/' + genLocation(compName) +
         '/' + version.toString() +
         '/';

      // Connect to target area, and create corresponding sys loc.
      int num = 1;

      while (true)
      {

         // Check if this label has been used already.
         if (!usedDirs.contains(new Integer(num)))
         {

            // Generate the component loc and file sys dir.
            String retLoc = initLoc + num + '/';

            NioFileWrapper dirFile = new NioFileWrapper(OiixPathOps.
               getNativeForm(OiixPathOps.concatPath(m_areaRoot,
               retLoc)));

            if (!dirFile.exists())
            {

               // Create the directory.
               if (bCreateDirs)
               {

                  OiixFileOps.mkdirs(dirFile);

               }

               // When bCreateDirs is false, the first free number whose directory does not exist
               // is returned without being created, so two calls may return the same location.
               if (!bCreateDirs || dirFile.exists())
               {

                  return (retLoc);

               }
               else
               {

                  String[] msgArr =
                  {
                     dirFile.getPath()
                  };

                  throw (new IOException(MessageFormat.format(
                     OiixResourceBundle.getString(
                        "S_ERROR_CREAT_DIR"), msgArr)));

               }

            }

         }

         num++;

      }

   }

   // -----------------------------------------------------------------------
   protected static String getCollectionDir(int cidType)
   {

      switch (cidType)
      {

         case 1:

            return (COMPONENTS_LOC);

         case 2:

            return (PATCHES_LOC);

         case 4:

            return (PATCHSETS_LOC);

      }

      // Any type other than 1, 2 or 4 maps to the literal "Error" rather than throwing, so bad
      // types produce paths under "Error/".
      return "Error";

   }

   // -----------------------------------------------------------------------
   public static String genCompHelpLocation(String sCompInsLocation)
   {

      sCompInsLocation = OiixPathOps.getStandardForm(sCompInsLocation);
      sCompInsLocation = OiixPathOps.directorify(sCompInsLocation);

      String helpLoc = sCompInsLocation + HELP_LOC + "/";
      return (helpLoc);

   }

   // -----------------------------------------------------------------------

   public static String genGropsLocation(String sCompInsLocation)
   {

      String sCompLoc = sCompInsLocation;
      sCompLoc = OiixPathOps.getStandardForm(sCompLoc);
      sCompLoc = OiixPathOps.directorify(sCompLoc);

      String sLocation = sCompLoc + DATAFILES_LOC + '/';
      return (sLocation);

   }

   // -----------------------------------------------------------------------

   public static String getDefaultDiskLocation(String sTargetLocation, int nDisk)
   {

      String sJarLocation = OiixPathOps.getStandardForm(sTargetLocation);

      if (nDisk > 1)
      {

         // Disk 2 and above sit two levels up from the given root, in "DiskN/stage/". For example,
         // a root of "a/Disk1/stage/" with nDisk 3 resolves to "a/Disk3/stage/". Disk 1 and any
         // non-positive number keep the root unchanged.
         sJarLocation = OiixPathOps.concatPath(sJarLocation, "../../") +
            DISK_LOC + nDisk + '/' + STAGE_LOC + '/';

      }

      return (sJarLocation);

   }

   // -----------------------------------------------------------------------
   public static String genDataFilesLocation(String sCompInsLocation, int nDisk)
   {

      String sCompLoc = sCompInsLocation;
      // Passing "" as the root makes the disk prefix relative: "" for disk 1, or the
      // "../../DiskN/stage/" form for later disks.
      String sDisk = getDefaultDiskLocation("", nDisk);
      sCompLoc = OiixPathOps.directorify(sCompLoc);

      String sLocation = sDisk + sCompLoc + DATAFILES_LOC + '/';
      return (sLocation);

   }

   // -----------------------------------------------------------------------
   public static String genExpandedDataFilesLocation(String sCompInsLocation,
      int nDisk)
   {

      String sLocation = genDataFilesLocation(sCompInsLocation,
         nDisk) +
         EXPANDED_LOC + '/';
      return (sLocation);

   }

   // -----------------------------------------------------------------------
   public static String genStageLocation(String sCompRoot)
   {

      String sCompRootLocation = OiixPathOps.getStandardForm(sCompRoot);
      sCompRootLocation = OiixPathOps.directorify(sCompRootLocation);

      String sLocation = sCompRootLocation + DISK_LOC + '1' + '/' + STAGE_LOC +
         '/';

      // products.xml is looked for in Disk1/stage first, then directly under the root. If it is in
      // neither place, the Disk1/stage path is still returned.
      String sProdJar = sLocation + OiiiTargetAreaControl.PRODUCTS_XML_FILENAME;

      NioFileWrapper f = new NioFileWrapper(sProdJar);
      if (!f.exists())
      {
          //this means layout is not in separate Disk1/stage
          sProdJar = sCompRootLocation + OiiiTargetAreaControl.PRODUCTS_XML_FILENAME;

          f = new NioFileWrapper(sProdJar);
          if (f.exists())
          {
            //products.xml is directly under the root
            sLocation = sCompRootLocation;
          }
      }


      return (sLocation);

   }

   public static int getTotalDisks(OiiiAreaInventory areaInv)
   {

      // Returns -1 when the inventory is not a stage inventory or holds no components. Otherwise
      // it returns the highest disk number found.
      int nDisk = -1;

      if (areaInv instanceof OiiiStageInventory)
      {

         Vector vAllComps = areaInv.getAllCompsVect(0);
         OiiiStageCompInvEntry oComp;

         int nSize = vAllComps.size();

         for (int i = 0; i < nSize; i++)
         {

            oComp = (OiiiStageCompInvEntry) vAllComps.elementAt(i);

            if (oComp.getDiskNumber() > nDisk)
            {

               nDisk = oComp.getDiskNumber();

            }

         }

      }

      return (nDisk);

   }

   // -----------------------------------------------------------------------

   public int getDiskNumber(OiiiCompInstallID cid, Vector plat)
   {

      int nDisk = -1;

      if (m_areaInv instanceof OiiiStageInventory)
      {

         // Check whether there are any matching entries.
         String compName = cid.getName();
         OiiiVersion version = cid.getVersion();
         Vector compEntries = m_areaInv.getCompInvEntries(compName, version, 0);

         int nComps = compEntries.size();
         OiiiCompInvEntry oComp;

         for (int i = 0; i < nComps; i++)
         {

            oComp = (OiiiCompInvEntry) compEntries.elementAt(i);

            // The first entry that has an equal ID under equalsWithPlatInt and shares at least one
            // platform supplies the disk. Without one, the highest disk in the area is used, and
            // disk 1 is the last fallback. Non-stage inventories return -1.
            if (oComp.getCompInstallID().equalsWithPlatInt(cid) &&
               OiixVectorOps.checkIntersection(oComp.getPlatforms(), plat))
            {

               nDisk = ((OiiiStageCompInvEntry) oComp).getDiskNumber();

               break;

            }

         }

         if (nDisk == -1)
         {

            nDisk = getTotalDisks(m_areaInv);

         }

         if (nDisk == -1)
         {

            nDisk = 1; // Default to Disk1

         }

         return (nDisk);

      }

      return (nDisk);

   }

   // Routine that generates entries for library locations
   // -----------------------------------------------------------------------
   public String genLibLocation(OiiiLibraryID lid, int libType) throws
      IOException
   {

      // Check whether there is a matching entry in the inventory
      OiiiLibInvEntry lEntry = m_areaInv.getLibInvEntry(lid, libType);

      if (null != lEntry)
      {

         // A library already in the inventory reuses the parent of its recorded location.
         return (OiixPathOps.getParentDir(lEntry.getLocation()));

      }

      // Generate location entry--obtain version directory string
      String libName = lid.getName();

      OiiiVersion version = lid.getVersion();

      Vector libEntries = m_areaInv.getLibInvEntries(libName, version, libType);

      // Generate the lib dir number.
      int num = genLibDirNum(libEntries);

      // We now have the version number.
      String initLoc = LIBS_LOC[libType] +
         '/' + genLocation(libName) +
         '/' + version.toString() +
         '/';

      while (true)
      {

         // Generate the component loc and file sys dir.
         String retLoc = initLoc + num + '/';

         NioFileWrapper dirFile = new NioFileWrapper(OiixPathOps.getNativeForm(
            genLibLoc(retLoc)));

         if (!dirFile.exists())
         {

            // Create the directory.
            OiixFileOps.mkdirs(dirFile);

            if (dirFile.exists())
            {

               return (retLoc);

            }
            else
            {
               String[] msgArr =
               {
                  dirFile.getPath()
               };

               throw (new IOException(MessageFormat.format(
                  OiixResourceBundle.getString(
                     "S_ERROR_CREAT_DIR"), msgArr)));

            }

         }

         num++;

      }

   }

   // -----------------------------------------------------------------------
   private int genLibDirNum(Vector libEntries)
   {

      // Returns one more than the highest numeric directory name among the entries, so entries at
      // 1 and 4 give 5. An empty vector gives 1. Here the number comes from the location's own
      // file name, not from its parent.
      int num = 0;

      Enumeration enumerator = libEntries.elements();

      while (enumerator.hasMoreElements())
      {

         OiiiLibInvEntry lie = (OiiiLibInvEntry) enumerator.nextElement();

         // Extract the actual number of location.
         String location = lie.getLocation();
         String dir = OiixPathOps.getFileName(location);

         // We expect all directories to be of the number form (but this isn't enforced in the comps.xml
         // could have written anything... in the location string). So don't be too annoyed on parsing
         // failure.
         int dirNum;

         try
         {

            dirNum = Integer.parseInt(dir);

         }
         catch (NumberFormatException nfe)
         {

            dirNum = 0;

         }

         if (num < dirNum)
         {

            num = dirNum;

         }

      }

      num++;
      return (num);

   }

   // -----------------------------------------------------------------------
   public static String getDiskLocation(String sRoot,
      String sLabel,
      int nDisk,
      OiiiIDiskValidator diskValidator) throws OiiiDiskNotFoundException
   {

      String sLocation = sRoot;

      if (sLabel != null)
      {

         // With no label, the root itself is the disk location and the validator is not consulted.
         sLocation = diskValidator.getDiskLocation(sRoot, sLabel, nDisk);

      }

      return (sLocation);

   }

   // -----------------------------------------------------------------------
   public static boolean isValidDisk(String location,
      String sLabel,
      int nDiskNumber)
   {

      OiiiCdLabel labelFile = new OiiiCdLabel();

      try
      {

         labelFile.readLabelFile(location);

      }
      catch (Exception e)
      {

         int i = 0;

      }

      // A label file that fails to read is ignored, and the comparison then runs on the unread
      // label object.
      boolean retVal = labelFile.equals(sLabel, nDiskNumber);
      return (retVal);

   }

   // File names ---------------------
   static public final String COMPS_XML_FILENAME = "comps.xml";
   static public final String PRODUCTS_XML_FILENAME = "products.xml";
   static public final String REL_NOTES_XML_FILENAME = "releaseNotes.xml";
   static public final String LIBS_XML_FILENAME = "libs.xml";
   static public final String INV_DETAILS_FILENAME = "invDetails.properties";
   static public final String SHIPHOMEINFO_PROPERTIES_FILENAME =
      "shiphomeinfo.properties";
   static public final String CONFIG_XML_FILENAME = "config.xml";
   static public final String CONFIG_OUI_VAR_XML_FILENAME =
      "OuiConfigVariables.xml";
   static public final String TL_UA_FILENAME =
      "TopLevel_UserAction.properties";
   static public final String INSTANTIATE_XML_FILENAME = "instantiate.xml";
   static public final String SHINFO_XML_FILENAME = "shiphomeproperties.xml";
   static public final String OHINFO_XML_FILENAME = "oraclehomeproperties.xml";
   static public final String CHINFO_XML_FILENAME =
      "compositehomeproperties.xml";
   static public final String WINACTIONS_XML_FILENAME =
      "desktopactions.xml";

}
