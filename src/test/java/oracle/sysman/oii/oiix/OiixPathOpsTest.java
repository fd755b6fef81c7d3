/*
 * Checks the string-only path helpers in OiixPathOps and OiixUtil. They convert between
 * forward-slash standard form and native separator form, join parts with a single separator, and
 * take parents and names. They also canonicalize, compare and percent-unescape paths; only the
 * canonical-path case depends on the separator of the running platform.
 */
package oracle.sysman.oii.oiix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class OiixPathOpsTest
{
	@Test
	public void standardAndNativeForms()
	{
		assertEquals("c:/app/db", OiixPathOps.getStandardForm("c:\\app\\db"));
		// The expected value is built with the native separator, so the check passes on both Unix
		// and Windows.
		assertEquals("/u01/app".replace('/', File.separatorChar), OiixPathOps.getNativeForm("/u01/app"));
		assertNull(OiixPathOps.getStandardForm(null));
	}

	@Test
	public void joiningKeepsOneSeparator()
	{
		assertEquals("/u01/app/bin", OiixPathOps.concatPath("/u01/app/", "/bin"));
		assertEquals("/u01/app/bin", OiixPathOps.concatPath("/u01/app", "bin"));
		// An empty base yields the child unchanged, with no leading separator.
		assertEquals("bin", OiixPathOps.concatPath("", "bin"));
		assertEquals("/u01/", OiixPathOps.directorify("/u01"));
		assertEquals("/u01/", OiixPathOps.directorify("/u01/"));
	}

	@Test
	public void parentsAndNames()
	{
		assertEquals("/u01/app", OiixPathOps.getParentDir("/u01/app/db/"));
		// The parent of a top-level entry is the root, and for a drive path it is the drive with
		// its slash, "c:/".
		assertEquals("/", OiixPathOps.getParentDir("/u01"));
		assertEquals("c:/", OiixPathOps.getParentDir("c:/app"));
		// A name with no separator has no parent, so the result is null.
		assertNull(OiixPathOps.getParentDir("file.txt"));
		assertEquals("db", OiixPathOps.getFileName("/u01/app/db/"));
	}

	@Test
	public void canonicalFormsAndComparing()
	{
		String sExpected = OiixPathOps.getNativeForm("/u01/db");
		// Asserted only where the separator is '/', because only there does the Unix-style input
		// map onto the native expected value.
		if (File.separatorChar == '/')
			assertEquals(sExpected, OiixPathOps.getUnexpandedCanonicalPath("/u01/./app/../db//"));
		assertTrue(OiixUtil.pathEqual("/u01/app/../db/", "/u01/db"));
		assertFalse(OiixUtil.pathEqual("/u01/db1", "/u01/db"));
		// "%20" decodes to a space.
		assertEquals("/a b/c", OiixPathOps.unEscape("/a%20b/c"));
	}
}
