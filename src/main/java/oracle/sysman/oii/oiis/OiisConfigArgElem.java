package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 *	One argument of a configuration tool's command line: its switch, and a variable whose value
 *	goes in or else a fixed value; the platforms (Integer, null for all) and the modes it applies
 *	in.
 */
public class OiisConfigArgElem implements Serializable
{
  /**
   * One bit per mode, so modes combine by OR: 5 is interactive install plus silent install.
   */
  public static final int INTERACTIVE_INSTALL = 1;
  public static final int INTERACTIVE_DEINSTALL = 2;
  public static final int SILENT_INSTALL = 4;
  public static final int SILENT_DEINSTALL = 8;
  public static final int CLONE = 16;
  public static final int ADD_NODE = 32;

  private String m_internalName;
  private String m_switch;
  private String m_variable;
  private String m_value;
  private Vector m_plats;
  private int m_modes;

  /** @param modes the modes the argument applies in, an OR of the constants above */
  public OiisConfigArgElem(String internalName, String sSwitch, String variable, String value,
                           Vector plats, int modes)
  {
    m_internalName = internalName;
    m_switch = sSwitch;
    m_variable = variable;
    m_value = value;
    m_plats = plats;
    m_modes = modes;
  }

  public String getInternalName()  { return m_internalName; }
  public String getSwitch()        { return m_switch; }
  public String getVariable()      { return m_variable; }
  public Vector getPlats()         { return m_plats; }

  public String getValue()
  {
    return m_value;
  }

  /** The value, in double quotes when bQuoted is set. */
  public String getValue(boolean bQuoted)
  {
    // No escaping is done, so a quote inside the value stays as it is. A null value stays null,
    // never "\"null\"".
    return (bQuoted && m_value != null) ? "\"" + m_value + "\"" : m_value;
  }

  /**
   * A mode applies when its bit is set, so a modes value of 0 applies in none.
   */
  public boolean isInteractiveInstall()    { return (m_modes & INTERACTIVE_INSTALL) != 0; }
  public boolean isInteractiveDeinstall()  { return (m_modes & INTERACTIVE_DEINSTALL) != 0; }
  public boolean isSilentInstall()         { return (m_modes & SILENT_INSTALL) != 0; }
  public boolean isSilentDeinstall()       { return (m_modes & SILENT_DEINSTALL) != 0; }
  public boolean isClone()                 { return (m_modes & CLONE) != 0; }
  public boolean isAddNode()               { return (m_modes & ADD_NODE) != 0; }
}
