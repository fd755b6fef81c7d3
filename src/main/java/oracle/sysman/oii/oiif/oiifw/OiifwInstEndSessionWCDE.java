/*
 * Closes an install session. With the wizard, doOperation leaves the page to the base class, and
 * the panel reads the phase, readmes, tool names and result text through the getters. In silent
 * mode nothing is shown: the result goes to the console and the log, and the session's
 * end-of-install messages, if any, to the console only.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The end of an install session: the page telling whether the install succeeded, with the
 * readmes and the tools left to run (shown unless SHOW_END_SESSION_PAGE is false). A silent
 * session writes the result and the end-of-install messages to the console instead.
 */
public class OiifwInstEndSessionWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpWizEndPanel";

  private OiicInstPostActionsPhase m_postActionsPhase;
  private String[] m_readmeNames;
  private Vector m_toolNames;
  /**
   * Set by the caller and only reported back through isConfigToolsShown.
   */
  private boolean m_bConfigToolsShown;

  public OiifwInstEndSessionWCDE(OiisVariableOwner vo, OiicInstPostActionsPhase postActionsPhase,
                                 String[] readmeNames, Vector toolNames, boolean bConfigToolsShown)
  {
    super(vo);
    m_postActionsPhase = postActionsPhase;
    m_readmeNames = readmeNames;
    m_toolNames = toolNames;
    m_bConfigToolsShown = bConfigToolsShown;
    setDisplayControlVariable("SHOW_END_SESSION_PAGE");
    setHelpKey("OiifwInstEndSessionWCDE");
    setWizPanelClassName(s_panelClass);
  }

  public OiicInstPostActionsPhase getPostActionsPhase()
  {
    return m_postActionsPhase;
  }

  public String[] getReadmeNames()
  {
    return m_readmeNames;
  }

  public Vector getToolNames()
  {
    return m_toolNames;
  }

  public boolean isConfigToolsShown()
  {
    return m_bConfigToolsShown;
  }

  /**
   * Whether the install of the session succeeded, in words.
   */
  public String getSessionResultMessage()
  {
    OiicPullSession session = m_varOwner.getSession();
    // A missing session counts as a failure, so the text is then the unsuccessful one.
    boolean bSuccess = (session != null) && session.isSuccessfullInstallation();
    return OiixResourceBundle.getString(bSuccess ? "S_INSTALL_SUCCESSFUL" : "S_INSTALL_UNSUCCESSFUL");
  }

  public String getDisplayName()
  {
    return OiixResourceBundle.getString("S_END_OF_INSTALL_TITLE");
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    // Silent mode is checked before the back flag, so going back in a silent session returns 1
    // with no output and never reaches the base class.
    if (OiicPullSession.isSilentMode())
    {
      if (isBack)
        return 1;
      String sMsg = getSessionResultMessage();
      OiiolTextLogger.writeMessageToConsole(sMsg);
      OiiolTextLogger.appendText(sMsg);
      OiicPullSession session = m_varOwner.getSession();
      String sEndMsgs = (session != null) ? session.getEndOfInstallMessages() : null;
      // An empty or missing end-of-install text writes nothing.
      if (sEndMsgs != null && sEndMsgs.length() > 0)
        OiiolTextLogger.writeMessageToConsole(sEndMsgs);
      return 0;
    }
    return super.doOperation(isBack);
  }
}
