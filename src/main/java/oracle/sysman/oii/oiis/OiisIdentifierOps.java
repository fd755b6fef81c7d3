package oracle.sysman.oii.oiis;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 *	Between text with %NAME% references to variables and constants and the text with their
 *	values in.
 */
public class OiisIdentifierOps
{
  private OiisIdentifierOps()
  {
  }

  /** The text with every occurrence of sFrom replaced by sTo, taken literally. */
  public static String replaceAll(String s, String sFrom, String sTo)
  {
    // An empty sFrom would match at every position, so it leaves the text unchanged, as do null
    // arguments.
    if (s == null || sFrom == null || sFrom.length() == 0 || sTo == null)
      return s;
    StringBuffer sb = new StringBuffer();
    int from = 0, at;
    while ((at = s.indexOf(sFrom, from)) >= 0)
    {
      sb.append(s, from, at).append(sTo);
      // The search resumes after the match, so replacement text is never searched again: "a" to
      // "aa" in "aa" gives "aaaa".
      from = at + sFrom.length();
    }
    return sb.append(s.substring(from)).toString();
  }

  /**
   * The text with each %NAME% replaced by the value of the owner's variable, else constant, of
   * that name; references to neither are kept as written.
   */
  public static String instantiateString(String s, OiisVariableOwner owner)
  {
    if (s == null || owner == null || s.indexOf('%') < 0)
      return s;
    StringBuffer sb = new StringBuffer();
    int i = 0;
    while (i < s.length())
    {
      int start = s.indexOf('%', i);
      // A '%' with no closing '%' ends the scan, and the rest is copied as it is.
      int end = (start < 0) ? -1 : s.indexOf('%', start + 1);
      if (end < 0)
      {
        sb.append(s.substring(i));
        break;
      }
      String name = s.substring(start + 1, end);
      // A variable wins over a constant of the same name.
      Object val = (name.length() == 0) ? null : valueOf(owner, name);
      sb.append(s, i, start);
      if (val != null)
      {
        sb.append(toText(val));
        i = end + 1;
      }
      else
      {
        // Not a reference: keep the first '%' and look again from the second.
        sb.append('%');
        // With no variable or constant x, "%x%HOME%" keeps "%x" and then resolves "%HOME%".
        i = start + 1;
        if (name.length() == 0)
        {
          sb.append('%');
          i = end + 1;
        }
      }
    }
    return sb.toString();
  }

  /**
   * The text with the values of the context's path variables (ORACLE_HOME and the like) replaced
   * by %NAME% references, the longest values first, so that it holds on another home.
   */
  public static String parameterizeString(String s, OiisCompContext ctx)
  {
    if (s == null || ctx == null)
      return s;
    Vector names = new Vector(), vals = new Vector();
    Enumeration e = ctx.getInstantiableVariables().elements();
    while (e.hasMoreElements())
    {
      OiisVariable v = (OiisVariable) e.nextElement();
      Object val = (v == null) ? null : v.getValue();
      // Only absolute path values of two or more characters are replaced. A one-character value
      // such as "/" would match every separator.
      if (!(val instanceof String) || ((String) val).length() < 2 || !new File((String) val).isAbsolute())
        continue;
      int pos = 0;
      // Values are kept longest first so a home inside another is replaced whole: "/u/h/sub" goes
      // before "/u/h". Values of equal length keep their order of arrival.
      while (pos < vals.size() && ((String) vals.elementAt(pos)).length() >= ((String) val).length())
        pos++;
      vals.insertElementAt(val, pos);
      names.insertElementAt(v.getName(), pos);
    }
    for (int i = 0; i < vals.size(); i++)
      s = replaceAll(s, (String) vals.elementAt(i), "%" + names.elementAt(i) + "%");
    return s;
  }

  private static Object valueOf(OiisVariableOwner owner, String name)
  {
    OiisVariable v = owner.getVariable(name);
    if (v != null)
      return v.getValue();
    OiisCompConstants consts = owner.getCompConstants();
    OiisGenericConstant c = (consts == null) ? null : consts.getConstant(name);
    return (c == null) ? null : c.getValue();
  }

  private static String toText(Object val)
  {
    // String arrays are joined with commas and no spaces.
    if (val instanceof String[])
    {
      String[] items = (String[]) val;
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < items.length; i++)
        sb.append(i == 0 ? "" : ",").append(items[i]);
      return sb.toString();
    }
    return val.toString();
  }
}
