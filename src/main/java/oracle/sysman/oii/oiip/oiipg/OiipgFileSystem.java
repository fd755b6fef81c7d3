package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ewt.dialog.directory.DirectoryDrive;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.unix.OiipuFileSystemInformation;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
    The OiipgFileSystem class provides the file system specific utilities
*/

public class OiipgFileSystem
{
  ///////////////////////////////////////////////////////////////////////////
  // FIELD SUMMARY
  ///////////////////////////////////////////////////////////////////////////

  // The debug category for debug messages
  private static final int  s_debugCategory = 131072;


  ///////////////////////////////////////////////////////////////////////////
  // METHOD SUMMARY
  ///////////////////////////////////////////////////////////////////////////


  /**
        Get the DOS 8.3 filename for a file


    @param  path the Windows file name

    @returns the DOS equivalent of the file name


    @throws OiilNativeException The Windows error that occured
  */
  
  public static String getWindowsShortFileName(String path) throws OiilNativeException
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

    switch (curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
        return OiipwWin32NativeCalls.getShortFileName ( path );
        

      default:
        break;
    }
    
    return path;
    
  }
  
  /////////////////////////////////////////////////////////////////////
  //
  // 	setPermissions
  //
  // 	Platform-specific method to set permissions on a file
  //
  /////////////////////////////////////////////////////////////////////
      
 public static void setPermissions(String  sFile, String sPerms)
         throws IOException
 {
      int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
      int nPerm = 0;
    
      // A null file or permission string makes this a no-op, not an error.
      if ((sPerms == null) || (sFile == null)) return;
      try
      {
          // Parse errors from the permission string are reported with the same message as an
          // invalid permission specification.
          nPerm = getPermissions(sPerms);
      }
      catch ( NumberFormatException e )
      {
          Object[]        args = { sFile, sPerms };

          throw new IOException( OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INCORRECT_PERMISSIONS_SPECIFIED" , args ));
      }
      catch ( IOException e )
      {
          Object[]        args = { sFile, sPerms };

          throw new IOException( OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INCORRECT_PERMISSIONS_SPECIFIED" , args ));
      }
      switch (curPlatformGroup)
      {
      case OiixPlatform.MS_PLATS:
          try
          {
              OiipwWin32NativeCalls.chmod(sFile,nPerm);
          }
          catch 	(OiilNativeException e) 
          {
              throw new IOException(getPermissionErrorMessage(e.getMessage(),sFile, sPerms));
          }
          break;
      case OiixPlatform.UNIX:
          try
          {
              OiipuUnixOps.chmod(sFile,nPerm);
          }
          catch 	(OiilNativeException e) 
          {
              throw new IOException(getPermissionErrorMessage(e.getMessage(), sFile, sPerms));
          }
          break;
          // Platform groups other than Windows and Unix parse the permission but never apply it.
          default:
           break;     
      }
      return;
  }
  
  //========================================================================
  //
  //  <U> sFile   name of the file/directory to record the group and owner
  //              information on
  //  <U> sOwner  Name of the user to be set as the owner
  //  <U> sGroup  Name of the group to be set as the group ownership
  //  Returns an integer indicating the status of the operation; 0 when
  //  nothing was changed
  //
  //========================================================================
    public static int chown(String sFile, String sOwner, String sGroup)
    throws IOException
   {
        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
        if (sFile == null) return 0;
        switch (curPlatformGroup)
        {
            case OiixPlatform.UNIX:
                // Ownership is changed only on Unix and only when an owner or group is given.
                // Every other case returns 0.
                if ((sOwner != null) || (sGroup != null))
                {
                    try
                    {
                        return OiipuUnixOps.chown(sFile,sOwner,sGroup);
                    }catch (OiilNativeException e) {
                        throw new IOException(getOwnerErrorMessage(e.getMessage(),sFile, sOwner, sGroup));
                    }
                }
        }
        return 0;
    }

  /**
          Retrieve the drive name with highest free disk space


      @returns the drive name


      @throws no exceptions
    */
    public String getMaxFreeVolume()
    {
      // getAllFixedVolumeNames never returns null, so an empty list is the case that actually
      // gives null here.
      Vector    vols = getAllFixedVolumeNames();
      if ( vols == null)
      {
          return null;
      }
      
      int       size = vols.size();
      if ( size == 0 )
      {
        return null;
      }
      
      // Ties keep the earlier volume in list order, since only a strictly larger free space
      // replaces the current choice.
      String    maxFreeDrive = (String)vols.elementAt(0);
      long      maxFree = getVolumeFreeSpace( maxFreeDrive);
      for ( int i = 1; i < size; i++ )
      {
        String    currentVol = (String)vols.elementAt(i);
        
        long      free = getVolumeFreeSpace(currentVol);
        if ( free > maxFree )
        {
          maxFree = free;
          maxFreeDrive = currentVol;
        }
      }
      return maxFreeDrive;
    }
      


  /**
        Returns the platform specific default directory


    @param location Path under which the default is constructed

    @returns the default platform specific directory
      

    @throws no exceptions
  */
    public String getDefHomeLocation( String location)
    {
      String        defHomeDrive = System.getProperty("user.home", "");
      String  defHomeLoc = location;
      int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
      String    sOracleBase = OiixEnvironmentOps.getEnv("ORACLE_BASE");
      
      // A non-blank ORACLE_BASE takes priority as the base on every platform. Otherwise Windows
      // uses the fixed volume with the most free space, with "c:" as a fallback, and Unix uses
      // user.home.
      if((sOracleBase == null) || (sOracleBase.trim().length() <= 0))
      {
        switch ( curPlatformGroup)
        {
          case OiixPlatform.MS_PLATS:
             defHomeDrive = getMaxFreeVolume();
             if ( defHomeDrive == null)
             {
                defHomeDrive = "c:";
             }
             // Separators are made forward slashes before getStandardForm and concatPath combine
             // the drive and location, and the result is converted back to native form at the end.
             defHomeDrive = defHomeDrive.replace('\\', '/');
             defHomeLoc = defHomeLoc.replace('\\', '/');
             break;
        }
      }
      else
      {
        defHomeDrive = sOracleBase;
      }
      defHomeDrive = OiixPathOps.getStandardForm( defHomeDrive);
      defHomeLoc = OiixPathOps.getStandardForm( defHomeLoc);
      defHomeLoc = OiixPathOps.concatPath( defHomeDrive, defHomeLoc);
      defHomeLoc = OiixPathOps.getNativeForm( defHomeLoc);
      return defHomeLoc;
   
    }
    
    
  /**
        Returns the platform specific default base directory


    @returns the default platform specific base directory
      

    @throws no exceptions
  */

  public String getDefBaseLocation()
  {
    String defHomeDrive = System.getProperty("user.home", "");
    // The default base is app/<user.name> under the chosen root. If user.name is unset it is just
    // "app/".
    String defHomeLoc = "app" + File.separator +
        System.getProperty("user.name", "");

    int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

    switch (curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
       defHomeDrive = getMaxFreeVolume();
       if ( defHomeDrive == null)
       {
          defHomeDrive = "c:";
       }
       defHomeDrive = defHomeDrive.replace('\\', '/');
       defHomeLoc = defHomeLoc.replace('\\', '/');
       break;
    }

    defHomeDrive = OiixPathOps.getStandardForm(defHomeDrive);
    defHomeLoc = OiixPathOps.getStandardForm(defHomeLoc);
    defHomeLoc = OiixPathOps.concatPath(defHomeDrive, defHomeLoc);
    defHomeLoc = OiixPathOps.getNativeForm(defHomeLoc);
    return defHomeLoc;

  }

  /**
          Check to see if the filesystem is case sensitive.


      @returns True if the filesystem is case sensitive, False otherwise.


      @throws no exceptions
    */
  public static boolean isCaseSensitive()
  {
    boolean       caseSensitive = false;

    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

    switch ( curPlatformGroup)
    {
      case OiixPlatform.UNIX:
        caseSensitive = true;
      break;

      default:
        caseSensitive = false;
    }
    return caseSensitive;
  }

  
  /**
        Check to see if both the locations point to the same file.


    @param loc1 String representation of the first file.
    @param loc2 String representation of the second file.


    @returns True if the both the locations are the same, False otherwise.


    @throws no exceptions
  */
  public boolean areLocsSame(String loc1, String loc2)
  {
    return equalPathStrs( loc1, loc2);
  }

  /**
        Appends a trailing separator to the path if it has none.
  */
  public String   directorify( String path)
  {
    if( !path.endsWith(File.separator))
        path =  path + File.separatorChar;

    return path;
  }
  
  
  /******************************************************************************
      Retrieve the volume name (drive on w95)
      
      
      <N> path   a possible file or directory path
      
      
      @return the volume name (drive on w95) volume name on which path resides.
              null if no such volume
      
      
      @throws n/a
  ******************************************************************************/
  public String getVolumeName(String path)
  {
    String      sPath = new String(OiixPathOps.getNativeForm(path));
  
    sPath = directorify(sPath);
    String volume = null;
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

    switch (curPlatformGroup)
    {
        // The Windows volume is everything up to and including the first separator, uppercased,
        // e.g. "c:\app\x" gives "C:\". Since directorify runs first, a separator is always
        // present.
        case OiixPlatform.MS_PLATS:
            int nIndex = sPath.indexOf(File.separatorChar);
            if (nIndex == -1)
             volume = sPath.toUpperCase() + File.separatorChar;
            else
             volume = sPath.substring(0, nIndex + 1).toUpperCase(); 
            break;
        case OiixPlatform.UNIX:
                    // canonicalize the path
            try
            {
              // If canonicalization fails, the path is used as given.
              sPath = OiixPathOps.getCanonicalPath( sPath);
            }
            catch( IOException e) {}

            String[] list = new String[0];
            
            // When the volume list cannot be read, the list stays empty and the result falls back
            // to "/".
            try
            {
            	  list = OiipuUnixOps.ssGetVolList();
            }catch (Exception e) {
            	e.printStackTrace();
            }
                    
            sPath     = sPath.trim();
    
            if (!sPath.startsWith("" + File.separatorChar))
                sPath = File.separatorChar + sPath;
            if (!sPath.endsWith("" + File.separatorChar))
                sPath = sPath + File.separatorChar;
    
            Vector matchList = new Vector();
                    
            int           size = list.length;
            for ( int i=0; i<size; i++ )
            {
              // Mount points are matched against the path after a trailing separator is added, so
              // "/u01" does not match "/u010/x". The root "/" is skipped here and used only as the
              // fallback.
              String  vName = new String(list[i]);
                    
                    // Skip the root directory
              if ( vName.equals("/") )
              {
                continue;
              }
                    
              if ( ! vName.endsWith("" + File.separatorChar ))
              {
                vName += File.separatorChar;
              }

              if ( sPath.startsWith(vName))
              {
                matchList.addElement(list[i]);
              }
            }
    
            String        vol = "";
    
            // Among all mount points that prefix the path, the longest is the most specific one.
            // With "/u01" and "/u01/app" both matching "/u01/app/x", "/u01/app" is chosen.
            for ( int i=0; i<matchList.size(); i++ )
            {
              String  elem = (String)matchList.elementAt(i);
                        
                // Select the longest pathname as the match
              if ( elem.length() > vol.length() )
              {
                vol = (String)matchList.elementAt(i);
              }
            }
    
            volume = new String(vol);
    
              // if the length is zero then the root directory is the volume
            if ( volume.length() == 0 )
            {
              volume = "/";
            }
    
            break;
                    
                    
        // For platform groups other than Windows and Unix the result stays null, which
        // isSpaceAvailable treats as enough space.
        default:
            // platform not supported
    }
    return volume;
  }

  private static void tokenPathValidation(String sProdHome, String DELIMS, String NOTALLOWEDCHARS)
  throws OiipgPathException{
    // Each element between delimiters must contain none of the forbidden characters. If the whole
    // element is forbidden characters there is no token at all; otherwise the first token is
    // shorter than the element. Either case is rejected.
    StringTokenizer       st = new StringTokenizer(sProdHome, DELIMS);

    // The result of countTokens is discarded and has no effect on the loop.
    st.countTokens();

    while (st.hasMoreTokens())
      {
        String                elem = st.nextToken();

        StringTokenizer       st1 = new StringTokenizer(elem, NOTALLOWEDCHARS);

        if (!st1.hasMoreTokens())
          {
            throw new OiipgPathException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_INVALID"), OiipgPathException.INVALID_PATH);
          }

        String                pathPortion = (String)st1.nextToken();

        if (pathPortion.length() != elem.length())
          {
           throw new OiipgPathException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_INVALID"), OiipgPathException.INVALID_PATH);
          }
      }



  }
  /**
        Function to validate the path specified for OUI


    @params sProdHome the path on UNIX

       
    @returns sProdHome
  */
  public static String validatePathUnix(String sProdHome)
  throws OiipgPathException
  {
    // if UNIX
    if (sProdHome.length() < 1)
      throw new OiipgPathException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_INVALID"), OiipgPathException.INVALID_PATH);

    // Only absolute Unix paths are accepted, and "/" by itself is returned unchanged.
    if (sProdHome.charAt(0) != '/')
      throw new OiipgPathException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_INVALID"), OiipgPathException.INVALID_PATH);
    if (sProdHome.length() == 1)
    	return sProdHome;
    // The path is unescaped and canonicalized before validation, and that normalized form is what
    // gets returned.
    sProdHome=OiixPathOps.unEscape(sProdHome);
    sProdHome=OiixPathOps.getUnexpandedCanonicalPath(sProdHome);
    // The leading '/' is dropped so the tokenizer sees only the path elements. Because '/' is both
    // the delimiter and a forbidden character, it never appears inside an element.
    String sPath = sProdHome.substring(1);
    String DELIMS = "/";

    String NOTALLOWEDCHARS = "/*?\"<>|:";
    tokenPathValidation(sPath, DELIMS, NOTALLOWEDCHARS);
    return sProdHome;

  } // end validatePathUnix




  /**
        Function to validate the path specified for OUI on W32


    @params sProdHome the path on W32

       
    @returns sProdHome
  */
  public static String validatePathW32(String sProdHome)
  throws OiipgPathException
  {

    // if NT
    if ((sProdHome.length() < 2))
      throw new OiipgPathException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_INVALID"), OiipgPathException.INVALID_PATH);


    // prod home dir doesnt have Drive letter
    if ((Character.isLetter(sProdHome.charAt(0)) != true ) || (sProdHome.charAt(1) != ':'))
      {
        throw new OiipgPathException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_INVALID"), OiipgPathException.INVALID_PATH);
      }
    // prod Home = Just a drive letter
    if (sProdHome.length() == 2 )
    	return sProdHome;
    sProdHome=OiixPathOps.unEscape(sProdHome);
    sProdHome=OiixPathOps.getUnexpandedCanonicalPath(sProdHome);
    // The drive prefix such as "c:" is removed first, so any further ':' in the remainder counts
    // as a forbidden character.
    String sPath= sProdHome.substring(2);

    String DELIMS = "\\";
    String NOTALLOWEDCHARS = "/*?\"<>|:";
    tokenPathValidation(sPath, DELIMS, NOTALLOWEDCHARS);
    return sProdHome;
  } // end validatePathW32


  /**
        Function to validate the path specified for OUI


    @params sProdHome the path

       
    @returns sProdHome
  */
  public static String validatePath(String sProdHome)
  throws OiipgPathException
  {

    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

    if (sProdHome == null)
       throw new OiipgPathException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_EMPTY"), OiipgPathException.EMPTY_PATH);


      // The path is trimmed before validation, so surrounding whitespace never reaches the
      // platform checks. For platform groups other than Windows and Unix, the trimmed value is
      // returned with no further checks.
      sProdHome = sProdHome.trim();
    if (sProdHome.equals(""))
       throw new OiipgPathException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_EMPTY"), OiipgPathException.EMPTY_PATH);

    switch (curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
              sProdHome = validatePathW32(sProdHome);
              break;
      case OiixPlatform.UNIX:
              sProdHome = validatePathUnix(sProdHome);
              break;
    }

    return sProdHome;
  }



  /**
        Check to see if the path specified can be writable.


    @param the path

     
    @returns The  path on success and throws exception otherwise
  */

  public static String checkWritablePath(String sProdHome)
                   throws OiipgPathException {

    sProdHome = validatePath(sProdHome);

    // The path is a valid path. Verify if it is writable
    File f = new File(sProdHome);

    // If the directory (or any of its parents) doesn't exist, creating the
    // directory will create all nonexistent parent directories
    if(!f.exists())
    {
       try{
        String sExistPath = OiixFileOps.createDirForDest(sProdHome);
        if (!f.exists())
        {
            // Creation reported no error but the directory still does not exist, so this is
            // reported as a permission failure.
            throw new IOException("");
        }

        // delete the directory and all its parents that exist by default
        OiixFileOps.recdelete(sExistPath , sProdHome);

      }
      catch (Exception ie ) {
         String sMsg = OiixResourceBundle.getString(
             "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_PERM");
         String[] obj = new String[1];
         obj[0] = sProdHome;
         sMsg = MessageFormat.format(sMsg, obj);
         throw new OiipgPathException(sMsg, OiipgPathException.PERM_PATH);
       }

    }
    else
    {
      FileOutputStream oStream  = null;
      // An existing directory is tested by creating a scratch file in it. The file is deleted
      // afterwards; if it already existed it is overwritten and then removed.
      String sTestFileName = sProdHome + File.separator + "$$$1$$.$$$";

      File tempFile = new File(sTestFileName);

      try {
          oStream = new FileOutputStream(tempFile);
      }
      catch(IOException ie)
      {
          String sMsg = OiixResourceBundle.getString(
              "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PATH_PERM");
          String[] obj = new String[1];
          obj[0] = sProdHome;
          sMsg = MessageFormat.format(sMsg, obj);
          throw new OiipgPathException(sMsg, OiipgPathException.PERM_PATH);
      }
      try
      {
        if (oStream != null) oStream.close();
      }
      catch (IOException ie) { }

      if(tempFile.exists())
        tempFile.delete();
    }

    return sProdHome;

  }

   /**
         This method checks if necessary space is

        available on  the volume which has the location
        passed as argument


     @param needed amount of disk space needed
     @param location the install home location

     @throws no exceptions
   */
  public static boolean isSpaceAvailable( long needed,

                                     String location)
  {
      OiipgFileSystem   pgFS = new OiipgFileSystem();

        // get the volume id
      String sVolume = pgFS.getVolumeName( location);

        // Get the available space on the volume
      boolean   bAvailable = true;

      if (sVolume != null)
      {

        // A -1 for a missing volume is always less than or equal to a non-negative need, so it
        // reads as no space.
        long availble = pgFS.getVolumeFreeSpace( sVolume);

        // The volume must have strictly more than the needed amount, so equal counts as not
        // available. When no volume is found, space is assumed to be available.
        if( availble <= needed )
        {
          bAvailable = false;
        }
      }
      return bAvailable;
  }



  /******************************************************************************
    This method creates directories

    @param location Path to be created
    @param sOwner The directory's owner. Specify null, to omit this
                  part of the operation
    @param sGroup The directory's group. Specify null, to omit this
                  part of the operation
    @return true if successful, false otherwise

  ******************************************************************************/

   public static boolean mkdirs(String location, String sOwner, String sGroup)
        throws IOException, OiifbCancelException
   {
    
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
    boolean bRet = true;
    // An empty owner or group counts the same as null: the matching native step is skipped and ""
    // is passed in its place.
    boolean bSetOwner = ((sOwner != null) && (!sOwner.equals("")));
    if (!bSetOwner)
    	sOwner = "";
    boolean bSetGroup = ((sGroup != null) && (!sGroup.equals("")));
    if (!bSetGroup)
    	sGroup = "";

    switch (curPlatformGroup)
    {
      // Missing directories are collected from the deepest one upward until an existing ancestor
      // is found, then created from the top down, so each new level can get the requested owner
      // and group.
      case OiixPlatform.UNIX: 
        // As JRE creates the components of a path hierarchy one by one,
        // we might have to change the owner/group for all the newly created 
        // directories. Hence first collect all the new directories, get into 
        // the stack and then create directories.
        Vector vCreateDir = new Vector (5, 5);
        String str = location;
        
        File parentdir;

        //Get all the newly created directories in stack
        while(str != null)
        {
           parentdir = new File (str);
           if (parentdir.exists())
           {
               break;
           }
           vCreateDir.addElement(str);
           str = parentdir.getParent();
        }
        //Create directories, get all directories into array
        int nSize = vCreateDir.size();
        int nIdx = nSize - 1;
        // The loop runs from the outermost missing directory (last index) down to the requested
        // one (index 0).
        while (nIdx >= 0)
        {
            //Get the directory to be created
            String sLocation = (String)vCreateDir.elementAt(nIdx);
            try 
            {
            	int iRetVal = OiipuUnixOps.ssMkDir(sLocation, bSetOwner, sOwner, bSetGroup, sGroup);                                            
            	if (iRetVal == -1)
            	{
            		bRet = false;
            		break;
            	}
          	}catch (OiilNativeException e) {
              String sErr = e.getMessage();
              // After this native error the parent is checked for write access and disk space. If
              // both checks pass, the directory still could not be created, so a generic
              // creation failure is reported.
              if ( sErr.equalsIgnoreCase("S_UNABLE_TO_CREATE_DIR") )
              {
            	File  f1 = new File(location);
          	    String sParent = f1.getParent();
          	    try
          	    {
          	    	// Only the parent of the final location is probed, not the parent of the
          	    	// directory that failed.
          	    	checkWritablePath(sParent);
          	    	OiixFileOps.validateDiskSpace(0,location);
          	    }
          	    catch(OiipgPathException e1)
          	    {
          	    	Object[] args = { location, sParent };
          	    	throw new IOException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_UNABLE_TO_CREATE_DIR_READ_ONLY" , args ));
          	    }
          	    // parent is writable and has space: report the creation failure
          	    Object[] args = { sLocation };
          	    throw new IOException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_UNABLE_TO_CREATE_DIR_GEN" , args ));
              }
              else if (sErr.startsWith("S_OWNER"))
              {
            	  sErr = getOwnerErrorMessage(sErr, location, sOwner, sGroup);
            	  Object[] args = { sErr };
            	  throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_UNABLE_TO_SET_DIR_PROPS" , args));
              }
              else
              {
            	  // The native message is used as a resource key for the generic error text.
            	  Object[] args = { location, sOwner, sGroup, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", e.getMessage()) };
            	  throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_UNABLE_TO_SET_DIR_PROPS_GEN" , args));
              }
           }     
            nIdx--;
        }
        break;
        // Windows and any other platform group go straight to the plain recursive create. Owner
        // and group are ignored there, and a directory that already existed counts as success.
        case OiixPlatform.MS_PLATS:
        default:
        File  f = new File(location);
        mkdirs( f);
        if( !f.exists() )
        {
        	Object[] args = { location };
        	throw new IOException(OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_UNABLE_TO_CREATE_DIR_GEN" , args ));
        }
      }
      return bRet;
   }

  /**
        This method creates a  path


    @param fPath Path to be created

                   
    @returns true if the directory was created, otherwise, false
  */
  public static boolean mkdirs( File fPath)
  {
    // An existing path returns false even though nothing failed, so callers must check existence
    // rather than rely on this result.
    if ( fPath.exists())
    {
      return  false;
    }
    
    if ( fPath.mkdir())
    {
        return true;
    }

    String        parent = fPath.getParent();
    File          fParent = (parent != null) ? new File ( parent) : null;
    // If the first mkdir fails, the parents are created recursively and mkdir is tried once more.
    // A null parent, meaning the root was reached, yields false.
    return  ((parent != null) && mkdirs( fParent)) && fPath.mkdir();
  }


  
  /**
        Returns the drives of the system on Windows


        @returns the DirectoryDrive array on Windows, null otherwise. A DirectoryDrive
                 represents the name and description of the drive
  */

  public DirectoryDrive[] getDirectoryDrives()
  {
      int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

      switch (curPlatformGroup)
      {
          case OiixPlatform.MS_PLATS:
              return getW32Drives();
              
          case OiixPlatform.UNIX:
              return null;

          default:
              return null;
      }

  }

  
  /**
        Retrieve all the volume (drive on w95)names


      @returns the names of the drives or 
               empty array if no drive available for the current technology


      @throws no exceptions
    */
   public String[] getAllVolumeNames()
   {
      int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

      switch (curPlatformGroup)
      {
        case OiixPlatform.MS_PLATS:
          return getW32VolumeNames();

        case OiixPlatform.UNIX:
          return getUnixVolumeNames();

        default:
          return new String[0];
      }

   }

   public Vector getAllFixedVolumeNames()
   {
     Vector        fixedDrives = new Vector();
     
     String[] allDrives = getAllVolumeNames();
     
      for (int i = 0; i < allDrives.length; i ++)
      {
          // enumerate the drive type as fixed (3)
          if (getVolumeType(allDrives[i]) == 3 )
          {
              fixedDrives.addElement(allDrives[i]);
          }
     }
     
     return fixedDrives;
   }

   public Vector getAllFixedOrRemoteVolumeNames()
   {
     Vector        drives = new Vector();
     
     String[] allDrives = getAllVolumeNames();
     
      for (int i = 0; i < allDrives.length; i ++)
      {
       // enumerate the drive type as fixed (3) or remote (4)
       int     type = getVolumeType(allDrives[i]);
       if (  type == 3 
          || type == 4 
          )
       {
        drives.addElement(allDrives[i]);
       }
     }
     
     return drives;
   }
  
  /**
        Retrieve the type of a given disk drive


    @params a Non-null, non-empty string that is expected to be a drive name

     
    @returns the type of the drive
             -1 on all others

    @throws no exceptions
  */
  public int getVolumeType( String driveName)
  {
      int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

      switch (curPlatformGroup)
      {
          case OiixPlatform.MS_PLATS:
              return getW32VolumeType(driveName);

          case OiixPlatform.UNIX:
              // we don-t keep track of volume types for unix, report fixed
              return 3;

          default:
              return -1;
      }

   }
      
     /**
         Get the total volume space (does not accept null) (drive on w95)


      @param  driveName The drive to retrieve its total size
             

      @returns The total space in bytes
               -1 if the drive does not exist


      @throws no exceptions
    */

    public long getVolumeTotalSpace(String driveName)
    {
      File  f = new File(driveName);
      if( f.exists() )
      {
        return f.getTotalSpace();
        }
        else
        return -1;
    }

    /**
        Returns true if the current installer is running on Windows Platform
        False otherwise
    **/
        
    public static boolean ignoreCaseInPath()
    {
    	      int curPlatId = OiixPlatform.getCurrentPlatform();
    	      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

    	      switch (curPlatformGroup)
    	      {
    	          case OiixPlatform.MS_PLATS:
    	              return true;
    	          case OiixPlatform.UNIX:
    	              return false;
    	          default:
    	              return false;
    	     }
    }
    
    public static boolean isParentDirOf(File fParent, File fChild)
    {
    	// Both paths are canonicalized before the comparison, and a file counts as its own parent
    	// because the walk starts at the child itself. A canonicalization error returns false.
    	if ( !fParent.isDirectory())
    	{
    		return false;
    	}
    	File f = null;
    	try
    	{
    		fParent = fParent.getCanonicalFile();
    		f = fChild.getCanonicalFile();
    	}
    	catch(IOException e)
    	{
    		return false;
    	}
    	while(f != null)
    	{
    		if( f.equals(fParent))
    		{
    			return true;
    		}
    		f = f.getParentFile();
    	}
    	return false;	
    }
    
    
    public static String getPathAsDirectory(String sPath)
    {
    	File fPath = new File(sPath);
    	String sRet = null;
    	if ( !fPath.isAbsolute())
    	{
    		return sPath;
    	}
    	int curPlatId = OiixPlatform.getCurrentPlatform();
  	    int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

  	    switch (curPlatformGroup)
  	    {
  	    	case OiixPlatform.MS_PLATS:
  	    		// On Windows an absolute path is made usable as a relative directory name by
  	    		// replacing every ':' with '_', e.g. "c:\app" becomes "c_\app". Relative paths are
  	    		// returned unchanged.
  	    		sRet = sPath.replace(':', '_');
  	    		break;
  	        default:
  	            sRet = sPath;	
  	     }
  	    return sRet;
    }
  /**
        Check to see if two path strings point to the same file.
                


    @param loc1 String representation of the first file.
    @param loc2 String representation of the second file.


    @returns True if the both the string pointing to the same file,False otherwise.


    @throws no exceptions
  */
  public static boolean equalPathStrs( String loc1, String loc2)
  {
    boolean       retVal = false;
    
    if ( loc1 == null || loc2 == null)
    {
      return retVal;
    }
    
    try
    {
      // Comparison is done on canonical paths and is case-insensitive except on Unix. Any error is
      // printed and the result is false, the same as for a null argument.
      new File( loc1);
      new File( loc2);
      String  loc1Path = OiixPathOps.getFileCanonicalPath( loc1);
      String  loc2Path = OiixPathOps.getFileCanonicalPath( loc2);
      
      if ( isCaseSensitive())
      {
        retVal = loc1Path.equals( loc2Path);
      }
      else
      {
        retVal = loc1Path.equalsIgnoreCase( loc2Path);
      }
    }
    catch (Exception e )
    {
      System.err.println( "Error in equalPathStrs :" + e.getMessage());
    }
    
    return retVal;
  }   
  /**
        Retrieve the free space available (drive on w95)


      @param the name of the drive

      @returns the usable space in bytes, or -1 if the drive does not exist


      @throws no exceptions
    */



    public long getVolumeFreeSpace(String driveName)
    {
      File    f = new File(driveName);
      long	freeSpace = 0;
      
      // if no usable space is reported on Windows, ask the cluster ops
      // for the free space (in KB) on the local node
      if( f.exists() )
      {
    	// getUsableSpace reports space available to this JVM, which can be smaller than the raw
    	// free space on the volume.
    	freeSpace = f.getUsableSpace();
    	
		// When Windows reports zero or less, the cluster call returns kilobytes, so the value is
		// multiplied by 1024 to get bytes. If that call fails, the exception is only logged and
		// the value stays 0.
		if (freeSpace <= 0 && OiixFunctionOps.isPlatformWindows()){
	      	try{		      		
	    		freeSpace = OiipgClusterOps.getFreeSpaceOnNode("localnode", driveName);
	    		freeSpace = freeSpace * 1024;
	    	} catch( OiipgRemoteOpsException e ) {
	    		OiiolTextLogger.appendException(e);
	    	}
		}
	    
        
      }
      else
      {
        // A path that does not exist reports -1, which callers comparing free space treat as
        // smaller than any real volume.
        freeSpace = -1;
      }
      
      return freeSpace;
    }

    /**
      Retrieve the remaining quota for the user

       @param the path in which the binary will be installed

        @returns the remaining quota in MB on UNIX, 0 on other platforms


        @throws Throwable if the quota cannot be determined
      */

    public static long getUserQuota(String sPath)
    throws Throwable
    {
      long remainingQuota = 0;
      if (OiixFunctionOps.isPlatformUnix())
      {
        remainingQuota = getUserQuotaForUnix(sPath);
      }
      else
      {
        remainingQuota = 0;
      }
      
      return remainingQuota;
    }
    
    private static void processErrorMessage(String command, Exception ex) throws Throwable
    {
    	// The failure is rethrown as a plain Throwable that carries the command text and keeps the
    	// original exception as its cause.
    	Throwable ioe = new Throwable("Command: " + command + 
                                  " Error: " +
                                  ex.getMessage());
    	ioe.initCause(ex);    	    
      throw ioe;

    }

    private static String getVolumeNameForUnix(String sPath, String fileName) throws Throwable
    { 
      String line = null;
      BufferedReader reader = null;

      // This string is only used in error messages; the process actually run passes the path to
      // awk as a variable, so shell metacharacters in the path are not interpreted.
      String command = "awk '$2 == \"" + sPath + "\"' " + fileName + " | " +
                       "awk '{print $1}'" ;
      try
      {
        // the path is handed to awk as a variable, not spliced into a shell command
        Process p = Runtime.getRuntime().exec(new String[] {"awk", "-v", "p=" + sPath, "$2 == p {print $1}", fileName});

        // The process is waited on before its output is read, so a long output that fills the pipe
        // buffer could block here.
        p.waitFor();

        reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
        
        // Only the first matching line is kept; a null or blank result is turned into a "not
        // mounted" error below.
        if ((line = reader.readLine()) != null){}
      }
      catch (Exception ex)
      {
        processErrorMessage(command,ex);
      }
      
      finally
      {
          if (reader != null)
               reader.close();
      }
        
      if (line == null || line.trim().equals(""))  
      {
    	  processErrorMessage(command, new Exception("The filesystem is not available or not mounted"));
      }
      
      return line;
          
    }
      
    private static String formatDriveName (String dir, int platGroup, String fileName) throws Throwable 
    {
    	// On Windows the drive part is everything before the first ':', e.g. "d:\oracle\home"
    	// becomes "d:". Every other platform group is resolved through the mount table.
    	if (platGroup == -3)
    	{
    		// keep the part before the first ':' and append ':'
    		return (dir.split(":")[0] + ":");
    	}
    	else 
    	{  
         return getVolumeNameForUnix(dir, fileName);
    	}
    }
    
    private static long getUserQuotaForUnix(String  sPath)
    throws Throwable
    { 
      String    line = null;
      String fileName = null;
      int count = 0;
      boolean found = false;
      long softLimit = 0;
      long used = 0;
      long remaining = -1;

      int curPlatId = OiixPlatform.getCurrentPlatform();	   
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);

      // fileName stays null outside the Unix group, so getVolumeNameForUnix would be handed a null
      // table name if this path were reached there.
      if (curPlatformGroup == OiixPlatform.UNIX)
      {
          if (OiixFunctionOps.isPlatformLinux())
          {
          	fileName = "/etc/mtab";
          }
          else
          {
          	fileName = "/etc/mnttab";
          }
      }
      
      String volumeName = formatDriveName(sPath, curPlatformGroup, fileName);

      String command = "quota -u";

      BufferedReader reader = null;
      
      try
      {
        Process p = Runtime.getRuntime().exec(new String[] {"sh", "-c", command});
        p.waitFor();
        reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

        // Each non-blank output line bumps count; a line exactly equal to the volume name is only
        // accepted at an even count, and the line after it holds the usage figures.
        while ((line = reader.readLine()) != null)
        {
           if (line.trim().equals(""))
           {
              continue;
           }
           else
           {
               if (count > 0)
               {
                   // we are looking for the line before the quota line
                   if ((count % 2 == 0) && (line.equals(volumeName)))
                   {
                       found = true;
                       count ++;
                       continue;
                   }

                   // this is the line with the quota details
                   if (found)
                   {
                       // The first two numbers are taken as blocks used and the soft limit;
                       // (softLimit - used) / 1024 gives the remainder, e.g. 500000 and 1524000
                       // give 1000. A line with fewer than two numeric fields throws and is
                       // reported through processErrorMessage.
                       String[] tokens = line.trim().split("\\s+");
                       used = Long.parseLong(tokens[0]);
                       softLimit = Long.parseLong(tokens[1]);
                       remaining = (softLimit - used)/1024;
                       break;
                   }   
               }

               count ++;
           }
        }
      }
      catch (Exception ex)
      {
              processErrorMessage(command, ex);         
      }
      finally
      {
        if (reader != null)
          reader.close();
      }
      
      // If the volume never appears in the quota output, the call always fails instead of
      // returning the initial -1.
      if (!found)
      {
    	  processErrorMessage(command, new Exception("Quota is not enabled in the directory: " + sPath));
      }

      return remaining;

    }

    /**
          The Fully Qualified path of scratch directory.


      @returns Full path to scratch directory.
    */
    public static  String getTempLoc()
    {
      return System.getProperty( "oracle.installer.scratchPath");
    }


    // WIN32 SPECIFIC FILE SYSTEM METHODS

    /**
          Get all the windows drives (W95)


      @returns If successful, an array of DirectoryDrive otherwise, null

      @throws no exceptions
    */
    private DirectoryDrive[] getW32Drives()
    {
      try
      {
        String[]      dStrings = OiipwWin32NativeCalls.GetLogicalDrives();
        DirectoryDrive[]  drives = new DirectoryDrive[dStrings.length];

        for ( int i = 0; i < dStrings.length; i++ )
        {
          // Each logical drive letter becomes a root such as "C:\" with an empty description. Any
          // native failure returns null, not an empty array.
          drives[i] = new DirectoryDrive( dStrings[i] + ":\\", "");
        }
        return drives;
      }
      catch ( Exception e )
      {
        return null;
      }
    }

    private String[] getW32VolumeNames()
    {
      try
      {
        return OiipwWin32NativeCalls.GetAllDrives();
        
        
      }
      catch ( Exception e )
      {
        return new String[0];
      }
    }

    private int getW32VolumeType( String driveName)
    {
      try
      {
        return OiipwWin32NativeCalls.GetDriveTypeInfo( driveName);
      }
      catch ( Exception e )
      {
        return -1;
      }
    }

    private long getW32VolumeTotalSpace( String driveName)
    {
      return getVolumeTotalSpace(driveName);
    }

    private long getW32VolumeFreeSpace(String driveName)
    {
      return getVolumeFreeSpace(driveName);
    }
    
    public static void clearInfo()
    {
      OiipuFileSystemInformation.clearDiskInfo();
    }

    // END WIN32 SPECIFIC METHODS


    // UNIX SPECIFIC FILE SYSTEM METHODS

    private String[] getUnixVolumeNames()
    {
      try
      {
    	String[] list = new String[0];
      
        try
        {
          list = OiipuUnixOps.ssGetVolList();
        }catch (Exception e) {
      	    e.printStackTrace();
        }
        
        if( OiixInstallUtil.isDebug() )
        {
          // This prints the array reference, not the volume names.
          System.out.println( "OiipgFileSystem::Volume names "+list);
        }
    
        return list;
      }
      catch ( Exception e )
      {
      	  return new String[0];
      }
    }

    private long getUnixVolumeTotalSpace(String volName)
    {
      return getVolumeTotalSpace(volName);

      }


    private long getUnixVolumeFreeSpace( String volName)
    {
      return getVolumeFreeSpace( volName);
    }


    // END UNIX SPECIFIC FILE SYSTEM METHODS
    
    /**
     * Utility function to register a file to be deleted.
     * Only works under Windows at this time
     * @param f File to be deleted at shutdown
     */
    public static void registerFileToDelete(File f)
    {
      int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
      
      switch (curPlatformGroup)
      {
          case OiixPlatform.MS_PLATS:
                try
                {
                    OiipwWin32NativeCalls.registerFileToDelete(f.getCanonicalPath());
                }catch (Exception e) {}
              break;
      }
    }
    
    /**
     * The message key depends on which parts were given: owner and group, owner only, or otherwise
     * the group-only form. The native error key is resolved into text and inserted into that
     * message.
     */
    private static String getOwnerErrorMessage(String sErr, String sFile, String sOwner, String sGroup)
    {
     String sErrID ;
     if ((sOwner != null) && (!sOwner.equals("")))
     {
    	 if ((sGroup != null) && (!sGroup.equals("")))
        {
            sErrID = "S_OWNERSHIP_ERROR_OWNER_GRP";
        }
        else
                sErrID = "S_OWNERSHIP_ERROR_OWNER";
     }
     else
     {
        sErrID = "S_OWNERSHIP_ERROR_GRP";
     }
     Object[] args = { sFile, sOwner, sGroup, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sErr) };
     return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sErrID , args);
    }
    
    private static String getPermissionErrorMessage(String sErr, String sFile, String sPerms)
    {
      String sErrID = "S_PERMISSIONS_NOT_SET";    
      Object[] args = { sFile, sPerms, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sErr) };
      return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sErrID , args);
    }
 
 /*
  * Convert a string permission to an integer permission.
  */   
  private static int getPermissions( String filePermissions )
        throws NumberFormatException, IOException
  {
      // The string is read as octal, so "0644" and "644" both give 420, and "755" gives 493. Null
      // or blank falls back to 0644, and digits 8 or 9 throw NumberFormatException.
      int nPerm = 420;
      if(filePermissions == null )
      {
    	  filePermissions = "0644";  
    	  
      }
      else
      {
    	  filePermissions = filePermissions.trim();
          if( filePermissions.length() == 0 )
      	  {
            filePermissions = "0644";  
         	
      	  }
      }
      
      Integer numPerm = Integer.valueOf(filePermissions,8);
           
      nPerm = numPerm.intValue();
          
      return nPerm;
  }
  
    /*
     * Gives the destination file the permissions of the source file (UNIX only)
     */
    public static int setPermissionsLike(String sSrc, String sDestn)
                     throws IOException
    {
      int retVal = 0;
      if(sSrc == null)
        return retVal;
      int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
      
      switch(curPlatformGroup)
      {
        case OiixPlatform.MS_PLATS:
          break;
          // do nothing
          
        case OiixPlatform.UNIX:
          {
            int nPerm=0;
            // There is no break after this case, so execution falls into default, which only
            // breaks. The fall-through has no further effect.
            nPerm = getPermission(sSrc);
            retVal = changePermission(sDestn,nPerm);
          }
          
        default:
              break;
                      
     }
     return retVal;
    }
  
    /*
     * Function that is callable for changing the group of the file
     * to the group passed as argument
     */
    public static int changeGroup(String fileName,String group)
    {
        int retVal = 0;
        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
        
        switch(curPlatformGroup)
        {
          case OiixPlatform.MS_PLATS:
            break;
            // do nothing
          case OiixPlatform.UNIX:
            retVal = OiipuUnixOps.chgrp(fileName,group);
          default:
                break;
        }
        return retVal;
    }
    

    /*
     * Function that is callable for changing the owner and group of the file
     * to those passed as argument
     */
    public static int changeOwnerAndGroup(String fileName,String owner,
                                          String group)
    {
        int retVal = 0;
        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
        
        switch(curPlatformGroup)
        {
          case OiixPlatform.MS_PLATS:
            break;
            // do nothing
          case OiixPlatform.UNIX:
                try{
                    retVal = OiipuUnixOps.changeOwnerAndGroup(fileName,owner,group);
                }catch (OiilNativeException natEx) {
                    natEx.printStackTrace();
                }
          default:
                break;
        }
        return retVal;

    }

    /*
     * Function that is called for changing the permission of the file
     * to a permission passed as argument
     */
    public static int changePermission(String fileName,int nFilePerm)
    {
        int retVal = 0;
        
        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
        switch(curPlatformGroup)
        {
          case OiixPlatform.MS_PLATS:
            break;
            // do nothing
          case OiixPlatform.UNIX:
                try
              {
                  // Only the permission bits are kept: setuid, setgid and sticky bits are masked
                  // off. For example 04755 becomes 0755.
                  nFilePerm = nFilePerm & 0777;
                    retVal = OiipuUnixOps.changePermission(fileName,nFilePerm);
              }catch (OiilNativeException natEx) {
                    natEx.printStackTrace();
              }
          default:
                break;
        }
        return retVal;
            
    }
    
    /*
     * Function that is callable to get the permission of the file
     */
    public static int getPermission(String fileName)
    {
        int retVal = 0;

        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
        switch(curPlatformGroup)
        {
          case OiixPlatform.MS_PLATS:
            break;
            // do nothing
          case OiixPlatform.UNIX:
              try
              {
                // On Windows, and whenever the native call fails, 0 is returned. A file copied
                // with setPermissionsLike would then get mode 0.
                retVal = OiipuUnixOps.getPermission(fileName);
              }catch (OiilNativeException natEx) {
                    natEx.printStackTrace();
              }
          default:
            break;
        }
        return retVal;
    }

  public static int sysFunction(String command)
  {
    int retVal = 0;
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
    switch(curPlatformGroup)
    {
      case OiixPlatform.MS_PLATS:
        break;

      case OiixPlatform.UNIX:
        try
        {
          retVal = OiipuUnixOps.sysFunction(command);
        }catch (OiilNativeException natEx) {
              natEx.printStackTrace();
        }
      default:
        break;
    }
    return retVal;
  }
  
  /**
  	This method compares the dot separated versions of two DLL files.

  	@returns a negative value if the first version is lower, 0 if they are
  	         equal, a positive value if the first version is higher
  */
  public static int compareDllVersions( String file1, String file2 )
  throws OiilNativeException
  {
	  String  dll1 = getDllVersion( file1 );
	  String  dll2 = getDllVersion( file2 );
	  StringTokenizer tk1 = new StringTokenizer(dll1, ".");
	  StringTokenizer tk2 = new StringTokenizer(dll2, ".");
	  Integer i1 = null;
	  Integer i2 = null;
	  int compare = 0;
	  // Parts are compared numerically, not as text, so "10" ranks above "9". A part that is not a
	  // number throws NumberFormatException.
	  do
	  {
		  // once either version runs out of parts, the longer one is higher
		  if( !tk1.hasMoreTokens() || !tk2.hasMoreTokens() )
		  {
			  if( tk1.hasMoreTokens() )
			  {
				  return 1;
			  }
			  if( tk2.hasMoreTokens() )
			  {
				  return -1;
			  }
			  return 0;
		  }
		  i1 = new Integer( tk1.nextToken() );
		  i2 = new Integer( tk2.nextToken() );
		  compare = i1.compareTo( i2 );
	  }
	  while( compare == 0 );
	  return compare;
  }
  
  public static String getDllVersion( String sFilename )
  throws OiilNativeException
  {
    return OiipwWin32NativeCalls.getDllVersion( sFilename );
  }
  
  public static String getFixedDllVersion( String sFilename )
  throws OiilNativeException
  {
    return OiipwWin32NativeCalls.getFixedDllVersion( sFilename );
  }
  
  public static boolean isFileInUse( String sFilename )
  throws OiilNativeException
  {
      int curPlatId = OiixPlatform.getCurrentPlatform();
      int curPlatformGroup = OiixPlatform.getPlatGroup(curPlatId);
          
      switch( curPlatformGroup )
      {
          case OiixPlatform.MS_PLATS:
              return OiipwWin32NativeCalls.isFileInUse( sFilename );

          case OiixPlatform.UNIX:
              return false;

          default:
              return false;
      }
  }



    /**
        Create a link (UNIX only)

     @param   source (the link being linked to)
     @param   dest (the name of the link)
    */
  public static int createLink(String source, String dest)
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    if (OiixPlatform.getPlatGroup(curPlatId) == OiixPlatform.UNIX)
    {
        return OiipuUnixOps.createLinkFunction(source, dest);
    }
    
    // The Unix-only operations throw an unsupported-platform exception elsewhere rather than
    // returning a status.
    String[] args = { "createLink", "UNIX" };
	String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION", args);    	               
	throw new OiipgMethodUnsupportedOnPlatformException(message);    	
  }


  /**
        Touch a file (UNIX only)

     @param filename
    */
  public static int touchFile(String filename)
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    if (OiixPlatform.getPlatGroup(curPlatId) == OiixPlatform.UNIX)
	{
		return OiipuUnixOps.touchFileFunction(filename);
    }
   
    String[] args = { "touchFile", "UNIX" };
	String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION", args);    	               
	throw new OiipgMethodUnsupportedOnPlatformException(message);    		
  }


  /**
        Function to execute a make command.
		<br>
		This call raises an exception on platforms other than UNIX
                
     @param   command the make command to execute
     @param   logFile the log file
    */
  public static int executeMakeFile(String command, String logFile)
  {
      
    int curPlatId = OiixPlatform.getCurrentPlatform();
    if (OiixPlatform.getPlatGroup(curPlatId) == OiixPlatform.UNIX)
    {
      return OiipuUnixOps.executeMakeFile(command, logFile);
    }
    String[] args = { "executeMakeFile", "UNIX" };
	String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION", args);
	throw new OiipgMethodUnsupportedOnPlatformException(message);
  }



  /**
        Delete a link (UNIX only)

     @param linkPath
    */
  public static int deleteLink(String linkPath)
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    if (OiixPlatform.getPlatGroup(curPlatId) == OiixPlatform.UNIX)
    {
		return OiipuUnixOps.deleteLink(linkPath);
    }
    
    String[] args = { "deleteLink", "UNIX" };
	String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION", args);    	               
	throw new OiipgMethodUnsupportedOnPlatformException(message);
  }

  
  /**
      Determine if a link exists (UNIX only)

    @param linkPath


     @return true if exists
            false otherwise
   */
 public static boolean linkExists(String linkPath) throws OiipgInvalidLinkException, OiipgLinkAccessException
 {
   int curPlatId = OiixPlatform.getCurrentPlatform();
   if (OiixPlatform.getPlatGroup(curPlatId) == OiixPlatform.UNIX)
   {
		   try
           {
			   return OiipuUnixOps.linkExists(linkPath);
		   }
		   catch (OiilNativeException e)
		   {
			    String sErr = e.getMessage();
				// S_LINK_SYSTEM_EINVAL becomes an invalid-link exception; any other native error
				// key is reported as an access failure.
				if (sErr.equals("S_LINK_SYSTEM_EINVAL"))
					throw new OiipgInvalidLinkException( OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", sErr)); 
		        else		
					throw new OiipgLinkAccessException( OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", sErr));
				}
   	}else {
    String[] args = { "linkExists", "UNIX" };
	String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION", args);    	               
	throw new OiipgMethodUnsupportedOnPlatformException(message);
   }
 }

  
  /**
      Determine if a valid link exists (UNIX only)

    @param linkPath


     @return true if exists
            false otherwise
   */
 public static boolean validLinkExists(String linkPath)
 {
   int curPlatId = OiixPlatform.getCurrentPlatform();
   if (OiixPlatform.getPlatGroup(curPlatId) == OiixPlatform.UNIX)
   {
    return OiipuUnixOps.validLinkExists(linkPath);
   }
   String[] args = { "validLinkExists", "UNIX" };
	String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION", args);    	               
	throw new OiipgMethodUnsupportedOnPlatformException(message);
 }


/**
    Repeatedly prints the volume space and the memory usage

 @param args the number of iterations
*/

 public static void main( String[] args)
 {
    OiipgFileSystem fs = new OiipgFileSystem();
    Runtime rt = Runtime.getRuntime();
    // args[0] must be present and numeric, otherwise this throws before the first iteration.
    // Memory use is printed before and after each scan so growth across iterations shows up.
    for (int i=0; i< (new Integer(args[0])).intValue(); i++)
    {
      long freeMem = rt.freeMemory();
      long totMem = rt.totalMemory();
      System.err.println(i + ":" + freeMem + ":" +totMem + ":" + (totMem-freeMem));
      String vol[] = fs.getUnixVolumeNames();
      int j = 0;
      for (j=0; j<vol.length; j++)
      {
        System.out.println(vol[j] + ":" + fs.getVolumeFreeSpace(vol[j]));
        System.out.println(vol[j] + ":" + fs.getVolumeTotalSpace(vol[j]));
      }
      vol=null;
      long freeMem1 = rt.freeMemory();
      long totMem1 = rt.totalMemory();
      System.err.println(i + ":" + freeMem1 + ":" +totMem1 + ":" + (totMem1-freeMem1));

    }
    System.exit(0);
  }
    
}
