/*
 * A modeless progress dialog whose title and status text come from the session context variables
 * NEXT_SESSION_PROGRESS_TITLE and NEXT_SESSION_PROGRESS_TEXT, with an embedded progress panel.
 * Status, byte and percentage callbacks are forwarded to that panel, and the phase, component,
 * suspend and deinstall callbacks do nothing. onStartProgress with an updater stores and starts
 * it, and onDoneProgress or onAbort stop it and hide the dialog. Closing the window first tells
 * the registered UI listener that cancel is confirmed, then aborts.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener;
import oracle.sysman.oii.oiix.OiixProgressUpdator;

/**
 * Use this class to write progress information only
 **/
public class OiifdNextSessionSetupProgressDlg extends BufferedDialog
  implements WindowListener,OiifrProgressActionListener {
/**
* Constants for insets within the dialog
*/
   private final static int INSETS  = 5;
/**
* Preferred size of the dialog
*/
   private final static int WIDTH   = 400;
   /**
    * Together with WIDTH this gives the fixed 400x110 size that getPreferredSize returns.
    */
   private final static int HEIGHT  = 110;
/**
* instance of the progress panel
*/
   private OiifrProgressPanel     m_progress;
/**
* Preferred size
*/
   private Dimension              m_prefSize;
/**
* Listener to the progress dlg
*/
   private OiifrProgressUIListener  m_listener;

   /**
    * The constructor reads variables from this without a null check, so the context passed in must
    * not be null.
    */
   private OiicSessionContext    m_sessionContext  = null;
   /**
    * This is set only by onStartProgress(updater); while it is null, start and stop are skipped.
    */
   private OiixProgressUpdator   m_progressUpdator = null;

/**
 * Constructor
 */
   public OiifdNextSessionSetupProgressDlg(
				    Frame parent,
				    OiicSessionContext oContext) {
    // Passing false makes the dialog modeless, so the caller keeps running while progress is
    // shown.
    super(parent, false);
/**
* store the session context
*/
    m_sessionContext   = oContext;
    m_listener         = null;
/**
* Layout and background
*/
    setLayout(new BorderLayout(INSETS, INSETS));
    setBackground(Color.lightGray);

/**
* Set the title
*/
    String sTitle = (String) m_sessionContext.getVarValue("NEXT_SESSION_PROGRESS_TITLE");
    // A missing variable gives an empty title instead of passing null to setTitle.
    if (sTitle == null) {
      setTitle("");
    } else {
      setTitle(sTitle);
    }
/**
* create the preferred size and size ourselves to that size
*/
    m_prefSize = new Dimension(WIDTH, HEIGHT);
    setSize(m_prefSize);
/**
* Create the main panel with the proper layout and add to ourselves
*/
    LWContainer mainPanel  = new LWContainer();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorderPainter(new FixedBorderPainter(INSETS, INSETS, INSETS, INSETS));
    add(mainPanel, BorderLayout.CENTER);
/**
* Create and add the progress panel
*/
    m_progress     = new OiifrProgressPanel(0);
    mainPanel.add(m_progress, BorderLayout.CENTER);
/**
* Set the status text
*/ 
    String sText = (String) m_sessionContext.getVarValue("NEXT_SESSION_PROGRESS_TEXT");
    // setStatus writes into m_progress, so the panel must already exist at this point.
    if (sText == null) {
       setStatus("");
    } else {
      setStatus(sText);
    }
/**
* Figure out size of parent and place ourselves
*/
    int maxWidth   = Toolkit.getDefaultToolkit().getScreenSize().width;
    int maxHeight  = Toolkit.getDefaultToolkit().getScreenSize().height;
    if (parent != null) {
      maxWidth     = parent.getSize().width;
      maxHeight    = parent.getSize().height;
    }
    setLocation(((maxWidth / 2) - WIDTH),
		((maxHeight / 2) - HEIGHT));
    // setLocationRelativeTo centres the dialog over parent, or on the screen when parent is null.
    setLocationRelativeTo(parent);
/** 
* Register mnemonics
*/
    OiifmMnemonicOps.processMnemonic(mainPanel);
/**
* Add ourselves as a window listener
*/
   addWindowListener(this);
   // Lays out the components once they have all been added.
   validate();
  }
  public void onStartProgress() {
  }
  public void onStartProgress(OiixProgressUpdator updater) {
    // A null updater is allowed; it is stored, and later stop calls skip it.
    m_progressUpdator = updater;
    if (m_progressUpdator != null) m_progressUpdator.start();
  }
  @Override
  public void onDoneProgress() {
    if (m_progressUpdator != null) m_progressUpdator.stop();
    // The panel is marked done before the pause, so its finished state shows for about 300 ms
    // before the dialog hides; an interrupt just ends the pause early.
    m_progress.onDoneProgress();
    try {
      Thread.sleep(300);
    } catch (InterruptedException e) {}
    setVisible(false);
  }
  public void onAbort() {
    // Called directly and also from windowClosing; the dialog hides before the updater is stopped.
    setVisible(false);
    if (m_progressUpdator != null) m_progressUpdator.stop();
  }
  @Override
  public void onSuspend() {
  }
  @Override
  public void onResume() {
  }
  @Override
  public void setStatus(String status) {
    m_progress.setStatusText(status);
  }
  @Override
  public void setTotalBytes(long bytes) {
    m_progress.setTotalBytes(bytes);
  }
  @Override
  public void removeBytes(int bytes) {
    m_progress.removeBytes(bytes);
  }
  @Override
  public boolean isNewProgressUsed() {
    // Always true for this dialog.
    return true;
  }
  @Override
  public Dimension getPreferredSize() {
    return m_prefSize;
  }
  public OiifrProgressActionListener getProgressActionListener() {
    // The dialog is its own progress action listener.
    return this;
  }
  @Override
  public void onCurrentComponent(String Comp) {
  }
  @Override
  public void addPercentage(int percent) {
    m_progress.addPercentage(percent);
  }
  @Override
  public void addBytes(int bytes) {
    m_progress.addBytes(bytes);
  }
  @Override
  public void onStartPhase(int phase) {
  }
  @Override
  public void onDonePhase(int phase) {
  }
  @Override
  public void onStartDeinstall() {
  }
  @Override
  public void onDoneDeinstall() {
  }
  public void addProgressUIListener(OiifrProgressUIListener plistener) {
    // Only one listener is kept, and a later call replaces the earlier one; null turns off
    // notification on close.
    m_listener   = plistener;
  }
  @Override
  public void windowActivated(WindowEvent e) { }
  @Override
  public void windowClosed(WindowEvent e) { }
  @Override
  public void windowClosing(WindowEvent e) {
/**
* Notify the listener, if any, then abort
*/
    if (m_listener != null) {
      // The listener gets true before the abort hides the dialog.
      m_listener.onCancelConfirm(true);
    }
    onAbort();
  }
  @Override
  public void windowDeactivated(WindowEvent e) { }
  @Override
  public void windowDeiconified(WindowEvent e) { }
  @Override
  public void windowIconified(WindowEvent e) { }
  @Override
  public void windowOpened(WindowEvent e) { }
}
