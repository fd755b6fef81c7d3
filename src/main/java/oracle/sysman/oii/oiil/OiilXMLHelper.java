package oracle.sysman.oii.oiil;

import java.util.BitSet;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 *	Text forms of platform lists, integer lists and bit sets as the inventory and library XML
 *	files write them.
 */
public class OiilXMLHelper
{
  /**
   * Only static helpers; no instances.
   */
  private OiilXMLHelper()
  {
  }

  /** Whether the two platform lists hold the same platforms, in any order. */
  public static boolean arePlatsSame(int[] a, int[] b)
  {
    if (a == null || b == null)
      return a == b;
    if (a.length != b.length)
      return false;
    // Each platform of a must be somewhere in b; with equal lengths this gives the same set.
    for (int i = 0; i < a.length; i++)
    {
      boolean found = false;
      for (int j = 0; j < b.length && !found; j++)
        found = (a[i] == b[j]);
      if (!found)
        return false;
    }
    return true;
  }

  /**
   * Negative ids are platform groups, others platforms.
   */
  private static String commonName(int id)
  {
    String s = (id < 0) ? OiixPlatform.getPlatGroupCommonName(id) : OiixPlatform.getPlatformCommonName(id);
    // An unknown id is written as its number, which platCommonNames2IntVector reads back as that
    // id.
    return (s == null) ? String.valueOf(id) : s;
  }

  /** The common names of the platforms, space separated. */
  public static String platArrToString(int[] plats)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; plats != null && i < plats.length; i++)
      sb.append(i == 0 ? "" : " ").append(commonName(plats[i]));
    return sb.toString();
  }

  /** The common names of the platforms or groups (Integer), joined by sep. */
  public static String platVect2String(Vector plats, String sep)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; plats != null && i < plats.size(); i++)
      sb.append(i == 0 ? "" : sep).append(commonName(((Integer) plats.elementAt(i)).intValue()));
    return sb.toString();
  }

  /**
   * The ids (Integer) of the platforms or groups named (by common name or number), split at sep;
   * names that are neither go to errs when it is given.
   */
  public static Vector platCommonNames2IntVector(String names, String sep, Vector errs)
  {
    Vector ids = new Vector();
    if (names == null)
      return ids;
    StringTokenizer st = new StringTokenizer(names, sep);
    while (st.hasMoreTokens())
    {
      String name = st.nextToken().trim();
      int id = OiixPlatform.getPlatOrGroupIDFromCommonName(name);
      // An id of 0 means the name is unknown, so the token is tried as a number.
      if (id == 0)
      {
        try
        {
          // A number is kept as written and not checked against the known platforms.
          id = Integer.parseInt(name);
        }
        catch (NumberFormatException e)
        {
          if (errs != null)
            errs.addElement(name);
          // An unknown name is never added to ids.
          continue;
        }
      }
      Integer o = new Integer(id);
      if (!ids.contains(o))
        ids.addElement(o);
    }
    return ids;
  }

  /** The integers written in the text, split at sep; an item that is no number is skipped. */
  public static int[] getIntArrFromString(String s, String sep)
  {
    Vector v = new Vector();
    // StringTokenizer splits at any one character of sep, so ", " splits at commas and at spaces,
    // and empty items never appear.
    StringTokenizer st = new StringTokenizer((s == null) ? "" : s, sep);
    while (st.hasMoreTokens())
    {
      try
      {
        v.addElement(Integer.valueOf(st.nextToken().trim()));
      }
      catch (NumberFormatException e)
      {
      }
    }
    int[] ret = new int[v.size()];
    for (int i = 0; i < ret.length; i++)
      ret[i] = ((Integer) v.elementAt(i)).intValue();
    return ret;
  }

  /** The bit set written as BitSet.toString() does, e.g. "{0, 2, 5}". */
  public static BitSet getBitSetFromString(String s)
  {
    BitSet bs = new BitSet();
    int[] bits = getIntArrFromString((s == null) ? "" : s.replace('{', ' ').replace('}', ' '), ", ");
    for (int i = 0; i < bits.length; i++)
      if (bits[i] >= 0)
        bs.set(bits[i]);
    return bs;
  }

  /** The strings, space separated; empty for none. */
  public static String strArrToStr(String[] arr)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; arr != null && i < arr.length; i++)
      sb.append(i == 0 ? "" : " ").append(arr[i]);
    return sb.toString();
  }
}
