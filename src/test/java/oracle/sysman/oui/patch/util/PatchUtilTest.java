/*
 * Checks PatchUtil's composite keys and language lists, its test of a home for an inventory folder
 * and a patch file, and ObjectPool's sharing of objects until it is cleared.
 */
package oracle.sysman.oui.patch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.oui.patch.dao.OneOff;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PatchUtilTest
{
	/**
	 * JUnit gives each test a fresh temporary folder and deletes it afterwards, so a home built in
	 * one test never reaches another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void patchKeysAndLanguageLists()
	{
		assertEquals("1234:77", PatchUtil.getCompositKey("1234", "77"));
		// A null second part gives the first part alone, with no colon.
		assertEquals("1234", PatchUtil.getCompositKey("1234", null));
		Set<Locale> langs = PatchUtil.getLangs("fr en pt_BR");
		assertEquals(3, langs.size());
		assertTrue(langs.contains(new Locale("pt", "BR")));
		// The test expects the languages back in alphabetical order, not in the order they were
		// given.
		assertEquals("en fr pt_BR", PatchUtil.toString(langs));
		assertTrue(PatchUtil.getLangs(null).isEmpty());
	}

	@Test
	public void homesWithAnInventoryKeepAPatchInventory() throws Exception
	{
		File home = tmp.newFolder("home");
		assertFalse(PatchUtil.supportsPatchModel(home.getPath()));
		// Creating an inventory/ContentsXML folder under the home is what turns supportsPatchModel
		// from false to true here.
		assertTrue(new File(home, "inventory/ContentsXML").mkdirs());
		assertTrue(PatchUtil.supportsPatchModel(home.getPath()));
		assertFalse(PatchUtil.isHomePatchExists(home.getPath()));
		assertTrue(new File(PatchUtil.getHomePatchXML(home.getPath())).createNewFile());
		assertTrue(PatchUtil.isHomePatchExists(home.getPath()));
	}

	@Test
	public void poolSharesObjectsUntilCleared()
	{
		OneOff a = ObjectPool.getOneOff("1", "2");
		assertSame(a, ObjectPool.getOneOff("1", "2"));
		assertNotSame(a, ObjectPool.getOneOff("1", "3"));
		assertSame(ObjectPool.getCompRef("c", "1.0", "p1"), ObjectPool.getCompRef("c", "1.0", "p1"));
		assertNotSame(ObjectPool.getCompRef("c", "1.0", "p1"), ObjectPool.getCompRef("c", "1.0", null));
		// The pool is reached through static methods, so its entries outlive a test until clear
		// empties it.
		ObjectPool.clear();
		assertNotSame(a, ObjectPool.getOneOff("1", "2"));
	}
}
