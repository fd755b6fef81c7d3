package oracle.sysman.oii.oiix;

/** Lines of an INI file that are neither section, pair nor comment, kept as they are. */
public class OiixIniRawText extends OiixIniLines
{
	public OiixIniRawText(String sLine)
	{
		this(sLine, 0);
	}

	public OiixIniRawText(String sLine, int nLine)
	{
		super(sLine, nLine);
	}
}
