/*
 * Tests variable setting. One test uses a component context whose validate refuses the value
 * "bad", showing that a refusal reaches the caller and the old value stays. Another shows that a
 * value must fit the variable's type, and that text is parsed into that type's value. The last
 * checks the string-list parser on quoted and bracketed items, and the text converters on input
 * that does not parse.
 */
package oracle.sysman.oii.oiis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiix.OiixRetryException;

import org.junit.Test;

public class OiisVariableTest
{
  /** A component context whose install scripts refuse the value "bad". */
  private static class Ctx extends OiisCompContext
  {
    /**
     * Refuses only "bad"; any other value goes through the normal validation in super.validate.
     */
    public void validate(String varName, Object val)
      throws OiisVarSettingException, OiifbCancelException, OiixRetryException
    {
      if ("bad".equals(val))
        throw new OiisVarSettingException(this, getVariable(varName), "refused");
      super.validate(varName, val);
    }
  }

  @Test
  public void componentValidationRefusesAValueAndKeepsTheOldOne() throws Exception
  {
    Ctx ctx = new Ctx();
    OiisVariable v = new OiisVariable(ctx, "PORT_NAME");
    v.setType(OiisVariable.STRING);
    ctx.addVariable(v);
    v.setValue("good");
    assertEquals("good", v.getValue());
    // After a successful setValue, getAdvice is expected to be true.
    assertTrue(v.getAdvice());
    try
    {
      v.setValue("bad");
      fail("the script's refusal must reach the caller");
    }
    catch (OiisVarSettingException e)
    {
      assertSame(ctx, e.getOwner());
      assertSame(v, e.getVariable());
    }
    // The refused set must not overwrite the value that was accepted before.
    assertEquals("good", v.getValue());
    try
    {
      // The cast selects the Object overload. A null is rejected by the variable itself, without
      // reaching the context's "bad" check.
      v.setValue((Object) null);
      fail("null is no value");
    }
    catch (OiisVarSettingException e)
    {
      assertSame(v, e.getVariable());
    }
  }

  @Test
  public void valuesMustFitTheVariablesType() throws Exception
  {
    // The cast selects the owner constructor; with no owner there is no context validation, so
    // only type checks apply.
    OiisVariable flag = new OiisVariable((OiisVariableOwner) null, "FLAG");
    flag.setType(OiisVariable.BOOL);
    try
    {
      flag.setVariableValue("yes");
      fail("a string is no boolean");
    }
    catch (OiisVarSettingException e)
    {
      assertSame(flag, e.getVariable());
    }
    flag.setVariableValue(Boolean.FALSE);
    assertEquals(Boolean.FALSE, flag.getValue());

    // Text is turned into the type's value.
    OiisVariable num = new OiisVariable((OiisVariableOwner) null, "COUNT");
    num.setType(OiisVariable.NUMBER);
    // "42" is parsed to the Integer 42 because the variable has the number type.
    num.setValueWithoutValidation("42");
    assertEquals(new Integer(42), num.getValue());
    OiisVariable list = new OiisVariable((OiisVariableOwner) null, "NODES");
    list.setType(OiisVariable.STRINGLIST);
    list.setValueWithoutValidation("{\"n1\",\"n2\"}");
    // Setting a list from text and reading it as a string gives back the same text.
    assertEquals("{\"n1\",\"n2\"}", list.getValueAsString());
  }

  @Test
  public void stringListsKeepQuotedAndBracketedCommas()
  {
    // Quotes are stripped, spaces are trimmed, and commas inside quotes or brackets do not split.
    // The list gives a,b / c / [46,abc:2] / [1,2].
    String[] items = OiisDataTypes.getStringListObject("{\"a,b\", c , \"[46,abc:2]\", [1,2]}");
    assertEquals(4, items.length);
    assertEquals("a,b", items[0]);
    assertEquals("c", items[1]);
    assertEquals("[46,abc:2]", items[2]);
    assertEquals("[1,2]", items[3]);
    assertEquals(0, OiisDataTypes.getStringListObject("{}").length);
    // Text that does not parse as the named type yields null, not an exception.
    assertEquals(null, OiisDataTypes.getValueObject("maybe", "Boolean"));
    assertEquals(null, OiisDataTypes.getValueObject("12x", "Number"));
    // A null value passes the type check for any type.
    assertTrue(OiisDataTypes.checkObjectType(OiisVariable.NUMBER, null));
  }
}
