/*
 * Shows progress for adding nodes: a progress panel with an advertisement area beside it, and
 * below them a read-only note giving the current log file. The progress panel is built in the
 * constructor and handed out through getProgressActionListener, so callers report progress to it
 * directly. startProgressStatusPainter starts its progress painting. A key listener on the log
 * note handles the tab key.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Locale;

import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbStackLayout;
import oracle.sysman.oii.oiif.oiifr.OiifrAdvertisementPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpWizAddNodePanel extends OiifpWizPanel implements KeyListener
{
   /*---------------------------------------------------------------
   // DEBUGGING -
   ---------------------------------------------------------------*/
   private static final boolean s_debug = false;
   private static final int s_debugCategory = 256;

   private OiifrProgressUIListener m_listener = null;      // listener for progress panel UI changes
   private OiifrProgressPanel m_progressPanel = null;

   private OiicPullSession m_oSession = null;
   private int m_displayedAdIndex = -1;

   private LWTextArea m_logPrompt = null;      // log prompt

   private boolean m_cancelDlgIsShowing = false;

   public OiifpWizAddNodePanel(OiicPullSession oSession, int phases)
   {
      super(OiixResourceBundle.getString("S_ADDNODE_PROGRESS_TITLE"));

      m_oSession = oSession;

      m_displayedAdIndex = 0;
      m_cancelDlgIsShowing = false;

      // create and init the dialog
      LWLabel dummy = new LWLabel("");
      dummy.setEnabled(false);

      // The phase count from the caller goes straight to the progress panel.
      m_progressPanel = new OiifrProgressPanel(phases);

      dlgPanel.setLayout(new BorderLayout());

      GridBagLayout gridbag = new GridBagLayout();
      LWContainer pSide = new LWContainer(gridbag);
      GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(5, 0, 5, 30);
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 1.0;
      // The progress panel gets 0.2 of the extra height and the empty dummy label below it gets
      // 0.8, so the progress panel sits near the top and doesn't stretch.
      c.weighty = 0.2;
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      gridbag.setConstraints(m_progressPanel, c);
      pSide.add(m_progressPanel);
      c.weighty = 0.8;
      c.fill = GridBagConstraints.NONE;
      gridbag.setConstraints(dummy, c);
      pSide.add(dummy);
      dlgPanel.add(pSide, BorderLayout.CENTER);

      // the advertisement panel
      LWContainer cont = new LWContainer(new OiifbStackLayout());
      OiifrAdvertisementPanel adImagePanel = new OiifrAdvertisementPanel();
      // Locale.ENGLISH keeps the key "RIGHT" under any default locale; under Turkish rules, for
      // example, the lowercase i would become a dotted capital I.
      cont.add("Right".toUpperCase(Locale.ENGLISH), adImagePanel);
      dlgPanel.add(cont, BorderLayout.EAST);
      // Links the advertisement panel to the progress panel so the progress panel can work with
      // the shown image.
      m_progressPanel.setAdImagePanel(adImagePanel);

      if (m_descLabel.getParent() == mainPanel)
      {
         // Removed only if the description is a direct child of mainPanel; the log note then takes
         // the bottom slot.
         mainPanel.remove(m_descLabel); // remove the description to make room for the log string
      }
      // add the log string to the bottom of the main panel
      String logStr = OiixResourceBundle.getString("S_LOG_LOC_PROMPT");
      String curLogFile = OiiolTextLogger.getCurLogFileName();

      if (curLogFile == null)
         curLogFile = "";

      String[] arr =
      {
         curLogFile };

      m_logPrompt = new LWTextArea(MessageFormat.format(logStr, arr));
      m_logPrompt.addKeyListener(this);
      m_logPrompt.setFocusable(true);
      m_logPrompt.setEditable(false);
      m_logPrompt.setRows(4);
      m_logPrompt.setTextWrapper(WordWrapper.getTextWrapper());
      m_logPrompt.setBorderPainter(NullPainter.getPainter());
      m_logPrompt.setFill(NullPainter.getPainter());
      // Set up as plain, read-only, focusable text with no border or fill, four rows high,
      // word-wrapped, in an 11 point font.
      m_logPrompt.setFont(new Font("SansSerif", Font.PLAIN, 11));
      mainPanel.add(m_logPrompt, BorderLayout.SOUTH);
   }

   public void startProgressStatusPainter()
   {
      m_progressPanel.startProgressPainter();
   }

   public void addProgressUIListener(OiifrProgressUIListener plistener)
   {
      m_listener = plistener;
   }

   public OiifrProgressActionListener getProgressActionListener()
   {
      return m_progressPanel;
   }

   //key listeners - for m_logPrompt
   public void keyPressed(KeyEvent e)
   {
      // A tab keystroke switches the note's focusability off and straight back on, so it is still
      // focusable afterwards.
      if (e.getKeyChar() == KeyEvent.VK_TAB)
      {
         m_logPrompt.setFocusable(false);
         m_logPrompt.setFocusable(true);
      }
   }

   public void keyReleased(KeyEvent e)
   {
   }

   public void keyTyped(KeyEvent e)
   {
   }

}
