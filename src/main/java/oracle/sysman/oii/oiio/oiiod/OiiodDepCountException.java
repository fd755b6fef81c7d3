package oracle.sysman.oii.oiio.oiiod;

/**
 *	The selections of a rule do not meet its count (one of, at least one, all).
 */
public class OiiodDepCountException extends OiiodDepException
{
    public OiiodDepCountException(String sMsg)
    {
	// Code 1, the code calcCompsToInstall gives to unmet dependencies.
	super(1, sMsg);
    }
}
