package oracle.sysman.oii.oiig;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The lists of numbers in the requests and replies of the update server: ids and indexes
 * written between the tags, separated by blanks.
 */
public class OiigXmlOps
{
   /** The numbers of the array, separated by blanks. */
   public static String stringWithNumArr (long[] nums)
   {
      StringBuffer sb = new StringBuffer ();
      for (int i = 0; nums != null && i < nums.length; i++)
      {
         // A blank goes only between numbers, so {1, 2, 3} gives "1 2 3", and a null or empty
         // array gives an empty string.
         if (i > 0) sb.append (' ');
         sb.append (nums[i]);
      }
      return sb.toString ();
   } // end fn stringWithNumArr

   /** The numbers (Integer or Long objects) of the vector, separated by blanks. */
   public static String stringWithNumVect (Vector nums)
   {
      StringBuffer sb = new StringBuffer ();
      for (int i = 0; nums != null && i < nums.size (); i++)
      {
         if (i > 0) sb.append (' ');
         // Any Number is taken and widened to long; any other element type throws
         // ClassCastException.
         sb.append (((Number) nums.elementAt (i)).longValue ());
      }
      return sb.toString ();
   } // end fn stringWithNumVect

   /** The numbers of the text, which are separated by blanks or commas; empty for no text. */
   public static long[] parseLongArrFromString (String text)
   {
      Vector v = parseLongVectFromString (text);
      long[] nums = new long[v.size ()];
      for (int i = 0; i < nums.length; i++)
         nums[i] = ((Long) v.elementAt (i)).longValue ();
      return nums;
   } // end fn parseLongArrFromString

   /** The numbers of the text as Long objects, in their order. */
   public static Vector parseLongVectFromString (String text)
   {
      Vector v = new Vector ();
      if (text == null) return v;
      // Blanks, tabs, line ends and commas all separate, and a run of them counts as one, so "1,
      // 2\n3" gives 1, 2, 3.
      StringTokenizer st = new StringTokenizer (text, " \t\r\n,");
      while (st.hasMoreTokens ())
         v.addElement (Long.valueOf (st.nextToken ()));
      return v;
   } // end fn parseLongVectFromString
} // end class OiigXmlOps
