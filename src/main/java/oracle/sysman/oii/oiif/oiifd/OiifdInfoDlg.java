/*
 * Shows a product's details in an alert: the constructor builds the message with getInfoString and
 * registers itself for help, runAlert shows the alert and returns its result, and a help request
 * opens the help topic given at construction.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.Frame;

import oracle.bali.share.nls.StringUtils;
import oracle.ewt.alert.Alert;
import oracle.ewt.event.HelpEvent;
import oracle.ewt.event.HelpListener;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmInfo;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdInfoDlg
  extends OiifmAlert
  implements HelpListener
{

  private static final boolean s_debug = false;
  private static final int s_debugCategory = 32;

  private String m_sHelpID;

  private Alert m_alert = null;

  public OiifdInfoDlg(Frame f, String sTitle, OiifmInfo oInfo, String sHelpID)
  {
    m_alert = new Alert(f, "", 2, 9);
    m_alert.setTitle(sTitle);
    if (oInfo != null)
    {
      // A null info keeps the message the Alert was created with; otherwise mnemonic markers are
      // stripped from the built text.
      String sMsg = StringUtils.stripMnemonic(getInfoString(oInfo));
      m_alert.setMessage(sMsg);
    }
    m_sHelpID = sHelpID;
    m_alert.addHelpListener(this);
  }

  public String getInfoString(OiifmInfo info)
  {
    String sMsg = "";
    boolean bAtLeastOne = false;
    // Each field pairs by index with the label key at the same index, and each key is formatted
    // with that one value; null fields are skipped, so with only name and location set the result
    // is two labelled lines joined by one newline.
    String arguments[] = {info.name, info.ver, info.depmode, info.loc, info.desc};
    String labels[] = {"S_PROD_NAME_LABEL", "S_VERSION_LABEL", "S_INSTALL_TYPE_LABEL", "S_LOCATION_LABEL", "S_DESCRIPTION_LABEL"};
    String[] args = new String[1];
    for (int i=0; i < arguments.length; i++)
    {
      if (arguments[i] != null)
      {
        if (bAtLeastOne)
          sMsg += "\n";
        args[0] = arguments[i];
        sMsg += OiixResourceBundle.getString(labels[i], args);
        bAtLeastOne = true;
      }
    }
    return sMsg;
  }

  public void helpRequested(HelpEvent e)
  {
    // A null help ID makes help requests do nothing.
    if (m_sHelpID != null)
      OiixHelp.displayInstHelp(m_sHelpID);
  }

  private void debug(String msg)
  {
  }

  public int runAlert()
  {
    return m_alert.runAlert();
  }
}
