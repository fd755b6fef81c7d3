package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 *	Where a jar of a file group is found on a multi-disk stage: the pointer file that names the
 *	disk, the subfolder on it, and the pointer file's name.
 */
public class OiisMSIDData implements Serializable
{
  private String m_ptrFile;
  private String m_subDir;
  private String m_ptrFileName;

  /**
   * Kept as given; nothing is checked or resolved here.
   */
  public OiisMSIDData(String ptrFile, String subDir, String ptrFileName)
  {
    m_ptrFile = ptrFile;
    m_subDir = subDir;
    m_ptrFileName = ptrFileName;
  }

  public String getPtrFile()      { return m_ptrFile; }
  public String getSubDir()       { return m_subDir; }
  public String getPtrFileName()  { return m_ptrFileName; }
}
