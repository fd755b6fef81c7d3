package oracle.sysman.oii.oiif.oiifm;

import java.awt.Component;
import java.awt.Frame;

import oracle.ewt.dialog.directory.DirectoryDrive;
import oracle.sysman.oii.oiif.oiifj.OiifjDirectoryDlg;

/**
 * The dialog in which the user picks a directory.
 */
public class OiifmDirectoryDlg extends OiifjDirectoryDlg
{
  private String m_sMessage = null;
  private boolean m_bCreateAllowed = true;
  private Component m_centerOver = null;
  private DirectoryDrive[] m_drives = null;

  public OiifmDirectoryDlg(Frame f, String sTitle)
  {
    super(f, sTitle);
  }

  /** The text telling the user what directory to pick. */
  public void setMessage(String sMessage)
  {
    m_sMessage = sMessage;
    // The message is also shown as the tooltip.
    setToolTipText(sMessage);
  }

  public void setCreateAllowed(boolean bCreateAllowed)
  {
    m_bCreateAllowed = bCreateAllowed;
  }

  public void setCenterOver(Component c)
  {
    m_centerOver = c;
  }

  public void setDrives(DirectoryDrive[] drives)
  {
    m_drives = drives;
  }

  /** Raises the window in which the directory is being picked. */
  public void toFront()
  {
    // Raises the active window of the application, which need not be this dialog; with none
    // active, nothing happens.
    java.awt.Window w = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    if (w != null)
      w.toFront();
  }
}
