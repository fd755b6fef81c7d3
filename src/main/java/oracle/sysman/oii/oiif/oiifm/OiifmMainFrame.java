package oracle.sysman.oii.oiif.oiifm;

import java.awt.BorderLayout;
import java.awt.Container;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;

/**
 * The installer's main window; it holds the wizard dialog.
 */
public class OiifmMainFrame extends BufferedFrame
{
  private OiifwWizDialog m_wizDialog = null;

  public OiifmMainFrame(String title)
  {
    super(title);
    getContentPane().setLayout(new BorderLayout());
  }

  /**
   * Shows the wizard dialog (again) as the content of the frame.
   */
  public void addWizardDialog(OiifwWizDialog wizDialog)
  {
    Container content = getContentPane();
    // Passing the same dialog again only revalidates the frame; a different dialog replaces the
    // old one.
    if (m_wizDialog != wizDialog)
    {
      if (m_wizDialog != null)
        content.remove(m_wizDialog);
      m_wizDialog = wizDialog;
      content.add(wizDialog, BorderLayout.CENTER);
    }
    // The frame is packed only while hidden, so a window already shown keeps its size.
    if (!isVisible())
      pack();
    content.validate();
    content.repaint();
  }

  public OiifwWizDialog getWizardDialog()
  {
    return m_wizDialog;
  }
}
