package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.meter.ProgressBar;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControlListener;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Progress of the exchange with the update servers when the installer exits: the steps
 * (sending the requests, uploading the inventory, awaiting the replies), each marked as it is
 * reached, and a progress bar. Stop suspends the work, asks, and cancels or resumes it. The
 * dialog goes away once the last step is done.
 */
public class OiifdExitDlg extends BufferedDialog implements ActionListener
{
  private static final String CURRENT = "> ";
  private static final String DONE = "+ ";
  private static final String PENDING = "  ";

  private OiifbProgressControlListener m_listener;
  private Vector m_steps = new Vector();
  private LWLabel[] m_stepLabels;
  private int m_curStep = 0;
  private ProgressBar m_progressBar;
  private PushButton m_stopBtn;

  public OiifdExitDlg(Frame parent, boolean bCheckPatches, boolean bRegForNotifs,
                      OiifbProgressControlListener listener)
  {
    // Not modal, so the caller's work goes on while the dialog shows.
    super(parent, "Updates", false);
    m_listener = listener;

    // There are always three steps; m_curStep counts through them in this order.
    m_steps.addElement(bRegForNotifs ? "Sending the update and notification requests"
                                     : "Sending the update requests");
    m_steps.addElement("Uploading the inventory");
    m_steps.addElement(bCheckPatches ? "Checking for updates" : "Awaiting the replies");

    LWContainer main = new LWContainer(new BorderLayout(10, 10));
    main.setBorderPainter(new FixedBorderPainter(15, 15, 15, 15));
    // One row per step, 5 pixels apart.
    LWContainer stepsPanel = new LWContainer(new GridLayout(m_steps.size(), 1, 0, 5));
    m_stepLabels = new LWLabel[m_steps.size()];
    for (int i = 0; i < m_stepLabels.length; i++)
    {
      m_stepLabels[i] = new LWLabel();
      stepsPanel.add(m_stepLabels[i]);
    }
    main.add(stepsPanel, BorderLayout.NORTH);

    m_progressBar = new ProgressBar();
    m_progressBar.setMinimum(0);
    m_progressBar.setMaximum(100);
    main.add(m_progressBar, BorderLayout.CENTER);

    m_stopBtn = new PushButton(OiixResourceBundle.getString("S_STOP_BUTTON"));
    m_stopBtn.addActionListener(this);
    LWContainer buttonPanel = new LWContainer(new BorderLayout());
    buttonPanel.add(m_stopBtn, BorderLayout.EAST);
    main.add(buttonPanel, BorderLayout.SOUTH);

    getContentPane().add(main, BorderLayout.CENTER);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Closing the window asks, like Stop, rather than just going away.
        onStop();
      }
    });
    // Marks the first step current before the dialog is shown.
    updateSteps();
  }

  /** Shows the dialog (it does not block). */
  public void displayDialog()
  {
    pack();
    // At least 400 pixels wide, whatever the packed width.
    setSize(Math.max(getWidth(), 400), getHeight());
    WindowUtils.centerWindow(this, getOwner());
    setVisible(true);
  }

  public void setProgPercent(final int percent)
  {
    // May be called off the event thread; the bar is only touched on it.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        m_progressBar.setValue(percent);
      }
    });
  }

  /** Moves on to the next step; past the last one the dialog is done. */
  public void doNext()
  {
    // Bumped on the caller's thread and read later on the event thread; after the third call it
    // reaches 3 and the dialog is disposed.
    m_curStep++;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (m_curStep >= m_steps.size())
          dispose();
        else
          updateSteps();
      }
    });
  }

  private void updateSteps()
  {
    for (int i = 0; i < m_stepLabels.length; i++)
    {
      // With m_curStep 1: step 0 gets "+ ", step 1 gets "> ", step 2 gets "  ".
      String mark = (i < m_curStep) ? DONE : ((i == m_curStep) ? CURRENT : PENDING);
      m_stepLabels[i].setText(mark + m_steps.elementAt(i));
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_stopBtn)
      onStop();
  }

  /** Suspends the work while the user is asked; stops it or lets it go on. */
  private void onStop()
  {
    // Once every step is done there is nothing left to stop.
    if (m_curStep >= m_steps.size())
      return;
    // The work is suspended first so it cannot move on while the question is up.
    m_listener.suspendProgress();
    int answer = OiifmAlert.displayAlert(getTitle(),
        "Stop contacting the update servers?", OiifmAlert.ICON_CAUTION, 3, 1);
    // Only answer 1 cancels; any other answer lets the work go on.
    if (answer == 1)
    {
      // Disabled once cancelled, so Stop cannot be pressed a second time.
      m_stopBtn.setEnabled(false);
      m_listener.cancelProgress();
    }
    else
      m_listener.resumeProgress();
  }
}
