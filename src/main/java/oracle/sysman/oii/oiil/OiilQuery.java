package oracle.sysman.oii.oiil;

import java.util.Vector;

/**
 *	A query of a query library: works a value out of the inputs (OiilActionInputElement).
 */
public interface OiilQuery
{
  /**
   * The type of the result is up to each query; callers cast it.
   */
  public Object performQuery(Vector inputs) throws OiilQueryException;
}
