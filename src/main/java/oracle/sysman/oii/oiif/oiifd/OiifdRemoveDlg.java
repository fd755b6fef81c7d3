/*
 * Shows a modal progress dialog for a removal run, with a progress panel and a single Cancel
 * button. The dialog hands itself out as the progress action listener, and each progress callback
 * it receives is forwarded unchanged to the panel. Cancelling by the button, Enter on the button,
 * Escape or closing the window all go through onCancel. onCancel pauses the registered UI
 * listener, asks for confirmation, and then either stops and hides the dialog or resumes. The
 * dialog is also hidden when onDoneProgress reports the end of the run.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdRemoveDlg extends BufferedDialog implements ActionListener,
                                                              KeyListener,
                                                              OiifrProgressActionListener,
                                                              WindowListener {

  private static final boolean s_debug = false;
  private static final int s_debugCategory = 32;

  public static final int      CANCEL  = 1;

  private static final int INSETS = 5;
  private static final int WIDTH  = 350;
  private static final int HEIGHT = 200;

  private OiifrProgressPanel m_progress;

  private LWButton m_cancel;

  /**
   * This is the single optional UI listener set by addProgressUIListener. Each call to it is
   * guarded against null, so the dialog also works without one.
   */
  private OiifrProgressUIListener m_listener;

  /**
   * A fixed 350 x 200 size is returned by getPreferredSize, which pack uses to size the window.
   */
  private Dimension m_prefSize;



  public OiifdRemoveDlg(Frame f) {

    super(f, OiixResourceBundle.getString("S_REMOVE"), true);

    setBackground(Color.lightGray);
    setLayout(new BorderLayout(INSETS, INSETS));

    m_listener = null;

    LWContainer mainPanel = new LWContainer();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorderPainter(new FixedBorderPainter(INSETS, INSETS,
                                                      INSETS, INSETS));
    add(mainPanel, BorderLayout.CENTER);

    LWContainer contents = new LWContainer();
    contents.setLayout(new BorderLayout(INSETS, INSETS));

    m_progress =
      new OiifrProgressPanel(1);
    contents.add(m_progress, BorderLayout.CENTER);

    LWContainer cPanel = new LWContainer();
    cPanel.setLayout(new BorderLayout(INSETS, INSETS));

    m_cancel =
      new LWButton(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
    m_cancel.addActionListener(this);
    m_cancel.setRightmost(true);
    m_cancel.setLeftmost(true);
    // The key listener is registered only on the Cancel button, so keyReleased sees keys only
    // while that button has focus.
    m_cancel.addKeyListener(this);
    m_cancel.setVisible(true);
    m_cancel.setEnabled(true);
    cPanel.add(m_cancel, BorderLayout.WEST);

    contents.add(cPanel, BorderLayout.SOUTH);

    mainPanel.add(contents, BorderLayout.CENTER);

    m_prefSize = new Dimension(WIDTH, HEIGHT);

    OiifmMnemonicOps.processMnemonic(mainPanel);

    // Lets windowClosing route a close request through the same confirmation as Cancel.
    this.addWindowListener(this);

    validate();
  }


  // -- Implement the ActionListener interface

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == m_cancel) {
      onCancel();
    }
  }


  private void onCancel() {

    // disable the progress monitor for the time being

    if (m_listener != null) {
      m_listener.onCancel();
    }

    int result = OiifmAlert.displayAlert
    (
      OiixResourceBundle.getString("S_CONFIRMATION"),
      OiixResourceBundle.getString("S_CONF_REMOVE_CANCEL_PROMPT"),
      OiifmAlert.ICON_CAUTION,
      3,
      4,
      10
    );

    // 1: cancel confirmed, 2: cancel declined
    switch (result) {

      // On confirmation the listener is told first, then the panel is finished and the dialog
      // hidden. On decline only onResume is sent, undoing the earlier onCancel call. Any other
      // alert result sends nothing further.
      case 1:

        if (m_listener != null) {
          m_listener.onCancelConfirm(true);
        }

        m_progress.onDoneProgress();
        setVisible(false);
        break;

      case 2:

        // restart the progress monitor
        if (m_listener != null) {
          m_listener.onResume();
        }

        break;

    } // switch
  }


  /**
   * Called when the run ends: it stops the panel's progress and hides the dialog, which lets the
   * setVisible call in doModal return. The log lines appear only in debug mode.
   */
  public void onDoneProgress() {

    if (OiixInstallUtil.isDebug())
    OiiolTextLogger.appendText("OiifdRemoveDlg::In onDoneProgress ..");

    m_progress.onDoneProgress();

    if (OiixInstallUtil.isDebug())
    OiiolTextLogger.appendText("OiifdRemoveDlg::In onDoneProgress before setVisible");

    setVisible(false);

    if (OiixInstallUtil.isDebug())
    OiiolTextLogger.appendText("OiifdRemoveDlg::In onDoneProgress after setVisible");

  }

  public int doModal() {

    pack();
    WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));

    // The painter is started before setVisible because the dialog is created modal, so
    // setVisible(true) does not return until onCancel or onDoneProgress hides it.
    m_progress.startProgressPainter();

    Toolkit.getDefaultToolkit().beep();
    setVisible(true);

    m_cancel.requestFocus();

    // Always returns 0; the outcome of a cancel reaches the caller only through the UI listener.
    return 0;
  }


  public boolean isNewProgressUsed() {
    return true;

  }


  public Dimension getPreferredSize() {
    return m_prefSize;

  }


  public void addProgressUIListener(OiifrProgressUIListener plistener) {
    m_listener = plistener;
  }


  /**
   * Callers push progress into this dialog through the returned reference, and each callback below
   * forwards to m_progress.
   */
  public OiifrProgressActionListener getProgressActionListener() {
    return this;
  }


  // -- Progress updates are delegated to the progress panel

  public void onCurrentComponent(String Comp) {
    m_progress.onCurrentComponent(Comp);
  }

  public void addPercentage(int percent) {
    m_progress.addPercentage(percent);
  }

  public void addBytes(int bytes) {
    m_progress.addBytes(bytes);
  }

  public void onStartDeinstall() {
    m_progress.onStartDeinstall();
  }

  public void onDoneDeinstall() {
    m_progress.onDoneDeinstall();
  }

  public void onStartPhase(int phase) {
    m_progress.onStartPhase(phase);
  }

  public void onDonePhase(int phase) {
    m_progress.onDonePhase(phase);
  }

  public void onSuspend() {
    m_progress.onSuspend();
  }

  public void onResume() {
    m_progress.onResume();
  }

  public void setStatus(String status) {
    m_progress.setStatus(status);
  }

  public void setTotalBytes(long bytes) {
    m_progress.setTotalBytes(bytes);
  }

  public void removeBytes(int bytes) {
    m_progress.removeBytes(bytes);
  }

  // -- Event Listener Methods Implementation here

  public void keyReleased(KeyEvent event) {

    int keyCode = event.getKeyCode();

    switch (keyCode) {

      case KeyEvent.VK_ENTER:
        // Enter triggers a cancel only when the Cancel button is the source; Escape below needs no
        // such check. Consuming the event stops any further handling of the key.
        if (event.getSource() == m_cancel) {
          event.consume();
          onCancel();
        }
        break;

      case KeyEvent.VK_ESCAPE:
        event.consume();
        onCancel();
        break;
    }
  }


  public void keyTyped(KeyEvent event) {}

  public void keyPressed(KeyEvent event) {}

  // -- WindowListener methods stubbed here

  public void windowActivated(WindowEvent e)   {}
  public void windowClosed(WindowEvent e)      {}
  /**
   * Closing the window asks for cancel confirmation rather than closing at once; if the cancel is
   * declined, the dialog stays visible.
   */
  public void windowClosing(WindowEvent e)     { onCancel(); }
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e)   {}
  public void windowOpened(WindowEvent e)      {}

}
