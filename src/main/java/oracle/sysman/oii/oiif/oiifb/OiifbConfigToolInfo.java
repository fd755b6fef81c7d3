/*
 * Holds the identity of one configuration framework plug-in step and the bookkeeping kept on it.
 * The constructor copies the reference's action ID and step indices. It then asks the session for
 * the micro-step state to learn the plug-in ID, the Oracle home and the originator's ID. Callers
 * later change the type, status, attempts and command through the setters.
 */
package oracle.sysman.oii.oiif.oiifb;

import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.IActionState;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * One configuration tool (plug-in) of a top-level component: what identifies it in the
 * configuration framework, its type (0 recommended, 1 optional), status and attempts.
 */
public class OiifbConfigToolInfo
{
  private IMicroStepStateReference m_pluginRef;
  private int m_nToolType;
  /**
   * Status and attempt count start at 0 and change only through their setters.
   */
  private int m_nToolStatus = 0;
  private int m_nAttempts = 0;
  private String m_sTopLevelCompName;
  private String m_sExternalName;
  private String m_sToolArgs;
  private String m_sToolCommand;
  /**
   * The looked-up fields start as empty strings, so they stay empty rather than null when the
   * reference is null or the lookup below throws.
   */
  private String m_sToolName = "";
  private String m_sOraHome = "";
  private String m_sAggrName = "";
  private String m_sActionID = "";
  private String m_sStepIndex = "";
  private String m_sMicroStepIndex = "";

  public OiifbConfigToolInfo(CfwSession session, IAggregate aggregate, IMicroStepStateReference pluginRef,
                             int toolType, String topLevelCompName, String externalName,
                             String toolCommand, boolean bSilent)
  {
    m_pluginRef = pluginRef;
    m_nToolType = toolType;
    m_sTopLevelCompName = topLevelCompName;
    m_sExternalName = externalName;
    // Arguments and command both start as the given command; setToolCommand later replaces only
    // the command, so getToolArgs keeps the original string.
    m_sToolArgs = toolCommand;
    m_sToolCommand = toolCommand;

    if (pluginRef != null)
    {
      m_sActionID = pluginRef.getActionID();
      m_sStepIndex = Integer.toString(pluginRef.getStepIndex());
      m_sMicroStepIndex = Integer.toString(pluginRef.getMicroStepIndex());
      // Any failure in the state lookup is logged and swallowed. Fields assigned before the
      // failure keep their values, e.g. a tool name set before a failing getActionState, while the
      // rest stay empty.
      try
      {
        IMicroStepState state = session.getMicroStepState(pluginRef);
        m_sToolName = state.getPlugInID();
        IActionState actState = state.getActionState();
        m_sOraHome = actState.getOriginator().getOracleHome();
        m_sAggrName = actState.getOriginator().getSelfID();
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendException(e);
      }
    }
  }

  public IMicroStepStateReference getPluginReference() { return m_pluginRef; }
  public String getToolName() { return m_sToolName; }
  /**
   * Without an external name the plug-in ID stands in, and that is empty when the lookup did not
   * reach it.
   */
  public String getExternalName() { return (m_sExternalName != null) ? m_sExternalName : m_sToolName; }
  public String getOraHome() { return m_sOraHome; }
  public String getTopLevelCompName() { return m_sTopLevelCompName; }
  public String getAggrName() { return m_sAggrName; }
  public String getActionID() { return m_sActionID; }
  public String getStepIndex() { return m_sStepIndex; }
  public String getMicroStepIndex() { return m_sMicroStepIndex; }
  public String getToolArgs() { return m_sToolArgs; }
  public void setToolCommand(String sCommand) { m_sToolCommand = sCommand; }
  public int getToolType() { return m_nToolType; }
  public void setToolType(int nType) { m_nToolType = nType; }
  public int getToolStatus() { return m_nToolStatus; }
  public void setToolStatus(int nStatus) { m_nToolStatus = nStatus; }
  public int getAttempts() { return m_nAttempts; }
  public void setAttempts(int nAttempts) { m_nAttempts = nAttempts; }
}
