/*
 * Tests dependency modes built from four two-component rules, one of each type, in a fixed order.
 * The selections() helper renders a mode as one T/F group per rule, so a single string shows what
 * a mode selects. Built-in modes are reached by getter or by numeric id, and declared modes by
 * name. The tests also check how mode ids and rule type strings are parsed.
 */
package oracle.sysman.oii.oiis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.junit.Test;

public class OiisDepModeTest
{
  /**
   * Every component shares version 1.0, so only the name tells components apart.
   */
  private static OiiiCompInstallID cid(String name)
  {
    return new OiiiCompInstallID(name, new OiiiVersion("1.0"), new Vector());
  }

  /**
   * The rule name is passed twice to the constructor, once as its name and once as the third
   * argument.
   */
  private static OiisDepRule rule(String name, int type, String... comps)
  {
    Vector ids = new Vector();
    for (int i = 0; i < comps.length; i++)
      ids.addElement(cid(comps[i]));
    return new OiisDepRule(name, type, name, ids);
  }

  /** The selections of a mode, rule by rule, as "T"/"F" strings. */
  private static String selections(OiisDepMode mode)
  {
    // Example: a mode selecting only the first component of the second rule renders as "FF TF FF
    // FF".
    StringBuffer sb = new StringBuffer();
    Vector props = mode.getDepRuleProps();
    for (int i = 0; i < props.size(); i++)
    {
      Vector comps = ((OiisDepRuleProperty) props.elementAt(i)).getDepRuleComps();
      sb.append(i == 0 ? "" : " ");
      for (int j = 0; j < comps.size(); j++)
        sb.append(((OiisDepRuleComp) comps.elementAt(j)).getSelected() ? "T" : "F");
    }
    return sb.toString();
  }

  /**
   * The order opt, some, one, all fixes the group order in every selection string checked below.
   */
  private static OiisDepInfo depInfo(Vector modes)
  {
    Vector rules = new Vector();
    rules.addElement(rule("opt", OiisDepRule.OPTIONAL, "a", "b"));
    rules.addElement(rule("some", OiisDepRule.AT_LEAST_ONE, "c", "d"));
    rules.addElement(rule("one", OiisDepRule.ONE_OF, "e", "f"));
    rules.addElement(rule("all", OiisDepRule.ALL, "g", "h"));
    return new OiisDepInfo(new OiisDeps(rules, modes));
  }

  @Test
  public void builtInModesSelectByRuleType()
  {
    OiisDepInfo info = depInfo(new Vector());
    // Minimum selects nothing for the optional rule, the first component for at-least-one and
    // one-of, and both for all. Maximum differs only in taking every optional and at-least-one
    // component, still one of the one-of pair.
    assertEquals("FF TF TF TT", selections(info.getMinDepMode()));
    assertEquals("TT TT TF TT", selections(info.getMaxDepMode()));
    // Typical falls back to Minimum; Custom starts from it and asks for every rule.
    assertEquals("FF TF TF TT", selections(info.getTypDepMode()));
    OiisDepMode custom = info.getDepMode(0);
    assertTrue(custom.isCustomMode());
    assertTrue(((OiisDepRuleProperty) custom.getDepRuleProps().elementAt(2)).shouldAsk());
    assertEquals("Complete", info.getDepMode(-3).getInternalName());
    assertEquals("Custom", info.getDepModeName());
  }

  @Test
  public void declaredModesAreFoundByNameAndWinOverBuiltIns()
  {
    Vector modes = new Vector();
    // Declared modes are created with empty rule-property vectors; the test only checks lookup and
    // identity, not their selections.
    OiisDepMode typical = new OiisDepMode("Typical", "S_TYP", new Vector());
    OiisDepMode server = new OiisDepMode("Server", "S_SERVER", new Vector());
    modes.addElement(typical);
    modes.addElement(server);
    OiisDepInfo info = depInfo(modes);
    // The declared Typical is returned as the same object, in place of the built-in fallback.
    assertSame(typical, info.getTypDepMode());
    assertSame(server, info.getDepMode("Server"));
    assertNull(info.getDepMode("Client"));
    // equals against a String compares the internal name case-sensitively: "Server" matches,
    // "server" does not.
    assertTrue(server.equals("Server"));
    assertFalse(server.equals("server"));
    // With two declared modes, exactly two names are reported.
    assertEquals(2, info.getDepModeNames().length);
  }

  @Test
  public void modeIdsAndRuleTypesReadFromText()
  {
    assertEquals("Minimum", OiisDepMode.getInternalNameForID(-2));
    assertEquals("Typical", OiisDepMode.getInternalNameForID(-1));
    // An id outside the known set yields null rather than a default name.
    assertNull(OiisDepMode.getInternalNameForID(7));
    assertEquals(OiisDepRule.ONE_OF, OiisDepRule.getTypeFromString("oneof"));
    // The digit string "3" is read as ALL. The unknown "bogus" falls back to OPTIONAL instead of
    // failing.
    assertEquals(OiisDepRule.ALL, OiisDepRule.getTypeFromString("3"));
    assertEquals(OiisDepRule.OPTIONAL, OiisDepRule.getTypeFromString("bogus"));
    // A rule with no components still reports its type string.
    assertEquals("AtLeastOne", rule("r", OiisDepRule.AT_LEAST_ONE).getTypeString());
  }
}
