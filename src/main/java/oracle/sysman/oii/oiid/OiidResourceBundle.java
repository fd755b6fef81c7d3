package oracle.sysman.oii.oiid;

import java.util.ResourceBundle;

/** The texts of the built-in functions and variables (FNS_ and *_DESC keys). */
public class OiidResourceBundle
{
	/**
	 * A fully qualified base name; ResourceBundle adds the locale suffixes to it.
	 */
	public static final String BUNDLE = "oracle.sysman.oii.oiir.OiirRuntimeRes";

	/** The bundle for the current locale; MissingResourceException when it is not there. */
	public static ResourceBundle getBundle()
	{
		return ResourceBundle.getBundle(BUNDLE);
	}
}
