package oracle.sysman.oii.oiiz;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiStagePatchInvEntry;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisFileEntry;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileMap;
import oracle.sysman.oii.oiis.OiisPatchInstallation;
import oracle.sysman.oii.oiis.OiisRelinkInfo;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixIniParsingException;
import oracle.sysman.oii.oiix.OiixIniSection;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater {

    private static boolean s_debug = false;
    private boolean m_bRespFileExists = false;
    private OiiiStageInventory m_stageInv;
    private String m_sInvLoc;
    private static String sNewLine = System.getProperty("line.separator");
    private String sCommentChar = OiizResourceBundle.getString("S_COMMENT_CHAR");
    private OiixProgressListener m_progListener;
    private OiiiSourceAccess m_oiSourceAccess;

    /**
     * Writes <id name>_MakeDeps.xml into Location. There is one MAKE element per relink info key,
     * listing the components mapped to it. Components in vOldComps get only an XML comment. Only a
     * failure while closing is reported through callBack.
     */
    private void writeTemplateMakeDeps(String Location, OiiiCompInstallID id, HashMap targetMap, ArrayList vOldComps) {
        FileWriter fWriter = null;
        PrintWriter pWriter = null;
        try {
            fWriter = new FileWriter(Location + File.separatorChar + id.getName() + "_MakeDeps.xml");
            pWriter = new PrintWriter(fWriter);
            pWriter.println(OixsXMLOps.createXMLDirective(true));
            pWriter.println(OixsXMLOps.getStandardHeader());
            pWriter.println("<ohmd:MAKE_LIST xmlns:ohmd=\"make_desc.xsd\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"make_desc.xsd make_desc.xsd\">");
            StringBuffer sMakedeps = new StringBuffer();
            // MAKE elements follow the map's iteration order.
            Iterator iter = targetMap.keySet().iterator();
            while (iter.hasNext()) {
                OiisRelinkInfo ri = (OiisRelinkInfo) iter.next();
                ArrayList comps = (ArrayList) targetMap.get(ri);
                sMakedeps.append("\n<ohmd:MAKE");
                String makePath = ri.getMakePath();
                if ((makePath != null) && !makePath.equals("")) {
                    sMakedeps.append(" MAKEPATH=\"" + OixwXmlWriterOps.encodeSplChars(makePath) + "\"");
                }
                String fileName = ri.getMakeFileName();
                if ((fileName != null) && !fileName.equals("")) {
                    sMakedeps.append(" FILENAME=\"" + OixwXmlWriterOps.encodeSplChars(fileName) + "\">");
                }
                sMakedeps.append("\n<ohmd:TARGET TARGETNAME=\"" + ri.getTarget() + "\" ");
                String actionType = ri.getActionType();
                if ((actionType != null) && (actionType.length() > 0)) {
                    sMakedeps.append("ACTIONTYPE=\"" + OixwXmlWriterOps.encodeSplChars(actionType) + "\" ");
                }
                sMakedeps.append(">");
                // Parameter arguments take precedence. Plain arguments are used only when they are
                // null; an empty array does not fall back.
                String[] args = ri.getParamArguments();
                if (args == null) {
                    args = ri.getArguments();
                }
                if (args != null) {
                    // The INPUT_LIST wrapper is written only when there is at least one argument.
                    if (args.length > 0) {
                        sMakedeps.append("\n<ohmd:INPUT_LIST>");
                    }
                    for (int i = 0; i < args.length; ++i) {
                        String expStr = args[i];
                        sMakedeps.append("\n<ohmd:INPUT VAL=\"" + OixwXmlWriterOps.encodeSplChars(expStr) + "\"/>");
                    }
                    if (args.length > 0) {
                        sMakedeps.append("\n</ohmd:INPUT_LIST>");
                    }
                }
                sMakedeps.append("\n<ohmd:COMP_LIST>");
                Iterator ite = comps.iterator();
                while (ite.hasNext()) {
                    OiiiCompInstallID compId = (OiiiCompInstallID) ite.next();
                    sMakedeps.append("\n<");
                    // Comp type 2 is written as a PATCH element; every other type is written as
                    // COMP.
                    if (compId.getCompType() == 2) {
                        sMakedeps.append("ohmd:PATCH");
                    } else {
                        sMakedeps.append("ohmd:COMP");
                    }
                    sMakedeps.append(" NAME=\"" + compId.getName() + "\"" + " VERSION=\"" + compId.getVersion().getVerString() + "\"/>");
                }
                sMakedeps.append("\n</ohmd:COMP_LIST>");
                sMakedeps.append("\n</ohmd:TARGET>");
                sMakedeps.append("\n</ohmd:MAKE>");
            }
            // All MAKE elements are written before the old-component comments, so those comments
            // come last inside MAKE_LIST.
            pWriter.println(sMakedeps.toString());
            for (int g = 0; g < vOldComps.size(); g++) {
                OiiiCompInstallID compId = (OiiiCompInstallID) vOldComps.get(g);
                pWriter.println("\n<!-- Pre 11.1 component, please add targets," + " COMP = " + compId.getName() + " VERSION = " + compId.getVersion().getVerString() + " -->");
            }
            pWriter.println("</ohmd:MAKE_LIST>");
        } catch (IOException e) {
        } finally {
        	// Closing pWriter also closes fWriter; the second close then has no further effect.
        	try{
        		if (pWriter != null) 
        			pWriter.close();
        		if (fWriter != null) 
        			fWriter.close();				
        	}catch(Exception e){
        		callBack("Error in closing " + Location);
        	}        	
        		
        }
    }


    /**
     * For each staged patch not yet merged, and for which no later compatible patch exists, blanks
     * the files it replaces in older compatible components. Archived groups get rewritten jars and
     * expanded groups get empty files. The stage inventory is written once at the end, only if
     * something changed.
     */
    public void mergeStage() {
        // Merge the components which are already present into the staged
        // patches
        boolean bStgInvModified = false;
        // No stage inventory means nothing to merge.
        if (m_stageInv == null) {
            return;
        }

        Vector vAllPatches = m_stageInv.getAllPatches(0);
        // Source access is created once and reused. If creation fails, the error is reported and
        // the field stays null.
        if (m_oiSourceAccess == null) {
            String sInvLoc = OiixPathOps.getStandardForm(m_sInvLoc);
            String tempLoc = System.getProperty("oracle.installer.scratchPath");
            try {
                m_oiSourceAccess = new OiiiSourceAccess(sInvLoc, tempLoc, true, m_progListener, false, false);
            } catch (OiitTargetLockNotAvailableException elock) {
                callBack(elock);
            } catch (IOException io) {
                callBack(io);
            }
        }
        int nPatSize = vAllPatches.size();
        for (int i = 0; i < nPatSize; ++i) {
            OiiiStagePatchInvEntry oEntry = (OiiiStagePatchInvEntry) vAllPatches.elementAt(i);
            OiiiPatchInstallID oPatchID = (OiiiPatchInstallID) oEntry.getCompInstallID();
            OiiiStageCompInvEntry entry;
            // Assignment inside the condition: entry is fetched only when the patch is already
            // merged. A patch is skipped only when it is merged and its compatible component entry
            // exists and is merged too.
            if (!oEntry.isMerged() || ((entry = (OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(oPatchID.getCompInstallID())) == null) || !entry.isMerged()) {

                OiiiCompInstallID oPatCompID = oPatchID.getCompInstallID();
                boolean bMerge = true;
                // See if higher patch is available or not
                for (int j = 0; j < nPatSize; ++j) {
                    // A patch is never compared with itself.
                    if (j == i) {
                        continue;
                    }
                    OiiiStagePatchInvEntry oHigherEntry = (OiiiStagePatchInvEntry) vAllPatches.elementAt(j);
                    OiiiPatchInstallID oHigherPatchID = (OiiiPatchInstallID) oHigherEntry.getCompInstallID();
                    OiiiCompInstallID oHigherPatCompID = oHigherPatchID.getCompInstallID();
                    // Only the latest compatible patch is merged. Any other staged patch on a
                    // compatible component with a later version stops this one, and that is
                    // reported. Null component IDs never block.
                    if ((oPatCompID != null) && (oHigherPatCompID != null) && oPatCompID.isCompatible(oHigherPatCompID) && oHigherPatchID.getVersion().laterThan(oPatchID.getVersion())) {
                        // Can't proceed.. later version of this patch exists
                        Object[] args = { oEntry.getFullDisplayName() };
                        callBack(OiizResourceBundle.getString("S_HIGHER_PATCH_AVBL", args));
                        bMerge = false;
                        break;
                    }
                } // for
                if (bMerge == false) {
                    continue;
                }

                // Now create the patchInstall object.
                OiisPatchInstallation oPat = null;
                try {
                    oPat = (OiisPatchInstallation) OiisStagedCompHelper.createCompInstall(oEntry, m_oiSourceAccess);
                } catch (OiifbCancelException exp) {}
                OiisFileMap oPatFileMap = oPat.getFileMap();

                // Copy the file entries from pat file map
                // to an array list.
                ArrayList aListOfPatchFiles = new ArrayList();
                Enumeration ePat = oPatFileMap.getFileGroupNames();
                while (ePat.hasMoreElements()) {
                    String sGroupName = (String) ePat.nextElement();
                    OiisFileGroup fg = oPatFileMap.getFileGroup(sGroupName);
                    Vector fileEntries = fg.getEntries();
                    for (int z = 0; z < fileEntries.size(); z++) {
                        OiisFileEntry fl = (OiisFileEntry) fileEntries.elementAt(z);
                        aListOfPatchFiles.add(fl);
                    }
                } // while

                // A patch with no file entries has nothing to merge.
                if (aListOfPatchFiles.size() <= 0) {
                    continue;
                }


                // Now --
                // match each comp(s)'s file entry with the patches entry
                // (that's compatible) one by one and set size to 0
                Vector vAllComps = m_stageInv.getAllCompsVect(0);
                int nComps = vAllComps.size();

                for (int j = 0; j < nComps; ++j) {
                    OiiiCompInstallID oid = null;
                    OiiiStageCompInvEntry osEntry = (OiiiStageCompInvEntry) vAllComps.elementAt(j);
                    if (osEntry != null) {
                        oid = osEntry.getCompInstallID();
                    }
                    // Only entries of comp type 1 that are compatible with the patch's component
                    // and older than the patch version are considered.
                    if ((oid != null) && (oid.getCompType() == 1) && oid.isCompatible(oPatCompID) && oPatchID.getVersion().laterThan(oid.getVersion())) {
                        // Make the size of the component file entries that
                        // are compatible, w.r.t. languages and platforms to '0'
                        // that is, after merge the older component in the stage
                        // App directory can be safely deleted.

                        boolean bCompModified = false; // remember which 'os'
                                                       // component has been
                                                       // modified.
                        OiisCompInstallation oComp = null;
                        try {
                            oComp = OiisStagedCompHelper.createCompInstall(osEntry, m_oiSourceAccess);
                        } catch (OiifbCancelException exp) {}
                        OiisFileMap oFileMap = oComp.getFileMap();
                        Enumeration e = oFileMap.getFileGroupNames();
                        while (e.hasMoreElements()) {
                            String sGroupName = (String) e.nextElement();

                            OiisFileGroup fg = oFileMap.getFileGroup(sGroupName);
                            String jarFile = null;
                            try {
                                // Base jar name for the group; the archived branch appends bit
                                // suffixes and ".jar". If the fetch fails, it stays null.
                                jarFile = m_oiSourceAccess.fetchCompFilesJar(oid, osEntry.getPlatforms(), sGroupName, null);
                            } catch (OiifbCancelException exp) {} catch (IOException ioe) {}
                            Vector fileEntries = fg.getEntries();

                            // hashtable : storing the jars corresponding to the
                            // file that we should have removed
                            Hashtable jarsToModify = new Hashtable(10);
                            for (int z = 0; z < fileEntries.size(); z++) {
                                OiisFileEntry fl = (OiisFileEntry) fileEntries.elementAt(z);
                                Iterator iterator = aListOfPatchFiles.iterator();
                                while (iterator.hasNext()) {
                                    OiisFileEntry flPat = (OiisFileEntry) iterator.next();
                                    // Matching is by destination only; directory entries are never
                                    // blanked.
                                    if (flPat.getDestination().equals(fl.getDestination()) && !fl.isDirectoryEntry()) {
                                        // Platform/language subset check on the
                                        // matching entries; it does not affect
                                        // whether the file is removed.
                                        Vector vPatLang = OiixVectorOps.arrayToVect(flPat.getLanguages());
                                        Vector vPatPlat = OiixVectorOps.arrayToVect(flPat.getPlatforms());
                                        Vector vLang = OiixVectorOps.arrayToVect(fl.getLanguages());
                                        Vector vPlat = OiixVectorOps.arrayToVect(fl.getPlatforms());
                                        if (OiixVectorOps.vectorSubset(vPlat, vPatPlat) && !OiixVectorOps.vectorSubset(vLang, vPatLang))
                                        {
                                        }

                                        try {
                                            // update the jar - use a zip
                                            // package - replace the old jar
                                            // files with the new ones

                                            if (!fg.isGroupArchived()) {
                                                // Expanded group: the file is deleted and recreated
                                                // empty, so the path still exists with zero length.
                                                String groupRelLoc = fg.getGroupLocation();
                                                String fileLoc = m_oiSourceAccess.fetchCompFileForExpandedGroup(oid, groupRelLoc, fl.getSource(), null);
                                                // group is unarchived - just
                                                // delete the file
                                                File oFile = new File(fileLoc);
                                                oFile.delete();
                                                oFile.createNewFile();
                                            } else {
                                                // group is archived --> just
                                                // delete the corresponding
                                                // entry in the archive
                                                int pBitPos = fl.getPlatBitSetRefPos();
                                                int lBitPos = fl.getLangBitSetRefPos();
                                                String groupJarName = jarFile;
                                                if ((pBitPos >= 0) && (lBitPos >= 0)) {
                                                    groupJarName = groupJarName + "." + lBitPos + "." + pBitPos;
                                                }
                                                groupJarName = groupJarName + ".jar";

                                                // on removal, update stage
                                                // inventory for merging.
                                                Vector files = null;
                                                if (jarsToModify.containsKey(groupJarName)) {
                                                    files = (Vector) jarsToModify.get(groupJarName);
                                                } else {
                                                    files = new Vector(5, 5);
                                                }
                                                if (files != null) {
                                                    files.add(fl);
                                                    jarsToModify.put(groupJarName, files);
                                                }
                                                // Set the file size info (-ve
                                                // incremental from 0)
                                                osEntry.getFileSizeInfoEx().updateSize(lBitPos, pBitPos, fl.getTargetVolume(), (-fl.getSizeEx()));
                                                // Setting File size bean to
                                                // zero and the stg inv entry
                                                // and the patch entry - will
                                                // indicate from UI that the
                                                // size has been set to zero
                                                fl.setSizeEx(0);
                                                // The merged flags and bStgInvModified are set only
                                                // in this archived branch. Blanking a file in an
                                                // expanded group changes neither.
                                                osEntry.setMerged(true);
                                                osEntry.setMergedVersion(oPatchID.getVersion());
                                                oEntry.setMerged(true);
                                                bStgInvModified = true;
                                                bCompModified = true;
                                            }
                                        }

                                        catch (Exception jarModExp) {
                                            if (s_debug) {
                                                jarModExp.printStackTrace();
                                            }
                                            callBack(jarModExp);
                                        }
                                    }
                                }

                            }

                            // now we have all the group jars
                            // that need to be modified
                            // - for each jar file, get the files that need to
                            // be
                            // removed --> use java zip approach !
                            // after that, create a new jar file in the same
                            // location

                            Enumeration eJars = jarsToModify.keys();
                            while (eJars.hasMoreElements()) {
                                try {
                                    // each of these jars need to be updated !
                                    String groupJarName = (String) eJars.nextElement();
                                    // Each jar is rewritten into a sibling ".new" file and then
                                    // takes the original's name. A leftover ".new" file is removed
                                    // first.
                                    String groupJarNameNew = groupJarName + ".new";

                                    // check if the new jar file exists or not
                                    File oNewFile = new File(groupJarNameNew);
                                    if (oNewFile.exists()) {
                                        oNewFile.delete();
                                    }

                                    // study the zip package
                                    FileInputStream fis = new FileInputStream(groupJarName);
                                    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
                                    FileOutputStream fos = new FileOutputStream(groupJarNameNew);
                                    ZipOutputStream targetStream = new ZipOutputStream(fos);

                                    // set the method to compressed
                                    targetStream.setMethod(ZipOutputStream.DEFLATED);
                                    targetStream.setLevel(Deflater.BEST_COMPRESSION);

                                    ZipEntry ze;
                                    while ((ze = zis.getNextEntry()) != null) {
                                        // copy the old entry to the new one
                                        ZipEntry nze = new ZipEntry(ze.getName());
                                        nze.setMethod(ze.getMethod());
                                        if (ze.getComment() != null) {
                                            nze.setComment(ze.getComment());
                                        }
                                        nze.setTime(ze.getTime());

                                        // what's the name of the new entry
                                        String sFullNameZE = ze.getName();
                                        String sNameZE = sFullNameZE;
                                        int idx = 0;
                                        if ((idx = sNameZE.lastIndexOf("/")) != -1) {
                                            sNameZE = sNameZE.substring(idx + 1);
                                        }
                                        // set the size to zero in case the
                                        // entry name is identical to the one
                                        // corresponding to that of "files"
                                        Vector files = (Vector) jarsToModify.get(groupJarName);
                                        int sz = files.size();
                                        boolean merge = false;
                                        for (int count = 0; count < sz; count++) {
                                            OiisFileEntry fl = (OiisFileEntry) files.elementAt(count);
                                            if (!sNameZE.equals(fl.getSource())) {
                                                continue;
                                            }
                                            if (fl.getDestination().endsWith(sFullNameZE)) {
                                                merge = true;
                                                break;
                                            }
                                        }
                                        // Matched entries stay in the jar as empty entries, so the
                                        // entry list is unchanged; only their data is dropped.
                                        if (merge == true) {
                                            // set the size attributes to zero
                                            nze.setSize(0);
                                            nze.setCompressedSize(0);
                                        }

                                        // write to the file
                                        targetStream.putNextEntry(nze);
                                        if (merge == false) {
                                            int readD;
                                            byte[] data = new byte[2048];
                                            while ((readD = zis.read(data, 0, 2048)) != -1) {
                                                targetStream.write(data, 0, readD);
                                            }
                                        }
                                    }
                                    zis.close();
                                    targetStream.close();

                                    // now swap the new and old jar files
                                    File oJarFile = new File(groupJarName);
                                    oJarFile.delete();
                                    File oJarNewFile = new File(groupJarNameNew);
                                    oJarNewFile.renameTo(oJarFile);
                                }

                                catch (Exception jarExcpns) {
                                    if (s_debug) {
                                        jarExcpns.printStackTrace();
                                    }
                                    callBack(jarExcpns);
                                }
                            } // eJars.hasMoreElements
                        } // We have now checked out the complete
                          // entry in the fileGroup map of the comp. Install
                          // object
                        // of the component

                        if (bCompModified == true) {
                            Object[] objs = { osEntry.getFullDisplayName(), oEntry.getFullDisplayName() };
                            String sKey = "S_MERGING_COMP";
                            callBack(OiizResourceBundle.getString(sKey, objs));
                        }
                    } // if

                } // for nComps
            } // first if in i loop
        }
        // The stage inventory is persisted once for all patches. A failure is printed to standard
        // output, not sent to callBack.
        try {
            if (bStgInvModified) {
                updateStageInventory(true);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

    }

    /**
     * Turns each "\n" into the platform line separator followed by the comment char, so a
     * multi-line description stays commented in the response file. The first pass folds existing
     * separator-plus-comment pairs back to "\n", so they are not prefixed twice. The input must
     * not be null.
     */
    private String updateNewLine(String sStr) {
        String sReplacee = "\n";
        String sReplacer = sNewLine + sCommentChar;
        String sVar = OiixFunctionOps.replaceStr(sStr, sReplacer, sReplacee);
        sVar = OiixFunctionOps.replaceStr(sVar, sReplacee, sReplacer);
        // A trailing newline would leave a dangling comment char; its last character is dropped.
        // With separator "\n" and a one-character comment char c, "a\nb\n" becomes "a\ncb\nc" and
        // then "a\ncb\n".
        if (sStr.endsWith(sReplacee) && sVar.endsWith(sReplacer)) {
            sVar = sVar.substring(0, sVar.length() - 1);
        }
        return sVar;
    }

    /**
     * The value is the initial value, which must be a String. Without one, a placeholder is used,
     * chosen by whether a calc method is present. Comments carry the name, the type, an optional
     * description and an optional value list.
     */
    private void generateVariableBlock(OiixIniSection oSection, OiisVariable oVar) throws IOException {
        String sValue;
        String sVarName = oVar.getName();
        int nType = oVar.getType();
        OiisAdvisedValue oVal = oVar.getInitialValue();
        if (oVal != null) {
            sValue = (String) oVal.getValue();
        } else {
            if (oVar.isCalcMethodPresent()) {
                sValue = OiizResourceBundle.getString("S_RSP_DEF_VAL1");
            } else {
                sValue = OiizResourceBundle.getString("S_RSP_DEF_VAL2");
            }
        }
        Vector vComments = new Vector(4);
        int i = 0;
        vComments.addElement(sCommentChar + OiizResourceBundle.getString("S_RSP_PARAM_STR") + sVarName);
        vComments.addElement(sCommentChar + OiizResourceBundle.getString("S_RSP_TYPE_STR") + OiisVariable.getTypeString(nType));
        String sVarDesc = oVar.getDescription();
        if (sVarDesc != null) {
            sVarDesc = updateNewLine(sVarDesc);
        }
        if (sVarDesc != null) {
            vComments.addElement(sCommentChar + OiizResourceBundle.getString("S_RSP_DESC_STR") + sVarDesc);
        }
        String sAllValues = oVar.getAllValueList();
        // The value list is added as given, with no comment char prefixed.
        if (sAllValues != null) {
            vComments.addElement(sAllValues);
        }
        String[] asComments = new String[vComments.size()];
        vComments.copyInto(asComments);
        updateSection(oSection, sVarName, sValue, asComments);
    }

    /**
     * Path is <parent of m_sInvLoc>/Response/<comp name>.<mode internal name or "Custom">.rsp. For
     * example, "/s/inv" with comp "X" and no mode gives "/s/Response/X.Custom.rsp". Returns null
     * when the directory is not writable.
     */
    private OiixIniFile getResponseFileObject(OiiiCompInstallID compId, OiisDepMode oDepMode) {
        File file = new File(m_sInvLoc);
        String sDir = file.getParent() + File.separator + "Response";
        String sRespLocation = sDir + File.separator + compId.getName() + "." + (oDepMode != null ? oDepMode.getInternalName() : "Custom") + ".rsp";
        File oParent = new File(sDir);
        OiixIniFile oIniFile;
        try {
            OiipgFileSystem.checkWritablePath(sDir);
            OiipgFileSystem.mkdirs(oParent);
        } catch (OiipgPathException ie) {
            callBack(ie);
            return null;
        }
        oIniFile = new OiixIniFile(sRespLocation, true);
        File f = new File(sRespLocation);
        // Records whether the file already existed. A new file gets a header; an existing one is
        // read so its sections are updated in place.
        m_bRespFileExists = f.exists();
        if (m_bRespFileExists == false) {
            setHeader(oIniFile);
        } else {
            try {
                oIniFile.readFile();
            } catch (OiixIniParsingException e) {
                oIniFile = null;
                f.delete();
                oIniFile = new OiixIniFile(sRespLocation, true);
                m_bRespFileExists = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The general section is set in every case, new or existing.
        setGeneralSection(oIniFile);
        return oIniFile;
    }

}
