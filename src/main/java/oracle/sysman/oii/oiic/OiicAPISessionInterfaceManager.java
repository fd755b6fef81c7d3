package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;

/**
 * The interface manager of a session that a program drives through the API. It works as the
 * silent one, except that the program may hand in handlers that answer in the user's place: for
 * cancel and error questions, retries, alerts and disk changes.
 */
public class OiicAPISessionInterfaceManager extends OiicSilentInterfaceManager
{
	/**
	 * Each handler stays null until the program sets one. While it is null, the silent manager
	 * answers. Setting null again brings the silent answer back.
	 */
	private OiicInstallCancelHandler m_cancelHandler = null;
	private OiifbIRetry m_retryHandler = null;
	private OiifmAlertHandler m_alertHandler = null;
	private OiifmDiskChangeHandler m_diskChangeHandler = null;

	public OiicAPISessionInterfaceManager()
	{
	}

	public void setInstallCancelHandler(OiicInstallCancelHandler handler)
	{
		m_cancelHandler = handler;
	}

	public void setRetryHandler(OiifbIRetry handler)
	{
		m_retryHandler = handler;
	}

	public void setAlertHandler(OiifmAlertHandler handler)
	{
		m_alertHandler = handler;
	}

	public void setDiskChangeHandler(OiifmDiskChangeHandler handler)
	{
		m_diskChangeHandler = handler;
	}

	/**
	 * The program's handler is returned whatever the flags, message and type; those arguments only
	 * reach the silent manager.
	 */
	@Override
	public OiicInstallCancelHandler getInstallCancelHandler(int flags, String msg, int type)
	{
		return (m_cancelHandler != null) ? m_cancelHandler : super.getInstallCancelHandler(flags, msg, type);
	}

	@Override
	public OiifbIRetry getRetryHandler(String msg, int flags, int type)
	{
		return (m_retryHandler != null) ? m_retryHandler : super.getRetryHandler(msg, flags, type);
	}

	/**
	 * The handler's return value stands for the user's choice and is passed back unchanged.
	 */
	@Override
	public int displayAlert(String title, String msg, int alertType, int userChoices, int defaultChoice, int severity)
	{
		return (m_alertHandler != null)
			? m_alertHandler.displayAlert(title, msg, alertType, userChoices, defaultChoice, severity)
			: super.displayAlert(title, msg, alertType, userChoices, defaultChoice, severity);
	}

	@Override
	public String getDiskLocation(String sDefaultLoc, String label, int nDiskNumber) throws OiiiDiskNotFoundException
	{
		return (m_diskChangeHandler != null)
			? m_diskChangeHandler.getDiskLocation(sDefaultLoc, label, nDiskNumber)
			: super.getDiskLocation(sDefaultLoc, label, nDiskNumber);
	}
}
