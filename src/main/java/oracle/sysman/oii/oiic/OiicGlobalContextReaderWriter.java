package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Reads and writes the global context of chained installs to a store; the class of the store is
 * named by the caller.
 */
public abstract class OiicGlobalContextReaderWriter
{
	private static final String GLOBAL_CONTEXT_NAME = "globalcontext";

	/** A reader-writer of the named class, or null when it cannot be made. */
	public static OiicGlobalContextReaderWriter getGlobalContextReaderWriter(String sClassName)
	{
		try
		{
			// Needs an accessible no-argument constructor. Any failure, including a class of the
			// wrong type, is logged and gives null.
			return (OiicGlobalContextReaderWriter) Class.forName(sClassName).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			OiiolTextLogger.appendException(e);
			return null;
		}
	}

	public abstract void readGlobalContextFile(OiicGlobalContext oGlobalContext, String sGlobalContextFilePath);

	public abstract void writeGlobalContextFile(OiicGlobalContext oGlobalContext, String sPathToFirstOH);

	/**
	 * The path, without extension, of the global context kept for the first home of the chain: in
	 * its installer log directory, or in the scratch location when no home is given.
	 */
	protected String getGlobalContextXMLFilePath(String sPathToFirstOH)
	{
		// Only a null home falls back to the scratch location, which is read from the
		// oracle.installer.scratchPath system property.
		String sDir = (sPathToFirstOH != null)
			? OiixPathOps.concatPath(sPathToFirstOH, OiicPullSession.s_logLocRelToOH)
			: System.getProperty("oracle.installer.scratchPath");
		return OiixPathOps.concatPath(sDir, GLOBAL_CONTEXT_NAME);
	}
}
