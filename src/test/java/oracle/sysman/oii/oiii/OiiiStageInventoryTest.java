/*
 * Writes a two-component products.xml into a temporary stage and opens it with
 * OiiiStageAreaControl. After checking the parsed inventory, the test deletes the file, has the
 * control write its inventory back, and reads the stage again. comp renders one COMP element with
 * fixed metadata. Both of its platform attributes get the given common name, and its index maps
 * get the current platform. deps is inserted as given. check holds what both reads must show, so
 * the round trip keeps the top level flag, the names, the stage version, and oracle.b's dependency
 * on oracle.a.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A small stage, products.xml with two components where the top level one depends on the
 * other, is read, written back, and reads back the same.
 */
public class OiiiStageInventoryTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String comp(String name, String ver, String plat, String deps)
    {
        return "<COMP NAME=\"" + name + "\" VER=\"" + ver + "\" BUILD_TIME=\"2008.01.01\" REP_VER=\"" + ver
            + "\" PLAT=\"" + plat + "\" STG_PLAT=\"" + plat + "\" LANGS=\"en\" CLONABLE=\"T\">"
            + "<EXT_NAME>" + name + " product</EXT_NAME><DESC>The " + name + " product</DESC>"
            + "<DESCID>" + name + "_DESC</DESCID>"
            + "<STG_INFO OSP_VER=\"10.2.0.1.0\"><INST_VER PLAT=\"ALL_PLATS\" VER=\"10.2.0.1.0\"/></STG_INFO>"
            + "<CMP_JAR_INFO><INFO NAME=\"resources\" VAL=\"" + name + ".Res\"/></CMP_JAR_INFO>"
            + "<LOC_INFO INST_DFN_LOC=\"../Scripts\" JAR_NAME=\"" + name + ".jar\" JAR_LOC=\"" + name
            + "\" FGRP_LOC=\"" + name + "/fg\" DSK_NO=\"1\"/>"
            + "<BOOK NAME=\"" + name + ".book\"/><PRE_REQ DEF=\"F\"/><PROD_HOME DEF=\"F\"/>"
            + deps
            + "<PLAT_IDX_MAP><PLAT LIST=\"" + OiixPlatform.getCurrentPlatform() + "\"/></PLAT_IDX_MAP>"
            + "<LANG_IDX_MAP><LANG LIST=\"en\"/></LANG_IDX_MAP>"
            + "<DST_IDX_MAP><DST LIST=\"%ORACLE_HOME%\"/></DST_IDX_MAP>"
            + "</COMP>";
    }

    private static void check(OiiiStageInventory inv)
    {
        // The two components counted are the one in TL_LIST and the one in COMP_LIST.
        Vector comps = inv.getAllCompsVect(0);
        assertEquals(2, comps.size());
        // Lookups use a platform Vector built from the same common name the XML carries, split on
        // spaces.
        Vector plats = OiilXMLHelper.platCommonNames2IntVector(OiixPlatform.getCurrentPlatformCommonName(), " ", null);
        OiiiStageCompInvEntry a = inv.getStageCompInvEntry(
            new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0.0.0.0"), plats), plats);
        OiiiStageCompInvEntry b = inv.getStageCompInvEntry(
            new OiiiCompInstallID("oracle.b", new OiiiVersion("2.0.0.0.0"), plats), plats);
        assertNotNull(a);
        assertNotNull(b);
        // oracle.b, listed in TL_LIST, is top level; oracle.a, listed in COMP_LIST, is not.
        assertTrue(b.isTopLevel());
        assertFalse(a.isTopLevel());
        // getName returns the EXT_NAME text, not the internal name.
        assertEquals("oracle.b product", b.getName());
        // The stage version comes from the OSP_VER of STG_INFO, not from VER.
        assertEquals(new OiiiVersion("10.2.0.1.0"), b.getStageVersion());

        // b depends on a, a on nothing
        Vector rules = b.getDeps().getDepRules();
        assertEquals(1, rules.size());
        Vector depIds = ((OiisDepRule) rules.elementAt(0)).getDepCompIds();
        assertEquals(1, depIds.size());
        OiiiCompInstallID dep = (OiiiCompInstallID) depIds.elementAt(0);
        // The dependency's platforms need only overlap with a's, hence equalsWithPlatInt.
        assertTrue(dep.equalsWithPlatInt(a.getCompInstallID()));
        assertTrue(a.getDeps().getDepRules().isEmpty());
    }

    @Test
    public void stageReadsWritesAndReadsBackTheSame() throws Exception
    {
        File stage = tmp.newFolder("stage");
        File products = new File(stage, "products.xml");
        String plat = OiixPlatform.getCurrentPlatformCommonName();
        try (PrintWriter pw = new PrintWriter(products, "UTF-8"))
        {
            pw.println("<?xml version=\"1.0\" standalone=\"yes\" ?>");
            pw.println("<PRD_LIST ORDERED=\"F\"><TL_LIST>");
            // oracle.b carries one Required group with a single DEP on oracle.a 1.0.0.0.0, which
            // gives the one rule with one ID that check expects.
            pw.println(comp("oracle.b", "2.0.0.0.0", plat,
                "<DEP_GRP_LIST><DEP_GRP NAME=\"Required\"><DEP_LIST>"
                + "<DEP NAME=\"oracle.a\" VER=\"1.0.0.0.0\" PLAT=\"" + plat + "\"/>"
                + "</DEP_LIST></DEP_GRP></DEP_GRP_LIST>"));
            pw.println("</TL_LIST><COMP_LIST>");
            pw.println(comp("oracle.a", "1.0.0.0.0", plat, ""));
            pw.println("</COMP_LIST></PRD_LIST>");
        }

        OiiiStageAreaControl sac = new OiiiStageAreaControl(products.getPath(), null);
        check(sac.getStageInventory());

        // written back into the stage, then read from there again
        assertTrue(products.delete());
        sac.updateInventory();
        // The writer lock is released and the control disposed before a second control opens the
        // same stage.
        sac.releaseWriterLock();
        sac.dispose();
        assertTrue(products.exists());
        OiiiStageAreaControl sac2 = new OiiiStageAreaControl(products.getPath(), null);
        check(sac2.getStageInventory());
        // The second control is released the same way, so nothing keeps a hold on the temporary
        // stage.
        sac2.releaseWriterLock();
        sac2.dispose();
    }
}
