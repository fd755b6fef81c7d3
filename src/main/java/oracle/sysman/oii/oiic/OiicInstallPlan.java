package oracle.sysman.oii.oiic;

/**
 * The plan of an install session, which the dependency step fills with the selected components,
 * their additions and patch sets, and the removals of what they replace.
 */
public class OiicInstallPlan extends OiicSessionPlan
{
	/**
	 * Adds nothing to the session plan. The type only marks the plan as that of an install
	 * session.
	 */
	public OiicInstallPlan()
	{
	}
}
