package oracle.sysman.oii.oiiz;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/*
 * This class provides verification and maintenance operations for a
 * staging area, such as deletion of components from the staging area and
 * copying library JARs from a specified location into the staging area.
 */
public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater 
{
  //Logging varaibles
  private static boolean s_debug = false;

  // Core data structures used by OiizStageVerifier
  private OiiiStageInventory   m_stageInv;
  private String                m_sourceRoot;
  private OiizCallback      m_callBack;
  private OiiiStageAreaControl    m_oiStageControl;

  private boolean              m_bWarning;
  private boolean              m_bError = false;

  // Control flags
  private static boolean       m_bCheckSHPropXML = true;
  private static boolean      m_bCheckBugListXML = true;

  /**
   * Called when processing encounters a warning condition
   * @param errmsg    The warning message
   * @param oDetails  The error details
   * @return    0
   */
  public int processWarning(String errmsg, Vector oDetails)
  {
    // The flag stays set after this call, so one warning marks the whole session as having
    // warnings. The method always returns 0.
    m_bWarning = true;
    String sMsg = OiizResourceBundle.getString("S_WARNING");
    callBack(sMsg + errmsg);
    return 0;
  }


  private void callBack( Exception exp )
  {
    String sError       = OiizResourceBundle.getString( "S_ERROR" );
    // The error flag is set before the null check, so an exception with no message still counts as
    // an error even though the callback never hears of it.
    m_bError            = true;
    if( exp.getMessage() != null )
    {
      callBack( sError + exp.getMessage() );
    }
    else
    {
      // With no message there is nothing to prefix, so the trace goes to standard error and no
      // callback text is sent.
      exp.printStackTrace();
    }
  }

  private void callBack(String message)
  {
    // Without a callback, progress and error messages are dropped silently.
    if ( m_callBack != null )
    {
      m_callBack.appendToMessage( message );
    }
  }


  //local Debugging method
  private static void debug(String msg)
  {
    if(s_debug)
    {
      System.err.println("OiizStageVerifier::" + msg);
    }
  }

    /**
     * Deletes the given components from the underlying staging area.
     * If the requested component is not present it returns an error
     * message indicating the same.
     * @param vCompIDs    A vector of OiiiCompInstallIDs of components to be
     *                    deleted.
     * @param callbak     Callback receiving the progress messages
     */
    public void deleteComponents(Vector vCompIDs, OiizCallback callbak )
    {
        // The callback is installed before the early exits, so their messages reach the new
        // callback.
        setCallBack( callbak );
        if(vCompIDs == null || vCompIDs.size() == 0)
        {
            callBack("No Components to delete");
            return;
        }

        // These early returns skip updateStageInventory, so nothing is written back when there is
        // nothing to do.
        if(m_stageInv == null)
        {
            callBack("Staging area is invalid");
            return;
        }

        //Get components in Stage
        Vector vInvComps = getAllComps();
        int invSize  = vInvComps.size();
        if(invSize == 0)
        {
            callBack("No components in the staging area." );
            return;
        }

        OiiiStageCompInvEntry oEntry      = null;
        int iSize                         = vCompIDs.size(); //No of components to be deleted


        //Search For IDs of Components to be deleted in the stage
        for(int i = 0; i < iSize; i++)
        {
            OiiiCompInstallID oID = (OiiiCompInstallID)vCompIDs.elementAt(i);
            // The inner loop breaks right after a removal, so index k is never reused against the
            // shortened vector.
            invSize  = vInvComps.size(); //Reset the size becos some component(s) may be delete from  the list

            boolean bDelete = false;

            //Look In the Inv. of staging area for the given component
            for(int k = 0 ; k < invSize; k++)
            {
                oEntry                  = (OiiiStageCompInvEntry) vInvComps.elementAt(k);
                OiiiCompInstallID oInvCompID  = oEntry.getCompInstallID();

                // component is found
                if ((oID.equalsNoPlat(oInvCompID,0) && (oID.getPlatforms().size() == 0) && (oInvCompID.getPlatforms().size() == 0)))
                {
                    // If the component is merged to some other component delete simply,
                    //delete it and set merge flag to false in merged component
                    //if the component to be deleted is itself a merged component then delete
                    //the component
                    if(oEntry.isMerged() && (oInvCompID.getCompType() != 1)) //Component cant be delete
                    {
                        callBack("Unable to delete Component : " + oID + ", Component is merged in stage." );
                    }
                    else
                    {
                        OiiiVersion pVer  = oEntry.getMergedVersion();
                        if(pVer != null) //Mark the merged status of parent of this component to be false
                        {
                            // The parent ID reuses the requested component's name and platforms
                            // with the merged version, so the parent is found only if it is stored
                            // under those platforms.
                            OiiiCompInstallID pID = new OiiiCompInstallID(oID.getName(), pVer, oID.getPlatforms());
                            OiiiStageCompInvEntry  pEntry = getStageInv().getStageCompInvEntry(pID);
                            if(pEntry != null)
                                pEntry.setMerged(false);
                        }

                        callBack("Deleted Component :" + oID );
                        vInvComps.removeElementAt(k);
                        bDelete = true;
                    }

                    // Only the first matching stage entry is handled per requested ID, whether it
                    // was deleted or refused.
                    break;
                } //Component To delete found in inventory

                else if(oID.equalsWithPlatInt(oInvCompID) )
                {
                    Vector stagePlats = oEntry.getPlatforms();
                    Vector  idPlats    = oID.getPlatforms();
                    // With no platform overlap the search goes on to the next stage entry instead
                    // of stopping.
                    if(!OiixVectorOps.checkIntersection(stagePlats, idPlats))
                    {
                        continue;
                    }

                    //If the component is merged to some other component delete simply,
                    //delete it and set merge flag to false in merged component
                    //if the component to be deleted is itself a merged component then delete
                    //the component
                    if(oEntry.isMerged() && (oInvCompID.getCompType() != 1)) //Component cant be delete
                    {
                        callBack("Unable to delete Component : " + oID + ", Component is merged in stage." );
                    }
                    else
                    {
                        OiiiVersion pVer  = oEntry.getMergedVersion();
                        if(pVer != null) //Mark the merged status of parent of this component to be false
                        {
                            OiiiCompInstallID pID = new OiiiCompInstallID(oID.getName(), pVer, oID.getPlatforms());
                            OiiiStageCompInvEntry  pEntry = getStageInv().getStageCompInvEntry(pID);
                            if(pEntry != null)
                                pEntry.setMerged(false);
                        }

                        callBack("Deleted Component :" + oID );
                        vInvComps.removeElementAt(k);
                        bDelete = true;
                    }
                    break;
                }
            } //For invComps

            // A refused merged entry also leaves bDelete false, so it gets this message as well as
            // the merged one.
            if(!bDelete)
                callBack("Unable to delete Component : " + oID + ", Component is not in stage." );

        } //For vCompIds

        //Component has been deleted so current stage needs to be updated
        updateStageInventory(true);
        callBack("Delete Operation over." );

    }


    /**
   * Copy a given library jar file to an existing stage area.
   * This uses the OiiiStageAreaControl,OiiiStageInventory APIs to locate the
   * lib in the stage area amd also to create the enty
   * in staging inventory.
     *
   * @param sSourceLibLoc  Location of libarary jar to be copied
     * @param oiLid        The OiiiLibraryID object
     * @param iLibType    The type of library
     */
  public void copyLibrary(String sSourceLibLoc, OiiiLibraryID oiLid, int iLibType)
    {
        // Generate target location
        String sStgCannonPath = null;
        String sStgCannonDir = null;
        String sTargetLibLoc = null;
        try
        {
          sTargetLibLoc = m_oiStageControl.genLibLocation(oiLid, iLibType);
      }
      catch(IOException e)
      {
           callBack(e.getMessage());
      }
        // Ensures a separator before the file name is appended, e.g. "lib/x" becomes
        // "lib/x/a.jar".
        if (!sTargetLibLoc.endsWith("/")) sTargetLibLoc = sTargetLibLoc + "/";

        //Add Name to target location path
        sSourceLibLoc = sSourceLibLoc.replace('\\','/');
        //Get the source library name from file path
        File oFile = new File(sSourceLibLoc);
        String sFileName = oFile.getName();

        // Complete target location path with names
        sTargetLibLoc = sTargetLibLoc + sFileName;

        try
        {
            sStgCannonPath = new File(getLocation()).getCanonicalPath();
        }
        catch (IOException e)
        {
          // Fall back to the target library location.
            sStgCannonPath = sTargetLibLoc;
        }

        sStgCannonPath = sStgCannonPath.replace('\\','/');
        // Keeps everything up to and including the last '/', e.g. "/a/b/c" gives "/a/b/". With no
        // '/', it is empty and the destination is the target location alone.
        sStgCannonDir = sStgCannonPath.substring(0,sStgCannonPath.lastIndexOf('/')+1);
        String  sDestLoc = sStgCannonDir + sTargetLibLoc.replace('\\','/');
        try
        {
            //Copy library to staging area
            OiixFileOps.copyFile(sSourceLibLoc, sDestLoc, true, true, true, "0644", null, null);

            //Create entry for this library in staging inventory
            OiiiLibInvEntry oLie = new OiiiLibInvEntry(oiLid, sTargetLibLoc);
            // The entry records the relative target location, not sDestLoc. It is added only if
            // the copy did not throw.
            m_stageInv.addLibInvEntry(oLie, iLibType);
        }
        catch (IOException e)
        {
            callBack("IOException occurred while copying " + sSourceLibLoc + " to " + sDestLoc);
        }
        catch (OiifbCancelException e)
        {
            callBack("OiifbCancelException occurred while copying " + sSourceLibLoc + " to " + sDestLoc);
        }
    }

  /**
   * Remove the fastcopy data from the staging area
   *
   * @param sStageLocation Staging area location
   */
  public static void removeFastCopyMetaData(String sStageLocation)
  {
    // Resolves to <stage>/Disk1/stage; both the fastcopy folder and fastcopy.xml live there.
    String sFastCopyBaseDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sStageLocation,
                                                    OiixPathOps.getStandardForm("Disk1"+
                                                    File.separator+ "stage")));
    // delete the fastcopy folder if any
    File oFastCopyFolder = new File(sFastCopyBaseDir+File.separator+ "fastcopy");
    if(oFastCopyFolder.exists())
    {
      // recursive deletion
      OiixFileOps.recdelete(oFastCopyFolder);
    }
    // delete the fastcopy.xml if any
    File oFastCopyFile = new File(sFastCopyBaseDir+File.separator+ "fastcopy.xml");
    if(oFastCopyFile.exists())
    {
      // The boolean result of delete is ignored, so a file that cannot be removed is left without
      // notice.
      oFastCopyFile.delete();
    }
  }

  /**
   * Sets the check for shiphome property file
   * @param bCheckSHPropXML true to check the availability of shiphome property file in the staging area
   */
  public static void setSHPropXMLCheck(boolean bCheckSHPropXML)
  {
    // This is static, so the setting applies to every instance in the JVM.
    m_bCheckSHPropXML = bCheckSHPropXML;
  }
  /**
   * Sets the check for bugList file
   * @param bCheckBugListXML true to check the availability of bugList file in the staging area
   */
  public static void setBugListXMLCheck(boolean bCheckBugListXML)
  {
    // This is static, so the setting applies to every instance in the JVM.
    m_bCheckBugListXML = bCheckBugListXML;
  }

  private void createMetaDataForPatchset(String sTLCompName, String _installType,
                                         Vector vCompDepNodes, Hashtable oCompDefFiles,
                                         Hashtable oOvlyPatchDefJars, Hashtable oOvlyPatchExpDefFiles,
                                         String _topComp)  throws IOException
  {
    int disks = m_stageInv.getDiskCount();

    // Writers are indexed by disk number minus one, so disk numbers must run from 1 to
    // getDiskCount(). Anything else throws ArrayIndexOutOfBoundsException.
    PrintWriter[] _patchJarWriters = new PrintWriter[disks];
    PrintWriter[] _patchExpFilesWriters = new PrintWriter[disks];

    // create a file writer for the racfiles list
    // write all Rac files to list of files to be copied on all nodes to avoid dynamic resolution
    String sRACFilesList = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + sTLCompName + "_racfiles.lst");
    // This is opened with append false, so each run replaces the previous list.
    PrintWriter _racFilesWriter = new PrintWriter(new FileWriter(sRACFilesList, false));
    // Only this exact forward-slash prefix is stripped. Paths written with backslashes keep it.
    String sOraHomePath = "%ORACLE_HOME%/";
    int iOraHomePathLen = sOraHomePath.length();
    // set of all the directories under ORACLE_HOME where metadata is required.
    TreeSet _dirs = new TreeSet();
    // map of directories and the corresponding files that the needs to be pre-processed.
    Hashtable oFilesMap = new Hashtable(101);

    //Get all the component dependencies
    Enumeration oCompDeps = vCompDepNodes.elements();

    String _compType = "patch";
    String compTag = "PATCH";
    while(oCompDeps.hasMoreElements())
    {
      OiiiCompInstallID compId =
                                (OiiiCompInstallID)oCompDeps.nextElement();
      compId.getCompType();

      Vector oMatchingEntry =  m_stageInv.getCompInvEntries(compId);
      //if no enty is found just continue
      if(oMatchingEntry.size() == 0 )
        {
            System.out.println("No stage Enry for :" + compId.toString());
            continue;
        }

      // Only the first matching entry supplies the disk number when several stage entries match.
      OiiiStageCompInvEntry oInvEntry = (OiiiStageCompInvEntry)oMatchingEntry.elementAt(0);
      int _diskNo  = oInvEntry.getDiskNumber();

      String _comp = compId.getName();
      String _version = compId.getVersion().getVerString();

      // File definitions
      Vector _compFiles = (Vector)oCompDefFiles.get(compId);
      if( _compFiles != null )
      {
          Enumeration oFiles = _compFiles.elements();
          while(oFiles.hasMoreElements())
          {
              // get each file path
              String sFile = (String)oFiles.nextElement();
              // the rac files are copied to all RAC nodes
              _racFilesWriter.println(sFile);

              // -------------- write the file for pre-processing ------------------

              // strip the ORACLE_HOME prefix, if present
              if(sFile.startsWith(sOraHomePath))
              {
                // E.g. "%ORACLE_HOME%/bin/oracle" becomes "bin/oracle", giving folder "bin" and
                // name "oracle".
                sFile = sFile.substring(iOraHomePathLen);
              }

              String sFileFolder = null;
              String sFileName = null;

              // extract the folder name and file name from the file path
              int iLastSlashAt = sFile.lastIndexOf('/');
              // A '/' at index 0 is not split, so "/x" is filed under "%ORACLE_HOME%" with the
              // name "/x". A trailing '/' as in "bin/" gives folder "bin" and an empty name.
              if(iLastSlashAt > 0)
              {
                sFileFolder = sFile.substring(0, iLastSlashAt);
                sFileName = sFile.substring(iLastSlashAt+1);
                // add the sub-folder to the set of directories
                _dirs.add(sFileFolder.trim());
              }
              else
              {
                sFileFolder = "%ORACLE_HOME%";
                sFileName = sFile;
              }

              boolean isEmptyDir = true;
              // in case of empty folders we have no file names. so do not create an entry
              if( (sFileName != null) && (sFileName.length()>0))
              {
                isEmptyDir = false;
              }

              // different entries for each component the same file belongs to.
              HashMap oFilesMapForDir = (HashMap) oFilesMap.get(sFileFolder);

              // if no entry yet, then create an entry for file
              if(oFilesMapForDir == null)
              {
                oFilesMapForDir = new HashMap(11);
                if(!isEmptyDir)
                {
                  // Only the first entry for a file carries the file name. Later components append
                  // entries built with a null name.
                  oFilesMapForDir.put(sFileName, createFileMapEntry(sFileName, _compType, _comp, _version));
                }
                // The folder key is stored even for an empty directory, so generatePreProcFilesMap
                // still sees the folder.
                oFilesMap.put(sFileFolder, oFilesMapForDir);
              }
              else
              {
                String sFileMapEntries = (String) oFilesMapForDir.get(sFileName);
                // if no entry yet, then create an entry for file
                // else add the component details for the current component in addition to
                // the entries already present.
                if(sFileMapEntries != null)
                {
                  oFilesMapForDir.put(sFileName, sFileMapEntries + createFileMapEntry(null, _compType, _comp, _version));
                }
                else
                {
                  if(!isEmptyDir)
                  {
                    oFilesMapForDir.put(sFileName, createFileMapEntry(sFileName, _compType, _comp, _version));
                  }
                }
              }
          }
      }

      // Overlay Patch definitions
      Vector _patchJars = (Vector)oOvlyPatchDefJars.get(compId);
      if( _patchJars != null )
      {
        // Create the writer for this disk if not yet created
        if(_patchJarWriters[_diskNo-1] == null)
        {
          String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + _topComp + "_" +
                                                 _diskNo + ".xml");
          _patchJarWriters[_diskNo-1] = getWriter(xml);
          writeHeader(_patchJarWriters[_diskNo-1]);
        }
        _patchJarWriters[_diskNo-1].println(getCompTag(_comp,_version,compTag));
                Enumeration oPatchJars = _patchJars.elements();
                while(oPatchJars.hasMoreElements())
        {
          _patchJarWriters[_diskNo-1].println("  <FILE> " + oPatchJars.nextElement() + " </FILE>");
        }
        _patchJarWriters[_diskNo-1].println(" </" + compTag + ">");
      }

      // Overlay Patch Expanded File Definitions
      Vector _expPatchFiles = (Vector)oOvlyPatchExpDefFiles.get(compId);
      if( _expPatchFiles != null)
      {
        if(_patchExpFilesWriters[_diskNo-1] == null)
        {
          String xml = OiixPathOps.getNativeForm(m_sourceRoot+
                                                 File.separator+
                                                 "fastcopy"+
                                                 File.separator+
                                                 _topComp+
                                                 "_exp_"+
                                                 _diskNo+
                                                 ".xml");
          _patchExpFilesWriters[_diskNo-1] = getWriter(xml);
          writeHeader(_patchExpFilesWriters[_diskNo-1]);
        }
        _patchExpFilesWriters[_diskNo-1].println(getCompTag(_comp, _version, compTag));

        Enumeration oPatchExpFiles = _expPatchFiles.elements();
        while (oPatchExpFiles.hasMoreElements())
        {
          // Entries are consumed in source/destination pairs. An odd count throws
          // NoSuchElementException on the second nextElement.
          String sSrc = (String) oPatchExpFiles.nextElement();
          String sDest = (String) oPatchExpFiles.nextElement();
          _patchExpFilesWriters[_diskNo-1].println("  <FILE> ");
          _patchExpFilesWriters[_diskNo-1].println("    <SOURCE> " + sSrc + " </SOURCE>");
          _patchExpFilesWriters[_diskNo-1].println("    <DEST> " + sDest + " </DEST>");
          _patchExpFilesWriters[_diskNo-1].println(" </FILE>");
        }
        _patchExpFilesWriters[_diskNo-1].println(" </" + compTag + ">");
      }
    }

    // Every opened per-disk writer gets its closing FILE_LIST tag here, so the tag is written only
    // after all components are processed.
    for(int i = 0; i < disks ; i++)
    {
      if(_patchExpFilesWriters[i] != null)
      {
        _patchExpFilesWriters[i].println("</FILE_LIST>");
        _patchExpFilesWriters[i].close();
      }
      if(_patchJarWriters[i] != null)
      {
        _patchJarWriters[i].println("</FILE_LIST>");
        _patchJarWriters[i].close();
      }
    }

    _racFilesWriter.close();

    // create a file writer for the folders list
    // write all folders which needs to be pre-processed for fast installation
    if(_dirs.size() > 0)
    {
      // The TreeSet writes folders sorted and without duplicates. The file is created only when at
      // least one folder was seen.
      String sDirsList = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + _topComp + "_dirs.lst");
      PrintWriter _dirsListWriter = new PrintWriter(new FileWriter(sDirsList, false));
      Iterator _dirsElements = _dirs.iterator();
      while(_dirsElements.hasNext())
      {
        String sDir = (String)_dirsElements.next();
        _dirsListWriter.println(sDir);
      }
      _dirs.clear();
      _dirsListWriter.close();
    }

    // generate the map of files that should be pre-processed directory wise
    generatePreProcFilesMap(_topComp, _installType, oFilesMap);
    oFilesMap.clear();
  }

  private boolean checkLength(String data)
  {
    boolean bLargeFileName = false;
    if(data != null)
    {
      // Returns true only for strings longer than 45 characters. Null returns false.
      if(data.length() > 45)
        bLargeFileName = true;
    }
    return bLargeFileName;
  }
  /* This method return a shorter fileName from the long fileName.
   */
    private String getShorterInternalName(String sIntName)
    {
        String sShortName = "";
        StringTokenizer tokenizer = new StringTokenizer(sIntName, ".");
        // A name with no dots keeps its first three characters, e.g. "database" gives "dat" and
        // "ab" stays "ab".
        if(tokenizer.countTokens() == 1)
        {
            if(sIntName.length() >= 3)
            {
                sShortName = sIntName.substring(0,3);
            }
            else
            {
                sShortName = sIntName;
            }
        }
        else
        {
            // Each dot-separated part is cut to three characters and the dots are kept, e.g.
            // "oracle.server.jar" gives "ora.ser.jar". Empty parts are skipped by StringTokenizer,
            // so "a..b" gives "a.b".
            while(tokenizer.hasMoreTokens())
            {
                String token = (String)tokenizer.nextToken();
                if(token.length() >= 3)
                    sShortName = sShortName + token.substring(0,3);
                else
                    sShortName = sShortName + token;
                sShortName = sShortName + ".";
            }
            if(sShortName != null)
                sShortName = sShortName.substring(0,sShortName.length()-1);
        }
        return sShortName;
    }

  public static void main(String[] args) throws Exception
  {
    // With no arguments, usage is printed and the program exits with status 0.
    if(args.length == 0)
    {
      System.out.println("Usage : OiizStageVerifier stagingAreaLocation [-print, -depGraph] ");
      System.exit(0);
    }

    Vector plat = new Vector();
    plat.addElement(new Integer(912));
    OiiiCompInstallID oID = new OiiiCompInstallID("noh", new OiiiVersion("1"), plat);

    Vector vIDs = new Vector();
    vIDs.addElement(oID); //Add more components

    System.exit(0);
  }
}
