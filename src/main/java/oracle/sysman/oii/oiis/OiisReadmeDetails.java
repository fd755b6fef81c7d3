package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiReadmeID;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 *	A readme a component offers at the end of its install: its id, the name shown, where it is,
 *	the tool it is best shown with, and the platforms (null for all) it is for.
 */
public class OiisReadmeDetails implements Serializable
{
  private OiiiReadmeID m_readmeID;
  private String m_externalName;
  private String m_location;
  private String m_preferredDisplayTool;
  private int[] m_platforms;

  public OiisReadmeDetails(OiiiReadmeID readmeID, String externalName, String location,
                           String preferredDisplayTool, int[] platforms)
  {
    m_readmeID = readmeID;
    m_externalName = externalName;
    m_location = location;
    m_preferredDisplayTool = preferredDisplayTool;
    // Kept as given. Null means every platform; an empty array means none.
    m_platforms = platforms;
  }

  public OiiiReadmeID getReadmeID()                { return m_readmeID; }
  public String getExternalName()                  { return m_externalName; }
  public String getLocation()                      { return m_location; }
  public void setLocation(String s)                { m_location = s; }
  public String getPreferredDisplayTool()          { return m_preferredDisplayTool; }
  public void setPreferredDisplayTool(String s)    { m_preferredDisplayTool = s; }

  public boolean isApplicableOnThisPlatform()
  {
    if (m_platforms == null)
      return true;
    // Asked on every call.
    int cur = OiixPlatform.getCurrentPlatform();
    for (int i = 0; i < m_platforms.length; i++)
      if (m_platforms[i] == cur)
        return true;
    return false;
  }
}
