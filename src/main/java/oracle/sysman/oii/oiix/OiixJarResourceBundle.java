package oracle.sysman.oii.oiix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A component's texts: a chain of resource bundles, a key taken from the first that holds it.
 * The static helpers load the bundles that component jars carry.
 */
public class OiixJarResourceBundle extends ResourceBundle
{
	private Vector m_bundles = new Vector();

	public OiixJarResourceBundle()
	{
	}

	public OiixJarResourceBundle(ResourceBundle rb)
	{
		// A null bundle leaves the chain empty.
		addResourceBundle(rb);
	}

	/** Adds a bundle at the end of the chain; null is ignored. */
	public void addResourceBundle(ResourceBundle rb)
	{
		if (rb != null)
			m_bundles.addElement(rb);
	}

	protected Object handleGetObject(String key)
	{
		// The first bundle in chain order that holds the key wins.
		for (int i = 0; i < m_bundles.size(); i++)
		{
			ResourceBundle rb = (ResourceBundle)m_bundles.elementAt(i);
			if (rb.containsKey(key))
				return rb.getObject(key);
		}
		// Null lets ResourceBundle go on to the parent, then throw MissingResourceException.
		return null;
	}

	public Enumeration getKeys()
	{
		// Sorted union of all bundles' keys, each key once.
		TreeSet keys = new TreeSet();
		for (int i = 0; i < m_bundles.size(); i++)
			keys.addAll(((ResourceBundle)m_bundles.elementAt(i)).keySet());
		return new Vector(keys).elements();
	}

	/** The class names to try for a locale, most specific first: Name_ll_CC, Name_ll, Name. */
	private static String[] candidateNames(String sBaseName, Locale loc)
	{
		Vector names = new Vector();
		// Example: base "Res" with fr_CA gives Res_fr_CA, Res_fr, Res. A null or empty locale
		// gives only "Res".
		if (loc != null && loc.getLanguage().length() > 0)
		{
			if (loc.getCountry().length() > 0)
				names.addElement(sBaseName + "_" + loc.getLanguage() + "_" + loc.getCountry());
			names.addElement(sBaseName + "_" + loc.getLanguage());
		}
		names.addElement(sBaseName);
		String[] ret = new String[names.size()];
		names.copyInto(ret);
		return ret;
	}

	/**
	 * The component's bundle class for the locale, loaded from its jar (through the loader, or
	 * this program's class path when it is null): the bundle class if it has a class for the
	 * locale, else the resources class.
	 */
	public static ResourceBundle extractLanguageBundle(OiixJarClassLoader loader, String sBundleClass, Locale loc,
		String sResourcesClass) throws ClassNotFoundException, InstantiationException, IllegalAccessException, IOException
	{
		ClassNotFoundException notFound = null;
		// A resources class equal to the bundle class is tried only once.
		String[] bases = (sResourcesClass == null || sResourcesClass.equals(sBundleClass))
			? new String[] {sBundleClass} : new String[] {sBundleClass, sResourcesClass};
		for (int b = 0; b < bases.length; b++)
		{
			if (bases[b] == null)
				continue;
			String[] names = candidateNames(bases[b], loc);
			for (int i = 0; i < names.length; i++)
			{
				try
				{
					Class c = (loader != null) ? loader.loadClass(names[i]) : Class.forName(names[i]);
					Object o;
					try
					{
						// A class that loads but cannot be made throws at once; no further names
						// are tried.
						o = c.getDeclaredConstructor().newInstance();
					}
					catch (ReflectiveOperationException e)
					{
						throw new InstantiationException(names[i] + ": " + e.getMessage());
					}
					// A class that is not a ResourceBundle is passed over for the next name.
					if (o instanceof ResourceBundle)
						return (ResourceBundle)o;
				}
				catch (ClassNotFoundException e)
				{
					// The first miss is reported, which is the most specific name of the bundle
					// class.
					if (notFound == null)
						notFound = e;
				}
			}
		}
		throw (notFound != null) ? notFound : new ClassNotFoundException(sBundleClass);
	}

	/**
	 * The texts of a component's resource jar (CompRes.jar) for the current locale: the
	 * properties file of the jar that best matches it, or null when the jar has none.
	 */
	public static ResourceBundle extractCompResBundle(String sJarLoc) throws IOException
	{
		JarFile jar = new JarFile(OiixPathOps.getNativeForm(sJarLoc));
		try
		{
			String sBase = null;
			// Only the first .properties entry fixes the base, and entries with another base are
			// ignored.
			for (Enumeration e = jar.entries(); e.hasMoreElements() && sBase == null; )
			{
				String name = ((JarEntry)e.nextElement()).getName();
				if (name.endsWith(".properties"))
					sBase = name.substring(0, name.length() - ".properties".length())
						.replaceFirst("_[a-z]{2,3}(_[A-Z]{2})?$", "");
			}
			if (sBase == null)
				return null;
			String[] names = candidateNames(sBase, Locale.getDefault());
			for (int i = 0; i < names.length; i++)
			{
				JarEntry entry = jar.getJarEntry(names[i] + ".properties");
				if (entry != null)
				{
					InputStream in = jar.getInputStream(entry);
					try
					{
						// PropertyResourceBundle reads the stream in its constructor, so closing
						// the stream and the jar afterwards is fine.
						return new PropertyResourceBundle(in);
					}
					finally
					{
						in.close();
					}
				}
			}
			return null;
		}
		finally
		{
			jar.close();
		}
	}

	/**
	 * The component's bundle chain, starting with its external texts. The jar's own bundle is
	 * chained after them by the component's loader when its class is known.
	 */
	public static OiixJarResourceBundle setInternalCompResBundle(OiixJarClassLoader loader, ResourceBundle external)
	{
		// A null external bundle gives an empty chain.
		return new OiixJarResourceBundle(external);
	}
}
