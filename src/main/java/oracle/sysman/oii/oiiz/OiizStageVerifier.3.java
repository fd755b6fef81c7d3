package oracle.sysman.oii.oiiz;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiij.OiijFastCopy;
import oracle.sysman.oii.oiij.OiijFastCopyLogXMLHandler;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifierPool;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLConstants;

/**
    Used for verification of the staging area.
 */
public class OiizStageVerifier
implements OiicInstallTimeSession, 
           OiiodIDepEngErrListener, 
           OiiiInventoryEnvUpdater {
    
    private static boolean s_debug  = false; 

    private OiiiStageInventory m_stageInv;

    /* Root of Staging Area */
    private String m_sourceRoot;


    /**
     * Reads the default files information of a component from its fast copy log XML,
     * collects the default jars and expanded files, and writes the chmod commands
     * for the default files to the setperms script of the component's disk.
     * 
     * @param invEntry OiiStageCompInvEntry.
     * @param oCompDefFiles Hashtable that holds the default files for each component.
     * @param oCompExpDefFiles Hashtable that holds the expanded default files for each component.
     * @param oCompDefJars Hashtable that holds the Jar files for each component.
     * @param _permFile PrintWriter[].
     * @param oOvlyPatchDefJars Hashtable for DefaultJars for each overlay patch.
     * @param oOvlyPatchExpDefFiles Hashtable for ExpandedFiles for each overlay patch.
     * @param oAllCompsSet HashSet containing TL components information.
     * @param oAllPatchsetsInfo Hashtable containing all the patchset information.
     * @param _msids Hashtable containing MSID information.
     */
    private void readCompDefFilesInfo(OiiiStageCompInvEntry invEntry, 
                                      Hashtable oCompDefFiles,
                                      Hashtable oCompExpDefFiles, 
                                      Hashtable oCompDefJars, 
                                      PrintWriter[] _permFile,
                                      Hashtable oOvlyPatchDefJars,
                                      Hashtable oOvlyPatchExpDefFiles,
                                      HashSet oAllCompsSet,
                                      Hashtable oAllPatchsetsInfo,
                                      Hashtable _msids) {

        int fileIndx;
        boolean isHP;
        ZipFile _zipFile;
        ZipEntry _zipEntry;
        List fileGroups;
        OiisCompProperties oCompProps;
        OiisCompJarInfo oCompJarInfo;
        Vector vCompFiles;
        Vector vCompJars;
        Vector vPatchJars;
        Vector vCompExpFiles = null;
        Vector vPatchExpFiles = null;
   
        String _jarName, _entry;
                
        // Disk numbers are one-based, while the setperms writer array is indexed from zero, so
        // disk 1 uses slot 0. The disk number must be at least 1 and no larger than the array
        // length.
        fileIndx = invEntry.getDiskNumber() - 1;
        // When the platform code is 197 or 2, chmod is run without -f, and its error output is
        // sent to /dev/null instead (see newCmd and write).
        isHP     = ((OiixPlatform.getCurrentPlatform() == 197) || (OiixPlatform.getCurrentPlatform() == 2));
        
        _jarName = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + invEntry.getJarName());

        /* Try to read the COMPONENT jar
         */
        try {
             /* Read the component properties.
             */
            oCompProps = invEntry.getCompProperties();

            /* Get the Component Jar Information like name of the component, Events to be processed, Fast
             * Copy Log XML file name(for default files list), Relocatable files list XML file name and
             * Relocatable Jar name(for Default Jars information)
             */
            oCompJarInfo = oCompProps.getCompJarInfo();

            /* Get the name of the Fast Copy Log XML
             */
            _entry = oCompJarInfo.getFastCopyLogXML();
            // With no fast copy log, the component adds nothing, not even an empty entry in
            // oCompDefFiles.
            if (_entry == null) {
                return; // Nothing to process
            }   
           
            /* Only components that can be defaultified are processed.
             */
            if (invEntry.canDefaultify()) {
                
                _zipFile = new ZipFile(_jarName);
                _zipEntry = _zipFile.getEntry(_entry);
                // If the log named by the component is absent from its jar, nothing is recorded
                // for the component.
                if (_zipEntry != null) {
                    
                    vCompFiles = new Vector(20);
                    vCompJars  = null; 
                    vPatchJars = null;
                    
                    OiiiCompInstallID compId = invEntry.getCompInstallID();
                    
                    // This decides whether jars and expanded files go to the overlay patch maps or
                    // to the component maps. The plain default-file list (vCompFiles) is filled
                    // either way.
                    boolean bOverlayPatch  = isOverlayPatch(oAllCompsSet, oAllPatchsetsInfo, compId);
                    
                    BufferedReader _reader = new BufferedReader(new InputStreamReader(_zipFile.getInputStream(_zipEntry)));
                    
                    fileGroups = OiijFastCopyLogXMLHandler.getHandler(_reader).getFileGroup();
                    if (!OiixUtil.isEmpty(fileGroups)) {
                        
                        // The setperms script for a disk is created on first use and then shared
                        // by every later component on that disk through the array. A disk with no
                        // file groups gets no script.
                        if (_permFile[fileIndx] == null) {
                            _permFile[fileIndx] = createSetPermsScript(fileIndx+1);
                        }
                        
                        for (int i = 0; i < fileGroups.size(); i++) {
                            
                            OiijFastCopy fc = (OiijFastCopy)fileGroups.get(i);
                            String _jar = fc.getJar();
                            if (fc.isArchived()) {
                                
                                // Plain concatenation with no separator, so the group files
                                // location must already end with one.
                                String jar = invEntry.getGroupFilesLoc() + _jar + ".jar";
                                
                                // Overlay patch jars go only to the patch vector and record no
                                // MSID. MSIDs are kept only for component jars.
                                if (bOverlayPatch) {
                                    if (vPatchJars == null) {
                                        vPatchJars  = new Vector(5);
                                    }
                                    vPatchJars.addElement(jar);
                                }
                                else {
                                    if (vCompJars == null) {
                                        vCompJars   = new Vector(5);
                                    }
                                    vCompJars.addElement(jar);
                                    if (fc.getMSID() != null) {
                                        if (_msids == null) {
                                            _msids = new Hashtable();
                                        }
                                        _msids.put(jar, fc.getMSID());
                                    }
                                }
                            }
                            if (!OiixUtil.isEmpty(fc.getFiles())) {
                            
                                /* The default files are grouped by their permissions.
                                 */
                                String[] perms = (String[])fc.getFiles().keySet().toArray(new String[0]);
                            
                                for (int p = 0; p < perms.length; p++) {
                                   
                                    String _perm = perms[p];
                                    // This is only the starting capacity: 256*255 = 65280
                                    // characters, enough for 255 names of about 256 characters
                                    // each. The buffer grows if the names are longer.
                                    StringBuffer _chmodCmd = new StringBuffer(256*255);
                                   
                                    int _noArgs = 0;// Number of arguments ( File names) appended to _chmodCmd.
                                    String _lastPerm = null;
                                   
                                    Map srcVsDest = (Map)fc.getFiles().get(_perm);
                                    if (!OiixUtil.isEmpty(srcVsDest)) {
                                        String[] files = (String[])srcVsDest.keySet().toArray(new String[0]);
                                        for (int j = 0; j < files.length; j++) {
                                            /* Every file is added to the default files of the component.
                                             * Files that are not archived are expanded, so their location
                                             * in the Expanded area is recorded along with the destination.
                                             */
                                            String src = files[j];
                                            String dest = (String)srcVsDest.get(src);
                                            // Every "%ORACLE_HOME%/" occurrence is removed, so the
                                            // destination becomes relative to the home directory.
                                            // For example, "%ORACLE_HOME%/bin/x" becomes "bin/x".
                                            dest = dest.replace("%ORACLE_HOME%/", "");
                                            vCompFiles.addElement(dest);
                                            if (!fc.isArchived()) {
                                                /* Get the location of the files in the Expanded area on the DVD to process
                                                 */
                                                String p1 = OiixPathOps.concatPath(invEntry.getGroupFilesLoc(), "Expanded");
                                                String p2 = OiixPathOps.concatPath(fc.getExpandedLoc(), src);
                                                // The expanded source is <group files
                                                // loc>/Expanded/<expanded loc>/<src>.
                                                src  = OiixPathOps.concatPath(p1, p2);
                                                if (bOverlayPatch) {
                                                    if (vPatchExpFiles == null) {
                                                        vPatchExpFiles  = new Vector(20);
                                                    }
                                                    // The expanded-file vectors hold pairs, source at
                                                    // even indices and destination at the following odd
                                                    // index. Readers rely on this order.
                                                    vPatchExpFiles.addElement(src);
                                                    vPatchExpFiles.addElement(dest);
                                                }
                                                else {
                                                    if (vCompExpFiles == null) {
                                                        vCompExpFiles  = new Vector(20);
                                                    }
                                                    vCompExpFiles.addElement(src);
                                                    vCompExpFiles.addElement(dest);
                                                }
                                            }
                                            
                                            // Now, write the default-file names to 
                                            // setperms<disk_num>.sh file.
                                            if (_perm != null) {
                                                if (_perm.equals(_lastPerm)) {
                                                    // Each chmod line takes at most 255 file names. When
                                                    // the 256th name with the same permission arrives,
                                                    // the current line is flushed and a new one started.
                                                    // For example, 600 files with one permission give
                                                    // lines of 255, 255 and 90 names.
                                                    if (_noArgs == 255) {
                                                        write(_permFile[fileIndx], _chmodCmd, isHP);
                                                        _noArgs = newCmd(isHP, _perm, _chmodCmd);
                                                    }
                                                }
                                                else {
                                                    // The buffer and _lastPerm are created fresh for
                                                    // each permission key, so this branch runs only for
                                                    // the first file of a key. The buffer is still empty
                                                    // then, and nothing is written.
                                                    if (_chmodCmd.length() > 0) {
                                                        write(_permFile[fileIndx], _chmodCmd, isHP);
                                                    }
                                                    _noArgs = newCmd(isHP, _perm, _chmodCmd);
                                                    _lastPerm =_perm;
                                                }
                                                _chmodCmd.append((" " + dest));
                                                _noArgs++;
                                            }
                                        }   
                                    }   
 			
                                    if (_chmodCmd.length() > 0) {
                                        write(_permFile[fileIndx], _chmodCmd, isHP);
                                    }	
                                }
                            }
                        }
                    }
                    _reader.close();
                    if (bOverlayPatch && (vPatchJars != null)) {
                        oOvlyPatchDefJars.put(compId, vPatchJars);
                    }
                    else {
                        if (vCompJars != null) {
                            oCompDefJars.put(compId, vCompJars);
                        }
                    }
                    if (bOverlayPatch && (vPatchExpFiles != null)) {
                        oOvlyPatchExpDefFiles.put(compId, vPatchExpFiles);
                    }
                    else {
                        if (vCompExpFiles != null) {
                           oCompExpDefFiles.put(compId, vCompExpFiles);
                        }
                    }
                    // Unlike the jar and expanded maps, this entry is stored even when the vector
                    // is empty, as long as the log entry was found.
                    oCompDefFiles.put(compId, vCompFiles);
                }
                _zipFile.close();
            }
       }
       catch (IOException ioe) {
           if (s_debug)
               ioe.printStackTrace();
            // The IOException is reported through callBack instead of being thrown, so the caller
            // can go on with other components.
            callBack(ioe);  
        }
    }

    
    /**
     * This resets the buffer to "chmod [-f] <perm>". It returns 0 because the permission token
     * does not count toward the 255-name limit.
     */
    private int newCmd( boolean isHP, String _perm, StringBuffer _chmodCmd ) {
    	_chmodCmd.setLength(0);
    	_chmodCmd.append((isHP ? "chmod " : "chmod -f ") + _perm);
    	return 0;
    }

    
    private void write( PrintWriter _writer, StringBuffer _chmodCmd, boolean isHP ) {
        // "\n" is written explicitly instead of println, so the shell script gets Unix line
        // endings whatever the local line separator is.
        _writer.print(_chmodCmd.toString() + (isHP ? " 2>/dev/null " : "") + "\n");
    }
    
    
   /**
    * This method internally calls the other overloaded methods to determine whether the given ComponentID
    * is of overlay patch or else it is a default toplevel component.
    * 
    * @param oAllCompsSet HashSet containing TL components information.
    * @param oAllPatchsetsInfo Hashtable containing all the patchset information.
    * @return boolean - true if it is an overlay patch otherwise false.
    */
    private boolean isOverlayPatch(HashSet oAllCompsSet, Hashtable oAllPatchsetsInfo, OiiiCompInstallID compId )
    {
    	// The component itself is checked first. Only if that fails is it looked up in each
    	// patchset's contained list.
    	boolean bOverlayPatch = isOverlayPatch(compId, oAllCompsSet);
        if (!bOverlayPatch) {
        
            OiiiCompInstallID _patchId;
            Vector oAllPatches;
            Enumeration patchIdKeys = oAllPatchsetsInfo.keys(); 
            while (patchIdKeys.hasMoreElements())
            {
                 _patchId =  (OiiiCompInstallID)patchIdKeys.nextElement();
                 oAllPatches = (Vector)oAllPatchsetsInfo.get(_patchId);
                 // Every value in oAllPatchsetsInfo must be a Vector, and membership uses the
                 // equals method of OiiiCompInstallID.
                 if (oAllPatches.contains(compId)) {
                     bOverlayPatch =  true;
                     break;
                 }
            }
        }
        
        return bOverlayPatch;
    }

   /**
    * This method verifies whether the passed compId is an overlay patch or not. Compares the patchid component
    * name of this compId to the list of components.
    * 
    * @param oPatchId OiiiCompInstallID.
    * @param oAllCompsSet HashSet containing TL components information.
    * @return boolean - true if it is an overlay patch otherwise false.
    */
    private boolean isOverlayPatch(OiiiCompInstallID oPatchId, HashSet oAllCompsSet)
    {
        boolean bRetVal = false;
        // Only components of type 2 whose lower-cased name is in oAllCompsSet qualify, so that set
        // must hold lower-case names. A null id returns false.
        if ((oPatchId != null) && 
            (oPatchId.getCompType() == 2) &&
            (oAllCompsSet.contains(oPatchId.getName().toLowerCase()))) {
                bRetVal = true;
        }   
        return bRetVal;
    }
    
    /**
     * Writes out the fast copy metadata (fastcopy.xml) for the default files of the toplevel components.
     *
     * @param oTLComps Hashtable containing TL Comps info read from Inventory.
     * @param oCompDefJars Hashtable that holds the Jar files for each component.
     * @param oCompExpDefFiles Hashtable that holds the expanded default files for each component.
     * @param oCompDefFiles Hashtable that holds the default files for each component.
     * @param oOvlyPatchDefJars Hashtable for DefaultJars for each overlay patch.
     * @param oOvlyPatchExpDefFiles Hashtable for ExpandedFiles for each overlay patch.
     * @param _msids Hashtable containing MSID information.
     */
    private void writeOutMetaDataForDefaultFiles(Hashtable oTLComps, 
                                                 Hashtable oCompDefJars, 
            					                 Hashtable oCompExpDefFiles,
                                                 Hashtable oCompDefFiles,
                                                 Hashtable oOvlyPatchDefJars, 
                                                 Hashtable oOvlyPatchExpDefFiles,
                                                 Hashtable _msids)
    {
        PrintWriter _fileMapWriter;
        Vector vRACFilesListFiles = null;
	
        /* If there are components containing expanded files or default jars,
         * then write the meta-data obtained into file.
         */
        if (oCompDefJars.size() == 0 &&
            oCompExpDefFiles.size() == 0 &&
            oOvlyPatchDefJars.size() == 0 &&
            oOvlyPatchExpDefFiles.size() == 0) {
            return;
        }	
		
        try {
		
            // The per-component metadata files live in the "fastcopy" folder, while fastcopy.xml
            // itself is written at the staging root.
            File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
            int disks = m_stageInv.getDiskCount();
            String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy.xml");
            
            _fileMapWriter = getWriter(xml);
            
            // This encoding must match the bytes written by the writer returned from getWriter.
            Object[] oXMLDirArgs = { "US-ASCII", "yes" };
            _fileMapWriter.println(MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",oXMLDirArgs));
            Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().get(Calendar.YEAR))};
            _fileMapWriter.println(MessageFormat.format(OixsXMLConstants.HEADER_EX,oXMLHdrArgs));
			
            _fileMapWriter.println(""); 
            _fileMapWriter.println(new StringBuilder().append("<FASTCOPY DISKS=\"").append(disks).append("\"").append(" DIR=\"").append("fastcopy").append("\" VERSION=\"").append("10.2").append("\" >").toString());
            _fileMapWriter.println("");
            
            /*
             * Create a Vector to store all the RAC List Files generated.
             */
            vRACFilesListFiles = new Vector(10);

            String      sPlat;              // Target platform for this TL.
            String      sTLCompName;        // Internal name of the current TL Comp.
            String      _installType;         // InstallType of a given TLName
            
            // Iterate over the list of existing TL components, creating the
            // Expanded files meta data file for each.
            Enumeration oTLKeys = oTLComps.keys();
            /* Loop over all toplevel components and make List of component files */
            while (oTLKeys.hasMoreElements())
            {
                OiiiStageCompInvEntry oCompInvEntry = (OiiiStageCompInvEntry)oTLKeys.nextElement();
                // oTLComps maps each toplevel inventory entry to an Integer platform token, and
                // that token drives both the platform name and the dependency engine.
                int iTokenPlat = ((Integer)oTLComps.get(oCompInvEntry)).intValue();
                sPlat   = OiixPlatform.getPlatformCommonName(iTokenPlat);
				
                OiiiCompInstallID compId = oCompInvEntry.getCompInstallID();
                sTLCompName = compId.getName();			
                int iCompType = compId.getCompType();

                // A new engine is built for each toplevel component, so no computed state carries
                // over from one component to the next.
                OiiodDepEngine oDepEngine = new OiiodDepEngine(this, true);
                oDepEngine.setErrListener(this);			
                // Set DepEngine related properties.
                oDepEngine.setInventories(m_stageInv, new OiiiInstallInventory());
                oDepEngine.setCurrentPlatform(iTokenPlat);
                // Need to skip executing PreReq checks. Otherwise can throw exceptions and halt entire operation.
                oDepEngine.setExecutePreReq(false);

                OiiiCompInstallID[] oaCompIds = new OiiiCompInstallID[1];
                oaCompIds[0] = compId;
                oDepEngine.setCurrentTLIDs(oaCompIds);
                oDepEngine.buildCompArray();

                /* In Stage use case, there are two cases:
                 * 1. If we are getting MetaData from Comp xml, there is single depMode.
                 * 2. If TL entry of INVENTORY is used, a list of modes can be returned.
                 * We will just use depMode.name as installType.
                 */
                OiisDepInfo oTLDepInfo = getDepInfo(oCompInvEntry); 
                OiisDeps oDeps = (oTLDepInfo == null ? null : oTLDepInfo.getDeps());
                Vector vDepModes = (oDeps == null ? null : oDeps.getDepModes());
                // With no dependency modes, the loop still runs once with a null mode, which is
                // treated as the custom install type "Custom".
                int iModeSize   = (vDepModes == null ? 1 : vDepModes.size());

                for (int i = 0; i < iModeSize; i++)
                {
                    OiisDepMode oDepMode = (vDepModes == null ? null : (OiisDepMode)vDepModes.elementAt(i));
                    _installType = (oDepMode == null ? "Custom" : oDepMode.getInternalName());
                    boolean bCustomMode = (oDepMode == null || oDepMode.isCustomMode());

                    boolean bSkipSummaries = false;

                    // The mode name must be set before depModeApply, so the engine applies this
                    // mode and not the previous one.
                    if (oTLDepInfo != null)
                        oTLDepInfo.setDepModeName(_installType);
    
                    // Apply the current installType.
                    oDepEngine.depModeApply(bSkipSummaries);

                    // Get the list of comps to install for this TL & mode.
                    Vector vCompDepNodes;
                    // Non-custom modes use the participating components with their dependees. For
                    // a type 4 toplevel in custom mode, its contained patches are used. Otherwise
                    // every dependency node and patch node is used.
                    if (!bCustomMode) {
                        Vector vDepInfo = oDepEngine.getParticipatingCompsWithDependees();
                        vCompDepNodes = getCompsToInstallDepNodes(vDepInfo);
                    }
                    else if (iCompType == 4) {
                        vCompDepNodes = getContainedPatches(compId);
                    }
                    else {
			            Vector vCompNodes = oDepEngine.getDepNodes();
                        Vector vPatchNodes = oDepEngine.getDepPatchNodes();
                        vCompDepNodes = OiixVectorOps.concat(vCompNodes, vPatchNodes);
                    }
					
                    /* Create MetaData for the toplevel component */
                    String shortName = getShortName(sTLCompName, _installType);
                    // Type 4 toplevels are written as patchsets, and all other types as
                    // components.
                    if (iCompType != 4) {
                        processCompMetaData(oCompDefJars, oCompExpDefFiles, oCompDefFiles, oOvlyPatchDefJars,
                                oOvlyPatchExpDefFiles, _msids, oFastCopyFolder, disks, _fileMapWriter, vRACFilesListFiles,
                                sPlat, sTLCompName, _installType, vCompDepNodes, shortName);
                    }
                    else {
                        processPatchMetaData(oCompDefFiles, oOvlyPatchDefJars, oOvlyPatchExpDefFiles, oFastCopyFolder, disks,
                                _fileMapWriter, vRACFilesListFiles, sTLCompName, _installType, vCompDepNodes, shortName);
                    }
                }
            }
				
            // The SETPERMS element is opened only once a setperms<n>.sh file exists for some disk
            // 1..disks, so no empty element is written.
            boolean bSetPermsTagWritten = false;
            for ( int i = 0; i < disks; i++)
            {
                  String sSetPerms = "setperms" + (i+1) + ".sh";
                  File oSetPermsFile = new File(oFastCopyFolder, sSetPerms);
                  if (oSetPermsFile.exists())
                  {
                      if (!bSetPermsTagWritten)
                      {
                          _fileMapWriter.println("  <SETPERMS>");
        	          bSetPermsTagWritten = true;
                      }
                      _fileMapWriter.println("    <SCRIPT DISK=\""+(i+1) +"\"> "+ sSetPerms +" </SCRIPT>");
                  }
            }					
            
	    	if (bSetPermsTagWritten)
            	{
		    _fileMapWriter.println("  </SETPERMS>");
		    _fileMapWriter.println("");
            	}

            /*
             * Process all the RAC List Files generated above. Progress of this is not
             * reported.
             */
            if (vRACFilesListFiles.size() > 0)
            {
                String sRACFilesJarFile = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" +
						     File.separator + "racfiles.jar");
                File oRACFilesJarFile   = new File(sRACFilesJarFile);
		
                // racfiles.jar is rebuilt from scratch, so entries from an earlier run do not
                // survive.
                if (oRACFilesJarFile.exists())
		{
		    oRACFilesJarFile.delete();
		}

                OiixJarModifierPool oJMPool = OiixJarModifierPool.getJarModifierPool();
                OiixJarModifier oJarModifier = oJMPool.get(sRACFilesJarFile);
                // All inserts must happen between setState(1) and setState(2). Keep this order.
                oJarModifier.setState(1);

                Enumeration oAllRACFilesLists = vRACFilesListFiles.elements();
                while (oAllRACFilesLists.hasMoreElements())
                {
                    String sRACFilesList = (String) oAllRACFilesLists.nextElement();
                    File oFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" +
		    			 File.separator + sRACFilesList));
		    // List files that do not exist are skipped. Each inserted list is deleted, so
		    // afterwards only the jar holds the RAC lists.
		    if (oFile.exists())
                    {
                        oJarModifier.insertEntryFromStream(oFile, sRACFilesList);
                        oFile.delete();
                    }
                }
                vRACFilesListFiles.clear();
                oJarModifier.setState(2);

                // Now, make the appropriate entry for RACFiles mentioning jar file name.
                _fileMapWriter.println("  <RACFILES> "+ "racfiles.jar" +" </RACFILES>");
                _fileMapWriter.println("");
            }            
            
            _fileMapWriter.println("</FASTCOPY>");
            _fileMapWriter.close();
            
        }
        catch (Exception e)
        {            
            if (s_debug)
                e.printStackTrace();
            callBack(e);  
        }
    }

	private void processPatchMetaData (Hashtable oCompDefFiles, Hashtable oOvlyPatchDefJars, Hashtable oOvlyPatchExpDefFiles, File oFastCopyFolder, int disks, 
					PrintWriter _fileMapWriter, Vector vRACFilesListFiles, String sTLCompName, String _installType, Vector vCompDepNodes,
					String shortName) throws IOException
	{
										
		String            sMsg;               // For displaying messages. Bilingual.
		
		// The patchset name is passed to the message as its only argument.
		Object[] aoMsgArgs = { sTLCompName };
           	sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CREATE_FASTCOPY_PATCHSET_METADATA"), aoMsgArgs);
            	callBack(sMsg);

                // Create the metadata for the patches of this patchset.
                createMetaDataForPatchset(sTLCompName, _installType, vCompDepNodes, oCompDefFiles,oOvlyPatchDefJars, 
			oOvlyPatchExpDefFiles, shortName);

                /*
                 * Remember the RAC List file of this patchset so that it is added to racfiles.jar
                 */
                String sRACFilesListFile = sTLCompName + "_" + "racfiles.lst";
                // The list name is recorded even if the file is never created. The racfiles.jar
                // step skips names whose file is missing.
                vRACFilesListFiles.addElement(sRACFilesListFile);

                // Now, create entry in fastcopy.xml for current TL
                _fileMapWriter.println("  <TOPLEVEL_COMPONENT NAME=\""+ sTLCompName +"\" PATCHSET=\"TRUE\">");
                
                    /* Writes entry for default Jars file(if any), expanded files(if found any)
                     * and directory structure file(if needed) into fastcopy.xml
                     */
                for ( int j = 0; j < disks; j++)
                {
                    // Per-disk file names follow <shortName>_<disk>.xml and
                    // <shortName>_exp_<disk>.xml. For example, shortName "abc" on disk 2 gives
                    // "abc_2.xml" and "abc_exp_2.xml". Only files that exist are referenced.
                    String jar = shortName + "_" + (j+1) + ".xml";

                    File _jarFile      = new File(oFastCopyFolder, jar);
                    if (_jarFile.exists())
                    {
                        _fileMapWriter.println("    <DEFAULT_JARS_LIST DISK=\""+(j+1) +"\"> "+ jar +" </DEFAULT_JARS_LIST>");
                    }
		    
                    String exp = shortName + "_exp_" + (j+1) + ".xml";

                    File _expFile      = new File(oFastCopyFolder, exp);
                    if (_expFile.exists())
                    {
                        _fileMapWriter.println("    <EXPANDED_FILES_LIST DISK=\""+(j+1) +"\"> "+ exp +" </EXPANDED_FILES_LIST>");
                    }
                }
                String sDirsList = shortName +"_dirs.lst";
                File _dirsListFile = new File(oFastCopyFolder, sDirsList);
                if (_dirsListFile.exists())
                {
                    _fileMapWriter.println("    <DIRS_LIST> "+ sDirsList +" </DIRS_LIST>");
                }
                
                // The preprocessed file map is named per install type, for example
                // "abc_Custom_filemap.jar". It is listed only if that file exists.
                String sPreProcFileMapJar = shortName + "_" + _installType + "_" +"filemap.jar";
                File oPreProcFileMapJarFile = new File(oFastCopyFolder, sPreProcFileMapJar);
                if (oPreProcFileMapJarFile.exists())
                {
                    _fileMapWriter.println("    <PREPROC_FILEMAP> "+ sPreProcFileMapJar +" </PREPROC_FILEMAP>");
                }
              
                _fileMapWriter.println("  </TOPLEVEL_COMPONENT>");
                _fileMapWriter.println("");
	}

}
