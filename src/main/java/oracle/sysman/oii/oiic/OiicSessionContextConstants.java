package oracle.sysman.oii.oiic;

/**
 * Constants shared by the session context and the readers of session and global variables.
 */
public interface OiicSessionContextConstants
{
	/**
	 * The read-only variables of the session shown with the variables of a component. The session
	 * keeps none of its own; a component context adds its product home to the list.
	 */
	public static final String[] s_roVarNames = {};
}
