package oracle.sysman.oii.oiix;

/** Comment lines of an INI file, each kept with its comment character. */
public class OiixIniComment extends OiixIniLines
{
	public OiixIniComment(String sLine)
	{
		this(sLine, 0);
	}

	public OiixIniComment(String sLine, int nLine)
	{
		super(sLine, nLine);
	}
}
