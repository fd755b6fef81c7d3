/*
 * Round-trips a response file. OiiozResponseFileWriter writes a header, a version line and session
 * variable blocks of each value type. Component variables are first collected per component in its
 * table and then written by name. A fresh OiiozResponseFileManager loads the file and returns
 * typed values: quotes stripped, booleans as Boolean, lists as String[]. A second file includes
 * the first and sets ORACLE_HOME itself. The checks then show which file's value each lookup form
 * returns.
 */
package oracle.sysman.oii.oiio.oiioz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiiz.OiizResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A response file written by OiiozResponseFileWriter is read back by the response file manager,
 * session and component variables alike, and an including file's values come first.
 */
public class OiiozResponseFileTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * The text is response-file syntax, so strings keep their quotes and lists keep their braces,
     * exactly as they appear in the file.
     */
    private static OiisVariable var(String sName, int nType, String sText)
    {
	OiisVariable v = new OiisVariable(null, sName);
	v.setType(nType);
	v.setInitialValue(new OiisAdvisedValue(sText, false));
	return v;
    }

    /**
     * Built from the resource keys rather than a literal, so the line matches whatever version
     * string the reader expects.
     */
    private static String versionLine()
    {
	return OiizResourceBundle.getString("S_RSP_VERSTR") + "=" + OiizResourceBundle.getString("S_RSP_VERSION_2.2.1");
    }

    @Test
    public void writtenValuesAreReadBack() throws Exception
    {
	OiiiCompInstallID compA = new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0"), new Vector());
	OiiiCompInstallID compB = new OiiiCompInstallID("oracle.b", new OiiiVersion("2.0"), new Vector());

	File f = m_tmp.newFile("main.rsp");
	PrintWriter out = new PrintWriter(new FileWriter(f));
	OiiozResponseFileWriter w = new OiiozResponseFileWriter();
	w.setHeader(out);
	out.println(versionLine());
	// The value is written quoted; the read below expects /u01/app without quotes.
	w.writeVariableBlock(out, var("ORACLE_HOME", OiisVariable.STRING_TYPE_ID, "\"/u01/app\""), false);
	w.writeVariableBlock(out, var("SHOW_SUMMARY", OiisVariable.BOOL_TYPE_ID, "false"), false);
	w.writeVariableBlock(out, var("SELECTED_LANGUAGES", OiisVariable.STRINGLIST_TYPE_ID, "{\"en\",\"fr\"}"), false);
	// Both components carry INSTALL_TYPE. Nothing is written until generateRSPVariables, which is
	// given the lower-case name; the assertions still expect both values to be read back.
	w.addToVarTable(var("INSTALL_TYPE", OiisVariable.STRING_TYPE_ID, "\"EE\""), compA, false);
	w.addToVarTable(var("INSTALL_TYPE", OiisVariable.STRING_TYPE_ID, "\"SE\""), compB, false);
	Vector vNames = new Vector();
	vNames.addElement("install_type");
	w.generateRSPVariables(out, vNames);

	OiiozResponseFileManager mgr = new OiiozResponseFileManager();
	mgr.addResponseFile(f.getPath());
	assertEquals("/u01/app", mgr.getValue("ORACLE_HOME", null, true).getValue());
	assertEquals(Boolean.FALSE, mgr.getValue("SHOW_SUMMARY", null, true).getValue());
	assertArrayEquals(new String[] { "en", "fr" }, (String[]) mgr.getValue("SELECTED_LANGUAGES", null, true).getValue());
	// A component-scoped lookup returns that component's own value: EE for oracle.a, SE for
	// oracle.b.
	assertEquals("EE", mgr.getValue("INSTALL_TYPE", compA, true).getValue());
	assertEquals("SE", mgr.getValue("INSTALL_TYPE", compB, true).getValue());
	assertNull(mgr.getValue("INSTALL_TYPE", compB, false));
	assertNull(mgr.getValue("UNKNOWN", null, true));

	// a file that includes the first one is read first, then the included one
	File inc = m_tmp.newFile("outer.rsp");
	out = new PrintWriter(new FileWriter(inc));
	out.println(versionLine());
	// The included name is relative; both files sit in the same temporary folder.
	out.println("INCLUDE={\"main.rsp\"}");
	out.println("ORACLE_HOME=\"/u02/app\"");
	out.close();
	mgr = new OiiozResponseFileManager();
	mgr.addResponseFile(inc.getPath());
	// With true the including file's own /u02/app wins; with false the included file's /u01/app is
	// returned.
	assertEquals("/u02/app", mgr.getValue("ORACLE_HOME", null, true).getValue());
	assertEquals("/u01/app", mgr.getValue("ORACLE_HOME", null, false).getValue());
	assertEquals("EE", mgr.getValue("INSTALL_TYPE", compA, true).getValue());
    }
}
