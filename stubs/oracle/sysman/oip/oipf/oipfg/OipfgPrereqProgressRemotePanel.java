// Stand-in for the prerequisite checker's results panel of a remote node, written from this program's calls.
package oracle.sysman.oip.oipf.oipfg;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqResultsSummary;
import oracle.sysman.oip.oipc.oipcp.OipcpPrerequisiteCheck;

/**
 * The node's checks and their results, or a line saying its run failed.
 */
public class OipfgPrereqProgressRemotePanel extends LWContainer
{
  private final OipcpPrereqResultsSummary m_results;
  private final String m_message;
  private final DefaultTableModel m_model =
    new DefaultTableModel(new Object[] { "Check", "Type", "Status", "Details" }, 0)
    {
      public boolean isCellEditable(int row, int col)
      {
        return false;
      }
    };
  private final JLabel m_label = new JLabel(" ");

  public OipfgPrereqProgressRemotePanel(OipcpPrereqResultsSummary results)
  {
    super(new BorderLayout());
    m_results = results;
    m_message = null;
  }

  public OipfgPrereqProgressRemotePanel(String message)
  {
    super(new BorderLayout());
    m_results = null;
    m_message = message;
  }

  public void createPanelComponents()
  {
    add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
    add(m_label, BorderLayout.SOUTH);
  }

  /** Fills the table with the node's checks and their results. */
  public void updateStatus()
  {
    m_model.setRowCount(0);
    Vector checks = m_results.getChecks();
    for (int i = 0; i < checks.size(); i++)
    {
      OipcpPrerequisiteCheck check = (OipcpPrerequisiteCheck) checks.get(i);
      int result = check.getResult().getResult();
      int state = (result == 1) ? 2 : (result == 3) ? 4 : (result == 7) ? (check.isRequired() ? 3 : 6) : 0;
      m_model.addRow(new Object[] { check.getName(), check.isRequired() ? "Required" : "Optional",
                                    OipfgPrereqProgressPanel.STATES[state], check.getResult().getDetails() });
    }
    m_label.setText(m_results.toString());
  }

  public void setLabelForFailingNode()
  {
    add(new JLabel(m_message), BorderLayout.NORTH);
  }
}
