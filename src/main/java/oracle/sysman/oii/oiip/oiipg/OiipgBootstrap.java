/*
 * Finds and prepares the installer's native library and its central inventory on Windows and Unix.
 * It branches on a platform id and group that are read once when the class loads. On Windows the
 * inventory location is the registry value inst_loc under HKEY_LOCAL_MACHINE\SOFTWARE\ORACLE; on
 * Unix it is a pointer properties file with inventory_loc and inst_group keys. On Unix,
 * writeInvLoc settles the group into the shared static s_UnixGroup, then either writes the pointer
 * file directly or writes a root shell script with writeRootScript and has the session manager run
 * it. S_UNIX_ROOT_SCRIPT_NAME holds a path only after writeRootScript has run, so showGroupAlert
 * and getInstRootSHNeededMsg report null before that.
 */
package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInventoryException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;

public class OiipgBootstrap
{
  private static final String BIN = "bin";
  /**
   * Windows native library subdirectories, relative and built with backslashes; the Unix ones
   * below use forward slashes. getNativeLibraryLoc picks among them by platform id.
   */
  public static final String WIN32_NATIVE_LOC = BIN + "\\" + 
                                                "win32";
  public static final String WIN64_NATIVE_LOC = BIN + "\\" + 
                                                "win64";
                                                
  public static final String SOLARIS_NATIVE_LOC = BIN + "/" + "solaris";
  public static final String AIX_NATIVE_LOC = BIN + "/" + "aix";
  public static final String DIGITAL_UNIX_NATIVE_LOC = BIN + "/" + "decunix";
  public static final String LINUX_NATIVE_LOC = BIN + "/" + "linux";
  public static final String LINUX_SPARC64_NATIVE_LOC = BIN + "/" + "linuxS64";
  public static final String HP_UX_NATIVE_LOC = BIN + "/" + "hpunix";
  public static final String MAC_NATIVE_LOC = BIN + "/" + "mac_osx";
  public static final String WIN32_NATIVE_NM = "oraInstaller.dll";
  /**
   * getNativeLibraryFileName adds getNativeLibraryExt to this base name, giving for example
   * liboraInstaller.so; the Windows name is used as it stands.
   */
  public static final String UNIX_NATIVE_NM = "liboraInstaller";
  public static final String SHARED_NM = "oraInstaller";

  public static final String HKEY_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";
  public static final String ORACLE_KEY = "SOFTWARE\\ORACLE";
  public static final String DEFAULT_INVENTORY="oraInventory";
  public static final String DEFAULT_INVENTORY_WIN32="Inventory";
  public static final String JAR_FILENAME = "OraInstaller.jar";
  public static final String WIN_MSVCR = "vcruntime140.dll";
  public static final String WIN32_MSVCR = "vcruntime140.dll";
  public static final String WIN64_MSVCRT = "msvcrt.dll";

  /**
   * Path of the generated root script. It stays null until writeRootScript calls
   * initRootScriptName, and it is read by showGroupAlert, getInstRootSHNeededMsg and the error
   * messages in writeInvLoc.
   */
  public static String  S_UNIX_ROOT_SCRIPT_NAME = null;

  public static final String EXECFILE_SOL = "runInstaller";
  public static final String Z_OS_NATIVE_LOC = "bin/os390";
  /**
   * Unix group shared by modifyUnixInstallFile, writeInvLoc, writeRootScript, generatePtrFile and
   * changeGroup. When a method finds it empty, it refills it from the active group, then the
   * user's group, then "".
   */
  public static String s_UnixGroup = null;  
  /**
   * Computed once at class initialization. Every platform switch in the class reads these two
   * values, except getDefaultBaseIfExist, which queries the platform again.
   */
  public static final int s_curPlatformId = OiixPlatform.getCurrentPlatform();
  
  public static final int s_curPlatformGroup = OiixPlatform.getPlatGroup(s_curPlatformId);

  public static final String PLATFORM = "platform";

  /**
   * Tries <ouiLoc>/bin first. Only when no executable exists there does it fall back to
   * <ouiLoc>/bin/platform/<current platform directory>, and that fallback is returned without an
   * existence check. A null ouiLoc is logged and returned as null.
   */
  public static String getOUIExecLoc(String ouiLoc)
  {
    OiiolTextLogger.appendText("Constructing OUI execution path for : "+ouiLoc);
    if(ouiLoc == null) return ouiLoc;

    String exeDir, exeFile;
    exeDir = OiixPathOps.concatPath(ouiLoc, "bin");

    exeFile = OiixInstallUtil.getOUILoc(exeDir);
    if (!OiixUtil.isFileExists(exeFile))
    {
      exeDir = OiixPathOps.concatPath(exeDir, PLATFORM);
      exeDir = OiixPathOps.concatPath(exeDir, OiixPlatform.getCurrentPlatformDirectoryName());
      exeFile = OiixInstallUtil.getOUILoc(exeDir);
    }
    
    // Converts the separators to the platform's native form before returning.
    exeFile = OiixPathOps.getNativeForm(exeFile);
    
    OiiolTextLogger.appendText("OUI Exec path : "+exeFile);
    return exeFile;
  }

  private void initRootScriptName(String sInventoryLoc)
  {
    // An empty inventory location falls back to the ORACLE_HOME system property, then to /tmp,
    // giving for example /tmp/orainstRoot.sh. The path is joined with '/' because only Unix code
    // reaches this.
    if (sInventoryLoc == null || sInventoryLoc.equals(""))
      sInventoryLoc = System.getProperty("oracle.installer.ORACLE_HOME", "/tmp");
    S_UNIX_ROOT_SCRIPT_NAME = sInventoryLoc + "/" + "orainstRoot.sh";
  }

  /**
   * validateInvLocForSetup reads this to decide whether a SecurityException raised while probing
   * the location is swallowed.
   */
  public boolean ignoreLocChecks()
  {
    // The UNIX group is the one that uses the Unix native operations in loadNativeLib.
    return (s_curPlatformGroup == OiixPlatform.UNIX);
  }

  /**
   * Loads the Windows or the Unix native library for the current platform group; any other group
   * loads nothing.
   */
  public static void loadNativeLib()
  {
    switch (s_curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
        OiipwWin32NativeCalls.loadNativeLib();
        break;

      case OiixPlatform.UNIX:
        OiipuUnixOps.loadNativeLib();
        break;

      default:
    }
  }

  /**
   * True only for platform ids 2 and 421, the same two ids for which getNativeLibraryExt returns
   * an extension other than .so.
   */
  public static boolean isNatLibExecNeeded()
  {
      boolean retVal=false;
      switch (s_curPlatformId)
      {
          case 2:
          case 421:
              retVal=true;
              break;
          default:
              retVal=false;
      }
      return retVal;
  }

  /**
   * On Windows this writes the registry inst_loc value. On Unix it rewrites the pointer file at
   * its default location through modifyUnixInstallFile. Other groups do nothing.
   */
  public void setInventoryLoc(String invLoc) throws IOException
  {
    switch (s_curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
        setInstallerKey(invLoc);
        break;

      case OiixPlatform.UNIX:
        // modify the resources file.
        modifyUnixInstallFile(invLoc);
        break;

      default:
    }
  }

  // Only Windows and Unix platforms are handled.
  public void updateInventoryLoc(OiicSessionInterfaceManager osim, String invLoc, String sUnixGroup)
   throws IOException
  {
    switch (s_curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
        try
        {
          // The key is rewritten only when the stored value differs, ignoring case. If the native
          // read throws, the catch writes the key anyway.
          String dest = OiipwWin32NativeCalls.RegGetValue( HKEY_LOCAL_MACHINE, ORACLE_KEY, "inst_loc");
          if( ! dest.equalsIgnoreCase( invLoc))
            setInstallerKey( invLoc);
        }
        catch( OiilNativeException e)
        {
          setInstallerKey( invLoc);
        }
        
        
        break;

      case OiixPlatform.UNIX:
        // The pointer file is rewritten only when checkInvFile says it does not already hold this
        // location with a compatible group. The null node list sends writeInvLoc down its
        // single-node path.
        if (!checkInvFile(invLoc, sUnixGroup))
          writeInvLoc(osim, invLoc, sUnixGroup, null);
        break;

      default:
    }
  }

  /**
   * A machine counts as clean when no central inventory location is recorded. On Windows that
   * means a missing, empty or unreadable registry value. On Unix it means a missing or unreadable
   * pointer file, or an inventory_loc that is absent or only whitespace. Other platform groups
   * return false.
   */
  public boolean isCleanMachine()
  {
    boolean bRet = false;
    switch (s_curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
      {
        String dest = null;
        try
        {
          dest = OiipwWin32NativeCalls.RegGetValue( HKEY_LOCAL_MACHINE, 
                                                    ORACLE_KEY, "inst_loc");
          
          if(dest != null && dest.length() > 0)                                          
            bRet = false;
          else
            bRet = true;
        }
        catch(Exception exMs)
        {
          bRet = true;
        }
        break;
      }
      case OiixPlatform.UNIX:
      {
        FileInputStream fis = null;

        try
        {
          String sFile = OiipgPropertyLoader.getUnixPtrFileLoc();
          fis = new FileInputStream(sFile);
          Properties props = new Properties();
          props.load(fis);
          String sInvLoc = (String) props.get("inventory_loc");
          
          if(sInvLoc == null)
            bRet = true;
          else
          {
            // A value of only whitespace counts as absent, so "inventory_loc=   " yields true.
            if(sInvLoc == null || sInvLoc.trim().length() == 0)
              bRet = true;
            else
              bRet = false;
          }
        }
        catch(Exception e)
        {
          bRet = true;
        }
        finally
        {
          // Closing in finally releases the stream whether or not loading threw; a failure to
          // close is ignored.
          if(fis != null)
          {
            try
            {
              fis.close();
            }
            catch(Exception e1){}
          }
        }
        break;
      }
      default:
        //Nothing
    }
    return bRet;
  }
  /*
   * Windows
   */
  public void setInstallerKey( String destLoc) throws java.io.IOException
  {
    // Registry write failures are printed to stderr and rethrown as an IOException with the
    // localized S_ERR_REG_ACCESS message, so callers only ever see IOException.
    try
    {
      OiipwWin32NativeCalls.RegSetValue( HKEY_LOCAL_MACHINE, ORACLE_KEY, "inst_loc", destLoc);
    }
    catch( OiilNativeException e)
    {
      System.err.println( "Error accessing the registry" + e);
      throw new java.io.IOException( OiixResourceBundle.getString("S_ERR_REG_ACCESS"));
    }
    return;
  }

  /**
   * This method is only used in Unix
   */
  public void modifyUnixInstallFile(String destLoc) throws IOException
  {
    modifyUnixInstallFile(destLoc, null);
  }

  /**
   * Writes a pointer file holding exactly inventory_loc and inst_group, replacing anything it held
   * before. Empty arguments fall back to the default pointer file location and to
   * getDefaultLocationFileLoc. The group comes from s_UnixGroup, refilled and trimmed as needed,
   * so it is "" when no group can be found.
   */
  public void modifyUnixInstallFile(String destLoc, String unixPtrLoc) throws IOException
  {
    if (unixPtrLoc == null || unixPtrLoc.length() <= 0)
      unixPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
    Properties sol_properties = new Properties();
    if (destLoc == null || destLoc.length() <= 0)
    {
      // use the default inventory location.
      destLoc = getDefaultLocationFileLoc();
    }
    // get the current user's group
    if (s_UnixGroup == null || s_UnixGroup.length() == 0)
      s_UnixGroup = getCurrentActiveUserGroupName();
    // A second fallback, to ssgetCurrentGroupOfUserux; the trim afterwards keeps stray whitespace
    // out of the inst_group value.
    if (s_UnixGroup == null || s_UnixGroup.length() == 0)
     s_UnixGroup = getCurrentUserGroupName();
    s_UnixGroup = null != s_UnixGroup ? s_UnixGroup.trim():  "";
    sol_properties.put("inventory_loc", destLoc);
    sol_properties.put("inst_group", s_UnixGroup);

        
    // The parent directory is created before the stream opens, so a pointer file in a directory
    // that does not exist yet can still be written.
    String sDir = OiixPathOps.getParentDir(unixPtrLoc);
    FileOutputStream dout = null;
    try
    {
        File f = new File(sDir);
        OiixFileOps.mkdirs(f);
        dout = new FileOutputStream( unixPtrLoc);
        if(OiixInstallUtil.isDebug())
          OiiolTextLogger.appendText( "OiipgBootstrap::Saving the Unix resource file properties to " + unixPtrLoc);
        // Properties escapes special characters in keys and values, so the file is in Properties
        // format rather than raw text.
        sol_properties.save( dout, "Oracle Installer Location File Location");
        dout.close();
    }
    catch( IOException ie)
    {
        // IOExceptions from mkdirs, opening or saving reach the caller unchanged.
        throw ie;
    }
    return;
  }

  /**
   * Returns true only when the pointer file's inventory_loc equals destLoc exactly and the stored
   * group does not conflict with sUnixGroup. Group cases after trimming: stored g1 with requested
   * g2 gives false; stored "" with g2 stays true; stored g1 with "" stays true; no inst_group key
   * with a non-empty request gives false. Any exception gives false, including an unreadable file,
   * a missing inventory_loc or a null sUnixGroup.
   */
  private boolean checkInvFile(String destLoc, String sUnixGroup)
  {
    boolean bRet = false;
    try
    {
      String sFile = OiipgPropertyLoader.getUnixPtrFileLoc();
      FileInputStream fis = new FileInputStream(sFile);
      Properties props = new Properties();
      props.load(fis);
      
      String sStr = (String) props.get("inventory_loc");
      String sGroup = (String) props.get("inst_group");
      //If inventory_loc does not exist then its a new one being written
      if( sStr.equals(destLoc))
        bRet = true;
 
      sUnixGroup = sUnixGroup.trim();
      if(sGroup != null)
      {
        sGroup = sGroup.trim();
        //if inst_group does not exist then a new one is being written
        if(!sGroup.equals(sUnixGroup))
        {
          //try not overwrite any good value first
          if(sGroup.length() != 0 && sUnixGroup.length() != 0)
            bRet =false;
        }
      }
      else if(sUnixGroup.length() != 0)
      {
        bRet = false;
      }
    }
    catch(Exception e)
    {
      bRet = false;
    }
    return bRet;
  }
  /**
   * On Unix, returns the first writable /u0N/app/<user> path,
   * or null if there is none.
   */
  public String getDefaultBaseIfExist()
  {
    // Reads the platform again instead of using s_curPlatformGroup; on non-Unix groups it returns
    // null without probing.
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatGroup = OiixPlatform.getPlatGroup( curPlatId);

    switch ( curPlatGroup)
    {
      case OiixPlatform.UNIX:
      {
        for (int i = 1; i<=9; i++)
        {
          // Because i stays a single digit, this probes /u01 through /u09 in order. If /u01 is
          // absent and /u02/app/<uid name> passes checkWritablePath, that path is returned.
          String path = "/u0" + i;
          if (new File(path).exists())
          {
            String testPath = path + File.separator + "app" + File.separator + 
                              OiixEnvironmentOps.ssgetUidNameux();
            // check if this path is writable
            try
            {
              OiipgFileSystem.checkWritablePath(testPath);
              return testPath;
            }
            catch (Exception e)
            {
              // continue
            }
          }
        }
        break;
      }
      default:
        // nothing
    }
    return null;
  }

  /**
   * With ORACLE_BASE set, Unix returns oraInventory one level above ORACLE_BASE and Windows
   * returns ORACLE_BASE\Inventory, both in native form. Without it, Windows uses <Program
   * Files>\Oracle\Inventory. Unix then tries, in order, the inventory_location system property,
   * the location named in the default pointer file, and oraInventory above a /u0N/app/<user> base
   * or under the home directory. Other groups return the unset value as fetched.
   */
  public String getDefaultLocationFileLoc()
  {
    new OiipgEnvironment();
    String sDir = OiipgEnvironment.getEnv("ORACLE_BASE");
    if (sDir == null || sDir.equals(""))
    {
      if (s_curPlatformGroup == OiixPlatform.MS_PLATS)
      {
        try
        {
          // A backslash is added only when missing, so C:\Program Files becomes C:\Program
          // Files\Oracle\Inventory. If the native call throws, sDir keeps the null or empty value
          // from getEnv, and that value is returned.
          sDir = OiipwWin32NativeCalls.GetProgramFilesDir();
          if (!sDir.endsWith("\\"))
            sDir+="\\";
          sDir += "Oracle\\"+DEFAULT_INVENTORY_WIN32;
        }
        catch (OiilNativeException e)
        {
          e.printStackTrace();   
        }
      }

      if (s_curPlatformGroup == OiixPlatform.UNIX)
      {
        // check oracle.installer.inventory_location session variable
        String locationFileLoc = System.getProperty("oracle.installer.inventory_location");
        // A set inventory_location property is used verbatim, with no oraInventory appended; only
        // its log message differs from the other cases.
        if ( locationFileLoc == null)
        {
          // check default inventory location file location
          String defInvPtrLoc = OiixInstallUtil.getDefaultInvPtr();
          File oraInst = new File(defInvPtrLoc);
          if (oraInst.exists())
          {
            try
            {
              // check the corresponding inventory location
              locationFileLoc = OiipgPropertyLoader.getLocationFileLoc(defInvPtrLoc);
              String[] fmtargs = { defInvPtrLoc };
              OiiolTextLogger.appendText(
                            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_DEF_INV_LOC_DEV_INVPTRLOC",fmtargs));
            }
            catch ( IOException e)
            {
              locationFileLoc = null;
            }
          }
          if (locationFileLoc == null)
          {
            // check root path
            locationFileLoc = getDefaultBaseIfExist();
            if (locationFileLoc != null)
            {
              //Inventory location should reliably be one level up from actual validated inventory base.
              locationFileLoc = OiixPathOps.concatPath(locationFileLoc, "..");
              locationFileLoc = OiixPathOps.getUnexpandedCanonicalPath(locationFileLoc);
            }
            else
            {
              // default is user's home directory
              locationFileLoc = System.getProperty("user.home");
              OiiolTextLogger.appendText(
                            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_DEF_INV_USER_HOME_DIR"));
            }
            // Standard form plus the trailing separator from directorify let oraInventory be
            // appended by plain concatenation.
            locationFileLoc = OiixPathOps.getStandardForm(locationFileLoc);
            locationFileLoc = OiixPathOps.directorify( locationFileLoc);
            locationFileLoc += DEFAULT_INVENTORY;
          }
        }
        else
        {
          // option chosen os variable oracle.installer.inventory_location
          OiiolTextLogger.appendText(
                            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_DEF_INV_SESSION_VAR"));
        }
        String[] fmtargs = { locationFileLoc };
        OiiolTextLogger.appendText(
                            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_DEF_INV_LOCATION",fmtargs));
        sDir = locationFileLoc;
      }
    }
    else
    {
        // On Unix an ORACLE_BASE of /u01/app/x yields /u01/app/oraInventory; on Windows D:\app\x
        // yields D:\app\x\Inventory. Other groups only get the form conversions.
        sDir = OiixPathOps.getStandardForm(sDir);
        switch(s_curPlatformGroup)
        {
            case OiixPlatform.UNIX:
              // Inventory location should reliably be one level up from ORACLE_BASE
              sDir = OiixPathOps.concatPath(sDir, "..");
              sDir = OiixPathOps.getUnexpandedCanonicalPath(sDir);
              sDir = OiixPathOps.concatPath(sDir, DEFAULT_INVENTORY);
              break;
            case OiixPlatform.MS_PLATS:
              sDir = OiixPathOps.concatPath(sDir, DEFAULT_INVENTORY_WIN32);
              break;          
        }
        sDir = OiixPathOps.getNativeForm(sDir);
    }
    return sDir;
  }
  public String getCurrentUserGroupName()
  {
      String v_strUser = System.getProperty("user.name");
      // The lookup result may be null or empty; every caller in this class treats both as no
      // group.
      return OiixEnvironmentOps.ssgetCurrentGroupOfUserux(v_strUser);
  }

  public String getCurrentActiveUserGroupName()
  {
      String v_strUser = System.getProperty("user.name");
      // Every group fallback chain in this class tries this before getCurrentUserGroupName.
      return OiixEnvironmentOps.ssgetCurrentActiveUserGroupux(v_strUser);
  }


  /**
   * Used in Unix to conditionally show if Installer doesn't know 
   * where to create the inventory location.
   */
  public boolean showInventoryLocationDialog(OiicPullSession pSession)
  {
    // Unix only: true outside clone mode and silent mode. Other groups never show the dialog.
    boolean bRet = false;
    switch( s_curPlatformGroup )
    {
      case OiixPlatform.UNIX:
        bRet = !pSession.isCloneMode() 
               && 
               !OiicPullSession.isSilentMode();
        break;
      default:
        //nothing todo
    }
    return bRet;
  }

  /**
   * Used in Windows to find out the first writable drive, by
   * default oraInventory ..
   */
  public String getFirstWritableDrive()
  {
    // Candidates are <letter>:<separator>oraInventory, starting at c. Both outcomes of the exists,
    // directory and write test return the candidate, so the first letter is returned unless the
    // check throws SecurityException. That clears the name and moves to the next letter, stopping
    // before z. The result is "" when the platform is not in group -3 or every letter throws.
    String name = "";
    char[] c = { 'c' };
    if (OiixPlatform.isPlatInGroup(-3, s_curPlatformId))
    {
      while (c[0] < 'z')
      {
        name = new String(c);
        if(OiixInstallUtil.isDebug())
          OiiolTextLogger.appendText("OiipgBootstrap::Drive name is " + name);
        name += ":" + File.separatorChar + DEFAULT_INVENTORY;
        File f = new java.io.File( name);
        try
        {
          if( ! f.exists() || ! f.isDirectory() || ! f.canWrite())
            return name;
          else
            return name;
        }
        catch( SecurityException se)
        {
          name = "";
          se.printStackTrace();
          c[0] ++;
        }
      }
    }
    return name;
  }
  
 
  /**
   * get the installer native library location
   */
  public static String getNativeLibraryLoc()
  {
    String retLoc = null;

    // The labeled block lets an inner case leave both switches at once. Ids not listed, and groups
    // other than Windows and Unix, leave retLoc null. Results are relative paths such as bin/linux
    // or bin\win64.
    label1:
    {
      switch (s_curPlatformGroup)
      {
        case OiixPlatform.MS_PLATS:
          switch (s_curPlatformId)
          {
            case 50:
            case 615:
            case 912:
              retLoc = WIN32_NATIVE_LOC;
              break;
            case 208:
            case 233:
              retLoc = WIN64_NATIVE_LOC;
              break;
            default:
              break label1;
          }
          // Leaving the block here keeps the Windows case from falling through into the Unix case.
          break label1;
        case OiixPlatform.UNIX:
          switch (s_curPlatformId)
          {
            case 453:
              retLoc = SOLARIS_NATIVE_LOC;
              break label1;
            case 610:
              retLoc = AIX_NATIVE_LOC;
              break label1;
            case 87:
              retLoc = DIGITAL_UNIX_NATIVE_LOC;
              break label1;
            case 46:
              retLoc = LINUX_NATIVE_LOC;
              break label1;
            case 2:
              retLoc = HP_UX_NATIVE_LOC;
              break label1;
            case 421:
              retLoc = MAC_NATIVE_LOC;
              break label1;
            case 30:
              retLoc = Z_OS_NATIVE_LOC;
              break label1;
            case 525:
              retLoc = LINUX_SPARC64_NATIVE_LOC;
              break label1;
            default:
              break label1;
          }
        default:
          break;
      }
    }

    return retLoc;
  }

  /**
   * get the installer native library extension name
   */
  public static String getNativeLibraryExt()
  {
    String retName=null;
    // Switches on the platform id alone, not the group, so Windows ids also yield .so. That only
    // matters where getNativeLibraryFileName appends it for the Unix group.
    switch (s_curPlatformId)
    {
      case 2:
        retName = ".sl";
        break;
      case 421:
        retName = ".jnilib";
        break;
      default:
        retName = ".so";
    }
    return retName;
  }

  /**
   * get the installer Native Library name 
   * ex winnt oraInstaller.dll
   *    Unix liboraInstaller.sl
   */
  public static String getNativeLibraryFileName()
  {
    String retName=null;
    // Windows gets the fixed DLL name, and Unix gets base plus extension, for example
    // liboraInstaller.sl for id 2. Other groups get null.
    switch(s_curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
        retName = WIN32_NATIVE_NM;
        break;
      case OiixPlatform.UNIX:
        retName = UNIX_NATIVE_NM + getNativeLibraryExt();
        break;
    }
    return retName;
  }
  
  /**
   * name of the shared installer library
   */
   public static String getSharedLibraryName()
   {
     return SHARED_NM;
   }
   
  public void writeInvLoc(OiicSessionInterfaceManager osim, String locationFileLoc, String sUnixGroup, String[] nodeList)
    throws IOException
  {
    String scrLoc = null;
    // Only the Unix group does anything here. The group resolves from the argument, then the
    // active group, the user's group and finally "", and is stored in s_UnixGroup for the helpers
    // below. A writable pointer file and location with no node list are written directly.
    // Otherwise the root script is written and run through osim; a null osim or a failed run ends
    // in IOException.
    switch (s_curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
        break;

      case OiixPlatform.UNIX:
        // modify the resources file.
        if (null != sUnixGroup)
          sUnixGroup = sUnixGroup.trim();
        if (sUnixGroup == null || sUnixGroup.length() == 0)
          sUnixGroup = getCurrentActiveUserGroupName();
       if (sUnixGroup == null || sUnixGroup.length() == 0)
         sUnixGroup = getCurrentUserGroupName();
        sUnixGroup = null != sUnixGroup ? sUnixGroup.trim():  "";
        s_UnixGroup = sUnixGroup;
        String unixPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();  
		boolean chggrp = false;
        // An existing location is moved to the group and given mode 0770, which is rwx for owner
        // and group and nothing for others. A failed chgrp is only logged.
        if (OiixUtil.isFileExists(locationFileLoc))
        {
			chggrp = changeGroup(locationFileLoc);
			if (!chggrp)
				OiiolTextLogger.appendText("Can't chgrp " + locationFileLoc + " to "+s_UnixGroup);
			setUnixPermissions(locationFileLoc, 0770);
        }
        if (hasWritePermissions(unixPtrLoc) && hasWritePermissions(locationFileLoc)
            && (nodeList == null || nodeList.length <= 0))
        {
           // chggrp is also false when the location did not exist yet, so that case too writes the
           // root script and shows the group alert that names it.
           if (! chggrp)
           {
             // write the root script.
             try
             {
               scrLoc = writeRootScript(unixPtrLoc, locationFileLoc);
			 }catch( IOException ioe)
             {
               String arr[] = { S_UNIX_ROOT_SCRIPT_NAME };
               String errmsg = OiixResourceBundle.getString("S_UNIX_SCRIPT_ERR");
			   OiiolTextLogger.writeMessageToConsole(MessageFormat.format(errmsg, arr));
               throw new IOException(errmsg);
             }
			 showGroupAlert(sUnixGroup);// show alert when chgrp fails
           }
          // write the installer Loc
          setInventoryLoc(locationFileLoc);
          generatePtrFile(locationFileLoc + "/" + "oraInst.loc", locationFileLoc);
          setUnixPermissions(unixPtrLoc, 0644);
          // Ending the case here skips the root-script path in the else branch.
          break;	// we have written everything.
        }
        else
        {
          try
          {
            scrLoc = writeRootScript(unixPtrLoc, locationFileLoc);
          }
          catch (IOException ioe)
          {
            String arr[] = { S_UNIX_ROOT_SCRIPT_NAME };
            String errmsg = OiixResourceBundle.getString("S_UNIX_SCRIPT_ERR");
            OiiolTextLogger.writeMessageToConsole(MessageFormat.format(errmsg, arr));
            throw new IOException(errmsg);
          }
          // The script needs root, so it is run through the session manager with the node list. A
          // false result raises an IOException with an empty message.
          if (osim != null)
          {
            // run orainst script (much of the same functionality as above)
            // use parent session to run root process
            // only with the API call.
            if (osim.performInvSetupRootOperations(nodeList)== false)
            {
              throw new IOException("");
            }
          }
          else
          {
            Object args[] = { scrLoc };
            throw new IOException(OiixResourceBundle.getString("S_INV_SETUP_API_ERR",args));
          }
        }
        break;

      default:
    }
  }

  public static void setUnixGroup(String sUnixGroup)
  {
    // Overrides the shared group. An empty value set here is refilled by the fallback chains in
    // modifyUnixInstallFile and writeRootScript, while changeGroup treats it as no group.
    s_UnixGroup = sUnixGroup;
  }
  public boolean isUnixGroupNeeded()
  {
    // True only on Unix outside silent mode.
    return (s_curPlatformGroup == OiixPlatform.UNIX )
            ? (! OiicPullSession.isSilentMode())
            : false;
  }
    
  public boolean isRepaintRequired()
  {
    return (s_curPlatformGroup == OiixPlatform.UNIX);
  }

  /*
   * Writes the orainstRoot.sh script that sets up the inventory
   * pointer file and inventory directory, and returns its path.
   */

  public String writeRootScript(String inventoryPtrLoc, String inventoryLoc) throws IOException
  {
    // The script exits unless its real uid is 0, then creates the pointer file's directory with
    // mode 755. If the inventory holds a pointer-file copy, the script copies it into place.
    // Otherwise it sets INVPTR, INVLOC and GRP, echoes both keys into the pointer file and creates
    // the inventory if missing. Either way it then runs chmod -R g+rw,o-rwx on the inventory, and
    // chgrp -R when the group is non-empty. The method writes that copy before returning, so the
    // script normally takes the copy branch.
    if (s_UnixGroup == null || s_UnixGroup.length() == 0)
      s_UnixGroup = getCurrentActiveUserGroupName();
    if (s_UnixGroup == null || s_UnixGroup.length() == 0)
      s_UnixGroup = getCurrentUserGroupName();
    s_UnixGroup = null != s_UnixGroup ? s_UnixGroup.trim():  "";
    // writing script file
    String[] scriptLines = {
                            "#!/bin/sh",
                            "INVPTR=",
                            "INVLOC=",
                            "GRP=",
                            "PTRDIR=`dirname \"$INVPTR\"`;",
                            OiixResourceBundle.getString("S_ROOTSH_INV_LOC_COM"),
                            "if [ ! -d \"$PTRDIR\" ]; then",
                            " $MKDIR -p \"$PTRDIR\";",
                            "fi",
                            "$ECHO " + "\"" + OiixResourceBundle.getString("S_ROOTSH_INV_LOC") + "($INVPTR)" + "\";",
                            "$ECHO    inventory_loc=\"$INVLOC\" > \"$INVPTR\"",
                            "$ECHO    inst_group=\"$GRP\" >> \"$INVPTR\"",
                            "chmod 644 \"$INVPTR\"",
                            OiixResourceBundle.getString("S_ROOTSH_INV_DIR_COM"),
                            "if [ ! -d \"$INVLOC\" ];then",
                            " $ECHO " + "\"" + OiixResourceBundle.getString("S_ROOTSH_INV_DIR") + "($INVLOC)" + "\";",
                            " $MKDIR -p \"$INVLOC\";",
                            "fi",

                          };
 initRootScriptName(inventoryLoc);
    // The script's parent directory is created before the writer opens the file.
    File f = new File(S_UNIX_ROOT_SCRIPT_NAME);
    f = new java.io.File(f.getParent());
    OiixFileOps.mkdirs(f);
    BufferedWriter scriptFile = new BufferedWriter(new FileWriter(S_UNIX_ROOT_SCRIPT_NAME));
    String line = scriptLines[0]+"\n";
    scriptFile.write(line , 0, line.length());
    line = "AWK=/bin/awk\n";
    scriptFile.write(line , 0, line.length());
    line = "CHMOD=/bin/chmod\n";
    scriptFile.write(line , 0, line.length());
    line = "CHGRP=/bin/chgrp\n";
    scriptFile.write(line , 0, line.length());
    line = "CP=/bin/cp\n";
    scriptFile.write(line , 0, line.length());
    line = "ECHO=/bin/echo\n";
    scriptFile.write(line , 0, line.length());
    line = "MKDIR=/bin/mkdir\n";
    scriptFile.write(line , 0, line.length());
    // Takes the output of id, splits it on '(' and then on '=', and keeps the numeric uid, so
    // "uid=0(root) ..." gives "0".
    line = "RUID=`/usr/bin/id|$AWK -F\\( " + "'{print $1}'|$AWK -F\\= '{print $2}'`\n" ;
    scriptFile.write(line , 0, line.length());
    line = "if [ ${RUID} != \"0\" ];then\n";
    scriptFile.write(line , 0, line.length());
    line = "   $ECHO "+ "\"" +  OiixResourceBundle.getString("S_ROOTSH_ISROOT") + "\"\n";
    scriptFile.write(line , 0, line.length());
    line = "   exit 1\n";
    scriptFile.write(line , 0, line.length());
    line = "fi" + "\n";
    scriptFile.write(line , 0, line.length());

    // create the directory of the inventory pointer file
    line = inventoryPtrLoc;
    // inventoryPtrLoc must contain '/', because a lastIndexOf of -1 would make substring throw.
    // For example, /a/b/oraInst.loc gives the directory /a/b.
    int indexInvLoc = line.lastIndexOf("/");
    line = line.substring(0,indexInvLoc);
    String line1 = "if [ ! -d " + shellQuote(line) + " ]; then\n";
    scriptFile.write(line1 , 0, line1.length());
    line1 = "$MKDIR -p " + shellQuote(line) + ";" + "\n";
    scriptFile.write(line1 , 0, line1.length());
    line1 = "fi\n";
    scriptFile.write(line1 , 0, line1.length());
    line1 = "$CHMOD 755 " + shellQuote(line) + ";" + "\n";
    scriptFile.write(line1 , 0, line1.length());

    int beginInd = inventoryPtrLoc.lastIndexOf("/");
    int lengthInvPtr = inventoryPtrLoc.length();
    // A pointer /a/b/oraInst.loc and an inventory /u01/app/oraInventory give
    // /u01/app/oraInventory/oraInst.loc, the copy the script's first test looks for.
    String invPtrFileLoc = inventoryLoc + inventoryPtrLoc.substring(beginInd,lengthInvPtr);

    String[] scriptLines3 = {
                            "if [ -f " + shellQuote(invPtrFileLoc) + " ]; then" ,
                            "$CP " + shellQuote(invPtrFileLoc) + " " + shellQuote(inventoryPtrLoc) + ";",
                            "$CHMOD 644 " + shellQuote(inventoryPtrLoc),
                            "else",
                            "fi",
                            "$ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_CHMOD") + "\"" + shellQuote(inventoryLoc) + "\"" + ".\n" +
                            OiixResourceBundle.getString("S_ROOTSH_CHMOD_ADDING") +
                            OiixResourceBundle.getString("S_ROOTSH_CHMOD_REMOVING") +
                            "\";",
                            "$CHMOD -R g+rw,o-rwx " + shellQuote(inventoryLoc) + ";",
                            "if [ $? != 0 ]; then",
                            " $ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_CHMOD_ERR") + "\"" + shellQuote(inventoryLoc) + "\"" + "\n" +
                            OiixResourceBundle.getString("S_ROOTSH_CHMOD_ADDING") + "," +
                            OiixResourceBundle.getString("S_ROOTSH_CHMOD_REMOVING") +
                            OiixResourceBundle.getString("S_ROOTSH_FAILED") + "\";",
                            "fi",
                           };

  
    String[] scriptLines2 = {
                            "$ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_CHGRP") + "\"" + shellQuote(inventoryLoc) + "\"" + 
                            OiixResourceBundle.getString("S_ROOTSH_TO") + "\"" + shellQuote(s_UnixGroup) + "\".\";",
                            "$CHGRP -R " + shellQuote(s_UnixGroup) + " " + shellQuote(inventoryLoc) + ";", 
                            "if [ $? != 0 ]; then",
                            " $ECHO " + "\"" + OiixResourceBundle.getString("S_ROOTSH_CHGRP_ERR") + "\"" + shellQuote(inventoryLoc) + "\"" + 
                            OiixResourceBundle.getString("S_ROOTSH_TO")
                            + "\"" + shellQuote(s_UnixGroup) + "\"" + OiixResourceBundle.getString("S_ROOTSH_FAILED") + "\";",
                            "fi",
                          };
    
    int i = 0;
    int hwm = 0;

    /* the following code is coded to make warning messages its own lines */
    for(i=0, hwm = scriptLines3.length-6; i< hwm ; i++)
    {
      line = scriptLines3[i] +"\n";
      scriptFile.write(line , 0, line.length());
    }

    // These assignments land inside the else branch, so only the fallback path defines INVPTR,
    // INVLOC and GRP; each value is single-quoted.
    line = scriptLines[1] + shellQuote(inventoryPtrLoc)+"\n";
    scriptFile.write(line , 0, line.length());
    line = scriptLines[2] + shellQuote(inventoryLoc)+"\n";
    scriptFile.write(line , 0, line.length());
    line = scriptLines[3] + shellQuote(s_UnixGroup) +"\n";
    scriptFile.write(line , 0, line.length());

    for(i = 4, hwm = scriptLines.length ;i< hwm; i++)
    {
      line = scriptLines[i] +"\n";
      scriptFile.write(line , 0, line.length());
    }

    for(i = scriptLines3.length-6, hwm = scriptLines3.length; i< hwm; i++)
    {
      line = scriptLines3[i] +"\n";
      scriptFile.write(line , 0, line.length());
    }

    // The chgrp section is emitted only for a non-empty group, which matches changeGroup treating
    // "" as nothing to change.
    if( s_UnixGroup.length() > 0)
    {
      for(i = 0, hwm = scriptLines2.length; i < hwm; i++)
      {
        line = scriptLines2[i] +"\n";
        scriptFile.write(line , 0, line.length());
      }
    }

    line = "$ECHO "+"\""+OiixResourceBundle.getString("S_ROOTSH_COMPLETE") + "\"" +"\n";
    scriptFile.write(line , 0, line.length());
    scriptFile.flush();
    scriptFile.close();
    // Mode 0770 lets owner and group run the script. The pointer-file copy is then written inside
    // the inventory and given mode 0660.
    setUnixPermissions(S_UNIX_ROOT_SCRIPT_NAME, 0770);
    generatePtrFile(invPtrFileLoc, inventoryLoc);
    setUnixPermissions(invPtrFileLoc, 0660);
    return S_UNIX_ROOT_SCRIPT_NAME;
  }
  private static String shellQuote(String value)
  {
    // Wraps the value in single quotes and rewrites each embedded ' as '\'' (close, escaped quote,
    // reopen), so a'b becomes 'a'\''b'. Every other character is literal inside single quotes. A
    // null value would throw, and s_UnixGroup is normalized to non-null before it is quoted.
    return "'" + value.replace("'", "'\\''") + "'";
  }

  private void generatePtrFile(String invPtrFileLoc, String inventoryLoc) throws IOException
  {
    // Never overwrites an existing file. The lines are plain key=value without Properties
    // escaping, and the group is whatever the calling method last stored in s_UnixGroup.
    File f = new File(invPtrFileLoc);
    if( f.exists())
      return;
    BufferedWriter   invPtrFile = new BufferedWriter(new FileWriter(invPtrFileLoc));
    String line = "inventory_loc="+inventoryLoc+"\n";
    invPtrFile.write(line , 0, line.length());
    line = "inst_group="+s_UnixGroup+"\n";
    invPtrFile.write(line , 0, line.length());
    invPtrFile.flush();
    invPtrFile.close();
  }

  public static boolean hasWritePermissions(String fileName)
  {
     File file = new File(fileName);
     // An existing path needs canWrite. A missing one defers to its nearest existing ancestor, so
     // a missing /a/b/c with a writable /a gives true. A relative name with no parent gives false.
     if (file.exists())
     {
         if (file.canWrite())
           return true;
     }
     else // does not exist, then check parents for dir write permission creation
     {
        String parent = file.getParent();
        if (parent != null)
          return hasWritePermissions(parent);
     }
     return false;
  }

/*
 *    Changes the group of the file to s_UnixGroup.
 *    Returns true if the group was changed or no group is set,
 *    false otherwise.
 */
  public static boolean changeGroup(String fname)
  {
      // An empty group counts as success without touching the file. A non-zero chgrp result or any
      // exception gives false.
      if (s_UnixGroup == null || s_UnixGroup.length() == 0)
        return true;
      try
      {
          if (OiipuUnixOps.chgrp(fname, s_UnixGroup) == 0)
            return true;
          else
            return false;
      }
      catch(Exception nEx)
      {
          return false;
      }
  }

  
  /**
   *  Unix specific function
   *  prints a warning if the change was not successful
   */
  public static void setUnixPermissions(String destFile, int fmode)
  {
    boolean bError = false;
    String sErr = null;
    try
    {
      // Never throws; failures only print a warning to stderr. Modes are octal, so 0770 is
      // reported as 770.
      bError = OiipuUnixOps.chmod(destFile, fmode) != 0 ? true: false;
    }
    catch(OiilNativeException e)
    {
      Object args[] = { destFile, Integer.toOctalString(fmode), e.getMessage() };
      sErr = OiixResourceBundle.getString("S_PERMISSIONS_NOT_SET", args);
      bError = true;
    }
    if (bError)
    {
      if (sErr != null )
        System.err.println(sErr);
      else
        System.err.println( "Warning: Can't chmod " + destFile + " to " + Integer.toOctalString(fmode));
    }
    return;
  }

  public void showGroupAlert( String groupName)
  {
    // S_UNIX_GROUP_ERR is formatted with the group as {0} and the root script path as {1}.
    String arr[] = { groupName, S_UNIX_ROOT_SCRIPT_NAME };
    String ga = OiixResourceBundle.getString("S_UNIX_GROUP_ERR");
    ga = MessageFormat.format(ga, arr);
    
    OiifmAlert.displayAlert( OiixResourceBundle.getString("S_CAUTION"),
                             ga, 30, 1, 10);
    return;
  }

 /* This function determines what is the message that needs to be displayed when showing 
  * root sh alert.
  * 
  */
  public static String getInstRootSHNeededMsg()
  {  
    String sMsg = null;
    OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
    
    // Picks the cluster or single-node message; both embed the current root script path.
    if (detectCluster.isClusterMode())   
      sMsg = OiixResourceBundle.getString("S_ROOTSH_NEEDED_CLUSTER", new Object[] {S_UNIX_ROOT_SCRIPT_NAME});
    else   
      sMsg = OiixResourceBundle.getString("S_ROOTSH_NEEDED", new Object[] {S_UNIX_ROOT_SCRIPT_NAME});  
    return sMsg;    
  }

  public static String initScratchLoc(String sDirName) throws IOException
  {
    // A preset scratchPath property is used as given, without the writability check. Otherwise
    // TEMP, then TMP, then c:\temp or /tmp is checked and joined with sDirName plus the session
    // timestamp.
    String sScratchPath = System.getProperty("oracle.installer.scratchPath");
    if (sScratchPath == null || sScratchPath.length() == 0)
    {
      // look at environment for TEMP and TMP
      String sTemp = OiipgEnvironment.getEnv("TEMP");
      if (sTemp == null || sTemp.length() == 0)
        sTemp = OiipgEnvironment.getEnv("TMP");

      if (sTemp == null || sTemp.length() == 0)
      {
        // none found use default tmp entry
        switch (s_curPlatformGroup)
        {
          case OiixPlatform.MS_PLATS:
            sTemp = "c:\\temp";
            break;

          default:
            sTemp = "/tmp";
        }
      }

      // check for permission
      try
      {
        OiipgFileSystem.checkWritablePath(sTemp);
      }
      catch (OiipgPathException e)
      {
        String sMsg = OiixResourceBundle.getString("S_SCRATCHPATH_ERROR",
                                                 new Object[] {sTemp});
        System.err.println(sMsg);
        throw new IOException(e.getMessage());
      }
    
      sScratchPath = OiixPathOps.concatPath(sTemp, sDirName+OiixUtilityOps.getSessionTimeStamp());
    }

    File fScratchPath = new File(sScratchPath);
    int i = 0;
    // Each collision appends the next counter to the name already extended. If p exists, it tries
    // p0, then p01, then p012.
    while (fScratchPath.exists())
    {
      sScratchPath += i;
      fScratchPath = new File(sScratchPath);
      i++;
    }

    // Records the new directory in the property. A later call therefore reads it back, finds it
    // existing and creates a suffixed sibling such as <path>0.
    if (fScratchPath.mkdirs())
    {
      // successfully created
      System.setProperty("oracle.installer.scratchPath", sScratchPath);
      return sScratchPath;
    }
    else
    {
      String sMsg = OiixResourceBundle.getString("S_SCRATCHPATH_ERROR", new Object[] {sScratchPath});
      throw new IOException(sMsg);
    }
  }

  /*
   * Validate the inventory location for a setup session.
   * @param sInvLoc The inventory location to check.
   */
  public boolean validateInvLocForSetup(String sInvLoc) throws OiiiInventoryException
  {
    // Every rejection throws OiiiInventoryException with code 4; otherwise the method returns
    // true. A blank name is rejected. An existing path is rejected if it holds a ContentsXML
    // directory and useExistingInventory is not "true" (any case), and also if it is not a
    // directory. A missing path is created.
    boolean bCheck = ignoreLocChecks();
    
    sInvLoc = (null != sInvLoc) ?  sInvLoc.trim() : "";

    if (sInvLoc.length() == 0)
    {
      // invalid string
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_INV_LOC_NULL_ERR");
      throw new OiiiInventoryException(sMsg, 4);
    }

    File f = new File(sInvLoc);

    try
    {

      if (f.exists())
      {
        
        // check if it is an existing inventory
        String sPath = OiixPathOps.concatPath(sInvLoc, "ContentsXML");

        File fContentsXML = new File(sPath);

        String useExistingInventory = 
          System.getProperty("oracle.installer.useExistingInventory");
        if (fContentsXML.exists() && 
            fContentsXML.isDirectory() && 
            (! "true".equalsIgnoreCase(useExistingInventory)))
        {
          String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                     "S_CLEAN_MACHINE_WITH_EXISTING_DEFAULT_CENTRAL_INVENTORY",
                                                     new Object[] {sInvLoc,sInvLoc});
          throw new OiiiInventoryException(sMsg,4);
        }

        if (!f.isDirectory())
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                     "S_INV_LOC_INVALID_ERR");
            throw new OiiiInventoryException(sMsg, 4);
        }
      }
      else
      {
        // create one
        boolean bCreateSuccess = OiixFileOps.mkdirs(f);
        
        if (!bCreateSuccess)
        {
          String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                     "S_INV_LOC_CREATE_ERR");
          throw new OiiiInventoryException(sMsg, 4);
        }
      }
    } // end of try
    catch (SecurityException se)
    {
      // On Unix, where ignoreLocChecks is true, a SecurityException is swallowed and the location
      // is accepted. OiiiInventoryExceptions raised inside the try are not caught here.
      if (! bCheck)
      {
        // exception on exists, isDirectory or mkdirs
        se.printStackTrace();

        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_INV_LOC_PERM_ERR");
        throw new OiiiInventoryException(sMsg,4);
      }
    }

    return true;
  }
}
