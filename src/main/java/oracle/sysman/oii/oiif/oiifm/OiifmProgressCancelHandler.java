package oracle.sysman.oii.oiif.oiifm;

import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;

/**
 * Passes the stop button of a progress display on to the actions phase: the work pauses while
 * the user is asked, then stops (for the session, or only this part) or goes on.
 */
public class OiifmProgressCancelHandler implements OiifrProgressUIListener
{
  private OiifwActionsPhaseWCDE m_actionsPhase;

  public OiifmProgressCancelHandler(OiifwActionsPhaseWCDE actionsPhase)
  {
    m_actionsPhase = actionsPhase;
  }

  public void onInstall()
  {
  }

  /**
   * The work stays suspended until onCancelConfirm or onResume.
   */
  public void onCancel()
  {
    m_actionsPhase.getProgressControl().suspend();
  }

  public void onCancelConfirm(boolean cancelSession)
  {
    // Both flags are set under the phase's lock and before confirmCancel, so the work sees them
    // together when it continues. cancelSession true stops the session; false stops only this
    // part.
    synchronized (m_actionsPhase.getSynchObject())
    {
      m_actionsPhase.setInstallInterrupted(true);
      m_actionsPhase.setSessionCancelled(cancelSession);
    }
    OiifbProgressControl pc = m_actionsPhase.getProgressControl();
    pc.confirmCancel(Boolean.valueOf(cancelSession));
  }

  public void onResume()
  {
    // The user chose to go on; the suspended work continues.
    m_actionsPhase.getProgressControl().resume();
  }
}
