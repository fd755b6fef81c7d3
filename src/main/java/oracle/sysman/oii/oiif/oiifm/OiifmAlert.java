package oracle.sysman.oii.oiif.oiifm;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Errors, warnings and questions for the user.
 * The icon type is 10 (information), 30 (caution) or 50 (stop). The choices are a set of bits:
 * 1 (OK, or Yes beside No), 2 (No) and 4 (Cancel); the answer is the bit of the button chosen.
 * The severity is 10 (the default answer may stand) or 20 (the application has to stop).
 * A silent or API session answers through its interface manager on the console; the wizard,
 * or a program with no interface manager, shows a dialog, or logs to the console when there is
 * no display.
 */
public class OiifmAlert
{
  public static final int ICON_INFORMATION = 10;
  public static final int ICON_CAUTION = 30;
  public static final int ICON_STOP = 50;

  public static int displayAlert(String title, String msg, int iconType, int buttons, int defaultButton)
  {
    // Severity 10: the default answer may stand.
    return displayAlert(title, msg, iconType, buttons, defaultButton, 10);
  }

  public static int displayAlert(String title, String msg, int iconType, int buttons, int defaultButton, int severity)
  {
    OiicSessionInterfaceManager osim = OiicSessionInterfaceManager.getInterfaceManager();
    // Any manager but the graphic one answers itself; the graphic one, or no manager at all, leads
    // to a dialog.
    if (osim != null && !(osim instanceof OiifmGraphicInterfaceManager))
      return osim.displayAlert(title, msg, iconType, buttons, defaultButton, severity);
    // With no manager the dialog has no parent frame.
    Frame parent = (osim != null) ? ((OiifmGraphicInterfaceManager)osim).getMainFrame() : null;
    return showAlert(parent, title, msg, iconType, buttons, defaultButton, severity);
  }

  /**
   * Shows msg to the user and writes logMsg, the fuller text, to the log.
   */
  public static int displayAlert(String title, String msg, String logMsg, int iconType, int buttons,
                                 int defaultButton, int severity)
  {
    // With logMsg null nothing extra is logged; only msg is shown.
    if (logMsg != null)
      OiiolTextLogger.appendText(formatAlertMessageForLog(severity, logMsg));
    return displayAlert(title, msg, iconType, buttons, defaultButton, severity);
  }

  public static void displayError(String msg)
  {
    displayError(msg, OiixResourceBundle.getString("S_ERROR"));
  }

  public static void displayError(String msg, String title)
  {
    // Stop icon, an OK button only, OK as the default.
    displayAlert(title, msg, ICON_STOP, 1, 1, 10);
  }

  public static void displayError(String msg, String title, String helpID)
  {
    displayError(msg, title);
  }

  /**
   * The text of an alert as the log and the console show it.
   */
  public static String formatAlertMessageForLog(int severity, String msg)
  {
    // Any severity of 20 or above is SEVERE. There is no space after the tag: 10 with "Disk full"
    // gives "WARNING:Disk full".
    return ((severity >= 20) ? "SEVERE:" : "WARNING:") + msg;
  }

  /**
   * The answer without asking: the default, unless the application has to stop, when the first
   * allowed of Cancel, No and OK is taken.
   */
  static int answerWithoutUser(int buttons, int defaultButton, int severity)
  {
    // Only a severity of exactly 20 overrides the default here.
    if (severity == 20)
    {
      // e.g. buttons 3 (OK and No) at severity 20 gives 2.
      if ((buttons & 4) == 4)
        return 4;
      if ((buttons & 2) == 2)
        return 2;
      return 1;
    }
    // The default is returned as given, even when it is not among the buttons.
    return defaultButton;
  }

  /**
   * Shows the alert as a modal dialog over parent; with no display, or when the session is
   * silent, it is written to the console and answered without the user.
   */
  public static int showAlert(Frame parent, String title, String msg, int iconType, int buttons,
                              int defaultButton, int severity)
  {
    if (GraphicsEnvironment.isHeadless() || OiixInstallUtil.isSilent())
    {
      String sMsg = formatAlertMessageForLog(severity, msg);
      OiiolTextLogger.writeMessageToConsole(sMsg);
      OiiolTextLogger.appendText(sMsg);
      return answerWithoutUser(buttons, defaultButton, severity);
    }

    // The bits are laid out in fixed order: OK or Yes, then No, then Cancel.
    int[] codes = {1, 2, 4};
    int n = 0;
    for (int i = 0; i < codes.length; i++)
      if ((buttons & codes[i]) != 0)
        n++;
    // With none of bits 1, 2 and 4 set, a single OK button is shown, so the dialog can still be
    // answered.
    if (n == 0)
    {
      buttons = 1;
      n = 1;
    }
    String[] labels = new String[n];
    int[] answers = new int[n];
    int k = 0;
    Object initial = null;
    for (int i = 0; i < codes.length; i++)
    {
      if ((buttons & codes[i]) == 0)
        continue;
      String key;
      if (codes[i] == 1)
        key = ((buttons & 2) != 0) ? "OptionPane.yesButtonText" : "OptionPane.okButtonText";
      else if (codes[i] == 2)
        key = "OptionPane.noButtonText";
      else
        key = "OptionPane.cancelButtonText";
      // The labels come from the Swing look and feel, in its language.
      labels[k] = UIManager.getString(key);
      answers[k] = codes[i];
      // A default not among the buttons leaves initial null, so no button starts as the default.
      if (codes[i] == defaultButton)
        initial = labels[k];
      k++;
    }

    int type;
    // 50 or above is an error; 30 to 49 a warning, or a question when No is offered; below 30
    // information.
    if (iconType >= ICON_STOP)
      type = JOptionPane.ERROR_MESSAGE;
    else if (iconType >= ICON_CAUTION)
      type = ((buttons & 2) != 0) ? JOptionPane.QUESTION_MESSAGE : JOptionPane.WARNING_MESSAGE;
    else
      type = JOptionPane.INFORMATION_MESSAGE;

    int choice = JOptionPane.showOptionDialog(parent, wrapText(msg), title, JOptionPane.DEFAULT_OPTION, type,
                                              null, labels, initial);
    // showOptionDialog returns -1 when the window is closed without a choice.
    if (choice < 0)
    {
      // closed without a choice: Cancel, else No, else OK
      if ((buttons & 4) != 0)
        return 4;
      if ((buttons & 2) != 0)
        return 2;
      return 1;
    }
    // choice indexes labels, which share their order with answers.
    return answers[choice];
  }

  /**
   * A long message as a label that wraps its lines to the width of the wizard, since the dialog
   * would otherwise be as wide as the longest line.
   */
  private static String wrapText(String msg)
  {
    // A message of 80 characters or fewer is shown as it is.
    if (msg == null || msg.length() <= 80)
      return msg;
    // & is escaped first so the entities added after it are not escaped again; newlines become
    // <br>, since HTML ignores them.
    String s = msg.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    // The 400-pixel width makes the text wrap.
    return "<html><body style='width: 400px'>" + s + "</body></html>";
  }
}
