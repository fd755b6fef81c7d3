package oracle.sysman.oii.oiip.oiipg;

import java.util.Hashtable;

/**
 * The environment of the installer. Values set here for the system environment (as the PATH a
 * page edits) stand over those the process was started with.
 */
public class OiipgEnvironment
{
  /**
   * Shared by the whole process. Setting a value here changes only what getEnv reports, not the
   * environment that System.getenv sees.
   */
  private static Hashtable s_systemEnv = new Hashtable();

  public OiipgEnvironment()
  {
  }

  /** The value of the variable, null when it is not set. */
  public static String getEnv(String sName)
  {
    String s = (String) s_systemEnv.get(sName);
    return (s != null) ? s : System.getenv(sName);
  }

  public static String getSystemEnvironment(String sName)
  {
    return getEnv(sName);
  }

  public static void setSystemEnvironment(String sName, String sValue)
  {
    // Hashtable refuses null, so a variable cannot be unset here.
    s_systemEnv.put(sName, sValue);
  }
}
