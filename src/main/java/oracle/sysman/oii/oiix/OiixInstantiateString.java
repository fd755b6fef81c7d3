package oracle.sysman.oii.oiix;

/** Fills the placeholders of a text, e.g. "%makePath%", with their values. */
public class OiixInstantiateString
{
	/** The text with each variables[i] replaced by values[i]. */
	public static String processString(String sText, String[] variables, String[] values)
	{
		// Any null argument gives the text back unchanged.
		if (sText == null || variables == null || values == null)
			return sText;
		String sResult = sText;
		// Pairs are matched by index, and extra entries of the longer array are ignored. Later
		// pairs also act on values already put in by earlier ones.
		for (int i = 0; i < variables.length && i < values.length; i++)
			if (variables[i] != null && values[i] != null)
				sResult = OiixFunctionOps.replaceStr(sResult, variables[i], values[i]);
		return sResult;
	}
}
