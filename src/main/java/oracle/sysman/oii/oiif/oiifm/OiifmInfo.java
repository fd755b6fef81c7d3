package oracle.sysman.oii.oiif.oiifm;

/**
 * What is told about a product or an install type: name, version, install type, location and
 * description (each may be null).
 */
public class OiifmInfo
{
  public String name = null;
  public String ver = null;
  /**
   * depmode holds the install type.
   */
  public String depmode = null;
  public String loc = null;
  public String desc = null;
}
