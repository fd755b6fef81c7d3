package oracle.sysman.oui.inventory.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.glcm.common.inventory.api.CentralInventory;
import oracle.glcm.common.inventory.api.Home;
import oracle.sysman.oui.patch.HomeOperationsServiceProviderImpl;

import org.junit.Test;

/**
 * The central inventory as the patching tool keeps it: homes attached to and detached from a
 * temporary inventory named by a temporary inventory pointer file.
 */
public class CentralInventoryImplTest
{
	private static List<String> locations(CentralInventory ci) throws Exception
	{
		List<String> locs = new ArrayList<String>();
		for (Home home : ci.getHomes())
			locs.add(home.getLocation());
		return locs;
	}

	@Test
	public void attachListDetach() throws Exception
	{
		// A fresh directory per run, so the inventory starts empty.
		File dir = Files.createTempDirectory("centralinv").toFile();
		File inv = new File(dir, "inventory");
		String a = mkdir(dir, "homeA"), b = mkdir(dir, "homeB"), c = mkdir(dir, "homeC");
		File ptr = new File(dir, "oraInst.loc");
		FileWriter w = new FileWriter(ptr);
		// The pointer file names the inventory location; an empty inst_group is accepted.
		w.write("inventory_loc=" + inv.getPath() + "\ninst_group=\n");
		w.close();
		// The scratch path is set before the inventory is opened.
		System.setProperty("oracle.installer.scratchPath", mkdir(dir, "scratch"));
		File invXml = new File(inv, "ContentsXML/inventory.xml");

		CentralInventory ci = new HomeOperationsServiceProviderImpl().getCentralInventoryInstance(ptr.getPath());
		assertTrue(ci.getHomes().isEmpty());

		ci.attachHome(a, "OH_A", new String[0]);
		assertEquals(a, ci.getHome(a).getLocation());
		// Attaching writes inventory.xml at once; the file itself is checked, not only the object.
		assertTrue(read(invXml).contains("LOC=\"" + a + "\" NAME=\"OH_A\""));

		ci.detachHome(a, null);
		assertNull(ci.getHome(a));
		// Detaching removes every mention of the location from the file.
		assertFalse(read(invXml).contains(a));

		// after a detach, a named attach and an unnamed one: the second does not take the first's name
		ci.attachHome(b, "OH_B", null);
		ci.attachHome(c, null, null);
		// Homes are listed in attach order.
		assertEquals(List.of(b, c), locations(ci));
		String xml = read(invXml);
		assertTrue(xml.contains("NAME=\"OH_B\""));
		// No home is written with an empty name.
		assertFalse(xml.contains("NAME=\"\""));

		// a new instance reads the same homes from inventory.xml
		CentralInventory reread = new CentralInventoryImpl(ptr.getPath());
		assertEquals(List.of(b, c), locations(reread));
		assertNotNull(reread.getHome(c));
	}

	private static String mkdir(File parent, String name)
	{
		File f = new File(parent, name);
		f.mkdirs();
		return f.getPath();
	}

	private static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
