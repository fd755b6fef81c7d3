package oracle.sysman.oii.oiid;

/**
 * The definition of a built-in or session variable: its name and type, whether it is shown,
 * must be valued or calculated, the class it extends, the key of its description and whether
 * errors in it are handled.
 */
public class OiidVariableDef
{
	/**
	 * Every field is set only in the constructor, so a definition never changes once built.
	 */
	private String m_sName;
	private int m_nType;
	private boolean m_bShown;
	private boolean m_bValueRequired;
	private boolean m_bCalculated;
	private String m_sExtendsFrom;
	private String m_sDescID;
	private boolean m_bHandleErrors;

	/**
	 * Values are stored as given, with no checks; the strings may be null.
	 */
	public OiidVariableDef(String sName, int nType, boolean bShown, boolean bValueRequired, boolean bCalculated,
		String sExtendsFrom, String sDescID, boolean bHandleErrors)
	{
		m_sName = sName;
		m_nType = nType;
		m_bShown = bShown;
		m_bValueRequired = bValueRequired;
		m_bCalculated = bCalculated;
		m_sExtendsFrom = sExtendsFrom;
		m_sDescID = sDescID;
		m_bHandleErrors = bHandleErrors;
	}

	public String getName() { return m_sName; }
	public int getType() { return m_nType; }
	public boolean isShown() { return m_bShown; }
	public boolean isValueRequired() { return m_bValueRequired; }
	public boolean isCalculated() { return m_bCalculated; }
	public String getExtendsFrom() { return m_sExtendsFrom; }
	public String getDescID() { return m_sDescID; }
	public boolean isHandleErrors() { return m_bHandleErrors; }

	public String toString()
	{
		// Null strings print as "null"; every field appears, in constructor order.
		return "name=" + m_sName + ", type=" + m_nType + ", shown=" + m_bShown + ", valueRequired=" + m_bValueRequired
			+ ", calculated=" + m_bCalculated + ", extendsFrom=" + m_sExtendsFrom + ", descID=" + m_sDescID
			+ ", handleErrors=" + m_bHandleErrors;
	}
}
