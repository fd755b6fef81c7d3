package oracle.sysman.oii.oiio.oiiod;

/**
 *	A dependency the engine cannot satisfy: 1 the tree is not consistent, 2 nothing to install,
 *	3 a dependee is missing, 4 conflicting components.
 */
public class OiiodDepException extends Exception
{
    private int m_nErrorCode;

    public OiiodDepException(int nErrorCode, String sMsg)
    {
	super(sMsg);
	// The code (1 to 4, as above) lets callers tell failures apart without parsing the message.
	m_nErrorCode = nErrorCode;
    }

    public int getErrorCode()
    {
	return m_nErrorCode;
    }
}
