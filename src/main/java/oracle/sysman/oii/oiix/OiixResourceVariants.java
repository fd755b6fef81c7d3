package oracle.sysman.oii.oiix;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * The suffixes that localized resource files carry, most specific first: for pt_BR "_pt_BR",
 * "_pt", then "" for the base file.
 */
public class OiixResourceVariants
{
	public static Enumeration genResourceVariants()
	{
		return genResourceVariants(Locale.getDefault());
	}

	public static Enumeration genResourceVariants(Locale loc)
	{
		return genResourceVariants(new Locale[] {loc});
	}

	/** The suffixes of every locale given, each once, the base suffix "" last. */
	public static Enumeration genResourceVariants(Locale[] locs)
	{
		Vector v = new Vector();
		for (int i = 0; locs != null && i < locs.length; i++)
		{
			Locale loc = locs[i];
			// A null locale, or one without a language, adds nothing.
			if (loc == null || loc.getLanguage().length() == 0)
				continue;
			if (loc.getCountry().length() > 0)
				addOnce(v, "_" + loc.getLanguage() + "_" + loc.getCountry());
			// Only language and country are used; a locale's variant and script are ignored.
			addOnce(v, "_" + loc.getLanguage());
		}
		// The base suffix is always present, even when no locale was usable.
		v.addElement("");
		return v.elements();
	}

	private static void addOnce(Vector v, String s)
	{
		if (!v.contains(s))
			v.addElement(s);
	}
}
