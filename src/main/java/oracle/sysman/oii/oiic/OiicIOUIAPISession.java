package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;

/**
 * What a program that drives an install through the API sees of the session: it prepares the
 * install up to the summary, runs it, suspends, resumes or cancels it, hands in the handlers that
 * stand for the user, and reads the summary and the end messages.
 */
public interface OiicIOUIAPISession
{
	/**
	 * Declares OiicIllegalStateException for a call the session is not ready for.
	 */
	public void prepareForInstallOperations() throws OiicInstallAPIException, OiicIllegalStateException;

	public void doOperation(int iOperation, boolean back) throws OiifbEndIterateException;

	public void suspend();

	public void resume();

	public void cancelOperation();

	public OiicISession getISession();

	public OiicSummaryInformation getSessionSummary();

	public String getEndOfInstallMessages();

	/**
	 * The cancel and retry handlers stand in for the user's answers when an operation fails or is
	 * cancelled.
	 */
	public void addInstallCancelHandler(OiicInstallCancelHandler oCancelHandler);

	public void addRetryHandler(OiifbIRetry oRetryHandler);

	public void dispose();
}
