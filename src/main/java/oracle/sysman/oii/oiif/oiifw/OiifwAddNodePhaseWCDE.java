package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;

/**
 * The actions phase of an add-node session; its progress is shown as the progress of adding
 * the nodes.
 */
public class OiifwAddNodePhaseWCDE extends OiifwActionsPhaseWCDE
{
  public OiifwAddNodePhaseWCDE(OiicInstallTimeSession session)
  {
    super(session);
  }

  protected void setupProgress()
  {
    // The same values as PHASE_COPY, PHASE_LINK and PHASE_SETUP, under the same flags. Only the
    // progress call differs.
    int phases = 2;
    int lastPhase = 2;
    if (needLinkPhase())
      phases |= lastPhase = 4;
    if (isSetupPhaseNeeded())
      phases |= lastPhase = 8;
    OiicSessionInterfaceManager.getInterfaceManager().setupAddNodeProgress(this, phases, lastPhase);
  }
}
