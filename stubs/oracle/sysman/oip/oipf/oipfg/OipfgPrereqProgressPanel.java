// Stand-in for the prerequisite checker's progress panel of this node, written from this program's calls.
package oracle.sysman.oip.oipf.oipfg;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oip.oipc.oipcp.OipcpIProgressUIListener;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqProgress;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqResultsSummary;
import oracle.sysman.oip.oipc.oipcp.OipcpPrerequisiteCheck;

/**
 * A table of the checks with their state, the details of the selected check, and the summary once
 * the run ends. A warning (or a failure of a check that is not required) can be ticked as
 * verified by the user. States: 0 pending, 1 running, 2 passed, 3 failed, 4 warning, 5 stopped, 6
 * failed but not required.
 */
public class OipfgPrereqProgressPanel extends LWContainer
{
  static final String[] STATES = { "Pending", "Running", "Passed", "Failed", "Warning", "Stopped",
                                   "Not required, failed" };

  private final Vector m_checks;
  private final int[] m_states;
  private final CheckTableModel m_model = new CheckTableModel();
  private final JTable m_table = new JTable(m_model);
  private final JTextArea m_details = new JTextArea(4, 40);
  private final JLabel m_summary = new JLabel(" ");
  private OipcpIProgressUIListener m_listener;
  private OiifwWizDialog m_wizDialog;

  public OipfgPrereqProgressPanel(Vector checks, OipcpPrereqProgress.PrereqChecker checker, boolean bGUIMode)
  {
    super(new BorderLayout());
    m_checks = checks;
    m_states = new int[checks.size()];
    m_details.setEditable(false);
    m_details.setLineWrap(true);
    m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        showDetails(m_table.getSelectedRow());
      }
    });
    add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_table), new JScrollPane(m_details)),
        BorderLayout.CENTER);
    add(m_summary, BorderLayout.SOUTH);
  }

  public void setProgressUIListener(OipcpIProgressUIListener listener)
  {
    m_listener = listener;
  }

  /** While a check runs the wizard's buttons are disabled; the end of the run restores them. */
  public void setWizDialogObj(OiifwWizDialog wizDialog)
  {
    m_wizDialog = wizDialog;
  }

  public void updateStatus(OipcpPrerequisiteCheck check, int status)
  {
    int row = m_checks.indexOf(check);
    if (row < 0)
      return;
    m_states[row] = status;
    if (status == 1 && m_wizDialog != null)
      m_wizDialog.disableButtons();
    refresh();
  }

  public void updateStatusOnRetry(Vector checks)
  {
    setStates(checks, 0);
    m_summary.setText(" ");
  }

  public void updateStatusOnAbort(Vector checks)
  {
    setStates(checks, 5);
  }

  public void updateEndStatus(OipcpPrereqResultsSummary summary)
  {
    m_summary.setText(summary.toString());
    refresh();
  }

  private void setStates(Vector checks, int status)
  {
    for (int i = 0; i < checks.size(); i++)
    {
      int row = m_checks.indexOf(checks.get(i));
      if (row >= 0)
        m_states[row] = status;
    }
    refresh();
  }

  private void refresh()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        m_model.fireTableDataChanged();
        showDetails(m_table.getSelectedRow());
      }
    });
  }

  private void showDetails(int row)
  {
    if (row < 0 || row >= m_checks.size())
    {
      m_details.setText("");
      return;
    }
    OipcpPrerequisiteCheck check = (OipcpPrerequisiteCheck) m_checks.get(row);
    String details = check.getResult().getDetails();
    m_details.setText(check.getDescription() + (details == null || details.length() == 0 ? "" : "\n" + details));
  }

  private class CheckTableModel extends AbstractTableModel
  {
    private final String[] m_columns = { "Check", "Type", "Status", "Verified" };

    public int getRowCount()
    {
      return m_checks.size();
    }

    public int getColumnCount()
    {
      return m_columns.length;
    }

    public String getColumnName(int col)
    {
      return m_columns[col];
    }

    public Class getColumnClass(int col)
    {
      return (col == 3) ? Boolean.class : String.class;
    }

    /** Only a warning, or a failure of a check that is not required, can be verified. */
    public boolean isCellEditable(int row, int col)
    {
      return col == 3 && (m_states[row] == 4 || m_states[row] == 6);
    }

    public Object getValueAt(int row, int col)
    {
      OipcpPrerequisiteCheck check = (OipcpPrerequisiteCheck) m_checks.get(row);
      switch (col)
      {
        case 0:
          return check.getName();
        case 1:
          return check.isRequired() ? "Required" : "Optional";
        case 2:
          return STATES[m_states[row]];
        default:
          return Boolean.valueOf(check.getResult().isUserVerified());
      }
    }

    public void setValueAt(Object value, int row, int col)
    {
      OipcpPrerequisiteCheck check = (OipcpPrerequisiteCheck) m_checks.get(row);
      boolean bVerified = ((Boolean) value).booleanValue();
      check.getResult().setUserVerified(bVerified);
      if (m_listener != null)
        m_listener.onUserVerification(check, bVerified);
      fireTableCellUpdated(row, col);
    }
  }
}
