package oracle.sysman.oii.oiiz;

import oracle.sysman.oii.oiix.OiixResourceBundle;

/** The texts of the stage tools, from their message bundle (else the installer's own). */
public class OiizResourceBundle
{
	/**
	 * The bundle that both getString methods read their keys from.
	 */
	public static final String BUNDLE = "oracle.sysman.oii.oiir.OiirBERes";

	public static String getString(String sKey)
	{
		return OiixResourceBundle.getString(BUNDLE, sKey);
	}

	public static String getString(String sKey, Object[] args)
	{
		return OiixResourceBundle.getString(BUNDLE, sKey, args);
	}
}
