package oracle.sysman.oii.oiif.oiifb;

/**
 * A wizard chain element that names the element to run after it: getNext() gives its index in
 * the chain, or -1 for the element that follows it.
 */
public interface OiifbCondWizOperation extends OiifbWizOperation
{
  public int getNext();
}
