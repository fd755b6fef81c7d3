package oracle.sysman.oii.oiis;

/**
 *	A component's PRE_REQUISITE: whether what it needs is in place. Components may ship a
 *	subclass that checks it; unset, it counts as met.
 */
public class OiisPreRequisiteVar extends OiisVariable
{
  public OiisPreRequisiteVar()
  {
    // Created with no owner, under the context's PRE_REQUISITE name.
    super(null, OiisCompContext.PRE_REQUISITE_VARNAME);
    setType(BOOL);
  }
}
