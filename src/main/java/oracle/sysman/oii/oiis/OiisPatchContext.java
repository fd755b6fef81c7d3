package oracle.sysman.oii.oiis;

/**
 *	The context of a patch; read, like a component's, from the installed context.
 */
public class OiisPatchContext extends OiisCompContext
{
  /**
   * Adds no state or behaviour to OiisCompContext.
   */
  public OiisPatchContext()
  {
    super();
  }
}
