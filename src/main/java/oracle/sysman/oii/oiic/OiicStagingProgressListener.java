package oracle.sysman.oii.oiic;

import java.io.IOException;

/**
 * Follows the staging of a plan: each removal and addition, the share done, and whether to go on
 * after a failure.
 */
public interface OiicStagingProgressListener
{
	/**
	 * Called with the plan entry being removed; onStageAddition is the counterpart for additions.
	 */
	public void onStageRemoval(OiicStagingPlanInfo info);

	public void onStageAddition(OiicStagingPlanInfo info);

	public void setPercent(int percent);

	/** Returns true to go on with the rest of the plan after the failure, false to stop. */
	public boolean continueOnException(OiicStagingPlanInfo info, IOException e);
}
