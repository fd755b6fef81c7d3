package oracle.sysman.oii.oiif.oiifb;

/**
 * A wizard chain element that names the element to run after it: getNext() gives its index in
 * the chain, or -1 for the element that follows it.
 */
public interface OiifbCondWizOperation extends OiifbWizOperation
{
  /**
   * An index at or past the chain's size ends the chain as finished.
   */
  public int getNext();

  /** The name of the element, as logs show it. */
  public default String getName()
  {
    return getClass().getName();
  }
}
