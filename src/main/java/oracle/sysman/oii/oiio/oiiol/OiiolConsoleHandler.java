package oracle.sysman.oii.oiio.oiiol;

import java.util.logging.ConsoleHandler;

/**
 ** <code>OiiolConsoleHandler</code> writes log records to the console (standard error). A logger
 ** holds at most one, known by the name "OiiolConsoleHandler".
 **/
public class OiiolConsoleHandler extends ConsoleHandler
{
	/**
	 * This name is fixed, so every instance reports the same name and a logger can tell it holds
	 * one.
	 */
	public String getHandlerName()
	{
		return "OiiolConsoleHandler";
	}
}
