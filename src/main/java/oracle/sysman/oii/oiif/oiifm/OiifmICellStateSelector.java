package oracle.sysman.oii.oiif.oiifm;

/**
 * Says which cells of a grid can be edited and which show an error.
 */
public interface OiifmICellStateSelector
{
  /**
   * Both methods take the column first and the row second.
   */
  public boolean isCellEnabled(int col, int row);

  public boolean isErrorCell(int col, int row);
}
