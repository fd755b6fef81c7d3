// Stand-in for the windowing toolkit's directory chooser drive, written from this program's calls:
// the root path of a drive and its description.
package oracle.ewt.dialog.directory;

public class DirectoryDrive
{
  private final String m_name;
  private final String m_description;

  public DirectoryDrive(String name, String description)
  {
    m_name = name;
    m_description = description;
  }

  public String getName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String toString()
  {
    return (m_description == null || m_description.length() == 0)
      ? m_name : m_name + " " + m_description;
  }
}
