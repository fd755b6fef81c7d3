/*
 * Works out which directories and jar entries in a staging or target area are still used by
 * inventoried components and libraries, and deletes the rest. A build method (buildInternal or
 * buildInternalHomeStage) resets state and records used directories in m_dirNames. For each
 * component jar it also loads a map from jar directory to file entries and strikes out the entries
 * the component still needs. The remove methods then act on that state. removeUnusedDirsBelow
 * deletes subdirectories that are neither recorded nor above a recorded one.
 * removeExtraInstallDefnJars deletes installN.jar files that no component references and strips
 * every leftover entry from the mapped jars. setStageLoc has to be called before a build so that
 * jar paths resolve.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This class reads from the AreaInventory and removes extra dirs by
 * reading through the directory structure of the Area.
 */
public class OiiiTargetAreaMap
{
  private static final int s_debugCategory = 4096;

  /**
   * Used directory paths in directorified form, kept free of duplicates by addDir;
   * removeExtraCompDirsForHome replaces the whole Vector.
   */
  private Vector m_dirNames;

  /**
   * Key is a jar path; value is a HashMap from a directorified jar directory ("/" for the root) to
   * an ArrayList of entry names. Entries still listed after a build are the ones removed from the
   * jar, and a jar that has a key at all counts as in use.
   */
  private HashMap m_oJarMap;

  private String m_sStageLoc;

  /**
   * Component count from the last build loop; zero makes removeExtraCompDirs delete disk.label and
   * products.xml.
   */
  private int m_nInstallUnits = 0;

  /**
   * Languages whose names form the per-language help subdirectories spared in
   * removeDirsUsedByComp.
   */
  private Locale[] m_aoLocales;

  public OiiiTargetAreaMap()
  {
    init();
  }

  void setStageLoc(String sStageLoc)
  {
    m_sStageLoc = sStageLoc;
  }


  /**
   * Existing collections are emptied rather than replaced, so each build starts from nothing; the
   * locales are fetched again on every call.
   */
  private void init()
  {
    if (m_dirNames == null)
    {
      m_dirNames = new Vector();
    }
    else
    {
      m_dirNames.removeAllElements();
    }

    if(m_oJarMap == null)
    {
      m_oJarMap = new HashMap();
    }
    else
    {
      m_oJarMap.clear();
    }

    m_aoLocales = OiixLanguage.getLanguages();

  }

  private void addDir(String name)
  {

    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText(
          "OiiiTargetAreaMap::In addDir for path : " + name);
    }
    name = OiixPathOps.directorify(name);
    if (OiixVectorOps.vectIndexOf(m_dirNames, name) == -1)
    {
      m_dirNames.addElement(name);
    }
  }

  private boolean existsDir(String name)
  {
    String myname = OiixPathOps.directorify(name);
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText(
          "OiiiTargetAreaMap::In existsDir for path : " + myname);
    }
    if (OiixVectorOps.vectIndexOf(m_dirNames, myname) != -1)
    {
      return true;
    }
    return false;
  }

  /**
   * A plain string prefix test: it is true when name begins some recorded directory, so "a/"
   * matches a recorded "a/b/". removeUnusedDirsBelow then descends into that directory instead of
   * deleting it.
   */
  private boolean startsWithDir(String name)
  {
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText(
          "OiiiTargetAreaMap::In startsWithDir for path : " + name);
    }
    String myName = OiixPathOps.directorify(name);
    int nSize = m_dirNames.size();
    for (int i = 0; i < nSize; i++)
    {
      String dirName = (String) m_dirNames.elementAt(i);
      if (dirName.startsWith(myName))
      {
        return true;
      }
    }
    return false;
  }

  private void removeDirsUsedByComp(OiiiCompInvEntry cie, String sJarPath)
  {
    // Requires getJarMap to have loaded this jar first, as both build methods do. Removing a
    // directory key takes all of its files out of the removal set, so the whole directory stays in
    // the jar.
    HashMap oDirMap = (HashMap)m_oJarMap.get(sJarPath);
    // Remove the DirEntry Corresponding to the PackageName
    String sPackageNameDir = OiiiTargetAreaControl.genPackageNameDir(cie.
        getCompInstallID());
    sPackageNameDir = OiixPathOps.directorify(sPackageNameDir);
    oDirMap.remove(sPackageNameDir);

    // Remove the HelpDir , and All the sublanguage help dirs.
    OiisCompProperties oProps = cie.getCompProperties();
    OiisCompJarInfo oCompJarInfo = oProps.getCompJarInfo();
    String sHelpDir = oCompJarInfo.getHelpDir();
    sHelpDir = OiixPathOps.directorify(sHelpDir);
    oDirMap.remove(sHelpDir);
    // For example, help directory "help/" and locale "fr" spare the key for "help/fr".
    for(int i=0 ; i < m_aoLocales.length; i++)
    {
      String sDir = OiixPathOps.directorify(OiixPathOps.concatPath(sHelpDir,
         m_aoLocales[ i ].toString()));
      oDirMap.remove(sDir);
    }

    // This takes care of the Resource Class
    String sResourceClass = oCompJarInfo.getResourcesClass();
    // A class "a.b.Res" becomes "a/b/Res", the last slash is at index 3, and substring(0, 4) gives
    // "a/b/"; a class with no package yields an empty substring.
    String sResourceEntry = sResourceClass.replace('.','/');
    int nLastPos = sResourceEntry.lastIndexOf('/');
    String sResourceDir = OiixPathOps.directorify(
        sResourceEntry.substring(0,nLastPos + 1));
    oDirMap.remove(sResourceDir);
  }

  private HashMap getJarMap(String sJarName)
  {
    if(!m_oJarMap.containsKey(sJarName))
    {
      addJarToMap(sJarName);
    }
    return (HashMap)m_oJarMap.get(sJarName);
  }

  /**
   * Groups the jar's file entries by parent directory; entries at the root go under "/". If the
   * jar cannot be read, the stack trace is printed and an empty map is stored, so nothing is
   * removed from that jar.
   */
  private void addJarToMap(String sJarName)
  {
    HashMap oDirMap = new HashMap();
    ZipFile zf = null;
    try
    {
      try
      {
        zf = new ZipFile(sJarName);
        Enumeration entries = zf.entries();
        while (entries.hasMoreElements())
        {
          ZipEntry ze = (ZipEntry) entries.nextElement();
          // Only file entries are grouped, so directory entries are never candidates for removal.
          if(ze.isDirectory())
          {
            continue;
          }
          String sEntryName = ze.getName();
          String sDir = OiixPathOps.getParentDir(sEntryName);
          sDir = sDir == null ? "/" : OiixPathOps.directorify(sDir);
          ArrayList vFiles =  null;
          if(!oDirMap.containsKey(sDir))
          {
            // Add it into the Hashmap
            vFiles = new ArrayList();
            oDirMap.put(sDir,vFiles);
          }
          else
          {
            vFiles = (ArrayList)oDirMap.get(sDir);
          }
          vFiles.add(sEntryName);
        }
        m_oJarMap.put(sJarName,oDirMap);
      }
      finally
      {
        if(zf != null)
        {
          zf.close();
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      m_oJarMap.put(sJarName, new HashMap());
    }
  }

  private void removeFilesUsedByComp(OiiiCompInvEntry cie, String sJarPath)
  {
    // Same precondition as removeDirsUsedByComp: the jar's map must already be loaded.
    HashMap oDirMap = (HashMap)m_oJarMap.get(sJarPath);
    // $COMPONENT_HOME/oracle/sysman/oii/oiix/OiixBase....Bundle.class
    // $COMPONENT_HOME/compHlp.class

    String[] asFiles= new String[ 2 ];
    OiisCompProperties oProps = cie.getCompProperties();
    OiisCompJarInfo oCompJarInfo = oProps.getCompJarInfo();

    // Two files are kept per component: its resource bundle class (the base bundle if none is set)
    // and compHlp.class at the jar root. For example, "a.b.Bundle" becomes "a/b/Bundle.class" and
    // is looked up under the key for "a/b".
    String sResBundle = oCompJarInfo.getResourceBundleClass();
    if(sResBundle == null)
    {
        sResBundle = "oracle.sysman.oii.oiix.OiixBaseResourceBundle";
    }
    sResBundle = sResBundle.replace('.', '/') + ".class";
    asFiles[ 0 ] = sResBundle;
    asFiles[ 1 ] = "compHlp.class";

    for (int i = 0; i < asFiles.length; i++)
    {
      String sDir = OiixPathOps.getParentDir(asFiles[ i ]);
      sDir = sDir == null ? "/" : OiixPathOps.directorify(sDir);
      ArrayList vFiles = (ArrayList)oDirMap.get(sDir);
      if (vFiles != null)
      {
        int index = vFiles.indexOf(asFiles[ i ]);
        if (index != -1)
        {
          vFiles.remove(index);
        }

        // A directory whose list becomes empty is dropped, so no empty lists remain to walk later.
        if(vFiles.size() == 0)
        {
          oDirMap.remove(sDir);
        }
      }
    }
  }

  /**
   * With bComps false, only library directories are recorded and no jar map is built, so a later
   * removeExtraInstallDefnJars finds no jar in use.
   */
  public void buildInternal(OiiiAreaInventory areaInv, boolean bComps)
  {
    init();
    if (bComps)
    {
      int numOhs = areaInv.getNumOHs();
      for (int i = 0; i < numOhs; i++)
      {
        Vector comps = areaInv.getAllCompsVect(i);
        // Overwritten for each home, so after the loop it holds the count of the last home only.
        m_nInstallUnits = comps.size();
          for (int j = 0; j < m_nInstallUnits; j++)
          {
            OiiiCompInvEntry cie = (OiiiCompInvEntry) comps.elementAt(j);
            addDir(OiixPathOps.getStandardForm(cie.getLocation()));
            if(cie instanceof OiiiStageCompInvEntry)
            {
              OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry)cie;

              // Components whose minimum installer version is before 2.0 add only their directory;
              // their jars are not mapped.
              if(!scie.isMinInstVersionPreX("2.0"))
              {
                String sJarName = scie.getJarName();
                // The jar is looked up at stage location, then the install definition location,
                // then the jar name.
                String sJarPath = OiixPathOps.concatPath(OiixPathOps.concatPath(m_sStageLoc,scie.getInstallDefnLoc()),sJarName);
                getJarMap(sJarPath);
                removeFilesUsedByComp(scie,sJarPath);
                removeDirsUsedByComp(scie,sJarPath);
              }
            }
          }
      }
    }

    String [] libDirs = OiiiTargetAreaControl.LIBS_LOC;
    // Library kinds 0 to 2 are read, each matched with the LIBS_LOC entry of the same index.
    for(int i=0; i<3; i++)
    {
      Vector libs = areaInv.getAllLibsVect(i);
      int numLibs = libs.size();
      for(int j=0; j<numLibs; j++)
      {
        OiiiLibInvEntry lie = (OiiiLibInvEntry) libs.elementAt(j);
        String addPath = OiixPathOps.getStandardForm(lie.getLocation());
        // The path is cut at the first occurrence of the library directory name, so the recorded
        // path starts there. This matches the relative paths that removeUnusedDirsBelow builds
        // from the library root.
        int pathStart = addPath.indexOf(libDirs[i]);
        addDir(addPath.substring(pathStart));
      }
    }
  }

  /**
   * Same as buildInternal, but the jars lie directly under the stage location. Patch sets add
   * neither a directory nor a jar map, although they are still counted in m_nInstallUnits.
   */
  public void buildInternalHomeStage(List lstComps)
  {
    init();
    m_nInstallUnits = lstComps.size();
    for (int j = 0; j < m_nInstallUnits; j++)
    {
      OiiiCompInvEntry cie = (OiiiCompInvEntry) lstComps.get(j);
      // don't include patchsets in target area
      if (!(cie instanceof OiiiInstallPatchSetInvEntry))

      {
        addDir(OiixPathOps.getStandardForm(cie.getLocation()));
        String sJarName = cie.getJarName();
        String sJarPath = OiixPathOps.concatPath(m_sStageLoc, sJarName);
        getJarMap(sJarPath);
        removeFilesUsedByComp(cie, sJarPath);
        removeDirsUsedByComp(cie, sJarPath);
      }
    }
  }


  public void removeExtraInstallDefnJars()
  {
    // First pass: an installN.jar in the stage root is deleted unless its joined path is equal to
    // a key in m_oJarMap. For example, install3.jar survives only if some component's jar path was
    // built as stage plus install3.jar.
    Vector vInstallJarList = getInstallJarsInStage(m_sStageLoc);
    int nInstallJarSize = vInstallJarList.size();
    for(int i=0 ; i< nInstallJarSize; i++)
    {
      String sFileName = (String)vInstallJarList.elementAt(i);
      String sFilePath = OiixPathOps.concatPath(m_sStageLoc,sFileName);
      if(!m_oJarMap.containsKey(sFilePath))
      {
        // Remove it
        sFilePath = OiixPathOps.getNativeForm(sFilePath);
        File f = new File(sFilePath);
        if (OiixInstallUtil.isDebug())
        {
          OiiolTextLogger.appendText(
          "OiiiTargetAreaMap::Removing file: " + sFileName);
        }
        if (f.delete())
        {
          if (OiixInstallUtil.isDebug())
          {
            OiiolTextLogger.appendText(
            "OiiiTargetAreaMap::Removed file: " + sFileName);
          }
        }
        else
        {
          if (OiixInstallUtil.isDebug())
          {
            OiiolTextLogger.appendText(
            "OiiiTargetAreaMap::Could not remove file: " + sFileName);
          }
        }
      }
    }
    Set oJars =  m_oJarMap.keySet();
    Object[] asJarNames = oJars.toArray();

    // Second pass: every mapped jar that still exists has all entries left in its map removed. The
    // removals happen between setState(1) and setState(2), and an entry that fails is reported and
    // skipped.
    for(int k=0 ; k < asJarNames.length;k++)
    {
     String sJarName = (String)asJarNames[k];
     File f = new File(sJarName);
     if(f.exists())
     {
       f = null;
       OiixJarModifier oJarModifier = new OiixJarModifier(sJarName);
       try
       {
         oJarModifier.setState(1);
         // Removing files that are not being used
         HashMap oDirMap = (HashMap)m_oJarMap.get(sJarName);
         Collection collDirs  = oDirMap.values();
         Object[] alFiles = collDirs.toArray();
         for(int i=0 ; i < alFiles.length; i++)
         {
           ArrayList vFiles = (ArrayList)alFiles[i];
           for(int j=0; j< vFiles.size() ; j++)
           {
             String sEntry = (String)vFiles.get(j);
             try
             {
               oJarModifier.removeEntry(sEntry);
             }
             catch (OiixJarModifyException e)
             {
               System.err.println(e.getMessage());
             }
           }
         }
         oJarModifier.setState(2);
       }
       catch (IOException e)
       {
         System.err.println(e.getMessage());
       }
       catch (OiifbCancelException e)
       {
         System.err.println(e.getMessage());
       }

     }
    }
  }

  /**
   * Picks names of the form "install" + integer + ".jar": install12.jar is picked, while
   * installA.jar and install.jar (empty number) are skipped. new Integer also accepts a sign, so
   * install-1.jar is picked.
   */
  private Vector getInstallJarsInStage(String sAreaRoot)
  {
    Vector vFiles = new Vector();
    File f = new File(sAreaRoot);
    if(f.exists() && f.isDirectory())
    {
      String[] sFiles = f.list();
      String sInstall = "install";
      String sJar = ".jar";
      for(int i=0; i<sFiles.length ; i++)
      {
       if(sFiles[i].startsWith(sInstall) &&
          sFiles[i].endsWith(sJar))
       {
         // Check if the remaining is a strict integer or not.
         String s = sFiles[i].substring(sInstall.length(),sFiles[i].length() -
             sJar.length());
         try
         {
           new Integer(s);
           vFiles.addElement(sFiles[i]);
         }
         catch(NumberFormatException e)
         {
           // ignore it is not a number
         }
       }
      }
    }
    f = null;
    return vFiles;
  }



  public void removeExtraCompDirs(String logLoc)
  {
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText(
          "OiiiTargetAreaMap::In removeExtraLogDirs with logLoc : " + logLoc);
    }
    File areaDir = new File(OiixPathOps.getNativeForm(logLoc));
    String areaPath = areaDir.getPath();
    areaPath = OiixPathOps.directorify(areaPath);
    areaPath = OiixPathOps.getNativeForm(areaPath);
    // Length of the root with a trailing separator, used to cut each subdirectory path down to a
    // relative one such as "Components/x".
    int areaPathLen = areaPath.length();

    String[] dirs =
              {
              "Components",
              "Patches", "PatchSets"};
    for (int i = 0; i < dirs.length; i++)
    {
      File invSubDir = new File(areaDir, dirs[i]);
      if (invSubDir.exists())
      {
        removeUnusedDirsBelow(areaPathLen, invSubDir);
      }
    }

    // No component in the last build means the area holds no products, so these two files go; the
    // delete results are not checked.
    if (m_nInstallUnits == 0)
    {
      // Delete disk.label and products.xml
      File f =  null;
      f = new File( OiixPathOps.concatPath(areaPath,
                                            "disk.label"));
       f.delete();
      f = new File(OiixPathOps.concatPath(areaPath,
                                               "products.xml"));
      f.delete();
    }
  }

  /* Removes the component directories of the home's inventory that are not
   * used by the components installed in that home, matched by their XML
   * inventory locations. */
  public void removeExtraCompDirsForHome(int homeIndex)
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory instInv = iac.getInstallInventory();
    Vector comps = instInv.getAllCompsVect(homeIndex);
    Vector usedDirs = new Vector(comps.size());
    for(int i = 0; i < comps.size(); i++)
    {
      OiiiInstallCompInvEntry invEntry =
          (OiiiInstallCompInvEntry)comps.elementAt(i);
      String sXMLLoc = invEntry.getLocationInXMLInventory();
      sXMLLoc = OiixPathOps.directorify(sXMLLoc);
      sXMLLoc = OiixPathOps.getStandardForm(sXMLLoc);
      // Each component keeps both its XML inventory directory and that directory's resources
      // subdirectory.
      usedDirs.addElement(sXMLLoc);
      sXMLLoc = OiixPathOps.concatPath(sXMLLoc, "resources");
      sXMLLoc = OiixPathOps.directorify(sXMLLoc);
      sXMLLoc = OiixPathOps.getStandardForm(sXMLLoc);
      usedDirs.addElement(sXMLLoc);
    }

    // Only the directory list is replaced; the jar map from an earlier build is left as it is.
    m_dirNames = usedDirs;

    String[] dirs =
              {
              "Components21",
              "Patches21", "PatchSets21"};
    for(int i = 0; i < dirs.length; i++)
    {
      String sHomeInvLoc = iac.getInventoryLocForHome(homeIndex);
      File fInvDir = new File(sHomeInvLoc);
      // A missing home inventory directory ends the whole method, not just this pass.
      if(!fInvDir.exists())
      {
        // the invDir itself doesn't exist, return
        return;
      }
      sHomeInvLoc = OiixPathOps.directorify(sHomeInvLoc);
      sHomeInvLoc = OiixPathOps.getNativeForm(sHomeInvLoc);
      File fCompsDir = new File(sHomeInvLoc, dirs[i]);
      if(fCompsDir.exists())
      {
        removeUnusedDirsBelow(sHomeInvLoc.length(), fCompsDir);
      }
    }
  }

  public void removeScriptsDirs(String scriptsLoc)
  {
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText(
          "OiiiTargetAreaMap::In removeScriptsDirs with scriptsLoc: " +
          scriptsLoc);
    }
    String sScriptsDir = OiixPathOps.getNativeForm(scriptsLoc);
    File f = new File(sScriptsDir);
    if(f.exists())
    {
      OiiolTextLogger.appendText("recDelete: "+sScriptsDir);
      // The scripts directory is deleted recursively as a whole, without checking the recorded
      // directories.
      OiixFileOps.recdelete(f);
    }
  }



  public void removeExtraLibDirs(String libLoc)
  {
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText(
          "OiiiTargetAreaMap::In removeExtraLibDirs with libLoc : " + libLoc);
    }
    File areaDir = new File(OiixPathOps.getNativeForm(libLoc));
    String areaPath = areaDir.getPath();
    areaPath = OiixPathOps.directorify(areaPath);
    areaPath = OiixPathOps.getNativeForm(areaPath);
    int areaPathLen = areaPath.length();

    String[] dirs = OiiiTargetAreaControl.LIBS_LOC;
    for (int i = 0; i < dirs.length; i++)
    {
      File invSubDir = new File(areaDir, dirs[i]);
      if (invSubDir.exists())
      {
        removeUnusedDirsBelow(areaPathLen, invSubDir);
      }
    }
  }


  /**
   * Works on each child directory, with its path made relative by cutting areaPathLen characters.
   * A directory recorded exactly is kept and not examined further. A directory above a recorded
   * one is searched recursively. Any other directory is deleted with all its contents. Files are
   * never deleted directly. Afterwards invSubDir itself is deleted if it is empty, and this
   * includes a top-level directory such as Components.
   */
  public void removeUnusedDirsBelow(int areaPathLen,
                                     File invSubDir)

  {
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText(
             "OiiiTargetAreaMap::In checkDirsBelow : for invSubDir = " +
             invSubDir.getPath());
    }

    String[] dirConts = invSubDir.list();
    for (int i = 0; i < dirConts.length; i++)
    {
      File subDir = new File(invSubDir, dirConts[i]);
      if (subDir.isDirectory())
      {
        // Assumes every child path begins with the root prefix whose length the caller passed in.
        String dirPath = subDir.getPath().substring(areaPathLen);
        dirPath = OiixPathOps.getStandardForm(dirPath);
        if (!existsDir(dirPath))
        {
          if (!startsWithDir(dirPath))
          {
            if (OiixInstallUtil.isDebug())
            {
              OiiolTextLogger.appendText(
                  "OiiiTargetAreaMap::Deleting " + subDir.getPath());
            }
            OiiolTextLogger.appendText("recDelete: "+subDir.getPath());
            OiixFileOps.recdelete(subDir);
          }
          else
          {
            removeUnusedDirsBelow(areaPathLen, subDir);
          }
        }
      }
    }
    if (invSubDir.list().length == 0)
    {
      invSubDir.delete();

    }
  }
}
