package oracle.sysman.oii.oiix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Set-like operations on vectors and arrays. Elements match when the element's own equals accepts
 * the value looked for, so a list element may match a key of another type.
 */
public class OiixVectorOps
{
	public static int vectIndexOf(List v, Object o)
	{
		return vectIndexOf(v, o, 0);
	}

	public static int vectIndexOf(List v, Object o, int nStart)
	{
		if (v == null)
			return -1;
		// A negative start is taken as 0; a start past the end finds nothing.
		for (int i = Math.max(nStart, 0); i < v.size(); i++)
		{
			Object e = v.get(i);
			// The list element's equals decides, not the value's, which lets an element match a
			// key of another type.
			if (e == null ? o == null : e.equals(o))
				return i;
		}
		return -1;
	}

	/** Adds to v1 each element of v2 that it lacks. */
	public static void unionInPlace(Vector v1, Collection v2)
	{
		if (v1 == null || v2 == null)
			return;
		// Iterating a copy keeps the loop valid even when v2 is v1 or a view of it.
		Object[] items = v2.toArray();
		// Each element is checked against v1 as it grows, so repeats within v2 are added once;
		// repeats already in v1 stay.
		for (int i = 0; i < items.length; i++)
			if (vectIndexOf(v1, items[i]) == -1)
				v1.addElement(items[i]);
	}

	/** A new vector: the elements of v1, then those of v2 that v1 lacks. */
	public static Vector union(Collection v1, Collection v2)
	{
		Vector ret = new Vector();
		if (v1 != null)
			unionInPlace(ret, v1);
		if (v2 != null)
			unionInPlace(ret, v2);
		return ret;
	}

	/** Removes from v1 each element that v2 holds. */
	public static void subtractInPlace(Vector v1, List v2)
	{
		if (v1 == null || v2 == null)
			return;
		// Runs backwards so removing an element does not shift the ones still to visit; every copy
		// of a match is removed.
		for (int i = v1.size() - 1; i >= 0; i--)
			if (vectIndexOf(v2, v1.elementAt(i)) != -1)
				v1.removeElementAt(i);
	}

	/** A new vector of the elements of v1 that v2 lacks. */
	public static Vector subtract(List v1, List v2)
	{
		Vector ret = new Vector();
		if (v1 == null)
			return ret;
		// Repeats in v1 are copied too; only elements found in v2 are removed.
		ret.addAll(v1);
		subtractInPlace(ret, v2);
		return ret;
	}

	/** A new vector of the elements of v1 that v2 holds too. */
	public static Vector intersect(List v1, List v2)
	{
		Vector ret = new Vector();
		if (v1 == null || v2 == null)
			return ret;
		for (int i = 0; i < v1.size(); i++)
		{
			Object o = v1.get(i);
			// Each common element is kept once, in v1's order.
			if (vectIndexOf(v2, o) != -1 && vectIndexOf(ret, o) == -1)
				ret.addElement(o);
		}
		return ret;
	}

	public static boolean checkIntersection(List v1, List v2)
	{
		// A null list on either side means no common element.
		if (v1 == null || v2 == null)
			return false;
		for (int i = 0; i < v1.size(); i++)
			if (vectIndexOf(v2, v1.get(i)) != -1)
				return true;
		return false;
	}

	/** A new vector: all elements of v1 followed by all of v2. */
	public static Vector concat(List v1, List v2)
	{
		Vector ret = new Vector();
		if (v1 != null)
			ret.addAll(v1);
		if (v2 != null)
			ret.addAll(v2);
		return ret;
	}

	/** True when every element of vSub is in vSet. */
	public static boolean vectorSubset(List vSub, List vSet)
	{
		return vectorSubset(vSub, vSet, true);
	}

	/** As vectorSubset, strings compared without case unless bCaseSensitive. */
	public static boolean vectorSubset(List vSub, List vSet, boolean bCaseSensitive)
	{
		// A null or empty subset is in any set, even a null one.
		if (vSub == null || vSub.isEmpty())
			return true;
		if (vSet == null)
			return false;
		for (int i = 0; i < vSub.size(); i++)
		{
			Object o = vSub.get(i);
			if (vectIndexOf(vSet, o) != -1)
				continue;
			boolean bFound = false;
			// The case-free fallback applies only to String values and String elements.
			if (!bCaseSensitive && o instanceof String)
				for (int j = 0; j < vSet.size() && !bFound; j++)
					bFound = (vSet.get(j) instanceof String) && ((String)o).equalsIgnoreCase((String)vSet.get(j));
			if (!bFound)
				return false;
		}
		return true;
	}

	/** The same elements, whatever their order. */
	public static boolean vectorsEqual(List v1, List v2)
	{
		if (v1 == null || v2 == null)
			return v1 == v2;
		// Sizes must match, but repeats are not counted: [a, a, b] and [a, b, b] are equal.
		return v1.size() == v2.size() && vectorSubset(v1, v2) && vectorSubset(v2, v1);
	}

	public static String[] list2StrArr(List v)
	{
		if (v == null)
			return null;
		String[] ret = new String[v.size()];
		for (int i = 0; i < ret.length; i++)
		{
			Object o = v.get(i);
			// A null element stays null rather than becoming the text null.
			ret[i] = (o == null) ? null : o.toString();
		}
		return ret;
	}

	public static String[] vect2StrArr(Vector v)
	{
		return list2StrArr(v);
	}

	/** The locales of the vector by name, e.g. "en" or "pt_BR". */
	public static String[] langVect2StrArr(Vector v)
	{
		// Each element's toString gives the name, as a Locale gives pt_BR.
		return list2StrArr(v);
	}

	public static int[] vect2IntArr(Vector v)
	{
		if (v == null)
			return null;
		int[] ret = new int[v.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = ((Number)v.elementAt(i)).intValue();
		return ret;
	}

	public static Vector intArr2Vect(int[] arr)
	{
		Vector ret = new Vector();
		if (arr != null)
			for (int i = 0; i < arr.length; i++)
				ret.addElement(Integer.valueOf(arr[i]));
		return ret;
	}

	public static Vector strArr2Vect(String[] arr)
	{
		return arrayToVect(arr);
	}

	public static Vector arrayToVect(Object[] arr)
	{
		Vector ret = new Vector();
		if (arr != null)
			for (int i = 0; i < arr.length; i++)
				ret.addElement(arr[i]);
		return ret;
	}

	/** A new array: the strings of a1, then those of a2 that a1 lacks; null when both are null. */
	public static String[] getUnionOfStringLists(String[] a1, String[] a2)
	{
		if (a1 == null && a2 == null)
			return null;
		// Either array may be null and then counts as empty; repeats inside a1 are dropped as
		// well.
		return list2StrArr(union(arrayToVect(a1), arrayToVect(a2)));
	}

	public static String composeStringArrayIntoString(String[] arr, String sSep)
	{
		// A null array gives the empty string, unlike objToString, which gives null.
		if (arr == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arr.length; i++)
		{
			if (i > 0)
				sb.append(sSep);
			// A null element appears as the text null.
			sb.append(arr[i]);
		}
		return sb.toString();
	}

	/** Splits at the separator characters, trimming each part and dropping empty ones. */
	public static String[] parseStringArrFromString(String s, String sSep)
	{
		if (s == null)
			return new String[0];
		ArrayList parts = new ArrayList();
		// sSep is a set of delimiter characters: ",;" splits at either one.
		StringTokenizer st = new StringTokenizer(s, sSep);
		while (st.hasMoreTokens())
		{
			String t = st.nextToken().trim();
			// Drops parts of white space only; the tokenizer already skips empty parts between
			// adjacent separators.
			if (t.length() > 0)
				parts.add(t);
		}
		return (String[])parts.toArray(new String[parts.size()]);
	}

	public static String objToString(List v)
	{
		if (v == null)
			return "null";
		// Elements are joined with ", ".
		return composeStringArrayIntoString(list2StrArr(v), ", ");
	}

	public static String objToString(Object[] arr)
	{
		if (arr == null)
			return "null";
		return objToString(arrayToVect(arr));
	}

	public static String objToString(long[] arr)
	{
		if (arr == null)
			return "null";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arr.length; i++)
		{
			if (i > 0)
				sb.append(", ");
			sb.append(arr[i]);
		}
		return sb.toString();
	}
}
