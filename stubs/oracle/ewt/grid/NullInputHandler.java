// Stand-in for the windowing toolkit's input handler of read-only cells, written from this
// program's calls.
package oracle.ewt.grid;

public class NullInputHandler extends CellInputHandler
{
  private static final NullInputHandler s_handler = new NullInputHandler();

  protected NullInputHandler()
  {
  }

  public static CellInputHandler getCellInputHandler()
  {
    return s_handler;
  }
}
