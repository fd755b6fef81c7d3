// Stand-in for the prerequisite checker's check, written from this program's calls.
package oracle.sysman.oip.oipc.oipcp;

/**
 * Its name, its description, whether the installation needs it to pass, and its result once run.
 */
public class OipcpPrerequisiteCheck
{
  private final String m_name;
  private final String m_description;
  private final boolean m_bRequired;
  private OipcpPrerequisiteResult m_result = new OipcpPrerequisiteResult(0, "");

  public OipcpPrerequisiteCheck(String name, String description, boolean bRequired)
  {
    m_name = name;
    m_description = description;
    m_bRequired = bRequired;
  }

  public String getName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public boolean isRequired()
  {
    return m_bRequired;
  }

  public OipcpPrerequisiteResult getResult()
  {
    return m_result;
  }

  public void setResult(OipcpPrerequisiteResult result)
  {
    m_result = result;
  }
}
