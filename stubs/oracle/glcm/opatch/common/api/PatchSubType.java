// Stand-in for the patching tool's patch sub-type, kept in a patch inventory's TYPE attribute.
package oracle.glcm.opatch.common.api;

public enum PatchSubType
{
	UPDATE("update"), UPGRADE("upgrade");

	private final String m_sValue;

	PatchSubType(String sValue) { m_sValue = sValue; }

	public String value() { return m_sValue; }

	public static PatchSubType fromValue(String sValue)
	{
		for (PatchSubType t : values())
			if (t.m_sValue.equalsIgnoreCase(sValue) || t.name().equalsIgnoreCase(sValue))
				return t;
		throw new IllegalArgumentException(sValue);
	}
}
