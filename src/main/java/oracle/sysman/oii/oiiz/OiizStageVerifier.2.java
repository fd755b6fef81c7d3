package oracle.sysman.oii.oiiz;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiim.OiimCompInfo;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;

/**
 * Verifies a stage and writes, under the source root, the top-level sizes files, component lists,
 * fast copy metadata and product languages file.
 */
public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{

    // bit flags of pending operations; bit 0 is the updateSizes flag
  private int m_iOperationsPerformed = -1;
    //indicates if debug messages should be printed
  private static boolean s_debug = false;
  private OiiiStageInventory m_stageInv;
  private String m_sourceRoot;
  private boolean m_bError = false;
  /**
   * These switches are static, so they apply to every instance at once.
   */
  private static boolean m_bCheckSHPropXML = true;
  private static boolean m_bCheckBugListXML = true;
  private HashMap m_TLDepModeSizes;
  private HashMap m_CompsSizes;
  private String S_TOPLEVEL_SIZES_FOLDER = "sizes";
  private HashMap m_TLInstallType;
  
  /**
   * Updates the size info of toplevel components that must be written
   * out. Involves deriving the install version of each component. Also
   * verifies the stage and updates the stage inventory.
   *
   * @param iGenFastCopyMetaData 1 to generate the fast copy metadata,
   *                             0 to delete it
   */
  public void updateSizes(int iGenFastCopyMetaData)
  {
    // Without a stage inventory nothing happens, and the updateSizes flag bit stays set.
    if (m_stageInv == null)
    {
      return;
    }

    // Do verifyStage() to check if stageInventory.xml is in sync
    // with stage.xml files. If it is, then
    // proceed with update of sizes.xml files.
    if ( (m_iOperationsPerformed & ~1) != -1)
    {
      // m_bError is read right after verifyStage(), and sizes are updated only while it is still
      // false.
      verifyStage();
      if (!m_bError)
      {
        // we can freely update the sizes
        // Step 1. Go through the top-level components.
        Enumeration vAllComps = m_stageInv.getAllComps(0);
        OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
        String sInstVer = oInstVer.getVerString();

        String sDir = m_sourceRoot + File.separator + S_TOPLEVEL_SIZES_FOLDER ;
        File oSizesFolder = new File(OiixPathOps.getNativeForm(sDir));
        if( !oSizesFolder.exists())
          {
            oSizesFolder.delete();
          }

        boolean bHaveTopLevelComponents = false;

        while (vAllComps.hasMoreElements()) {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps.
              nextElement();
          // check if the component is toplevel. If not continue.
          if (!invEntry.isTopLevel())
          {
            continue;
          }
          bHaveTopLevelComponents = true;
          // if install version is post this installer version, skip it
          if (invEntry.isStageVersionPostX(sInstVer) )
          {
              OiiiVersion oVersion = invEntry.getStageVersion();
              if (oVersion == null)
              {
                  // infer from install version array
                  OiiiVersion [] aoVersions = invEntry.getInstVersionsArray();
                  oVersion = getMinVersion(aoVersions);
              }
              OiiiCompInstallID cid = invEntry.getCompInstallID();
              String [] sArgs = new String [] {cid.getName(), cid.getVersion().toString(), oVersion.toString()} ;
              String sMsg = OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP", sArgs) ;
              processWarning(sMsg, null) ;
              continue;
          }

          // Step 2. Obtain size info for all dep-modes for each platform
          // supported by the given component and put the sizes for pertinent
          // components in the top-level sizes file.
          Vector vPlat = invEntry.getPlatforms();
          invEntry.resetSize();
          int nSize = vPlat.size();


          // The maps are created fresh for each top-level component and filled over all of its
          // platforms, so each component's files hold only its own entries.
          m_TLDepModeSizes = new HashMap() ;
          m_TLInstallType =  new HashMap() ;
          m_CompsSizes = new HashMap() ;
            
          for (int i = 0; i < nSize; i++)
          {
            Integer nPlat = (Integer) vPlat.elementAt(i);
            // generate sizes.xml for each Top Level Component
            processDepGraph(1 /* generate sizes */,
                            invEntry, nPlat.intValue());
            
          }
          // Write out the top-level files once all platform sizes are computed
          writeTLSizes(m_TLDepModeSizes);
          // Both maps write into the same folder as key + ".sizes.properties", so a key present in
          // both would have its first file overwritten by this call.
          writeTLSizes(m_CompsSizes);
          writeTLInstallType(m_TLInstallType);
        }
        // Step 3. Flag every component whose stage version predates this
        // installer version as an error.
        vAllComps = m_stageInv.getAllComps(0);
        OiicInstVersion.getCompatibleInstallerVersion();
        String sInstVersion = oInstVer.getVerString() ;
        
        while (vAllComps.hasMoreElements())
        {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();
          // Each such component raises its own error with the same message.
          if (invEntry.isStageVersionPreX(sInstVersion))
          {
            String sMsg = OiizResourceBundle.getString("S_INVALID_STG_VERSION");
            processError(sMsg, null);
          }

        }
        // Step 4. Update the stageInventory and mark it dirty.
        updateStageInventory(true);

        // Value 1 generates metadata only if a top-level component was seen. Value 0 deletes any
        // existing fast copy data. Any other value leaves it untouched.
        if(iGenFastCopyMetaData == 1 && bHaveTopLevelComponents){
          generateDefaultFilesMetaData();
        }
        else if (iGenFastCopyMetaData == 0)
        {
          deleteFastCopyInformation();
        }

          //verify existence of shiphomeproperties.xml
        if( m_bCheckSHPropXML )
        {
            Properties invDetails = OiiiStageInventory.readInvDetailsProps(m_sourceRoot) ;
            String sSHPropLoc = getFileName(m_sourceRoot, invDetails, "SHPropsXML", "shiphomeproperties.xml");
            File oSHPropFile = new File(sSHPropLoc);
            if( !oSHPropFile.exists()){
                Object[] args = new Object[]{m_sourceRoot};
                String sMsg = OiizResourceBundle.getString("S_MISSING_SHPROPERTIES_XML", args) ;
                processError(sMsg, null) ;
            }

        }

          //verify existence of bug list xmls for Cumulative patches
        if( m_bCheckBugListXML ){
            String parDir = OiixPathOps.concatPath(m_sourceRoot, "buglist");
              Vector id = getTopLevelComps();
              for(int i=0; i<id.size(); i++){
                OiiiCompInstallID cid = (OiiiCompInstallID)id.elementAt(i);
                if( cid.getCompType() == 4 ){
                    // For example, name "x" with version "1.0" needs buglist/x_1.0_buglist.xml.
                    String fileName = cid.getName() + "_"
                                               + cid.getVersion().getVerString() + "_"
                                               + "buglist.xml";
                    String loc = OiixPathOps.concatPath(parDir, fileName);
                    if( !new File(loc).exists() ){
                      Object[] args = new Object[] {fileName, parDir};
                      String sMsg = OiizResourceBundle.getString("S_MISSING_BUGLIST_XML", args);
                      processError(sMsg, null);
                    }
                }
              }
        }
        //Create productlanguages.properties file
        generateProductLanguages();

        //verify existence of ouiconfigvariables.xml
        Properties invDetails = OiiiStageInventory.readInvDetailsProps(m_sourceRoot) ;
        String sOUIXMLLoc = getFileName(m_sourceRoot, invDetails, "OUIConfigVarXML", "OuiConfigVariables.xml");
        File oOUIXMLFile = new File(sOUIXMLLoc);
        // A missing OuiConfigVariables.xml is only a warning, while a missing
        // shiphomeproperties.xml above is an error.
        if( !oOUIXMLFile.exists()){
            Object[] args = new Object[]{m_sourceRoot};
            String sMsg = OiizResourceBundle.getString("S_MISSING_OUICONFIGVARIABLES_XML", args) ;
            processWarning(sMsg, null) ;
        }

      }
      else
      {
        // there are errors in verification of stage.
        // We skip updation of sizes.
        callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_UPDATE_SIZE"));
      }
      // This clears bit 0 only; for example, the initial -1 becomes -2.
      m_iOperationsPerformed &= ~1; // turn off updateSizes flag
    }

  }
    /**
     * Writes one <key>.sizes.properties file per map entry into the sizes folder. Each value must
     * be a Properties object.
     */
    private void writeTLSizes( HashMap sizes  )
  {

      
      String sDir = m_sourceRoot + File.separator + S_TOPLEVEL_SIZES_FOLDER ;
      File oSizesFolder = new File(OiixPathOps.getNativeForm(sDir));
      if( !oSizesFolder.exists())
          oSizesFolder.mkdir();
      else if ( ! oSizesFolder.isDirectory() ) {
          oSizesFolder.delete() ;
          oSizesFolder.mkdir();
      }

      Iterator iter = sizes.keySet().iterator();
      while (iter.hasNext() )
          {
              String key = (String)iter.next();
              Properties p = (Properties)sizes.get(key);
              
              
                  try {
                      FileOutputStream fp =
                          new FileOutputStream(sDir + File.separator
                                               + key
                                               + ".sizes.properties");
                      if (null != fp)
                          {
                              p.store(fp, "");
                              fp.close();
                          }
                  } catch (IOException e) {
                  }
          }
    }
    /**
     * Writes one COMPS_LIST XML file per key into ComponentList. Each value is a Vector of
     * component install IDs.
     */
    private void writeTLInstallType( HashMap installTypes )
    {
        
         String sDir = m_sourceRoot + File.separator + "ComponentList" ;
         File oCompsFolder = new File(OiixPathOps.getNativeForm(sDir));
         if( !oCompsFolder.exists())
         {
              oCompsFolder.mkdir();
         }
         else if ( ! oCompsFolder.isDirectory() ) {
             oCompsFolder.delete() ;
             oCompsFolder.mkdir();
         }
         
         Iterator iter = installTypes.keySet().iterator();
         
         while (iter.hasNext() )
         {
             String key = (String)iter.next();
             Vector ids = (Vector)installTypes.get(key);
             BufferedWriter out = null;
             PrintWriter pw = null;
             try 
             {
                 // The file is named by the key alone, with no extension, under ComponentList.
                 out = new BufferedWriter( new FileWriter(sDir + File.separator + key ) );
                 pw = new PrintWriter( out );
                 
                 pw.println(OixsXMLOps.createXMLDirective(true) );
                 pw.println(OixsXMLOps.getStandardHeader()) ;
                 pw.println("<COMPS_LIST>" );
                 
                 for (int i = 0 ; i <  ids.size() ; i++) 
                 {
                     OiiiCompInstallID cid = (OiiiCompInstallID) ids.get(i) ;
                     OiimCompInfo ci = new OiimCompInfo(cid.getName(), cid.getVersion().getVerString()) ;
                     ci.writeXML(pw) ;
                 }
                 pw.println("</COMPS_LIST>" );

                 out.close();
                 pw.close();
             }
             catch (IOException e) {
                 e.printStackTrace(System.out);
             }
             System.out.println("Generated file " + sDir + File.separator + key) ;
         }
    }

  /**
   * generate the metadata required to copy the default files shipped with stage on a fast copy
   * OracleHomes/Sequence
   * */
  private void generateDefaultFilesMetaData()
  {
    try
    {
      if (m_stageInv != null)
      {
        Hashtable oCompDefFiles = new Hashtable(101);
        Hashtable oCompExpDefFiles = new Hashtable(101);
        Hashtable oCompDefJars = new Hashtable(101);
        Hashtable _msids = new Hashtable();

        // Patch related files
        Hashtable oOvlyPatchDefJars = new Hashtable(51);
        Hashtable oOvlyPatchExpDefFiles = new Hashtable(51);

        // Top-level components to fast copy, mapped to their platform
        Hashtable oTLComps = new Hashtable(5);


        // Create the fastcopy folder in the stage
        ensureFastCopyDirCreated();

        boolean bGenerateFastcopy = false;
        int disks = m_stageInv.getDiskCount();
        // There is one slot per disk. Slots stay null until a script is opened for that disk,
        // which is why the closing loop skips nulls.
        PrintWriter[] _permFile = new PrintWriter[disks];

        // Create a HashSet of component names for patches
        Vector vAllComps = m_stageInv.getAllCompsVect(0);
        // With HashSet's default load factor of 0.75, this capacity holds every component without
        // a rehash; for example, 30 components give 40.
        HashSet oAllCompsSet = new HashSet((vAllComps.size() * 4) / 3);
        Hashtable oAllPatchsetsInfo = new Hashtable();

        // put the base component names in a hashset and map each patch set to its patches
        Enumeration oAllCompsEnum = vAllComps.elements();

        while (oAllCompsEnum.hasMoreElements())
        {
          OiiiStageCompInvEntry oInvEntry = (OiiiStageCompInvEntry) oAllCompsEnum.nextElement();
          OiiiCompInstallID oInstallID = oInvEntry.getCompInstallID();

          // Names are stored in lower case, so a lookup must lowercase its key to match.
          if (oInstallID.getCompType() == 1)
          {
            oAllCompsSet.add(oInstallID.getName().toLowerCase());
          }

          if (oInstallID.getCompType() == 4)
          {
            Vector oPatches = getContainedPatches(oInstallID);
            oAllPatchsetsInfo.put(oInstallID,oPatches);
          }
        }

        // This second pass starts only after the first has filled oAllCompsSet and
        // oAllPatchsetsInfo, because readCompDefFilesInfo receives both and needs every component
        // in them.
        oAllCompsEnum = vAllComps.elements();

        while (oAllCompsEnum.hasMoreElements())
        {

          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) oAllCompsEnum.nextElement();
          int iCompType = invEntry.getCompInstallID().getCompType();

          // Files under non-patch components
          if (iCompType != 4)
          {
            readCompDefFilesInfo(invEntry, oCompDefFiles, oCompExpDefFiles, oCompDefJars, _permFile, oOvlyPatchDefJars, oOvlyPatchExpDefFiles, oAllCompsSet, oAllPatchsetsInfo, _msids);
          }

          // Check for components that need to be fast copied
          if (invEntry.isTopLevel())
          {
            Vector vPlats = invEntry.getPlatforms();

            // At this point, multiplatform components can't be fastcopied.
            if (vPlats.size() > 1)
            {
              OiiiCompInstallID compId = invEntry.getCompInstallID();
              Object[] objs = new Object[] {compId.getName()};
              callBack(OiizResourceBundle.getString("S_DEFAULT_OPTION_FASTCOPY", objs));
            }
            else if (vPlats.size() == 1)
            {
              oTLComps.put(invEntry, vPlats.elementAt(0));
              bGenerateFastcopy = true;
            }
            else if (vPlats.size() == 0)
            {
              // no platforms attached to the component
              oTLComps.put(invEntry, new Integer(0));
              bGenerateFastcopy = true;
            }
          }
        }

        // write metadata
        if (bGenerateFastcopy)
        {
          callBack(OiizResourceBundle.getString("S_GATHERING_FASTCOPY_INFORMATION"));
          writeOutMetaDataForDefaultFiles(oTLComps, oCompDefJars, oCompExpDefFiles, oCompDefFiles, oOvlyPatchDefJars, oOvlyPatchExpDefFiles, _msids);
        }

        // clear the data structures
        oTLComps.clear();
        oCompDefJars.clear();
        oCompExpDefFiles.clear();
        oCompDefFiles.clear();

        oOvlyPatchDefJars.clear();
        oOvlyPatchExpDefFiles.clear();

        // close the perms scripts
        for (int i = 0; i < _permFile.length; i++)
        {
          if (_permFile[i] != null)
          {
            _permFile[i].close();
          }
        }
      }
    }
    catch (Exception e)
    {
        if(s_debug){
            e.printStackTrace();
        }
      callBack(e);
    }
  }

  private void deleteFastCopyInformation()
  {
    callBack(OiizResourceBundle.getString("S_NO_FASTCOPY_MULTI_PLATFORM_COMPONENT"));
    callBack(OiizResourceBundle.getString("S_DELETE_FASTCOPY_INFORMATION"));

    // Step 1: Delete the fastcopy folder
    File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
    if (oFastCopyFolder.exists())
    {
      // A plain file at this path is deleted outright, and a directory is removed with all its
      // contents.
      if (!oFastCopyFolder.isDirectory())
      {
        oFastCopyFolder.delete();
      }
      else
      {
        OiixFileOps.recdelete(oFastCopyFolder);
      }
    }

    // Step 2: Delete fastcopy.xml
    File oFastCopyFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy.xml"));
    if (oFastCopyFile.exists())
    {
      oFastCopyFile.delete();
    }
  }

  private void ensureFastCopyDirCreated()
  {
    File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
    // Any existing content is removed, so the fastcopy folder always starts empty, and a plain
    // file at that path is replaced by a directory.
    if (oFastCopyFolder.exists())
    {
      if (!oFastCopyFolder.isDirectory())
      {
        oFastCopyFolder.delete();
        oFastCopyFolder.mkdir();
      }
      else
      {
        OiixFileOps.recdelete(oFastCopyFolder);
      }
    }

    oFastCopyFolder.mkdir();
  }

  private void generateProductLanguages()
  {
      Vector vTopComps = getTopLevelComps();
      int nSize = vTopComps.size();
      // With no top-level components, no productlanguages.properties is written and any existing
      // one is left as is.
      if(nSize == 0)
          return;
      try {
          File oFile = new File(OiixPathOps.concatPath(m_sourceRoot,
                                                    "productlanguages.properties"));
          PrintWriter pWriter = new PrintWriter( new FileOutputStream(oFile));
          for(int i=0; i<nSize;i++ )
          {
              OiiiCompInstallID cid = (OiiiCompInstallID)vTopComps.elementAt(i);
              Vector vLangs = m_stageInv.getStageCompInvEntry(cid).getLanguages();
              String[] saLangs = OiixVectorOps.langVect2StrArr(vLangs);

              // The replacements run in this order so that "::" is removed before single colons
              // are touched; replacing ":" first would turn "::" into "__". For example, "a:: b:
              // c:d" becomes "a b: c:d", then "a b c:d", then "a b c_d".
              String s = OiixFunctionOps.implodeList(saLangs, " ");
              s = s.replaceAll("::","");
              s = s.replaceAll(": "," ");
              s = s.replaceAll(":", "_");
              // Each line has the form <name>_languages=<space separated list>.
              pWriter.println(cid.getName() + "_languages" + "=" + s);
          }
          pWriter.close();
      }
      catch(Exception e)
      {
          processWarning(e.getMessage(), null);
      }

  }

  /**
   * Creates a perms script
   *
   * @return -- a printwriter pointing to the perms script*/
  private PrintWriter createSetPermsScript(int _diskNo)
  {
    PrintWriter oRetWriter = null;
    try
    {
      File oSetPermsFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + "setperms" + _diskNo + ".sh"));
      oRetWriter = new PrintWriter(new FileOutputStream(oSetPermsFile));

      // put the #!/bin/sh line and a blank line
      oRetWriter.print("#!/bin/sh\n");
      oRetWriter.print("\n");
    }
    catch (IOException ioe)
    {
      if(s_debug){
        ioe.printStackTrace();
      }
      callBack(ioe);
    }

    // This is null when the script could not be opened, so callers must check before writing.
    return oRetWriter;
  }
}
