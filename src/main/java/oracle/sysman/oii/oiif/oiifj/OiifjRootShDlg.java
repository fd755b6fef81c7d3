/*
 * Builds a modal Swing dialog listing the configuration scripts still to be run, then blocks in
 * doModal until the user confirms. The constructor lays out three parts: a message at the top
 * chosen by the cluster flag, a read-only numbered table of the scripts not yet run, and the run
 * steps with Help and OK buttons at the bottom. OK and closing the window only hide the dialog.
 * That ends the blocking setVisible call in doModal, which then disposes it. Help opens the
 * installer help page for the root script step.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifm.OiifmRootShInfo;
import oracle.sysman.oii.oiif.oiifw.OiifwRootShWCDE;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Modal dialog that lists the configuration scripts to be run as the root user (on each cluster
 * node for a cluster), with the steps to run them; OK goes on once they have been run.
 */
public class OiifjRootShDlg extends JDialog implements ActionListener
{
  private static final int WIDTH = 520;
  private static final int HEIGHT = 380;
  private static final int INSETS = 10;

  private JButton m_ok;
  private JButton m_help;

  /**
   * @param rootInfoList the scripts, as OiifmRootShInfo; those already run are not listed
   * @param rootShWCDE the wizard element that found them; tells whether this is a cluster
   */
  public OiifjRootShDlg(Frame f, List rootInfoList, OiifwRootShWCDE rootShWCDE)
  {
    // The dialog is modal, so the setVisible(true) call in doModal blocks until something hides
    // it.
    super(f, "Run Configuration Scripts", true);
    boolean bCluster = rootShWCDE.isClusterOperation();
    // Closing is left to the window listener added below, which only hides the dialog; doModal
    // then disposes it after setVisible returns.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    JPanel main = new JPanel(new BorderLayout(INSETS, INSETS));
    main.setBorder(new EmptyBorder(INSETS, INSETS, INSETS, INSETS));
    getContentPane().add(main, BorderLayout.CENTER);

    main.add(textArea(OiixResourceBundle.getString(bCluster ? "S_ROOTSH_DLG_CLUSTER_MSG1"
                                                            : "S_ROOTSH_DLG_MSG1")),
             BorderLayout.NORTH);

    DefaultTableModel model = new DefaultTableModel(new Object[] { "Number", "Script Location",
                                                                   "Nodes" }, 0)
    {
      // Every cell is read-only, so the table can only be viewed.
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
    for (int i = 0; i < rootInfoList.size(); i++)
    {
      OiifmRootShInfo info = (OiifmRootShInfo)rootInfoList.get(i);
      // Scripts already run are skipped before a row is added, so they take no number.
      if (info.isRootShExecuted())
        continue;
      // Node names are joined with commas only for cluster entries; other rows get an empty cell.
      String nodes = info.isCluster() ? OiixFunctionOps.implodeList(info.getNodeList(), ",") : "";
      // Numbers come from the current row count, so they stay consecutive: with three scripts
      // where the second was already run, the rows are numbered 1 and 2.
      model.addRow(new Object[] { String.valueOf(model.getRowCount() + 1),
                                  info.getRootShLocation(), nodes });
    }
    JTable table = new JTable(model);
    table.getColumnModel().getColumn(0).setMaxWidth(60);
    // removeColumn hides the Nodes column from the view only; the model still holds all three
    // columns.
    if (!bCluster)
      table.removeColumn(table.getColumnModel().getColumn(2));
    main.add(new JScrollPane(table), BorderLayout.CENTER);

    JPanel bottom = new JPanel(new BorderLayout(INSETS, INSETS));
    bottom.add(textArea(OiixResourceBundle.getString("S_ROOTSH_DLG_BOT_LINE1") + "\n"
                        + OiixResourceBundle.getString("S_ROOTSH_DLG_BOT_LINE2") + "\n"
                        + OiixResourceBundle.getString("S_ROOTSH_DLG_BOT_LINE3") + "\n"
                        + OiixResourceBundle.getString(bCluster ? "S_ROOTSH_DLG_CLUSTER_BOT_LINE4"
                                                                : "S_ROOTSH_DLG_BOT_LINE4") + "\n"
                        + OiixResourceBundle.getString("S_ROOTSH_DLG_BOT_LINE5")),
               BorderLayout.CENTER);

    // GridLayout gives both buttons the same width, and placing them in the EAST of buttonRow
    // aligns them to the right.
    JPanel buttons = new JPanel(new GridLayout(1, 2, INSETS, 0));
    m_help = new JButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
    m_help.addActionListener(this);
    m_ok = new JButton(OiixResourceBundle.getString("S_OK_BUTTON"));
    m_ok.addActionListener(this);
    buttons.add(m_help);
    buttons.add(m_ok);
    JPanel buttonRow = new JPanel(new BorderLayout());
    buttonRow.add(buttons, BorderLayout.EAST);
    bottom.add(buttonRow, BorderLayout.SOUTH);
    main.add(bottom, BorderLayout.SOUTH);

    // No cancel button is passed, so only F1, mapped to Help, has an effect.
    addKeyListener(new OiifjKeyActionConverter(null, m_help, this));
    OiifmMnemonicOps.processMnemonic(main);
    // The scripts have to be run: closing the window counts as OK, as there is nothing to cancel.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        setVisible(false);
      }
    });
  }

  private static JTextArea textArea(String text)
  {
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    area.setOpaque(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    return area;
  }

  /**
   * A fixed size means pack always gives 520 by 380; a long list of scripts scrolls inside the
   * table's scroll pane.
   */
  public Dimension getPreferredSize()
  {
    return new Dimension(WIDTH, HEIGHT);
  }

  public void actionPerformed(ActionEvent event)
  {
    // OK only hides the dialog; doModal does the dispose.
    if (event.getSource() == m_ok)
      setVisible(false);
    else if (event.getSource() == m_help)
      OiixHelp.displayInstHelp("OiifwRootShWCDE", this);
  }

  /** Shows the dialog and returns once the user has pressed OK. */
  public void doModal()
  {
    pack();
    WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
    Toolkit.getDefaultToolkit().beep();
    m_ok.requestFocus();
    setVisible(true);
    // Runs only after the modal setVisible call returns, that is, after OK or a window close.
    dispose();
  }
}
