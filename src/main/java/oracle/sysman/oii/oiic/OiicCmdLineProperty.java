package oracle.sysman.oii.oiic;

/**
 * One command-line option of an app, read from the app's option bundle. The type is the list the
 * option stands in: 0 string, 1 boolean, 2 negated boolean, 3 cluster-layer boolean, 4
 * cluster-layer string. String options take one value after the option; boolean ones none.
 */
public class OiicCmdLineProperty
{
	public static final int STRING_TYPE = 0;
	public static final int BOOL_TYPE = 1;
	public static final int NEG_BOOL_TYPE = 2;
	public static final int SRVM_BOOL_TYPE = 3;
	public static final int SRVM_STRING_TYPE = 4;

	private static final String NEG_PREFIX = "no";

	private String m_sName;
	private int m_nType;
	/**
	 * Every option is published unless setPublished(false) is called.
	 */
	private boolean m_bPublished = true;
	private String m_sSysPropertyPrefix = "";
	private String m_sHelpId = null;

	public OiicCmdLineProperty(String sName, int nType)
	{
		// A null name throws NullPointerException. Surrounding blanks are dropped, so " x " is
		// stored as "x".
		m_sName = sName.trim();
		m_nType = nType;
	}

	public String getName()
	{
		return m_sName;
	}

	/**
	 * The name given on the command line: a negated boolean option "x" (true by default) is
	 * switched off with "-nox"; the others are given under their own name.
	 */
	public String getNameFromType()
	{
		if (m_nType == NEG_BOOL_TYPE)
			return NEG_PREFIX + m_sName;
		return m_sName;
	}

	public int getType()
	{
		return m_nType;
	}

	/**
	 * SRVM_STRING_TYPE is not boolean, so like STRING_TYPE it takes one value.
	 */
	public boolean isBooleanType()
	{
		return m_nType == BOOL_TYPE || m_nType == NEG_BOOL_TYPE || m_nType == SRVM_BOOL_TYPE;
	}

	public int getNumValuesExpected()
	{
		return isBooleanType() ? 0 : 1;
	}

	public boolean isPublished()
	{
		return m_bPublished;
	}

	public void setPublished(boolean bPublished)
	{
		m_bPublished = bPublished;
	}

	public String getSysPropertyPrefix()
	{
		return m_sSysPropertyPrefix;
	}

	public void setSysPropertyPrefix(String sPrefix)
	{
		m_sSysPropertyPrefix = sPrefix;
	}

	public String getHelpId()
	{
		return m_sHelpId;
	}

	public void setHelpId(String sHelpId)
	{
		m_sHelpId = sHelpId;
	}
}
