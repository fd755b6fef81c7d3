package oracle.sysman.oix.oixw;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Helpers for objects that write their own XML.
 */
public class OixwXmlWriterOps
{
  /** Writes each object of the vector in turn. */
  public static void writeXmlForm(Vector v, PrintWriter pw) throws IOException
  {
    // A null vector writes nothing.
    if (v == null)
      return;
    for (Enumeration e = v.elements(); e.hasMoreElements(); )
      writeXmlForm(e.nextElement(), pw);
  }

  /** An XML writer writes itself, a vector its objects, anything else its escaped text. */
  public static void writeXmlForm(Object obj, PrintWriter pw) throws IOException
  {
    // Vectors inside vectors are written element by element. Null elements write nothing.
    if (obj instanceof OixwIXmlWriter)
      ((OixwIXmlWriter) obj).writeXmlForm(pw);
    else if (obj instanceof Vector)
      writeXmlForm((Vector) obj, pw);
    else if (obj != null)
      pw.println(encodeSplChars(obj.toString()));
  }

  /** The text with the characters that XML reserves written as entities. */
  public static String encodeSplChars(String s)
  {
    // Null gives an empty string.
    if (s == null)
      return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Both quote kinds are escaped. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
