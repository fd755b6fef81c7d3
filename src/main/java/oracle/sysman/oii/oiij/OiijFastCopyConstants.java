package oracle.sysman.oii.oiij;

/** Names used by the fast copy of a home. */
public class OiijFastCopyConstants
{
	/** The log of a component's fast copy, kept with the component's other logs. */
	public static final String FASTCOPY_LOG_NAME = "fastCopyLog.xml";
}
