package oracle.sysman.oii.oiix;

/** An INI file line that cannot be parsed. */
public class OiixIniParsingException extends Exception
{
	public OiixIniParsingException(String sMsg)
	{
		super(sMsg);
	}
}
