package oracle.sysman.oii.oiic;

/**
 * Asks what to do when an operation of the install fails or is cancelled: the graphic dialogs ask
 * the user, silent mode answers from its settings. The answer is one of the button codes the
 * handler was made with.
 */
public interface OiicInstallCancelHandler
{
	/**
	 * The results are the handler's button codes. Callers compare against those codes, not fixed
	 * numbers.
	 */
	public int doCancelOperation();

	/** With isExit set, the handler asks for confirmation before an exit. */
	public int doCancelOperation(boolean isExit);

	public int doCancelOperation(String sMsg);

	public void dispose();
}
