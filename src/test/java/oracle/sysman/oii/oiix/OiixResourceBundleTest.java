/*
 * Checks message lookup through OiixResourceBundle, using TestRes, a ListResourceBundle loaded by
 * its class name. The tests cover filling in arguments, and falling back from the named bundle to
 * the installer's own bundle and then to the key itself. They also look up "bundle.key" ids and
 * read the English text while another default locale is set.
 */
package oracle.sysman.oii.oiix;

import static org.junit.Assert.assertEquals;

import java.util.ListResourceBundle;
import java.util.Locale;

import org.junit.Test;

public class OiixResourceBundleTest
{
	/** A bundle named by its callers, as the message bundles of the program are. */
	public static class TestRes extends ListResourceBundle
	{
		/**
		 * The doubled quote in S_QUOTED is the MessageFormat escape for one apostrophe, which is
		 * why the result reads "Can't".
		 */
		protected Object[][] getContents()
		{
			return new Object[][] {
				{"S_GREETING", "Installing {0} into {1}"},
				{"S_QUOTED", "Can''t open {0}"}
			};
		}
	}

	/**
	 * Class.getName gives the binary name of the nested class, with '$' before TestRes, which is
	 * the name the bundle is loaded by.
	 */
	private static final String BUNDLE = TestRes.class.getName();

	@Test
	public void messageArgumentsAreFilledIn()
	{
		assertEquals("Installing db into /u01",
			OiixResourceBundle.getString(BUNDLE, "S_GREETING", new Object[] {"db", "/u01"}));
		assertEquals("Can't open x", OiixResourceBundle.getString(BUNDLE, "S_QUOTED", new String[] {"x"}));
		// Without arguments the placeholders are returned as written, not formatted.
		assertEquals("Installing {0} into {1}", OiixResourceBundle.getString(BUNDLE, "S_GREETING"));
	}

	@Test
	public void lookupFallsBackToTheInstallerBundlesThenToTheKey()
	{
		String sOwn = OiixResourceBundle.getString("S_COMMENT_CHAR");
		assertEquals("#", sOwn);
		// S_COMMENT_CHAR is not in TestRes, and the second bundle name does not exist, so both
		// lookups reach the installer bundle's "#".
		assertEquals(sOwn, OiixResourceBundle.getString(BUNDLE, "S_COMMENT_CHAR"));
		assertEquals(sOwn, OiixResourceBundle.getString("no.such.Bundle", "S_COMMENT_CHAR"));
		assertEquals("S_NO_SUCH_KEY_ANYWHERE", OiixResourceBundle.getString(BUNDLE, "S_NO_SUCH_KEY_ANYWHERE"));
	}

	@Test
	public void fullyQualifiedIdsAndEnglishTexts()
	{
		// The id is split at its last dot into bundle name and key.
		assertEquals("Installing {0} into {1}", OiixResourceBundle.getStringFromFullyQualifiedID(BUNDLE + ".S_GREETING"));
		Locale old = Locale.getDefault();
		try
		{
			// The default locale is global to the JVM, so it is restored in finally.
			Locale.setDefault(Locale.GERMAN);
			assertEquals("Installing {0} into {1}", OiixResourceBundle.getEnglishString(BUNDLE, "S_GREETING"));
		}
		finally
		{
			Locale.setDefault(old);
		}
	}
}
