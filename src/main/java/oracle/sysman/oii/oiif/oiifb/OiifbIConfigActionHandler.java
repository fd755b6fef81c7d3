package oracle.sysman.oii.oiif.oiifb;

/**
 * Told by the configuration controller when a configuration tool changes status
 * (1 starting, 3 succeeded, 4 failed, 5 cancelled, 6 skipped).
 */
public interface OiifbIConfigActionHandler
{
  /**
   * The step and micro-step indices arrive as text, not numbers.
   */
  public void setStatus(String toolname, String oraHomeName, String toplevelName, String compName,
                        String actionName, String stepIdx, String microStepIdx,
                        int status, String details, String sMsg);
}
