// Stand-in for the newer windowing toolkit's window helpers, written from this program's calls;
// the same helpers as the older toolkit's.
package oracle.bali.ewt.util;

public class WindowUtils extends oracle.ewt.util.WindowUtils
{
  private WindowUtils()
  {
  }
}
