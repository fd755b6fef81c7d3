package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;

/**
 * A session that stages components into a stage area: what the staging phase asks of it.
 */
public interface OiicStageTimeSession
{
	/**
	 * The staging phase reaches the context, plan, stage area and dialog of the session through
	 * these methods.
	 */
	public OiicSessionContext getSessionContext();

	public OiicSessionPlan getSessionPlan();

	public void setSessionPlan(OiicSessionPlan sessionPlan);

	public OiiiStageAreaControl getStageAreaControl();

	public OiifwWizDialog getWizardDialog();
}
