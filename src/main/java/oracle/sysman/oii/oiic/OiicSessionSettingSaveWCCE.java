package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Wizard step that saves the settings of the session (its variables and their values) in the
 * inventory area once the components are chosen, so that a later session can read them back. A
 * failure to save is logged and does not stop the install.
 */
public class OiicSessionSettingSaveWCCE implements OiifbWizOperation
{
	private OiicSessionContext m_sessionContext;

	public OiicSessionSettingSaveWCCE(OiicSessionContext sessionContext)
	{
		m_sessionContext = sessionContext;
	}

	public void initialize()
	{
	}

	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		// Going back returns 1 and saves nothing.
		if (isBack)
			return 1;
		try
		{
			// The save runs only on the forward step, and the step returns 0 even when the write
			// failed, so the wizard goes on.
			m_sessionContext.writeContext();
		}
		catch (IOException e)
		{
			OiiolTextLogger.appendException(e);
		}
		return 0;
	}

	public void dispose()
	{
		m_sessionContext = null;
	}
}
