/*
 * Carries the fields of one RGS registry entry as plain values; each setter stores its argument as
 * given, with no parsing or checks, and a field stays null until its setter runs.
 */
package oracle.sysman.oii.oiip.oiipg;

/**
 * One entry of an RGS registry file, as OiipgReadRGS parses it.
 */
public class OiipgRgsEntry
{
  /**
   * Boxed, like the size, so an id the entry lacks stays null rather than zero.
   */
  private Integer m_id;
  private String m_sName;
  private String m_sParentRegistry;
  private String m_sFileName;
  private String m_sVersion;
  private String m_sInterfaceLabel;
  private Long m_size;
  private String m_sRegDate;
  private String m_sReferences;

  public void setID(Integer id) { m_id = id; }
  public void setName(String s) { m_sName = s; }
  public void setParentRegistry(String s) { m_sParentRegistry = s; }
  public void setFileName(String s) { m_sFileName = s; }
  public void setVersion(String s) { m_sVersion = s; }
  public void setInterfaceLabel(String s) { m_sInterfaceLabel = s; }
  public void setSize(Long size) { m_size = size; }
  public void setRegDate(String s) { m_sRegDate = s; }
  public void setReferences(String s) { m_sReferences = s; }
}
