package oracle.sysman.oii.oiis;

/**
 *	The make settings shared by the relink of one session.
 */
public class OiisMakeConfig
{
  /** The home the session's make targets are relinked in. */
  public static String sOHLoc = "";

  /**
   * Only the static settings are used. With sOHLoc empty, doReLink passes make no ORACLE_HOME
   * argument.
   */
  private OiisMakeConfig()
  {
  }
}
