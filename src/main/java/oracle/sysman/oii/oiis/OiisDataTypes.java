package oracle.sysman.oii.oiis;

import java.util.Vector;

/**
 *	The data types of variables and their text form. A string list is written as
 *	{"item1","item2"}.
 */
public class OiisDataTypes
{
  public static final OiisDataTypeDetails STRING =
    new OiisDataTypeDetails(1, "String", String.class);
  public static final OiisDataTypeDetails NUMBER =
    new OiisDataTypeDetails(2, "Number", Integer.class);
  public static final OiisDataTypeDetails BOOL =
    new OiisDataTypeDetails(3, "Boolean", Boolean.class);
  public static final OiisDataTypeDetails STRINGLIST =
    new OiisDataTypeDetails(4, "StringList", String[].class);

  /**
   * The order the find methods search. A new type must be added here too, or it is never found.
   */
  private static final OiisDataTypeDetails[] s_types = { STRING, NUMBER, BOOL, STRINGLIST };

  private OiisDataTypes()
  {
  }

  /**
   * Null for an id that no type has.
   */
  public static OiisDataTypeDetails findTypeWithID(int id)
  {
    for (int i = 0; i < s_types.length; i++)
      if (s_types[i].getID() == id)
        return s_types[i];
    return null;
  }

  /** The type of the given name, ignoring case; null when there is none. */
  public static OiisDataTypeDetails findTypeWithName(String name)
  {
    for (int i = 0; name != null && i < s_types.length; i++)
      if (s_types[i].getName().equalsIgnoreCase(name))
        return s_types[i];
    return null;
  }

  /** Whether the value fits the type of the given id; null fits every type. */
  public static boolean checkObjectType(int id, Object val)
  {
    if (val == null)
      return true;
    OiisDataTypeDetails dtd = findTypeWithID(id);
    // An unknown id accepts any value. NUMBER takes only Integer, so a Long fails.
    return dtd == null || dtd.getTypeClass().isInstance(val);
  }

  /** The text form of a value of the named type. */
  public static String getStringValue(Object val, String sType)
  {
    if (val == null)
      return null;
    // Items are quoted without escaping, so an item holding a quote does not read back the same. A
    // null item is written as "null", and an empty array as {}.
    if (val instanceof String[])
    {
      String[] items = (String[]) val;
      StringBuffer sb = new StringBuffer("{");
      for (int i = 0; i < items.length; i++)
      {
        if (i > 0)
          sb.append(',');
        sb.append('"').append(items[i]).append('"');
      }
      return sb.append('}').toString();
    }
    return val.toString();
  }

  /**
   * The value of the named type written in the text; the text itself for an unknown type, null
   * when it is not a value of that type.
   */
  public static Object getValueObject(String sVal, String sType)
  {
    OiisDataTypeDetails dtd = findTypeWithName(sType);
    // Null text, STRING and unknown types keep the text as it is, untrimmed.
    if (sVal == null || dtd == null || dtd == STRING)
      return sVal;
    String s = sVal.trim();
    try
    {
      if (dtd == NUMBER)
        return Integer.valueOf(unquote(s));
      if (dtd == BOOL)
      {
        s = unquote(s);
        // Case is ignored; any word other than true or false gives null.
        if (s.equalsIgnoreCase("true"))
          return Boolean.TRUE;
        if (s.equalsIgnoreCase("false"))
          return Boolean.FALSE;
        return null;
      }
      // Only STRINGLIST is left at this point.
      return getStringListObject(s);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
   * The items of a string list: {"a","b"}. Items may also stand unquoted; a comma inside
   * brackets or quotes does not split.
   */
  public static String[] getStringListObject(String sVal)
  {
    // sVal must not be null.
    String s = sVal.trim();
    // The outer braces are optional.
    if (s.startsWith("{") && s.endsWith("}"))
      s = s.substring(1, s.length() - 1);
    Vector items = new Vector();
    StringBuffer cur = new StringBuffer();
    boolean inQuotes = false, quoted = false;
    int depth = 0;
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '"')
      {
        // Quotes toggle and are not kept. quoted marks the item, so its spaces are not trimmed.
        inQuotes = !inQuotes;
        quoted = true;
      }
      else if (c == ',' && !inQuotes && depth == 0)
      {
        // Example: the text " \"a b\", c " gives {"a b","c"}.
        items.addElement(quoted ? cur.toString() : cur.toString().trim());
        cur.setLength(0);
        quoted = false;
      }
      else
      {
        // Brackets nest and are kept, so "[1,2],x" gives two items, "[1,2]" and "x".
        if (!inQuotes && c == '[')
          depth++;
        else if (!inQuotes && c == ']')
          depth--;
        // Leading whitespace outside quotes is skipped.
        if (inQuotes || !Character.isWhitespace(c) || cur.length() > 0)
          cur.append(c);
      }
    }
    // The last item is added unless the text was empty: "" gives an empty array, "a," gives
    // {"a",""}, and "\"\"" gives {""}.
    if (quoted || cur.toString().trim().length() > 0 || items.size() > 0)
      items.addElement(quoted ? cur.toString() : cur.toString().trim());
    String[] ret = new String[items.size()];
    items.copyInto(ret);
    return ret;
  }

  private static String unquote(String s)
  {
    // Needs two characters, so a lone quote is kept.
    if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
      return s.substring(1, s.length() - 1);
    return s;
  }
}
