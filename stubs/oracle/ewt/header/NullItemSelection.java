// Stand-in for the windowing toolkit's header selection that selects nothing, written from this
// program's calls.
package oracle.ewt.header;

public class NullItemSelection
{
  private static final NullItemSelection s_selection = new NullItemSelection();

  private NullItemSelection()
  {
  }

  public static NullItemSelection getHeaderSelection()
  {
    return s_selection;
  }
}
