package oracle.sysman.oii.oiix;

/** Makes the progress computor of the class named, built with its first interval. */
public class OiixProgressComputorFactory
{
	/** The computor, or null when the class cannot be made one. */
	public static OiixProgressComputor getProgressComputor(String sClassName, long lInitInterval)
	{
		try
		{
			// The class needs a public constructor taking one long. Any failure, including a class
			// that is not a computor, gives null.
			Class c = Class.forName(sClassName);
			return (OiixProgressComputor)c.getConstructor(new Class[] {long.class})
				.newInstance(new Object[] {Long.valueOf(lInitInterval)});
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
