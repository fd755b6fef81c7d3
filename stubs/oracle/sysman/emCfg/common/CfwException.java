// Stand-in for the configuration-tool framework's exception, written from this program's calls.
package oracle.sysman.emCfg.common;

public class CfwException extends Exception
{
  public CfwException(String msg)
  {
    super(msg);
  }
}
