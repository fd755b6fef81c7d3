// Stand-in for the toolkit's sorting helpers, written from this program's calls.
package oracle.bali.share.sort;

import java.util.Arrays;
import java.util.Comparator;

public class Sort
{
  private Sort()
  {
  }

  /** The order of the first count items: element i is the index of the item that belongs at i.
   *  The items themselves are left where they are. */
  public static int[] indirectQSort(final Object[] items, int count, final Comparator comparator)
  {
    Integer[] order = new Integer[count];
    for (int i = 0; i < count; i++)
      order[i] = i;
    Arrays.sort(order, new Comparator<Integer>()
    {
      @SuppressWarnings("unchecked")
      public int compare(Integer a, Integer b)
      {
        return comparator.compare(items[a], items[b]);
      }
    });
    int[] result = new int[count];
    for (int i = 0; i < count; i++)
      result[i] = order[i];
    return result;
  }
}
