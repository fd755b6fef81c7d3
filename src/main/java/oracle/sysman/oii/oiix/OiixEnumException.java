package oracle.sysman.oii.oiix;

/** A value outside the range of an enumeration; the message is looked up by the key given. */
public class OiixEnumException extends RuntimeException
{
	public OiixEnumException(String sKey)
	{
		// The message is the bundle's text for the key, not the key itself.
		super(OiixResourceBundle.getString(sKey));
	}
}
