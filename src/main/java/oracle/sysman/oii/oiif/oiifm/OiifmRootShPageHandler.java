package oracle.sysman.oii.oiif.oiifm;

import java.util.List;

import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifj.OiifjRootShDlg;
import oracle.sysman.oii.oiif.oiifw.OiifwRootShWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwWizardPageHandler;

/**
 * Page handler that shows the root script dialog. This class extends the
 * OiifmGraphicPageHandler
 */
public class OiifmRootShPageHandler extends OiifmGraphicPageHandler
        implements OiifwWizardPageHandler,
        OiifwWizActionListener
{
   /**
   * This public constructor method takes the OiifmInterface Manager object as
   * argument.
   * 
   * @param oInterfaceMgr
   *                OiifmInterface Manager object
   */
   public OiifmRootShPageHandler(OiifmGraphicInterfaceManager oInterfaceMgr)
   {
      super(oInterfaceMgr);
   }

  /**
   * Interface method to process WizardEvent
   * 
   * @param wizElem
   *                Wizard chain dialog element to process
   * @param isBack
   *                flag to determine if to process the previous page
   * @return 1 to move to the previous page, 0 to move on to the next page
   */
  public int processWizardPage(OiifbWizChainDlgElem wizElem, boolean isBack) throws OiifbEndIterateException
  {
    // The element must be a root script element, and the session interface manager must be the
    // graphic one, or the casts throw.
    OiifwRootShWCDE o_rootShwcde = (OiifwRootShWCDE) wizElem;
    List oRootInfoList = o_rootShwcde.getRootInfoObjectsList();
    OiicSessionInterfaceManager sessionMgr = OiicSessionInterfaceManager.getInterfaceManager();

    // The dialog is shown modally, and only when there are root entries. The page result does not
    // depend on what happens in the dialog.
    if (oRootInfoList.size() > 0) {
      OiifjRootShDlg o_rootDlg = new OiifjRootShDlg(((OiifmGraphicInterfaceManager)sessionMgr).getMainFrame()
                                                   ,oRootInfoList
                                                   ,o_rootShwcde);
      o_rootDlg.doModal();
    }

    // check whether we are going back
    if (isBack) {
        // if so then move to previous page
        return 1;
    }
    else {
        // if not then move on to the next page
        return 0;
    }
    }

    /**
     * dispose this page handler object
     */
    public void dispose()
    {
        // Each reference is nulled after being disposed, so a second call does nothing.
        if (null != m_wizPanel) {
            m_wizPanel.dispose();
            m_wizPanel = null;
        }

        if (null != m_wizElem) {
            m_wizElem.dispose();
            m_wizElem = null;
        }
    }

    /**
     * Interface that should be implemented to take action when the view is
     * requested to be switched to the view setup page
     */
    public void onViewSetup()
    {
    }

    // the rest of the OiifwWizActionListener interface methods we have no need for
    public void onExitCancel()
    {
    }

    /**
     * No action is needed on exit.
     */
    public void onExitConfirm()
    {
    }

}
