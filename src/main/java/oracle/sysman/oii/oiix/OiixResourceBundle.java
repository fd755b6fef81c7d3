package oracle.sysman.oii.oiix;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized texts by key. A key is looked up in the bundle the caller names, else in the
 * installer's own bundles (DEFAULT_BUNDLES, in order); a key found nowhere comes back as itself.
 * Message arguments are filled in with MessageFormat.
 */
public class OiixResourceBundle
{
	public static final String BASE_BUNDLE = "oracle.sysman.oii.oiix.OiixBaseResourceBundle";
	public static final String[] DEFAULT_BUNDLES = {
		BASE_BUNDLE,
		"oracle.sysman.oii.oiib.OiibRuntimeRes",
		"oracle.sysman.oii.oiir.OiirRuntimeRes",
		"oracle.sysman.oii.oiir.OiirBERes",
		"oracle.sysman.oii.oiir.OiirLogRuntimeRes"
	};
	private static final String DEFAULT_FONT = "Dialog";

	public static String getString(String key)
	{
		String value = lookupDefault(key, Locale.getDefault());
		// An unknown key returns the key itself, so a missing text shows up as its key rather than
		// null.
		return (value != null) ? value : key;
	}

	public static String getString(String key, Object[] args)
	{
		return format(getString(key), args);
	}

	public static String getString(String bundleName, String key)
	{
		String value = lookup(bundleName, key, Locale.getDefault());
		// The caller's bundle is tried first, then the default bundles in order.
		if (value == null)
			value = lookupDefault(key, Locale.getDefault());
		return (value != null) ? value : key;
	}

	public static String getString(String bundleName, String key, Object[] args)
	{
		return format(getString(bundleName, key), args);
	}

	/** The text of the base (untranslated) bundle, whatever the current locale. */
	public static String getEnglishString(String bundleName, String key)
	{
		String value = lookup(bundleName, key, Locale.ROOT);
		if (value == null)
			value = lookupDefault(key, Locale.ROOT);
		return (value != null) ? value : key;
	}

	/** An ID of the form "bundle.class.Name.KEY": the part after the last dot is the key. */
	public static String getStringFromFullyQualifiedID(String sID)
	{
		int idx = sID.lastIndexOf('.');
		// With no dot, or only a leading one, the whole ID is the key and is looked up in the
		// default bundles.
		if (idx <= 0)
			return getString(sID);
		return getString(sID.substring(0, idx), sID.substring(idx + 1));
	}

	/** The installer's main runtime bundle for the current locale, or null if none is found. */
	public static ResourceBundle getBundle()
	{
		// The first default bundle that loads is returned, whether or not it holds a given key.
		for (int i = 0; i < DEFAULT_BUNDLES.length; i++)
		{
			ResourceBundle bundle = loadBundle(DEFAULT_BUNDLES[i], Locale.getDefault());
			if (bundle != null)
				return bundle;
		}
		return null;
	}

	/** The font family used for the installer's texts; the logical font covers every language. */
	public static String getFont()
	{
		return DEFAULT_FONT;
	}

	private static String format(String pattern, Object[] args)
	{
		// Without arguments the pattern comes back untouched, so quotes and braces in it stay as
		// written. With arguments, MessageFormat's quoting rules apply.
		if (args == null || args.length == 0)
			return pattern;
		try
		{
			return MessageFormat.format(pattern, args);
		}
		catch (IllegalArgumentException e)
		{
			// A malformed pattern comes back unformatted rather than failing.
			return pattern;
		}
	}

	private static String lookupDefault(String key, Locale locale)
	{
		for (int i = 0; i < DEFAULT_BUNDLES.length; i++)
		{
			String value = lookup(DEFAULT_BUNDLES[i], key, locale);
			if (value != null)
				return value;
		}
		return null;
	}

	private static String lookup(String bundleName, String key, Locale locale)
	{
		if (bundleName == null || key == null)
			return null;
		ResourceBundle bundle = loadBundle(bundleName, locale);
		if (bundle == null)
			return null;
		try
		{
			Object value = bundle.getObject(key);
			// Values that are not Strings are turned into text.
			return (value == null) ? null : value.toString();
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}

	private static ResourceBundle loadBundle(String bundleName, Locale locale)
	{
		try
		{
			// The no-fallback control stops the lookup from moving on to the default locale's
			// bundles, so only the base bundle is used.
			if (Locale.ROOT.equals(locale))
				return ResourceBundle.getBundle(bundleName, locale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
			return ResourceBundle.getBundle(bundleName, locale);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}
}
