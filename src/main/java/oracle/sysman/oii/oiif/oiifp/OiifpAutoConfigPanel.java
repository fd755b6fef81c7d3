/*
 * Lays out a wrapped prompt above a single OiifpConfigTablePanel and forwards every query and
 * update to that table. The page holds no state of its own beyond the table.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.util.Vector;

import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfo;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The wizard page of the configuration tools: the table of the session's tools (one
 * OiifbConfigToolInfoPerSession per top-level component) with their status and output, which
 * the configuration controller updates as the tools run.
 */
public class OiifpAutoConfigPanel extends OiifpWizPanel
{
  private OiifpConfigTablePanel m_tablePanel;

  public OiifpAutoConfigPanel(Vector configTools)
  {
    super(OiixResourceBundle.getString("S_CONFIG_AGGREGATES"));
    MultiLineLabel prompt = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                               OiixResourceBundle.getString("S_CONFIG_PROMPT"));
    // The prompt's preferred aspect ratio is set to 0.0f before it goes above the table.
    prompt.setPreferredAspectRatio(0.0f);
    mainPanel.add(prompt, BorderLayout.NORTH);
    m_tablePanel = new OiifpConfigTablePanel(configTools);
    // The dialog area gets a BorderLayout so the table can fill its centre.
    dlgPanel.setLayout(new BorderLayout());
    dlgPanel.add(m_tablePanel, BorderLayout.CENTER);
  }

  /**
   * The index is passed to the table unchanged.
   */
  public OiifbConfigToolInfo getToolInfo(int toolIndex)
  {
    return m_tablePanel.getToolInfo(toolIndex);
  }

  public void setStatus(String toolname, String oraHomeName, String toplevelName,
                        String compName, String actionName, String stepIdx,
                        String microStepIdx, int status, String details, String sMsg)
  {
    // All ten arguments reach the table unchanged and in the same order, so the table defines what
    // they mean.
    m_tablePanel.setStatus(toolname, oraHomeName, toplevelName, compName, actionName, stepIdx,
                           microStepIdx, status, details, sMsg);
  }

  public void setRunAllowed(boolean enabled)
  {
    // Only the table's Run control is affected. The page itself changes nothing.
    m_tablePanel.setRunAllowed(enabled);
  }

  public void setStopAllowed(boolean enabled)
  {
    m_tablePanel.setStopAllowed(enabled);
  }

  public OiifpConfigTablePanel.DetailsTextArea getDetailsArea()
  {
    return m_tablePanel.getDetailsArea();
  }
}
