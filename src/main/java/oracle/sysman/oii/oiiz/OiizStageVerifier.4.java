package oracle.sysman.oii.oiiz;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiis.OiisMSIDData;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oix.oixs.OixsXMLConstants;

/**
 * Builds the fastcopy metadata under the source root's fastcopy folder for each top-level
 * component and install type: per-disk XML lists of jars, expanded files and patches, a RAC files
 * list, a sorted directory list and a file map.
 */
public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{

  private OiiiStageInventory m_stageInv;
  private String m_sourceRoot;

  /**
   * Generates the metadata files first, then writes one TOPLEVEL_COMPONENT element to the file map
   * listing only the files that were actually produced.
   */
  private void processCompMetaData(Hashtable oCompDefJars, Hashtable oCompExpDefFiles,
                                   Hashtable oCompDefFiles,
                                   Hashtable oOvlyPatchDefJars, Hashtable oOvlyPatchExpDefFiles,
                                   Hashtable _msids,
                                   File oFastCopyFolder, int disks,
                                   PrintWriter _fileMapWriter,
                                   Vector vRACFilesListFiles, String sPlat, String sTLCompName,
                                   String _installType, Vector vCompDepNodes, String shortName)
    throws IOException
  {
    Object[] aoMsgArgs = new Object[] {sTLCompName, sPlat, _installType};
    String sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CREATE_FASTCOPY_METADATA"), aoMsgArgs);
    callBack(sMsg);
    /* 1. Create metadata for given component and install type. */
    createMetaDataForInstallType(sTLCompName, _installType, vCompDepNodes,
                                 oCompDefJars, oCompExpDefFiles, oCompDefFiles,
                                 oOvlyPatchDefJars, oOvlyPatchExpDefFiles, shortName,
                                 _msids);

    /* 1.a. Record the name of the RAC files list of this top level component and install type */
    String sRACFilesListFile = sTLCompName + "_" + _installType + "_racfiles.lst";
    vRACFilesListFiles.addElement(sRACFilesListFile);

    /* write file map for each toplevelcomponent and install type */
    _fileMapWriter.println("  <TOPLEVEL_COMPONENT NAME=\"" + sTLCompName +
                           "\" INSTALL_TYPE=\"" + _installType + "\" PLATFORM" + "=\"" +
                           sPlat + "\">");
    /* 2. For each disk, add a tag for every metadata file that exists in the fastcopy folder. */
    for (int j = 0; j < disks; j++)
    {
      String jarXML = shortName + "_" + _installType + "_" + (j + 1) + ".xml";
      File _jarFile = new File(oFastCopyFolder, jarXML);
      // Per-disk files exist only for disks where some component had entries, because their
      // writers are created lazily; this check must run after createMetaDataForInstallType has
      // closed them.
      if (_jarFile.exists())
        _fileMapWriter.println("    <DEFAULT_JARS_LIST DISK=\"" + (j + 1) + "\"> " + jarXML + " </DEFAULT_JARS_LIST>");

      String _expXML = shortName + "_" + _installType + "_exp_" + (j + 1) + ".xml";
      File _expFile = new File(oFastCopyFolder, _expXML);
      if (_expFile.exists())
        _fileMapWriter.println("    <EXPANDED_FILES_LIST DISK=\"" + (j + 1) + "\"> " + _expXML + " </EXPANDED_FILES_LIST>");

      String _patchJarXML = shortName + "_" + _installType + "_patches_" + (j + 1) + ".xml";
      File oPatchDefJarsListFile = new File(oFastCopyFolder, _patchJarXML);
      if (oPatchDefJarsListFile.exists())
        _fileMapWriter.println("    <DEFAULT_PATCH_JARS_LIST DISK=\"" + (j + 1) + "\"> " + _patchJarXML + " </DEFAULT_PATCH_JARS_LIST>");

      String sPatchExpFilesList = shortName + "_" + _installType + "_patches_exp_" + (j + 1) + ".xml";
      File oPatchExpFilesListFile = new File(oFastCopyFolder, sPatchExpFilesList);
      if (oPatchExpFilesListFile.exists())
        _fileMapWriter.println("    <EXPANDED_PATCH_FILES_LIST DISK=\"" + (j + 1) + "\"> " + sPatchExpFilesList +
                               " </EXPANDED_PATCH_FILES_LIST>");
    } // end of loop
    String sDirsList = shortName + "_" + _installType + "_dirs.lst";
    File _dirsListFile = new File(oFastCopyFolder, sDirsList);
    if (_dirsListFile.exists())
      _fileMapWriter.println("    <DIRS_LIST> " + sDirsList + " </DIRS_LIST>");

    String sPreProcFileMapJar = shortName + "_" + _installType + "_filemap.jar";
    File oPreProcFileMapJarFile = new File(oFastCopyFolder, sPreProcFileMapJar);
    if (oPreProcFileMapJarFile.exists())
      _fileMapWriter.println("    <PREPROC_FILEMAP> " + sPreProcFileMapJar + " </PREPROC_FILEMAP>");

    _fileMapWriter.println("  </TOPLEVEL_COMPONENT>");
    _fileMapWriter.println("");
  } // end of method

  private String getShortName(String _topComp, String _installType)
  {
    String _shortName = "";
    // create metadata file name.
    /* First, see if the combination of top level component and installtype becomes too
       long. If so, use the shorter internal name of the top level component and warn.
       If "shortName_installType" is still too long, warn again.
     */
    String sTLNameIT = _topComp + "_" + _installType;
    // When checkLength flags the combined name, the shorter internal name is used instead and a
    // warning is issued.
    if (checkLength(sTLNameIT))
    {
      _shortName = getShorterInternalName(_topComp);
      Object[] sArgs = new Object[] {_topComp, _installType};
      String sMsg = OiizResourceBundle.getString("TLCOMPNAME_INSTALLTYPE_TOO_LONG", sArgs);
      processWarning(sMsg, null);
      // No further shortening happens; the short name is returned even if still too long, with a
      // second warning.
      if (checkLength(_shortName + "_" + _installType))
      {
        /* Even the short name is too long; notify the user. */
        String sMessage = OiizResourceBundle.getString("TLNAME_IT_SHORTNAME_TOO_BIG", sArgs);
        processWarning(sMessage, null);
      }
    }
    else
      _shortName = _topComp;
    return _shortName;
  }

  private void createMetaDataForInstallType(String sTLCompName, String _installType, Vector vCompDepNodes,
                                            Hashtable oCompDefJars, Hashtable oCompExpDefFiles,
                                            Hashtable oCompDefFiles,
                                            Hashtable oOvlyPatchDefJars, Hashtable oOvlyPatchExpDefFiles,
                                            String _topComp, Hashtable _msids) throws IOException
  {
    // Writers are kept per disk and created on first use, so a disk with no entries of a kind gets
    // no file of that kind; index i holds disk i + 1.
    int disks = m_stageInv.getDiskCount();

    // create a writer for each disk
    PrintWriter[] _jarWriter = new PrintWriter[disks];
    PrintWriter[] _expFilesWriters = new PrintWriter[disks];
    PrintWriter[] _patchJarWriters = new PrintWriter[disks];
    PrintWriter[] _patchExpFilesWriters = new PrintWriter[disks];

    // in the begining create an RAC file writer for fastcopy folder.
    String sRACFilesList = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                                     sTLCompName + "_" + _installType + "_racfiles.lst");
    // Opened up front and truncated, so this list exists for every component and install type even
    // when empty. It uses the full top-level name, not the short name, matching the name recorded
    // in vRACFilesListFiles.
    PrintWriter _racFilesWriter =
      new PrintWriter(new FileWriter(sRACFilesList, false));

    // create for dirs.lst
    TreeSet _dirs = new TreeSet();

    // create a Hashtable for file map.
    Hashtable oFilesMap = new Hashtable(101);

    Enumeration oCompDeps = vCompDepNodes.elements();
    String _compType = "";
    while (oCompDeps.hasMoreElements())
    {
      OiiodDepNode oDepNode = (OiiodDepNode)oCompDeps.nextElement();
      OiiiCompInstallID compId = oDepNode.getCompInstallID();

      // Get ComponentType
      int iCompType = compId.getCompType();
      // A type other than 1 or 2 leaves _compType as it was for the previous node, or empty for
      // the first node, because it is declared outside the loop.
      if (iCompType == 1)
        _compType = "component";
      else if (iCompType == 2)
        _compType = "patch";

      OiiiStageCompInvEntry oInvEntry = oDepNode.getStageInvEntry();
      int _diskNo = oInvEntry.getDiskNumber();
      // Disk numbers are taken as 1-based and at most the stage inventory's disk count; disk 0 or
      // a number above the count indexes outside the writer arrays.
      int idx = _diskNo - 1;
      String _comp = compId.getName();
      String _version = compId.getVersion().getVerString();
      String compTag = "COMP";
      // Unlike _compType, every type other than 1 is tagged PATCH.
      if (iCompType == 1)
        compTag = "COMP";
      else
        compTag = "PATCH";
      // vector for jars.
      Vector _jars = (Vector)oCompDefJars.get(compId);
      // Each node feeds all five outputs in turn, so sections appear in every file in the order of
      // vCompDepNodes.
      writeFileListXML(_installType, _topComp, _msids, _jarWriter, _diskNo, idx, _comp, _version, compTag, _jars);

      // EXPANDED_FILES_LIST
      Vector _expFiles = (Vector)oCompExpDefFiles.get(compId);
      writeExpandedFilesXML(_installType, _topComp, _expFilesWriters, _diskNo, idx, _comp, _version, compTag,
                            _expFiles);

      // RAC files list, DIRS_LIST and file map
      Vector _compFiles = (Vector)oCompDefFiles.get(compId);
      writeCompFiles(_racFilesWriter, _dirs, oFilesMap, _compType, _comp, _version, _compFiles);

      // PatchJars XML
      Vector _patchJars = (Vector)oOvlyPatchDefJars.get(compId);
      writePatchXML(_installType, _topComp, _patchJarWriters, _diskNo, idx, _comp, _version, compTag, _patchJars);

      // PatchExpanded file list
      Vector _expPatchFiles = (Vector)oOvlyPatchExpDefFiles.get(compId);
      writeExpandedPatchFiles(_installType, _topComp, _patchExpFilesWriters, _diskNo, idx, _comp, _version, compTag,
                              _expPatchFiles);
    }
    // Close all writers of the corresponding install type
    for (int i = 0; i < disks; i++)
    {
      if (_expFilesWriters[i] != null)
      {
        _expFilesWriters[i].println("</FILE_LIST>");
        _expFilesWriters[i].close();
      }
      if (_jarWriter[i] != null)
      {
        _jarWriter[i].println("</FILE_LIST>");
        _jarWriter[i].close();
      }
      if (_patchExpFilesWriters[i] != null)
      {
        _patchExpFilesWriters[i].println("</FILE_LIST>");
        _patchExpFilesWriters[i].close();
      }
      if (_patchJarWriters[i] != null)
      {
        _patchJarWriters[i].println("</FILE_LIST>");
        _patchJarWriters[i].close();
      }

    } // end of loop
    _racFilesWriter.close();

    /* Now tree-set has list of Directories, if there are any, write them */
    if (_dirs.size() > 0)
    {
      /* create writer for dirs_list for each install type for each top level component */
      String sDirsList = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                                   _topComp + "_" + _installType + "_dirs.lst");
      // Written only when some path had a directory part; the TreeSet keeps the entries sorted and
      // free of duplicates.
      PrintWriter _dirsListWriter =
        new PrintWriter(new FileWriter(sDirsList, false));

      Iterator _dirsElements = _dirs.iterator();
      while (_dirsElements.hasNext())
      {
        String sDir = (String)_dirsElements.next();
        _dirsListWriter.println(sDir);
      }
      _dirs.clear();
      _dirsListWriter.close();
    }
    generatePreProcFilesMap(_topComp, _installType, oFilesMap);
    oFilesMap.clear();
  } // end of method

  private void writeExpandedPatchFiles(String _installType, String _topComp, PrintWriter[] _patchExpFilesWriters,
                                       int _diskNo, int idx, String _comp, String _version, String compTag,
                                       Vector _expPatchFiles) throws FileNotFoundException, UnsupportedEncodingException
  {
    if (!OiixUtil.isEmpty(_expPatchFiles))
    {
      // write the XML header
      if (_patchExpFilesWriters[idx] == null)
      {
        // create a writer here.
        String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                               _topComp + "_" + _installType + "_patches_exp_" + _diskNo + ".xml");
        _patchExpFilesWriters[idx] = getWriter(xml);

        // write XML Header followed by <FILE_LIST>
        writeHeader(_patchExpFilesWriters[idx]);
      }

      // write as follows
      _patchExpFilesWriters[idx].println(getCompTag(_comp, _version, compTag));

      // entries come in source/destination pairs
      Enumeration oPatchExpFiles = _expPatchFiles.elements();
      while (oPatchExpFiles.hasMoreElements())
      {
        String sSrc = (String)oPatchExpFiles.nextElement();
        // Entries come in source/destination pairs, so the vector must hold an even count; with an
        // odd count this second nextElement finds nothing left and Vector's enumeration throws
        // NoSuchElementException.
        String sDest = (String)oPatchExpFiles.nextElement();
        _patchExpFilesWriters[idx].println("  <FILE> ");
        _patchExpFilesWriters[idx].println("    <SOURCE> " + sSrc + " </SOURCE>");
        _patchExpFilesWriters[idx].println("    <DEST> " + sDest + " </DEST>");
        _patchExpFilesWriters[idx].println("  </FILE>");
      }
      // close your tag </<COMP_TYPE>
      _patchExpFilesWriters[idx].println(" </" + compTag + ">");
    }
  } // end of method

  private PrintWriter getWriter(String xml) throws FileNotFoundException, UnsupportedEncodingException
  {
    FileOutputStream fos = new FileOutputStream(xml, false);
    // writeHeader declares US-ASCII in the XML declaration, so the two must change together;
    // characters outside ASCII are replaced by the encoder rather than failing.
    OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII");
    return new PrintWriter(osw);
  }

  private void writePatchXML(String _installType, String _topComp, PrintWriter[] _patchJarWriters, int _diskNo, int idx,
                             String _comp, String _version, String compTag, Vector _patchJars)
    throws FileNotFoundException, UnsupportedEncodingException
  {
    if (!OiixUtil.isEmpty(_patchJars))
    {
      // write the XML header
      if (_patchJarWriters[idx] == null)
      {
        // create a writer here.
        String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + _topComp +
                                               "_" + _installType + "_patches_" + _diskNo + ".xml");
        _patchJarWriters[idx] = getWriter(xml);

        // write XML Header followed by <FILE_LIST>
        writeHeader(_patchJarWriters[idx]);
      }

      // write as follows
      _patchJarWriters[idx].println(getCompTag(_comp, _version, compTag));

      // add the filenames starting and ending with  <FILE> tag
      Enumeration oPatchJars = _patchJars.elements();
      while (oPatchJars.hasMoreElements())
      {
        _patchJarWriters[idx].println("  <FILE> " + oPatchJars.nextElement() + " </FILE>");
      }
      // close your tag </<COMP_TYPE>
      _patchJarWriters[idx].println(" </" + compTag + ">");
    }
  } // end of method

  private void writeCompFiles(PrintWriter _racFilesWriter, TreeSet _dirs, Hashtable _fileMap, String _compType,
                              String _comp, String _version, Vector _compFiles)
  {
    if (!OiixUtil.isEmpty(_compFiles))
    {
      String homeDir = "%ORACLE_HOME%/";
      for (int i = 0; i < _compFiles.size(); i++)
      {
        // write the file to the RAC list, then drop the %ORACLE_HOME%/ prefix for the map
        String _file = (String)_compFiles.get(i);
        _racFilesWriter.println(_file);

        // Only the form with the trailing slash is removed, and String.replace removes every
        // occurrence, not just the prefix; "%ORACLE_HOME%/bin/sqlplus" becomes "bin/sqlplus". The
        // RAC list above still receives the unmodified path.
        if (_file.startsWith("%ORACLE_HOME%"))
          _file = _file.replace(homeDir, "");

        String dir = null;
        String file = null;
        int lastIdx = _file.lastIndexOf('/');
        // Splitting needs the slash above index zero, so a path starting with '/' stays whole as a
        // file under %ORACLE_HOME%. For example, "bin/sqlplus" gives dir "bin" and file "sqlplus",
        // "README" gives dir %ORACLE_HOME% and file "README", and "bin/" gives dir "bin" with an
        // empty file name.
        if (lastIdx > 0)
        {
          dir = _file.substring(0, lastIdx);
          file = _file.substring(lastIdx + 1);
          /* Put the dir to directory list set */
          _dirs.add(dir.trim());
        }
        else
        {
          dir = "%ORACLE_HOME%";
          file = _file;
        }
        boolean isEmptyDir = OiixUtil.isNullOrBlank(file, true);

        // file entries of this directory
        HashMap dirVsFile = (HashMap)_fileMap.get(dir);
        if (dirVsFile == null)
        {
          // the directory has no entry yet
          dirVsFile = new HashMap();
          if (!isEmptyDir)
            dirVsFile.put(file, createFileMapEntry(file, _compType, _comp, _version));
          // The directory is stored even when its map stays empty, so a directory-only entry such
          // as "bin/" still reaches the file map.
          _fileMap.put(dir, dirVsFile);
        }
        else
        {
          // the directory has some file entries.
          String _fileMapEntries = (String)dirVsFile.get(file);

          // append to the file's existing entries, or create a new one
          if (_fileMapEntries != null)
            dirVsFile.put(file, _fileMapEntries + createFileMapEntry(null, _compType, _comp, _version));
          else
          {
            // don't include empty dir entry
            if (!isEmptyDir)
              dirVsFile.put(file, createFileMapEntry(file, _compType, _comp, _version));
          }
        }
      }
    }
  }

  private void writeExpandedFilesXML(String _installType, String _topComp, PrintWriter[] _expFilesWriters,
                                     int _diskNo, int idx, String _comp, String _version, String compTag, Vector _expFiles)
    throws FileNotFoundException, UnsupportedEncodingException
  {
    if (!OiixUtil.isEmpty(_expFiles))
    {
      // write the XML header
      if (_expFilesWriters[idx] == null)
      {
        // create a writer here.
        String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                               _topComp + "_" + _installType + "_exp_" + _diskNo + ".xml");
        _expFilesWriters[idx] = getWriter(xml);

        // write XML Header followed by <FILE_LIST>
        writeHeader(_expFilesWriters[idx]);
      }

      // write as follows
      _expFilesWriters[idx].println(getCompTag(_comp, _version, compTag));

      // entries come in source/destination pairs
      Enumeration oExpFiles = _expFiles.elements();
      while (oExpFiles.hasMoreElements())
      {
        String sSrc = (String)oExpFiles.nextElement();
        // Same pairing rule as the patch list: an odd-sized vector makes this read throw
        // NoSuchElementException.
        String sDest = (String)oExpFiles.nextElement();
        _expFilesWriters[idx].println("  <FILE> ");
        _expFilesWriters[idx].println("    <SOURCE> " + sSrc + " </SOURCE>");
        _expFilesWriters[idx].println("    <DEST> " + sDest + " </DEST>");
        _expFilesWriters[idx].println("  </FILE>");
      }
      // close your tag </<COMP_TYPE>
      _expFilesWriters[idx].println(" </" + compTag + ">");
    }
  } // end of method

  private void writeFileListXML(String _installType, String _topComp, Hashtable _msids, PrintWriter[] _jarWriter,
                                int _diskNo, int idx, String _comp, String _version, String compTag, Vector _jars)
    throws FileNotFoundException, UnsupportedEncodingException
  {
    if (!OiixUtil.isEmpty(_jars))
    {
      // write the XML header
      if (_jarWriter[idx] == null)
      {
        // create a writer here.
        String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                               _topComp + "_" + _installType + "_" + _diskNo + ".xml");
        _jarWriter[idx] = getWriter(xml);

        // write XML Header followed by <FILE_LIST>
        writeHeader(_jarWriter[idx]);
      }

      // write as follows
      _jarWriter[idx].println(getCompTag(_comp, _version, compTag));

      // add the jars starting and ending with  <FILE> tag
      for (int i = 0; i < _jars.size(); i++)
      {
        String fileStart = "  <FILE> ";
        String jar = (String)_jars.get(i);
        // Jars are matched by exact name; those with MSID data get pointer-file and subdirectory
        // attributes on their FILE tag.
        if (_msids.containsKey(jar))
        {
          OiisMSIDData msid = (OiisMSIDData)_msids.get(jar);
          // change format to indicate subdir, ptrfile etc.
          fileStart = "  <FILE PTRFILE=\"" + msid.getPtrFile() + "\" SUBDIR=\"" +
            msid.getSubDir() + "\" PTRFILENAME=\"" +
            msid.getPtrFileName() + "\" > ";
        }
        _jarWriter[idx].println(fileStart + jar + " </FILE>");
      }
      // close your tag </<COMP_TYPE>
      _jarWriter[idx].println(" </" + compTag + ">");
    }
  } // end of method

  private void writeHeader(PrintWriter _writer)
  {
    Object[] oXMLDirArgs = new Object[] {"US-ASCII", "yes"};
    _writer.println(MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",oXMLDirArgs));

    Object[] oXMLHdrArgs =
    new Object[] {new Integer(Calendar.getInstance().get(Calendar.YEAR))};
    // HEADER_EX receives the current calendar year as argument {0}.
    _writer.println(MessageFormat.format(OixsXMLConstants.HEADER_EX,oXMLHdrArgs));

    _writer.println("");
    _writer.println(" <FILE_LIST> ");
  } // end of method

  private String getCompTag(String _comp, String _version, String compTag)
  {
    return " <" + compTag + " NAME=\"" + _comp + "\" VERSION=\"" + _version + "\" >";
  } // end of method

  /**
   * Builds name::{"type","comp","version"}, and omits the name part when sFileName is null, for
   * appending to an existing entry.
   */
  private String createFileMapEntry(String sFileName, String _compType, String _comp, String _versionsion)
  {
    StringBuffer sMapEntry = new StringBuffer();
    if (sFileName != null)
      sMapEntry.append(sFileName).append("::");
    sMapEntry.append("{");
    sMapEntry.append("\"");
    sMapEntry.append(_compType);
    sMapEntry.append("\"");
    sMapEntry.append(",");
    sMapEntry.append("\"");
    sMapEntry.append(_comp);
    sMapEntry.append("\"");
    sMapEntry.append(",");
    sMapEntry.append("\"");
    sMapEntry.append(_versionsion);
    sMapEntry.append("\"");
    sMapEntry.append("}");
    // Every entry ends in a comma so that later entries can be concatenated with no separator; the
    // finished value therefore keeps a trailing comma.
    sMapEntry.append(",");

    return sMapEntry.toString();
  } // end of method

} // end of class
