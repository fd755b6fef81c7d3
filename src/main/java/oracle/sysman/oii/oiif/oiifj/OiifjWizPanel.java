package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A page shown in a Swing dialog (OiifjGenericDlg) that checks its input before the dialog
 * accepts OK; pages that check something override validateInput.
 */
public class OiifjWizPanel extends JPanel
{
  public OiifjWizPanel()
  {
    super(new BorderLayout());
  }

  /** True when the input is good and the dialog may close with OK. */
  public boolean validateInput()
  {
    // The base page checks nothing, so OK is always accepted.
    return true;
  }
}
