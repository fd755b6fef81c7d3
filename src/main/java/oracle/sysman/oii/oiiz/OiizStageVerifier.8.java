package oracle.sysman.oii.oiiz;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileWriter;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixIniComment;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixIniPair;
import oracle.sysman.oii.oiix.OiixIniParsingException;
import oracle.sysman.oii.oiix.OiixIniRawText;
import oracle.sysman.oii.oiix.OiixIniSection;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiizStageVerifier implements OiicInstallTimeSession,OiiodIDepEngErrListener,OiiiInventoryEnvUpdater {

  /**
   * This starts with all bits set, and generateResponseFile clears the bit with value 2 once it
   * has run.
   */
  private int m_iOperationsPerformed = -1;

  private boolean m_bRespFileExists = false;

  private OiiiStageInventory m_stageInv;

  private String m_sInvLoc;

  private static String sNewLine = System.getProperty("line.separator");

  // errors found while checking the stage
  private boolean m_bError = false;

  /**
   * This counts only the response files whose write completed.
   */
  private int m_nResponseFiles = 0;

  private static String m_sRspDirName = "Response";

  private static String m_sRspExt = ".rsp";

  private static String m_sRspBakExt = ".bak";

  /**
   * Created lazily on first use, this holds the full paths of the files already written.
   */
  private Vector m_vGeneratedRSPFiles = null;
  
/**
* updates a pair in the section.
* If the pair exists and its <I>value</I> is empty, it is set to the new value. Otherwise, if the
* pair does not exist, a new pair is added to the section with the value and the comments.
* @param oSection the section to modify.
* @param sName name of the pair.
* @param sValue new value of the pair.
* @param sDesc the description of the pair. 
*/
  private void updateSection(OiixIniSection oSection, String sName, String sValue, String sDesc) {
    // A null description produces no comment lines.
    String asDesc[] = null;
    if (sDesc != null) {
        asDesc= new String[1];
        asDesc[0] = sDesc;
    }
    updateSection(oSection, sName, sValue, asDesc);
  }

/**
* updates a pair in the section.
* If the pair exists and its <I>value</I> is empty, it is set to the new value. Otherwise, if the
* pair does not exist, a new pair is added to the section with the value and the comments.
* @param oSection the section to modify.
* @param sName name of the pair.
* @param sValue new value of the pair.
* @param asComments array containing the comment text to generate (if any). 
*/
  private void updateSection(OiixIniSection oSection, String sName, String sValue, String[] asComments) {
    OiixIniPair oPair = oSection.getPair(sName);
    if (oPair == null) {
      if (asComments != null && asComments.length > 0) {
        int i = 0;
        String sHdr = asComments[i];
        OiixIniComment oComment = new OiixIniComment(sHdr);
        // Extra comment lines are appended to the header line in array order.
        if ( asComments.length > 1) {
            for ( i=1; i < asComments.length; i++) {
                oComment.addLine(asComments[i]);
            }          
            oSection.addItem(oComment);
        }
      }
      try {
        oPair = new OiixIniPair(sName, sValue);
        oSection.addItem(oPair);
        // A raw line break after each new pair separates it from the next entry.
        oSection.addItem(new OiixIniRawText(sNewLine));
      } catch (OiixIniParsingException e) {
        // If the pair cannot be built, nothing is added for it and the section stays as it was.
        e.printStackTrace();
      }
    } else {
      String sOrigVal = oPair.getValue();
      // we change the value of the pair only if the original value was empty
      if (sValue != null && sOrigVal != null && oPair.getValue().equals("")) {
        oPair.setValue(sValue);
      }
    }
  }

/** 
* adds a general section to the ini file object. It has the "VERSTR" pair.
*/

  private void setGeneralSection(OiixIniFile oIniFile) {
    String sSection = OiizResourceBundle.getString("S_RSP_GENERAL");
    OiixIniSection oSection = oIniFile.addSection(sSection);
    // With an empty comment array, the VERSTR pair is written with no comment above it.
    String [] asComments = new String[0];
    updateSection(oSection, OiizResourceBundle.getString("S_RSP_VERSTR"), OiizResourceBundle
        .getString("S_RSP_VERSION"), asComments);
  }

  public void generateResponseFile() {
    if (m_stageInv == null) {
      return;
    }

    // Ensure the default language is English, always
    Locale.setDefault(OiixLanguage.ENGLISH);

    if (((m_iOperationsPerformed & ~2) != -1)) {
        checkStageValidity();
      if ( !m_bError) {
        // generate response file for all the toplevel products in the stage
        Enumeration vAllComps = m_stageInv.getAllComps(0);
        OiizResourceBundle.getString("S_ERROR");
        // get the compatible installer version
        OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
        // get the string representation
        String sInstVer = oInstVer.getVerString();
        while (vAllComps.hasMoreElements()) {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
          // Not a toplevel component, don't generate response file
          // for non-TLCs
          if (!invEntry.isTopLevel()) {
            continue;
          }
          // skip components staged for a later installer version
          if (invEntry.isStageVersionPostX(sInstVer)) {
              // The skipped component is reported as a warning with its name, its version and the
              // stage version.
              OiiiVersion oVersion = invEntry.getStageVersion();
              // no stage version: fall back to the lowest installed version
              if (oVersion == null) {
                  // When there is no stage version, the lowest installed version is used in the
                  // message.
                  OiiiVersion[] aoVersions = invEntry.getInstVersionsArray();
                  oVersion = getMinVersion(aoVersions);
              }
              //get the compinstall id
              OiiiCompInstallID cid = invEntry.getCompInstallID();
              String[] sArgs = {cid.getName(), cid.getVersion().toString(),oVersion.toString()};
              String sMsg1 = OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP",sArgs);
              processWarning(sMsg1,null);
              continue;
          }
          processDepGraph(2, invEntry, 0);
        }
      } else {
        callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_GENERATE_RESP_FILE"));
      }
      // mark this operation as done
      m_iOperationsPerformed &= (~2);
    }
  }

/** 
* Adds the header comment, built from the S_RSP_HEADING resources, to the ini file.
*/
  private void setHeader(OiixIniFile oIniFile) {
    OiixIniComment oComment = null;
    int i = 1;
    // The header is built from the keys S_RSP_HEADING1 to S_RSP_HEADING24, which gives 24 lines.
    String sHdr = OiizResourceBundle.getString("S_RSP_HEADING" + i);
    oComment = new OiixIniComment(sHdr);
    for (i = 2; i < 25; i++) {
      oComment.addLine(OiizResourceBundle.getString("S_RSP_HEADING" + i));
    }
    oIniFile.addItem(oComment);

  }

  private boolean customizeDependeeList(OiisVariable oVar, OiiiCompInstallID compId,
      Vector vDepNodes) {
    String sVal = "";
    // iterate through the depnode list
    // and for each of the depnode , get the name and the
    // version
    int nDepNodes = vDepNodes.size();
    String sDepList = "";
    String[] sData;
    String sMsg = "";
    boolean bRetVal = true;
    for (int i = 0; i < nDepNodes; i++) {
      OiiodDepNode oDepNode = (OiiodDepNode) vDepNodes.elementAt(i);
      OiiiCompInstallID oCID = oDepNode.getCompInstallID();
      sData = new String[2];
      sData[0] = oCID.getName();
      sData[1] = oCID.getVersion().getVerString();

      // Every dependee except the last uses FORMAT1, and the last one uses FORMAT2. For example,
      // three nodes give FORMAT1, FORMAT1, FORMAT2, and the joined text is then wrapped in
      // S_DEPENDEE_LIST_FORMAT.
      if (i < nDepNodes - 1) {
        sMsg = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_FORMAT1"), sData);
      } else {
        sMsg = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_FORMAT2"), sData);
      }
      sDepList += sMsg;
    }
    if (!sDepList.equals("")) {
      sData = new String[1];
      sData[0] = sDepList;
      sDepList = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_LIST_FORMAT"), sData);
      oVar.setInitialValue(new OiisAdvisedValue(sDepList, false));
    } else {
      // No dependees: leave the variable out of the response file
      oVar.setCalcMethodPresent(true);
      bRetVal = false;

    }
    return bRetVal;
  }

  /**
   * generates the response file for the specified top level component into the
   * Response directory next to the stage inventory. The file is named after the
   * component and the dependency mode ("Custom" if none is given).
   */

  private void generateResponseFile(OiiiCompInstallID compId, OiisDepMode oDepMode,
      Vector vDepInfo) throws OiifbCancelException {
    if (m_stageInv == null) {
      return;
    }
    File file = new File(m_sInvLoc);
    // The Response directory sits next to the inventory file. For example, an inventory at
    // /stage/products.xml and a component named X with no mode give /stage/Response/X.Custom.rsp.
    String sDir = file.getParent() + File.separator + m_sRspDirName;
    String sRespLocation = sDir + File.separator + compId.getName() + "."
        + ((oDepMode != null) ? oDepMode.getInternalName() : "Custom") + m_sRspExt;
    if (m_vGeneratedRSPFiles == null) {
        m_vGeneratedRSPFiles = new Vector();
    }
    //Do not generate the response file again if it has already been generated.
    if (m_vGeneratedRSPFiles.contains(sRespLocation)) {
        return;
    }    
    File oParent = new File(sDir);
    File f = new File(sRespLocation);
    try {
        // If the directory is not writable or cannot be created, the error is reported through
        // callBack and no file is touched.
        OiipgFileSystem.checkWritablePath(sDir);
        OiipgFileSystem.mkdirs(oParent);
    } catch(OiipgPathException ie) {
        callBack(ie);
        return;
    }
    FileOutputStream fStream = null;
    PrintWriter out = null;
    m_bRespFileExists = f.exists();
    // Only one backup is kept. An older .rsp.bak is deleted first, so the rename does not meet an
    // existing target, and the current file becomes X.Custom.rsp.bak.
    if ( m_bRespFileExists) {
        String strBakLoc = sRespLocation+m_sRspBakExt;
        File fBak = new File(strBakLoc);
        if ( fBak.exists()) {
            fBak.delete();
        }
        File foriginal = new File(sRespLocation);
        // keep a copy of existing response file
        foriginal.renameTo(fBak);
    }
    try {
        // Opening the stream creates the file or truncates it.
        fStream = new FileOutputStream(f);
        out = new PrintWriter(fStream);
    } catch ( java.io.FileNotFoundException e) {
        callBack(e);
        return;

    } catch ( java.io.IOException e) {
        callBack(e);
        return;
    } 
    m_stageInv.getAllComps(0);
    OiiozResponseFileWriter oRespWriter = new OiiozResponseFileWriter();
    oRespWriter.setHeader(out);
    out.println();
    out.println();
    out.println(OiizResourceBundle.getString("S_RSP_VERSTR") + "="
            + OiizResourceBundle.getString("S_RSP_VERSION_2.2.1"));

   Vector varsSession = OiicSessionContext.getSessionVariablesList(m_stageInv);
   varsSession.addAll(OiicSessionContext.getGlobalVariablesList(m_sInvLoc));
    // Print the basics right away: session variables +
    // Toplevel component variables

    // first print out all the session variables
    int nVarsSize = varsSession.size();
    callBack(OiizResourceBundle.getString("S_RSP_PROG_MSG1"));
    // Value for the TOPLEVEL_COMPONENT variable
    String sTopLevelValue = OiixResourceBundle.getString("S_TOPLEVEL_COMP_FORMAT");
    Object[] topLevelArgs = new Object[2];
    topLevelArgs[0] = compId.getName();
    topLevelArgs[1] = compId.getVersion().toString();
    sTopLevelValue = MessageFormat.format(sTopLevelValue, topLevelArgs);
    // Names of the variables written to the response file
    Vector vVarnames = new Vector();
    OiisVariable oVarApplTop = null;
    OiisVariable oVarApplTopName = null;
    for (int i = 0; i < nVarsSize; i++) {
      OiisVariable oVar = (OiisVariable) varsSession.elementAt(i);
      // Make sure APPLTOP/APPLTOP_NAME is not added if the top
      // level comp hometype is not APPLTOP
      if (((oVar.getName().equals("APPLTOP") || (oVar.getName().equals("APPLTOP_NAME"))) && (compId
          .getHomeType() != 3))) {
        if (oVar.getName().equals("APPLTOP")) {
          oVarApplTop = oVar;
        }
        if (oVar.getName().equals("APPLTOP_NAME")) {
          oVarApplTopName = oVar;
        }
      } else {
        if (oVar.getName().equals("TOPLEVEL_COMPONENT")) {
          oVar.setInitialValue(new OiisAdvisedValue(sTopLevelValue, false));
        }
        if (oVar.getName().equals("DEINSTALL_LIST")) {
          oVar.setInitialValue(new OiisAdvisedValue(sTopLevelValue, false));
        }
        // The CD label is read from the stage directory. If it cannot be parsed or read, the
        // variable keeps its current initial value and is still written.
        if (oVar.getName().equals("FROM_LOCATION_CD_LABEL")) {
          OiiiCdLabel oCDLabel = new OiiiCdLabel();

          try {
            File fileTmp = new File(m_sInvLoc);
            String sDirTmp = fileTmp.getParent();
            oCDLabel.readLabelFile(sDirTmp);
            String sInitialValue = OiixResourceBundle.getString("S_STR_FROMAT");
            Object[] args = new Object[1];
            args[0] = oCDLabel.getLabel();
            sInitialValue = MessageFormat.format(sInitialValue, args);
            oVar.setInitialValue(new OiisAdvisedValue(sInitialValue, false));

          } catch (NumberFormatException e) {
            // label not readable: keep the variable's value
          } catch (IOException e) {
            // label not readable: keep the variable's value
          }
        }
          // Session variables are written straight to the file, in list order, before any
          // component variable. Component variables only go into the writer's table, which is
          // written at the end.
          oRespWriter.writeVariableBlock(out, oVar, false);

      }

    }

    Vector vCompsToInstall = null;
    boolean bGenerateForPatchset = false;
    // A type 4 ID is handled as a patch set: the list comes from the patch set contents rather
    // than from the dependency info.
    if (compId.getCompType() == 4) {
      vCompsToInstall = getContainedPatches(compId);
      bGenerateForPatchset = true;
    } else {
      vCompsToInstall = getCompsToInstall(vDepInfo);
      bGenerateForPatchset = false;
    }
    int nCompsToInstall = vCompsToInstall.size();
    // iterate through the components and collect the necessary variables
    boolean bApplTopPrinted = false;
    Vector vPlats = new Vector(0);
    // Entries in vCompsToInstall line up one to one with vDepInfo, because getCompsToInstall keeps
    // its order, so index i also selects the matching dependency info below. For a patch set, the
    // list is the patch set ID followed by the contained patches found in the stage, and vDepInfo
    // is not read.
    for (int i = 0; i < nCompsToInstall; i++) {
      OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) m_stageInv.getCompInvEntry(
          (OiiiCompInstallID) vCompsToInstall.elementAt(i), 0, vPlats);
      OiiiCompInstallID id = invEntry.getCompInstallID();

      String sMsg = OiizResourceBundle.getString("S_RSP_PROG_MSG2");
      String[] obj = { invEntry.getFullDisplayName(false) };
      sMsg = MessageFormat.format(sMsg, obj);
      callBack(sMsg);
      // A type 4 entry, the patch set itself, contributes no variables here. Only the patches it
      // contains do.
      if (id.getCompType() != 4) {
        // no dependency info when generating for a patch set
        Object[] aoDepInfo = null;
        OiiodDepNode oDepNode = null;
        if (!bGenerateForPatchset) {
          aoDepInfo = (Object[]) vDepInfo.elementAt(i);
          oDepNode = (OiiodDepNode) aoDepInfo[0];
        }

        OiisCompInstallation oCompInstall = createCompInstall(invEntry);
        if (id.getOracleHomeType() == 3) {
          if (!bApplTopPrinted) {
            // Print APPLTOP/APPLTOP_NAME values only when any
            // comp against APPLTOP OH is picked up for installation
            if (oVarApplTop != null) {
              oRespWriter.writeVariableBlock(out, oVarApplTop, false);
            }
            if (oVarApplTopName != null) {
              oRespWriter.writeVariableBlock(out, oVarApplTopName, false);
            }
            bApplTopPrinted = true;
          }
        }
        if (oCompInstall != null) {
          OiisCompContext oContext = oCompInstall.loadCompContext();

          // Only the top level component contributes its toplevel variables and the selected
          // languages variable. bCustom is true for a patch set, when no mode is given, or when
          // the mode's internal name is "Custom" in any case.
          if (id.equals(compId)) {
            boolean bCustom = true;
            if (!bGenerateForPatchset) {
              if (oDepMode != null) {
                bCustom = (oDepMode.getInternalName().equalsIgnoreCase("Custom")) ? true
                    : false;
              }
            }
            // top level component variables
            Vector vVars = OiicSessionContext.getToplevelCompVarsList(invEntry, bCustom);
            Enumeration varEnum = vVars.elements();
            try {
              OiisVariable selLangsVar = OiicSessionContext.getSelLangsVar(invEntry);
              // The selected languages variable is written immediately, so it precedes the table
              // variables. Any exception leaves it out of the file.
              oRespWriter.writeVariableBlock(out, selLangsVar, false, true);
            } catch (Exception e) {
              // selected languages variable unavailable: don't write it
            }
            while (varEnum.hasMoreElements()) {
              OiisVariable oVar = (OiisVariable) varEnum.nextElement();
              // INSTALL_TYPE is forced to the mode's internal name, or "Custom" when no mode is
              // given.
              if (oVar.getName().equalsIgnoreCase("INSTALL_TYPE")) {
                String sInitialValue = OiixResourceBundle.getString("S_STR_FROMAT");
                Object[] args = new Object[1];
                args[0] = (oDepMode == null) ? "Custom" : oDepMode.getInternalName();
                sInitialValue = MessageFormat.format(sInitialValue, args);
                oVar.setInitialValue(new OiisAdvisedValue(sInitialValue, false));
              }
              oRespWriter.addToVarTable(oVar, id, false);
              // Names are stored in lower case, so the list holds each name once regardless of
              // case, in order of first appearance.
              if (!vVarnames.contains(oVar.getName().toLowerCase())) {
                vVarnames.add(oVar.getName().toLowerCase());
              }
            } // while(varEnum.hasMoreElements())
          } // (id.equals(compId))

          // Add the readonly variables to the variable table
          Vector vVars = OiisCompContext.getROVariablesList(m_stageInv, oCompInstall);
          Enumeration varEnum = vVars.elements();
          while (varEnum.hasMoreElements()) {
            OiisVariable oVar = (OiisVariable) varEnum.nextElement();
            // Read-only variables are taken only when they are exported.
            if (oVar.getExported()) {
              boolean bGenerateVar = true;
              if (oVar.getName().equalsIgnoreCase("DEPENDENCY_LIST")) {
                oDepNode.hasVisbileDependees();
                bGenerateVar = customizeDependeeList(oVar, id, (Vector) aoDepInfo[1]);
              }

              if (bGenerateVar) {
                oRespWriter.addToVarTable(oVar, id, false);
              }
              if (!vVarnames.contains(oVar.getName().toLowerCase())) {
                vVarnames.add(oVar.getName().toLowerCase());
              }

            }
          } // while(varEnum.hasMoreElements())

          // Add the component context variables to the variable table
          varEnum = oContext.getAllVariables();
          while (varEnum.hasMoreElements()) {
            OiisVariable oVar = (OiisVariable) varEnum.nextElement();
            // Generate entries only for exported variables that have the
            // generateRSP flag set.
            if (oVar.getGenerateRSP() && oVar.getExported()) {
              oRespWriter.addToVarTable(oVar, id, false);
              if (!vVarnames.contains(oVar.getName().toLowerCase())) {
                vVarnames.add(oVar.getName().toLowerCase());
              }
            }
          }
        } // if ( oCompInstall != null)

      } // (id.getCompType() != 4)

    } // iterating over the components of toplevelcomp

    oRespWriter.generateRSPVariables(out, vVarnames);
    OiicSessionContext.getSessionVariablesArray();
    try {
        out.flush();
        fStream.close();
        out.close();
    } catch ( java.io.FileNotFoundException e) {
        callBack(e);
        return;
    }  catch ( java.io.IOException e) {
        callBack(e);
        return;
    }  
    out.flush();
    out.close();
    m_nResponseFiles++;
    m_vGeneratedRSPFiles.addElement(sRespLocation);
}

/**
* returns the number of response files generated.
* @return an int indicating the response files generated.
*/

public int getResponseFilesGeneratedCount() {
    return m_nResponseFiles;
}

/**
* forms a vector of the comp installIDs found in the dependency information.
* @param vDepInfo containing the dependency information.
* @return Vector consisting of the comp installIDs of the dependency nodes.
*/

  private Vector getCompsToInstall(Vector vDepInfo) {
    Vector vCompsToInstall = new Vector(5, 5);
    if (vDepInfo != null) {
      int nDeps = vDepInfo.size();
      for (int i = 0; i < nDeps; i++) {
        Object[] aoDepInfo = (Object[]) vDepInfo.elementAt(i);
        OiiodDepNode oDepNode = (OiiodDepNode) aoDepInfo[0];
        vCompsToInstall.addElement(oDepNode.getCompInstallID());
      }
    }
    return vCompsToInstall;
  }

  /**
   * @param compId
   *          OiiiCompInstallID of the patchset
   * @return Vector consisting of the patchset's comp installID and those of the
   *          contained patches present in the stage
   */
  private Vector getContainedPatches(OiiiCompInstallID compId) {
    Vector vCompsToInstall = new Vector(5, 5);
    if (compId.getCompType() == 4) {
      vCompsToInstall.addElement(compId);
      OiisPatchSetContents oPSetContents = getPSetContents((OiiiPatchSetInstallID) compId);
      if (oPSetContents != null) {
        Vector vPatches = oPSetContents.getContainedPatches();
        int nSize = vPatches.size();
        for (int i = 0; i < nSize; i++) {
          OiiiPatchInstallID pID = (OiiiPatchInstallID) vPatches.elementAt(i);
          Vector oMatchingEntry = m_stageInv.getCompInvEntries(pID);
          // verify that the particular patch is present in the stage
          if (oMatchingEntry.size() > 0) {
            vCompsToInstall.addElement(pID);
          }
        }
      }
    }
    return vCompsToInstall;
  }

  /**
   * get method which returns a list of top level components in the stage.
   * @return Vector consisting of OiiiCompInvEntries of top level comp.
   */
  public Vector getTopLevelComps() {
    if (m_stageInv == null){
        return null; // no stage inventory loaded yet
    }
    return m_stageInv.getTopLevelComps(0);
  }

  /**
   * get method which returns all the components in the stage.
   * @return Vector consisting OiiiCompInvEntries of components
   *  
   */
  public Vector getAllComps() {
    if (m_stageInv == null){
        return null; // no stage inventory loaded yet
    }
    return m_stageInv.getAllCompsVect(0);
  }

  /**
   * returns the display name of a component.
   * @return String current installed display name of a component.
   *  
   */
  public String getStgCompDisplayName(OiiiCompInstallID cid) {
    // Unlike getAllComps, this has no null check, so the stage inventory must already be loaded.
    OiiiCompInvEntry cie = m_stageInv.getStageCompInvEntry(cid, new Vector());
    return cie.getFullDisplayName(false);
  }

  /**
  * get method which orders the specified Toplevel components.
  * @param vTopLevelComps  Vector of top level components whose order of installation has to be modified.
  * 
  */

  public void modifyToplevelCompsOrder(Vector vTopLevelComps) {

    //get the list of all comps
	Vector v = m_stageInv.getAllCompsVect(0); 
    int nSize = vTopLevelComps.size();
    //order the vector selectively by moving the indivual components to the toplevelcomps order.
    for (int i = nSize - 1; i >= 0; i--) {
      OiiiCompInstallID id = (OiiiCompInstallID) vTopLevelComps.elementAt(i);
      int nIndex = OiixVectorOps.vectIndexOf(v, id);
      if (nIndex != -1) {
        OiiiCompInvEntry ie = (OiiiCompInvEntry) v.elementAt(nIndex);
        if (ie.isTopLevel()) {
          // move it to the front; iterating backwards keeps the given order
          v.removeElementAt(nIndex);
          v.insertElementAt(ie, 0);
        }
      } else {
        System.err.println("Component:" + id.getName() + " ,version : "
          + id.getVersion().getVerString() + " is not present in the staging area.");
      }
    }
    debug("Top level components ordered in " + v);
    // Update the stage inventory
    updateStageInventory(false);
    
    m_stageInv.setCompsOrdered(false);
  }

  public static String getProdJarLocation(String sLoc) {
    String sPath = OiixPathOps.getStandardForm(sLoc);
    // not an inventory file: point to products.xml in the stage location
    String sTempPath = sPath;
    // A path ending in products.jar, stgInv.jar or products.xml is used as given, with a
    // case-sensitive comparison on the standard form. Any other path is taken as a stage
    // directory, and products.xml is appended to its stage location.
    if (!sTempPath.endsWith("products.jar") && !sTempPath.endsWith("stgInv.jar")
      && !sTempPath.endsWith("products.xml")) {
      sPath = OiiiTargetAreaControl.genStageLocation(sTempPath);
      sPath += "products.xml";
    } 
    sPath = OiixPathOps.getNativeForm(sPath);
    return sPath;
  }
 
  /**
   * Checks if the given path is a valid stage location
   * @param location to validate.
   * @throws IOException Always contains a valid message
   *
   */
  public static void validateProdJarLocation(String location) throws IOException {
    File path = null;
    // location must not be null. Only emptiness, existence and not being a directory are checked;
    // the file's content is not.
    if (location.length() == 0) {
      throw new IOException(OiizResourceBundle.getString("S_STAGE_LOCATION_EMPTY"));
    }
    path = new File(location);
    if (!path.exists() || path.isDirectory()) {
      throw new IOException(OiizResourceBundle.getString("S_STAGE_LOCATION_ERROR"));
    }
  }

}
