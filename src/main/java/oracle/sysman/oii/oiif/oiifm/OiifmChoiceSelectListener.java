package oracle.sysman.oii.oiif.oiifm;

import oracle.ewt.grid.ChoiceInputHandler;

/**
 * Told when a choice cell is about to be edited, so that the items of its list can be set
 * for that cell.
 */
public interface OiifmChoiceSelectListener
{
  /**
   * Called before the edit starts. Here the row comes before the column.
   */
  public void selectionGained(ChoiceInputHandler oChoiceHandler, int nRow, int nColumn);
}
