/*
 * Keeps the list of staging-area records in memory and stores it as one serialized Vector in a
 * file named stagingAreasList.ser under a directory read from the property loader. The factory
 * getStagingAreasMaintainer resolves that directory, and the private constructor loads the list at
 * once. Callers then look up, add or delete entries by location and call saveSAList to write the
 * changes back. A missing file gives an empty list, and class or stream-format errors are rethrown
 * as IOException.
 */
package oracle.sysman.oii.oiii;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This class maintains [ adds and removes] staging areas. It accesses the
 * serialized staging areas list. The nomenclature of the methods used is the
 * same as in Vectors and HashTable.
 */
public  class OiiiStagingAreasMaintainer
{
  private static final int s_debugCategory = 4096;

  /**
   * Directory that holds the list file; getSAInvLoc appends the file name to it on each load and
   * save.
   */
  private String m_saInvLoc;
  /**
   * The same Vector is returned by getAllStagingAreas, so changes a caller makes to it are also
   * written by saveSAList.
   */
  private Vector m_saInfoList;

  private OiiiStagingAreasMaintainer(String saInvLoc) throws IOException
  {
    m_saInvLoc = saInvLoc;
    loadSAList();
  }

  public void loadSAList() throws IOException
  {
    String saiLoc = getSAInvLoc();
    try
    {
      if(OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::Reading inventory from "+saiLoc);
      }
      FileInputStream fis = new FileInputStream(saiLoc);
      ObjectInputStream ois = new ObjectInputStream(fis);
      m_saInfoList = (Vector )ois.readObject();
      if(OiixInstallUtil.isDebug())
      {
       OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::List of staging areas read :: "+m_saInfoList);
      }
      ois.close();
      fis.close();
    }
    catch (FileNotFoundException fnfe)
    {
      // A list file that does not exist yet is not an error: the maintainer starts with an empty
      // list and the next save creates the file.
      m_saInfoList = new Vector();
    }
    catch(ClassNotFoundException cnfe)
    {
      throw new IOException(cnfe.toString());
    }
    catch(OptionalDataException ode)
    {
      throw new IOException(ode.toString());
    }
  }

  public static OiiiStagingAreasMaintainer getStagingAreasMaintainer() throws IOException
  {
    if(OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::In genSAMaintainer");
    }
    new OiipgPropertyLoader();
    String invLoc = null;
    if(OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::In getStagingAreasMaintainer before getting location");
    }
    invLoc = OiipgPropertyLoader.getLocationFileLoc();
    if(OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::In getStagingAreasMaintainer - got location as "+invLoc);
    }

    // Without a location there is no file to read, so the lookup fails with the S_INV_NOTSET
    // resource message instead of building a maintainer.
    if(invLoc != null)
    {
      return new OiiiStagingAreasMaintainer(invLoc);
    }
    else
    {
      throw new IOException(OiixResourceBundle.getString("S_INV_NOTSET"));
    }
  }

  public void saveSAList() throws IOException
  {
    String saiLoc = getSAInvLoc();
    FileOutputStream fos = new FileOutputStream(saiLoc);
    ObjectOutputStream oos = new ObjectOutputStream(fos);
    oos.writeObject(m_saInfoList);
    oos.flush();
    fos.close();
  }

  public Vector getAllStagingAreas()
  {
    return m_saInfoList;
  }

  public OiiiStagingAreaInfo getStagingAreaInfoFor(String stgAreaLoc)
  {
    OiiiStagingAreaInfo retSAInfo = null;
    // The lookup passes the location string itself; the match rule lives in OiixVectorOps, and -1
    // makes the method return null.
    int saInd = OiixVectorOps.vectIndexOf(m_saInfoList, stgAreaLoc);
    if (saInd != -1)
    {
      retSAInfo = (OiiiStagingAreaInfo) m_saInfoList.elementAt(saInd);
    }
    return retSAInfo;
  }

  public void addStagingAreaInfo(OiiiStagingAreaInfo saInfo)
  {
   if(OiixInstallUtil.isDebug())
   {
    OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::In addStagingAreaInfo - Trying to add : "+saInfo);
   }
   if(OiixInstallUtil.isDebug())
   {
    OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::In addStagingAreaInfo - Existing vector  : "+m_saInfoList);
   }
    // An entry that matches an existing one is merged into it through setAdditionalInfoFrom rather
    // than appended, so matching entries are not stored twice.
    int saInd = OiixVectorOps.vectIndexOf(m_saInfoList, saInfo);
    if (saInd != -1)
    {
      if(OiixInstallUtil.isDebug())
      {
       OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::Just adding info to existing element");
      }

      OiiiStagingAreaInfo exSAInfo = (OiiiStagingAreaInfo) m_saInfoList.
                                     elementAt(saInd);
      exSAInfo.setAdditionalInfoFrom(saInfo);
      m_saInfoList.setElementAt(exSAInfo, saInd);
    }
    else
    {
     if(OiixInstallUtil.isDebug())
     {
      OiiolTextLogger.appendText("OiiiStagingAreasMaintainer::Adding new element");
     }
      m_saInfoList.addElement(saInfo);
    }
  }

  public void delStagingAreaInfo(String stgLoc)
  {
    // An unknown location leaves the list unchanged.
    int saInd = OiixVectorOps.vectIndexOf(m_saInfoList, stgLoc);
    if (saInd != -1)
    {
      m_saInfoList.removeElementAt(saInd);
    }
  }

  private String getSAInvLoc()
  {
    // The file name is joined in standard form and then turned back into native form; for example,
    // /u01/inv gives /u01/inv/stagingAreasList.ser.
    String stdPath = OiixPathOps.concatPath(
        OiixPathOps.getStandardForm(m_saInvLoc),"stagingAreasList.ser");
    return OiixPathOps.getNativeForm(stdPath);
  }
}
