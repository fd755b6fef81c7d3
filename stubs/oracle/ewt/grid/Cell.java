// Stand-in for the windowing toolkit's grid cell address, written from this program's calls.
package oracle.ewt.grid;

public class Cell
{
  public int column;
  public int row;

  public Cell(int column, int row)
  {
    this.column = column;
    this.row = row;
  }
}
