package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	A file of a component that is instantiated when it is installed: the template and the file
 *	made from it, with %NAME% references to be resolved.
 */
public class OiisInstantiateInfo
{
  private OiiiCompInstallID m_cid;
  private String m_source;
  private String m_destination;

  /**
   * Source and destination are kept as given; their %NAME% references are resolved later, not
   * here.
   */
  public OiisInstantiateInfo(OiiiCompInstallID cid, String source, String destination)
  {
    m_cid = cid;
    m_source = source;
    m_destination = destination;
  }

  public OiiiCompInstallID getCompInstallId()  { return m_cid; }
  public String getSource()                    { return m_source; }
  public String getDestination()               { return m_destination; }
}
